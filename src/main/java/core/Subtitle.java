package core;

/**
 * A subtitle line handed to the older players' listeners (the player stand-in sends none).
 */
public class Subtitle {
    public String text;
    public long start;
    public long end;
}
