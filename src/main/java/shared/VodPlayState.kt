package shared

import com.zensatro.livestream.iptv.common.bean.VodInfoData

/**
 * What the VOD player plays now: the line, the speed and the screen scale, shared by the player
 * screen, its menu and its view model.
 */
object VodPlayState {
    private var currentVideo: VodInfoData.Videos? = null
    private var speed = 1.0f
    private var screenScaleType = 0

    @JvmStatic
    fun getCurrentVideo(): VodInfoData.Videos? = currentVideo

    @JvmStatic
    fun setCurrentVideo(video: VodInfoData.Videos?) {
        currentVideo = video
    }

    @JvmStatic
    fun getSpeed(): Float = speed

    @JvmStatic
    fun setSpeed(value: Float) {
        speed = value
    }

    /** The speed as the menu shows it, e.g. "1.25X". */
    @JvmStatic
    fun currentSpeed(): String = "${speed}X"

    @JvmStatic
    fun getScreenScaleType(): Int = screenScaleType

    /** A new title starts with no line chosen. */
    @JvmStatic
    fun reset() {
        currentVideo = null
    }
}
