/*
 * A FrameLayout that, when constructed, keeps the context it was given and takes the shared
 * PlayerConfig instance; its two public text views start null.
 */
package com.zensatro.livestream.iptv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.PlayerConfig;

/**
 * 加载界面的view
 */
public class LoadingView extends FrameLayout {

    public TextView titleText = null;
    public TextView messageText = null;
    public Context context = null;
    public PlayerConfig config = PlayerConfig.getInstance();

    public LoadingView(Context context) {
        // The shorter constructors chain to the three-argument one, so the context is stored
        // whichever constructor is used.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
