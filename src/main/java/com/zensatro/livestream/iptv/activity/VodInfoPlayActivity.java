/*
 * Loads a video collection's details from the id in the page bundle, streams the chosen episode
 * through LivePlayController, and fills a list with an episode row and recommendation rows that
 * sits over the player. Startup runs onCreate, then initPlayer, showControlView, showLoading and
 * loadVodInfo; the details callback calls startPlayback and loadRecommend, which ends in
 * refreshEpisodeView. The PlayerListener callbacks share mIsPrepared, mCurrentSeek, isFirstSeek
 * and the timestamp fields to drive resume seeks, retries, the loading overlay and analytics
 * reports. EventBus, registered only between onStart and onStop, delivers episode switches and
 * feedback clicks, and onPause uploads progress and reports the play.
 */
package com.zensatro.livestream.iptv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.zensatro.livestream.iptv.common.video.FullScreenLoadingView;
import com.zensatro.livestream.iptv.common.event.FooterType;
import com.zensatro.livestream.iptv.common.event.FooterType1;
import com.zensatro.livestream.iptv.common.event.NormalVodType;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.common.event.AddWatchListEvent;
import com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent;
import com.zensatro.livestream.iptv.event.SwitchExposeEvent;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.model.pagedata.VodInfoPlayData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.tv.core.play.VideoView;
import com.zensatro.livestream.iptv.widget.VodBottomControlViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import core.CardAdapterDataProvider;
import core.CardBridgeAdapter;
import core.CardObjectAdapter;
import app.ui.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.ui.Analytics;
import app.ui.LogUtil;
import app.ui.ToastUtils;
import app.ui.SessionManager;
import core.LiveChannelPlaybackHelper;
import common.LivePlayController;
import core.LoginDialog;
import support.ScaleAdapter;
import core.Subtitle;
import core.TestVideoCache;
import common.TimeUtils;
import app.ui.UiHandler;
import core.VideoScaleType;
import core.VodInfoPresenter;

public class VodInfoPlayActivity extends BaseActivity implements LivePlayController.PlayerListener {
    private static final String TAG = VodInfoPlayActivity.class.getSimpleName() + "_tag";
    /**
     * Shared helper whose auto source switching runs while a stream loads or stalls; it is stopped
     * on prepare, on buffering end while playing, on playback stop and in onDestroy.
     */
    private LiveChannelPlaybackHelper mLiveChannelPlaybackHelper = LiveChannelPlaybackHelper.getInstance();
    private LoginDialog mLoginDialog;
    private FrameLayout mContentContainerLayout;
    private FrameLayout mPlayerLayout;
    private VodBottomControlViewNew mPlayControlLayout;
    private FrameLayout mRcLayout;
    private TvVerticalGridView mRecyclerView;
    private LivePlayController mLivePlayController;
    private FullScreenLoadingView mFullScreenLoadingView;
    private VideoView mTestPlayer;
    /**
     * True from onPrepared until the next play error or episode switch; it gates the seek capture
     * and buffering overlay in onBufferingStart, the loading overlay in showLoading and the play
     * report in onPause.
     */
    private boolean mIsPrepared = false;
    /**
     * Cleared by the first onPrepared, so an error after a stream has played shows the error
     * screen instead of retrying; an episode switch sets it again.
     */
    private boolean mIsCanReconnect = true;
    private String mFrome = "";
    private String mTabName = "";
    private String mCurrentCid;
    private CardAdapterDataProvider mCardAdapterDataProvider;

    private List<Card> mCardList = new ArrayList<>();
    private CardObjectAdapter mCardAdapter;
    private VodInfoData mVodInfo;
    private String streamUrl;
    /**
     * Position in milliseconds for the next onPrepared to seek to; it comes from the saved
     * progress in seconds times 1000, or from the live position captured on a stall, and
     * onPrepared sets it back to 0.
     */
    private long mCurrentSeek = 0;
    private VodInfoData.Videos mCurrentVideo;
    private List<VodInfoData.Videos> mVideoList;
    private long mDuration;
    /**
     * Lets showResumeTip act once; onPlayError also clears it, so no tip follows a failed load.
     */
    private boolean isFisrtResume = true;
    /**
     * Index in the video list of the episode chosen from the server's current play id; it stays 0
     * when no id matches.
     */
    private int currentPosition = 0;
    // 播放统计用时间戳
    private long mLoadStartTime, mPrepateEndTime;
    /**
     * Freeze start and end bracket one stall, from onBufferingStart to onBufferingEnd, for
     * reportFreezeTime.
     */
    private long mFreezeStartTime, mFreezeEndTime;
    /**
     * Play start is set on prepare and on resume, and play end just before each successful play
     * report; their difference becomes play_time.
     */
    private long mStartTime, mEndTime;
    /**
     * Counts buffering starts since the last play report and is sent as "frozen"; each successful
     * report path sets it back to 0.
     */
    private int desCount = 0;
    /**
     * One-based episode number; reportPlayEvent reads entry vod_episode - 1 of the video list, so
     * it must stay in step with the shown episode.
     */
    private int vod_episode = 1;
    /**
     * Retries made after play errors for the current episode; an episode switch sets it back to 0.
     */
    private int mTryPlayTime = 0;

    /**
     * A negative pos appends and any other pos inserts there; while the RecyclerView is computing
     * layout the item is dropped without a retry, and any Throwable from the adapter is swallowed,
     * so a row can go missing without notice.
     */
    private void addItemSafely(int pos, Object item) {
        try {
            if (!mRecyclerView.isComputingLayout()) {
                if (pos < 0) {
                    mCardAdapter.append(item);
                } else {
                    mCardAdapter.insert(pos, item);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Creates the tip view once, centred at a scaled 450x100, shows the resume text and hides it
     * after 3 seconds; the flag makes the text appear at most once per page.
     */
    public void showResumeTip() {
        if (isFisrtResume) {
            if (mTipView == null) {
                mTipView = new ScaleTextView(activity);
                mTipView.setTextColor(Color.WHITE);
                mTipView.setGravity(Gravity.CENTER);
                mTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleAdapter.getInstance().scaleTextSize(36));
                mTipView.setBackgroundResource(R.drawable.jump_button_border);
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ScaleAdapter.getInstance().scaleSize(450), ScaleAdapter.getInstance().scaleSize(100));
                linearParams.gravity = Gravity.CENTER;
                mTipView.setLayoutParams(linearParams);
                mContentContainerLayout.addView(mTipView);
            }
            try {
                // isResumeText is written in onPrepared before the resume seek's buffering ends,
                // so it already holds the saved position when this runs from onBufferingEnd.
                mTipView.setText(isResumeText);
                mTipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTipView.setVisibility(View.GONE);
                    }
                }, 3000);
            } catch (Exception e) {
            }
        }
        // Cleared even when nothing was shown, so any later call does nothing.
        isFisrtResume = false;
    }

    private ScaleTextView mTipView;
    /**
     * Separates the first prepare, which seeks to the saved server progress with margins, from
     * later prepares that go back to a position captured during a stall.
     */
    private boolean isFirstSeek = true;
    /**
     * Set by onPrepared only when the first seek is made; onBufferingEnd reads it once and clears
     * it, so the tip follows the seek's buffering.
     */
    private boolean needShowTipView = false;
    private String isResumeText;

    /**
     * Builds the full-size control overlay once and hands it the player controller, which must
     * already exist; each call rebinds the player layout.
     */
    public void showControlView() {
        if (mPlayControlLayout == null) {
            mPlayControlLayout = new VodBottomControlViewNew(activity);
            mPlayControlLayout.setLivePlayController(mLivePlayController);
            FrameLayout.LayoutParams mMatchParentParams = new FrameLayout.LayoutParams(-1, -1);
            mPlayControlLayout.setLayoutParams(mMatchParentParams);
            mContentContainerLayout.addView(mPlayControlLayout);
        }
        mPlayControlLayout.setPlayLayout(mPlayerLayout);
    }

    public void showLoading() {
        if (mFullScreenLoadingView == null) {
            mFullScreenLoadingView = new FullScreenLoadingView(activity);
            FrameLayout.LayoutParams mMatchParentParams = new FrameLayout.LayoutParams(-1, -1);
            mFullScreenLoadingView.setLayoutParams(mMatchParentParams);
            mContentContainerLayout.addView(mFullScreenLoadingView);
        }
        // The loading overlay appears 200 ms after the call, not immediately, unless the player
        // has prepared by then.
        mContentContainerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mIsPrepared is read when the runnable runs, so a prepare within the 200 ms keeps
                // the overlay hidden.
                if (!mIsPrepared) mFullScreenLoadingView.showLoading();
            }
        }, 200);
    }

    /**
     * The controller draws into the content container and sends every player callback to this
     * activity; it must be built before showControlView, which passes it to the control overlay.
     */
    private void initPlayer() {
        mLivePlayController = new LivePlayController(getBaseContext());
        mLivePlayController.setPlayerContainer(mContentContainerLayout);
        mLivePlayController.setPlayerListener(this);//设置播放器事件监听器
    }

    /**
     * The cid was checked as non-empty before this; the rows are appended as footer, title, card
     * grid, footer, and refreshEpisodeView then inserts the episode row at index 0 above them.
     */
    private void loadRecommend() {
        ULiveTvDataRepository.getInstance().getRecommend(Integer.parseInt(mCurrentCid), new DataCallback<VideoRecommendData>() {
            @Override
            public void onFail(int i, String reason) {
                // On failure the episode row is still built, with whatever mCardList holds (the
                // initial empty list), so the page never lacks its episode list.
                refreshEpisodeView(currentPosition, mVodInfo, mCardList);
            }

            @Override
            public void onSuccess(VideoRecommendData recommendData) {
                if (recommendData != null) {
                    if (recommendData.getCard() != null && !recommendData.getCard().isEmpty()) {
                        // The recommendation cards also go into VodInfoPlayData through
                        // refreshEpisodeView below.
                        mCardList = recommendData.getCard();
                        FooterType1 footerType1 = new FooterType1();
                        addItemSafely(-1, footerType1);

                        TitleType titleType = new TitleType("相关推荐");
                        addItemSafely(-1, titleType);

                        NormalVodType normalVodType = new NormalVodType();
                        normalVodType.setCardList(mCardList);
                        addItemSafely(-1, normalVodType);

                        FooterType footerType = new FooterType();
                        addItemSafely(-1, footerType);
                    }
                }

                refreshEpisodeView(currentPosition, mVodInfo, mCardList);
            }
        });
    }

    private void loadVodInfo() {
        // The adapter is installed before the cid check, so the list exists even if the page
        // closes at once.
        mCardAdapterDataProvider = new CardAdapterDataProvider(this);
        mCardAdapterDataProvider.setTabName(mTabName);
        mCardAdapter = new CardObjectAdapter(mCardAdapterDataProvider);
        CardBridgeAdapter adapter = new CardBridgeAdapter(mCardAdapter);
        mRecyclerView.setAdapter(adapter);

        if (mCurrentCid == null || TextUtils.isEmpty(mCurrentCid)) {
            finish();
            return;
        }

        ULiveTvDataRepository.getInstance().getVodInfo(Integer.parseInt(mCurrentCid), new DataCallback<VodInfoData>() {
            @Override
            public void onFail(int i, String reason) {
                ToastUtils.show("未找到相关数据");

                Analytics.onEvent("ev_vodapi_rate", "fail");
                finish();
            }

            @Override
            public void onSuccess(VodInfoData vodInfoData) {
                // A response with no videos counts as no data and closes the page below, so later
                // code can take index 0.
                if (vodInfoData != null && !vodInfoData.getVideos().isEmpty()) {
                    Analytics.onEvent("ev_vodapi_rate", "success");
                    Analytics.onEvent("ev_vodplay_rank_list", vodInfoData.getName());
                    
                    mVodInfo = vodInfoData;
                    Map<String, Object> props = new HashMap<>();
                    props.put("content_name", mVodInfo.getName());
                    props.put("display_source", mFrome);
                    props.put("t_tag", mTabName);
                    props.put("c_tag", mVodInfo.getLabel());
                    props.put("p_tag", mVodInfo.getCustomLabel());
                    Analytics.track("vod_display", props);
                    // The control overlay gets the collection data before any stream starts, so
                    // its title and episode controls are ready for playback callbacks.
                    mPlayControlLayout.setCurrentVideoData(mVodInfo);
                    mPlayControlLayout.updateStream(0, null);

                    if (mCardAdapterDataProvider != null) {
                        // The watch-list button toggles: a collected item is removed, otherwise it
                        // is added, but only for a logged-in session; each success posts
                        // AddWatchListEvent and flips the holder's state.
                        mCardAdapterDataProvider.setOnCollectClickListener(new VodInfoPresenter.OnCollectClickListener() {
                            @Override
                            public void onCollectClick(VodInfoPresenter.VodInfoViewHolder vodHolder, boolean isCollection) {
                                if (isFinishing() || mVodInfo == null) {
                                    return;
                                }
                                if (isCollection) {
                                    ULiveTvDataRepository.getInstance().cancelCollect((int) mVodInfo.getId(), new DataCallback<Object>() {
                                        @Override
                                        public void onFail(int i, String reason) {
                                            ToastUtils.showRes(R.string.fail_delete_colection);
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            Map<String, Object> props = new HashMap<>();
                                            props.put("content_name", mVodInfo.getName());
                                            props.put("t_tag", mTabName);
                                            props.put("c_tag", mVodInfo.getLabel());
                                            props.put("p_tag", mVodInfo.getCustomLabel());
                                            Analytics.track("undo_vod_watchlist", props);
                                            ToastUtils.showRes(R.string.success_delete_colection);
                                            EventBusHelper.post(new AddWatchListEvent(false));
                                            vodHolder.setCollected(false);
                                        }
                                    });
                                } else {
                                    // An empty session token shows the login dialog instead of
                                    // sending the add request.
                                    if (TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
                                        showLoginDialog();
                                    } else {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("id", mVodInfo.getId());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                                        ULiveTvDataRepository.getInstance().addCollect(requestBody, new DataCallback<Object>() {
                                            @Override
                                            public void onFail(int i, String reason) {
                                                ToastUtils.showRes(R.string.fail_add_colection);
                                            }

                                            @Override
                                            public void onSuccess(Object o) {
                                                Map<String, Object> props = new HashMap<>();
                                                props.put("content_name", mVodInfo.getName());
                                                props.put("t_tag", mTabName);
                                                props.put("c_tag", mVodInfo.getLabel());
                                                props.put("p_tag", mVodInfo.getCustomLabel());
                                                Analytics.track("vod_watchlist", props);
                                                ToastUtils.showRes(R.string.success_add_colection);
                                                EventBusHelper.post(new AddWatchListEvent(true));
                                                vodHolder.setCollected(true);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    // When the channel name equals this literal the first video always plays; any
                    // other name looks up the episode whose vid matches the server's current play
                    // id.
                    if (mVodInfo.getChname().equals("\u7535\u5f71")) {
                        mCurrentVideo = vodInfoData.getVideos().get(0);
                        streamUrl = vodInfoData.getVideos().get(0).getPurl();
                        // Saved progress is in seconds, as uploadPlayRecord sends it; for example
                        // 125 becomes 125000 ms for the seek in onPrepared.
                        mCurrentSeek = mCurrentVideo.getPlayProgress() * 1000;
                        startPlayback(streamUrl);
                    } else {
                        List videos = vodInfoData.getVideos();
                        mVideoList = videos;
                        if (videos != null && videos.size() > 0) {
                            // Stops at the first vid equal to the current play id; with no match
                            // currentPosition keeps its value, 0 on the first load, and the first
                            // episode plays.
                            for (int i=0; i<videos.size(); i++) {
                                VodInfoData.Videos video1 = (VodInfoData.Videos) videos.get(i);
                                LogUtil.debug(TAG, "pos:" + video1.getVid());
                                LogUtil.debug(TAG, "pos111:" + mVodInfo.getCurrentPlayId());
                                if (video1.getVid() == mVodInfo.getCurrentPlayId()) {
                                    currentPosition = i;
                                    break;
                                }
                            }
                            LogUtil.debug(TAG, "pos:" + currentPosition);
                            mCurrentVideo = vodInfoData.getVideos().get(currentPosition);
                            streamUrl = vodInfoData.getVideos().get(currentPosition).getPurl();
                            mCurrentSeek = mCurrentVideo.getPlayProgress() * 1000;
                            startPlayback(streamUrl);
                        }
                    }
                    // Called for both branches after playback starts, so the list fills while the
                    // stream loads.
                    loadRecommend();
                } else {
                    Analytics.onEvent("ev_vodapi_rate", "nodata");

                    ToastUtils.show("未找到相关数据");
                    finish();
                }
            }
        });
    }

    /**
     * While the real stream loads, a cached clip loops in the test player; with no cached file a
     * download starts and nothing plays this time.
     */
    private void playCachedVideo(VideoView oneKeyTestPlayer) {
        String url = TestVideoCache.getInstance().getVideoPath(activity);
        if (TextUtils.isEmpty(url)) {
            TestVideoCache.getInstance().download(activity);
        } else {
            oneKeyTestPlayer.setLoop(true);
            oneKeyTestPlayer.setVideoPath(url);
            oneKeyTestPlayer.start();
        }
    }

    /**
     * Marks only entry pos as checked and makes it mCurrentVideo, then inserts the episode row at
     * the top and syncs the control overlay and both titles.
     */
    private void refreshEpisodeView(int pos, VodInfoData vodInfoData, List<Card> cardList) {
        int i = 0;
        for (; i < vodInfoData.getVideos().size(); i++) {
            VodInfoData.Videos video = vodInfoData.getVideos().get(i);
            if (i == pos) {
                mCurrentVideo = video;
                video.setChecked(true);
            } else {
                video.setChecked(false);
            }
            // Writes the same object back into its own slot; the checked flag was already set on
            // it.
            vodInfoData.getVideos().set(i, video);
        }

        VodInfoPlayData vodInfoPlayData = new VodInfoPlayData(vodInfoData, cardList, pos);
        addItemSafely(0, vodInfoPlayData);
        // The list takes the focus from the page's root once it has loaded.
        mRecyclerView.requestFocus();

        mPlayControlLayout.setCurrentVideoInfo(mCurrentVideo);
        mPlayControlLayout.setVideoData(vodInfoData, pos);
        // Titles are set only once the loading view exists; the episode order is zero-padded below
        // 10, e.g. 7 gives "07" and 12 gives "12", followed by a fixed suffix.
        if (mVodInfo != null && mFullScreenLoadingView != null) {
            if ("\u7535\u5f71".equals(mVodInfo.getChname())) {
                mFullScreenLoadingView.setTitle(mVodInfo.getName());
                mPlayControlLayout.setTitle(mVodInfo.getName());
                vod_episode = 1;
            } else {
                mFullScreenLoadingView.setTitle(mVodInfo.getName() + " " + (mCurrentVideo.getEporder() < 10 ? "0" : "") + mCurrentVideo.getEporder() + "\u96c6");
                mPlayControlLayout.setTitle(mVodInfo.getName() + " " + (mCurrentVideo.getEporder() < 10 ? "0" : "") + mCurrentVideo.getEporder() + "\u96c6");
                // Episodes number from 1, so pos 0 gives vod_episode 1.
                vod_episode = pos + 1;
            }
        }
    }

    /**
     * Records the load start, rewrites the URL host, hands the URL to the controller, starts the
     * cached clip and begins auto source switching until the stream prepares.
     */
    private void startPlayback(String url) {
        mLoadStartTime = System.currentTimeMillis();
        streamUrl = url;
        // 替换为统一的点播域名
        if (streamUrl.contains("dispatch")) {
            streamUrl = streamUrl.replace("http://dispatch.relayco.example", "http://ali.vod.streamco.example");
        } else if (streamUrl.contains("portal")) {
            streamUrl = streamUrl.replace("http://cdn.portal.streamco.example", "http://ali.vod.streamco.example");
        }
        LogUtil.print("setVideoStream==" + streamUrl);
        mLivePlayController.setStreamUrl(streamUrl);
        mLivePlayController.setScaleType(VideoScaleType.WRAP_CONTENT);

        playCachedVideo(mTestPlayer);


        mLiveChannelPlaybackHelper.setOnSourceChangedListener(new LiveChannelPlaybackHelper.OnSourceChangedListener() {
            @Override
            public void onSourceChanged(String sourceName) {
                // Loading-view label is refreshed by the switching helper each time it picks
                // another source.
                mFullScreenLoadingView.setSourceName(sourceName);//显示自动换线后的源名称
            }
        });
        mLiveChannelPlaybackHelper.startAutoSwitch(getBaseContext());//开始自动换源auto-switch-source

    }

    @Override
    public void onBufferingStart() {//视频缓冲开始
        // A stall after prepare restarts source switching and shows the buffering overlay; a stall
        // before prepare only starts the cached clip again.
        if (mIsPrepared) {
            mLiveChannelPlaybackHelper.setOnSourceChangedListener(new LiveChannelPlaybackHelper.OnSourceChangedListener() {
                @Override
                public void onSourceChanged(String sourceName) {
                    mFullScreenLoadingView.setSourceName(sourceName);
                }
            });
            mLiveChannelPlaybackHelper.startAutoSwitch(getBaseContext());

            mFullScreenLoadingView.showBuffering();
        } else {
            playCachedVideo(mTestPlayer);
        }
        try {
            // After the first prepare, the current position is kept so a re-prepare after this
            // stall resumes here, through the non-first-seek branch of onPrepared. Before it, the
            // saved progress stays for the first seek.
            if (mIsPrepared) {
                mCurrentSeek = mLivePlayController.getCurrentPosition();
            }
        } catch (Exception e) {

        }
        // Every stall, before or after prepare, adds to the frozen count and restarts the freeze
        // timer.
        desCount++;
        mFreezeStartTime = System.currentTimeMillis();
    }

    @Override
    public void onBufferingEnd() {//视频缓冲结束
        // The tip is shown only after the buffering that follows the first resume seek; the flag
        // is cleared in every case.
        if (needShowTipView) {
            showResumeTip();
        }
        needShowTipView = false;
        mFreezeEndTime = System.currentTimeMillis();
        // The freeze report is sent even when the user is seeking, before the early return below.
        reportFreezeTime();
        // During a user seek the overlay and source switching are left as they are.
        if (mPlayControlLayout != null && mPlayControlLayout.isUserSeek()) {
            return;
        }
        // Only a stream that is actually playing hides the overlay and stops source switching.
        if (mLivePlayController.isPlaying()) {
            mFullScreenLoadingView.hideLoading();//隐藏加载中...
            mLiveChannelPlaybackHelper.stopAutoSwitch();//停止自动换源
            mPlayControlLayout.resetLockButton();
        }
    }

    @Override
    public void onVolumeChanged(int percent) {

    }

    /**
     * On error the test clip stops, a failed play is reported, and a retry is scheduled 1 s later
     * unless the stream had prepared before or three retries were made.
     */
    @Override
    public void onPlayError(int what, int extra, String origin) {
        LogUtil.debug(TAG, "what:" + what + " extra:" + extra + " orgin:" + origin);
        if (mTestPlayer != null && mTestPlayer.getVisibility() == View.VISIBLE) {
            mTestPlayer.stopPlay();
            mTestPlayer.setVisibility(View.GONE);
        }

        mIsPrepared = false;
        isFisrtResume = false;
        mLivePlayController.stop();
        mPrepateEndTime = System.currentTimeMillis();
        reportPlayEvent(false);
        Analytics.onEvent("ev_vodplay_rate", "失败");
        // Tracing the count: errors one to three schedule retries that raise mTryPlayTime to 1, 2
        // and 3, and the fourth error finds 3 and shows the error screen.
        if (!mIsCanReconnect || mTryPlayTime >= 3) {
            mFullScreenLoadingView.showPlayError();
        } else {
            // Returns with no error screen and no retry when no video or URL is known.
            if (mCurrentVideo == null || TextUtils.isEmpty(streamUrl)) {
                return;
            }
            UiHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTryPlayTime++;
                    mFullScreenLoadingView.showLoading();
                    // Each retry seeks to the saved server progress, not to where the failed
                    // stream stopped.
                    mCurrentSeek = mCurrentVideo.getPlayProgress() * 1000;
                    startPlayback(streamUrl);
                }
            }, 1000);
        }
    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void onPlayerReset() {

    }

    @Override
    public void onPrepared(String strFrom) {
        Analytics.onEvent("ev_vodplay_rate", "成功");

        // The looping test clip is only for the loading phase and is hidden once the real stream
        // is ready.
        if (mTestPlayer != null && mTestPlayer.getVisibility() == View.VISIBLE) {
            mTestPlayer.stopPlay();
            mTestPlayer.setVisibility(View.GONE);
        }

        mIsPrepared = true;
        mIsCanReconnect = false;
        mDuration = mLivePlayController.getDuration();
        mFullScreenLoadingView.dismiss();
        if (mPlayControlLayout != null) {
            mPlayControlLayout.initPlayer();
        }
        // The first prepare seeks only when saved progress is more than 10 s in and more than 10 s
        // from the end; e.g. with a 3,600,000 ms duration, 125,000 seeks but 5,000 or 3,595,000
        // starts from 0. Later prepares seek to any position inside the duration.
        if (mCurrentSeek > 10000 && mCurrentSeek < mDuration -10000 && isFirstSeek) {
            mLivePlayController.seekTo((int) mCurrentSeek);
            needShowTipView = true;
        } else if (mCurrentSeek > 0 && mCurrentSeek < mDuration && !isFirstSeek) {
            mLivePlayController.seekTo((int) mCurrentSeek);
            needShowTipView = false;
        }

        isFirstSeek = false;
        // Built from mCurrentSeek before the reset below; a first prepare without a seek still
        // fills it, but the tip stays hidden because needShowTipView stays false.
        isResumeText = "上次观看至" + TimeUtils.formatTime(mCurrentSeek);
        // Reset so a later re-prepare seeks only if a stall captured a new position.
        mCurrentSeek = 0;
        mLiveChannelPlaybackHelper.stopAutoSwitch();
        mPrepateEndTime = System.currentTimeMillis();
        // Load time ends and play time starts here, for reportPlayEvent.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from stopping the controller at teardown is swallowed.
        mLiveChannelPlaybackHelper.stopAutoSwitch();//停止自动换源
        try {
            mLivePlayController.stop();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The play time reported at the next pause counts from here (or from the first prepare).
        mStartTime = System.currentTimeMillis();
        // Resumes the stream paused in onStop when the page returns.
        if (mLivePlayController != null && !mLivePlayController.isPlaying()) {
            mLivePlayController.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registered in onStart, so event delivery stops while the page is hidden.
        EventBusHelper.unregister(this);
        if (mTestPlayer != null && mTestPlayer.isPlaying()) {
            mTestPlayer.stopPlay();
        }
        if (mLivePlayController != null && mLivePlayController.isPlaying()) {
            mLivePlayController.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void handlePageBundle(Bundle bundle) {
        super.handlePageBundle(bundle);
        // A missing or empty cid closes the page; loadVodInfo checks again because finish does not
        // stop onCreate from going on.
        mCurrentCid = bundle.getString("cid", "");
        mFrome = bundle.getString("key_from", "");
        mTabName = bundle.getString("key_tab_name", "");
        if (TextUtils.isEmpty(mCurrentCid)) {
            ToastUtils.show("参数异常!");
            finish();
        }
    }
    @Override
    public void onPlaybackStopped() {
        // A stopped stream hides the overlay, stops source switching and clears the user-seek flag
        // that onBufferingEnd checks.
        mFullScreenLoadingView.hideLoading();
        mLiveChannelPlaybackHelper.stopAutoSwitch();
        mPlayControlLayout.resetLockButton();
        if (mPlayControlLayout != null) {
            mPlayControlLayout.setUserSeek(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be found before initPlayer uses the container, and the
        // controller must exist before showControlView; showLoading runs before loadVodInfo
        // because the callbacks use the loading view.
        setContentView(R.layout.layout_vod_info_play);
        mPlayerLayout = findViewById(R.id.vod_info_play_layout);
        mContentContainerLayout = findViewById(R.id.main_stream_layout);
        mTestPlayer = findViewById(R.id.test_player);
        mRcLayout = findViewById(R.id.vod_info_rc_layout);
        mRecyclerView = findViewById(R.id.vod_info_recyclerview);
        initPlayer();
        showControlView();
        showLoading();
        loadVodInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes any open control panel, then reopens the hidden list and gives it
        // focus; only after both does it fall through to the default handling. Other keys go to
        // the controls only while the list is hidden.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mPlayControlLayout.dismissPanels()) {
                    return true;
                }
                if (mRcLayout.getVisibility() != View.VISIBLE) {
                    mRcLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.requestFocus();
                    return true;
                }
            } else if (mPlayControlLayout != null && mRcLayout.getVisibility() != View.VISIBLE) {
                return mPlayControlLayout.handleKeyEvent(keyCode);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down toggles the control lock only while the list is hidden; otherwise the
        // default handling applies.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mPlayControlLayout != null && mRcLayout.getVisibility() != View.VISIBLE) {
            mPlayControlLayout.toggleLock();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPlayCompletion() {
        // A finished episode is reported as a successful play.
        mEndTime = System.currentTimeMillis();
        reportPlayEvent(true);
        desCount = 0;
        // mVideoList is set only in the episode branch of loadVodInfo; the next episode is reached
        // by posting SwitchExposeEvent, which this activity handles. With 10 videos and the
        // current one at index 9, the index becomes 10, equal to the size, so playback ends.
        if (mVideoList != null && !mVideoList.isEmpty() && mCurrentVideo != null) {
            int current = mVideoList.indexOf(mCurrentVideo);
            if (current >= 0) {
                current++;
            }
            if (current == mVideoList.size()) {
                mLivePlayController.stop();
                mFullScreenLoadingView.showPlayComplete();
            } else {
                EventBusHelper.post(new SwitchExposeEvent(current, mVideoList.get(current)));
            }
        } else {
            // Without an episode list, only this channel name ends with the completion screen; any
            // other name leaves the player as it is.
            if (mVodInfo.getChname().equals("电影")) {
                mLivePlayController.stop();
                mFullScreenLoadingView.showPlayComplete();
            }
        }
    }

    @Override
    public void onSubtitleChanged(Subtitle subtitle) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FeedbackClickEvent event) {
        // Sends the chosen feedback type with the event's collection id; the panels close at once,
        // before the response arrives.
        FeedBackBean feedBackBean = event.getFeedBackBean();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", feedBackBean.getId());
            jsonObject.put("collectionId", event.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ULiveTvDataRepository.getInstance().feedbackVod(requestBody, new DataCallback<Object>() {
            @Override
            public void onFail(int i, String reason) {
            }

            @Override
            public void onSuccess(Object o) {
                Map<String, Object> props = new HashMap<>();
                // The analytics name is the current video's name for this channel name and the
                // collection name otherwise.
                if ("电影".equals(mVodInfo.getChname())) {
                    props.put("content_name", mCurrentVideo.getName());
                } else {
                    props.put("content_name", mVodInfo.getName());
                }
                props.put("feed_error", feedBackBean.getName());
                Analytics.track("vod_feedback", props);
                ToastUtils.show("反馈成功");
            }
        });
        mPlayControlLayout.dismissPanels();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchExposeEvent event) {
        // Any resume tip still visible is hidden when an episode is chosen.
        if (mTipView != null) {
            mTipView.setVisibility(View.GONE);
        }
        // Before the stream has prepared, the test clip is dropped and source switching restarts.
        if (!mIsPrepared) {
            if (mTestPlayer != null && mTestPlayer.getVisibility() == View.VISIBLE) {
                mTestPlayer.stopPlay();
                mTestPlayer.setVisibility(View.GONE);
            }

            mLiveChannelPlaybackHelper.setOnSourceChangedListener(new LiveChannelPlaybackHelper.OnSourceChangedListener() {
                @Override
                public void onSourceChanged(String sourceName) {
                    mFullScreenLoadingView.setSourceName(sourceName);
                }
            });
            mLiveChannelPlaybackHelper.startAutoSwitch(getBaseContext());

            mFullScreenLoadingView.showLoading();
        }

        // Choosing the episode already playing only hides the list.
        if (mCurrentVideo.getVid() == event.getVideosInfo().getVid()) {
            mRcLayout.setVisibility(View.GONE);
            return;
        }
        // State is reset for a new stream: retries allowed again, counter cleared, not prepared.
        mCurrentSeek = 0;
        mIsPrepared = false;
        mIsCanReconnect = true;
        mTryPlayTime = 0;
        // The outgoing episode is reported before mCurrentVideo and vod_episode change, so the
        // report carries the old episode.
        mEndTime = System.currentTimeMillis();
        reportPlayEvent(true);
        desCount = 0;
        mLivePlayController.stop();
        mFullScreenLoadingView.showLoading();
        mPlayControlLayout.resetLockButton();
        mPlayControlLayout.dismissPanels();
        mCurrentVideo = event.getVideosInfo();
        mPlayControlLayout.setCurrentVideoInfo(mCurrentVideo);
        int pos = event.getPosition();
        vod_episode = pos + 1;
        if (mVodInfo != null && mFullScreenLoadingView != null) {
            if ("\u7535\u5f71".equals(mVodInfo.getChname())) {
                mFullScreenLoadingView.setTitle(mVodInfo.getName());
                mPlayControlLayout.setTitle(mVodInfo.getName());
            } else {
                mFullScreenLoadingView.setTitle(mVodInfo.getName() + " " + (mCurrentVideo.getEporder() < 10 ? "0" : "") + mCurrentVideo.getEporder() + "\u96c6");
                mPlayControlLayout.setTitle(mVodInfo.getName() + " " + (mCurrentVideo.getEporder() < 10 ? "0" : "") + mCurrentVideo.getEporder() + "\u96c6");
            }
        }
        mPlayControlLayout.selectVideo(pos);
        // The new episode starts from its saved server progress, which onPrepared checks against
        // the 10 s margins because isFirstSeek is already false.
        mCurrentSeek = mCurrentVideo.getPlayProgress() * 1000;
        startPlayback(mCurrentVideo.getPurl());
        // The list hides so the player is in view.
        mRcLayout.setVisibility(View.GONE);

    }

    /**
     * Acts as a toggle: a dialog already added is dismissed and true is returned; otherwise it is
     * created once, shown, and false is returned. Choosing to log in opens CodeLoginActivity.
     */
    public boolean showLoginDialog() {
        Fragment fragment = mLoginDialog;
        if (fragment != null && fragment.isAdded()) {
            mLoginDialog.dismissDialog();
            return true;
        }
        if (mLoginDialog == null) {
            mLoginDialog = LoginDialog.newInstance();
            mLoginDialog.setOnLoginListener(new LoginDialog.OnLoginListener() {
                @Override
                public void onLogin() {
                    CodeLoginActivity.launch(VodInfoPlayActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
        }
        mLoginDialog.showDialog(getSupportFragmentManager(), "LogoutDialog");
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen saves the position, then reports the play if the stream has been
        // prepared. mEndTime must be set before reportPlayEvent reads it.
        uploadPlayRecord();
        if (mIsPrepared) {
            mEndTime = System.currentTimeMillis();
            reportPlayEvent(true);
            desCount = 0;
        }
    }

    /**
     * Does nothing without collection data, videos or a current video; any exception while
     * building or sending is swallowed.
     */
    private void reportPlayEvent(boolean isPlayOk) {
        if (mVodInfo != null) {
            if (mVodInfo.getVideos() == null || mVodInfo.getVideos().isEmpty())
                return;
            if (mCurrentVideo == null) {
                return;
            }
        } else {
            return;
        }

        try {
            Map<String, Object> props = new HashMap<>();
            props.put("frozen", desCount);
            // Seconds rounded up, e.g. 1500 ms gives 2; the server upload below is gated on this
            // value for failures as well, using the current start and end stamps.
            int playTime = (int) Math.ceil((mEndTime - mStartTime) / 1000f);
            if (isPlayOk) {
                props.put("load_time", (int) Math.ceil((mPrepateEndTime - mLoadStartTime) / 1000f));
                props.put("play_time", playTime);
                // Uses whole seconds by integer division, so 299,999 ms counts as 299 and gives
                // false; 300 s or more gives true.
                if ((mEndTime - mStartTime) / 1000 >= 300) {
                    props.put("is_eplay", true);
                } else {
                    props.put("is_eplay", false);
                }
            } else {
                // On failure load_time is sent as text with a suffix and play_time as 0.
                props.put("load_time", (int) Math.ceil((mPrepateEndTime - mLoadStartTime) / 1000f) + "播放失败");
                props.put("play_time", 0);
            }
            if ("电影".equals(mVodInfo.getChname())) {
                props.put("content_name", mVodInfo.getName());
                props.put("vod_time", mCurrentVideo.getDuration());
            } else {
                props.put("content_name", mVodInfo.getName());
                // vod_time is added only when vod_episode falls within the list, since it is read
                // at vod_episode - 1.
                if (vod_episode <= mVodInfo.getVideos().size()) {
                    props.put("vod_time", mVodInfo.getVideos().get(vod_episode - 1).getDuration());
                }
            }
            props.put("vod_episode", vod_episode);
            props.put("t_tag", mTabName);
            props.put("c_tag", mVodInfo.getLabel());
            props.put("p_tag", mVodInfo.getCustomLabel());
            Analytics.track("vod_play", props);

            // 点播日志上传服务器
            long playTimeSecond = playTime;
            // Plays shorter than 10 seconds are tracked in analytics but not uploaded to the
            // server.
            if (playTimeSecond < 10) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // A cid that is not a number leaves the JSON body empty, and it is still sent.
                jsonObject.put("cid", Integer.parseInt(mCurrentCid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ULiveTvDataRepository.getInstance().uploadPlayLog(requestBody, new DataCallback<Object>() {
                @Override
                public void onFail(int i, String reason) {
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
        } catch (Exception e) {

        }
    }

    private void reportFreezeTime() {
        Map<String, Object> props = new HashMap<>();
        // Stall length in seconds rounded up, e.g. 2300 ms gives 3.
        props.put("frozen_time", (int) Math.ceil((mFreezeEndTime - mFreezeStartTime) / 1000f));
        props.put("vod_episode", vod_episode);
        // For this channel name the collection name is sent; otherwise the current video's name.
        if ("电影".equals(mVodInfo.getChname())) {
            props.put("vod_name", mVodInfo.getName());
        } else {
            props.put("vod_name", mCurrentVideo.getName());
        }
        Analytics.track("vod_frozen", props);
    }

    /**
     * Sends the current position and episode so the server can resume later; nothing is sent
     * without a current video and collection data.
     */
    private void uploadPlayRecord() {
        if (mCurrentVideo == null) {
            return;
        }
        if (mVodInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", mCurrentVideo.getVid());
            jsonObject.put("cid", mVodInfo.getId());
            // The position is converted to seconds rounded up, e.g. 125,400 ms gives 126;
            // loadVodInfo multiplies it back by 1000.
            jsonObject.put("playProgress", (int) Math.ceil(mLivePlayController.getCurrentPosition() / 1000f));
            // This channel name is sent with episode number 0; other names send the episode order.
            if (mVodInfo.getChname().equals("电影")) {
                jsonObject.put("num", 0);
            } else {
                jsonObject.put("num", mCurrentVideo.getEporder());
            }
            jsonObject.put("totalProgress", mCurrentVideo.getDuration());
            jsonObject.put("img", mVodInfo.getPicurl());
            jsonObject.put("chName", mVodInfo.getChname());
            jsonObject.put("name", mVodInfo.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The same request body goes to two repository endpoints, and both results are ignored.
        ULiveTvDataRepository.getInstance().uploadVodRecord(requestBody, new DataCallback<Object>() {
            @Override
            public void onFail(int i, String reason) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
        ULiveTvDataRepository.getInstance().uploadRecordVod(requestBody, new DataCallback<Object>() {
            @Override
            public void onFail(int i, String reason) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }
}
