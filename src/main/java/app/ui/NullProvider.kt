/*
 * Holds a static empty() factory that always returns null.
 */
package app.ui

class NullProvider {
    companion object {
        @JvmStatic
        fun empty(): Provider? {
            return null
        }
    }
}
