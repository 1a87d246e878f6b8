/*
 * Abstract FrameLayout base with no methods to implement. The one- and two-argument constructors
 * fill in null attributes and a zero style attribute, then delegate to the three-argument
 * constructor.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IDownloadView extends FrameLayout {


    public IDownloadView(@NonNull Context context) {
        this(context, null);
    }

    public IDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
