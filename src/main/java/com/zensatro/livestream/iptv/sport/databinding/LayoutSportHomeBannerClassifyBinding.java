/*
 * Binds the banner's sport-type cell layout: a FrameLayout root with an inner LinearLayout, an
 * icon ImageView and a name TextView. Callers inflate through either inflate overload or wrap an
 * existing view with bind. bind makes sure all three ids exist before the constructor looks them
 * up again. The result is a binding whose three public views are never null.
 */
package com.zensatro.livestream.iptv.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout layout_sport_home_banner_classify (written by hand: the views the code binds). */
public final class LayoutSportHomeBannerClassifyBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * The inner container, kept apart from the root so code can style or focus the cell's content
     * without touching the outer frame.
     */
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * bind has already proved that every id below resolves, so the fields can be final and
     * non-null.
     */
    private LayoutSportHomeBannerClassifyBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.itemLayout = rootView.findViewById(R.id.item_layout);
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvName = rootView.findViewById(R.id.tv_name);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSportHomeBannerClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the XML root's layout params are ignored until the view
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSportHomeBannerClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate returns the cell's own FrameLayout only when attach is false, so attaching is
        // done after the call. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_sport_home_banner_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSportHomeBannerClassifyBinding bind(@NonNull View rootView) {
        // The three checks fail fast with a NullPointerException naming the first absent id. The
        // FrameLayout cast below is unchecked and throws ClassCastException for any other root
        // type.
        if (rootView.findViewById(R.id.item_layout) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_layout));
        }
        if (rootView.findViewById(R.id.iv_icon) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_icon));
        }
        if (rootView.findViewById(R.id.tv_name) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        return new LayoutSportHomeBannerClassifyBinding((android.widget.FrameLayout) rootView);
    }
}
