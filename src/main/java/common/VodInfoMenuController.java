/*
 * Builds the tabs and items of a player menu panel as text views in two LinearLayouts, rebuilding
 * them from the stored state on each change. Callers store stream and episode data with the
 * setters, then call refresh or selectTab. Focusing a tab switches the shown items. Episode clicks
 * post a SwitchExposeEvent, while line and feedback clicks go to the menu listener. Feedback types
 * are fetched on the first refresh and fill the feedback tab when they arrive, and after each
 * rebuild of the items the optional event listener is told.
 */
package common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.event.SwitchExposeEvent;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.ui.EventBusHelper;

/**
 * The menu of the older VOD player (VodBottomControlViewNew): tabs 反馈 (feedback), 选集
 * (episodes) and 线路 (stream lines) over one row of items. Picking an episode posts a
 * {@link SwitchExposeEvent}; a line or a feedback type goes to the {@link OnMenuListener}.
 * Menu type 2 (a film) has no 选集 tab.
 */
public class VodInfoMenuController {
    public static final int TAB_FEEDBACK = 0;
    public static final int TAB_EPISODES = 1;
    public static final int TAB_LINES = 2;
    private static final String[] TAB_NAMES = {"反馈", "选集", "线路"};

    public interface OnMenuListener {
        void onStreamSelected(VodStreamData.VodStream stream, int index);

        void onFeedbackClick(int currentStream, FeedBackBean feedBackBean, int videoIndex);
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
     * Starts at 1. When set to 2, the episodes tab is left out and the episodes tab falls back to
     * lines.
     */
    private int menuType = 1;
    /**
     * The tab to show. It starts on episodes and changes through selectTab, tab focus, or the
     * menu-type fallback.
     */
    private int tab = TAB_EPISODES;
    private int streamIndex;
    private VodStreamData streamData;
    private VodInfoData videoData;
    private int videoIndex;
    private List<FeedBackBean> feedbacks = new ArrayList<>();
    /**
     * Guards the feedback fetch. A failed fetch clears it, so the next refresh tries again.
     */
    private boolean feedbackRequested;

    public VodInfoMenuController(View menuPanel, Context context) {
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

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setStreamData(int streamIndex, VodStreamData streamData) {
        this.streamIndex = streamIndex;
        this.streamData = streamData;
    }

    public void setVideoData(VodInfoData videoData, int videoIndex, VodInfoData.Videos current) {
        this.videoData = videoData;
        this.videoIndex = videoIndex;
    }

    public void selectVideo(int position, VodInfoData.Videos current) {
        this.videoIndex = position;
        // Redraws only while episodes are showing, to move the highlight; otherwise the highlight
        // is drawn at the next showItems.
        if (tab == TAB_EPISODES) {
            showItems();
        }
    }

    /** Shows the tab's items and focuses the chosen one (the current episode or line). */
    public void selectTab(int tab) {
        this.tab = tab;
        refresh();
        // Read after refresh, because refresh may switch a film from episodes to lines:
        // selectTab(1) with menuType 2 focuses streamIndex. The feedback tab focuses its first
        // item.
        int focus = this.tab == TAB_EPISODES ? videoIndex : this.tab == TAB_LINES ? streamIndex : 0;
        // An index past the last child, as with an empty list, focuses nothing.
        if (focus < itemsView.getChildCount()) {
            itemsView.getChildAt(focus).requestFocus();
        }
    }

    /** Builds the tabs and the current tab's items again; fetches the feedback types once. */
    public void refresh() {
        if (!feedbackRequested) {
            feedbackRequested = true;
            ULiveTvDataRepository.getInstance().getVodFeedbackList(new DataCallback<List<FeedBackBean>>() {
                @Override
                public void onSuccess(List<FeedBackBean> list) {
                    // A null list becomes an empty one, so showItems can loop over it.
                    feedbacks = list == null ? new ArrayList<>() : list;
                    // The reply can arrive after the menu was drawn, so the feedback items are
                    // redrawn only if that tab is showing.
                    if (tab == TAB_FEEDBACK) {
                        showItems();
                    }
                }

                @Override
                public void onFail(int code, String info) {
                    feedbackRequested = false;
                }
            });
        }
        // A film has no episodes tab, so it shows lines instead.
        if (tab == TAB_EPISODES && menuType == 2) {
            tab = TAB_LINES;
        }
        tabsView.removeAllViews();
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Skipping a tab leaves the indexes fixed, so index still matches TAB_FEEDBACK,
            // TAB_EPISODES or TAB_LINES.
            if (i == TAB_EPISODES && menuType == 2) {
                continue;
            }
            final int index = i;
            TextView t = VodMenuController.item(context, TAB_NAMES[i], i == tab);
            t.setOnFocusChangeListener((v, hasFocus) -> {
                // Focusing a tab switches to it. Focusing the current tab is skipped, which avoids
                // a rebuild.
                if (hasFocus && tab != index) {
                    tab = index;
                    showItems();
                }
            });
            tabsView.addView(t);
        }
        showItems();
    }

    private void showItems() {
        // Items are rebuilt from scratch, so each click handler captures the current data.
        itemsView.removeAllViews();
        if (tab == TAB_EPISODES && videoData != null) {
            List<VodInfoData.Videos> videos = videoData.getVideos();
            for (int i = 0; i < videos.size(); i++) {
                final int position = i;
                // Labels use each video's episode order, so an eporder of 3 gives 第3集. The
                // highlight follows videoIndex.
                TextView t = VodMenuController.item(context, "第" + videos.get(i).getEporder() + "集", i == videoIndex);
                // The video is looked up again at click time. videoIndex is not changed here, only
                // through selectVideo.
                t.setOnClickListener(v -> EventBusHelper.post(new SwitchExposeEvent(position, videoData.getVideos().get(position))));
                itemsView.addView(t);
            }
        } else if (tab == TAB_LINES && streamData != null && streamData.getList() != null) {
            for (int i = 0; i < streamData.getList().size(); i++) {
                final int position = i;
                // Each list element is cast to VodStream.
                final VodStreamData.VodStream stream = (VodStreamData.VodStream) streamData.getList().get(i);
                TextView t = VodMenuController.item(context, stream.getHd(), i == streamIndex);
                t.setOnClickListener(v -> {
                    // Updates the chosen line before the listener runs, so later feedback clicks
                    // report the new index. The highlight changes only when the items are rebuilt.
                    streamIndex = position;
                    if (menuListener != null) {
                        menuListener.onStreamSelected(stream, position);
                    }
                });
                itemsView.addView(t);
            }
        } else if (tab == TAB_FEEDBACK) {
            // Feedback items are never highlighted. Each one reports the current line and episode
            // indexes along with its type.
            for (final FeedBackBean bean : feedbacks) {
                TextView t = VodMenuController.item(context, bean.getName(), false);
                t.setOnClickListener(v -> {
                    if (menuListener != null) {
                        menuListener.onFeedbackClick(streamIndex, bean, videoIndex);
                    }
                });
                itemsView.addView(t);
            }
        }
        // Runs after every rebuild of the items, including when feedback arrives late.
        if (eventListener != null) {
            eventListener.onEvent();
        }
    }
}
