package common;

import android.view.View;

/**
 * Told by a grid (com.tv.libflow.widget.TvVerticalGridView) when a key would move focus out of
 * it; direction 0 left, 1 up, 2 right, 3 down. Returning true keeps focus where it is.
 */
public interface OverstepBorderListener {
    boolean onOverstepBorder(View focused, int direction);
}
