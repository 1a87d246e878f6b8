/*
 * Abstract FrameLayout base for a view that shows update content and a version string, both
 * supplied through abstract setters. It reports back through an UpdateListener kept in a public
 * field.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IUpdateView extends FrameLayout {

    public UpdateListener updateListener;

    public IUpdateView(@NonNull Context context) {
        this(context, null);
    }

    public void setOnUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    public IUpdateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IUpdateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setUpdateContent(String updateContent);

    public abstract void setUpdateVersion(String version);


    /**
     * Two callbacks, onConfirm and onStart; the base calls neither, and updateListener stays null
     * until setOnUpdateListener is called.
     */
    public interface UpdateListener {

        void onConfirm();

        void onStart();
    }

}
