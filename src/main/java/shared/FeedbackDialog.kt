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
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean
import com.zensatro.livestream.iptv.player.R

/**
 * List of problem kinds the viewer can report; OK on one reports it and closes the list.
 */
class FeedbackDialog : DialogFragment() {
    private var listener: ((FeedBackBean) -> Unit)? = null
    private var items: List<FeedBackBean> = emptyList()
    private var selectedIndex = 0
    private var focusPending = false
    private var listView: LinearLayout? = null

    fun setOnFeedbackListener(listener: (FeedBackBean) -> Unit) {
        this.listener = listener
    }

    /** Fills the list (it may come after show) and focuses entry [selectedIndex]. */
    fun setData(items: List<FeedBackBean>, selectedIndex: Int) {
        this.items = items
        this.selectedIndex = selectedIndex
        fill()
        applyFocus()
    }

    fun requestDefaultFocus() {
        focusPending = true
        applyFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.parseColor("#E6101820"))
        list.setPadding(30, 30, 30, 30)
        listView = list
        fill()
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { applyFocus() }
    }

    private fun fill() {
        val list = listView ?: return
        list.removeAllViews()
        for (bean in items) {
            val tv = TextView(list.context)
            tv.text = bean.name
            tv.textSize = 20f
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setPadding(30, 16, 30, 16)
            tv.isFocusable = true
            tv.setTextColor(Color.parseColor("#FF888888"))
            tv.setBackgroundResource(R.drawable.selector_vod_focus_bg)
            tv.setOnClickListener {
                listener?.invoke(bean)
                dismissAllowingStateLoss()
            }
            list.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun applyFocus() {
        val list = listView ?: return
        if (!focusPending || list.childCount == 0) return
        focusPending = false
        (list.getChildAt(selectedIndex) ?: list.getChildAt(0))?.requestFocus()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FeedbackDialog = FeedbackDialog()
    }
}
