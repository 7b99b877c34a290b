/*
 * Checked exception that can be created empty, with a message, or wrapping a cause.
 */
package barcode.result;

public final class NotFoundException extends Exception {

  public NotFoundException() {
  }

  public NotFoundException(String message) {
    super(message);
  }

  public NotFoundException(Throwable cause) {
    super(cause);
  }

}
