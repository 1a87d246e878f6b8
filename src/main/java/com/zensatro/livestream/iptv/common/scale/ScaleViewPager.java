/*
 * ViewPager that is handed to ScaleAdapter.scaleView on its first attach to a window. It has two
 * constructors, and the one-argument form passes null attrs to the other.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleViewPager extends ViewPager {
    public boolean scalePending = true;

    public ScaleViewPager(Context context) {
        this(context, null);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only in the layout editor's preview does the view set up DisplayConfig, from the
        // application context.
        if (isInEditMode()) {
            DisplayConfig.init(context.getApplicationContext());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scalePending) {
            scalePending = false;
            ScaleAdapter.getInstance().scaleView(this);
        }
    }
}
