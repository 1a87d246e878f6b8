/*
 * Wraps the user-centre layout's root LinearLayout together with two tab text views and a
 * FrameLayout content area. bind first confirms that each of the three IDs exists. The private
 * constructor then looks them up again to fill its fields.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout activity_user_center (written by hand: the views the code binds). */
public final class ActivityUserCenterBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView mineTab;
    @NonNull
    public final android.widget.TextView settingTab;
    @NonNull
    public final android.widget.FrameLayout flContent;

    /**
     * Fills the fields with a second lookup of the IDs that bind has already checked, so each view
     * is searched for twice per bind.
     */
    private ActivityUserCenterBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.mineTab = rootView.findViewById(R.id.mine_tab);
        this.settingTab = rootView.findViewById(R.id.setting_tab);
        this.flContent = rootView.findViewById(R.id.fl_content);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout's own root, not the parent. The
        // optional addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserCenterBinding bind(@NonNull View rootView) {
        // Checks run in field order and stop at the first missing view. If mine_tab is present but
        // setting_tab is not, the exception names setting_tab and fl_content is never looked up.
        if (rootView.findViewById(R.id.mine_tab) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_tab));
        }
        if (rootView.findViewById(R.id.setting_tab) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_tab));
        }
        if (rootView.findViewById(R.id.fl_content) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content));
        }
        // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
        return new ActivityUserCenterBinding((android.widget.LinearLayout) rootView);
    }
}
