/*
 * Holds one nullable value; toString prints it as Empty[value].
 */
package app.ui

    internal class EmptyWrapper(
        @JvmField val value: Any?
    )  {
        override fun toString(): String = "Empty[$value]"
    }
