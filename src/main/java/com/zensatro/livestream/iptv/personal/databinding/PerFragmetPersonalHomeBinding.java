/*
 * Gathers per_fragmet_personal_home's LinearLayout root, two tab TextViews and a ViewPager2 into
 * one holder. The one-argument inflate delegates to the three-argument one, which inflates the
 * layout and hands its root to bind. bind looks the views up in order and either returns the
 * holder or throws, naming the first absent one.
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
import androidx.viewpager2.widget.ViewPager2;
import com.zensatro.livestream.iptv.personal.R;

/** View binding for per_fragmet_personal_home.xml (written by hand; Gradle generates it elsewhere). */
public final class PerFragmetPersonalHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView leftTab;

    @NonNull
    public final TextView rightTab;

    @NonNull
    public final ViewPager2 viewPager;

    private PerFragmetPersonalHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView leftTab, @NonNull TextView rightTab, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PerFragmetPersonalHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root has no layout params from a container until the caller places
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PerFragmetPersonalHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params; when attachToParent is true it must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.per_fragmet_personal_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PerFragmetPersonalHomeBinding bind(@NonNull View rootView) {
        // id always holds the view currently sought, so the 0 here is never used; if only
        // view_pager is absent, the message ends with id/view_pager.
        int id = 0;
        missingId: {
            id = R.id.left_tab;
            TextView leftTab = rootView.findViewById(id);
            if (leftTab == null) {
                break missingId;
            }
            id = R.id.right_tab;
            TextView rightTab = rootView.findViewById(id);
            if (rightTab == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PerFragmetPersonalHomeBinding((LinearLayout) rootView, leftTab, rightTab, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
