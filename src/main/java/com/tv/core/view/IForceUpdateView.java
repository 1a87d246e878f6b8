/*
 * Abstract FrameLayout base that stores one ForceUpdateDownloadListener, set through
 * setOnstartDownLoad and kept in a public field; the base never calls onStartDownload itself.
 */
package com.tv.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IForceUpdateView extends FrameLayout {

    /**
     * The field is null until setOnstartDownLoad runs. A later call replaces the earlier listener,
     * and passing null clears it.
     */
    public ForceUpdateDownloadListener downloadListener;

    public IForceUpdateView(@NonNull Context context) {
        this(context, null);
    }

    public void setOnstartDownLoad(ForceUpdateDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public IForceUpdateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IForceUpdateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface ForceUpdateDownloadListener {
        void onStartDownload();
    }
}
