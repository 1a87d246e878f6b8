/*
 * Collects resume callbacks and their values in two parallel fixed-size arrays, then resumes them
 * all in reverse order with a given context.
 */
package app.ui

import kotlin.coroutines.CoroutineContext

class ParamBuffer(@PublishedApi internal val context: CoroutineContext, size: Int) {
  @PublishedApi
  internal var index = 0
  @PublishedApi
  internal val values = arrayOfNulls<Any>(size)
  @PublishedApi
  internal val resumers = arrayOfNulls<ResumeCallback<Any?>?>(size)

  @Suppress("UNCHECKED_CAST")
  fun add(callback: ResumeCallback<*>, value: Any?) {
    resumers[index] = callback as ResumeCallback<Any?>?
    values[index++] = value
  }

  // Resumes the callbacks in reverse order of their addition
  fun resumeAll(ctx: CoroutineContext) {
    var index = resumers.size - 1
    // Every slot must have been filled by add before this runs, or the non-null assertion throws.
    if (index < 0) return
    do {
      resumers[index]!!.resume(ctx, values[index])
    } while (--index >= 0)
  }
}
