/*
 * ImageView that is handed to ScaleAdapter.scaleView on its first attach to a window. Both shorter
 * constructors chain to the three-argument one with defStyle 0.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleImageView extends ImageView {
    public boolean scalePending = true;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only in the layout editor's preview does the view set up DisplayConfig, and it uses the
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
