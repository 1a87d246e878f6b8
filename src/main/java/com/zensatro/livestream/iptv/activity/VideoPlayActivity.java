/*
 * Plays one live channel or VOD title full screen and drives it with remote keys. The id and type
 * from the page bundle feed reloadContent, which fetches stream, title and recommendation data and
 * passes the chosen URL to startPlayback. VideoPlayer reports back through the listener callbacks,
 * which switch the loading, buffering and error views, bind PlaybackProgressManager to the seek
 * bar once prepared, and on error step through the live stream list or refetch. Key presses and
 * the seek bar share the seeking flag and uiHandler: message 2 auto-hides the control bar, message
 * 3 commits a seek, and hideControlsTask shows the bar. Keys are ignored until onRenderStart sets
 * renderStarted, and onStop uploads the play position for sessions that have a token.
 */
package com.zensatro.livestream.iptv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.event.AddHistoryListEvent;
import com.zensatro.livestream.iptv.common.model.bean.CardDetailData;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.widget.TVSeekBar;

import java.util.List;

import app.ui.EventBusHelper;
import app.ui.Analytics;
import app.ui.LogUtil;
import app.ui.SessionManager;
import common.NetSpeedMonitor;
import common.AnimUtils;
import app.ui.ViewUtils;
import support.PlayTimer;
import support.PlaybackProgressManager;
import support.PlayerEvent;
import support.PlayerMenu;
import support.StatisticsListener;
import support.VideoPlayer;

/*
 * 直播&VOD视频播放页
 */
public class VideoPlayActivity extends BaseActivity implements VideoPlayer.Listener, PlayerMenu.Listener {
    public static final String logTag = VideoPlayActivity.class.getSimpleName()+"_tag";
    public VideoPlayer player = null;
    public FrameLayout playerContainer = null;
    /**
     * Set in onPrepared and on resume, cleared on pause; togglePlayPause reads it to choose
     * between pausing and resuming.
     */
    public boolean playing = false;
    public PlaybackProgressManager playbackManager = PlaybackProgressManager.getInstance();
    /**
     * True while the position is being moved by key or touch. While it is set, message 2 re-arms
     * itself instead of hiding the control bar, and message 3 clears it when the seek is
     * committed.
     */
    public boolean seeking = false;
    public NetSpeedMonitor speedMonitor = NetSpeedMonitor.getInstance();
    /**
     * Started in onPrepared and stopped in both onStop and onDestroy.
     */
    public PlayTimer countdown = new PlayTimer();
    public boolean pendingFlag = false;
    public String videoId;
    /**
     * A value of 1 selects the VOD requests and any other value selects the live ones. It comes
     * from the bundle with a default of 0 and stays the same when another video is picked from the
     * menu.
     */
    public int videoType;
    public int vip;
    /**
     * Error budget checked by onError. A failure view appears only once it exceeds 3.
     * handlePageBundle sets it to 1, and onPrepared and onBufferingEnd set it back to 0.
     */
    public int retryCount = 1;
    public PlayerMenu playerMenu;
    public View menuPanel;
    public View controlPanel;
    public TextView titleView;
    public TextView infoText;
    public TextView hintText;
    public TextView bufferingText;
    public View backgroundView;
    public View loadingView;
    public TVSeekBar seekBar;
    public ImageView playButton;
    public View pauseOverlay;
    public View hintBar;
    /**
     * Index in liveStreams of the stream being tried. onError advances it, and the live onSuccess
     * falls back to 0 once it has run past the end of the list.
     */
    public int streamIndex = 0;
    /**
     * Only the live loader fills this list, so for VOD it stays null and onError never takes the
     * stream-switch branch.
     */
    public List<LiveStreamData.LiveStream> liveStreams;
    /**
     * Cleared by startPlayback and set by onRenderStart. While it is false, onKeyDown consumes no
     * keys, so remote input goes straight to super until the new stream draws.
     */
    public boolean renderStarted;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static forwarding helpers used by the anonymous listeners, the handler and the repository
     * callbacks. Each one only reads, writes or calls the matching member of the given instance,
     * and the setters return the value they stored.
     */
    public static PlayerMenu getPlayerMenu(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.playerMenu;
    }

    public static void updateControlBar(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.setControlBarVisible(z);
    }

    public static TVSeekBar getSeekBar(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.seekBar;
    }

    public static PlaybackProgressManager getPlaybackManager(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.playbackManager;
    }

    public static TextView getTitleView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.titleView;
    }

    public static void playStreamUrl(VideoPlayActivity videoPlayActivity, String str) {
        videoPlayActivity.startPlayback(str);
    }

    public static List getLiveStreams(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.liveStreams;
    }

    public static List setLiveStreams(VideoPlayActivity videoPlayActivity, List list) {
        videoPlayActivity.liveStreams = list;
        return list;
    }

    public static int getStreamIndex(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.streamIndex;
    }

    public static boolean isSeeking(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.seeking;
    }

    public static boolean setSeeking(VideoPlayActivity videoPlayActivity, boolean z) {
        videoPlayActivity.seeking = z;
        return z;
    }

    public static void togglePlayPauseFromButton(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.togglePlayPause();
    }

    public static void showSeekPanelFromMenu(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.showSeekPanel();
    }

    public static TextView getBufferingText(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.bufferingText;
    }

    //播放需要的参数
    @Override
    public void handlePageBundle(Bundle bundle) {
        // KEY_VIDEO_TYPE defaults to 0 when it is absent, which the loaders treat as live.
        // retryCount restarts at 1 for every bundle, so a fresh page allows three refetches before
        // the failure view.
        super.handlePageBundle(bundle);
        this.videoId = bundle.getString("KEY_VIDEO_ID");
        this.videoType = bundle.getInt("KEY_VIDEO_TYPE", 0);
        this.vip = bundle.getInt("KEY_VIP");
        this.retryCount = 1;
    }

    @Override
    public void onRenderStart() {
        LogUtil.log(this.pageName + "onRenderStart===>");
        this.renderStarted = true;
        View view = this.menuPanel;
        // Controls appear 1500 ms after rendering starts, but only when the menu is GONE. This way
        // a menu opened during loading is not covered by the control bar.
        if (view != null && this.controlPanel != null && view.getVisibility() == View.GONE) {
            this.uiHandler.postDelayed(this.hideControlsTask, 1500L);
        }
    }

    // 重载开启播放
    public final void startPlayback(String str) {
        // Clearing renderStarted first locks out key handling until the new stream renders.
        this.renderStarted = false;
        this.player.play(str);
        // Drops any show-controls task still pending from the previous stream, so it cannot fire
        // over the loading screen.
        this.uiHandler.removeCallbacks(this.hideControlsTask);
        ViewUtils.resetViews(this.controlPanel, this.menuPanel);
        // Each call replaces the speed listener. Every reported speed string is written into
        // bufferingText, which is made visible first if needed; onPrepared and onBufferingEnd
        // later stop the monitor and hide the text.
        this.speedMonitor.setSpeedListener(new NetSpeedMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(String str2) {
                if (!VideoPlayActivity.getBufferingText(VideoPlayActivity.this).isShown()) {
                    VideoPlayActivity.getBufferingText(VideoPlayActivity.this).setVisibility(View.VISIBLE);
                }
                VideoPlayActivity.getBufferingText(VideoPlayActivity.this).setText("" + str2);
            }
        });
        this.speedMonitor.start(getBaseContext());
    }

    @Override
    public void onStreamSelected(VodStreamData.VodStream vodStream, int i) {
        // A stream picked from the menu is played from its purl directly, without loadStream and
        // without changing streamIndex.
        startPlayback(vodStream.getPurl());
    }

    @Override
    public void onPlayerIdle() {

    }

    @Override
    public void onBufferingEnd() {
        LogUtil.log(this.pageName + "onBufferingEnd===>");
        this.loadingView.setVisibility(View.GONE);
        this.pauseOverlay.setVisibility(View.GONE);
        this.speedMonitor.stop();
        this.bufferingText.setVisibility(View.GONE);
        this.backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Reaching steady playback resets the budget to 0. A later run of failures then gets four
        // refetches (counts 0 to 3) before the failure view, one more than a fresh page that
        // starts at 1.
        this.retryCount = 0;
    }

    @Override
    public void onBufferingStart() {
        LogUtil.log(this.pageName + "onBufferingStart===>");
        this.loadingView.setVisibility(View.VISIBLE);
        // Restarts the speed monitor that onPrepared or onBufferingEnd stopped, so bufferingText
        // shows the current rate during the stall.
        this.speedMonitor.start(getBaseContext());
        this.bufferingText.setVisibility(View.VISIBLE);
        this.backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onPlayerEvent(PlayerEvent playerEvent) {

    }

    @Override
    public void onUrlParseError(int i) {
        LogUtil.log(this.pageName + "onURLParseError===>" + i);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play);
        // The check runs after super.onCreate, so only an id set by then counts. An empty or null
        // id finishes the page before any view or player exists.
        if (TextUtils.isEmpty(this.videoId)) {
            finish();
            return;
        }
        setPageName("VideoPlayActivityTag:");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // speedMonitor and playbackManager come from getInstance and are shared objects, so this
        // page stops their work before it goes.
        this.countdown.stop();
        this.speedMonitor.stop();
        this.playbackManager.stopUpdating();
        VideoPlayer videoPlayer = this.player;
        // player and playerMenu are still null when onCreate finished before initViews, which is
        // why both are checked.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        PlayerMenu menu = this.playerMenu;
        if (menu != null) {
            menu.setListener(null);
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions after the first render are handled here; every other event goes to
        // super at the end.
        if (renderStarted && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back closes the menu first, then the control bar. Only when neither panel is visible
            // does it reach super and leave the page.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (this.menuPanel.getVisibility() == View.VISIBLE) {
                    AnimUtils.animateOut(this.menuPanel);
                    this.menuPanel.setVisibility(View.GONE);
                    return true;
                }
                if (this.controlPanel.getVisibility() == View.VISIBLE) {
                    setControlBarVisible(false);
                    return true;
                }
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                togglePlayPause();
                return true;
            }

            // Down always opens the menu on tab 0, item 0. It goes through showMenuPanel when the
            // control bar is up, or opens the menu directly otherwise.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (this.controlPanel.getVisibility() == View.VISIBLE) {
                    showMenuPanel();
                } else {
                    // Cancels the pending show-controls task so it cannot bring the bar up over
                    // the menu being opened.
                    this.uiHandler.removeCallbacks(this.hideControlsTask);
                    this.menuPanel.setVisibility(View.VISIBLE);
                    AnimUtils.animateIn(this.menuPanel);
                    this.playerMenu.selectTab(0);
                    this.playerMenu.focusItem(0);
                    this.hintBar.setVisibility(View.GONE);
                }
                return true;
            }

            // With no panel visible, the first left or right press only brings up the control bar
            // and does not seek. Later presses, made while the bar is visible, take the seek
            // branches below.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && this.controlPanel.getVisibility() != View.VISIBLE && this.menuPanel.getVisibility() != View.VISIBLE) {
                this.uiHandler.removeCallbacks(this.hideControlsTask);
                this.uiHandler.post(this.hideControlsTask);
                return true;
            }
            // Each key-down, including auto-repeats while the key is held, steps the seek by one
            // unit through playbackManager. onKeyUp then sends message 3 to jump to the resulting
            // seek bar position.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.controlPanel.getVisibility() == View.VISIBLE) {
                LogUtil.log("handle seek right!==");
                this.playbackManager.beginSeek(1);
                this.seeking = true;
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && this.controlPanel.getVisibility() == View.VISIBLE) {
                LogUtil.log("handle seek left!==");
                this.playbackManager.beginSeek(-1);
                this.seeking = true;
                return true;
            }
        }
        // Unconsumed keys reach default handling. This includes left and right while only the menu
        // is open, and any key before rendering.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing left or right commits the seek the keys stepped (message 3).
        if (this.seeking && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            this.uiHandler.sendEmptyMessage(3);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPrepared(String str) {
        // Hides the loading views and starts progress tracking. bind must come before
        // startUpdating so the manager has the player, seek bar and text views to refresh. The
        // StatisticsListener passed in overrides nothing.
        LogUtil.log(this.pageName + "onPrepared===>");
        this.retryCount = 0;
        this.loadingView.setVisibility(View.GONE);
        this.speedMonitor.stop();
        this.bufferingText.setVisibility(View.GONE);
        this.backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.playing = true;
        this.playbackManager.bind(this.player, this.seekBar, this.infoText, this.hintText, true, new StatisticsListener() {
        });
        this.playbackManager.startUpdating();
        this.countdown.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reissues all three requests. Once the stream request succeeds,
        // startPlayback is called again with the fetched URL, so returning to the page starts the
        // stream anew.
        reloadContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.countdown.stop();
        // Only sessions with a non-empty token upload a play record; the countdown is stopped
        // either way.
        if (TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            return;
        }
        // videoId must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise. The current position is cast to int. A successful
        // upload posts AddHistoryListEvent on the event bus, and failures are ignored.
        ULiveTvDataRepository.getInstance().uploadPlayRecord(videoType, Integer.valueOf(videoId), (int) this.player.getCurrentPosition(), new DataCallback<Object>() {
            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onSuccess(Object object) {
                EventBusHelper.post(new AddHistoryListEvent());
            }

            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onFail(int i, String str) {

            }
        });
    }

    @Override
    public void onError(int i, int i2, String str) {
        LogUtil.log(pageName + "onError===>" + i);
        Log.d("tester", "onerror");
        List<LiveStreamData.LiveStream> list;
        // Example for a live channel with 3 streams and retryCount 1: the first error plays stream
        // 1 and the second plays stream 2. The third error moves the index to 3, past the list,
        // and 3 is not greater than 3, so loadStream refetches and its onSuccess restarts at
        // stream 0.
        int i3 = streamIndex + 1;
        streamIndex = i3;
        if ((list = liveStreams) != null && i3 < list.size()) {
            startPlayback(liveStreams.get(streamIndex).getUrl());
        } else if (this.retryCount > 3) {
            logMessage("频道播放失败.");
            this.loadingView.setVisibility(View.GONE);
            this.speedMonitor.stop();
            this.bufferingText.setVisibility(View.GONE);
            this.backgroundView.setBackgroundColor(getResources().getColor(R.color.bg_play_error));
            Analytics.track("ev_play_error", videoId);
        } else {
            loadStream();
        }
        // The count rises after every error, including ones that only switched to the next live
        // stream, so switching streams also uses up the budget.
        this.retryCount++;
    }

    // 暂停、继续播放
    public final void togglePlayPause() {
        // When pausing, the icon switches to videoplay and the pause overlay is shown.
        if (this.playing) {
            this.player.pause();
            this.playButton.setBackgroundResource(R.drawable.videoplay);
            this.playing = false;
            this.pauseOverlay.setVisibility(View.VISIBLE);
            // If the control bar is hidden, the show-controls task runs immediately, so pausing
            // also brings up the bar and its seek bar.
            if (this.controlPanel.getVisibility() != View.VISIBLE) {
                this.uiHandler.removeCallbacks(this.hideControlsTask);
                this.uiHandler.post(this.hideControlsTask);
                return;
            }
            return;
        }
        // Resuming restores the videopause icon, removes the overlay and sets playing again.
        this.playButton.setBackgroundResource(R.drawable.videopause);
        this.player.resume();
        this.pauseOverlay.setVisibility(View.GONE);
        this.playing = true;
    }

    @Override
    public void onComplete() {
        LogUtil.log(this.pageName + "onCompete===>");
    }

    @Override
    public void onUrlParseStart() {
        this.loadingView.setVisibility(View.VISIBLE);
        LogUtil.log(this.pageName + "onURLParseStart===>");
    }


    // 视频信息
    @Override
    public void onVideoSelected(int i, VodVideoData.VideosInfo videosInfo) {
        // Only the id changes. videoType and streamIndex keep their values, then all three
        // requests are reissued for the new id.
        this.videoId = "" + videosInfo.getVid();
        reloadContent();
        ViewUtils.resetViews(this.menuPanel, this.controlPanel);
    }

    public final void initViews() {
        this.backgroundView = findViewById(R.id.bg_layout);
        this.bufferingText = findViewById(R.id.buffering);
        this.hintBar = findViewById(R.id.seekHint);
        this.menuPanel = findViewById(R.id.menuLayout);
        this.infoText = findViewById(R.id.info);
        this.hintText = findViewById(R.id.hint);
        this.titleView = findViewById(R.id.plugin_title);
        this.controlPanel = findViewById(R.id.control);
        this.pauseOverlay = findViewById(R.id.overlay);
        this.seekBar = findViewById(R.id.seek);
        this.playButton = findViewById(R.id.play_pause);
        this.playerContainer = findViewById(R.id.player);
        this.loadingView = findViewById(R.id.loadingLayout);
        // Both start hidden; onUrlParseStart and onBufferingStart show them later.
        this.bufferingText.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        // The player is built on the base context and wired to this listener. onResume calls
        // reloadContent after onCreate, so the player exists before the first startPlayback.
        this.player = new VideoPlayer(getBaseContext());
        this.player.attachTo(this.playerContainer);
        this.player.setListener(this);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Only user-driven changes set seeking, which stops message 2 from hiding the bar
                // during a drag; changes where fromUser is false leave the flag alone.
                if (z) {
                    VideoPlayActivity.setSeeking(VideoPlayActivity.this, true);
                }
                LogUtil.trace(VideoPlayActivity.this.getPageName() + "onProgressChanged==" + i + " fromUser:" + z);
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the touch commits the seek through the same message 3 path as the
                // remote keys.
                VideoPlayActivity.setSeeking(VideoPlayActivity.this, false);
                LogUtil.trace(VideoPlayActivity.this.getPageName() + "onStopTrackingTouch==>>");
                VideoPlayActivity.this.uiHandler.sendEmptyMessage(3);
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                VideoPlayActivity.togglePlayPauseFromButton(VideoPlayActivity.this);
            }
        });
        // PlayerMenu is built inside menuPanel with this activity as its listener. Its seek-panel
        // callback swaps the menu for the control bar.
        this.playerMenu = new PlayerMenu(this.menuPanel, this);
        this.playerMenu.setSeekPanelCallback(new PlayerMenu.SeekPanelCallback() {
            @Override
            public void onShowSeekPanel() {
                VideoPlayActivity.showSeekPanelFromMenu(VideoPlayActivity.this);
            }
        });
        this.playerMenu.setListener(this);
    }

    // 数据请求
    public final void reloadContent() {
        // Issues three independent repository requests in this order. Their results arrive through
        // separate callbacks, and only the stream request leads to playback.
        loadStream();
        loadVodInfo();
        loadRecommendData();
    }

    // 数据请求
    public final void loadRecommendData() {
        // Uses the "recommend" card for VOD and "recommend_live" for anything else. Both results
        // are only logged.
        if (videoType == 1) {
            ULiveTvDataRepository.getInstance().cardDetail("recommend", new DataCallback<CardDetailData>() {
                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onSuccess(CardDetailData cardDetailData) {
                    LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadRecommendData vod onSuccess------->");
                }

                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onFail(int i, String str) {
                    LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadRecommendData vod failed------->" + i + ", errMsg:" + str);
                }
            });
            return;
        }
        ULiveTvDataRepository.getInstance().cardDetail("recommend_live", new DataCallback<CardDetailData>() {
            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onSuccess(CardDetailData cardDetailData) {
                LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadRecommendData live onSuccess------->");
            }

            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onFail(int i, String str) {
                LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadRecommendData live failed------->" + i + ", errMsg:" + str);
            }
        });
    }

    // 数据请求
    // 视频信息--菜单总集
    public final void loadVodInfo() {
        // Only VOD fetches video info. On success it sets the title and passes the info to the
        // menu; on failure the menu gets null. Live channels get no title from here.
        if (videoType == 1) {
            ULiveTvDataRepository.getInstance().vodInfo(videoId, new DataCallback<VodVideoData>() {
                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onSuccess(VodVideoData vodVideoData) {
                    LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadSelectionsData vodInfo onSuccess------->");
                    if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                        VideoPlayActivity.getTitleView(VideoPlayActivity.this).setText(vodVideoData.getName());
                        VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setVideoInfo(vodVideoData, 0, null);
                    }
                }

                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onFail(int i, String str) {
                    LogUtil.logWithTag(VideoPlayActivity.getLogTag(), "loadSelectionsData vodInfo onFail------->errCode: " + i + ", errMsg:" + str);
                    if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                        VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setVideoInfo(null, 0, null);
                    }
                }
            });
        }
    }

    // 数据请求
    public final void loadStream() {
        // ev_play_id is recorded on every call, including the refetches made by onError.
        Analytics.track("ev_play_id", videoId);
        if (videoType == 1) {
            ULiveTvDataRepository.getInstance().vodStream(videoId, new DataCallback<VodStreamData>() {
                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onSuccess(VodStreamData vodStreamData) {
                    // The menu receives the stream data before playback starts. Playback begins
                    // with the first stream's purl only when the data is non-null and its list is
                    // non-empty, and the whole step is skipped if playerMenu is null.
                    if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                        VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setStreamData(0, vodStreamData);
                        if (vodStreamData != null && !vodStreamData.getList().isEmpty()) {
                            VideoPlayActivity.playStreamUrl(VideoPlayActivity.this, ((VodStreamData.VodStream) vodStreamData.getList().get(0)).getPurl());
                        }
                    }
                }

                @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
                public void onFail(int i, String str) {
                    if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                        // On failure the menu gets null stream data and nothing is played; no
                        // error view is shown from this path.
                        VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setStreamData(0, null);
                    }
                }
            });
            return;
        }
        ULiveTvDataRepository.getInstance().liveStream(videoId, new DataCallback<LiveStreamData>() {
            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onSuccess(LiveStreamData liveStreamData) {
                // The request result is recorded as ev_stream_rate: "onSuccess" here, or the code
                // and message in onFail.
                Analytics.track("ev_stream_rate", "onSuccess");
                if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                    VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setStreamData(0, liveStreamData);
                    if (liveStreamData != null && !liveStreamData.getList().isEmpty()) {
                        // The fetched list replaces liveStreams on each success, and playback
                        // continues from the current streamIndex.
                        VideoPlayActivity.setLiveStreams(VideoPlayActivity.this, liveStreamData.getList());
                        // Once onError has walked past the end of the list, streamIndex is reset
                        // and the reload starts again from the first stream.
                        if (VideoPlayActivity.getStreamIndex(VideoPlayActivity.this) < VideoPlayActivity.getLiveStreams(VideoPlayActivity.this).size()) {
                            VideoPlayActivity.playStreamUrl(VideoPlayActivity.this, ((LiveStreamData.LiveStream) VideoPlayActivity.getLiveStreams(VideoPlayActivity.this).get(VideoPlayActivity.getStreamIndex(VideoPlayActivity.this))).getUrl());
                        } else {
                            VideoPlayActivity.this.streamIndex = 0;
                            VideoPlayActivity.playStreamUrl(VideoPlayActivity.this, ((LiveStreamData.LiveStream) VideoPlayActivity.getLiveStreams(VideoPlayActivity.this).get(0)).getUrl());
                        }
                    }
                }
            }

            @Override // com.zensatro.livestream.iptv.model.repository.DataCallback
            public void onFail(int i, String str) {
                Analytics.track("ev_stream_rate", "onFail:" + i + "msg=" + str);
                if (VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this) != null) {
                    VideoPlayActivity.getPlayerMenu(VideoPlayActivity.this).setStreamData(0, null);
                }
            }
        });
    }

    // 显示或者隐藏 控制器
    public final void showSeekPanel() {
        // Replaces the menu with the control bar and moves focus to the seek bar so left and right
        // seek. Unlike setControlBarVisible, it does not animate the title or schedule message 2
        // itself.
        AnimUtils.animateOut(this.menuPanel);
        this.menuPanel.setVisibility(View.GONE);
        AnimUtils.animateIn(this.controlPanel);
        this.controlPanel.setVisibility(View.VISIBLE);
        this.seekBar.requestFocus();
        this.hintBar.setVisibility(View.VISIBLE);
    }

    // 显示菜单
    public final void showMenuPanel() {
        // Replaces the control bar with the menu and focuses tab 0, item 0. Pending messages and
        // tasks are left untouched.
        AnimUtils.animateOut(this.controlPanel);
        this.controlPanel.setVisibility(View.GONE);
        this.menuPanel.setVisibility(View.VISIBLE);
        AnimUtils.animateIn(this.menuPanel);
        this.playerMenu.selectTab(0);
        this.playerMenu.focusItem(0);
        this.hintBar.setVisibility(View.GONE);
    }

    // 标题渐隐渐现效果
    public final void setControlBarVisible(boolean z) {
        // Showing the bar animates the title in, shows the controls and hint, and arms the 8000 ms
        // auto-hide.
        if (z) {
            this.titleView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.title_in));
            this.titleView.setVisibility(View.VISIBLE);
            this.controlPanel.setVisibility(View.VISIBLE);
            AnimUtils.animateIn(this.controlPanel);
            this.hintBar.setVisibility(View.VISIBLE);
            // Removing any earlier message 2 keeps one pending hide at a time, so each call
            // restarts the full 8000 ms wait.
            this.uiHandler.removeMessages(2);
            this.uiHandler.sendEmptyMessageDelayed(2, 8000L);
        } else if (this.controlPanel.getVisibility() != View.GONE) {
            AnimUtils.animateOut(this.controlPanel);
            this.controlPanel.setVisibility(View.GONE);
            this.titleView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.title_out));
            this.titleView.setVisibility(View.GONE);
            this.hintBar.setVisibility(View.GONE);
        }
    }

    // 消息处理
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 2:
                    // While a seek is in progress, the hide is put off by another 8000 ms instead
                    // of closing the bar under the user.
                    if (VideoPlayActivity.isSeeking(VideoPlayActivity.this)) {
                        VideoPlayActivity.this.uiHandler.removeMessages(2);
                        VideoPlayActivity.this.uiHandler.sendEmptyMessageDelayed(2, 8000L);
                        return;
                    }
                    VideoPlayActivity.updateControlBar(VideoPlayActivity.this, false);
                    return;
                case 3:
                    // Clears seeking first so the next message 2 can hide the bar. It then seeks
                    // playbackManager to the seek bar's current progress and calls startUpdating
                    // again.
                    VideoPlayActivity.setSeeking(VideoPlayActivity.this, false);
                    int progress = VideoPlayActivity.getSeekBar(VideoPlayActivity.this).getProgress();
                    VideoPlayActivity.getPlaybackManager(VideoPlayActivity.this).seekTo(progress);
                    VideoPlayActivity.getPlaybackManager(VideoPlayActivity.this).startUpdating();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Running this task shows the control bar through setControlBarVisible(true), which arms
     * message 2 to hide it after 8000 ms. It is posted by onRenderStart, by the first left or
     * right press and by pausing, and cancelled by startPlayback and the down key.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            setControlBarVisible(true);
        }
    };


}
