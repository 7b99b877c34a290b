/*
 * Walks one of three kinds of source through a shared position field whose meaning depends on
 * kind. In kind 0, position is the number of elements still to skip. In kinds 1 and 2, it is the
 * index of the next element. The constructor chosen fixes kind and source, and hasNext and next
 * branch on kind every call.
 */
package iter;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates one of three sources chosen by kind: 0 skips the first elements of a source iterator, 1
 * walks an AbstractList by index, and any other value walks an array. Elements are read-only.
 */
public class SliceIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;

    /**
     * Position starts at 0 by default, so iteration begins at the first array element.
     */
    public SliceIterator(Object[] obj) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(obj, "array");
        this.source = obj;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Skipping is lazy: the first hasNext or next call discards up to position
                // elements. Example: count 3 over a, b, c, d, e discards a, b and c, position
                // reaches 0, and next returns d.
                while (true) {
                    int i = this.position;
                    Iterator it = (Iterator) this.source;
                    // If the source runs out while skipping, the loop stops with position still
                    // above 0 and hasNext reports false.
                    if (i <= 0 || !it.hasNext()) {
                        break;
                    } else {
                        it.next();
                        this.position--;
                    }
                }
                return ((Iterator) this.source).hasNext();
            case 1:
                return this.position < ((AbstractList) this.source).size();
            default:
                return this.position < ((Object[]) this.source).length;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                while (true) {
                    int i = this.position;
                    Iterator it = (Iterator) this.source;
                    if (i <= 0 || !it.hasNext()) {
                        // Once skipping is done, the source's own next is used, so an exhausted
                        // source throws its own exception.
                        return ((Iterator) this.source).next();
                    }
                    it.next();
                    this.position--;
                }
            case 1:
                // Bounds come from hasNext, which reads the list size on each call, so a list that
                // shrank in the meantime ends iteration early.
                if (hasNext()) {
                    int i2 = this.position;
                    this.position = i2 + 1;
                    return ((AbstractList) this.source).get(i2);
                }
                throw new NoSuchElementException();
            default:
                // Relies on the array index exception instead of a bounds check. The catch undoes
                // the increment, so repeated calls keep throwing; with length 2 and position 2,
                // position becomes 3, objArr[2] throws, and position returns to 2.
                try {
                    Object[] objArr = (Object[]) this.source;
                    int i3 = this.position;
                    this.position = i3 + 1;
                    return objArr[i3];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SliceIterator(DropIterable dropIterable) {
        this.kind = 0;
        // Obtains a fresh source iterator per SliceIterator, so separate iterations of one
        // DropIterable do not share skip progress.
        this.source = dropIterable.source.iterator();
        this.position = dropIterable.count;
    }

    public SliceIterator(AbstractList indexedList) {
        this.kind = 1;
        // Position defaults to 0, so the walk starts at index 0.
        this.source = indexedList;
    }
}
