/*
 * Abstract FrameLayout base that adds no members of its own. Its constructors chain from one
 * argument to two with null attrs, then to three with defStyleAttr 0, and only the three-argument
 * one calls FrameLayout.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IDeviceManageView extends FrameLayout {

    public IDeviceManageView(@NonNull Context context) {
        this(context, null);
    }

    public IDeviceManageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDeviceManageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
