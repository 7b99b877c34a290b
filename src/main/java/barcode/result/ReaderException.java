/*
 * Abstract checked exception that skips stack-trace capture by overriding fillInStackTrace.
 */
package barcode.result;

public abstract class ReaderException extends Exception {
  /**
   * True when the surefire.test.class.path system property is set, read once when the class loads.
   */
  public static final boolean isTestEnvironment = System.getProperty("surefire.test.class.path") != null;
  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  // Stack traces are never captured
  @Override public final synchronized Throwable fillInStackTrace() {
    return null;
  }
  
  public ReaderException() {
  }

  public ReaderException(Throwable cause) {
    super(cause);
  }
}
