/*
 * Abstract FrameLayout base with no methods of its own.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ISettingsView extends FrameLayout {

    public ISettingsView(@NonNull Context context) {
        this(context, null);
    }

    public ISettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This constructor calls FrameLayout directly instead of chaining through this class's
        // three-argument constructor; the result is the same, with defStyleAttr 0.
        super(context, attrs, 0);
    }

    public ISettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
