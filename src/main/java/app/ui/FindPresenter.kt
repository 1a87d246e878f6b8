/*
 * Draws a focusable "find more" text row and turns its input into callbacks: a click hands the
 * bound item to itemClickListener, and a LEFT press hands FOCUS_LEFT and the row to
 * navigationCallback. Both callbacks are read when the event fires, so setup may run before or
 * after binding.
 */
package app.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.R

/** The "find more" line: OK hands its item to the page, LEFT leaves the page. */
class FindPresenter : BaseBindingAdapter() {
    var navigationCallback: NavigationCallback? = null
    var itemClickListener: ItemClickListener? = null

    fun setup(navigationCallback: NavigationCallback?, itemClickListener: ItemClickListener?) {
        this.navigationCallback = navigationCallback
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vod_row_text, parent, false)
        view.isFocusable = true
        view.setBackgroundResource(R.drawable.selector_vod_focus_bg)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        (viewHolder.view as TextView).setText(R.string.vod_home_find_more)
        viewHolder.view.setOnClickListener { itemClickListener?.onItemSelected(data) }
        // Only the key-down of LEFT with a callback set returns true; the key-up and every other
        // key return false and keep the default focus movement.
        viewHolder.view.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && navigationCallback != null) {
                navigationCallback?.onDirectionFocus(View.FOCUS_LEFT, v)
                true
            } else false
        }
    }
}
