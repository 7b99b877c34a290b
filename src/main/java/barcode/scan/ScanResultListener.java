/*
 * Callback run when the user confirms a prompt dialog; it takes no arguments.
 */
package barcode.scan;

/**
 * The confirm button of a prompt dialog.
 */
public interface ScanResultListener {
    void onConfirm();
}
