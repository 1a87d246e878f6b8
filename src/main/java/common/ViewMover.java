package common;

import android.view.View;

/** Slides a view horizontally to an offset. */
public final class ViewMover {
    private ViewMover() {
    }

    public static void moveTo(View view, int x) {
        if (view != null) {
            view.animate().translationX(x).setDuration(200).start();
        }
    }
}
