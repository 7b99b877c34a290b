/*
 * Single-method interface, so a lambda or an activity can implement it.
 */
package k5;

/**
 * A screen that shows the share code the helper fetched; an empty code means it could not be had.
 */
public interface QrCodeView {
    void showQrCode(String qrCode);
}
