/*
 * Shows the detail and playback page for one video-on-demand title and drives playback of its
 * episodes. requestVodInfo loads the title, picks the starting episode and resume position from
 * server play records (when a session token exists) or from local watch history, binds the header
 * row, then calls requestStreams and requestRecommend. requestStreams fetches the stream list and
 * a preferred definition, picks an index and calls startPlayback. From then on the player
 * callbacks and the EventBus handlers, registered from onStart to onStop, share the episode,
 * stream, resume and timing fields. Those fields feed history saving, stream retries, episode
 * switching and the analytics reports.
 */
package com.zensatro.livestream.iptv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.entity.HeaderFocus;
import com.zensatro.livestream.iptv.entity.LoadReommend;
import com.zensatro.livestream.iptv.event.AddHistoryListEvent;
import com.zensatro.livestream.iptv.event.BackRequest;
import com.zensatro.livestream.iptv.event.FullScreenEvent;
import com.zensatro.livestream.iptv.event.FullScreenRequest;
import com.zensatro.livestream.iptv.event.HideCover;
import com.zensatro.livestream.iptv.event.HideSurface;
import com.zensatro.livestream.iptv.event.SwitchExiposeEvent;
import com.zensatro.livestream.iptv.event.VodCompilationsRefreshEvent;
import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;
import com.zensatro.livestream.iptv.model.pagedata.DetailHeaderData;
import com.zensatro.livestream.iptv.model.pagedata.EpisodeHeader;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.common.video.FullScreenLoadingView;
import com.zensatro.livestream.iptv.widget.VodBottomControlView;
import com.tv.libflow.widget.TvVerticalGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import common.CardHeaderItem;
import app.ui.CardPresenter;
import common.DetailPresenterSelector;
import app.ui.EventBusHelper;
import app.ui.Analytics;
import app.ui.LogUtil;
import app.ui.SessionManager;
import org.greenrobot.eventbus.Subscribe;
import common.LivePlayController;
import common.NetSpeedMonitor;
import common.OverstepBorderListener;
import common.PlayerState;
import support.ScaleAdapter;
import common.BorderAnimator;
import common.TimeUtils;
import core.VideoScaleType;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildSelectedListener;

public class VodVideoInfoActivity extends BaseActivity implements LivePlayController.PlayListener {
    public static final String logTag = VodVideoInfoActivity.class.getSimpleName() + "_tag" ;

    public FrameLayout rootLayout;
    public FrameLayout playLayout;
    public LivePlayController playerController ;
    public FullScreenLoadingView loadingView;

    /**
     * Shared monitor that feeds speed text to the loading view; started by startPlayback and
     * onBufferingStart, stopped when buffering ends, on prepare and in onDestroy.
     */
    public NetSpeedMonitor speedMonitor = NetSpeedMonitor.getInstance();
    /**
     * Number of counted failed tries; onError stops rotating streams once it reaches exactly 3,
     * and onPrepared resets it to 0.
     */
    public int retryCount = 0 ;

    /**
     * Stream list from the last vodStream response; streamIndex is the entry now playing,
     * lastStreamIndex the entry pickStreamIndex chose for this episode.
     */
    public VodStreamData streamData;
    public int streamIndex = 0 ;
    public int lastStreamIndex ;
    /**
     * URL last passed to startPlayback; scrollHideTask replays it and reportFrozen sends it.
     */
    public String currentLink ;
    /**
     * Position of each definition label in streamData's list, or -1 when the list has no stream
     * with that label; refilled on every successful stream request.
     */
    public int index720p = -1 ;
    public int index1080p = -1 ;
    public int index360p = -1 ;
    public int index480p = -1 ;

    /**
     * Set by onPrepared only when the first-start seek happens, and consumed by the next
     * onBufferingEnd to show the hint view.
     */
    public boolean showResumeHint ;
    public TextView hintView  ;
    /**
     * Position in milliseconds that the next onPrepared seeks to; filled from play records or
     * history, onBufferingStart and HideSurface, and zeroed after every prepare.
     */
    public long resumePosition = 0 ;
    public long duration ;
    public String resumeText  ;

    public boolean prepared ;
    public VodBottomControlView bottomControlView ;
    public String contentId ;
    public VodVideoData videoData ;
    /**
     * Starts true and is cleared by the first showResumeHint call or by any error, so the hint
     * appears at most once per activity.
     */
    public boolean showHintOnce = true ;
    public String posterUrl  = "" ;
    /**
     * True until the first onPrepared; later prepares use the looser resume rule.
     */
    public boolean firstPrepare = true ;
    public String fromSource = "" ;
    /**
     * Millisecond timestamps paired as start and end for the load, frozen and play durations in
     * the analytics reports.
     */
    public long loadStartTime ;
    public long loadEndTime ;
    public long frozenStartTime ;
    public long frozenEndTime ;
    public long playStartTime ;
    public long playEndTime ;
    /**
     * Buffering starts since the current episode's streams were requested; reset after each
     * play-result report.
     */
    public int frozenCount = 0 ;
    /**
     * One-based episode number; reportPlayResult reads videos[currentEpisode - 1] for series.
     */
    public int currentEpisode = 1 ;

    public String currentVid ;
    public VodVideoData.VideosInfo currentVideoInfo ;
    public List<VodVideoData.VideosInfo> videoList ;

    public ProgressBar progressBar ;
    public TvVerticalGridView recyclerGrid ;
    public ArrayObjectAdapter mainAdapter;
    public DetailPresenterSelector detailHelper;
    public boolean hasRecommend;
    public boolean inFullScreen = false;
    /**
     * Set by onCompletion just before it posts the next-episode switch, so the switch handler
     * skips a second play-result report for the same episode.
     */
    private boolean completionReported;

    @Override
    public void handlePageBundle(Bundle argument) {
        super.handlePageBundle(argument);
        contentId = argument.getString("cid", "");
        fromSource = argument.getString("key_from", "");
        if (TextUtils.isEmpty(contentId)) {
            finish();
        }
    }

    /**
     * Needs rootLayout, so it must run after onCreate has found the views; registering this
     * activity as listener routes every player callback below here.
     */
    public void initPlayerController() {
        playerController = new LivePlayController(getBaseContext());
        playerController.setPlayerContainer(rootLayout);
        playerController.setPlayListener(this);
    }

    /**
     * The view is created once and inserted at child index 1 of rootLayout rather than appended.
     */
    public void initLoadingView() {
        if (loadingView == null) {
            loadingView = new FullScreenLoadingView(context);
            loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                    -1,
                    -1));
            rootLayout.addView(loadingView, 1);
        }
        // showLoading is delayed by 200 ms and runs even when the view already existed, unless
        // the player has prepared by then.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!prepared) loadingView.showLoading();
            }
        }, 200);
    }

    /**
     * Creates the control view once and wires it to the player; the play layout is handed over on
     * every call.
     */
    public void initBottomControl() {
        if (bottomControlView == null) {
            bottomControlView = new VodBottomControlView(context);
            bottomControlView.setLivePlayController(playerController);
            bottomControlView.setLayoutParams(new FrameLayout.LayoutParams(
                    -1,
                    -1));
            rootLayout.addView(bottomControlView);
        }
        bottomControlView.setPlayLayout(playLayout);
    }

    /**
     * Re-hands rootLayout to the player as container; the back-key path calls it after hiding the
     * video view.
     */
    public void attachPlayerView() {
        playerController.setPlayerContainer(rootLayout);
    }

    /**
     * Loads the title info, then resumes or starts an episode. A refresh event calls it again with
     * a new content id, so every success first clears the adapter and rebuilds the rows.
     */
    public final void requestVodInfo() {
        ULiveTvDataRepository.getInstance().vodInfo(contentId, new DataCallback<VodVideoData>() {
            @Override
            public void onSuccess(VodVideoData data) {
                // Kept for saveWatchHistory, which stores it as the history cover.
                posterUrl = data.getPosterUrl();
                videoData = data;

                Map<String,String> map = new HashMap<>() ;
                map.put("content_id",contentId);
                map.put("content_name",videoData.getName());
                map.put("content_type",videoData.getChType());
                map.put("display_source",fromSource);
                Analytics.report("detail_display",map);

                LogUtil.d(logTag, "data: " + data.getActor());
                // Clearing keeps a refreshed title from stacking its rows below the previous
                // title's rows.
                if (mainAdapter != null) {
                    mainAdapter.clear();
                }
                // bottomControlView must already exist; onCreate calls initBottomControl before
                // this request.
                bottomControlView.setCurrentVideoData(data);
                if (detailHelper != null) detailHelper.setVideoData(data);

                EpisodeHeader episodeHeader = new EpisodeHeader();
                episodeHeader.setBgImgUrl(data.getPosterUrl());
                episodeHeader.setCid(data.getCid());
                episodeHeader.setTitle(data.getName());
                // The parts are joined with no separator, e.g. time "2020", country "US" and
                // rating "PG" give the subtitle "2020USPG".
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(data.getTime())) stringBuilder.append(data.getTime());
                if (!TextUtils.isEmpty(data.getCountry()))
                    stringBuilder.append(data.getCountry());
                if (!TextUtils.isEmpty(data.getPg()))
                    stringBuilder.append(data.getPg());
                episodeHeader.setSubtitle(stringBuilder.toString());
                episodeHeader.setDesc(data.getDesc());

                // With no episodes nothing more happens: no header row is bound and no streams or
                // recommendations are requested.
                int episodeSize = data.getVideos() == null ? 0 : data.getVideos().size();
                if (episodeSize > 0) {
                    VodVideoData.VideosInfo firstEpisode = data.getVideos().get(0);
                    if (TextUtils.isEmpty(episodeHeader.getBgImgUrl())) {
                        episodeHeader.setBgImgUrl(firstEpisode.getPicurl());
                    }
                    if (TextUtils.isEmpty(episodeHeader.getCid())) {
                        episodeHeader.setCid(firstEpisode.getCid());
                    }

                    // logged-in users resume from the server play records, others from the local history
                    if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
                        // Each matching record overrides the default first episode; the outer loop
                        // does not stop at a match, so a later record with the same cid overwrites
                        // target.
                        ULiveTvDataRepository.getInstance().getPlayRecord(1, 2000, 1, new DataCallback<PlayRecordData>() {
                            @Override
                            public void onSuccess(PlayRecordData result) {
                                List<PlayRecordData.PlayRecord> list = result.getData();
                                if (list == null || list.isEmpty()) {
                                    bindEpisodes(0, episodeHeader, data);
                                } else {
                                    int target = 0;
                                    for (PlayRecordData.PlayRecord record : list) {
                                        if (TextUtils.equals(record.getCid(), contentId)) {
                                            String vid = String.valueOf(record.getId());
                                            // Episode ids are compared as strings because the
                                            // record id and the episode vid are converted with
                                            // String.valueOf before comparing.
                                            for (int i = 0; i < data.getVideos().size(); i++) {
                                                if (TextUtils.equals(String.valueOf(data.getVideos().get(i).getVid()), vid)) {
                                                    // Integer percent, e.g. progress 2700 of duration
                                                    // 2700 gives 100, while 2699 of 2700 gives 99 and
                                                    // counts as unfinished.
                                                    int percent = record.getPlayProgress() * 100 / record.getDuration();
                                                    // A finished last episode leaves target equal to the
                                                    // list size, so the code falls through and rebinds
                                                    // that episode at its saved progress; onPrepared
                                                    // then seeks only if it lies more than 10 s before
                                                    // the end.
                                                    if (percent == 100) {
                                                        target = i + 1;
                                                        // a finished episode continues with the start of the next one
                                                        if (target < data.getVideos().size()) {
                                                            resumePosition = 0;
                                                            break;
                                                        }
                                                    }
                                                    // Record progress is multiplied by 1000 to match the
                                                    // millisecond resumePosition; saveWatchHistory
                                                    // uploads the position divided by 1000.
                                                    resumePosition = record.getPlayProgress() * 1000;
                                                    target = i;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    bindEpisodes(target, episodeHeader, data);
                                }
                                // Recommendations are requested only on this success path; the
                                // failure path below plays the first episode without them.
                                requestRecommend();
                                requestStreams();

                            }

                            @Override
                            public void onFail(int code, String msg) {
                                bindEpisodes(0, episodeHeader, data);
                                requestStreams();
                            }
                        });
                    } else {
                        ULiveTvDataRepository.getInstance().getLocalRepository().getHistoryList(true, new DataCallback<List<WatchHistory>>() {
                            @Override
                            public void onSuccess(List<WatchHistory> result) {
                                if (result == null || result.isEmpty()) {
                                    bindEpisodes(0, episodeHeader, data);
                                } else {
                                    int target = 0;
                                    for (WatchHistory history : result) {
                                        if (TextUtils.equals(history.getCid(), contentId)) {
                                            String vid = String.valueOf(history.getVid());
                                            for (int i = 0; i < data.getVideos().size(); i++) {
                                                if (TextUtils.equals(String.valueOf(data.getVideos().get(i).getVid()), vid)) {
                                                    // Local history already stores the percent and the
                                                    // raw player position, so neither is rescaled here.
                                                    int percent = history.getPercent();
                                                    if (percent == 100) {
                                                        target = i + 1;
                                                        // a finished episode continues with the start of the next one
                                                        if (target < data.getVideos().size()) {
                                                            resumePosition = 0;
                                                            break;
                                                        }
                                                    }
                                                    resumePosition = history.getPlayTime();
                                                    target = i;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    bindEpisodes(target, episodeHeader, data);
                                }
                                // Same follow-up as the server path: rows and streams are
                                // requested only after bindEpisodes has set currentVid.
                                requestRecommend();
                                requestStreams();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                bindEpisodes(0, episodeHeader, data);
                                requestStreams();
                            }
                        });
                    }

                }


            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.d(logTag, "errCode: " + errCode + ", errMsg: " + errMsg);
                // A failed info request ends on the error screen; no episode is bound and no
                // streams are requested.
                loadingView.showPlayError();
            }
        });
    }

    /**
     * Marks only the episode at defaultPosition as checked and numbers every episode from 1 in its
     * position info. Sets currentVideoInfo and currentVid, which requestStreams and the history
     * code use next.
     */
    public void bindEpisodes(int defaultPosition, EpisodeHeader episodeHeader, VodVideoData data) {
        for (int i = 0; i < data.getVideos().size(); i++) {
            VodVideoData.VideosInfo videoInfo = data.getVideos().get(i);
            if (i == defaultPosition) {
                currentVideoInfo = videoInfo;
                currentVid = String.valueOf(videoInfo.getVid());
                videoInfo.setChecked(true);
            } else {
                videoInfo.setChecked(false);
            }
            videoInfo.setPosInfo("" + (i + 1));
            data.getVideos().set(i, videoInfo);
        }

        videoList = data.getVideos();

        // The header goes in at position 0 so recommendation rows, which are appended, always
        // follow it.
        addItem(0, new DetailHeaderData(episodeHeader, data, defaultPosition));

        bottomControlView.setCurrentVideoInfo(currentVideoInfo);
        bottomControlView.setEpisodeList(data, defaultPosition);
        if (loadingView != null) {
            // Series titles use the name plus a zero-padded episode number, e.g. defaultPosition 2
            // gives displayIndex 3 and "Name 03" followed by the episode suffix, while position 11
            // gives "Name 12". Other types show the episode's own name.
            if ("电视剧".equals(videoData.getChType())) {
                int displayIndex = defaultPosition + 1;
                loadingView.setTitle(videoData.getName() + " " + (displayIndex < 10 ? "0" : "") + displayIndex + "集");
                bottomControlView.setTitle(videoData.getName() + " " + (displayIndex < 10 ? "0" : "") + displayIndex + "集");
                currentEpisode = displayIndex;
            } else {
                loadingView.setTitle(currentVideoInfo.getName());
                bottomControlView.setTitle(currentVideoInfo.getName());
                currentEpisode = 1;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_detail_layout);
        rootLayout = findViewById(R.id.root_layout);
        playLayout = findViewById(R.id.play_layout);
        initPlayerController();
        progressBar = findViewById(R.id.progress);
        recyclerGrid = findViewById(R.id.main_browser_rfv);
        // The negative scaled spacing pulls consecutive rows together so they overlap by that
        // amount.
        recyclerGrid.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(-48));

        recyclerGrid.setOverstepBorderListener(new OverstepBorderListener() {
            @Override
            public boolean onOverstepBorder(View focused, int direction) {
                // Codes 0 and 2 shake the focused view vertically and 1 and 3 horizontally; either
                // way the event is consumed, and other codes return false.
                if (direction == 0 || direction == 2) {
                    BorderAnimator.shakeVertical(focused);
                    return true;
                } else if (direction == 1 || direction == 3) {
                    BorderAnimator.shakeHorizontal(focused);
                    return true;
                }
                return false;
            }
        });

        // On dismiss the grid scrolls back to the first row and a HeaderFocus event is posted.
        recyclerGrid.setSurfaceDismiss(new TvVerticalGridView.OnSurfaceDismissListener() {
            @Override
            public void onDismiss() {
                recyclerGrid.smoothScrollToPosition(0);
                EventBusHelper.post(new HeaderFocus());
            }
        });
        recyclerGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View child, int position,
                          long id) {
                // Moving to any row below the header cancels a pending scrollHideTask, so the
                // player does not reappear while the user browses.
                if (position != 0) {
                    playLayout.removeCallbacks(scrollHideTask);
                }
            }
        });
        recyclerGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // back at the top with the player hidden: show it again
                    if (recyclerGrid.getSelectedPosition() == 0 && rootLayout.getVisibility() != View.VISIBLE) {
                        // In full screen the player never left, so nothing is replayed.
                        if (inFullScreen) return;
                        LogUtil.d(logTag, "SCROLL");
                        // The 200 ms delay lets onChildSelected cancel the task if the selection
                        // moves off the header again.
                        playLayout.postDelayed(scrollHideTask, 200);
                    }
                }
            }
        });

        // The selector chooses presenters for the header and list rows; ItemBridgeAdapter turns
        // the object adapter into the RecyclerView adapter the grid needs.
        detailHelper = new DetailPresenterSelector(this);
        mainAdapter = new ArrayObjectAdapter(detailHelper);
        ItemBridgeAdapter adapter = new ItemBridgeAdapter(mainAdapter);
        this.recyclerGrid.setAdapter(adapter);

        // Order matters: the loading and control views must exist before requestVodInfo, whose
        // callbacks use both.
        initBottomControl();
        initLoadingView();
        requestVodInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, so events posted while the activity is stopped
        // are not delivered to it.
        EventBusHelper.register(this);
    }

    @Subscribe
    public void onMessage(VodCompilationsRefreshEvent event) {
        this.contentId = event.getCId();
        this.requestVodInfo();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailHelper != null) detailHelper.release();
        speedMonitor.stop();
        // Any exception from stopping the player on destroy is swallowed.
        try {
            playerController.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled here; everything else goes straight to super.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                 // Back first closes open control panels, then leaves full screen; only when
                 // neither applies does it save history, report and stop playback.
                 if (bottomControlView.dismissPanels()) return true ;
                if (inFullScreen) {
                    exitFullScreen();
                    EventBusHelper.post(new BackRequest());
                    return true ;
                }
                // The history save and report run before stop, because saveWatchHistory only
                // records while the player is still playing.
                saveWatchHistory(false);
                playEndTime = System.currentTimeMillis() ;
                reportPlayResult(true);
                frozenCount = 0 ;
                playerController.stop();
                playerController.getVideoView().setVisibility(View.GONE);
                attachPlayerView();
                // After hiding the player the event falls through to super.onKeyDown.
                playLayout.setVisibility(View.GONE);
            }
            // In full screen every other key goes to the control view, and its result is returned,
            // so super does not see those keys.
            if (inFullScreen && bottomControlView != null) {
                return bottomControlView.handleKeyDown(keyCode);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the centered hint view once, sets the resume text prepared in onPrepared and hides
     * it after 3000 ms; the view is never made visible again afterwards.
     */
    public void showResumeHint() {
        if (showHintOnce) {
            if (hintView == null) {
                 hintView = new TextView(context);
                 hintView.setTextColor(Color.WHITE);
                 hintView.setGravity(Gravity.CENTER);
                 hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                         ScaleAdapter.getInstance().scaleTextSize(36.0f));
                 hintView.setBackgroundResource(R.drawable.bg_resume);
                 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                         ScaleAdapter.getInstance().scaleWidth(450), ScaleAdapter.getInstance().scaleWidth(100));
                 layoutParams.gravity = Gravity.CENTER;
                 hintView.setLayoutParams(layoutParams);
                 rootLayout.addView(hintView);
            }
            try {
                hintView.setText(resumeText);
                hintView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintView.setVisibility(View.GONE);
                    }
                }, 3000);
            } catch (Exception e) {
            }
        }
        showHintOnce = false ;

    }

    @Override
    public void onBufferingStart() {
        speedMonitor.start(getBaseContext());
        loadingView.showBuffering();
        try {
            resumePosition = playerController.getCurrentPosition();
        } catch(Exception e){}
        // Each buffering start counts as one freeze; its start time is paired with frozenEndTime
        // in reportFrozen.
        frozenCount ++ ;
        frozenStartTime = System.currentTimeMillis() ;
    }

    @Override
    public void onBufferingEnd() {
        loadingView.hideLoading();
        speedMonitor.stop();
        bottomControlView.refreshControls();
        if (showResumeHint) {
            showResumeHint();
        }
        if (inFullScreen) bottomControlView.refreshControls();
        showResumeHint = false ;
        frozenEndTime = System.currentTimeMillis() ;
        reportFrozen();
    }

    @Override
    public void onPrepared(String url) {
        retryCount = 0 ;
        duration = playerController.getDuration();
        loadingView.dismiss();
        prepared = true;
        if (bottomControlView != null) {
            bottomControlView.onPlayerPrepared();
        }
        // the first start resumes only away from the very beginning and end
        if (resumePosition > 10 * 1000 && resumePosition < duration - 10 * 1000 && firstPrepare) {
            playerController.seekTo( (int)resumePosition);
            showResumeHint = true ;
        } else if (resumePosition > 0 && resumePosition < duration  && !firstPrepare ) {
            playerController.seekTo( (int)resumePosition);
            showResumeHint = false ;
        }
        firstPrepare = false ;
        // The text is built from the position before it is zeroed, so the later hint shows where
        // playback resumed.
        resumeText = "上次观看至" + TimeUtils.formatTime(resumePosition);
        // Zeroing makes a later prepare start from the beginning unless something captures a new
        // position first.
        resumePosition = 0 ;
        speedMonitor.stop();
        loadEndTime = System.currentTimeMillis() ;
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onStateChanged(PlayerState state) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Stops the player, reports a failed load, then either moves to the next stream, wrapping to
     * 0, or shows the error once retryCount reaches 3.
     */
    @Override
    public void onError(int cause, int extra, String url) {
        prepared = false ;
        showHintOnce = false ;
        playerController.stop();
        loadEndTime = System.currentTimeMillis() ;
        reportPlayResult(false);

        // count a failed try only for the preferred stream or when there is no other stream
        if (streamIndex != lastStreamIndex && streamData != null && streamData.getList() != null && streamData.getList().size() == 1) {
            retryCount++;
        } else if (streamIndex == lastStreamIndex) {
            retryCount++;
        }

        if (streamData != null && streamData.getList() != null && !streamData.getList().isEmpty() && retryCount != 3) {
            streamIndex++;
            if (streamIndex >= streamData.getList().size()) streamIndex = 0;
            bottomControlView.setStreamIndex(streamIndex);
            startPlayback(streamData.getList().get(streamIndex).getPurl());
        } else {
            loadingView.showPlayError();
        }
    }

    @Override
    public void onCompletion() {
        saveWatchHistory(true);
        playEndTime = System.currentTimeMillis() ;
        reportPlayResult(true);
        frozenCount = 0 ;
        if (videoList != null && !videoList.isEmpty() && currentVideoInfo != null) {
            int index = videoList.indexOf(currentVideoInfo);
            if (index >= 0) {
                index = index + 1;
            }
            // E.g. with 10 episodes, finishing index 9 gives 10, which equals the size, so
            // playback stops.
            if (index == videoList.size()) {
                playerController.stop();
                loadingView.showPlayComplete();
                // postNow delivers the event at once, so onMessage(FullScreenEvent) leaves full
                // screen and posts BackRequest before this method returns.
                EventBusHelper.postNow(new FullScreenEvent(false));
            } else {
                completionReported = true;
                EventBusHelper.post(new SwitchExiposeEvent(index, videoList.get(index)));
            }
        }

    }

    @Override
    public void onPlayPause() {

    }


    /**
     * Records the current episode only while the player is playing or when playback has finished.
     * With a session token the position is uploaded in seconds as a play record; otherwise a local
     * history entry is stored. Both post AddHistoryListEvent on success.
     */
    public void saveWatchHistory(boolean playEndFlag) {
        if (videoData != null && currentVideoInfo != null) {
            if (playerController.isPlaying() || playEndFlag) {
                LogUtil.d(logTag, "saveWatchHistory2") ;
                WatchHistory watchHistory = new WatchHistory();
                watchHistory.setRecordTime(System.currentTimeMillis());
                watchHistory.setType(2);
                watchHistory.setEptotal(videoData.getEptotal());
                watchHistory.setCurrentEp(videoData.getCurrentEp());
                watchHistory.setCover(posterUrl);
                watchHistory.setCid(videoData.getCid());
                watchHistory.setChType(videoData.getChType());
                watchHistory.setVid(Integer.parseInt(currentVideoInfo.getVid()));
                watchHistory.setPositionInfo(currentVideoInfo.getPosInfo());
                watchHistory.setCountStr(videoData.getCountStr());
                try {
                    if (!playEndFlag) {
                        watchHistory.setPlayTime(playerController.getCurrentPosition());
                        // Integer percent, e.g. position 1,800,000 of duration 3,600,000 gives 50;
                        // any exception leaves play time and percent unset.
                        watchHistory.setPercent(playerController.getCurrentPosition() * 100 / playerController.getDuration());
                    } else {
                        // A finished episode is stored at its full duration and 100 percent, which
                        // requestVodInfo reads as finished and uses to jump to the next episode.
                        watchHistory.setPlayTime(duration);
                        watchHistory.setPercent(100);
                    }
                } catch (Exception e) {
                }
                watchHistory.setTitle(videoData.getName());
                if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
                    LogUtil.d(logTag, "currentPosition:" + playerController.getCurrentPosition()) ;
                    ULiveTvDataRepository.getInstance().uploadPlayRecord(1, Integer.parseInt(currentVid), playerController.getCurrentPosition()/1000, new DataCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            EventBusHelper.post(new AddHistoryListEvent());
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                } else {
                    ULiveTvDataRepository.getInstance().addToHistoryList(watchHistory, new DataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            if (data) EventBusHelper.post(new AddHistoryListEvent());
                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                }
            }
            return;
        }
        LogUtil.d(logTag, "saveWatchHistory1");
    }

    @Subscribe
    public void onMessage(FullScreenRequest request) {
        if (request.isRequest()) {
            if (inFullScreen) return;
            playLayout.setBackgroundResource(R.drawable.vod_player_icon);
        } else {
            if (inFullScreen) return;
            playLayout.setBackgroundColor(getResources().getColor(R.color.kt_black));
        }
    }

    @Subscribe
    public void onMessage(HideSurface surface) {
        // History is saved before the stop. The position is captured and the player stopped on
        // the main thread; scrollHideTask later replays currentLink, and onPrepared seeks back to
        // that position.
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
            saveWatchHistory(false);
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    resumePosition = playerController.getCurrentPosition();
                    playerController.stop();
                }
            });
        }
    }

    /**
     * Brings the player back after the grid returns to the header: shows the root layout, posts
     * HideCover and replays currentLink. The onPrepared rule for later prepares then seeks to the
     * captured position.
     */
    public Runnable  scrollHideTask = new Runnable() {
        @Override
        public void run() {
            rootLayout.setVisibility(View.VISIBLE);
            EventBusHelper.post(new HideCover());
            loadingView.showLoading();
            startPlayback(currentLink);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchExiposeEvent event) {
        resumePosition = 0 ;
        if (hintView != null) hintView.setVisibility(View.GONE);
        saveWatchHistory(false);
        playEndTime = System.currentTimeMillis() ;
        if (!completionReported) reportPlayResult(true);
        completionReported = false;
        frozenCount = 0 ;
        playerController.stop();
        loadingView.showLoading();
        bottomControlView.refreshControls();
        bottomControlView.dismissPanels();
        currentVideoInfo = event.getVideosInfo() ;
        bottomControlView.setCurrentVideoInfo(currentVideoInfo);
        int videoPosition = event.getPosition();
        // Position 0 becomes episode 1; series titles are padded the same way as in bindEpisodes,
        // e.g. position 4 gives "Name 05" followed by the suffix.
        currentEpisode = videoPosition + 1 ;
        if (currentVideoInfo != null) {
            currentVid = String.valueOf(currentVideoInfo.getVid());
            if (loadingView != null) {
                if ("电视剧".equals(videoData.getChType())) {
                    loadingView.setTitle(videoData.getName() + " " + (videoPosition + 1 < 10 ? "0" : "") + (videoPosition + 1) + "集");
                } else {
                    loadingView.setTitle(currentVideoInfo.getName());
                }
            }
        }
        if ("电视剧".equals(videoData.getChType())) {
            bottomControlView.setTitle(videoData.getName() + " " + (videoPosition + 1 < 10 ? "0" : "") + (videoPosition + 1) + "集");
        } else {
            bottomControlView.setTitle(currentVideoInfo.getName());
        }
        bottomControlView.setSelectedEpisode(videoPosition);
        requestStreams();
    }


    @Subscribe
    public void onMessage(FullScreenEvent event) {
        if (event.isFullScreen()) {
            enterFullScreen();
        } else {
            exitFullScreen();
            EventBusHelper.post(new BackRequest());
        }
    }


    /**
     * Expands the play layout to fill its parent with no padding and gives it focus, so key events
     * reach the control view.
     */
    public final void enterFullScreen() {
        inFullScreen = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        playLayout.setLayoutParams(layoutParams);
        playLayout.setPadding(0, 0, 0, 0);
        playLayout.requestFocus();
        bottomControlView.setVisibility(View.VISIBLE);
        bottomControlView.refreshControls();
        if (hintView != null) hintView.setVisibility(View.GONE);
    }

    /**
     * Restores the scaled windowed size and margins with a thin padding border, hides the controls
     * and resumes a paused player.
     */
    public final void exitFullScreen() {
        inFullScreen = false;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleAdapter.getInstance().scaleWidth(1002), ScaleAdapter.getInstance().scaleHeight(564));
        layoutParams.leftMargin = ScaleAdapter.getInstance().scaleWidth(84);
        layoutParams.topMargin = ScaleAdapter.getInstance().scaleWidth(100);
        playLayout.setLayoutParams(layoutParams);
        playLayout.setPadding(ScaleAdapter.getInstance().scaleWidth(3), ScaleAdapter.getInstance().scaleHeight(3), ScaleAdapter.getInstance().scaleWidth(3), ScaleAdapter.getInstance().scaleHeight(3));
        bottomControlView.setVisibility(View.GONE);

        if (playerController.isPaused()) {
            playerController.resume();
        }
    }

    /**
     * Clears prepared so the delayed loading view can appear, and records the URL for replay and
     * frozen reports. Starts the speed monitor, which writes its readings into the loading view.
     */
    public final void startPlayback(String streamUrl) {
        prepared = false ;
        currentLink = streamUrl;
        bottomControlView.setLastLink(streamUrl);
        bottomControlView.setStreamIndex(streamIndex);
        playerController.play(streamUrl);
        playerController.setScaleType(VideoScaleType.WRAP_CONTENT);
        speedMonitor.setSpeedListener(new NetSpeedMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(String msg) {
                loadingView.setSpeed(msg);
            }
        });
        speedMonitor.start(getBaseContext());
    }

    public final void reportFrozen() {
        Map<String, String> data = new HashMap<>();
        data.put("frozen_link", currentLink);
        // Whole seconds by integer division, e.g. start 1,000 and end 4,500 give "3".
        data.put("frozen_time", (frozenEndTime - frozenStartTime)/1000 + "" );
        data.put("vod_episode", currentEpisode +
                        "");
        if ("电视剧".equals(videoData.getChType())) {
            data.put("content_name", videoData.getName());
        } else {
            data.put("content_name", currentVideoInfo.getName());
        }
        Analytics.report("vod_frozen", data);
    }

    /**
     * Reports one play attempt; it needs video data with episodes and a current episode. Load and
     * play times are whole seconds, e.g. load start 10,000 and end 12,500 give "2"; a failure
     * appends a fixed suffix to the load time and sends "0" for play time.
     */
    public final void reportPlayResult(boolean success) {
        if (videoData == null || videoData.getVideos() == null  || videoData.getVideos().isEmpty()) return;
        if (currentVideoInfo == null) return;
        Map<String, String> data = new HashMap<>();
        data.put("content_category", videoData.getChType()); // 电影或电视剧
        data.put("vod_id", currentVid);  // 电影剧集id
        data.put("frozen", frozenCount + "" );
        if (success) {
            data.put("load_time", (loadEndTime - loadStartTime) / 1000 + "" ) ;
            data.put("play_time", (playEndTime - playStartTime) / 1000 + "") ;
        } else {
            data.put("load_time", ((loadEndTime - loadStartTime) / 1000)
                    + "播放失败");
            data.put("play_time", "0") ;
        }
        if ("电视剧".equals(videoData.getChType())) {
            data.put("content_name", videoData.getName()); // 电影或电视剧名称
            data.put("vod_time", videoData.getVideos().get(currentEpisode - 1).getDuration() + "");
        } else {
            data.put("content_name", currentVideoInfo.getName()); // 电影或电视剧名称
            data.put("vod_time", currentVideoInfo.getDuration() + "");
        }
        data.put("vod_episode", currentEpisode +
                "");
        Analytics.report("vod_play", data);
    }

    /**
     * Rows are dropped, not deferred, while the grid is computing layout; a negative position
     * appends, and any throwable is swallowed.
     */
    public final void addItem(int position, Object item) {
        try {
            if (recyclerGrid.isComputingLayout()) return;
            if (position < 0) {
                mainAdapter.add(item);
                return;
            }
            mainAdapter.add(position, item);
        } catch (Throwable e) {
        }
    }

    /**
     * Resets the load timer and freeze count, then asks for the episode's streams and the
     * preferred definition in sequence before picking a stream and starting playback.
     */
    public final void requestStreams() {
        loadStartTime = System.currentTimeMillis() ;
        frozenCount = 0 ;
        ULiveTvDataRepository.getInstance().vodStream(currentVid, new DataCallback<VodStreamData>() {
            @Override
            public void onSuccess(VodStreamData data) {
                streamData = data;
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    ULiveTvDataRepository.getInstance().getPlayDefine(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Indices are assigned only for matching labels; definitions missing
                            // from this list stay at -1.
                            index720p = -1;
                            index1080p = -1;
                            index360p = -1;
                            index480p = -1;
                            for (int i = 0; i < data.getList().size(); i++) {
                                VodStreamData.VodStream stream = data.getList().get(i);
                                // Labels are matched ignoring case; when two streams share a label
                                // the later index wins.
                                if ("720P".equalsIgnoreCase(stream.getHd())) {
                                    index720p = i;
                                } else if ("480P".equalsIgnoreCase(stream.getHd())) {
                                    index480p = i;
                                } else if ("360P".equalsIgnoreCase(stream.getHd())) {
                                    index360p = i;
                                } else if ("1080P".equalsIgnoreCase(stream.getHd())) {
                                    index1080p = i;
                                }
                            }
                            int index = pickStreamIndex(result);
                            streamIndex = index;
                            lastStreamIndex = index;
                            bottomControlView.setStreamData(index, data);
                            if (data == null || data.getList().isEmpty()) {
                                return;
                            }
                            startPlayback(data.getList().get(index).getPurl());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            bottomControlView.setStreamData(0, null);
                            loadingView.showPlayError();
                            loadEndTime = System.currentTimeMillis() ;
                            reportPlayResult(false);
                        }
                    });
                } else {
                    loadingView.showPlayError();
                    loadEndTime = System.currentTimeMillis() ;
                    reportPlayResult(false);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                bottomControlView.setStreamData(0, null);
                loadingView.showPlayError();
            }
        });
    }

    public final void requestRecommend() {
        // Failures are ignored, so no LoadReommend event is posted in that case.
        ULiveTvDataRepository.getInstance().vodRecommend(contentId, new DataCallback<HomePageData>() {
            @Override
            public void onSuccess(HomePageData data) {
                applyRecommend(data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Adds a row for every card that has data items, then posts whether any row was added; a null
     * response or no cards posts false, and exceptions are swallowed.
     */
    public final void applyRecommend(HomePageData data) {
        try {

            if (data == null) {
                EventBusHelper.post(new LoadReommend(false));
            } else {
                List<HomePageData.CardInfo> cards = data.getCards();
                if (cards != null && cards.size() > 0) {
                    for ( int i = 0 ; i < cards.size() ; i ++ ) {
                        HomePageData.CardInfo card = cards.get(i);
                        if (card != null && card.getDataSource() != null && card.getDataSource().getDataItems() != null && card.getDataSource().getDataItems().size() > 0) {
                            addRecommendRow(card);
                        }
                    }

                    EventBusHelper.post(new LoadReommend(hasRecommend));
                } else {
                    EventBusHelper.post(new LoadReommend(false));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The three listed type codes all get a CardPresenter row; other types return early.
     * hasRecommend is never reset, so once true it stays true for the activity's life.
     */
    public final void addRecommendRow(HomePageData.CardInfo card) {
        ArrayObjectAdapter adapter = null;
        switch (card.getType()) {
            case 101:
                adapter = new ArrayObjectAdapter(new CardPresenter());
                break;
            case 102:
                adapter = new ArrayObjectAdapter(new CardPresenter());
                break;
            case 201:
                adapter = new ArrayObjectAdapter(new CardPresenter());
                break;
            default:
        }
        if (adapter != null) {
            hasRecommend = true;
        }
        // cards of other types have no presenter and are skipped
        if (adapter == null) {
            return;
        }
        // The card's items are placed at the front of the new row adapter, and a header is added
        // only when the card has a name.
        adapter.addAll(0, card.getDataSource().getDataItems());
        ListRow row = new ListRow(adapter);
        if (!TextUtils.isEmpty(card.getName())) {
            row.setHeaderItem(new CardHeaderItem(card.getName()));
        }
        // Appended after the header row and any earlier recommendation rows.
        addItem(-1, row);
    }

    /**
     * Returns the index for the preferred definition, falling back through the others in a fixed
     * order per preference. For example, preference "480P" with 720P at 0 and 360P at 1 returns 1;
     * an empty preference means "720P", and an unknown label or no matches returns 0.
     */
    public int pickStreamIndex(String defaultDefine) {
        if (TextUtils.isEmpty(defaultDefine)) {
            defaultDefine = "720P";
        }
        if (TextUtils.equals("720P", defaultDefine)) {
            if (index720p != -1) return index720p;
            if (index480p != -1) return index480p;
            if (index360p != -1) return index360p;
            if (index1080p != -1) return index1080p;
        } else if (TextUtils.equals("480P", defaultDefine)) {
            if (index480p != -1) return index480p;
            if (index360p != -1) return index360p;
            if (index1080p != -1) return index1080p;
            if (index720p != -1) return index720p;
        } else if (TextUtils.equals("360P", defaultDefine)) {
            if (index360p != -1) return index360p;
            if (index1080p != -1) return index1080p;
            if (index720p != -1) return index720p;
            if (index480p != -1) return index480p;
        } else if (TextUtils.equals("1080P", defaultDefine)) {
            if (index1080p != -1) return index1080p;
            if (index720p != -1) return index720p;
            if (index480p != -1) return index480p;
            if (index360p != -1) return index360p;
        }
        return 0;
    }
}
