/*
 * Abstract FrameLayout base whose subclasses must implement setData(int time). Its constructors
 * chain to the three-argument form, defaulting attrs to null and defStyleAttr to 0.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IFreeGetSucView extends FrameLayout {

    public IFreeGetSucView(@NonNull Context context) {
        this(context, null);
    }

    public IFreeGetSucView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFreeGetSucView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The base stores nothing, so the subclass owns the value.
     */
    public abstract void setData(int time);

}
