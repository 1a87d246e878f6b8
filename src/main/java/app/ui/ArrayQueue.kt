package app.ui

/**
 * Circular buffer whose capacity stays a power of two (16, 32, …), so "and (size - 1)" wraps
 * indices.
 */
internal open class ArrayQueue<T : Any> {
    private var a = arrayOfNulls<Any?>(16)
    private var b = 0
    private var c = 0

    fun a(element: T) {
        a[c] = element
        c = (c + 1) and (a.size - 1)
        // When the tail meets the head the buffer is full and doubles at once, so b == c only ever
        // means empty.
        if (c == b) b()
    }

    private fun b() {

        val oldSize = a.size
        val newBuffer = arrayOfNulls<Any?>(oldSize shl 1)
        a.copyInto(newBuffer, 0, b, a.size)
        a.copyInto(newBuffer, a.size - b, 0, b)
        a = newBuffer
        b = 0
        c = oldSize
    }

    fun c(): Boolean = b == c
    @Suppress("UNCHECKED_CAST")
    fun d(): T? {
        if (b == c) return null
        val element = a[b]
        a[b] = null
        b = (b + 1) and (a.size - 1)
        return element as T
    }
}
