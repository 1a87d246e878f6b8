/*
 * Runs a TV video-on-demand screen that plays one title's episodes and shows a side info panel
 * with the episode list and recommendations. onCreate reads the content id, builds the views and a
 * VodPlayer, then setupViews starts a chain of requests: watch history, then title info, then
 * recommendations. Once the info arrives, the screen picks an episode and a playable line and
 * starts the stream. Player callbacks update shared state: the prepared flag, retry counters,
 * resume position and timing stamps. That state feeds the resume seek, the continue tip, analytics
 * reports and watch-record uploads. Lines marked "xsj" are reserved for VIP users, and non-VIP
 * users on other lines get an open-VIP tip.
 */
package com.zensatro.livestream.iptv.vod;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.bean.QiuPianParam;
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.event.AddWatchListEvent;
import com.zensatro.livestream.iptv.common.event.FooterType;
import com.zensatro.livestream.iptv.common.event.FooterType1;
import com.zensatro.livestream.iptv.common.event.NormalVodType;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.common.loading.FullScreenLoadingView;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.model.pagedata.VodInfoPlayData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.user.login.LoginActivity;
import com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent;
import com.zensatro.livestream.iptv.vod.event.SwitchExposeEvent;
import com.zensatro.livestream.iptv.vod.widget.BaseVodBottomControlView;
import com.zensatro.livestream.iptv.vod.widget.NoVipNoPlayView;
import com.zensatro.livestream.iptv.vod.widget.VodBottomControlView;
import com.zensatro.livestream.iptv.vod.widget.VodSwitchLineTips;
import com.zensatro.livestream.iptv.vod.widget.VodTipsOpenVipView;
import com.tv.core.play.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import shared.CollectChangeNotifier;
import app.ui.EventBusHelper;
import app.ui.Analytics;
import app.ui.LogUtil;
import org.greenrobot.eventbus.Subscribe;
import app.ui.ToastUtils;
import app.ui.SessionManager;
import shared.GridItemAdapter;
import shared.JsonConverter;
import shared.LineUrlResolver;
import shared.LoadingVideoManager;
import shared.LoginTipDialog;
import app.ui.UiHandler;
import shared.ObjectItemAdapter;
import shared.PlayerEvent;
import shared.PrefStore;
import support.ScaleAdapter;
import shared.TimeFormatter;
import shared.VideoScaleType;
import app.ui.VipManager;
import app.ui.VipStateListener;
import shared.VodInfoPresenter;
import shared.VodInfoPresenterSelector;
import shared.VodPlayer;

/**
 * Acts as the VodPlayer listener, so all playback callbacks land here, and as a VipStateListener,
 * so a VIP change can move playback onto the VIP line.
 */
public class VodInfoPlayActivity extends BaseActivity implements VodPlayer.Listener, VipStateListener {

    /**
     * Used as the log tag when onError records the player's error codes.
     */
    public static final String TAG = VodInfoPlayActivity.class.getSimpleName() + "_tag";

    public View infoMaskView;
    public TvVerticalGridView infoGridView;
    public FullScreenLoadingView loadingView;
    public ObjectItemAdapter dataAdapter;

    public VodInfoPresenterSelector collectManager;
    public List<Card> recommendCards = new ArrayList<>();

    public List<VodInfoData.VideoEpisode> episodeList;
    public VodTipsOpenVipView openVipTips;
    public VodSwitchLineTips switchLineTips;
    public NoVipNoPlayView noVipView;
    /**
     * Set when a line tip is requested while the info panel is open; toggleControls(false) shows
     * the tip and clears this flag when the panel closes.
     */
    public boolean pendingShowTips = false;
    public FrameLayout parentContainer;
    public FrameLayout surfaceContainer;
    public FrameLayout vodInfoContainer;
    public VideoView videoView;
    public ScaleTextView continueButton;
    public VodBottomControlView bottomControlView;
    public VodPlayer player;
    public PrefStore localStore;
    public LoginTipDialog loginDialog;

    public String videoCid;
    public String fromSource = "";
    public String tabName = "";
    public VodInfoData vodInfo;
    public VodInfoData.VideoEpisode currentEpisode;
    public VodInfoData.Videos currentVideos;
    /**
     * True between onPrepared and the next stop, error or switch; while it is false, buffering
     * shows the placeholder loading video instead of the buffering indicator.
     */
    public boolean prepared = false;
    public String streamUrl;
    public long duration;
    /**
     * Milliseconds to seek to on the next onPrepared. It is filled from watch history (seconds ×
     * 1000), from a retry or from buffering, and cleared after each prepare.
     */
    public long resumePosition = 0;
    /**
     * Allows the "last watched" button at most once; showContinueTips and onError both clear it.
     */
    public boolean needsContinueTip = true;
    /**
     * Set only when the first prepare performed a history seek, so onFrozenEnd knows to show the
     * continue tip once.
     */
    public boolean resumeSeeked;
    /**
     * Separates the first prepare, which applies the 10-second margins to the history seek, from
     * later prepares after retries or line switches.
     */
    public boolean firstPlay = true;
    public String lastWatchTip;
    /**
     * Counts buffering starts for the current play session; it is reported as "frozen" and reset
     * after each play report.
     */
    public int bufferCount = 0;
    /**
     * Load, frozen and play start/end pairs are wall-clock milliseconds; the report methods turn
     * each pair into whole seconds rounded up.
     */
    public long loadStartTime, loadEndTime;
    public long frozenStartTime, frozenEndTime;
    public long playStartTime, playEndTime;

    /**
     * Retries of the same stream after an error; onError allows a retry while this is below 3, and
     * only while retryEnabled holds.
     */
    public int retryCount = 0;
    public boolean retryEnabled = true;
    /**
     * episodeNumber is the episode order used for history, keys and reports, while episodeIndex is
     * the position in episodeList; for series restored from history they differ by one.
     */
    public int episodeNumber = 1;
    public int episodeIndex = 0;
    /**
     * Server watch record for this title, or null; it applies only when its num equals
     * historyNum().
     */
    public WatchHistory watchHistory;

    /**
     * Returns true only when a different episode has a playable line and loading has started.
     * Choosing the episode already playing just closes the info panel. Any exception inside is
     * printed and false is returned.
     */
    public final boolean switchEpisode(VodInfoData.VideoEpisode newEpisode) {
        if (newEpisode == null) return false;

        try {
            if (continueButton != null) continueButton.setVisibility(View.GONE);

            if (currentEpisode.getEid() == newEpisode.getEid()) {
                toggleControls(false);
                return false;
            }

            // Before prepare the looping placeholder video may still be on screen, so it is
            // stopped and hidden along with the loading view.
            if (!prepared) {
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.stopPlay();
                    videoView.setVisibility(View.GONE);
                }
                loadingView.dismiss();
            }

            // Resets per-episode playback state first. The play report for the outgoing episode
            // must run before bufferCount is zeroed, because reportPlayStat reads that count.
            resumePosition = 0;
            prepared = false;
            retryEnabled = true;
            retryCount = 0;
            playEndTime = System.currentTimeMillis();
            reportPlayStat(true);
            bufferCount = 0;

            player.stop();
            loadingView.dismiss();
            bottomControlView.setSeekPlaying(false);
            bottomControlView.hideControls();

            // 切换选集
            currentEpisode.setChecked(false);
            currentEpisode = newEpisode;
            currentEpisode.setChecked(true);
            // indexOf gives -1 if the event's episode object is not in the current list.
            episodeIndex = episodeList.indexOf(newEpisode);
            episodeNumber = currentEpisode.getEporder();

            if (loadingView != null) {
                // A two-digit episode label: eporder 3 gives "Name 03集" and eporder 12 gives "Name
                // 12集". The loading view and the bottom bar build the same text by two equivalent
                // conditions.
                if ("电影".equals(vodInfo.getChname())) {
                    loadingView.setTitle(vodInfo.getName());
                    bottomControlView.setTitle(vodInfo.getName());
                } else {
                    loadingView.setTitle(vodInfo.getName() + " " + (currentEpisode.getEporder() < 10 ? "0" : "")
                            + currentEpisode.getEporder() + "集");
                    bottomControlView.setTitle(vodInfo.getName() + " "
                            + (currentEpisode.getEporder() >= 10 ? "" : "0") + currentEpisode.getEporder() + "集");
                }
            }

            // The old line is unchecked before resolving, so when resolveVideoSource returns null
            // no line stays marked.
            if (currentVideos != null) {
                currentVideos.setChecked(false);
            }
            currentVideos = resolveVideoSource(currentEpisode);
            if (currentVideos == null) {
                toggleControls(false);
                return false;
            }

            showSwitchTipsDefault();
            currentVideos.setChecked(true);
            // Refreshes the bottom menu so it lists the new episode's lines before the stream
            // loads.
            bottomControlView.setMenuData(true);
            loadVideoStream();
            toggleControls(false);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false and keeps the current line when the new line has no URL, or when it is an
     * "xsj" line and the user is not VIP. In that second case the VIP page opens instead. On
     * success, retries are re-armed and playback restarts on the new line.
     */
    public boolean switchVideoSource(VodInfoData.Videos newVideos, boolean showTipsImmediately) {
        if (newVideos == null || TextUtils.isEmpty(newVideos.getPurl())) {
            showNoVipState();
            return false;
        }
        reportRoadClick(newVideos.getName());

        boolean supportPortrait = isXsjLine(newVideos);
        boolean vodsPortrait = VipManager.isVip();

        if (supportPortrait && !vodsPortrait) {
            reportPlayError("点播&最优线路");
            return false;
        }

        loadingView.hideLoading();
        retryEnabled = true;
        retryCount = 0;

        if (currentVideos != null) currentVideos.setChecked(false);
        currentVideos = newVideos;
        currentVideos.setChecked(true);

        // Saves the live position into the matching history record in seconds, for example 95,500
        // ms becomes 95, and loadVideoStream turns it back into 95,000 ms. This is how a line
        // switch resumes near the same spot.
        if (watchHistory != null && player != null && watchHistory.getNum() == historyNum()) {
            int progress = player.getCurrentPosition();
            watchHistory.setPlayProgress(progress / 1000);
        }
        loadVideoStream();

        // The progress tip is shown only when the caller asks for it; the default VIP tip check
        // still runs after it.
        if (showTipsImmediately) {
            switchLineTips.showProgressTip();
        }
        showSwitchTipsDefault();
        return true;
    }

    public VodInfoData.VideoEpisode getCurrentEpisode() {
        return currentEpisode;
    }

    public VodInfoData.Videos getCurrentVideos() {
        return currentVideos;
    }

    public VodInfoData getVodInfo2() {
        return vodInfo;
    }

    /**
     * Sends a request for this title and episode, with eid 0 when no episode is chosen. On success
     * it stores a flag under buildHistoryKey() so later no-resource states show that a request was
     * already made. Failure is ignored.
     */
    public void requestVideo() {
        VodInfoData.VideoEpisode episode = currentEpisode;
        long eid = episode == null ? 0L : episode.getEid();
        // Long.parseLong throws NumberFormatException if videoCid is not numeric.
        QiuPianParam param = new QiuPianParam(Long.parseLong(videoCid), eid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JsonConverter().toJson(param));
        ULiveTvDataRepository.getInstance().qiuPian(body, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                localStore.putBoolean(buildHistoryKey(), true);
                noVipView.showNoResource(true);
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }

    /**
     * bool is the current favorite state: true removes the title from the watch list and false
     * adds it. bool2 picks how the bottom menu is refreshed: a full setMenuData when false, or
     * only the selected flag when true. A user who is not logged in gets the login dialog instead.
     */
    public void toggleCollect(final boolean bool, final boolean bool2) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            showLoginDialog();
            return;
        }
        if (isFinishing() || vodInfo == null) return;

        if (bool) {
            ULiveTvDataRepository.getInstance().cancelCollect(vodInfo.getId(), new DataCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content_name", vodInfo.getName());
                    params.put("t_tag", tabName);
                    params.put("c_tag", vodInfo.getLabel());
                    params.put("p_tag", vodInfo.getCustomLabel());
                    Analytics.report("undo_vod_watchlist", params);

                    ToastUtils.showRes(R.string.remove_watch_list_succes);
                    EventBusHelper.post(new AddWatchListEvent(false));
                    vodInfo.setFavorite(false);

                    // The info card and the bottom menu are updated only after the server
                    // confirms, so a failed call leaves both showing the old state.
                    if (collectManager != null && collectManager.getInfoPresenter() != null)
                        collectManager.getInfoPresenter().setFavorite(false);

                    if (!bool2) {
                        bottomControlView.setMenuData(true);
                    } else {
                        bottomControlView.setMenuSelected(true);
                    }
                    CollectChangeNotifier.getInstance().setChanged(true);
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    ToastUtils.showRes(R.string.remove_watch_list_fail);
                }
            });
        } else {
            // A JSONException is only printed, so the add request would go out without an id.
            JSONObject json = new JSONObject();
            try {
                json.put("id", vodInfo.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            ULiveTvDataRepository.getInstance().addCollect(body, new DataCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content_name", vodInfo.getName());
                    params.put("t_tag", tabName);
                    params.put("c_tag", vodInfo.getLabel());
                    params.put("p_tag", vodInfo.getCustomLabel());
                    Analytics.report("vod_watchlist", params);

                    ToastUtils.showRes(R.string.add_watch_list_succes);
                    EventBusHelper.post(new AddWatchListEvent(true));
                    vodInfo.setFavorite(true);

                    if (collectManager != null && collectManager.getInfoPresenter() != null)
                        collectManager.getInfoPresenter().setFavorite(true);

                    if (!bool2) {
                        bottomControlView.setMenuData(true);
                    } else {
                        bottomControlView.setMenuSelected(false);
                    }
                    CollectChangeNotifier.getInstance().setChanged(true);
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    ToastUtils.showRes(R.string.add_watch_list_fail);
                }
            });
        }
    }

    /**
     * Posted from onResume, 200 ms after resume, so the grid takes focus once layout has settled.
     */
    private void requestGridFocus() {
        infoGridView.requestFocus();
    }

    /**
     * Posted from toggleControls when the info panel opens.
     */
    private void requestGridFocusDelayed() {
        infoGridView.requestFocus();
    }

    /**
     * Works as a toggle. If the dialog is already attached it is dismissed and true is returned;
     * otherwise the single dialog instance is created on first use, shown, and false is returned.
     */
    public boolean showLoginDialog() {
        if (loginDialog != null && loginDialog.isAdded()) {
            loginDialog.dismissDialog();
            return true;
        }
        if (loginDialog == null) {
            loginDialog = LoginTipDialog.newInstance();
            loginDialog.setListener(new LoginTipDialog.Listener() {
                @Override
                public void onLogin() {
                    LoginActivity.Companion.start(VodInfoPlayActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
        }
        loginDialog.showDialog(obtainFragmentManager(), "LogoutDialog");
        return false;
    }

    // ==================== Player回调 ====================

    @Override
    public void onPrepared(String videoUrl) {
        isBuffering = false;
        Analytics.track("ev_vodplay_rate", "成功");
        // The stream is ready, so the looping placeholder video shown during loading is stopped
        // and hidden.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.stopPlay();
            videoView.setVisibility(View.GONE);
        }
        prepared = true;
        // After a successful start, retries stay off until a switch re-arms them, so a later error
        // shows the error screen at once.
        retryEnabled = false;
        duration = player.getDuration();
        loadingView.hideLoading();

        if (bottomControlView != null) {
            bottomControlView.syncSeekProgress();
            // A non-default speed picked in the bottom bar is re-applied to each new stream,
            // except when vodInfo.isMove() is true.
            if (bottomControlView.getCurrSpeed() != 1f && !vodInfo.isMove()) {
                player.setSpeed(bottomControlView.getCurrSpeed());
            }
        }

        // The first play seeks only when the saved spot is more than 10 s in and more than 10 s
        // before the end. For a 3,600,000 ms title, 5,000 is skipped and 600,000 seeks, which also
        // arms the continue tip. Later prepares seek to any position inside the duration without
        // the tip.
        if (resumePosition > 10000 && resumePosition < duration - 10000 && firstPlay) {
            player.seekTo((int) (resumePosition));
            resumeSeeked = true;
        } else if (resumePosition > 0 && resumePosition < duration && !firstPlay) {
            player.seekTo((int) (resumePosition));
            resumeSeeked = false;
        }

        firstPlay = false;
        // The tip text is built from resumePosition before it is zeroed, so it carries the
        // position that was just restored.
        lastWatchTip = "上次观看至" + TimeFormatter.formatDuration(resumePosition);
        resumePosition = 0;

        // The load end and play start are stamped together at prepare time; reportPlayStat
        // subtracts them from their start and end counterparts.
        loadEndTime = System.currentTimeMillis();
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onError(int what, int extra, String orgin) {
        // Every failure is logged and reported as failed, and the player is stopped before
        // deciding on a retry.
        isBuffering = false;
        LogUtil.error(TAG, "what:" + what + " extra:" + extra + " orgin:" + orgin);

        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.stopPlay();
            videoView.setVisibility(View.GONE);
        }

        prepared = false;
        needsContinueTip = false;
        player.stop();
        loadEndTime = System.currentTimeMillis();
        reportPlayStat(false);

        Analytics.track("ev_vodplay_rate", "失败");

        // With retries on, counts 0, 1 and 2 each schedule a retry 1 s later, so one stream gets
        // at most three retries before the error view. A retry is scheduled only when an episode
        // and a stream URL exist.
        if (!retryEnabled || retryCount >= 3) {
            loadingView.showError();
        } else {
            if (currentEpisode != null && !TextUtils.isEmpty(streamUrl)) {
                UiHandler.getInstance().postDelayed(this::retryPlay, 1000);
            }
        }
    }

    /**
     * The count is raised before replaying, and the player's current position is kept so the next
     * onPrepared seeks back to it as a non-first play.
     */
    private void retryPlay() {
        retryCount++;
        loadingView.dismiss();
        resumePosition = player.getCurrentPosition();
        playStream(streamUrl);
    }

    @Override
    public void onBufferStart() {
        // Once prepared, this is a mid-play stall and the buffering indicator shows. Before
        // prepare, the looping placeholder video is started instead.
        isBuffering = true;
        if (prepared) {
            loadingView.showBuffering();
            bottomControlView.setSeekPlaying(false);
        } else {
            startVideoView(videoView);
        }
        try {
            // The position is kept so a retry or line switch can resume there; a player that
            // cannot report it yet is ignored.
            resumePosition = player.getCurrentPosition();
        } catch (Exception ignored) {
        }
        bufferCount++;
        // Pairs with frozenEndTime in onFrozenEnd to give the stall length sent by reportFrozen.
        frozenStartTime = System.currentTimeMillis();
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    @Override
    public void onFrozenStart() {
        isBuffering = false;
        // Puts the bottom bar's seek state back into playing mode.
        bottomControlView.setSeekPlaying(true);
    }

    @Override
    public void onFrozenEnd() {
        isBuffering = false;
        // The continue tip waits for the first stall after the history seek to end, so it appears
        // once the resumed picture is moving.
        if (resumeSeeked) {
            showContinueTips();
        }
        resumeSeeked = false;
        loadingView.hideBuffering();
        frozenEndTime = System.currentTimeMillis();
        // Every stall end is reported, including the initial load stall.
        reportFrozen();

        BaseVodBottomControlView bv = bottomControlView;
        // While the user is dragging the seek bar its state is left alone, so the bar does not
        // jump back to playing mode.
        if (bv != null && bv.getUserSeek()) return;

        if (player.isPlaying()) {
            bottomControlView.setSeekPlaying(true);
        }
    }

    @Override
    public void onSeekStart() {
        isBuffering = false;
        loadingView.hideBuffering();
        if (bottomControlView != null) {
            bottomControlView.setSeekPlaying(true);
            // A seek that has begun is no longer counted as a pending user seek, which lets
            // onFrozenEnd update the bar again.
            bottomControlView.setUserSeek(false);
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onCompletion() {
        // The finished session is reported and a watch record is uploaded with onPlayEnd true,
        // which skips the 10-second minimum.
        isBuffering = false;
        playEndTime = System.currentTimeMillis();
        reportPlayStat(true);
        bufferCount = 0;
        uploadWatchRecord(true);

        // Auto next episode or finish
        if (episodeList != null && !episodeList.isEmpty() && currentEpisode != null) {
            // Moves on by index. With ten episodes, finishing index 3 posts index 4, which
            // onMessage(SwitchExposeEvent) turns into switchEpisode; finishing index 9 gives 10,
            // equal to the size, so the end screen shows.
            int nextIndex = episodeList.indexOf(currentEpisode);
            if (nextIndex >= 0) {
                nextIndex++;
            }
            if (nextIndex == episodeList.size()) {
                player.stop();
                loadingView.showPlayEnd();
            } else {
                EventBusHelper.post(new SwitchExposeEvent(nextIndex, episodeList.get(nextIndex)));
            }
        } else if (vodInfo.getChname().equals("电影")) {
            player.stop();
            loadingView.showPlayEnd();
        }
    }

    // ==================== View辅助方法 ====================

    private void dismissLoadingView() {
        loadingView.dismiss();
    }

    /**
     * Adds one full-screen loading view over the surface and dismisses it 200 ms later; later
     * calls reuse the same view.
     */
    public void initLoading() {
        if (loadingView == null) {
            loadingView = new FullScreenLoadingView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            loadingView.setLayoutParams(lp);
            surfaceContainer.addView(loadingView);
        }
        surfaceContainer.postDelayed(this::dismissLoadingView, 200);
    }

    /**
     * Shows the "last watched" text for 3 s, at most once per needsContinueTip. The button is
     * built on first use, centered at 450×100 with 36 text size, all scaled. The flag is cleared
     * even when the tip is not shown.
     */
    public void showContinueTips() {
        if (needsContinueTip) {
            if (continueButton == null) {
                continueButton = new ScaleTextView(context);
                continueButton.setTextColor(Color.WHITE);
                continueButton.setGravity(Gravity.CENTER);
                continueButton.setTextSize(0, ScaleAdapter.getInstance().scaleTextSize(36));
                continueButton.setBackgroundResource(R.drawable.vod_bg_continue_button);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ScaleAdapter.getInstance().scaleSize(450), ScaleAdapter.getInstance().scaleSize(100));
                lp.gravity = Gravity.CENTER;
                continueButton.setLayoutParams(lp);
                surfaceContainer.addView(continueButton);
            }
            try {
                continueButton.setText(lastWatchTip);
                continueButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.GONE);
                    }
                }, 3000);
            } catch (Exception ignored) {
            }
        }
        needsContinueTip = false;
    }

    /**
     * The bar is bound to the player here, so initPlayer must run first. It starts hidden and
     * fills the surface container.
     */
    public void initBottomControl() {
        if (bottomControlView == null) {
            bottomControlView = new VodBottomControlView(context);
            bottomControlView.setVisibility(View.GONE);
            bottomControlView.setLivePlayController(player);
            bottomControlView.setTabName(tabName);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            bottomControlView.setLayoutParams(lp);
            surfaceContainer.addView(bottomControlView);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the no-VIP view is up and the info panel is closed, that view gets every key event
        // first.
        if (noVipView.getVisibility() == View.VISIBLE
                && vodInfoContainer.getVisibility() != View.VISIBLE) {
            if (noVipView.dispatchKeyEvent(event)) return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // With the open-VIP tip showing, OK or center opens the VIP page. Any other key down
            // only hides the tip, and both cases consume the key.
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                    && openVipTips.getVisibility() == View.VISIBLE) {
                reportPlayError("点播&普通线路含广告提示");
                return true;
            }
            if (openVipTips.getVisibility() == View.VISIBLE) {
                openVipTips.hideTips();
                return true;
            }

            // Key downs reach the bottom bar only when neither the info panel nor the no-VIP view
            // is visible; keys the bar does not use fall through to the normal dispatch.
            if (bottomControlView != null
                    && vodInfoContainer.getVisibility() != View.VISIBLE
                    && noVipView.getVisibility() != View.VISIBLE) {
                boolean res = bottomControlView.onKeyDown(event.getKeyCode());
                if (res) return res;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onSelectedChanged(boolean isChecked) {
        if (!isChecked) return;
        if (vodInfoContainer.getVisibility() == View.VISIBLE) {
            dataAdapter.notifyItemsChanged(0, 1);
            infoGridView.requestFocus();
        }
        if (currentEpisode == null || currentEpisode.getVideoLine() == null) return;
        if (currentEpisode.getVideoLine().size() == 0) return;

        VodInfoData.Videos target = null;
        for (VodInfoData.Videos it : currentEpisode.getVideoLine()) {
            if (TextUtils.isEmpty(it.getPurl())) continue;
            if (isXsjLine(it)) {
                target = it;
                break;
            }
        }
        // switchVideoSource checks VipManager.isVip() again, so the switch works only if the VIP
        // state is already updated when this listener runs.
        if (target != null && switchVideoSource(target, false)) {
            switchLineTips.showVipSwitchTip();
            hideNoVip();
        }
        bottomControlView.setMenuData(true);
    }

    /**
     * Null-safe test for the VIP-only line kind.
     */
    public final boolean isXsjLine(VodInfoData.Videos videos) {
        if (videos == null) return false;
        return "xsj".equals(videos.getLine());
    }

    /**
     * The history record number for the current item: 1 for the 电影 channel and episodeNumber
     * otherwise. It must match the num that uploadWatchRecord sends.
     */
    private int historyNum() {
        return "电影".equals(vodInfo.getChname()) ? 1 : episodeNumber;
    }

    // ==================== 数据加载 ====================

    public final void loadVideoStream() {
        streamUrl = currentVideos.getPurl();
        if (isXsjLine(currentVideos)) {
            streamUrl = LineUrlResolver.resolve(streamUrl);
            currentVideos.setPurl(streamUrl);
        }
        // History progress is stored in seconds, so 120 becomes a 120,000 ms resume target for the
        // next onPrepared.
        if (watchHistory != null && watchHistory.getNum() == historyNum()) {
            resumePosition = watchHistory.getPlayProgress() * 1000L;
        }
        playStream(streamUrl);
    }

    /**
     * Start of the loading chain. A history failure still goes on to fetchVodInfo, with
     * watchHistory left null so playback starts without a resume point.
     */
    public final void loadWatchHistory() {
        ULiveTvDataRepository.getInstance().getVodRecordByCid(
                Long.parseLong(videoCid), new DataCallback<WatchHistory>() {
                    @Override
                    public void onSuccess(WatchHistory wh) {
                        watchHistory = wh;
                        fetchVodInfo();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        fetchVodInfo();
                    }
                });
    }

    /**
     * Appends a footer, a title, the card row and a footer in that order. renderEpisodes then
     * inserts the play data at position 0, above them. A failure or an empty result renders with
     * whatever recommendCards already holds.
     */
    public final void loadRecommendData() {
        ULiveTvDataRepository.getInstance().getRecommend(Long.parseLong(videoCid),
                new DataCallback<VideoRecommendData>() {
                    @Override
                    public void onSuccess(VideoRecommendData data) {
                        if (data != null && data.getCard() != null
                                && !data.getCard().isEmpty()) {
                            recommendCards = data.getCard();
                            FooterType1 footer1 = new FooterType1();
                            postAdapterData(-1, footer1);
                            TitleType title = new TitleType("相关推荐");
                            postAdapterData(-1, title);
                            NormalVodType vodType = new NormalVodType();
                            vodType.setCardList(recommendCards);
                            postAdapterData(-1, vodType);
                            FooterType footer = new FooterType();
                            postAdapterData(-1, footer);
                        }
                        renderEpisodes(vodInfo, recommendCards);
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        renderEpisodes(vodInfo, recommendCards);
                    }
                });
    }

    /**
     * Marks the item at episodeIndex as checked and current, and numbers every episode by
     * position. The play block is inserted at adapter position 0 and the titles refresh. For the
     * 电影 channel episodeIndex keeps its current value.
     */
    public final void renderEpisodes(VodInfoData sourceData, List<Card> cardList) {
        for (int i = 0; i < sourceData.getEpisodes().size(); i++) {
            VodInfoData.VideoEpisode ep = sourceData.getEpisodes().get(i);
            ep.setIndex(i);
            if (i == episodeIndex) {
                currentEpisode = ep;
                ep.setChecked(true);
            } else {
                ep.setChecked(false);
            }
        }
        VodInfoPlayData data = new VodInfoPlayData(sourceData, cardList, episodeIndex);
        postAdapterData(0, data);

        bottomControlView.setCurrentVideoData(vodInfo);
        VodInfoData tempInfo = vodInfo;
        if (tempInfo == null || loadingView == null) return;
        if ("电影".equals(tempInfo.getChname())) {
            loadingView.setTitle(vodInfo.getName());
            bottomControlView.setTitle(vodInfo.getName());
        } else {
            loadingView.setTitle(vodInfo.getName() + " "
                    + (currentEpisode.getEporder() < 10 ? "0" : "")
                    + currentEpisode.getEporder() + "集");
            bottomControlView.setTitle(vodInfo.getName() + " "
                    + (currentEpisode.getEporder() >= 10 ? "" : "0")
                    + currentEpisode.getEporder() + "集");
        }
    }

    /**
     * Asks for the title's info. An empty episode list closes the screen with a toast, and a
     * failure closes it through finishOnDataError. Otherwise the screen picks the starting
     * episode, fires the recommendation request and starts playback without waiting for it.
     */
    public final void fetchVodInfo() {
        ULiveTvDataRepository.getInstance().getVodInfo(Long.parseLong(videoCid),
                new DataCallback<VodInfoData>() {
                    @Override
                    public void onSuccess(VodInfoData vodInfo) {
                        if (vodInfo != null && vodInfo.getEpisodes() != null
                                && !vodInfo.getEpisodes().isEmpty()) {
                            Analytics.track("ev_vodapi_rate", "success");
                            Analytics.track("ev_vodplay_rank_list", vodInfo.getName());
                        } else {
                            Analytics.track("ev_vodapi_rate", "nodata");
                            ToastUtils.show("影片正在来的路上~~");
                            finish();
                            return;
                        }

                        // The callback parameter hides the field of the same name, so the field is
                        // set explicitly.
                        VodInfoPlayActivity.this.vodInfo = vodInfo;
                        Map<String, Object> params = new HashMap<>();
                        params.put("content_name", vodInfo.getName());
                        params.put("display_source", fromSource);
                        params.put("t_tag", tabName);
                        params.put("c_tag", vodInfo.getLabel());
                        params.put("p_tag", vodInfo.getCustomLabel());
                        Analytics.report("vod_display", params);

                        if (collectManager != null) {
                            collectManager.setOnCollectClickListener(new VodInfoPresenter.OnCollectClickListener() {
                                @Override
                                public void onCollectClick(VodInfoPresenter.ViewHolder info, boolean isCollect) {
                                    toggleCollect(isCollect, false);
                                }
                            });
                        }

                        episodeList = vodInfo.getEpisodes();
                        if (episodeList == null && episodeList.size() == 0) {
                            finishOnDataError();
                            return;
                        }

                        // The 电影 channel always plays the first entry, and episodeNumber is set to
                        // 0 here.
                        if (VodInfoPlayActivity.this.vodInfo.getChname().equals("电影")) {
                            episodeNumber = 0;
                            currentEpisode = episodeList.get(episodeNumber);
                        } else {
                            // A series with history resumes at record num: num 5 gives index 4 and
                            // episodeNumber 5, and num 0 is clamped to index 0. Without history it
                            // starts at index 0 and takes that entry's eporder.
                            if (watchHistory != null) {
                                episodeIndex = (int) Math.max(watchHistory.getNum() - 1, 0);
                                currentEpisode = episodeList.get(episodeIndex);
                                episodeNumber = (int) watchHistory.getNum();
                            } else {
                                episodeIndex = 0;
                                currentEpisode = episodeList.get(episodeIndex);
                                episodeNumber = currentEpisode.getEporder();
                            }
                        }

                        loadRecommendData();

                        currentVideos = resolveVideoSource(currentEpisode);
                        // A null line means resolveVideoSource has already shown the no-resource
                        // or open-VIP state.
                        if (currentVideos == null) return;

                        showSwitchTipsDefault();
                        currentVideos.setChecked(true);
                        loadVideoStream();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        finishOnDataError();
                    }
                });
    }

    // ==================== Switch/Tip ====================

    public final void showNoVipPlay() {
        noVipView.showOpenVipTips();
    }

    public final void hideNoVip() {
        noVipView.setVisibility(View.GONE);
    }

    public final void showSwitchTipsDefault() {
        showSwitchTips(false);
    }

    /**
     * Unless forced, the tip waits while the info panel is open. When it does show, it appears
     * only for non-VIP users on a line that is not "xsj".
     */
    public final void showSwitchTips(boolean forceVisible) {
        // While the info panel is open the tip is deferred until it closes
        if (!forceVisible && vodInfoContainer.getVisibility() == View.VISIBLE) {
            pendingShowTips = true;
        } else {
            if (!VipManager.isVip() && !isXsjLine(currentVideos))
                openVipTips.showTips();
        }
    }

    /**
     * Drops lines without a URL and replaces the episode's list with the playable ones. VIP users
     * get the "xsj" line (the last one found) or a fallback tip and the first other line. Non-VIP
     * users get the first other line. For example, [xsj, A, B] gives xsj to VIP users and A to
     * others.
     */
    public final VodInfoData.Videos resolveVideoSource(VodInfoData.VideoEpisode episode) {
        if (episode == null || episode.getVideoLine() == null || episode.getVideoLine().isEmpty()) {
            showNoVipState();
            return null;
        }

        List<VodInfoData.Videos> supportNormal = new ArrayList<>();
        VodInfoData.Videos supportPortrait = null;
        VodInfoData.Videos firstLine = null;

        for (VodInfoData.Videos line : episode.getVideoLine()) {
            if (TextUtils.isEmpty(line.getPurl())) continue;
            supportNormal.add(line);
            if (isXsjLine(line)) {
                supportPortrait = line;
            } else if (firstLine == null) {
                firstLine = line;
            }
        }
        if (supportNormal.isEmpty()) {
            showNoVipState();
            return null;
        }
        episode.setVideoLine(supportNormal);

        // VIP users prefer the "xsj" line; others only get regular lines
        VodInfoData.Videos selected = null;
        boolean vodsPortrait = VipManager.isVip();
        if (vodsPortrait) {
            if (supportPortrait != null) {
                selected = supportPortrait;
            } else {
                switchLineTips.showFallbackTip();
                selected = firstLine;
            }
        } else {
            // A non-VIP user whose only playable line is "xsj" gets the open-VIP view and null.
            // With two "xsj" lines and no other, firstLine stays null, so the no-resource state
            // shows instead.
            if (supportNormal.size() == 1 && supportPortrait != null) {
                showNoVipPlay();
                return null;
            }
            selected = firstLine;
        }
        if (selected != null) hideNoVip();
        else showNoVipState();
        return selected;
    }

    public final void reportFrozen() {
        Map<String, Object> params = new HashMap<>();
        // The stall length is rounded up to whole seconds, so 1,200 ms reports 2.
        params.put("frozen_time", (int) Math.ceil((frozenEndTime - frozenStartTime) / 1000f));
        params.put("vod_episode", episodeNumber);
        if ("电影".equals(vodInfo.getChname())) {
            params.put("vod_name", vodInfo.getName());
        } else {
            // Series names get the episode order appended directly, so episode 3 gives "Name3".
            params.put("vod_name", vodInfo.getName() + currentEpisode.getEporder());
        }
        Analytics.report("vod_frozen", params);
    }

    /**
     * Sends one vod_play report for the session that just ended and, when it lasted at least 10 s,
     * also uploads a play log. Nothing is sent before info and an episode exist, and any exception
     * is swallowed.
     */
    public final void reportPlayStat(boolean isSucc) {
        if (vodInfo == null || vodInfo.getEpisodes() == null || vodInfo.getEpisodes().isEmpty())
            return;
        if (currentEpisode == null) return;

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("frozen", bufferCount);
            int playTime = (int) Math.ceil((playEndTime - playStartTime) / 1000f);
            if (isSucc) {
                params.put("load_time", (int) Math.ceil((loadEndTime - loadStartTime) / 1000f));
                params.put("play_time", playTime);
                // Whole-second integer division, so 299,999 ms gives 299 and is_eplay false, while
                // 300,000 ms gives true.
                if ((playEndTime - playStartTime) / 1000 >= 5 * 60) {
                    params.put("is_eplay", true);
                } else {
                    params.put("is_eplay", false);
                }
            } else {
                // A failed session reports its load time as text with a failure suffix and a play
                // time of 0.
                params.put("load_time", ((int) Math.ceil((loadEndTime - loadStartTime) / 1000f)) + "播放失败");
                params.put("play_time", 0);
            }
            params.put("content_name", vodInfo.getName());
            params.put("vod_time", player.getCurrentPosition());
            params.put("vod_episode", episodeNumber);
            params.put("t_tag", tabName);
            params.put("c_tag", vodInfo.getLabel());
            params.put("p_tag", vodInfo.getCustomLabel());
            Analytics.report("vod_play", params);

            // The play log is skipped for sessions under 10 s; the rounded-up time must be at
            // least 10.
            if (playTime < 10) return;

            JSONObject json = new JSONObject();
            try {
                json.put("cid", Long.parseLong(videoCid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            ULiveTvDataRepository.getInstance().uploadPlayLog(body, new DataCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFail(int code, String errorMsg) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports which line the user picked; all values are sent as strings.
     */
    public final void reportRoadClick(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("vod_episode", episodeNumber + "");
        params.put("t_tag", tabName);
        params.put("content_name", vodInfo.getName());
        params.put("c_tag", vodInfo.getLabel());
        params.put("p_tag", vodInfo.getCustomLabel());
        params.put("definition_type", type);
        Analytics.trackWithParams("vodroad_click", params);
    }

    public final void reportPlayError(String reason) {
        // Opens the VIP page with a reason label, the content id, and the title name once info has
        // loaded.
        VipManager.openVipPage(reason, videoCid, getVodInfo2() == null ? "" : vodInfo.getName());
    }

    public final void finishOnDataError() {
        ToastUtils.show("该影片数据异常，换其他影片看看吧");
        Analytics.track("ev_vodapi_rate", "fail");
        finish();
    }

    /**
     * Uploads progress in seconds, rounded up, so 9,200 ms becomes 10. Mid-play calls skip
     * anything under 10 s. The same body is posted to two record endpoints, and both results are
     * ignored.
     */
    public final void uploadWatchRecord(boolean onPlayEnd) {
        if (currentEpisode == null || vodInfo == null) return;
        int playProgress = (int) Math.ceil(player.getCurrentPosition() / 1000f);
        if (!onPlayEnd && playProgress < 10) return;

        JSONObject json = new JSONObject();
        try {
            // Both mid and eid carry the episode id.
            json.put("mid", currentEpisode.getEid());
            json.put("eid", currentEpisode.getEid());
            json.put("cid", vodInfo.getId());
            json.put("playProgress", playProgress);
            // num follows the same rule as historyNum, so the next loadWatchHistory finds this
            // record for the same item.
            if (vodInfo.getChname().equals("电影")) {
                json.put("num", 1);
            } else {
                json.put("num", currentEpisode.getEporder());
            }
            json.put("totalProgress", player.getDuration() / 1000);
            json.put("img", vodInfo.getPicurl());
            json.put("chName", vodInfo.getChname());
            json.put("name", vodInfo.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ULiveTvDataRepository.getInstance().uploadVodRecord(body, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
        ULiveTvDataRepository.getInstance().uploadRecordVod(body, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }

    // ==================== 工具方法 ====================

    public final void startVideoView(VideoView view) {
        String url = LoadingVideoManager.getInstance().getVideoPath(context);
        if (TextUtils.isEmpty(url)) {
            LoadingVideoManager.getInstance().prepareVideo(context);
            return;
        }
        view.setLoop(true);
        view.setVideoPath(url);
        view.start();
    }

    /**
     * Must run before initBottomControl, which hands this player to the bar. Registering this
     * screen as listener routes every playback callback here.
     */
    public final void initPlayer() {
        player = new VodPlayer(getBaseContext());
        player.attachTo(surfaceContainer);
        player.setListener(this);
    }

    /**
     * Stamps the load start for the load_time metric. Two older host strings are swapped for the
     * current one by plain text replacement, so a URL that contains the marker but a different
     * host is left as it is.
     */
    public final void playStream(String url) {
        loadStartTime = System.currentTimeMillis();
        streamUrl = url;
        // Redirect old stream hosts to the current VOD host
        if (streamUrl.contains("dispatch")) {
            streamUrl = streamUrl.replace("http://dispatch.stream-origin.example", "http://vod.video-host.example");
        } else if (streamUrl.contains("portal")) {
            streamUrl = streamUrl.replace("http://cdn.portal.video-host.example", "http://vod.video-host.example");
        }
        LogUtil.debug("setVideoStream==" + streamUrl);
        player.setDataSource(streamUrl);
        player.setScaleType(VideoScaleType.WRAP_CONTENT);
        startVideoView(videoView);
    }

    /**
     * true opens the info panel, hides the open-VIP tip, refreshes the card's VIP state and
     * focuses the grid after 200 ms. false shows any deferred tip and hides the panel. The no-VIP
     * view's content is hidden whenever the panel is open.
     */
    public final void toggleControls(boolean showLeft) {
        noVipView.setContentVisible(!showLeft);
        if (showLeft) {
            openVipTips.hideTips();
            vodInfoContainer.setVisibility(View.VISIBLE);
            infoMaskView.setVisibility(View.VISIBLE);
            if (collectManager != null && collectManager.getInfoPresenter() != null)
                collectManager.getInfoPresenter().setVipState(VipManager.isVip());
            infoGridView.postDelayed(() -> requestGridFocusDelayed(), 200L);
        } else {
            if (pendingShowTips) {
                showSwitchTips(true);
                pendingShowTips = false;
            }
            vodInfoContainer.setVisibility(View.GONE);
            infoMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag saved by requestVideo under the same key tells the no-resource view whether this
     * item was already requested.
     */
    public final void showNoVipState() {
        Boolean once = localStore.getBoolean(buildHistoryKey(), false);
        noVipView.showNoResource(once);
    }

    /**
     * A negative position appends and any other value inserts at that index; adapter errors are
     * swallowed.
     */
    public final void postAdapterData(int position, Object data) {
        try {
            if (position < 0)
                dataAdapter.append(data);
            else
                dataAdapter.addAt(position, data);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Key per title and item: cid "123" at episode 4 gives "123_4", and a 电影 title (episodeNumber
     * 0) gives "123_0".
     */
    public final String buildHistoryKey() {
        return videoCid + "_" + episodeNumber;
    }

    /**
     * True only between onBufferStart and the next callback that clears it; onKeyDown reads it.
     */
    public boolean isBuffering = false;

    // ==================== Lifecycle ====================

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        // Reads the content id, the source and the tab name from the launching intent; missing
        // keys default to empty strings.
        videoCid = getIntent().getExtras().getString("cid", "");
        fromSource = getIntent().getExtras().getString("key_from", "");
        tabName = getIntent().getExtras().getString("key_tab_name", "");
        LogUtil.info("vodnew cid=" + videoCid + "  from=" + fromSource + "   tabName=" + tabName);

        // finish() does not end onCreate, so setup continues; setupViews checks the id again and
        // skips loading.
        if (TextUtils.isEmpty(videoCid)) {
            ToastUtils.show("参数异常!");
            finish();
        }

        setContentView(R.layout.vod_activity_player);
        localStore = new PrefStore(this);

        openVipTips = findViewById(R.id.tips_open_view);
        switchLineTips = findViewById(R.id.tips_view);
        noVipView = findViewById(R.id.switch_line_view);

        parentContainer = findViewById(R.id.fl_parent);
        infoMaskView = findViewById(R.id.fl_vod_info_mask);
        surfaceContainer = findViewById(R.id.fl_surface);
        videoView = findViewById(R.id.default_video);
        vodInfoContainer = findViewById(R.id.fl_vod_info);
        infoGridView = findViewById(R.id.vgv_vod_info);

        // Order matters: the player must exist before the bottom bar binds to it, and setupViews
        // runs last because it starts the network chain that plays video.
        initPlayer();
        initLoading();
        initBottomControl();
        setupViews();

        // Paired with unregister in onDestroy so VIP changes stop reaching a destroyed screen.
        VipManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the VIP listener registered in onCreate, then stops the player, ignoring any
        // error from a player that is already released.
        VipManager.unregister(this);
        try {
            player.stop();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is always consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Back first hides the bottom bar, then opens the info panel if it is closed, including
        // from the error screen. Only with the panel already open does it fall to the default
        // behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomControlView.getVisibility() == View.VISIBLE) {
                bottomControlView.hideControls();
                return true;
            }
            if (loadingView != null && loadingView.isErrorShowing()
                    && vodInfoContainer.getVisibility() != View.VISIBLE) {
                toggleControls(true);
                return true;
            }
            if (vodInfoContainer.getVisibility() != View.VISIBLE) {
                toggleControls(true);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // While buffering, the default handler also sees the key, but its result is ignored and
        // the key still goes on to the bottom bar.
        if (isBuffering) {
            super.onKeyDown(keyCode, event);
        }

        // With the info panel closed, the bottom bar's result decides whether the key is consumed.
        if (bottomControlView != null && vodInfoContainer.getVisibility() != View.VISIBLE) {
            return bottomControlView.onKeyDown(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FeedbackClickEvent event) {
        FeedBackBean feedBack = event.getFeedBackBean();

        JSONObject json = new JSONObject();
        try {
            json.put("type", feedBack.getId());
            json.put("collectionId", event.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ULiveTvDataRepository.getInstance().feedbackVod(body, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Map<String, Object> params = new HashMap<>();
                if ("电影".equals(vodInfo.getChname())) {
                    params.put("content_name", vodInfo.getName() + currentEpisode.getEporder());
                } else {
                    params.put("content_name", vodInfo.getName());
                }
                params.put("feed_error", feedBack.getName());
                Analytics.report("vod_feedback", params);
                ToastUtils.show("反馈成功");
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
        bottomControlView.hideControls();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen uploads progress (only if at least 10 s) and closes the current play
        // session as successful; the counter is reset for the next session.
        uploadWatchRecord(false);
        playEndTime = System.currentTimeMillis();
        reportPlayStat(true);
        bufferCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a player that onStop paused.
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
        // The grid gets focus back 200 ms after resume.
        if (infoGridView != null && infoGridView.getVisibility() == View.VISIBLE) {
            infoGridView.postDelayed(() -> requestGridFocus(), 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event-bus subscriptions only last from start to stop, so episode-switch and feedback
        // events reach this screen only while it is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
        // Stops the placeholder clip and pauses the stream when the screen is hidden; onResume
        // resumes it.
        if (videoView != null && videoView.isPlaying()) videoView.stopPlay();
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void onEvent(PlayerEvent event) {
    }

    public final void setupViews() {
        // Builds the presenter selector → item adapter → grid adapter chain. collectManager is
        // kept for the favorite and VIP updates on the info card. The watch-history request starts
        // only when a content id exists.
        collectManager = new VodInfoPresenterSelector(this);
        dataAdapter = new ObjectItemAdapter(collectManager);
        GridItemAdapter pluginAdapter = new GridItemAdapter(dataAdapter);
        infoGridView.setAdapter(pluginAdapter);

        if (videoCid == null || TextUtils.isEmpty(videoCid)) {
            finish();
        } else {
            loadWatchHistory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchExposeEvent event) {
        switchEpisode(event.getVideosInfo());
    }
}
