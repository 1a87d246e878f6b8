package app.ui

/**
 * The VOD player's decoder choice: canHandle(type) makes type (0 smart, 1 smart hardware,
 * 2 system) the decoder the VOD player starts with, kept as VIDEO_VOD_DECODE_TYPE.
 */
class VodDecodeController : SystemController {

    private val prefs get() = PreferenceHelper(AppContext.getContext())

    override fun canHandle(systemErrorCode: Int): Boolean {
        if (systemErrorCode !in 0..2) return false
        prefs.putInt(KEY, systemErrorCode)
        return true
    }

    /** A new start keeps the saved choice: the controller holds nothing else to reset. */
    override fun reset() {
    }

    override fun isReady(): Boolean = true

    companion object {
        const val KEY = "VIDEO_VOD_DECODE_TYPE"
    }
}
