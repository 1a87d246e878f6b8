/*
 * Abstract FrameLayout base that declares no methods. Each constructor chains down to the
 * three-argument form, passing null attributes and zero style when they are not supplied.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ILiveView extends FrameLayout {


    public ILiveView(@NonNull Context context) {
        this(context, null);
    }

    public ILiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ILiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
