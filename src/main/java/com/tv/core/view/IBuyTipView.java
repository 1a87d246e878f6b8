/*
 * Abstract FrameLayout base with the usual constructor chain ending in the three-argument form.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IBuyTipView extends FrameLayout {

    public IBuyTipView(@NonNull Context context) {
        this(context, null);
    }

    public IBuyTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IBuyTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This method does nothing by default and is not abstract, so a subclass overrides it only if
     * it displays the flag, title and content.
     */
    public void setHasText(boolean show, String title, String content) {
    }

}
