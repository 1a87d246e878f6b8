/*
 * Gathers per_fragment_self_build_import's LinearLayout root, a NumKeyboardView, a CodeInputView
 * and a TextView into one holder. Both inflate overloads end in bind, which looks the three views
 * up in order and either returns the holder or throws, naming the first view it could not find.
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
import com.zensatro.livestream.iptv.common.view.CodeInputView;
import com.zensatro.livestream.iptv.common.view.NumKeyboardView;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for per_fragment_self_build_import.xml (written by hand; Gradle generates it elsewhere). */
public final class PerFragmentSelfBuildImportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumKeyboardView keyboardView;

    @NonNull
    public final CodeInputView numberInputView;

    @NonNull
    public final TextView tvImportError;

    private PerFragmentSelfBuildImportBinding(@NonNull LinearLayout rootView, @NonNull NumKeyboardView keyboardView, @NonNull CodeInputView numberInputView, @NonNull TextView tvImportError) {
        this.rootView = rootView;
        this.keyboardView = keyboardView;
        this.numberInputView = numberInputView;
        this.tvImportError = tvImportError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PerFragmentSelfBuildImportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PerFragmentSelfBuildImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true requires a non-null parent,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.per_fragment_self_build_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PerFragmentSelfBuildImportBinding bind(@NonNull View rootView) {
        // id is set before each lookup and before each break, so the thrown message names the
        // absent view and never the starting 0.
        int id = 0;
        missingId: {
            id = R.id.keyboard_view;
            // findViewById returns its generic type, so if the view with this id is not a
            // NumKeyboardView, this assignment throws ClassCastException; the same holds for the
            // CodeInputView below.
            NumKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }
            id = R.id.number_input_view;
            CodeInputView numberInputView = rootView.findViewById(id);
            if (numberInputView == null) {
                break missingId;
            }
            id = R.id.tv_import_error;
            TextView tvImportError = rootView.findViewById(id);
            if (tvImportError == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PerFragmentSelfBuildImportBinding((LinearLayout) rootView, keyboardView, numberInputView, tvImportError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
