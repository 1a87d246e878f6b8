/*
 * Abstract FrameLayout base that records its runtime class name and offers an optional fragment
 * hook.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class IEpgMenuView extends FrameLayout {

    public String className;

    public IEpgMenuView(@NonNull Context context) {
        this(context, null);
    }

    public IEpgMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IEpgMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getClass gives the concrete subclass, so a subclass com.example.MenuA stores that name,
        // not IEpgMenuView; every constructor reaches this line.
        className = getClass().getName();
    }

    public void setFragment(Fragment fragment) {

    }

}
