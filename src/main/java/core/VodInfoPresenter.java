/*
 * Builds the episode block's view tree in code and refills it on each bind. Each bind sets the
 * title, an info line and the watch-list state, and rebuilds one button per episode, tinting the
 * one at the data's index. A watch-list click passes the holder and its current state to the
 * listener; the presenter never toggles the state itself, so the listener must call setCollected.
 * An episode click posts an event carrying the episode's position and its video entry.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.event.SwitchExposeEvent;
import com.zensatro.livestream.iptv.model.pagedata.VodInfoPlayData;

import java.util.List;

import app.ui.EventBusHelper;

/**
 * The episode block of the older VOD player's list: title, details, the watch-list button and
 * one button per episode (the playing one marked); an episode posts a {@link SwitchExposeEvent}.
 */
public class VodInfoPresenter extends Presenter {

    public interface OnCollectClickListener {
        void onCollectClick(VodInfoViewHolder holder, boolean isCollection);
    }

    /**
     * Read when the button is clicked, so it may be set after holders already exist.
     */
    private OnCollectClickListener collectClickListener;

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.collectClickListener = listener;
    }

    public static class VodInfoViewHolder extends Presenter.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView collect;
        final LinearLayout episodes;
        /**
         * Mirrors the watch-list button label; it is false until the first bind and is changed
         * only through setCollected.
         */
        boolean collected;

        VodInfoViewHolder(LinearLayout root, TextView title, TextView info, TextView collect, LinearLayout episodes) {
            super(root);
            this.title = title;
            this.info = info;
            this.collect = collect;
            this.episodes = episodes;
        }

        /**
         * Keeps the flag and the label in step, and callers use it to flip the button after the
         * watch list changes.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
            collect.setText(collected ? "已收藏" : "收藏");
        }
    }

    /**
     * Shared text factory, also used by CardAdapterDataProvider's presenters. Sizes are in sp. A
     * focusable view gets padding and the item background so D-pad focus is visible; a
     * non-focusable view is a plain label.
     */
    static TextView text(Context context, int size, boolean focusable) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setTextSize(size);
        if (focusable) {
            t.setFocusable(true);
            t.setPadding(24, 10, 24, 10);
            t.setBackgroundResource(R.drawable.older_player_item_bg);
        }
        return t;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(60, 30, 60, 10);
        // Full width so the block spans the whole list.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = text(context, 24, false);
        TextView info = text(context, 14, false);
        TextView collect = text(context, 16, true);
        LinearLayout episodes = new LinearLayout(context);
        // Episodes sit in a horizontal scroll so a long series can be scrolled sideways; the inner
        // LinearLayout keeps its default horizontal orientation.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(episodes);
        root.addView(title);
        root.addView(info);
        // Explicit WRAP_CONTENT stops the vertical parent's default full width, so the focus
        // background fits the text.
        root.addView(collect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll);
        final VodInfoViewHolder holder = new VodInfoViewHolder(root, title, info, collect, episodes);
        // Set once when the holder is created. It reads holder.collected at click time, so it
        // reports the state from the latest bind or setCollected.
        collect.setOnClickListener(v -> {
            if (collectClickListener != null) {
                collectClickListener.onCollectClick(holder, holder.collected);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        VodInfoViewHolder holder = (VodInfoViewHolder) viewHolder;
        VodInfoPlayData data = (VodInfoPlayData) item;
        VodInfoData info = data.getVodInfoData();
        holder.title.setText(info.getName());
        // Joins label, score and description with two spaces between each; a null description
        // becomes empty.
        holder.info.setText(info.getLabel() + "  " + info.getScore() + "  " + (info.getDesc() == null ? "" : info.getDesc()));
        // The item counts as collected if either the page data or the video info says so.
        holder.setCollected(data.isAddWatchList() || info.isFavorite());
        // A recycled holder still has the previous item's episode buttons, so they are removed
        // before rebuilding.
        holder.episodes.removeAllViews();
        final List<VodInfoData.Videos> videos = info.getVideos();
        // For example, three videos with index 1 tint only the second button; an index of -1, or
        // one beyond the list, tints none.
        for (int i = 0; i < videos.size(); i++) {
            // Copied into an effectively final local so the click lambda can capture it.
            final int position = i;
            TextView t = text(holder.view.getContext(), 16, true);
            t.setText("第" + videos.get(i).getEporder() + "集");
            if (i == data.getIndex()) {
                t.setTextColor(Color.parseColor("#FFD36F"));
            }
            // The video is looked up when the button is clicked, from the list captured at bind
            // time.
            t.setOnClickListener(v -> EventBusHelper.post(new SwitchExposeEvent(position, videos.get(position))));
            holder.episodes.addView(t);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
