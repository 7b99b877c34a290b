/*
 * Supplies an Iterator on demand; DropIterable both implements it and wraps one as its source.
 */
package iter;

import java.util.Iterator;

public interface SourceIterable {
    Iterator iterator();
}
