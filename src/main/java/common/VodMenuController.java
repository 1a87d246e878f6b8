/*
 * Builds the tabs and items of the detail page player's menu as text views in two LinearLayouts,
 * from the stream and episode data set on it. show rebuilds both and focuses the chosen item,
 * while focusing a tab rebuilds only the items. Episode and line clicks go to the menu listener,
 * and the optional event listener is told after each rebuild of the items. item also styles the
 * entries of VodInfoMenuController.
 */
package common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;

import java.util.List;

/**
 * The menu of the detail page's player (widget/VodBottomControlView): tabs 选集 (episodes, only
 * for more than one) and 线路 (stream lines) over one row of items. A picked episode or line goes
 * to the {@link OnMenuListener}.
 */
public class VodMenuController {
    private static final String[] TAB_NAMES = {"选集", "线路"};

    public interface OnMenuListener {
        void onStreamSelected(VodStreamData.VodStream stream, int index);

        void onVideoSelected(int index, VodVideoData.VideosInfo video);
    }

    public interface OnMenuEventListener {
        void onEvent();
    }

    private final Context context;
    private final LinearLayout tabsView;
    private final LinearLayout itemsView;
    private OnMenuListener menuListener;
    private OnMenuEventListener eventListener;
    /**
     * 0 is episodes and 1 is lines, matching the indexes of TAB_NAMES; the menu starts on lines.
     */
    private int tab = 1;
    private int streamIndex;
    private VodStreamData streamData;
    private VodVideoData videoData;
    private int videoIndex;

    public VodMenuController(View menuPanel, Context context) {
        this.context = context;
        this.tabsView = menuPanel.findViewById(R.id.menu_tabs);
        this.itemsView = menuPanel.findViewById(R.id.menu_items);
    }

    public void setOnMenuListener(OnMenuListener listener) {
        this.menuListener = listener;
    }

    public void setOnMenuEventListener(OnMenuEventListener listener) {
        this.eventListener = listener;
    }

    public void setStreamData(int streamIndex, VodStreamData streamData) {
        this.streamIndex = streamIndex;
        this.streamData = streamData;
    }

    public void setVideoData(VodVideoData videoData, int videoIndex) {
        this.videoData = videoData;
        this.videoIndex = videoIndex;
    }

    public void selectVideo(int position) {
        // Only stores the index. The highlight moves at the next show or tab switch.
        this.videoIndex = position;
    }

    private boolean hasEpisodes() {
        // A single video counts as no episodes, so a one-episode title shows only the lines tab.
        return videoData != null && videoData.getVideos() != null && videoData.getVideos().size() > 1;
    }

    /** Builds the tabs and the current tab's items, and focuses the chosen item. */
    public void show() {
        if (!hasEpisodes()) {
            // Without episodes the episodes tab cannot be shown, so lines is forced.
            tab = 1;
        }
        tabsView.removeAllViews();
        // Starts at 1 to skip the episodes tab when there are no episodes.
        for (int i = hasEpisodes() ? 0 : 1; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView t = item(context, TAB_NAMES[i], i == tab);
            t.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && tab != index) {
                    tab = index;
                    showItems();
                }
            });
            tabsView.addView(t);
        }
        showItems();
        // With 5 episodes and videoIndex 2 on tab 0, the third item gets focus. On the lines tab
        // the stream index is used.
        int focus = tab == 0 ? videoIndex : streamIndex;
        if (focus < itemsView.getChildCount()) {
            itemsView.getChildAt(focus).requestFocus();
        }
    }

    private void showItems() {
        itemsView.removeAllViews();
        if (tab == 0 && hasEpisodes()) {
            final List<VodVideoData.VideosInfo> videos = videoData.getVideos();
            for (int i = 0; i < videos.size(); i++) {
                final int position = i;
                // Labels count from 1 by list position, whereas VodInfoMenuController uses
                // eporder.
                TextView t = item(context, "第" + (i + 1) + "集", i == videoIndex);
                // A click here does not change videoIndex; the caller moves it with selectVideo.
                t.setOnClickListener(v -> {
                    if (menuListener != null) {
                        menuListener.onVideoSelected(position, videos.get(position));
                    }
                });
                itemsView.addView(t);
            }
        } else if (tab == 1 && streamData != null && streamData.getList() != null) {
            for (int i = 0; i < streamData.getList().size(); i++) {
                final int position = i;
                final VodStreamData.VodStream stream = streamData.getList().get(i);
                TextView t = item(context, stream.getHd(), i == streamIndex);
                t.setOnClickListener(v -> {
                    // Stores the chosen line before telling the listener. The highlight updates at
                    // the next rebuild.
                    streamIndex = position;
                    if (menuListener != null) {
                        menuListener.onStreamSelected(stream, position);
                    }
                });
                itemsView.addView(t);
            }
        }
        if (eventListener != null) {
            eventListener.onEvent();
        }
    }

    /** One tab or item of the older players' menus (also VodInfoMenuController's). */
    static TextView item(Context context, String text, boolean chosen) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(16);
        // The chosen entry is drawn in #FFD36F and the rest in white.
        t.setTextColor(chosen ? Color.parseColor("#FFD36F") : Color.WHITE);
        // setTextSize(16) is in sp, while these padding values are raw pixels.
        t.setPadding(24, 12, 24, 12);
        // Focusable, so the remote can move between entries and the tab focus listeners fire.
        t.setFocusable(true);
        t.setBackgroundResource(R.drawable.older_player_item_bg);
        t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }
}
