/*
 * Binds the fragment_explore layout: inflate builds the tree, and bind checks that the title text
 * and explore grid exist. The private constructor then looks both up again and keeps them with the
 * root LinearLayout that getRoot returns.
 */
package com.zensatro.livestream.iptv.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.search.R;

/** View binding of layout fragment_explore (written by hand: the views the code binds). */
public final class FragmentExploreBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvExploreTitle;
    @NonNull
    public final com.dianshijia.tvrecyclerview.widget.TvVerticalGridView gridExplore;

    /**
     * Repeats the lookups that bind already checked, so both fields are non-null whenever bind
     * returns.
     */
    private FragmentExploreBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.tvExploreTitle = rootView.findViewById(R.id.tv_explore_title);
        this.gridExplore = rootView.findViewById(R.id.grid_explore);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, leaving the root without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added by hand when attachToParent is set, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExploreBinding bind(@NonNull View rootView) {
        // Each required id throws with its resource name when absent, title first, before the root
        // is cast.
        if (rootView.findViewById(R.id.tv_explore_title) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_explore_title));
        }
        if (rootView.findViewById(R.id.grid_explore) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_explore));
        }
        return new FragmentExploreBinding((android.widget.LinearLayout) rootView);
    }
}
