package k5;

/**
 * The screen that lists the users a device is shared with.
 */
public interface ShareListView {
}
