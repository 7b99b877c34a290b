/*
 * One-method callback: rawResult is the text read from one scan.
 */
package scanner;

/**
 * Takes the text read from a scanned code.
 */
public interface ScanCallback {
    void handleResult(String rawResult);
}
