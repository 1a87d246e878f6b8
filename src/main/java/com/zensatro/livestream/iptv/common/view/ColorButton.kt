/*
 * A MaterialButton that scales its text, line spacing and icon through ScaleAdapter and recolours
 * its icon for each state. The normal, focus and selected tints come from XML. onFocusChanged and
 * setSelected swap them into iconTint, and selection takes precedence over focus. Loading an icon
 * from a path through Glide replaces the icon and turns tint switching off for good on this
 * instance.
 */
package com.zensatro.livestream.iptv.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.zensatro.livestream.iptv.common.R
import support.ScaleAdapter

/**
 * 针对不同状态，支持icon的变色：
 * 未获取焦点时，icon的tint属性值
 * 获取焦点后，icon的tint属性值
 * 选中后，icon的tint属性值
 */
open class ColorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * These tint lists are built from the XML colours. Only focusTint can be replaced later,
     * through setIconFocusColor.
     */
    private var normalTint: ColorStateList? = null
    private var focusTint: ColorStateList? = null
    private var selectedTint: ColorStateList? = null
    /**
     * This becomes false once a remote icon has loaded and is never set back, so the state
     * handlers stop changing iconTint.
     */
    private var tintOnFocus = true

    init {
        val a =
            this.context.obtainStyledAttributes(attrs, R.styleable.ColorButton)
        val normalColor = a.getColor(R.styleable.ColorButton_cb_icon_normal_color, Color.WHITE)
        val focusColor = a.getColor(R.styleable.ColorButton_cb_icon_focus_color, Color.BLACK)
        val selectedColor = a.getColor(R.styleable.ColorButton_cb_icon_selected_color, Color.BLACK)
        normalTint = ColorStateList.valueOf(normalColor)
        focusTint = ColorStateList.valueOf(focusColor)
        selectedTint = ColorStateList.valueOf(selectedColor)
        a.recycle()
        // Reassigning the current pixel size sends it through the overridden setTextSize, which
        // scales it. Any value passed to setTextSize later is likewise treated as unscaled.
        textSize = textSize
        setLineSpacing(
            ScaleAdapter.get().scaleHeight(lineSpacingExtra.toInt()).toFloat(),
            lineSpacingMultiplier
        )
        iconTint = normalTint
    }


    /**
     * This guards the scaling below, so attaching the view again does not scale iconSize once more
     * on each attach.
     */
    private var firstAttach = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (firstAttach) {
            firstAttach = false
            iconSize = ScaleAdapter.get().scaleInt(iconSize)
            ScaleAdapter.get().adapt(this)
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?,
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (!tintOnFocus) {
            return
        }
        if (hasFocus()) {
            // When the button is both focused and selected, it shows selectedTint.
            iconTint = if (isSelected) {
                selectedTint
            } else {
                focusTint
            }

        } else {
            iconTint = if (isSelected) {
                selectedTint
            } else {
                normalTint
            }
        }
    }

    /**
     * 通过地址动态设置图标，非图标资源id
     */
    fun setIconDrawable(path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        val options = RequestOptions.circleCropTransform()
        Glide.with(context)
            .asDrawable()
            .apply(options)
            .load(path)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    // Tinting is dropped so the loaded picture keeps its own colours. Without
                    // this, the next focus or selection change would paint over it.
                    tintOnFocus = false
                    iconTint = null
                    icon = resource
                }
            })
    }

    fun setIconFocusColor(color: Int) {
        // Only the stored tint changes here. iconTint is not reassigned, so the new colour appears
        // at the next focus or selection change.
        focusTint = ColorStateList.valueOf(color)
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!tintOnFocus) {
            return
        }
        iconTint = if (selected) {
            selectedTint
        } else {
            if (hasFocus()) {
                focusTint
            } else {
                normalTint
            }
        }
    }

    override fun setTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun setTextSize(unit: Int, size: Float) {
        var result = size
        try {
            // If scaling throws, the unscaled size is applied instead.
            result = ScaleAdapter.get().scaleFloat(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.setTextSize(unit, result)
    }

}
