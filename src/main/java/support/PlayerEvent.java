package support;

/**
 * A play-state change reported by {@link VideoPlayer} to its listener (the engine's state code).
 */
public class PlayerEvent {
    public final int state;

    public PlayerEvent(int state) {
        this.state = state;
    }
}
