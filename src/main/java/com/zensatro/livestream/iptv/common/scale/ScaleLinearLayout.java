/*
 * LinearLayout that is handed to ScaleAdapter.scaleView on its first attach to a window. Its
 * constructors set up DisplayConfig only when the view is rendered in the layout editor.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleLinearLayout extends LinearLayout {
    public boolean scalePending = true;

    public ScaleLinearLayout(Context context) {
        super(context);
        initScale(context, null);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScale(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScale(context, attrs);
    }

    /**
     * Runs from each constructor after super, with attrs null in the one-argument form. attrs is
     * not read here.
     */
    public void initScale(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            DisplayConfig.init(context.getApplicationContext());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is public, so clearing it before the view is attached skips scaling entirely.
        if (scalePending) {
            scalePending = false;
            ScaleAdapter.getInstance().scaleView(this);
        }
    }

}
