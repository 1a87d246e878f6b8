package core;

/**
 * Settings of the older player views; one shared instance.
 */
public final class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private PlayerConfig() {
    }

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
