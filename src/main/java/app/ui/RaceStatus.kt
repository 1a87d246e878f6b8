package app.ui

/** A match's status as the sport API gives it (0 not started, 1 live, 2 ended). */
object RaceStatus {
    @JvmStatic
    fun notStarted(): Int = 0

    @JvmStatic
    fun live(): Int = 1

    @JvmStatic
    fun ended(): Int = 2
}
