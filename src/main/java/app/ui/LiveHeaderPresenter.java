/*
 * Binds a TV header row that combines an action button, a looping preview video, a recent-play row
 * and a channel-group row, and receives playback callbacks from PlaybackManager.
 * onCreateViewHolder inflates the layout into a HeaderViewHolder, and onBindViewHolder fills that
 * holder and copies its views into the presenter's fields. Later calls such as setRecentGridFocus,
 * hideVideo and setVideoVisible therefore act on the most recently bound holder. Login state picks
 * the branch: logged out shows a poster and hides the video and recent play, while logged in shows
 * both. Key and board listeners move D-pad focus between the button, the recent row and the
 * channel row.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.dianshijia.player.R;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.model.bean.LivePageData;
import com.zensatro.livestream.iptv.widget.UtvHorizontalGridView1;
import com.zensatro.livestream.iptv.common.view.ColorButton;
import com.zensatro.livestream.iptv.entity.LiveHeaderType;
import com.tv.core.play.VideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHeaderPresenter extends BaseBindingAdapter implements PlaybackManager.PlaybackListener {
    /**
     * Receives FOCUS_LEFT from the button and is also installed on the channel grid during bind.
     */
    public NavigationCallback boardListener;
    /**
     * Read at click time by both grids and the button; while null, clicks do nothing and no
     * analytics event is sent.
     */
    public ItemClickListener channelListener;
    /**
     * View fields like this one are taken from the last bound holder and are null before the first
     * bind.
     */
    public UtvHorizontalGridView1 channelGrid;
    public Context context;
    public FrameLayout videoContainer;
    public VideoView videoView;
    public ColorButton actionButton;
    /**
     * Target of Enter on the button while logged in; replaced on every bind, possibly with null.
     */
    public LivePageData.LastPlay lastPlay;
    public UtvHorizontalGridView1 recentPlayGrid;
    /**
     * First entry of the latest non-empty recent-play list.
     */
    public LivePageData.RecentPlay recentPlay;
    public FocusListener focusListener;

    /**
     * Told about the action button whenever its focus changes.
     */
    public interface FocusListener {
        void onFocusRequested(View view);
    }

    /**
     * Looks up every child view once at creation; the bind methods rebuild only adapters and
     * visibility.
     */
    public class HeaderViewHolder extends BaseBindingAdapter.BaseViewHolder {
        public View headerView;
        public ImageView posterImage;
        public FrameLayout videoContainer;
        public VideoView videoView;
        public ColorButton actionButton;
        public TextView lastPlayName;
        public UtvHorizontalGridView1 recentGrid;
        public UtvHorizontalGridView1 channelGrid;
        public TextView groupName;
        public TextView groupTitle;
        public Group recentGroup;
        /**
         * Keeps repeated binds of the same holder from stacking selection listeners on the channel
         * grid.
         */
        private boolean channelSelectionListenerAdded;

        @SuppressLint("RestrictedApi")
        public HeaderViewHolder(View view) {
            super(view);
            this.headerView = view.findViewById(R.id.grp_footer);
            this.posterImage = view.findViewById(R.id.iv_poster);
            this.videoContainer = view.findViewById(R.id.frame_video);
            this.videoView = view.findViewById(R.id.video);
            this.actionButton = view.findViewById(R.id.color_button);
            this.lastPlayName = view.findViewById(R.id.tv_last_play_name);
            this.recentGrid = view.findViewById(R.id.rv_recent_play_list);
            this.channelGrid = view.findViewById(R.id.rv_live_square_channel_list);
            this.groupName = view.findViewById(R.id.tv_live_square_group_name);
            this.groupTitle = view.findViewById(R.id.tv_live_square_group_title);
            this.recentGroup = view.findViewById(R.id.grp_recent_play);
            this.recentGrid.setHorizontalSpacing((int) this.view.getResources().getDimension(R.dimen.p_10));
        }

        public static ColorButton getActionButton(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.actionButton;
        }

        public static void showChannelGroup(HeaderViewHolder headerViewHolder, List list, String channelGroupName) {
            headerViewHolder.bindChannelGroup(list, channelGroupName);
        }

        public static ImageView getPosterImage(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.posterImage;
        }

        public static void showRecentPlayList(HeaderViewHolder headerViewHolder, List list) {
            headerViewHolder.bindRecentPlayList(list);
        }

        /**
         * Null or empty input returns early and leaves any earlier adapter in place; otherwise a
         * fresh adapter replaces the old one on each bind.
         */
        public final void bindChannelGroup(List<Card> list, String channelGroupName) {
            if (list == null || list.size() == 0) {
                return;
            }
            final ListAdapter listAdapter = new ListAdapter(new CardPresenter());
            final GridCardAdapter adapter = new GridCardAdapter(listAdapter) {
                @Override
                public GridCardAdapter.ClickCallback createClickCallback() {
                    return (view, baseViewHolder, obj) -> {
                        // The group name is captured so each click event records which group the
                        // card came from.
                        onCardClick(channelGroupName, view, baseViewHolder, obj);
                    };
                }

                private void onCardClick(String channelGroupName, View view, BaseBindingAdapter.BaseViewHolder baseViewHolder, Object obj) {
                    if (LiveHeaderPresenter.this.channelListener != null) {
                        LiveHeaderPresenter.this.channelListener.onItemSelected((Card) obj);
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("group_name", channelGroupName);
                        hashMap.put("channel_name", ((Card) obj).getName());
                        Analytics.track("channel_click", hashMap);
                    }
                }
            };
            this.channelGrid.setAdapter(adapter);
            listAdapter.addAll(0, list);
            if (!this.channelSelectionListenerAdded) {
                this.channelSelectionListenerAdded = true;
                this.channelGrid.addOnChildViewHolderSelectedListener(new ChildSelectionListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, int i2) {
                        super.onChildViewHolderSelected(recyclerView, viewHolder, i, i2);
                        // Only the first item keeps the leading offset
                        if (i == 0) {
                            HeaderViewHolder.this.channelGrid.setPadding(ScreenUtils.getSafeOffset(), 0, 0, 0);
                        } else {
                            HeaderViewHolder.this.channelGrid.setPadding(0, 0, 0, 0);
                        }
                    }
                });
            }
        }

        /**
         * An empty or null list hides the whole recent group and leaves the grid's old adapter; a
         * non-empty list shows the group and replaces the adapter.
         */
        public final void bindRecentPlayList(List<LivePageData.RecentPlay> list) {
            if (list == null || list.size() == 0) {
                this.recentGroup.setVisibility(View.GONE);
                return;
            }
            this.recentGroup.setVisibility(View.VISIBLE);
            LiveHeaderPresenter.setRecentPlay(LiveHeaderPresenter.this, list.get(0));
            final ListAdapter listAdapter = new ListAdapter(new RecentPlayPresenter());
            final GridCardAdapter adapter = new GridCardAdapter(listAdapter) {
                @Override
                public GridCardAdapter.ClickCallback createClickCallback() {
                    return (view, baseViewHolder, obj) -> {
                        onRecentPlayClick(view, baseViewHolder, obj);
                    };
                }

                private void onRecentPlayClick(View view, BaseBindingAdapter.BaseViewHolder baseViewHolder, Object obj) {
                    if (LiveHeaderPresenter.this.channelListener != null) {
                        LiveHeaderPresenter.this.channelListener.onItemSelected((LivePageData.RecentPlay) obj);
                        Map<String, Object> hashMap = new HashMap<>();
                        // The analytics entry stores the item's id under the channel_name key.
                        hashMap.put("channel_name", ((LivePageData.RecentPlay) obj).getId());
                        Analytics.track("recent_play", hashMap);
                    }
                }
            };
            this.recentGrid.setAdapter(adapter);
            listAdapter.addAll(0, list);
        }
    }

    /**
     * Run through post from focusActionButton, so focus is requested after the current main-loop
     * message finishes.
     */
    private void requestActionFocus() {
        this.actionButton.requestFocus();
    }

    /**
     * The focus flag is not checked, so the listener hears both gains and losses.
     */
    private void onActionFocusChanged(View view, boolean z) {
        if (this.focusListener != null) {
            this.focusListener.onFocusRequested(this.actionButton);
        }
    }

    /**
     * Only ACTION_DOWN is handled. Every key, including ACTION_UP, returns true, so no key on
     * the button ever reaches other handlers.
     */
    private boolean onActionKey(HeaderViewHolder headerViewHolder, View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // DPAD_LEFT passes View.FOCUS_LEFT to the board listener. With no listener, left is still
        // consumed and focus stays.
        if (i == KeyEvent.KEYCODE_DPAD_LEFT && this.boardListener != null) {
            this.boardListener.onDirectionFocus(View.FOCUS_LEFT, view);
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
            // DOWN goes to the channel grid of the holder this listener was bound with, not the
            // presenter's field.
            headerViewHolder.channelGrid.requestFocus();
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // DPAD_RIGHT enters the recent row only while it is VISIBLE. That row is kept
            // unfocusable until this point.
            if (headerViewHolder.recentGrid.getVisibility() == View.VISIBLE) {
                setRecentGridFocus(true);
            }
            return true;
        } else if (i != KeyEvent.KEYCODE_ENTER && i != KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        } else {
            // Enter or center while logged in opens lastPlay through channelListener and logs it;
            // if either is null the press is consumed silently. When logged out, it opens the
            // login flow instead.
            if (SessionManager.getInstance().isLoggedIn()) {
                if (this.channelListener != null && this.lastPlay != null) {
                    this.channelListener.onItemSelected(this.lastPlay);
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel_name", this.lastPlay.getName());
                    Analytics.track("last_play", hashMap);
                    return true;
                }
                return true;
            }
            LoginNavigator.navigate("直播&直播首页", "", view.getContext());
            return true;
        }
    }

    /**
     * Set as the recent grid's board listener. Leaving that grid leftwards (FOCUS_LEFT) returns
     * focus to the button and makes the grid unfocusable again.
     */
    private void onChannelGridKey(HeaderViewHolder headerViewHolder, int i, View view) {
        if (i == View.FOCUS_LEFT) {
            HeaderViewHolder.getActionButton(headerViewHolder).requestFocus();
            setRecentGridFocus(false);
        }
    }

    /**
     * Same as requestActionFocus; posted from onBindViewHolder.
     */
    private void requestActionFocusLater() {
        this.actionButton.requestFocus();
    }

    /**
     * Posted from onCreateViewHolder so the new holder's button is focused on a later main-loop
     * pass.
     */
    public static void focusHolderButton(HeaderViewHolder headerViewHolder) {
        HeaderViewHolder.getActionButton(headerViewHolder).requestFocus();
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static LivePageData.RecentPlay setRecentPlay(LiveHeaderPresenter presenter, LivePageData.RecentPlay recentPlay) {
        presenter.recentPlay = recentPlay;
        return recentPlay;
    }

    public static ItemClickListener getChannelListener(LiveHeaderPresenter presenter) {
        return presenter.channelListener;
    }

    /**
     * Loads the image address saved under key_vod_need_vip_image; when none is saved, a bundled
     * drawable is loaded instead.
     */
    public final void applyVipImage(ImageView imageView) {
        String string = SpUtils.getString("key_vod_need_vip_image");
        if (TextUtils.isEmpty(string)) {
            ImageLoader.load(imageView, 2131165544);
        } else {
            ImageLoader.load(imageView, string);
        }
    }

    /**
     * Call before binding: boardListener is copied into the channel grid during bind, while
     * channelListener is read on each click.
     */
    public void setListeners(NavigationCallback navigationCallback, ItemClickListener itemClickListener) {
        this.boardListener = navigationCallback;
        this.channelListener = itemClickListener;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Does nothing before the first holder is created; otherwise focus is requested on a later
     * main-loop pass.
     */
    public void focusActionButton() {
        if (this.actionButton != null) {
            this.actionButton.post(() -> {
                requestActionFocus();
            });
        }
    }

    public HorizontalGridView getRecentPlayGrid() {
        return this.recentPlayGrid;
    }

    /**
     * An empty cache path removes the cache entry and leaves the view untouched; otherwise the
     * file plays on loop.
     */
    public final void playCachedVideo(VideoView videoView) {
        String path = VideoCache.getInstance().getPath(this.context);
        if (TextUtils.isEmpty(path)) {
            VideoCache.getInstance().remove(this.context);
            return;
        }
        videoView.setLoop(true);
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * Does nothing until a logged-in bind has set recentPlayGrid.
     */
    public void setRecentGridFocus(boolean z) {
        if (this.recentPlayGrid == null) {
            return;
        }
        // While unfocusable, the grid also blocks focus from reaching its children
        if (z) {
            this.recentPlayGrid.setFocusable(true);
            this.recentPlayGrid.setFocusableInTouchMode(true);
            this.recentPlayGrid.setDescendantFocusability(262144);
            // When enabled, focus moves into the grid at once.
            this.recentPlayGrid.requestFocus();
            return;
        }
        this.recentPlayGrid.setFocusable(false);
        this.recentPlayGrid.setFocusableInTouchMode(false);
        this.recentPlayGrid.setDescendantFocusability(393216);
    }

    @Override
    public void onViewRecycled(BaseBindingAdapter.BaseViewHolder baseViewHolder) {
    }

    /**
     * Binds channel groups first, then stores lastPlay and sets up the channel grid and button
     * listeners for both login states, then branches on login.
     */
    @Override
    public void onBindViewHolder(BaseBindingAdapter.BaseViewHolder baseViewHolder, Object obj) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseViewHolder;
        LiveHeaderType headerType = (LiveHeaderType) obj;
        // Channel groups are shown only when both the group and its channel list exist; otherwise
        // the grid keeps its old content.
        if (headerType.getChannelGroups() != null && headerType.getChannelGroups().getChannels() != null) {
            headerViewHolder.groupName.setText(headerType.getChannelGroups().getName());
            HeaderViewHolder.showChannelGroup(headerViewHolder, headerType.getChannelGroups().getChannels(), headerType.getChannelGroups().getName());
        }
        this.lastPlay = headerType.getLastPlay();
        // Retaken from this holder so the presenter field follows the latest bind.
        this.channelGrid = headerViewHolder.channelGrid;
        this.channelGrid.setBoardListener(this.boardListener);
        this.channelGrid.setHorizontalSpacing((int) this.context.getResources().getDimension(R.dimen.p_20));
        // The selected item's left edge (item offset percent 0) is kept getSafeOffset pixels from
        // the grid's start (window offset percent 0 plus a fixed offset).
        this.channelGrid.setWindowAlignment(1);
        this.channelGrid.setWindowAlignmentOffsetPercent(0.0f);
        this.channelGrid.setWindowAlignmentOffset(ScreenUtils.getSafeOffset());
        this.channelGrid.setItemAlignmentOffsetPercent(0.0f);
        this.actionButton = HeaderViewHolder.getActionButton(headerViewHolder);
        // Both listeners are replaced on each bind, and the key lambda captures this holder.
        this.actionButton.setOnFocusChangeListener((view, z) -> {
            onActionFocusChanged(view, z);
        });
        this.actionButton.setOnKeyListener((view, i, keyEvent) -> {
            return onActionKey(headerViewHolder, view, i, keyEvent);
        });
        // The logged-out branch returns early, so recentPlayGrid, videoContainer and videoView
        // keep their values from any earlier logged-in bind.
        if (!SessionManager.getInstance().isLoggedIn()) {
            HeaderViewHolder.getPosterImage(headerViewHolder).setVisibility(View.VISIBLE);
            applyVipImage(HeaderViewHolder.getPosterImage(headerViewHolder));
            headerViewHolder.recentGroup.setVisibility(View.GONE);
            headerViewHolder.headerView.setVisibility(View.GONE);
            headerViewHolder.videoView.setVisibility(View.GONE);
            // The VIP flag chooses between two button styles and labels.
            if (SessionManager.getInstance().isVip()) {
                this.actionButton.setIconFocusColor(ResourceHelpersKtKt.getColor(R.color.color_7C3C19));
                this.actionButton.setText("开通VIP");
                this.actionButton.setTextColor(ResourceHelpersKtKt.getColorStateList(2131034799));
                this.actionButton.setBackgroundResource(2131165641);
            } else {
                this.actionButton.setIconFocusColor(-1);
                this.actionButton.setText("立即登录");
                this.actionButton.setTextColor(ResourceHelpersKtKt.getColorStateList(2131034797));
                this.actionButton.setBackgroundResource(2131165639);
            }
            return;
        }
        // Logged-in branch: the footer and recent row are shown and the poster is hidden.
        this.actionButton.setIconFocusColor(ResourceHelpersKtKt.getColor(R.color.color_1a1a1a));
        this.actionButton.setBackgroundResource(2131165637);
        this.actionButton.setText("继续收看");
        this.actionButton.setTextColor(ResourceHelpersKtKt.getColorStateList(2131034796));
        headerViewHolder.headerView.setVisibility(View.VISIBLE);
        HeaderViewHolder.getPosterImage(headerViewHolder).setVisibility(View.GONE);
        HeaderViewHolder.showRecentPlayList(headerViewHolder, headerType.getRecentPlayList());
        this.recentPlayGrid = headerViewHolder.recentGrid;
        // Reset to unfocusable on each bind, so an earlier right press does not carry over.
        setRecentGridFocus(false);
        this.videoContainer = headerViewHolder.videoContainer;
        this.videoView = headerViewHolder.videoView;
        // Installed on the recent grid on each logged-in bind; the lambda captures this holder for
        // its button.
        this.recentPlayGrid.setBoardListener((i, view) -> {
            onChannelGridKey(headerViewHolder, i, view);
        });
        // The last-play label is left unchanged when lastPlay is null.
        if (this.lastPlay != null) {
            headerViewHolder.lastPlayName.setText(this.lastPlay.getName());
        }
        if (this.actionButton != null) {
            this.actionButton.post(() -> {
                requestActionFocusLater();
            });
        }
        headerViewHolder.videoView.setVisibility(View.VISIBLE);
        // The cached preview starts looping first; then PlaybackManager gets the container and is
        // told the last play id, if there is one.
        playCachedVideo(headerViewHolder.videoView);
        PlaybackManager.getInstance().bindView(this, headerViewHolder.videoContainer);
        if (this.lastPlay != null) {
            PlaybackManager.getInstance().reportPlay(String.valueOf(this.lastPlay.getId()));
        }
    }

    /**
     * The context comes from the first parent and is reused for later inflation and for dimension
     * lookups during bind.
     */
    @Override
    public BaseBindingAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        if (this.context == null) {
            this.context = viewGroup.getContext();
        }
        View inflate = LayoutInflater.from(this.context).inflate(2131492917, viewGroup, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflate);
        this.actionButton = HeaderViewHolder.getActionButton(headerViewHolder);
        HeaderViewHolder.getActionButton(headerViewHolder).post(() -> {
            focusHolderButton(headerViewHolder);
        });
        return new HeaderViewHolder(inflate);
    }

    /**
     * Releases the shared PlaybackManager player.
     */
    public void resetPlayer() {
        PlaybackManager.getInstance().release();
    }

    /**
     * Ignored when logged out or before a logged-in bind. Hiding uses INVISIBLE so the container
     * keeps its layout space, and it also stops the video.
     */
    public void setVideoVisible(boolean z) {
        if (!SessionManager.getInstance().isLoggedIn() || this.videoContainer == null) {
            return;
        }
        if (z) {
            this.videoContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.videoContainer.setVisibility(View.INVISIBLE);
        hideVideo();
    }

    public void refreshLastPlay() {
        // Needs a logged-in bind with a lastPlay whose id is positive; then it rebinds the
        // container and reports the play again.
        if (!SessionManager.getInstance().isLoggedIn() || this.videoContainer == null || this.lastPlay == null || this.lastPlay.getId() <= 0) {
            return;
        }
        PlaybackManager.getInstance().bindView(this, this.videoContainer);
        PlaybackManager.getInstance().reportPlay(String.valueOf(this.lastPlay.getId()));
    }

    public void hideVideo() {
        // Null until a logged-in bind; hides and stops the preview.
        if (this.videoView != null) {
            this.videoView.setVisibility(View.GONE);
            this.videoView.stop();
        }
    }

    /**
     * PlaybackManager callbacks: ready restarts the cached preview and shows it, and stopped hides
     * it.
     */
    @Override
    public void onVideoReady() {
        playCachedVideo(this.videoView);
        this.videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStopped() {
        this.videoView.setVisibility(View.GONE);
    }

    /**
     * The remaining playback callbacks do nothing here.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onLoadingChanged(boolean z) {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }
}
