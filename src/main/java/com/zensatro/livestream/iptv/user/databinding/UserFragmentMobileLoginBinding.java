/*
 * Wraps the mobile-login layout: a LinearLayout root with a refresh button, three text views and a
 * QR-code image. bind first confirms each of the five IDs and throws on the first one absent. Only
 * then does the private constructor search the root again and assign the fields, so none of them
 * is null.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout user_fragment_mobile_login (written by hand: the views the code binds). */
public final class UserFragmentMobileLoginBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.Button btnRefresh;
    @NonNull
    public final android.widget.TextView tvTip;
    @NonNull
    public final android.widget.TextView tvUrl;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.ImageView ivQrCode;

    /**
     * Each assignment is a second findViewById for an ID that bind has already confirmed.
     */
    private UserFragmentMobileLoginBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.btnRefresh = rootView.findViewById(R.id.btn_refresh);
        this.tvTip = rootView.findViewById(R.id.tv_tip);
        this.tvUrl = rootView.findViewById(R.id.tv_url);
        this.tvCode = rootView.findViewById(R.id.tv_code);
        this.ivQrCode = rootView.findViewById(R.id.iv_qr_code);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFragmentMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFragmentMobileLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so that the layout root is returned for bind. The addView step attaches
        // it only when asked and requires a non-null parent.
        View root = inflater.inflate(R.layout.user_fragment_mobile_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserFragmentMobileLoginBinding bind(@NonNull View rootView) {
        // The order of these checks decides which ID is reported. A root missing both tv_url and
        // iv_qr_code throws naming tv_url, because tv_url is checked first.
        if (rootView.findViewById(R.id.btn_refresh) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_refresh));
        }
        if (rootView.findViewById(R.id.tv_tip) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_tip));
        }
        if (rootView.findViewById(R.id.tv_url) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_url));
        }
        if (rootView.findViewById(R.id.tv_code) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_code));
        }
        if (rootView.findViewById(R.id.iv_qr_code) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_qr_code));
        }
        // Reached only once all five IDs were found; a root that is not a LinearLayout fails the
        // cast.
        return new UserFragmentMobileLoginBinding((android.widget.LinearLayout) rootView);
    }
}
