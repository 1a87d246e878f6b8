/*
 * Base iterator whose remove() always throws; subclasses supply hasNext and next.
 */
package app.ui;

import java.util.Iterator;

public abstract class UnremovableIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
