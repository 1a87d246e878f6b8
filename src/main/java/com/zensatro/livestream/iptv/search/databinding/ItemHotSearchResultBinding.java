/*
 * Binds the hot-search result item layout, a FrameLayout holding two ImageViews, to typed fields.
 * Both inflate overloads build the view tree and pass it to bind. bind checks that both image ids
 * resolve before the private constructor looks them up again and stores them, so a caller only
 * ever gets an instance whose fields are non-null.
 */
package com.zensatro.livestream.iptv.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.search.R;

/** View binding of layout item_hot_search_result (written by hand: the views the code binds). */
public final class ItemHotSearchResultBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBg;
    @NonNull
    public final android.widget.ImageView ivLiveImg;

    /**
     * Reached only through bind, which has already confirmed that both ids resolve under this
     * root.
     */
    private ItemHotSearchResultBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.ivBg = rootView.findViewById(R.id.iv_bg);
        this.ivLiveImg = rootView.findViewById(R.id.iv_live_img);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // while parent still supplies the layout params. Attaching is then done by hand, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_hot_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotSearchResultBinding bind(@NonNull View rootView) {
        // A missing id fails here with a NullPointerException that carries the id's resource name.
        // A root that is not a FrameLayout gets past these checks and fails at the cast below
        // instead.
        if (rootView.findViewById(R.id.iv_bg) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_bg));
        }
        if (rootView.findViewById(R.id.iv_live_img) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_live_img));
        }
        return new ItemHotSearchResultBinding((android.widget.FrameLayout) rootView);
    }
}
