/*
 * Puts a history fragment and a favorites fragment in one container and switches between them from
 * two side tabs, using focus and D-pad keys. onCreate finds the views, attaches the listeners and
 * calls setupTabs. setupTabs adds both fragments with favorites hidden, reads the "index" extra to
 * pick the starting tab, and focuses that tab. When a tab gains focus, onFocusChange calls
 * switchTab, which shows one fragment, hides the other and logs a page_view event. currentTab
 * holds the shown index, so a repeat request for the same tab does nothing. Right moves focus into
 * the current fragment's list; down on history and up on favorites switch fragments and restyle
 * both tabs.
 */
package com.zensatro.livestream.iptv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.Analytics;
import app.ui.LogUtil;
import common.FavoritesFragment;
import common.HistoryFragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * 观看历史与我的收藏页面
 */
public class HistoryCollectActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener {
    public LinearLayout historyTab, favoritesTab;
    public TextView historyLabel, favoritesLabel;
    public ImageView historyIcon, favoritesIcon;
    /**
     * Created in createFragments; switchTab and onKey use both fragments, so setupTabs must run
     * before any focus or key event.
     */
    public FavoritesFragment favoritesFragment;
    public HistoryFragment historyFragment;

    /**
     * index 0 opens history and 1 opens favorites; setupTabs turns values above 1 into 0.
     */
    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, HistoryCollectActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Starts at 0 to match the history fragment that setupTabs leaves visible, so switchTab(0) at
     * start returns early.
     */
    public int currentTab = 0;

    public final void setupTabs() {
        createFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added once and only shown or hidden afterwards, so neither is rebuilt
        // on a switch.
        transaction.add(R.id.fragment_container, favoritesFragment, FavoritesFragment.class.getSimpleName()).
                add(R.id.fragment_container, historyFragment, HistoryFragment.class.getSimpleName()).
                hide(favoritesFragment);

        transaction.commit();
        Intent intent = getIntent();
        int defaultTab = intent.getIntExtra("index", 0);
        // e.g. index 5 becomes 0, while index 1 stays 1.
        defaultTab = defaultTab > 1 ? 0 : defaultTab;
        // 历史 收藏
        if (defaultTab == 0) {
            // Gaining focus runs onFocusChange, which styles the history tab and calls
            // switchTab(0).
            historyTab.requestFocus();
        } else {
            // 收藏
            historyLabel.setTextColor(activity.getResources().getColor(2131034339));
            historyIcon.setImageResource(2131165439);
            favoritesTab.requestFocus();
            // Not yet in the window, the tab may refuse the focus; it asks again once attached.
            favoritesTab.post(favoritesTab::requestFocus);
        }
        // Switches the fragment without waiting for the focus callback; for index 0 it returns at
        // once because currentTab is already 0.
        switchTab(defaultTab);
        // Logs the history page view on every open; opening on favorites also logs the favorites
        // event from switchTab.
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", "观看历史");
        Analytics.onEvent("page_view", map);
    }

    public final void createFragments() {
        // 初始化要展示的 Fragment 实例
        favoritesFragment = new FavoritesFragment();
        historyFragment = new HistoryFragment();
    }

    /**
     * Gives focus back to the tab that currentTab marks; any other value leaves focus unchanged.
     */
    public void focusCurrentTab() {
        if (currentTab == 0) {
            historyTab.requestFocus();
        } else if (currentTab == 1) {
            favoritesTab.requestFocus();
        }
    }

    public final void switchTab(int position) {
        // Repeated focus events and key presses for the shown tab stop here, so the transaction is
        // not committed and the page view is not logged again.
        if (currentTab == position) {
            return;
        }
        currentTab = position;

        try {
            LogUtil.trace(getPageName() + "==do " + "switchFragment===" + position);

            // commitAllowingStateLoss lets the switch go through after the activity state has been
            // saved, where commit would throw.
            if (position == 0) {
                // 切回历史
                getSupportFragmentManager().beginTransaction().hide(favoritesFragment)
                        .show(historyFragment)
                        .commitAllowingStateLoss();

                Map<String, Object> map = new HashMap<>();
                map.put("page_name", "观看历史");
                Analytics.onEvent("page_view", map);
            } else if (position == 1) {
                // 在两个 Fragment 之间切换显示
                getSupportFragmentManager().beginTransaction().show(favoritesFragment)
                        .hide(historyFragment)
                        .commitAllowingStateLoss();
                Map<String, Object> map = new HashMap<>();
                map.put("page_name", "我的收藏");

                Analytics.onEvent("page_view", map);
            }

        } catch (Exception e) {
            // Any failure in a transaction is logged with its stack trace and the tab index stays
            // as already set.
            LogUtil.trace("fail " + "switchFragment===" + Log.getStackTraceString(e));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_history_new);
        historyTab = findViewById(R.id.tab_history);
        favoritesTab = findViewById(R.id.tab_collect);
        historyLabel = findViewById(R.id.label_history);
        favoritesLabel = findViewById(R.id.label_collect);
        historyIcon = findViewById(R.id.icon_history);
        favoritesIcon = findViewById(R.id.icon_collect);
        historyTab.setOnFocusChangeListener(this);
        favoritesTab.setOnFocusChangeListener(this);
        historyTab.setOnKeyListener(this);
        favoritesTab.setOnKeyListener(this);
        setupTabs();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus does anything here; the leaving tab's look is changed by onKey as it
        // hands focus away.
        switch (v.getId()) {
            case R.id.tab_history:
                if (hasFocus) {
                    historyTab.setBackgroundResource(R.mipmap.menu_history_collect_item_ready_bg);
                    historyLabel.setTextColor(activity.getResources().getColor(R.color.hx_ffffff));
                    historyIcon.setImageResource(R.mipmap.ic_history_ready);
                    switchTab(0);
                }
                break;
            case R.id.tab_collect:
                if (hasFocus) {
                    favoritesTab.setBackgroundResource(R.mipmap.menu_history_collect_item_ready_bg);
                    favoritesLabel.setTextColor(activity.getResources().getColor(R.color.hx_ffffff));
                    favoritesIcon.setImageResource(R.mipmap.ic_collect_ready);
                    switchTab(1);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.tab_history:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // 右键跳转到右侧列表
                    if (historyFragment.isEmpty()) {
                        return true;
                    }

                    historyTab.setBackgroundResource(R.drawable.menu_history_collect_item_focus_selector);
                    historyLabel.setTextColor(activity.getResources().getColor(R.color.hx_dfdfdf));
                    historyIcon.setImageResource(R.drawable.ic_history_focus);
                    // Returning true keeps the framework from moving focus itself, so focus goes
                    // only where focusList puts it.
                    historyFragment.focusList();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    favoritesTab.setBackgroundResource(R.mipmap.menu_history_collect_item_ready_bg);
                    favoritesLabel.setTextColor(activity.getResources().getColor(R.color.hx_ffffff));
                    favoritesIcon.setImageResource(R.mipmap.ic_collect_ready);
                    // This branch falls through to return false, so the framework still handles
                    // the down key after the switch.
                    switchTab(1);

                    // 恢复起始点击按钮
                    historyLabel.setTextColor(activity.getResources().getColor(2131034339));
                    historyIcon.setImageResource(2131165439);
                }
                break;
            case R.id.tab_collect:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // 右键跳转到右侧列表
                    favoritesTab.setBackgroundResource(R.drawable.menu_history_collect_item_focus_selector);
                    favoritesLabel.setTextColor(activity.getResources().getColor(R.color.hx_dfdfdf));
                    favoritesIcon.setImageResource(R.drawable.ic_collect_focus);

                    // Unlike the history tab, this hands focus to the list without first checking
                    // whether it is empty.
                    favoritesFragment.focusList();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    historyTab.setBackgroundResource(R.mipmap.menu_history_collect_item_ready_bg);
                    historyLabel.setTextColor(activity.getResources().getColor(R.color.hx_ffffff));
                    historyIcon.setImageResource(R.mipmap.ic_history_ready);
                    switchTab(0);

                    // 恢复起始点击按钮
                    favoritesLabel.setTextColor(activity.getResources().getColor(2131034339));
                    // Resets the favorites tab's label and icon as focus leaves it going up.
                    favoritesIcon.setImageResource(R.mipmap.ic_collect_default);
                }

                break;
        }
        // Keys not handled above, including every ACTION_UP, go on to the default handling.
        return false;
    }
}
