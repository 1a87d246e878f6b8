/*
 * Abstract FrameLayout base that requires subclasses to accept a FullScreenPressListener; its
 * constructors chain to the three-argument form.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IFullScreenVipView extends FrameLayout {

    public IFullScreenVipView(@NonNull Context context) {
        this(context, null);
    }

    public IFullScreenVipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFullScreenVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void setOnPressListener(FullScreenPressListener listener);

    /**
     * The interface declares no methods, so nothing can be called on a listener through this type
     * alone.
     */
    public interface FullScreenPressListener {

    }
}
