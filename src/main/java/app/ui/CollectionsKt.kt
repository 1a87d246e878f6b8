/*
 * Adds the elements to a mutable collection and reports whether any add changed it.
 */
package app.ui

fun <T> MutableCollection<in T>.addAllTo(elements: Iterable<T>): Boolean {
	if (elements is Collection<T>) return addAll(elements)
	var result: Boolean = false
	for (item in elements) if (add(item)) result = true
	return result
}
