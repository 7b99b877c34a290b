/*
 * Disposable simple queue that adds pollAt, taking an index and returning an int.
 */
package app.queue;

import io.reactivex.disposables.Disposable;

public interface IndexedQueue extends Disposable, SimpleQueue {
    int pollAt(int index);
}
