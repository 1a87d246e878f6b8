/*
 * Appends a value to an Appendable: the transform's result when a transform is given, otherwise a
 * char sequence or char as it is, and otherwise its toString() text.
 */
package app.ui

/**
 * 追加简单类型值
 */
object AppendHelper {
  @JvmStatic
  fun <T> appendValue(out: Appendable, elem: T, transform: ((T) -> CharSequence)?) {
    if (transform != null) out.append(transform(elem))
    else if (elem is CharSequence?) out.append(elem)
    else if (elem is Char) out.append(elem)
    else out.append(elem.toString())
  }
}
