package app.ui

/**
 * A service the router hands out that is made ready and later let go (the P2P provider).
 */
interface Releasable2 {
    fun prepare()

    fun release()
}
