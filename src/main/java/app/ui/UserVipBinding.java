/*
 * Binds the views of a user VIP layout to typed fields so callers can reach them without repeated
 * lookups. bind looks up seven children by resource id under the given root in a fixed order,
 * casts each to its widget type, and builds the binding only when all seven are found. The root
 * view itself becomes root and is what getRoot returns. A missing child stops the search and is
 * reported by its resource name.
 */
package app.ui;

import android.view.View;
import android.widget.Space;

import com.zensatro.livestream.iptv.common.scale.ScaleConstraintLayout;
import com.zensatro.livestream.iptv.common.scale.ScaleImageView;
import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.zensatro.livestream.iptv.common.view.RoundImageView;
import com.zensatro.livestream.iptv.user.R;

public final class UserVipBinding implements ViewBinding {
    public final ScaleConstraintLayout root;
    public final ScaleTextView openVipButton;
    public final ScaleTextView loginButton;
    public final RoundImageView avatar;
    public final ScaleImageView avatarLabel;
    public final Space space;
    public final ScaleTextView nameView;
    public final ScaleTextView descView;

    public UserVipBinding(
            ScaleConstraintLayout root,
            ScaleTextView openVipButton,
            ScaleTextView loginButton,
            RoundImageView avatar,
            ScaleImageView avatarLabel,
            Space space,
            ScaleTextView nameView,
            ScaleTextView descView
            ) {
        this.root = root;
        this.openVipButton = openVipButton;
        this.loginButton = loginButton;
        this.avatar = avatar;
        this.avatarLabel = avatarLabel;
        this.space = space;
        this.nameView = nameView;
        this.descView = descView;
    }

    public static UserVipBinding bind(View view) {
        // id is reassigned before every lookup, so when a check fails it still holds the id that
        // was not found, and the exception below names exactly that view.
        int id = R.id.btn_open_vip;
        ScaleTextView btnOpenVip = (ScaleTextView) ViewBindings.findChildViewById(view, id);
        if (btnOpenVip != null) {
            id = R.id.btn_user_login;
            ScaleTextView btnUserLogin = (ScaleTextView) ViewBindings.findChildViewById(view, id);
            if (btnUserLogin != null) {
                id = R.id.im_user_icon;
                RoundImageView imUserIcon = (RoundImageView) ViewBindings.findChildViewById(view, id);
                if (imUserIcon != null) {
                    id = R.id.iv_avatar_label;
                    ScaleImageView ivAvatarLabel = (ScaleImageView) ViewBindings.findChildViewById(view, id);
                    if (ivAvatarLabel != null) {
                        id = R.id.space;
                        // The view with id R.id.space is stored in the space field. The local name
                        // viewStart exists only inside bind.
                        Space viewStart = (Space) ViewBindings.findChildViewById(view, id);
                        if (viewStart != null) {
                            id = R.id.tv_user_name;
                            ScaleTextView tvUserName = (ScaleTextView) ViewBindings.findChildViewById(view, id);
                            if (tvUserName != null) {
                                id = R.id.tv_vip_desc;
                                ScaleTextView tvVipDesc = (ScaleTextView) ViewBindings.findChildViewById(view, id);
                                if (tvVipDesc != null) {

                                    // The root is cast without a check, so a view that is not a
                                    // ScaleConstraintLayout throws ClassCastException even when
                                    // all seven children exist.
                                    return new UserVipBinding((ScaleConstraintLayout) view, btnOpenVip,
                                            btnUserLogin, imUserIcon, ivAvatarLabel, viewStart,
                                            tvUserName, tvVipDesc);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // full package:id/name form for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ScaleConstraintLayout getRoot() {
        return root;
    }

}
