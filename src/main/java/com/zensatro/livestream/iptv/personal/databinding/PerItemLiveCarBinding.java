/*
 * Binds the per_item_live_car layout: inflate builds the view tree and hands it to bind, which
 * finds the card image and wraps it with the outer FrameLayout that getRoot returns.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.personal.R;

/**
 * View binding of layout per_item_live_car (written by hand: Gradle generates it elsewhere).
 */
public final class PerItemLiveCarBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView cardImage;

    private PerItemLiveCarBinding(FrameLayout rootView, ImageView cardImage) {
        this.rootView = rootView;
        this.cardImage = cardImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params, then adds the root
     * itself when asked; parent must be non-null in that case.
     */
    public static PerItemLiveCarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.per_item_live_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PerItemLiveCarBinding bind(View view) {
        int id = R.id.card_image;
        ImageView cardImage = view.findViewById(id);
        // A layout without card_image fails at once, naming the resource, instead of leaving a
        // null field.
        if (cardImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new PerItemLiveCarBinding((FrameLayout) view, cardImage);
    }
}
