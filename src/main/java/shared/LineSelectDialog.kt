package shared

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.SelectableItem
import com.zensatro.livestream.iptv.player.R

/**
 * Side list of choices (lines of an episode, speeds): the checked one is marked, OK on an entry
 * reports it and closes the list.
 */
class LineSelectDialog : DialogFragment() {

    interface OnItemClickListener {
        fun onItemClick(item: SelectableItem)
    }

    private var listener: OnItemClickListener? = null
    private var items: List<SelectableItem> = emptyList()
    private var selectedIndex = 0
    private var focusPending = false
    private var listView: LinearLayout? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager, items: List<SelectableItem>?, selectedIndex: Int) {
        this.items = items ?: emptyList()
        this.selectedIndex = selectedIndex
        show(manager, TAG)
    }

    /** Focuses the checked entry once the list is shown. */
    fun requestDefaultFocus() {
        focusPending = true
        applyFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.parseColor("#E6101820"))
        list.setPadding(30, 30, 30, 30)
        items.forEachIndexed { index, item ->
            val tv = TextView(inflater.context)
            val label = item.itemName ?: ""
            tv.text = if (item.isVip) "$label  ${item.vipLabel ?: ""}" else label
            tv.textSize = 20f
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setPadding(30, 16, 30, 16)
            tv.isFocusable = true
            tv.setBackgroundResource(R.drawable.selector_vod_focus_bg)
            tv.setTextColor(if (item.isSelected) Color.parseColor("#FFFF9B66") else Color.parseColor("#FF888888"))
            tv.setOnClickListener {
                listener?.onItemClick(item)
                dismissAllowingStateLoss()
            }
            list.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (index == selectedIndex) tv.tag = TAG
        }
        listView = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once the list is in the shown window; before that it cannot take the focus.
        view.post { applyFocus() }
    }

    private fun applyFocus() {
        val list = listView ?: return
        if (!focusPending) return
        focusPending = false
        (list.getChildAt(selectedIndex) ?: list.getChildAt(0))?.requestFocus()
    }

    companion object {
        private const val TAG = "LineSelectDialog"

        @JvmStatic
        fun newInstance(): LineSelectDialog = LineSelectDialog()
    }
}
