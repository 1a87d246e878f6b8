/*
 * Binds the sport home match card layout: a background View, a SportRaceInfoView for the match
 * details and a status TextView inside a FrameLayout. inflate creates the tree and hands it to
 * bind. bind rejects a tree missing any of the three ids and then constructs the binding. The
 * constructor repeats each lookup to fill its final fields, which are non-null for every instance
 * returned.
 */
package com.zensatro.livestream.iptv.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout layout_sport_home_item (written by hand: the views the code binds). */
public final class LayoutSportHomeItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * Typed as plain View, so only View methods such as background or focus are available on it
     * without a cast.
     */
    @NonNull
    public final View itemBackground;
    @NonNull
    public final com.zensatro.livestream.iptv.sport.view.SportRaceInfoView raceInfo;
    @NonNull
    public final android.widget.TextView raceStatus;

    /**
     * Only bind calls this, after the checks, so each lookup below succeeds.
     */
    private LayoutSportHomeItemBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.itemBackground = rootView.findViewById(R.id.item_background);
        this.raceInfo = rootView.findViewById(R.id.race_info);
        this.raceStatus = rootView.findViewById(R.id.race_status);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSportHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the card's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSportHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the card's FrameLayout as the returned view. The manual addView that
        // follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_sport_home_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSportHomeItemBinding bind(@NonNull View rootView) {
        // Missing ids are reported one at a time, in field order, with the resource name from the
        // root's Resources. A root of another type passes these checks and then fails at the cast.
        if (rootView.findViewById(R.id.item_background) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_background));
        }
        if (rootView.findViewById(R.id.race_info) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.race_info));
        }
        if (rootView.findViewById(R.id.race_status) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.race_status));
        }
        return new LayoutSportHomeItemBinding((android.widget.FrameLayout) rootView);
    }
}
