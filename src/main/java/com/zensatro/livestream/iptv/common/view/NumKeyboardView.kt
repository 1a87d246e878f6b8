/*
 * A numeric keypad laid out as a three-column focusable grid of twelve keys: digits 1 to 9, then
 * delete, 0 and confirm. Each key is a String. The adapter binds each one to a text or icon cell
 * and forwards clicks to the item click listener set in init. That listener dispatches to
 * deleteCallback, sureCallback, or inputCallback with the digit. The callbacks are public and
 * nullable, and a key whose callback is unset does nothing.
 */
package com.zensatro.livestream.iptv.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseBindingAdapter.BaseViewHolder
import app.ui.CardAdapterBase
import support.ScaleAdapter
import app.ui.PresenterAdapter
import app.ui.RecyclerAdapterWrapper
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty as ViewBindingDelegate
import app.ui.ViewUtils
import app.ui.getString2
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView
import com.zensatro.livestream.iptv.common.R
import com.zensatro.livestream.iptv.common.databinding.ItemNumKeyboardBinding

class NumKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TvVerticalGridView(context, attrs, defStyleAttr) {

    /**
     * These sentinel values never equal a digit string, so the key list and the click dispatch can
     * share one String type.
     */
    companion object {
        /* 删除键位 */
        private const val KEY_DEL = "-1"

        /* 确定键位 */
        private const val KEY_SURE = "-2"
    }

        var deleteCallback: (() -> Unit)? = null

        var sureCallback: (() -> Unit)? = null

        var inputCallback: ((String) -> Unit)? = null

    /**
     * With three columns, this order fills the rows left to right as 1-2-3, 4-5-6, 7-8-9 and
     * Del-0-Sure.
     */
    private val keys =
        arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_DEL, "0", KEY_SURE)

    private var adapter: PresenterAdapter? = null

    init {
        setNumColumns(3)
        setHorizontalSpacing(ScaleAdapter.get().scaleInt(20))
        setVerticalSpacing(ScaleAdapter.get().scaleHeight(20))
        val keyAdapter = KeyAdapter()
        // The click data is the key string itself. Anything that is not one of the two sentinels
        // is passed on as typed digit text.
        keyAdapter.itemClickListener = { view, any ->
            when (val selectedKey = any as String) {
                KEY_DEL -> {
                    deleteCallback?.invoke()
                }
                KEY_SURE -> {
                    sureCallback?.invoke()
                }
                else -> {
                    inputCallback?.invoke(selectedKey)
                }
            }
        }
        val presenterAdapter = PresenterAdapter(keyAdapter)
        this.adapter = presenterAdapter
        setAdapter(RecyclerAdapterWrapper(presenterAdapter))
        // Items are set only after the wrapper is attached, through the stored PresenterAdapter
        // reference.
        adapter?.setItems(keys, null)
    }

    inner class KeyAdapter : CardAdapterBase() {
        override fun onBindViewHolder(vh: BaseViewHolder, data: Any?) {

            vh as KeyViewHolder
            data as String
            // The delete key shows only its icon. Every other key shows only text, and the confirm
            // key shows the localized sure string.
            if (data == KEY_DEL) {
                ViewUtils.setVisible(vh.binding.tvNum, visible = false)
                ViewUtils.setVisible(vh.binding.ivDel, visible = true)
            } else {
                ViewUtils.setVisible(vh.binding.tvNum, visible = true)
                ViewUtils.setVisible(vh.binding.ivDel, visible = false)
                vh.binding.tvNum.text =
                    if (data == KEY_SURE) {
                        getString2(R.string.sure)
                    } else {
                        data
                    }
            }
            // Both listeners are reassigned on every bind, so a reused holder acts on the key it
            // now shows, not the one it was first bound to.
            vh.binding.root.setOnClickListener {
                onKeyClick(data, it)
            }
            vh.binding.root.setOnFocusChangeListener { v, hasFocus ->
                onKeyFocusChange(data, vh, v, hasFocus)
            }
        }

        override fun onViewRecycled(vh: BaseViewHolder) {

        }

        override fun onCreateViewHolder(parent: ViewGroup): KeyViewHolder {
            return KeyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_num_keyboard, parent, false)
            )
        }

        private fun onKeyClick(data: String, view: View) {
            itemClickListener?.invoke(view, data)
        }

        /**
         * On focus changes, the delete key swaps between its focused and normal drawables, and
         * other keys switch text colour between color_1A1A1A and white_80.
         */
        private fun onKeyFocusChange(data: String, vh: KeyViewHolder, view: View, hasFocus: Boolean) {
            if (data == KEY_DEL) {
                vh.binding.ivDel.setImageResource(
                    if (hasFocus) {
                        R.drawable.ic_num_keyboard_del_focus
                    } else {
                        R.drawable.ic_num_keyboard_del
                    }
                )
            } else {
                ViewUtils.setTextColorRes(
                    vh.binding.tvNum,
                    if (hasFocus) {
                        R.color.color_1A1A1A
                    } else {
                        R.color.white_80
                    }
                )
            }
        }

        inner class KeyViewHolder(view: View) : BaseViewHolder(view) {

            /**
             * The binding is created lazily from the holder's view on first access.
             */
            val binding: ItemNumKeyboardBinding by ViewBindingDelegate { holder: BaseViewHolder ->
                ItemNumKeyboardBinding.bind(holder.view)
            }
        }

    }

}
