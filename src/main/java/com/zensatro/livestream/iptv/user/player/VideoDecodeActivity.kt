/*
 * Shows two focusable grids of decoder choices, one for on-demand playback and one for live
 * playback, and marks the active choice in each. The on-demand value is read from the stored
 * preference "VIDEO_VOD_DECODE_TYPE" (default 0), and the live value from the routed
 * LiveDecodeController (default 0 when none is returned). Picking a different entry passes its
 * type to a routed service, shows a toast and closes the page. Picking the entry that is already
 * active does nothing.
 */
package com.zensatro.livestream.iptv.user.player

import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.VideoDecodeData
import com.therouter.TheRouter
import support.DecodeAdapter
import support.LiveDecodeController
import app.ui.PreferenceHelper
import app.ui.SystemController
import app.ui.ToastUtils

/**
 * 视频解码页面.
 */
class VideoDecodeActivity : BaseKtActivity(R.layout.activity_video_decode) {

	private val vodGrid by lazy { findViewById<TvVerticalGridView>(R.id.vod_decode_vgv) }
	private val liveGrid by lazy { findViewById<TvVerticalGridView>(R.id.live_decode_vgv) }

	private val vodDecodeTypes = ArrayList<VideoDecodeData>()
	private val liveDecodeTypes = ArrayList<VideoDecodeData>()

	private var vodAdapter: DecodeAdapter? = null
	private var liveAdapter: DecodeAdapter? = null
	/**
	 * Holds -1 until initData runs and replaces it with the stored value.
	 */
	private var vodDecodeType = -1
	private var liveDecodeType = -1

	override fun initData() {
		initVodDecode()
		initLiveDecode()
	}

	/**
	 * 点播解码选项.
	 */
	private fun initVodDecode() {
		vodAdapter = DecodeAdapter()
		vodGrid.setAdapter(vodAdapter)
		// Key code 1 moves focus from the on-demand grid to the live grid; the listener returns
		// true for every key code it receives.
		vodAdapter?.setOnKeyListener { _, _, keyCode ->
			if (keyCode == 1) {
				liveGrid.requestFocus()
			}
			true
		}
		vodDecodeType = PreferenceHelper(this).getIntOrDefault("VIDEO_VOD_DECODE_TYPE", 0)
		vodDecodeTypes.apply {
			add(VideoDecodeData("智能解码", "默认", 0))
			add(VideoDecodeData("智能硬解", "", 1))
			add(VideoDecodeData("系统解码", "", 2))
		}
		vodDecodeTypes.forEach {
			// One entry is marked when the stored type is 0, 1 or 2; a stored value outside that
			// range leaves all three unmarked.
			it.isSelected = it.decodeType == vodDecodeType
		}
		vodAdapter?.setItems(vodDecodeTypes)
		vodAdapter?.setOnItemClickListener { _, _, _, t ->
			val decodeData = t as VideoDecodeData
			// Compared with the value read at start; the field is not updated here because the
			// page finishes right after a change.
			if (decodeData.decodeType != vodDecodeType) {
				val systemController = TheRouter.get(SystemController::class.java)
				systemController?.canHandle(decodeData.decodeType)
				ToastUtils.showToast("切换成功")
				this.finish()
			}
		}
	}

	/**
	 * 直播解码选项.
	 */
	private fun initLiveDecode() {
		liveAdapter = DecodeAdapter()
		liveGrid.setAdapter(liveAdapter)
		liveAdapter?.setOnKeyListener { _, _, keyCode ->
			if (keyCode == 3) {
				vodGrid.requestFocus()
			}
			true
		}
		val liveDecodeController = TheRouter.get(LiveDecodeController::class.java)
		// Falls back to 0 when TheRouter returns no controller, so the first entry is marked.
		liveDecodeType =  liveDecodeController?.decodeType ?: 0
		liveDecodeTypes.apply {
			add(VideoDecodeData("系统解码", "默认", 0))
			add(VideoDecodeData("智能硬解", "", 1))
			add(VideoDecodeData("智能软解", "", 2))
		}
		liveDecodeTypes.forEach {
			it.isSelected = it.decodeType == liveDecodeType
		}
		liveAdapter?.setItems(liveDecodeTypes)
		liveAdapter?.setOnItemClickListener { _, _, _, t ->
			val decodeData = t as VideoDecodeData
			if (decodeData.decodeType != liveDecodeType) {
				val liveDecode = TheRouter.get(LiveDecodeController::class.java)
				liveDecode?.decodeType = decodeData.decodeType
				ToastUtils.showToast("切换成功")
				this.finish()
			}
		}
	}

}
