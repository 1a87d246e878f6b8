/*
 * Gathers per_activity_self_built_live's LinearLayout root and six child views: a FrameLayout, a
 * TvVerticalGridView, two LinearLayouts and two TextViews. The one-argument inflate uses no
 * parent, the three-argument one inflates with an optional parent, and both end in bind. bind
 * searches the tree for each id in a fixed order and either builds the holder or throws, naming
 * the first missing view, so a layout change that drops or renames any of these ids fails at bind
 * time.
 */
package com.zensatro.livestream.iptv.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for per_activity_self_built_live.xml (written by hand; Gradle generates it elsewhere). */
public final class PerActivitySelfBuiltLiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flImportContainer;

    @NonNull
    public final TvVerticalGridView gridChannels;

    @NonNull
    public final LinearLayout llLeftMenu;

    @NonNull
    public final LinearLayout llManage;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvManageTips;

    private PerActivitySelfBuiltLiveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flImportContainer, @NonNull TvVerticalGridView gridChannels, @NonNull LinearLayout llLeftMenu, @NonNull LinearLayout llManage, @NonNull TextView tvInfo, @NonNull TextView tvManageTips) {
        this.rootView = rootView;
        this.flImportContainer = flImportContainer;
        this.gridChannels = gridChannels;
        this.llLeftMenu = llLeftMenu;
        this.llManage = llManage;
        this.tvInfo = tvInfo;
        this.tvManageTips = tvManageTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PerActivitySelfBuiltLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from a container, and the caller must
        // place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PerActivitySelfBuiltLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching yields layout params for that parent;
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.per_activity_self_built_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PerActivitySelfBuiltLiveBinding bind(@NonNull View rootView) {
        // Every branch below sets id before testing, so the 0 here never reaches getResourceName.
        int id = 0;
        // A failed lookup breaks out of this block with id holding the view just sought; views
        // later in the order are not looked up at all. If only tv_info is absent, the message ends
        // with id/tv_info.
        missingId: {
            id = R.id.fl_import_container;
            FrameLayout flImportContainer = rootView.findViewById(id);
            if (flImportContainer == null) {
                break missingId;
            }
            id = R.id.grid_channels;
            TvVerticalGridView gridChannels = rootView.findViewById(id);
            if (gridChannels == null) {
                break missingId;
            }
            id = R.id.ll_left_menu;
            LinearLayout llLeftMenu = rootView.findViewById(id);
            if (llLeftMenu == null) {
                break missingId;
            }
            id = R.id.ll_manage;
            LinearLayout llManage = rootView.findViewById(id);
            if (llManage == null) {
                break missingId;
            }
            id = R.id.tv_info;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tv_manage_tips;
            TextView tvManageTips = rootView.findViewById(id);
            if (tvManageTips == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PerActivitySelfBuiltLiveBinding((LinearLayout) rootView, flImportContainer, gridChannels, llLeftMenu, llManage, tvInfo, tvManageTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
