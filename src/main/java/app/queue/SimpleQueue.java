/*
 * Untyped queue contract whose elements are plain Objects.
 */
package app.queue;

/**
 * Simple queue API.
 */
public interface SimpleQueue {

    boolean offer(Object value);

    Object poll();

    boolean isEmpty();

    void clear();
}
