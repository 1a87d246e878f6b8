/*
 * Binds the per_item_vod_car layout: inflate builds the tree and passes it to bind, which looks up
 * the cover image and the count and name texts and keeps them with the outer LinearLayout that
 * getRoot returns.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.personal.R;

/**
 * View binding of layout per_item_vod_car (written by hand; Gradle generates it elsewhere).
 */
public final class PerItemVodCarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCover;
    public final TextView tvCount;
    public final TextView tvName;

    private PerItemVodCarBinding(LinearLayout rootView, ImageView ivCover, TextView tvCount, TextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, so the parent only lends layout params, and adds the root afterwards when
     * attachToParent is set, which needs a non-null parent.
     */
    public static PerItemVodCarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.per_item_vod_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PerItemVodCarBinding bind(View rootView) {
        // No lookup is checked here, so a field is null when its id is absent; the root must be a
        // LinearLayout or the cast throws.
        return new PerItemVodCarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_cover),
                rootView.findViewById(R.id.tv_count),
                rootView.findViewById(R.id.tv_name));
    }
}
