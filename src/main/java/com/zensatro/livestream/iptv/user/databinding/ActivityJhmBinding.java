/*
 * Binds the views of the code-entry screen layout: a FrameLayout root holding a CodeInputView, a
 * NumKeyboardView, a LinearLayout panel and two text views. The constructor is private and only
 * bind calls it. bind looks up all five children in a fixed order and stops at the first one not
 * found, so an instance always carries five non-null views.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensatro.livestream.iptv.common.view.CodeInputView;
import com.zensatro.livestream.iptv.common.view.NumKeyboardView;
import com.zensatro.livestream.iptv.user.R;

/** View binding for activity_jhm.xml (written by hand; Gradle generates it elsewhere). */
public final class ActivityJhmBinding implements ViewBinding {
    /**
     * Root view, which getRoot returns typed as FrameLayout rather than plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CodeInputView codeInputView;

    @NonNull
    public final NumKeyboardView keyboardView;

    @NonNull
    public final LinearLayout successView;

    @NonNull
    public final TextView tvSuccess;

    @NonNull
    public final TextView tvTip;

    private ActivityJhmBinding(@NonNull FrameLayout rootView, @NonNull CodeInputView codeInputView, @NonNull NumKeyboardView keyboardView, @NonNull LinearLayout successView, @NonNull TextView tvSuccess, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.codeInputView = codeInputView;
        this.keyboardView = keyboardView;
        this.successView = successView;
        this.tvSuccess = tvSuccess;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJhmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the returned tree stands alone and its root
        // layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJhmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that bind receives the inflated root rather
        // than the parent. Attaching, when asked for, happens on the next line.
        View root = inflater.inflate(R.layout.activity_jhm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJhmBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the throw after the block reports the right view. With
        // code_input_view and keyboard_view found but success_view missing, the message names
        // success_view.
        int id = 0;
        missingId: {
            id = R.id.code_input_view;
            CodeInputView codeInputView = rootView.findViewById(id);
            if (codeInputView == null) {
                break missingId;
            }
            id = R.id.keyboard_view;
            NumKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }
            id = R.id.success_view;
            LinearLayout successView = rootView.findViewById(id);
            if (successView == null) {
                break missingId;
            }
            id = R.id.tv_success;
            TextView tvSuccess = rootView.findViewById(id);
            if (tvSuccess == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the cast requires a FrameLayout root.
            return new ActivityJhmBinding((FrameLayout) rootView, codeInputView, keyboardView, successView, tvSuccess, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
