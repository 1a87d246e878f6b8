/*
 * ConstraintLayout that is handed to ScaleAdapter.scaleView on its first attach to a window. Every
 * constructor chains to the three-argument one with defStyle 0, which sets up DisplayConfig only
 * when the view is rendered in the layout editor.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleConstraintLayout extends ConstraintLayout {
    public boolean scalePending = true;

    public ScaleConstraintLayout(Context context) {
        this(context, null);
    }

    public ScaleConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScale(context, attrs);
    }

    public void initScale(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            DisplayConfig.init(context.getApplicationContext());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before scaling, so later detach and reattach cycles do not scale the
        // view again.
        if (scalePending) {
            scalePending = false;
            ScaleAdapter.getInstance().scaleView(this);
        }
    }

}
