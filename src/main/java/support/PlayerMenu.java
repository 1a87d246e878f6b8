/*
 * Builds a player menu out of TextViews created in code: a row of tabs and a row of items that is
 * rebuilt whenever the tab, the streams or the videos change. The current tab index is shared
 * state: focusing a tab switches the item row, and clicking the third tab asks the callback to
 * open the seek panel. Clicking an item records it as chosen and reports it to the Listener.
 * Stream data and video info may arrive in either order; each one is drawn only when its tab is
 * showing.
 */
package support;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of the older live/VOD page: tabs 线路 (the streams, VOD or live), 选集 (the title's
 * videos) and 进度 (opens the seek panel) over one row of items.
 */
public class PlayerMenu {
    /**
     * Positions 0, 1 and 2 are the values of tab used by showItems and by the click handler.
     */
    private static final String[] TAB_NAMES = {"线路", "选集", "进度"};

    public interface Listener {
        void onStreamSelected(VodStreamData.VodStream stream, int index);

        void onVideoSelected(int index, VodVideoData.VideosInfo videosInfo);
    }

    public interface SeekPanelCallback {
        void onShowSeekPanel();
    }

    private final LinearLayout tabsView;
    private final LinearLayout itemsView;
    private Listener listener;
    private SeekPanelCallback seekPanelCallback;
    /**
     * 0 shows streams, 1 shows videos, and 2 shows no items.
     */
    private int tab;
    private int streamIndex;
    /**
     * Stream rows are built from this list; live lines are converted into VodStream entries when
     * they are stored.
     */
    private final List<VodStreamData.VodStream> streams = new ArrayList<>();
    private VodVideoData videoInfo;
    private int videoIndex;

    /**
     * The panel must contain the menu_tabs and menu_items LinearLayouts; the tabs are built at
     * once, with tab 0 highlighted.
     */
    public PlayerMenu(View menuPanel, Listener listener) {
        this.tabsView = menuPanel.findViewById(R.id.menu_tabs);
        this.itemsView = menuPanel.findViewById(R.id.menu_items);
        this.listener = listener;
        buildTabs();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSeekPanelCallback(SeekPanelCallback callback) {
        this.seekPanelCallback = callback;
    }

    /** VodStreamData or LiveStreamData (live lines are offered as streams of their URL); null clears. */
    public void setStreamData(int index, Object data) {
        // The index is stored before the rows are rebuilt so that the matching row is highlighted;
        // an index outside the list highlights no row.
        streamIndex = index;
        streams.clear();
        if (data instanceof VodStreamData && ((VodStreamData) data).getList() != null) {
            streams.addAll(((VodStreamData) data).getList());
        } else if (data instanceof LiveStreamData && ((LiveStreamData) data).getList() != null) {
            // Each live line becomes a VodStream, with its name as the hd label and its URL as
            // purl, so the listener gets the same type for live and VOD.
            for (LiveStreamData.LiveStream live : ((LiveStreamData) data).getList()) {
                VodStreamData.VodStream s = new VodStreamData.VodStream();
                s.setHd(live.getName());
                s.setPurl(live.getUrl());
                streams.add(s);
            }
        }
        // Rebuilds only if the stream tab is showing; otherwise the rows are built when that tab
        // is opened.
        if (tab == 0) {
            showItems();
        }
    }

    /**
     * The third argument is not read.
     */
    public void setVideoInfo(VodVideoData info, int index, Object unused) {
        videoInfo = info;
        videoIndex = index;
        if (tab == 1) {
            showItems();
        }
    }

    /**
     * Rebuilds the tabs as well as the items so the highlight moves to the new tab; it does not
     * move focus.
     */
    public void selectTab(int tab) {
        this.tab = tab;
        buildTabs();
        showItems();
    }

    /**
     * If the index is past the last item (for example, the seek tab has no items), focus goes to
     * the current tab instead.
     */
    public void focusItem(int index) {
        if (index < itemsView.getChildCount()) {
            itemsView.getChildAt(index).requestFocus();
        } else if (tabsView.getChildCount() > tab) {
            tabsView.getChildAt(tab).requestFocus();
        }
    }

    private void buildTabs() {
        tabsView.removeAllViews();
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView t = item(TAB_NAMES[i], i == tab);
            // Moving focus along the tabs only swaps the item row; the tab colours are recomputed
            // only when the tabs are rebuilt by selectTab.
            t.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && tab != index) {
                    tab = index;
                    showItems();
                }
            });
            t.setOnClickListener(v -> {
                // Only the third tab responds to a click; the first two act on focus alone.
                if (index == 2 && seekPanelCallback != null) {
                    seekPanelCallback.onShowSeekPanel();
                }
            });
            tabsView.addView(t);
        }
    }

    private void showItems() {
        itemsView.removeAllViews();
        if (tab == 0) {
            for (int i = 0; i < streams.size(); i++) {
                final int index = i;
                TextView t = item(streams.get(i).getHd(), i == streamIndex);
                t.setOnClickListener(v -> {
                    // The highlight follows the new index only after the row is next rebuilt.
                    streamIndex = index;
                    if (listener != null) {
                        listener.onStreamSelected(streams.get(index), index);
                    }
                });
                itemsView.addView(t);
            }
        } else if (tab == 1 && videoInfo != null && videoInfo.getVideos() != null) {
            // The click handlers capture this list, so they report the video from the list as it
            // was when the row was built.
            final List<VodVideoData.VideosInfo> videos = videoInfo.getVideos();
            for (int i = 0; i < videos.size(); i++) {
                final int index = i;
                TextView t = item(videos.get(i).getName(), i == videoIndex);
                t.setOnClickListener(v -> {
                    videoIndex = index;
                    if (listener != null) {
                        listener.onVideoSelected(index, videos.get(index));
                    }
                });
                itemsView.addView(t);
            }
        }
    }

    /**
     * The chosen item is drawn in gold and the rest in white; the text size is in sp, and the
     * padding is raw pixels that are not scaled.
     */
    private TextView item(String text, boolean chosen) {
        TextView t = new TextView(tabsView.getContext());
        t.setText(text);
        t.setTextSize(16);
        t.setTextColor(chosen ? Color.parseColor("#FFD36F") : Color.WHITE);
        t.setPadding(24, 12, 24, 12);
        t.setFocusable(true);
        t.setBackgroundResource(R.drawable.older_player_item_bg);
        return t;
    }
}
