/*
 * Binds the sport home fragment layout to its vertical TV grid, a "more detail" TextView and a
 * LoadingView. Inflation goes through bind, which insists that all three ids resolve under the
 * FrameLayout root and then builds the instance. The private constructor repeats the lookups to
 * fill the final fields. A layout change that drops or renames any of these ids makes bind throw
 * instead of returning a binding with null fields.
 */
package com.zensatro.livestream.iptv.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout fragment_sport_home (written by hand: the views the code binds). */
public final class FragmentSportHomeBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final com.dianshijia.tvrecyclerview.widget.TvVerticalGridView recyclerView;
    @NonNull
    public final android.widget.TextView tvMoreDetail;
    @NonNull
    public final com.zensatro.livestream.iptv.player.LoadingView loadingView;

    /**
     * Called only from bind after its three checks, so none of these lookups returns null.
     */
    private FragmentSportHomeBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.tvMoreDetail = rootView.findViewById(R.id.tv_more_detail);
        this.loadingView = rootView.findViewById(R.id.loading_view);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSportHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a root that has no container yet. Layout params from the XML root
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSportHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets proper layout params. Attach is false so the
        // call returns the fragment's FrameLayout, which bind needs, instead of parent.
        View root = inflater.inflate(R.layout.fragment_sport_home, parent, false);
        // Manual attach; a null parent together with attachToParent set to true fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSportHomeBinding bind(@NonNull View rootView) {
        // Each required id is checked in turn. The first one missing aborts with its resource name
        // in the message. A root that is not a FrameLayout passes and then fails at the cast at
        // the end.
        if (rootView.findViewById(R.id.recycler_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        if (rootView.findViewById(R.id.tv_more_detail) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_more_detail));
        }
        if (rootView.findViewById(R.id.loading_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading_view));
        }
        return new FragmentSportHomeBinding((android.widget.FrameLayout) rootView);
    }
}
