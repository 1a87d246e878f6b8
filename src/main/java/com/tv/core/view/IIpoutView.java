/*
 * Abstract FrameLayout base with a single contract, setData, which takes an ip string and a
 * userName string. Its constructors chain to the three-argument form with null attrs and
 * defStyleAttr 0.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IIpoutView extends FrameLayout {

    public IIpoutView(@NonNull Context context) {
        this(context, null);
    }

    public IIpoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IIpoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(String ip, String userName);
}
