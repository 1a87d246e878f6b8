/*
 * Binds one fast-episode cell layout: inflate builds the tree, and bind collects the start and end
 * line views, the focus frame and the number text next to the root FrameLayout that getRoot
 * returns.
 */
package com.zensatro.livestream.iptv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.zensatro.livestream.iptv.player.R;

/**
 * View binding of layout vod_presenter_play_float_item_fast_episode (written by hand; Gradle
 * generates it elsewhere).
 */
public final class VodPresenterPlayFloatItemFastEpisodeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View endLine;
    public final FrameLayout focusView;
    public final View startLine;
    public final ScaleTextView tvNum;

    /**
     * Private, so instances come only from bind.
     */
    private VodPresenterPlayFloatItemFastEpisodeBinding(FrameLayout rootView, View endLine,
            FrameLayout focusView, View startLine, ScaleTextView tvNum) {
        this.rootView = rootView;
        this.endLine = endLine;
        this.focusView = focusView;
        this.startLine = startLine;
        this.tvNum = tvNum;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the parent supplies layout params only; the root is added
     * afterwards when attachToParent is true, which requires a non-null parent.
     */
    public static VodPresenterPlayFloatItemFastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.vod_presenter_play_float_item_fast_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VodPresenterPlayFloatItemFastEpisodeBinding bind(View rootView) {
        // Each lookup is passed through unchecked, so a missing id leaves its field null; the
        // arguments follow the constructor's order: end line, focus view, start line, number.
        return new VodPresenterPlayFloatItemFastEpisodeBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.end_line),
                rootView.findViewById(R.id.focus_view),
                rootView.findViewById(R.id.start_line),
                rootView.findViewById(R.id.tv_num));
    }
}
