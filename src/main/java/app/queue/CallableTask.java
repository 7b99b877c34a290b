package app.queue;

import java.util.concurrent.Callable;

/**
 * Marker interface extending {@link Callable}.
 */
public interface CallableTask extends Callable {
}
