/*
 * Holds the user-info layout's root LinearLayout and six named child views: two images and four
 * text views. Instances come only from bind, called directly or through either inflate. bind
 * checks every ID in sequence and throws on the first absent one; after that the constructor
 * repeats the lookups to assign the fields.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout activity_user_info (written by hand: the views the code binds). */
public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivAvatarLabel;
    @NonNull
    public final android.widget.TextView tvEmail;
    @NonNull
    public final android.widget.TextView tvVipInfo;
    @NonNull
    public final android.widget.TextView tvMyMember;
    @NonNull
    public final android.widget.TextView tvLogin;

    /**
     * Each field comes from a fresh findViewById on the root and relies on bind's earlier checks
     * for the non-null guarantee, so each view is searched for twice.
     */
    private ActivityUserInfoBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
        this.ivAvatarLabel = rootView.findViewById(R.id.iv_avatar_label);
        this.tvEmail = rootView.findViewById(R.id.tv_email);
        this.tvVipInfo = rootView.findViewById(R.id.tv_vip_info);
        this.tvMyMember = rootView.findViewById(R.id.tv_my_member);
        this.tvLogin = rootView.findViewById(R.id.tv_login);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, which gives a detached tree whose
        // root layout parameters are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the call returns the layout root for bind. With true,
        // inflate would return the parent instead, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        // The six checks follow the constructor's field order. The first missing ID ends bind with
        // a NullPointerException whose message carries the package-qualified resource name from
        // getResourceName.
        if (rootView.findViewById(R.id.iv_avatar) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
        }
        if (rootView.findViewById(R.id.iv_avatar_label) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar_label));
        }
        if (rootView.findViewById(R.id.tv_email) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_email));
        }
        if (rootView.findViewById(R.id.tv_vip_info) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_vip_info));
        }
        if (rootView.findViewById(R.id.tv_my_member) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_my_member));
        }
        if (rootView.findViewById(R.id.tv_login) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_login));
        }
        // Reached only when all six lookups succeeded; a root that is not a LinearLayout fails
        // this cast.
        return new ActivityUserInfoBinding((android.widget.LinearLayout) rootView);
    }
}
