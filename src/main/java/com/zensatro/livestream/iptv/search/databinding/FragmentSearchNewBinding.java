/*
 * Binds the fragment_search_new layout: inflate builds the tree, and bind verifies all ten
 * required views. The private constructor then looks them up again beside the root FrameLayout
 * that getRoot returns. The views span the search input, a hot-search area with its grid, the
 * result grid, an empty-state area and a loading view, so one binding serves every state of the
 * page.
 */
package com.zensatro.livestream.iptv.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.search.R;

/** View binding of layout fragment_search_new (written by hand: the views the code binds). */
public final class FragmentSearchNewBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.ImageView ivSearch;
    /**
     * groupHotSearch and groupEmpty are typed as plain View, so callers can only show, hide or
     * query them as generic views without a cast.
     */
    @NonNull
    public final View groupHotSearch;
    @NonNull
    public final android.widget.TextView tvHotName;
    @NonNull
    public final android.widget.TextView tvHotDesc;
    @NonNull
    public final com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView gridViewHot;
    @NonNull
    public final com.dianshijia.tvrecyclerview.widget.TvVerticalGridView gridSearchContent;
    @NonNull
    public final View groupEmpty;
    @NonNull
    public final android.widget.TextView btnGoExplore;
    /**
     * The loading view type comes from the player package, so this binding depends on that class.
     */
    @NonNull
    public final com.zensatro.livestream.iptv.player.LoadingView loadView;

    /**
     * Repeats the lookups that bind has already verified, so every field is non-null whenever bind
     * returns.
     */
    private FragmentSearchNewBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.searchEdit = rootView.findViewById(R.id.search_edit);
        this.ivSearch = rootView.findViewById(R.id.iv_search);
        this.groupHotSearch = rootView.findViewById(R.id.group_hot_search);
        this.tvHotName = rootView.findViewById(R.id.tv_hot_name);
        this.tvHotDesc = rootView.findViewById(R.id.tv_hot_desc);
        this.gridViewHot = rootView.findViewById(R.id.grid_view_hot);
        this.gridSearchContent = rootView.findViewById(R.id.grid_search_content);
        this.groupEmpty = rootView.findViewById(R.id.group_empty);
        this.btnGoExplore = rootView.findViewById(R.id.btn_go_explore);
        this.loadView = rootView.findViewById(R.id.load_view);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so only layout params come from the parent, then adds the root itself
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchNewBinding bind(@NonNull View rootView) {
        // The ten checks run in field order and stop at the first absent id, throwing with that
        // id's resource name. For example, a layout lacking only load_view passes nine checks and
        // fails on the last.
        if (rootView.findViewById(R.id.search_edit) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_edit));
        }
        if (rootView.findViewById(R.id.iv_search) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_search));
        }
        if (rootView.findViewById(R.id.group_hot_search) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_hot_search));
        }
        if (rootView.findViewById(R.id.tv_hot_name) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_hot_name));
        }
        if (rootView.findViewById(R.id.tv_hot_desc) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_hot_desc));
        }
        if (rootView.findViewById(R.id.grid_view_hot) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_view_hot));
        }
        if (rootView.findViewById(R.id.grid_search_content) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_search_content));
        }
        if (rootView.findViewById(R.id.group_empty) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_empty));
        }
        if (rootView.findViewById(R.id.btn_go_explore) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_go_explore));
        }
        if (rootView.findViewById(R.id.load_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.load_view));
        }
        // The FrameLayout cast comes only after all ids are found, so a wrong root type surfaces
        // as ClassCastException rather than as a missing-view error.
        return new FragmentSearchNewBinding((android.widget.FrameLayout) rootView);
    }
}
