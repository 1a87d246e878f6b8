/*
 * Gathers activity_history's LinearLayout root, three TextViews and a ViewPager2 into one holder.
 * The one-argument inflate delegates to the three-argument one, which inflates the layout and
 * passes its root to bind. bind looks the views up in a fixed order and either returns the holder
 * or throws, naming the first view it could not find.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for activity_history.xml (written by hand; Gradle generates it elsewhere). */
public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView svContent;

    @NonNull
    public final TextView vTabHistory;

    @NonNull
    public final TextView vTabVod;

    @NonNull
    public final ViewPager2 vpContent;

    private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView svContent, @NonNull TextView vTabHistory, @NonNull TextView vTabVod, @NonNull ViewPager2 vpContent) {
        this.rootView = rootView;
        this.svContent = svContent;
        this.vTabHistory = vTabHistory;
        this.vTabVod = vTabVod;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attaching false, the root gets no layout params from a parent,
        // and the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; if attachToParent is true the parent
        // must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        int id = 0;
        // Each failed lookup breaks straight out to the error with id still holding the absent
        // view's id. id is assigned before every break, so its starting 0 never reaches
        // getResourceName.
        missingId: {
            id = R.id.sv_content;
            TextView svContent = rootView.findViewById(id);
            if (svContent == null) {
                break missingId;
            }
            id = R.id.v_tab_history;
            TextView vTabHistory = rootView.findViewById(id);
            if (vTabHistory == null) {
                break missingId;
            }
            id = R.id.v_tab_vod;
            TextView vTabVod = rootView.findViewById(id);
            if (vTabVod == null) {
                break missingId;
            }
            id = R.id.vp_content;
            ViewPager2 vpContent = rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityHistoryBinding((LinearLayout) rootView, svContent, vTabHistory, vTabVod, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
