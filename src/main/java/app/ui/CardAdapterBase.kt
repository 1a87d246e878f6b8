package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A row binder (BaseBindingAdapter) that hands clicks to itemClickListener and loads its icons.
 */
abstract class CardAdapterBase : BaseBindingAdapter() {

    var itemClickListener: ((View, Any?) -> Unit)? = null

    fun setClickListener(listener: (View, Any?) -> Unit) {
        itemClickListener = listener
    }

    fun getDrawable(resId: Int): Drawable? =
        if (resId == 0) null else ContextCompat.getDrawable(AppContext.getContext(), resId)
}
