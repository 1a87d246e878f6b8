package common;

import android.view.View;

/** Enlarges a focused key or item a little, and restores it when focus leaves. */
public final class FocusEffect {
    private FocusEffect() {
    }

    public static void focus(View view) {
        if (view != null) {
            view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
        }
    }

    public static void unfocus(View view) {
        if (view != null) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }
}
