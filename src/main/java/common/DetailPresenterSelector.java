/*
 * Picks a built-in header presenter for DetailHeaderData and a ListRowPresenter for everything
 * else. The header is built in code: a focusable play window, three text lines and a row of
 * episode buttons. User actions become EventBus posts: FullScreenEvent on a click,
 * FullScreenRequest on a focus change, SwitchExiposeEvent on an episode, and HideSurface when
 * focus leaves the header for the grid. BackRequest and HeaderFocus events pull focus back to the
 * window. The selector registers with the bus when constructed, so release must be called to
 * unregister it.
 */
package common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;
import com.zensatro.livestream.iptv.entity.HeaderFocus;
import com.zensatro.livestream.iptv.event.BackRequest;
import com.zensatro.livestream.iptv.event.FullScreenEvent;
import com.zensatro.livestream.iptv.event.FullScreenRequest;
import com.zensatro.livestream.iptv.event.HideSurface;
import com.zensatro.livestream.iptv.event.SwitchExiposeEvent;
import com.zensatro.livestream.iptv.model.pagedata.DetailHeaderData;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.ui.EventBusHelper;
import support.ScaleAdapter;

/**
 * The rows of the older detail page (VodVideoInfoActivity): its header (a play window the page's
 * player lies over, the title's texts and its episodes) and the recommendation rows under it.
 * OK on the window asks for full screen; an episode asks for a switch; focus leaving the header
 * for a row below asks the page to hide its player.
 */
public class DetailPresenterSelector extends PresenterSelector {
    private final Activity activity;
    private final HeaderPresenter headerPresenter = new HeaderPresenter();
    private final ListRowPresenter rowPresenter = new ListRowPresenter();
    private VodVideoData videoData;
    /**
     * The window of the most recently bound header. It is null until a header binds, and until
     * then focus requests do nothing.
     */
    private View playWindow;

    public DetailPresenterSelector(Activity activity) {
        this.activity = activity;
        EventBusHelper.register(this);
    }

    public void setVideoData(VodVideoData videoData) {
        this.videoData = videoData;
    }

    public void release() {
        EventBusHelper.unregister(this);
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Any item that is not DetailHeaderData goes to the row presenter, null included.
        return item instanceof DetailHeaderData ? headerPresenter : rowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{headerPresenter, rowPresenter};
    }

    @Subscribe
    public void onMessage(BackRequest request) {
        focusWindow();
    }

    @Subscribe
    public void onMessage(HeaderFocus focus) {
        focusWindow();
    }

    private void focusWindow() {
        if (playWindow != null) {
            playWindow.requestFocus();
        }
    }

    /**
     * Walks v's ancestors but not v itself, so a view is never inside itself, and a null v gives
     * false. For example, a window in root in the grid counts as inside both root and the grid.
     */
    private static boolean inside(View v, View parent) {
        for (ViewParent p = v == null ? null : v.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private final class HeaderPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            ScaleAdapter s = ScaleAdapter.getInstance();
            FrameLayout root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new ViewGroup.LayoutParams(-1, s.scaleHeight(900)));
            View window = new View(parent.getContext());
            window.setId(R.id.detail_play_window);
            window.setFocusable(true);
            window.setBackgroundResource(R.drawable.older_player_item_bg);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(s.scaleWidth(1002), s.scaleHeight(564));
            lp.leftMargin = s.scaleWidth(84);
            lp.topMargin = s.scaleWidth(100);
            // Children go in a fixed order (window 0, texts 1, episodes 2), which onBindViewHolder
            // relies on through getChildAt.
            root.addView(window, lp);
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(-1, s.scaleHeight(564));
            tp.leftMargin = s.scaleWidth(1140);
            tp.topMargin = s.scaleWidth(100);
            tp.rightMargin = s.scaleWidth(84);
            root.addView(texts, tp);
            // Three lines, filled at bind with title, subtitle and description: the first is white
            // at 24sp, the other two translucent white at 14sp.
            for (int i = 0; i < 3; i++) {
                TextView t = new TextView(parent.getContext());
                t.setTextColor(i == 0 ? Color.WHITE : 0xAAFFFFFF);
                t.setTextSize(i == 0 ? 24 : 14);
                texts.addView(t);
            }
            LinearLayout episodes = new LinearLayout(parent.getContext());
            episodes.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams ep = new FrameLayout.LayoutParams(-2, -2);
            ep.leftMargin = s.scaleWidth(84);
            ep.topMargin = s.scaleWidth(700);
            root.addView(episodes, ep);
            // The watcher is on the view tree only while the header is attached, so a detached
            // header stops posting HideSurface and leaves no listener on the tree it left.
            final ViewTreeObserver.OnGlobalFocusChangeListener watcher = focusWatcher(root);
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnGlobalFocusChangeListener(watcher);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnGlobalFocusChangeListener(watcher);
                }
            });
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            final DetailHeaderData data = (DetailHeaderData) item;
            final ViewGroup root = (ViewGroup) holder.view;
            View window = root.getChildAt(0);
            // Rebinding a header replaces the window that BackRequest and HeaderFocus send focus
            // to.
            playWindow = window;
            window.setOnClickListener(v -> EventBusHelper.post(new FullScreenEvent(true)));
            window.setOnFocusChangeListener((v, hasFocus) -> EventBusHelper.post(new FullScreenRequest(hasFocus)));
            ViewGroup texts = (ViewGroup) root.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(data.getEpisodeHeader().getTitle());
            ((TextView) texts.getChildAt(1)).setText(data.getEpisodeHeader().getSubtitle());
            ((TextView) texts.getChildAt(2)).setText(data.getEpisodeHeader().getDesc());
            LinearLayout episodes = (LinearLayout) root.getChildAt(2);
            // The episode buttons are rebuilt on every bind, so none from an earlier item remain.
            episodes.removeAllViews();
            final List<VodVideoData.VideosInfo> videos = data.getVideoData().getVideos();
            // Buttons appear only for two or more videos, so a single video or a null list shows
            // none. The entry at data.getIndex() takes the highlight colour and the rest are
            // white.
            for (int i = 0; videos != null && videos.size() > 1 && i < videos.size(); i++) {
                // A final copy of i for the click lambda, which posts the position together with
                // its video.
                final int position = i;
                TextView t = new TextView(root.getContext());
                t.setText(videos.get(i).getPosInfo());
                t.setTextColor(i == data.getIndex() ? 0xFFFFD36F : Color.WHITE);
                t.setTextSize(16);
                t.setPadding(24, 12, 24, 12);
                t.setFocusable(true);
                t.setBackgroundResource(R.drawable.older_player_item_bg);
                t.setOnClickListener(v -> EventBusHelper.post(new SwitchExiposeEvent(position, videos.get(position))));
                episodes.addView(t);
            }
            // Posting defers the focus request until the view's queue runs, after it has been
            // attached and laid out.
            window.post(window::requestFocus);
        }

        /** Focus moving from the header to a row below it hides the page's player. */
        private ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher(final ViewGroup root) {
            return (oldFocus, newFocus) -> {
                ViewParent grid = root.getParent();
                // Fires only when focus moves from the header to a view still inside the grid
                // holding it. Focus leaving the grid altogether posts nothing.
                if (inside(oldFocus, root) && !inside(newFocus, root) && grid instanceof View
                        && inside(newFocus, (View) grid)) {
                    EventBusHelper.post(new HideSurface());
                }
            };
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
        }
    }
}
