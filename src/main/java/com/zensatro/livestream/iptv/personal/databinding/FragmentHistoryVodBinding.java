/*
 * Gathers fragment_history_vod's FrameLayout root, the FrameLayout flEmpty and a
 * TvVerticalGridView into one holder. inflate builds the view tree and passes its root to bind,
 * which checks fl_empty and then grid_vod_content, returning the holder or throwing on the first
 * one absent.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for fragment_history_vod.xml (written by hand; Gradle generates it elsewhere). */
public final class FragmentHistoryVodBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flEmpty;

    @NonNull
    public final TvVerticalGridView gridVodContent;

    private FragmentHistoryVodBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEmpty, @NonNull TvVerticalGridView gridVodContent) {
        this.rootView = rootView;
        this.flEmpty = flEmpty;
        this.gridVodContent = gridVodContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryVodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; when attachToParent is true it must be non-null,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_history_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryVodBinding bind(@NonNull View rootView) {
        // The starting 0 is replaced before any break, so the message always names a real view id;
        // with grid_vod_content absent, it ends with id/grid_vod_content.
        int id = 0;
        missingId: {
            id = R.id.fl_empty;
            FrameLayout flEmpty = rootView.findViewById(id);
            if (flEmpty == null) {
                break missingId;
            }
            id = R.id.grid_vod_content;
            TvVerticalGridView gridVodContent = rootView.findViewById(id);
            if (gridVodContent == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentHistoryVodBinding((FrameLayout) rootView, flEmpty, gridVodContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
