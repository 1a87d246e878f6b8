package app

/** How far one short press of left/right seeks in the VOD player. */
class SeekStepConfig private constructor() {
    fun stepMs(): Int = STEP_MS

    companion object {
        private const val STEP_MS = 10_000

        @JvmStatic
        val instance = SeekStepConfig()
    }
}
