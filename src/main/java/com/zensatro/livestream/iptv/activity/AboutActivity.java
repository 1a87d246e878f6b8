/*
 * Shows the about screen as a list of two entries, user agreement and privacy policy, in an
 * AboutAdapter. Clicking position 0 or 1 opens AgreementActivity with a fixed title and URL.
 * AgreementActivity then picks its text by title. The activity also times each visible period: the
 * start time is set when the binding is created and again on every resume. Each pause reports the
 * elapsed seconds, rounded up, as a page_view event.
 */
package com.zensatro.livestream.iptv.activity;

import android.view.View;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.base.BaseDBActivity;
import com.zensatro.livestream.iptv.entity.AboutData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.AboutAdapter;
import support.ActivityAboutBinding;
import support.BaseListAdapter;
import app.ui.Analytics;
import app.ui.LogUtil;
import support.OnItemClickListener;
import support.OnItemLongClickListener;

public class AboutActivity extends BaseDBActivity<ActivityAboutBinding> {
    /**
     * Log tag used by the click listener through getTag().
     */
    public static String TAG = "AboutActivity";
    public static String getTag() {
        return TAG;
    }

    /**
     * loadItems inserts at indexes 0 and 1, so each call adds two more entries to this same list.
     */
    public List<AboutData> items = new ArrayList<>();
    public AboutAdapter adapter;

    public long startTime;
    public long pauseTime;

    @Override
    public void initViews() {
        // The header view is hidden on this screen.
        binding.headerView.setVisibility(View.GONE);
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> parma = new HashMap<>();
            parma.put("page_name", "about");
            // Division by 1000f keeps fractions, then ceil rounds up: 2500 ms gives 2.5, reported
            // as 3; 0 ms gives 0.
            parma.put("druation", (int) Math.ceil((pauseTime - startTime) / 1000f));
            // Any exception while building or sending the report is swallowed, so pausing never
            // fails because of analytics.
            Analytics.report("page_view", parma);
        } catch (Exception ignored) {
        }
    }

    @Override
    public ActivityAboutBinding createBinding() {
        // startTime is set here and again on every resume, so each pause measures from the last
        // resume.
        startTime = System.currentTimeMillis();
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    public final void setupAdapter() {
        // An existing adapter is reused, so repeated setup keeps the same instance.
        if (adapter == null) {
            adapter = new AboutAdapter(context);
        }

        binding.aboutList.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, BaseListAdapter.ViewHolder holder, int position) {
                // Returns true only at position 3, so long presses at other positions are not
                // consumed.
                return position == 3;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View mview, int position, BaseListAdapter.ViewHolder viewholder, Object extra) {
                LogUtil.log(AboutActivity.getTag(), "about click" + position);
                // Both entries pass the same URL. AgreementActivity chooses its text by comparing
                // the title, so these title strings must match its checks exactly.
                if (position == 0) {
                    AgreementActivity.launch(AboutActivity.this, "示例用户协议", "http://cdn.media.example/default/user_agreement.txt");
                } else if (position == 1) {
                    AgreementActivity.launch(AboutActivity.this, "示例隐私政策", "http://cdn.media.example/default/user_agreement.txt");
                }
            }
        });
        loadItems();
    }

    public final void loadItems() {
        items.add(0, new AboutData(getString(R.string.user_agreement1), ""));
        items.add(1, new AboutData(getString(R.string.privacy_agreement1), ""));
        // setData followed by notifyDataSetChanged redraws the list with the two new rows.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }
}
