package app.ui

import support.SceEngine

/**
 * Starts the stream engine (its local proxy) once, with the launch's token, and tells the caller
 * the result: 100 when the engine is open, 101 when it could not open.
 */
class EpManager private constructor() {
    companion object {
        const val CODE_SUCCESS = 100
        const val CODE_FAIL = 101

        private val instance = EpManager()

        @JvmStatic
        fun getInstance(): EpManager = instance
    }

    var engine: SceEngine? = null
        private set
    var token: String? = null
        private set

    @Synchronized
    fun init(token: String, callback: (Int) -> Unit) {
        this.token = token
        if (engine == null) {
            engine = SceEngine(AppContext.getContext())
        }
        callback(if (engine!!.isOpen) CODE_SUCCESS else CODE_FAIL)
    }
}
