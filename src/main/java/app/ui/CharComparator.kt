/*
 * Compares two characters for equality, optionally ignoring case: identical characters always
 * match, and with ignoreCase they also match when their upper-case forms, or the lower-case forms
 * of those, agree.
 */
package app.ui

open class CharComparator : TextSearchBase() {
    companion object {
        @JvmStatic
        fun charsEqual(ch: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (ch == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperOther = Character.toUpperCase(ch)
            val upperThis = Character.toUpperCase(other)
            if (upperOther != upperThis) {
                return Character.toLowerCase(upperOther) == Character.toLowerCase(upperThis)
            }
            return true
        }
    }
}
