package app.queue;

import app.core.Releasable;

/**
 * A queue that can also be released and polled at a given index.
 */
public interface IndexedQueue extends Releasable, SimpleQueue {
    int pollAt(int index);
}
