/*
 * Opens a screen whose view comes from FollowUsBinding and logs a "page_view" analytics event with
 * its page name when the views are set up.
 */
package com.zensatro.livestream.iptv.activity;

import android.content.Context;
import android.content.Intent;

import com.zensatro.livestream.iptv.common.base.BaseDBActivity;

import java.util.HashMap;
import java.util.Map;

import core.FollowUsBinding;
import app.ui.Analytics;

public class FollowUsActivity extends BaseDBActivity<FollowUsBinding> {

    /**
     * Starts the screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", "客服");
        Analytics.track("page_view", map);
    }

    @Override
    public FollowUsBinding createBinding() {
        return FollowUsBinding.inflate(getLayoutInflater());
    }
}
