/*
 * Gives typed access to the QR-code screen layout: its root LinearLayout, the image view for the
 * code and the text view for its URL. inflate reads the layout and passes the result to bind,
 * which checks both child IDs in order before it creates the instance.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensatro.livestream.iptv.user.R;

/** View binding for activity_jf_qr_code.xml (written by hand; Gradle generates it elsewhere). */
public final class ActivityJfQrCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final TextView tvQrCodeUrl;

    private ActivityJfQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvQrCodeUrl) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.tvQrCodeUrl = tvQrCodeUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJfQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJfQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false resolves the root's layout parameters against it
        // without adding it. The explicit addView then attaches the view only on request, and that
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_jf_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJfQrCodeBinding bind(@NonNull View rootView) {
        // The ID assigned last is the one reported on failure. With iv_qr_code present but
        // tv_qr_code_url absent, the exception names tv_qr_code_url.
        int id = 0;
        missingId: {
            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }
            id = R.id.tv_qr_code_url;
            TextView tvQrCodeUrl = rootView.findViewById(id);
            if (tvQrCodeUrl == null) {
                break missingId;
            }
            // A root of any class other than LinearLayout makes this cast throw.
            return new ActivityJfQrCodeBinding((LinearLayout) rootView, ivQrCode, tvQrCodeUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
