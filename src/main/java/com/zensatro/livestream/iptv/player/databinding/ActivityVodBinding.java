/*
 * Binds the activity_vod layout: inflate builds the tree and hands it to bind, which collects the
 * float view, the loading animation view and the continue-progress text alongside the root
 * FrameLayout that getRoot returns.
 */
package com.zensatro.livestream.iptv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.player.R;
import com.zensatro.livestream.iptv.player.vod.control.VodFloatView;

/**
 * View binding of layout activity_vod (written by hand; Gradle generates it elsewhere).
 */
public final class ActivityVodBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final VodFloatView floatView;
    public final VideoView loadingAnim;
    public final TextView tvContinueProgress;

    private ActivityVodBinding(FrameLayout rootView, VodFloatView floatView, VideoView loadingAnim,
            TextView tvContinueProgress) {
        this.rootView = rootView;
        this.floatView = floatView;
        this.loadingAnim = loadingAnim;
        this.tvContinueProgress = tvContinueProgress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so the parent only lends layout params, then adds the root when
     * attachToParent is set; a null parent works only when it is false.
     */
    public static ActivityVodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVodBinding bind(View rootView) {
        // Lookups are not checked, so a field is null if its id is missing; a root that is not a
        // FrameLayout fails the cast.
        return new ActivityVodBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.float_view),
                rootView.findViewById(R.id.loading_anim),
                rootView.findViewById(R.id.tv_continue_progress));
    }
}
