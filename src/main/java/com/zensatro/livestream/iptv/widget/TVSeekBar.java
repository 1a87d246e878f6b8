package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

/**
 * A seek bar for the remote: left and right move it (as SeekBar does, from the user), and their
 * release ends the "drag" (onStopTrackingTouch), as lifting a finger does.
 */
public class TVSeekBar extends SeekBar {
    private OnSeekBarChangeListener listener;

    public TVSeekBar(Context context) {
        this(context, null);
    }

    public TVSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TVSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        listener = l;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && listener != null) {
            listener.onStopTrackingTouch(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
