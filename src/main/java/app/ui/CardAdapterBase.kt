package app.ui

import android.view.View

/**
 * A presenter whose items report clicks and focus changes to the screen: the subclass calls
 * [itemClickListener] and [focusCallback] from its views' listeners.
 */
abstract class CardAdapterBase : BaseBindingAdapter() {
    /** The clicked view and its item. */
    var itemClickListener: ((View, Any?) -> Unit)? = null

    /** The view, its item, and whether it has focus now. */
    var focusCallback: ((View, Any?, Boolean) -> Unit)? = null
}
