package k5;

/**
 * The screen that shows a share received by QR code.
 */
public interface ShareInfoView {
}
