package app.ui

/**
 * Circular buffer whose capacity stays a power of two (16, 32, …), so "and (size - 1)" wraps
 * indices.
 */
internal open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any?>(16)
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        // When the tail meets the head the buffer is full and doubles at once, so head == tail only
        // ever means empty.
        if (tail == head) ensureCapacity()
    }

    private fun ensureCapacity() {

        val oldSize = elements.size
        val newBuffer = arrayOfNulls<Any?>(oldSize shl 1)
        elements.copyInto(newBuffer, 0, head, elements.size)
        elements.copyInto(newBuffer, elements.size - head, 0, head)
        elements = newBuffer
        head = 0
        tail = oldSize
    }

    fun isEmpty(): Boolean = head == tail
    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }
}
