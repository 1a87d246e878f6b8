/*
 * Gathers per_fragmet_personal_live's FrameLayout root, the TextView btnEmpty, the FrameLayout
 * flEmpty and a TvVerticalGridView into one holder. Both inflate overloads end in bind, which
 * looks the three views up in order and either returns the holder or throws, naming the first view
 * absent from the tree.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for per_fragmet_personal_live.xml (written by hand; Gradle generates it elsewhere). */
public final class PerFragmetPersonalLiveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnEmpty;

    @NonNull
    public final FrameLayout flEmpty;

    @NonNull
    public final TvVerticalGridView gridLiveContent;

    private PerFragmetPersonalLiveBinding(@NonNull FrameLayout rootView, @NonNull TextView btnEmpty, @NonNull FrameLayout flEmpty, @NonNull TvVerticalGridView gridLiveContent) {
        this.rootView = rootView;
        this.btnEmpty = btnEmpty;
        this.flEmpty = flEmpty;
        this.gridLiveContent = gridLiveContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PerFragmetPersonalLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PerFragmetPersonalLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true requires a non-null parent,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.per_fragmet_personal_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PerFragmetPersonalLiveBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so the starting 0 never reaches getResourceName; with
        // btn_empty absent, the later ids are not looked up and the message ends with
        // id/btn_empty.
        int id = 0;
        missingId: {
            id = R.id.btn_empty;
            TextView btnEmpty = rootView.findViewById(id);
            if (btnEmpty == null) {
                break missingId;
            }
            id = R.id.fl_empty;
            FrameLayout flEmpty = rootView.findViewById(id);
            if (flEmpty == null) {
                break missingId;
            }
            id = R.id.grid_live_content;
            TvVerticalGridView gridLiveContent = rootView.findViewById(id);
            if (gridLiveContent == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PerFragmetPersonalLiveBinding((FrameLayout) rootView, btnEmpty, flEmpty, gridLiveContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
