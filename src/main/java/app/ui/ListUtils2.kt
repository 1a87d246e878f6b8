package app.ui

/** List helpers of the sport screens. */
object ListUtils2 {
    /** A new list holding the same items, or null for null. */
    @JvmStatic
    fun <T> copy(list: List<T>?): MutableList<T>? = list?.let { ArrayList(it) }
}
