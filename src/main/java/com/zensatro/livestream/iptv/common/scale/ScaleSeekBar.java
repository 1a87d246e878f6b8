/*
 * SeekBar that is handed to ScaleAdapter.scaleView on its first attach to a window. Its
 * constructors set up DisplayConfig only when the view is rendered in the layout editor.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleSeekBar extends SeekBar {
    public boolean scalePending = true;

    public ScaleSeekBar(Context context) {
        // Chains down to the three-argument constructor with the default seek bar style.
        this(context, null);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        // Passing android.R.attr.seekBarStyle rather than 0 keeps the platform seek bar appearance
        // when no style is given.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            DisplayConfig.init(context.getApplicationContext());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before scaling, so a later reattach leaves the view's sizes as they are.
        if (scalePending) {
            scalePending = false;
            ScaleAdapter.getInstance().scaleView(this);
        }
    }

}
