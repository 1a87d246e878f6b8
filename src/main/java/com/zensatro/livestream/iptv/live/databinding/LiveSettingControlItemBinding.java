/*
 * Gathers the four views of one live settings control item, two ImageViews and two TextViews,
 * under their LinearLayout root into one holder. inflate creates the layout and passes its root to
 * bind, which looks each view up by id and either builds the holder or throws. Callers keep the
 * holder and read its public fields rather than searching the tree again.
 */
package com.zensatro.livestream.iptv.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.live.R;

/**
 * View binding of layout live_setting_control_item (written by hand: Gradle generates it elsewhere).
 */
public final class LiveSettingControlItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivIcon;
    public final ImageView ivMore;
    public final TextView tvAttrName;
    public final TextView tvName;

    private LiveSettingControlItemBinding(LinearLayout rootView, ImageView ivIcon, ImageView ivMore,
                                          TextView tvAttrName, TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivMore = ivMore;
        this.tvAttrName = tvAttrName;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent while attaching false lets the root take layout params suited to the
     * parent without being added yet; if attachToParent is true, parent must be non-null because
     * addView is called on it.
     */
    public static LiveSettingControlItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_setting_control_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LiveSettingControlItemBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup fails it still holds that view's
        // id; for example, if only tv_attr_name is absent, the message ends with id/tv_attr_name.
        int id = R.id.iv_icon;
        ImageView ivIcon = view.findViewById(id);
        if (ivIcon != null) {
            id = R.id.iv_more;
            ImageView ivMore = view.findViewById(id);
            if (ivMore != null) {
                id = R.id.tv_attr_name;
                TextView tvAttrName = view.findViewById(id);
                if (tvAttrName != null) {
                    id = R.id.tv_name;
                    TextView tvName = view.findViewById(id);
                    if (tvName != null) {
                        // The root must itself be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new LiveSettingControlItemBinding((LinearLayout) view, ivIcon, ivMore, tvAttrName, tvName);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
