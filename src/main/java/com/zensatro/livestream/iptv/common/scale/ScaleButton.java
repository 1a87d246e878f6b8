/*
 * Button whose sizes go through ScaleAdapter. The constructors rescale the current text size and
 * line spacing, every later setTextSize call is scaled, and the first attach to a window calls
 * scaleView.
 */
package com.zensatro.livestream.iptv.common.scale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import support.DisplayConfig;
import support.ScaleAdapter;

public class ScaleButton extends Button {
    /**
     * Cleared on the first attach so scaleView runs once per instance. Setting it back to true
     * makes the next attach scale again.
     */
    public boolean scalePending = true;

    public ScaleButton(Context context) {
        super(context);
        initScale(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScale(context, attrs);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScale(context, attrs);
    }

    @SuppressLint("NewApi")
    public final void initScale(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            DisplayConfig.init(context.getApplicationContext());
        }
        // getTextSize returns pixels and setTextSize(float) uses pixel units, so the current size
        // passes through scaleTextSize once.
        setTextSize(getTextSize());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            float lineSpacingExtra = getLineSpacingExtra();
            // The extra spacing is truncated to int before scaling, so 4.7 px becomes 4. The
            // multiplier passes through unchanged.
            float realLineSpacingExtra = ScaleAdapter.getInstance().scaleSize((int) lineSpacingExtra);
            float lineSpacingMultiplier = getLineSpacingMultiplier();
            setLineSpacing(realLineSpacingExtra, lineSpacingMultiplier);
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

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        try {
            // The size is scaled whatever unit is passed. If ScaleAdapter throws, the unscaled
            // size is applied instead.
            size = ScaleAdapter.getInstance().scaleTextSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setTextSize(unit, size);
    }
}
