/*
 * Jolts a view along X or Y through offsets 0, 8, -8, 4, -4 and 0 over 300 ms, so it ends where it
 * started. A null view is ignored.
 */
package common;

import android.animation.ObjectAnimator;
import android.view.View;

/** Shakes a view when focus cannot leave it in the pressed direction. */
public final class BorderAnimator {
    private BorderAnimator() {
    }

    public static void shakeHorizontal(View view) {
        shake(view, "translationX");
    }

    public static void shakeVertical(View view) {
        shake(view, "translationY");
    }

    private static void shake(View view, String property) {
        if (view == null) {
            return;
        }
        ObjectAnimator a = ObjectAnimator.ofFloat(view, property, 0f, 8f, -8f, 4f, -4f, 0f);
        a.setDuration(300);
        a.start();
    }
}
