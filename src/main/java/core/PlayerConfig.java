package core;

/** The player's settings, one instance for the app (the loading view keeps a reference). */
public final class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private PlayerConfig() {
    }

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
