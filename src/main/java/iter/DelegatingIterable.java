/*
 * Hands out an iterator from one of two kinds of source chosen at construction: kind 0 treats the
 * source as a SourceIterable, and any other kind treats it as a List.
 */
package iter;

import java.util.Iterator;
import java.util.List;

public final class DelegatingIterable implements Iterable {
    public final int kind;
    public final Object source;

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((SourceIterable) this.source).iterator();
            // The cast happens only when iterating, so a source that does not match its kind fails
            // then with ClassCastException, not at construction.
            default:
                return ((List) this.source).iterator();
        }
    }

    public DelegatingIterable(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }
}
