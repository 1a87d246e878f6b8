/*
 * Wraps a single indeterminate ProgressBar centred in a FrameLayout. start and stop only toggle
 * its visibility, and isRunning reads that visibility back, so no other state is kept.
 */
package com.zensatro.livestream.iptv.common.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading animation shown while a page loads: runs between start() and stop().
 */
public class PagLoadingView extends FrameLayout {
    private final ProgressBar progressBar;

    public PagLoadingView(Context context) {
        this(context, null);
    }

    public PagLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The bar is hidden at first, so a new view shows nothing until start is called.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stop() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Repeated start or stop calls are harmless because each one only sets the visibility; like
     * any view, this one must be used on the main thread.
     */
    public boolean isRunning() {
        return progressBar.getVisibility() == VISIBLE;
    }
}
