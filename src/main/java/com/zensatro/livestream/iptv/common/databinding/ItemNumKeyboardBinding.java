/*
 * Binds the number-key item layout to typed fields. inflate builds the view tree and passes it to
 * bind, which looks up the number text and the delete icon by id and wraps them, together with the
 * root, in a holder whose fields never change.
 */
package com.zensatro.livestream.iptv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensatro.livestream.iptv.common.R;

/** View binding for item_num_keyboard.xml (written by hand; Gradle generates it elsewhere). */
public final class ItemNumKeyboardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final ImageView ivDel;

    private ItemNumKeyboardBinding(@NonNull FrameLayout rootView, @NonNull TextView tvNum, @NonNull ImageView ivDel) {
        this.rootView = rootView;
        this.tvNum = tvNum;
        this.ivDel = ivDel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNumKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent's layout params apply without adding
        // the view yet. The view is added below only when asked, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_num_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNumKeyboardBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ItemNumKeyboardBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.tv_num), rootView.findViewById(R.id.iv_del));
    }
}
