/*
 * Plays a 200 ms alpha fade on a view, either in from transparent or out to transparent, and
 * ignores a null view. Because fillAfter is left off, the view returns to its own alpha when the
 * fade ends.
 */
package common;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades of the older players' panels.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    public static void animateIn(View view) {
        fade(view, 0f, 1f);
    }

    public static void animateOut(View view) {
        fade(view, 1f, 0f);
    }

    private static void fade(View view, float from, float to) {
        if (view == null) {
            return;
        }
        AlphaAnimation a = new AlphaAnimation(from, to);
        a.setDuration(200);
        view.startAnimation(a);
    }
}
