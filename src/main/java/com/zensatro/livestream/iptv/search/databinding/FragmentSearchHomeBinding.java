/*
 * Binds the fragment_search_home layout: inflate builds the tree, and bind verifies that the
 * explore tab, search tab and content frame exist. The private constructor looks them up again
 * next to the root LinearLayout that getRoot returns.
 */
package com.zensatro.livestream.iptv.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.search.R;

/** View binding of layout fragment_search_home (written by hand: the views the code binds). */
public final class FragmentSearchHomeBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView exploreTab;
    @NonNull
    public final android.widget.TextView searchTab;
    @NonNull
    public final android.widget.FrameLayout flContent;

    /**
     * The lookups repeat bind's checks, so each field is non-null whenever bind returns.
     */
    private FragmentSearchHomeBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.exploreTab = rootView.findViewById(R.id.explore_tab);
        this.searchTab = rootView.findViewById(R.id.search_tab);
        this.flContent = rootView.findViewById(R.id.fl_content);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root itself when attachToParent is true; a null parent
        // works only when it is false.
        View root = inflater.inflate(R.layout.fragment_search_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchHomeBinding bind(@NonNull View rootView) {
        // Checks run in field order and stop at the first missing id, naming its resource in the
        // exception.
        if (rootView.findViewById(R.id.explore_tab) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.explore_tab));
        }
        if (rootView.findViewById(R.id.search_tab) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_tab));
        }
        if (rootView.findViewById(R.id.fl_content) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content));
        }
        // The cast comes after every check, so a root of the wrong type fails with
        // ClassCastException only once all ids are found.
        return new FragmentSearchHomeBinding((android.widget.LinearLayout) rootView);
    }
}
