/*
 * Presents a source with its first count elements skipped. Each call to iterator builds a new
 * SliceIterator in skip mode, so the skipping is repeated lazily for every pass.
 */
package iter;

import java.util.Iterator;

public final class DropIterable implements SourceIterable {
    public final SourceIterable source;
    public final int count;

    public DropIterable(SourceIterable sourceIterable, int i) {
        this.source = sourceIterable;
        this.count = i;
        // A count of 0 yields every element; a count larger than the source yields nothing rather
        // than failing.
        if (i < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new SliceIterator(this);
    }
}
