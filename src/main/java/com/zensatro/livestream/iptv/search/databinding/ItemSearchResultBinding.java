/*
 * Binds the search result item layout, a LinearLayout holding a poster ImageView and a name
 * TextView, to typed fields. inflate builds the tree and delegates to bind. bind verifies that
 * both ids exist under the root before the private constructor resolves them into the final
 * fields, so callers never see a null field.
 */
package com.zensatro.livestream.iptv.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.search.R;

/** View binding of layout item_search_result (written by hand: the views the code binds). */
public final class ItemSearchResultBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivPoster;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Runs only after bind has checked both ids, so each findViewById here finds its view.
     */
    private ItemSearchResultBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.ivPoster = rootView.findViewById(R.id.iv_poster);
        this.tvName = rootView.findViewById(R.id.tv_name);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's own layout params from the XML are dropped, and the
        // caller's container decides the size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the item's root instead of parent.
        // attachToParent set to true then adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultBinding bind(@NonNull View rootView) {
        // The checks run in field order, so the first missing id is the one named in the
        // exception. A root of another type than LinearLayout fails later, at the cast.
        if (rootView.findViewById(R.id.iv_poster) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_poster));
        }
        if (rootView.findViewById(R.id.tv_name) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        return new ItemSearchResultBinding((android.widget.LinearLayout) rootView);
    }
}
