package common;

/**
 * The player states {@link LivePlayController} reports to its {@link LivePlayController.PlayListener}.
 */
public enum PlayerState {
    PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
}
