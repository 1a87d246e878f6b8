/*
 * Contract for objects that can be reset and that report an integer size.
 */
package app.ui

interface Countable {
    fun reset()

    fun size(): Int
}
