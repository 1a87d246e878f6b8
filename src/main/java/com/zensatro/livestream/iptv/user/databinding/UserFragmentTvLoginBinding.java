/*
 * Holds typed references to the TV-login layout's FrameLayout root and three custom views of types
 * EmailInputView, PwdLoginView and SetPwdView. bind confirms each ID in turn. The private
 * constructor then looks them up again, so every field is non-null in any instance.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.user.R;

/** View binding of layout user_fragment_tv_login (written by hand: the views the code binds). */
public final class UserFragmentTvLoginBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * Assigned through findViewById's generic return, so the view behind email_view must be an
     * EmailInputView or a subclass. Otherwise the constructor throws ClassCastException.
     */
    @NonNull
    public final com.zensatro.livestream.iptv.user.login.view.EmailInputView emailView;
    @NonNull
    public final com.zensatro.livestream.iptv.user.login.view.PwdLoginView pwdView;
    @NonNull
    public final com.zensatro.livestream.iptv.user.login.view.SetPwdView setPwdView;

    private UserFragmentTvLoginBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.emailView = rootView.findViewById(R.id.email_view);
        this.pwdView = rootView.findViewById(R.id.pwd_view);
        this.setPwdView = rootView.findViewById(R.id.set_pwd_view);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind sees the layout root. Attaching follows only
        // when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.user_fragment_tv_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserFragmentTvLoginBinding bind(@NonNull View rootView) {
        // The first missing ID ends bind. With email_view found but pwd_view absent, the exception
        // names pwd_view and set_pwd_view goes unchecked.
        if (rootView.findViewById(R.id.email_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.email_view));
        }
        if (rootView.findViewById(R.id.pwd_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pwd_view));
        }
        if (rootView.findViewById(R.id.set_pwd_view) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.set_pwd_view));
        }
        // A root of any type other than FrameLayout makes this cast throw ClassCastException.
        return new UserFragmentTvLoginBinding((android.widget.FrameLayout) rootView);
    }
}
