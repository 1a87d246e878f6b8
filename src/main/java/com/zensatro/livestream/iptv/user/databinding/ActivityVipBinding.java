/*
 * Collects typed references to the ten child views of the VIP screen layout under its FrameLayout
 * root, among them a TvVerticalGridView and a PagLoadingView. Either inflate method ends in bind.
 * bind searches the root for each ID in turn and constructs the object only if all ten are
 * present, so no public field is null.
 */
package com.zensatro.livestream.iptv.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.common.loading.PagLoadingView;
import com.zensatro.livestream.iptv.user.R;

/** View binding for activity_vip.xml (written by hand; Gradle generates it elsewhere). */
public final class ActivityVipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TvVerticalGridView goodsGridView;

    @NonNull
    public final PagLoadingView loadView;

    @NonNull
    public final TextView loginButton;

    @NonNull
    public final FrameLayout noLoginView;

    @NonNull
    public final TextView payType1View;

    @NonNull
    public final TextView payType2View;

    @NonNull
    public final ImageView payTypeDescImage;

    /**
     * Bound from R.id.iv_qr_code. The two text fields after it come from R.id.tv_user_name and
     * R.id.tv_vip_info, not from IDs that match their field names.
     */
    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView vipInfoText;

    /**
     * Only bind calls this, after all ten lookups have returned non-null views.
     */
    private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull TvVerticalGridView goodsGridView, @NonNull PagLoadingView loadView, @NonNull TextView loginButton, @NonNull FrameLayout noLoginView, @NonNull TextView payType1View, @NonNull TextView payType2View, @NonNull ImageView payTypeDescImage, @NonNull ImageView qrCodeImage, @NonNull TextView userNameText, @NonNull TextView vipInfoText) {
        this.rootView = rootView;
        this.goodsGridView = goodsGridView;
        this.loadView = loadView;
        this.loginButton = loginButton;
        this.noLoginView = noLoginView;
        this.payType1View = payType1View;
        this.payType2View = payType2View;
        this.payTypeDescImage = payTypeDescImage;
        this.qrCodeImage = qrCodeImage;
        this.userNameText = userNameText;
        this.vipInfoText = vipInfoText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters stay unresolved and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, this returns the layout root rather than the parent, and
        // bind depends on that to cast it to FrameLayout. attachToParent true requires a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it still holds the failing ID. For
        // instance, if pay_type2_view is missing, the first five lookups have passed and the
        // message names pay_type2_view.
        int id = 0;
        missingId: {
            id = R.id.goods_grid_view;
            TvVerticalGridView goodsGridView = rootView.findViewById(id);
            if (goodsGridView == null) {
                break missingId;
            }
            id = R.id.load_view;
            PagLoadingView loadView = rootView.findViewById(id);
            if (loadView == null) {
                break missingId;
            }
            // The ID here is btn_login while the field is loginButton, so searching the layout for
            // the field name will not find this view.
            id = R.id.btn_login;
            TextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.no_login_view;
            FrameLayout noLoginView = rootView.findViewById(id);
            if (noLoginView == null) {
                break missingId;
            }
            id = R.id.pay_type1_view;
            TextView payType1View = rootView.findViewById(id);
            if (payType1View == null) {
                break missingId;
            }
            id = R.id.pay_type2_view;
            TextView payType2View = rootView.findViewById(id);
            if (payType2View == null) {
                break missingId;
            }
            id = R.id.iv_pay_type_desc;
            ImageView payTypeDescImage = rootView.findViewById(id);
            if (payTypeDescImage == null) {
                break missingId;
            }
            id = R.id.iv_qr_code;
            ImageView qrCodeImage = rootView.findViewById(id);
            if (qrCodeImage == null) {
                break missingId;
            }
            id = R.id.tv_user_name;
            TextView userNameText = rootView.findViewById(id);
            if (userNameText == null) {
                break missingId;
            }
            id = R.id.tv_vip_info;
            TextView vipInfoText = rootView.findViewById(id);
            if (vipInfoText == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the FrameLayout cast throws
            // ClassCastException for any other root type.
            return new ActivityVipBinding((FrameLayout) rootView, goodsGridView, loadView, loginButton, noLoginView, payType1View, payType2View, payTypeDescImage, qrCodeImage, userNameText, vipInfoText);
        }
        // Reached only by a break. getResourceName turns id into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
