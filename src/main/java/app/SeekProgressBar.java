/*
 * A SeekBar whose played part can be recoloured at run time.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar: a SeekBar whose played part takes one colour.
 */
public class SeekProgressBar extends SeekBar {

    public SeekProgressBar(Context context) {
        super(context);
    }

    public SeekProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressColor(int color) {
        // One tint for every state, so the played part keeps this colour whether focused, pressed
        // or disabled.
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
