/*
 * Holds one static method, setProgress, whose body is empty, so calls to it change nothing.
 */
package app.ui;

public final class PlayerHelper {

    public static void setProgress(PlayerClock clock, long progress) {
    }
}
