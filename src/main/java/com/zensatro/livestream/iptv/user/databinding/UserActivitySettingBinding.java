/*
 * Binds the settings screen layout: its LinearLayout root plus avatar images, nickname and VIP
 * status text, two buttons and a TvVerticalGridView. Every instance comes from bind, called
 * directly or through inflate. bind checks all seven IDs in field order and throws on the first
 * one absent; the constructor then searches for the same IDs to fill the fields.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout user_activity_setting (written by hand: the views the code binds). */
public final class UserActivitySettingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivAvatarLabel;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvVipStatus;
    @NonNull
    public final android.widget.Button btnOpenVip;
    @NonNull
    public final android.widget.Button btnLogin;
    /**
     * The layout must declare grid_setting as this grid class or a subclass, or the constructor's
     * assignment throws ClassCastException.
     */
    @NonNull
    public final com.dianshijia.tvrecyclerview.widget.TvVerticalGridView gridSetting;

    /**
     * Repeats the seven lookups that bind just made. The fields are non-null because bind has
     * already thrown for any missing ID.
     */
    private UserActivitySettingBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
        this.ivAvatarLabel = rootView.findViewById(R.id.iv_avatar_label);
        this.tvNickname = rootView.findViewById(R.id.tv_nickname);
        this.tvVipStatus = rootView.findViewById(R.id.tv_vip_status);
        this.btnOpenVip = rootView.findViewById(R.id.btn_open_vip);
        this.btnLogin = rootView.findViewById(R.id.btn_login);
        this.gridSetting = rootView.findViewById(R.id.grid_setting);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the returned root has no container-resolved
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated layout root, not the parent, reaches bind and
        // its LinearLayout cast. Attaching is left to the conditional addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.user_activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserActivitySettingBinding bind(@NonNull View rootView) {
        // Checks stop at the first absent view. With iv_avatar and iv_avatar_label present but
        // tv_nickname missing, the message names tv_nickname and the four later IDs are not
        // searched.
        if (rootView.findViewById(R.id.iv_avatar) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
        }
        if (rootView.findViewById(R.id.iv_avatar_label) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar_label));
        }
        if (rootView.findViewById(R.id.tv_nickname) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_nickname));
        }
        if (rootView.findViewById(R.id.tv_vip_status) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_vip_status));
        }
        if (rootView.findViewById(R.id.btn_open_vip) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_open_vip));
        }
        if (rootView.findViewById(R.id.btn_login) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_login));
        }
        if (rootView.findViewById(R.id.grid_setting) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_setting));
        }
        return new UserActivitySettingBinding((android.widget.LinearLayout) rootView);
    }
}
