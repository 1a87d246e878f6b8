/*
 * Gives typed access to one settings-item layout: a FrameLayout root holding a background View, an
 * icon ImageView and a MaterialButton. bind checks the three IDs in order. The private constructor
 * then assigns the fields by searching for the same IDs again.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout layout_user_setting_item (written by hand: the views the code binds). */
public final class LayoutUserSettingItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.view.View iconBg;
    @NonNull
    public final android.widget.ImageView iconView;
    /**
     * Typed as MaterialButton, so the layout's tv_setting view must be that class or a subclass.
     * Otherwise the constructor's assignment fails with ClassCastException.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton tvSetting;

    private LayoutUserSettingItemBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.iconBg = rootView.findViewById(R.id.icon_bg);
        this.iconView = rootView.findViewById(R.id.icon_view);
        this.tvSetting = rootView.findViewById(R.id.tv_setting);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the item root. addView attaches it only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_user_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUserSettingItemBinding bind(@NonNull View rootView) {
        // The first ID not found ends bind. A root that has icon_bg but lacks icon_view throws
        // with icon_view's resource name, and tv_setting is not checked.
        if (rootView.findViewById(R.id.icon_bg) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_bg));
        }
        if (rootView.findViewById(R.id.icon_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_view));
        }
        if (rootView.findViewById(R.id.tv_setting) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_setting));
        }
        // Requires a FrameLayout root.
        return new LayoutUserSettingItemBinding((android.widget.FrameLayout) rootView);
    }
}
