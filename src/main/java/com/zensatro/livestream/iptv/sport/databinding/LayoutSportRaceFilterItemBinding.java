/*
 * Binds the filter item layout, a LinearLayout with a name TextView and a colour line View, to
 * typed fields. Inflation and wrapping both pass through bind. bind checks both ids before the
 * private constructor resolves and stores them. A binding returned from any entry point therefore
 * has both views present.
 */
package com.zensatro.livestream.iptv.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout layout_sport_race_filter_item (written by hand: the views the code binds). */
public final class LayoutSportRaceFilterItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final View colorLine;

    /**
     * Reached only after bind has confirmed both ids, so the fields are never null.
     */
    private LayoutSportRaceFilterItemBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.colorLine = rootView.findViewById(R.id.color_line);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSportRaceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the XML root's layout params are discarded.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSportRaceFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the LinearLayout root, not parent, comes back for bind. Attaching by
        // hand then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_sport_race_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSportRaceFilterItemBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming the missing id. A non-LinearLayout root fails
        // only at the cast below.
        if (rootView.findViewById(R.id.tv_name) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        if (rootView.findViewById(R.id.color_line) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.color_line));
        }
        return new LayoutSportRaceFilterItemBinding((android.widget.LinearLayout) rootView);
    }
}
