/*
 * Named marker objects, plus a helper that returns a RemovedRef's node or casts the value straight
 * to a node.
 */
package app.ui

import kotlinx.coroutines.internal.LockFreeLinkedListNode

val CONDITION_FALSE: Any = NamedMarker("CONDITION_FALSE")

private val LIST_EMPTY: Any = NamedMarker("LIST_EMPTY")

internal fun unwrapSymbol(value: Any?): LockFreeLinkedListNode {
    return (value as? RemovedRef)?.ref ?: value as LockFreeLinkedListNode
}
