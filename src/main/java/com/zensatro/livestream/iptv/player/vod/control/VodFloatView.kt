/*
 * Drives a detail overlay for an on-demand title: play, favourite and VIP buttons, text info, an
 * episode list and a horizontal recommendation row. setDetailData only stores the data. Content is
 * bound when the view is set VISIBLE, so data must be set first. D-pad handling and border
 * callbacks move focus between the buttons, the episode list and the row. The content panel slides
 * up by panelOffset while the row has focus and slides back down when focus leaves it. Play and
 * favourite clicks go to the lambdas the owner sets.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.zensatro.livestream.iptv.common.base.BaseActivity
import com.zensatro.livestream.iptv.common.bean.Card
import com.zensatro.livestream.iptv.common.bean.Empty60Type
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.vod.VodActivity
import app.ui.AppUtils
import app.ui.BridgeAdapter
import app.ui.CardPresenter
import app.ui.EmptyBinder
import app.ui.ListAdapter
import app.ui.SessionManager
import app.ui.MultiTypeAdapter
import app.ui.VipManager
import app.ui.VodFloatBinding
import app.ui.getString2
import app.ui.isViewVisible
import app.ui.setVisible

class VodFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the owner; while null, the matching button click does nothing.
     */
    var collectClick: (() -> Unit)? = null
    var playClick: (() -> Unit)? = null
    private var detailData: VodInfoData? = null
    /**
     * Pixels the content slides up in animatePanel; stays 0 until a VISIBLE bind with detail data
     * sets it.
     */
    private var panelOffset = 0f

    /**
     * First accessed in init, so the layout is inflated into this view during construction.
     */
    private val mBinding: VodFloatBinding by lazy(BindingFactory(context, this))

    private var recommendAdapter: ListAdapter? = null

    init {
        // Gap is 12 multiplied by the width scale, truncated to an int.
        mBinding.rvRecommend.setHorizontalSpacing((12 * AppUtils.getWidthScale()).toInt()) //设置间隙
        recommendAdapter = ListAdapter(RecommendTypeRegistry())
        mBinding.rvRecommend.adapter = object : BridgeAdapter(recommendAdapter) {
            //点击事件
            override fun getOnItemClickListener(): BridgeAdapter.OnItemClickListener {
                // A click launches a new detail page for the card's id and then finishes the
                // current activity.
                return BridgeAdapter.OnItemClickListener { view, holder, data ->
                    val card = data as Card
                    VodActivity.launch(
                        this@VodFloatView.context,
                        card.id,
                        "相关推荐",
                        ""
                    )
                    //退出当前页面
                    if (this@VodFloatView.context is Activity) {
                        (this@VodFloatView.context as BaseActivity).finish()
                    }
                }
            }
        }

        // For direction 1, the panel slides back down and focus goes to the episode list if
        // visible, otherwise to the play button; every direction returns true.
        mBinding.rvRecommend.setOverstepBorderListener { view, holder, direction ->
            if (direction == 1) {
                animatePanel(false)
                if (mBinding.episodeView.isViewVisible()) {
                    mBinding.episodeView.restoreFocus(true, View.FOCUS_UP)
                } else {
                    mBinding.btnPlay.requestFocus()
                }
            }
            true
        }
        // Up from the episode list returns to the play button; down hands focus to the
        // recommendation row and slides the panel up.
        mBinding.episodeView.setTopBorderCallback { mBinding.btnPlay.requestFocus() }
        mBinding.episodeView.setBottomBorderCallback {
            mBinding.rvRecommend.requestFocus()
            animatePanel(true)
        }
        mBinding.btnPlay.setOnClickListener { onPlayButtonClick(it) }
        mBinding.btnCollect.setOnClickListener { onCollectButtonClick(it) }
        mBinding.ivOpenVip.setOnClickListener { onOpenVipClick(it) }
        // Sets the VIP button label and width once for the login state at construction; later
        // changes need another call.
        updateVipButton()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (event.keyCode) {
                    // Down from any of the three top buttons is consumed here. From any other view
                    // it falls through to super.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        //播放、收藏、开通VIP按钮
                        if (mBinding.btnPlay.isFocused || mBinding.btnCollect.isFocused || mBinding.ivOpenVip.isFocused) {
                            //处于剧集列表的控制区域，向下处于列表获取焦点
                            if (mBinding.episodeView.isViewVisible()) {
                                mBinding.episodeView.requestFocus()
                            } else {//推荐列表获取焦点
                                animatePanel(true)
                                mBinding.rvRecommend.requestFocus()
                            }
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("SetTextI18n")
    fun setDetailData(data: VodInfoData?) {
        // No views change here; they pick up the data on the next setVisibility(VISIBLE).
        detailData = data
    }

    fun setEpisodeClickListener(listener : (View, Any?) -> Unit) {
        mBinding.episodeView.setEpisodeClickListener(listener)
    }

    /**
     * Cards sit between two Empty60Type spacers, and addAll at index 1 places them after the
     * first. 5 cards give 7 items, and an empty list gives 2.
     */
    fun setRecommendData(cards: List<Card>) {
        recommendAdapter?.clear()
        recommendAdapter?.add(Empty60Type())
        recommendAdapter?.addAll(1, cards)
        recommendAdapter?.add(Empty60Type())
    }

    /**
     * The bind repeats on every change to VISIBLE, so favourite state and VIP visibility reflect
     * current values each time.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            mBinding.btnPlay.requestFocus()
            mBinding.ivOpenVip.setVisible(!VipManager.isVip())
            val detail = detailData
            if (detail != null) {
                mBinding.btnCollect.isSelected = detail.isFavorite
                mBinding.tvCount.text = detail.countStr
                mBinding.tvName.text = detail.name
                mBinding.tvDesc.text = detail.desc
                // A blank or whitespace-only director falls back to the unknown string before
                // formatting; actor is handled the same way.
                mBinding.tvDirector.text = String.format(
                    getString2(R.string.director),
                    detail.director.trim().takeIf { it.isNotEmpty() }
                        ?: getString2(R.string.unknow)
                )
                mBinding.tvActor.text = String.format(
                    getString2(R.string.performer),
                    detail.actor.trim().takeIf { it.isNotEmpty() }
                        ?: getString2(R.string.unknow)
                )
                mBinding.tvLabel.text = detail.label
                //处理剧集样式
                if (detail.isMove) {
                    //电影
                    panelOffset = 150f
                    // Movies use the 150 offset and never show the episode list.
                    mBinding.episodeView.setVisible(false)
                } else {
                    //电视剧
                    panelOffset = 320f
                    // Series use the 320 offset; without episodes the list stays hidden, and down
                    // from the buttons goes to the recommendation row.
                    val episodes = detail.episodes
                    if (episodes.isNullOrEmpty()) {
                        mBinding.episodeView.setVisible(false)
                    } else {
                        mBinding.episodeView.setVisible(true)
                        mBinding.episodeView.setChname(detail.chname)
                        mBinding.episodeView.setEpisodeData(detail.currPlayEpisodeNum, detail.episodes)
                    }
                }
            }
        }
    }

    private fun onPlayButtonClick(view: View) {
        playClick?.invoke()
    }

    private fun onCollectButtonClick(view: View) {
        collectClick?.invoke()
    }

    private fun onOpenVipClick(view: View) {
        // Without detail data, the id is sent as "-1" and the name as null.
        VipManager.openVipPage(
            "点播&详情悬浮",
            (detailData?.id ?: -1L).toString(),
            detailData?.name
        )
    }

    //上移，下移浮层
    fun animatePanel(isUp: Boolean) {
        // Both directions animate for 300 ms; up uses the offset from the last VISIBLE bind.
        if (isUp) {
            mBinding.layoutContent.animate().setDuration(300).translationY(-panelOffset)
        } else {
            mBinding.layoutContent.animate().setDuration(300).translationY(0f)
        }
    }

    // ---------------------------------------------- 更新信息部分
    fun setFavorite(isFavorite: Boolean) {
        mBinding.btnCollect.isSelected = isFavorite
    }

    fun updateVipButton() {
        // Logged-in users get the open-VIP label at 170 scaled width; others get the login label
        // at 200.
        if (SessionManager.getInstance().isLogin()) {
            mBinding.ivOpenVip.text = getString2(R.string.open_vip)
            mBinding.ivOpenVip.width = (170 * AppUtils.getWidthScale()).toInt()
        } else {
            mBinding.ivOpenVip.text = getString2(R.string.vod_float_login_get_vip)
            mBinding.ivOpenVip.width = (200 * AppUtils.getWidthScale()).toInt()
        }
    }

    /**
     * Hides the VIP button for VIP users; owners call it when VIP status changes without a rebind.
     */
    fun refreshVipVisibility() {
        mBinding.ivOpenVip.setVisible(!VipManager.isVip())
    }

    //--- 推荐列表适配器
    inner class RecommendTypeRegistry : MultiTypeAdapter() {
        /**
         * The spacer binder's width is 138 scaled units, and it is used for the padding items that
         * setRecommendData adds.
         */
        init {
            register(Card::class.java, CardPresenter())
            register(Empty60Type::class.java, EmptyBinder((AppUtils.getWidthScale() * 138).toInt(), 0))
        }
    }
}
