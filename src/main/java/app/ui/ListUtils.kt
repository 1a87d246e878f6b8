package app.ui

import java.util.Collections

/**
 * Reverses elements in the list in-place.
 */
internal fun <T> MutableList<T>.reverse() {
    // Mutates the receiver itself; no copy is returned.
    Collections.reverse(this)
}
