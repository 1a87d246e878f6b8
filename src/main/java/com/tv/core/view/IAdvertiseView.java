/*
 * Abstract FrameLayout base whose only contract is setData(int). Each constructor chains to the
 * three-argument one, so creation in code and XML inflation both reach FrameLayout, with
 * defStyleAttr 0 when none is given.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IAdvertiseView extends FrameLayout {

    public IAdvertiseView(@NonNull Context context) {
        this(context, null);
    }

    public IAdvertiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IAdvertiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void setData(int size);


}
