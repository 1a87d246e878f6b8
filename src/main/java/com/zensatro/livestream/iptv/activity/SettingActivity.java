/*
 * Settings screen with two focusable grids, one for the player decoder and one for the video
 * scale. Each grid's click stores the chosen item's id, in HelperAgent for the decoder and in
 * SessionManager for the scale, then marks that row selected. populateMenus builds the fixed item
 * lists and highlights the stored choices. Key listeners pass focus between the two grids. Item
 * ids equal their list positions, so a stored id is also used as the row index.
 */
package com.zensatro.livestream.iptv.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvidor.newtv.liveplugin.HelperAgent;
import com.zensatro.livestream.iptv.common.base.BaseDBActivity;
import com.zensatro.livestream.iptv.entity.MenuParentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.leanback.widget.Presenter;

import common.OnItemKeyListener;
import app.ui.LogUtil;
import app.ui.Analytics;
import app.ui.SessionManager;
import core.MenuAdapter;
import core.SettingBinding;
import common.OnItemClickListener;

public class SettingActivity extends BaseDBActivity<SettingBinding> {

    public String tag = getClass().getSimpleName();

    /**
     * Adapter and items for the decoder grid; the list is filled only once, so repeated setup does
     * not duplicate rows.
     */
    public MenuAdapter decoderAdapter;
    public List<MenuParentData> decoderItems = new ArrayList<>();

    /**
     * Adapter and items for the video-scale grid, kept the same way as the decoder pair.
     */
    public MenuAdapter scaleAdapter;
    public List<MenuParentData> scaleItems = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {

        setupAdapters();

        Map<String, Object> map = new HashMap<>();
        map.put("page_name", "设置");
        Analytics.track("page_view", map);
    }

    @Override
    public SettingBinding createBinding() {
        return SettingBinding.inflate(getLayoutInflater());
    }

    /**
     * Adapters are created only when null, so a second call reuses them and only re-registers
     * listeners and reloads data.
     */
    public final void setupAdapters() {

        if (decoderAdapter == null) {
            decoderAdapter = new MenuAdapter(context);
        }

        binding.decoderGrid.setAdapter(decoderAdapter);

        decoderAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, Presenter.ViewHolder viewHolder, int pos) {

                // Move focus over to the scale list
                switch (pos) {

                    // A value of 3 moves focus to the scale grid and consumes the event by
                    // returning true; other values return false so default handling proceeds.
                    case 3:
                        binding.scaleGrid.requestFocus();
                        return true;
                }

                return false;
            }
        });

        decoderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Presenter.ViewHolder viewHolder, Object data) {

                LogUtil.debug(tag, "decode click");

                MenuParentData item = (MenuParentData) data;

                // The item's id, not its position, is stored; they match because ids 0 to 2 follow
                // list order.
                HelperAgent.setDefaultDecoder(item.getId());

                // Marks the clicked row selected and redraws every row so the previous highlight
                // clears.
                decoderAdapter.setSelectedIndex(pos);
                decoderAdapter.notifyDataSetChanged();
            }
        });


        if (scaleAdapter == null) {
            scaleAdapter = new MenuAdapter(context);
        }

        binding.scaleGrid.setAdapter(scaleAdapter);

        scaleAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, Presenter.ViewHolder viewHolder, int pos) {

                // Move focus back to the decoder list
                switch (pos) {

                    // A value of 1 moves focus back to the decoder grid; other values are left to
                    // default handling.
                    case 1:
                        binding.decoderGrid.requestFocus();
                        return true;
                }

                return false;
            }
        });

        scaleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Presenter.ViewHolder viewHolder, Object data) {

                LogUtil.debug(tag, "scale click");

                MenuParentData item = (MenuParentData) data;

                // Stores the scale id, 0 to 3, which also matches the row position.
                SessionManager.getInstance().setVideoScale(item.getId());

                scaleAdapter.setSelectedIndex(pos);
                scaleAdapter.notifyDataSetChanged();
            }
        });

        // Data is loaded last so both adapters and their listeners exist before rows are bound.
        populateMenus();
    }

    public final void populateMenus() {

        if (decoderItems.isEmpty()) {
            decoderItems.add(new MenuParentData(0, "系统解码"));
            decoderItems.add(new MenuParentData(1, "IJK硬解"));
            decoderItems.add(new MenuParentData(2, "IJK软解"));
        }

        // The stored decoder id is used directly as the row index; a negative value is clamped to
        // 0, selecting the first row.
        int decoder = HelperAgent.getDefaultDecoder();

        decoder = decoder < 0 ? 0 : decoder;

        binding.decoderGrid.setSelectedPosition(decoder);

        decoderAdapter.setSelectedIndex(decoder);

        decoderAdapter.setData(decoderItems);
        decoderAdapter.notifyDataSetChanged();

        if (scaleItems.isEmpty()) {
            scaleItems.add(new MenuParentData(0, "全屏拉伸"));
            scaleItems.add(new MenuParentData(1, "原始比例"));
            scaleItems.add(new MenuParentData(2, "4:3"));
            scaleItems.add(new MenuParentData(3, "16:9"));
        }

        // Same clamping as the decoder: e.g. a stored -1 becomes 0, while a stored 3 selects the
        // fourth row.
        int scale = SessionManager.getInstance().getVideoScale();

        scale = scale < 0 ? 0 : scale;

        binding.scaleGrid.setSelectedPosition(scale);

        scaleAdapter.setSelectedIndex(scale);

        scaleAdapter.setData(scaleItems);
        scaleAdapter.notifyDataSetChanged();
    }
}
