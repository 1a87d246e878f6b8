package app.ui

import android.view.View

/**
 * A card presenter that reports clicks ([itemClickListener]: view, item) and focus changes
 * ([focusCallback]: view, item, focused) to its owner.
 */
abstract class CardAdapterBase : BaseBindingAdapter() {
    var itemClickListener: ((View, Any?) -> Unit)? = null
    var focusCallback: ((View, Any?, Boolean) -> Unit)? = null
}
