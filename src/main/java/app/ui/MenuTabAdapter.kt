/*
 * Wraps a leanback list adapter whose presenter only inflates rows; all painting happens in
 * updateItemState. That method runs on bind, and again for every row in the bound map whenever the
 * selected index or the expanded state changes. The bound map tracks which holder currently shows
 * which position, so a repaint touches only live rows, and onUnbind removes holders to keep the
 * map accurate. Listeners receive the holder, position and SetBean captured at bind time.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensatro.livestream.iptv.R
import com.zensatro.livestream.iptv.common.model.pagedata.SetBean

/**
 * The main screen's left menu: one row per tab (0 search, 1 VOD home, 2 live, 3 sport,
 * 4 watchlist), for a leanback grid. Rows show their names only while the menu is expanded; the
 * selected tab and the focused row are highlighted. Clicks, focus changes and the keys that leave
 * the list (UP on the first row: 1, RIGHT: 2, DOWN on the last row: 3) go to the listeners.
 */
class MenuTabAdapter(context: Context) : RecyclerAdapterWrapper(null) {
    /**
     * Five fixed tabs; a tab's index in this list is its row position, and each SetBean's first
     * argument equals that index.
     */
    private val tabs = listOf(
        SetBean(0, context.getString(R.string.main_tab_search), R.drawable.ic_menu_search),
        SetBean(1, context.getString(R.string.main_tab_home), R.drawable.ic_menu_home),
        SetBean(2, context.getString(R.string.main_tab_live), R.drawable.ic_menu_live),
        SetBean(3, context.getString(R.string.main_tab_sport), R.drawable.ic_menu_sport),
        SetBean(4, context.getString(R.string.main_tab_collect), R.drawable.ic_menu_collect)
    )
    /**
     * Maps each currently bound holder to its position; entries are added in onBind and removed in
     * onUnbind.
     */
    private val bound = LinkedHashMap<BaseBindingAdapter.BaseViewHolder, Int>()
    /**
     * -1 means no current tab, so no row gets the selected look until setSelectedIndex is called.
     */
    private var selectedIndex = -1
    private var expanded = false
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemFocusChangeListener: OnItemFocusChangeListener? = null
    private var onItemKeyListener: OnItemKeyListener? = null

    fun getTabCount(): Int = tabs.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnItemFocusChangeListener(listener: OnItemFocusChangeListener) {
        onItemFocusChangeListener = listener
    }

    fun setOnItemKeyListener(listener: OnItemKeyListener) {
        onItemKeyListener = listener
    }

    /** The row (position) shown as the current tab. */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // The repaint passes selected=false, so only focus, read from the view, or position ==
        // selectedIndex decides the look. For example, setSelectedIndex(2) on an unfocused menu
        // colours row 2 and dims rows 0, 1, 3 and 4 to half alpha.
        bound.forEach { (holder, position) -> updateItemState(holder, false, holder.view.hasFocus(), tabs[position], position) }
    }

    /** Names show only while the menu is expanded. */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        bound.forEach { (holder, position) -> updateItemState(holder, false, holder.view.hasFocus(), tabs[position], position) }
    }

    /** Paints a row: focused, else selected (clicked, or the current tab), else plain. */
    fun updateItemState(holder: BaseBindingAdapter.BaseViewHolder, selected: Boolean, focused: Boolean, item: Any?, position: Int) {
        // item must be a SetBean; any other type throws ClassCastException.
        val tab = item as SetBean
        val view = holder.view
        val container = view.findViewById<View>(R.id.tab_container)
        val icon = view.findViewById<ImageView>(R.id.tab_icon)
        val name = view.findViewById<TextView>(R.id.tab_name)
        val context = view.context
        icon.setImageResource(tab.icon)
        name.text = tab.name
        // GONE rather than INVISIBLE, so a collapsed row reserves no width for the name.
        name.visibility = if (expanded) View.VISIBLE else View.GONE
        // The order sets precedence: focus wins over selection, so a focused current tab shows the
        // focus background, not the selected colour.
        when {
            focused -> {
                container.setBackgroundResource(R.drawable.selector_bg_mainmenu_focus)
                icon.alpha = 1f
                name.setTextColor(0xFFFFFFFF.toInt())
            }
            selected || position == selectedIndex -> {
                container.setBackgroundResource(R.color.transparent)
                icon.alpha = 1f
                name.setTextColor(ContextCompat.getColor(context, R.color.main_menu_selected))
            }
            else -> {
                container.setBackgroundResource(R.color.transparent)
                icon.alpha = 0.5f
                name.setTextColor(ContextCompat.getColor(context, R.color.white_50))
            }
        }
    }

    init {
        // The list is filled once, at construction, from tabs, so list positions and tabs indices
        // stay equal.
        setAdapter(ListAdapter(TabPresenter()).apply { addAll(0, tabs) })
    }

    override fun onBind(viewHolder: ViewHolder) {
        super.onBind(viewHolder)
        val holder = viewHolder.viewHolder as BaseBindingAdapter.BaseViewHolder
        // Captured once and reused by the listeners below; it indexes tabs directly.
        val position = viewHolder.bindingAdapterPosition
        val item = tabs[position]
        bound[holder] = position
        // Always painted unfocused here; only the selectedIndex match can give the row its
        // selected look at bind time.
        updateItemState(holder, false, false, item, position)
        val view = holder.view
        view.setOnClickListener { onItemClickListener?.onItemClick(it, position, holder, item) }
        view.setOnFocusChangeListener { v, hasFocus ->
            onItemFocusChangeListener?.onItemFocusChange(v, holder, item, position, hasFocus)
        }
        // Only key-down events are handled; every other action returns false and passes through.
        view.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            val direction = when {
                // UP leaves only from row 0 and DOWN only from row 4, while RIGHT leaves from any
                // row. For example, DOWN on row 2 returns false so the grid moves focus, but DOWN
                // on row 4 reports direction 3.
                keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0 -> 1
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> 2
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == tabs.size - 1 -> 3
                else -> return@setOnKeyListener false
            }
            // With no key listener set, the key is not consumed and default focus search runs.
            onItemKeyListener?.onItemKey(v, holder, direction) ?: false
        }
    }

    override fun onUnbind(viewHolder: ViewHolder) {
        bound.remove(viewHolder.viewHolder as BaseBindingAdapter.BaseViewHolder)
        super.onUnbind(viewHolder)
    }

    /**
     * Only inflates the row layout; the outer adapter's onBind does all the binding.
     */
    private class TabPresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
            BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_menu_tab, parent, false))

        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        }
    }
}
