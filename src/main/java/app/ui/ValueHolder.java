/*
 * A mutable, serializable box around one public value; toString prints "null" while the value is
 * null.
 */
package app.ui;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
