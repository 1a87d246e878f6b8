/*
 * Fills its parent with an inflated NotUrl layout, and its only behaviour is switching the collect
 * label between two captions by a boolean.
 */
package com.zensatro.livestream.iptv.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.NotUrlBinding
import com.zensatro.livestream.iptv.common.scale.ScaleConstraintLayout

class SportVideoNotUrlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScaleConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        NotUrlBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Reading binding here forces the lazy inflation during construction, and the MATCH_PARENT
        // params make the inflated root fill this view.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setCollectStatus(isCollect: Boolean) {
        binding.collectText.text = if (isCollect) "已加入焦点赛" else "加入焦点赛"
    }
}
