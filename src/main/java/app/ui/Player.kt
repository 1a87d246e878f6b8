package app.ui

/** What the sport play controls drive: a player's state, times (ms) and play/pause/seek. */
interface Player {
    fun isPlaying(): Boolean
    fun play()
    fun pause()
    fun duration(): Int
    fun position(): Int
    fun seekTo(position: Int)
}
