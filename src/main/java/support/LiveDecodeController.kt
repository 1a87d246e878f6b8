package support

import com.evvidor.newtv.liveplugin.HelperAgent

/**
 * The live player's decoder choice, kept by the live plugin (0 system, 1 hardware, 2 software).
 */
interface LiveDecodeController {
    var decodeType: Int
}

/** The live plugin's own decoder setting. */
class LivePluginDecodeController : LiveDecodeController {
    override var decodeType: Int
        get() = HelperAgent.getDefaultDecoder()
        set(value) = HelperAgent.setDefaultDecoder(value)
}
