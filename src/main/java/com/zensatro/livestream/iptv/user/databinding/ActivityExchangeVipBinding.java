/*
 * Holds typed references to the exchange-VIP layout's root LinearLayout and four of its child
 * views. Both inflate methods end in bind. bind looks each view up under the root and builds the
 * object only when all four are found, so every public field is non-null once an instance exists.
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
import com.zensatro.livestream.iptv.user.R;

/** View binding for activity_exchange_vip.xml (written by hand; Gradle generates it elsewhere). */
public final class ActivityExchangeVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flExchangeContainer;

    @NonNull
    public final LinearLayout llContentList;

    @NonNull
    public final LinearLayout llLeftMenu;

    @NonNull
    public final TextView tvMinePoints;

    private ActivityExchangeVipBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flExchangeContainer, @NonNull LinearLayout llContentList, @NonNull LinearLayout llLeftMenu, @NonNull TextView tvMinePoints) {
        this.rootView = rootView;
        this.flExchangeContainer = flExchangeContainer;
        this.llContentList = llContentList;
        this.llLeftMenu = llLeftMenu;
        this.tvMinePoints = tvMinePoints;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExchangeVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExchangeVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the parent only supplies layout parameters.
        // attachToParent true therefore needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_exchange_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExchangeVipBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first view not
        // found. For example, if ll_left_menu is absent, id is R.id.ll_left_menu and the two
        // earlier lookups have already passed.
        int id = 0;
        missingId: {
            id = R.id.fl_exchange_container;
            FrameLayout flExchangeContainer = rootView.findViewById(id);
            if (flExchangeContainer == null) {
                break missingId;
            }
            id = R.id.ll_content_list;
            LinearLayout llContentList = rootView.findViewById(id);
            if (llContentList == null) {
                break missingId;
            }
            id = R.id.ll_left_menu;
            LinearLayout llLeftMenu = rootView.findViewById(id);
            if (llLeftMenu == null) {
                break missingId;
            }
            id = R.id.tv_mine_points;
            TextView tvMinePoints = rootView.findViewById(id);
            if (tvMinePoints == null) {
                break missingId;
            }
            // Throws ClassCastException when the root passed in is not a LinearLayout.
            return new ActivityExchangeVipBinding((LinearLayout) rootView, flExchangeContainer, llContentList, llLeftMenu, tvMinePoints);
        }
        // Reached only through a break out of the labelled block. The label and this string share
        // a name, which Java permits because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
