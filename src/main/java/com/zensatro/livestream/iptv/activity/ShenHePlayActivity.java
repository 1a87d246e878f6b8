/*
 * Plays a single live or on-demand video identified by an id and type from the page bundle.
 * onCreate binds the views and asks the repository for stream data. The first entry's URL goes to
 * playStream, which wires the player listeners, starts playback and feeds network speed readings
 * into the status text. A main-thread Handler manages a timed controls overlay. onDestroy stops
 * the speed monitor and releases the player.
 */
package com.zensatro.livestream.iptv.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.tv.core.play.VideoView;

import app.ui.LogUtil;
import common.NetSpeedMonitor;

/**
 * 播放activity
 */
public class ShenHePlayActivity extends BaseActivity {

    /**
     * Set in handlePageBundle and read by loadStreamUrl, so they must be filled before onCreate
     * calls it.
     */
    public String videoId;
    /**
     * A value of 1 selects the on-demand stream; any other value, including the default 0, selects
     * the live stream.
     */
    public int videoType;

    public TextView statusText;
    public View loadingView;

    public boolean isPrepared = false;

    /**
     * While true, each hide message reschedules itself 8 s later; MSG_HIDE_PLAYBACK_CONTROLS
     * clears it.
     */
    public boolean controlsShown = false;
    public TextView controlsView;
    /**
     * Shared instance from getInstance; its listener is replaced on each playStream and cleared in
     * onDestroy.
     */
    public NetSpeedMonitor speedMonitor = NetSpeedMonitor.getInstance();

    public VideoView videoView = null;

    @Override
    public void handlePageBundle(Bundle bundle) {
        super.handlePageBundle(bundle);
        videoId = bundle.getString("KEY_VIDEO_ID");
        videoType = bundle.getInt("KEY_VIDEO_TYPE", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        setPageName("tagmobilepage_:");

        // Views are looked up first because the stream callback goes straight into playStream,
        // which uses them.
        initViews();
        loadStreamUrl();
    }

    public final void initViews() {
        videoView = findViewById(R.id.video_view);
        statusText = findViewById(R.id.status_text);
        loadingView = findViewById(R.id.loading_view);
    }


    public final void playStream(String url) {
        LogUtil.log(pageName + "setVideoStream===>" + url);
        videoView.setVideoPath(url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.log(pageName + "onPrepared===>");
                // The loading spinner and status text stay visible from creation until the player
                // reports it is prepared.
                loadingView.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                isPrepared = true;
            }
        });
        videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                LogUtil.log(pageName + "onBufferingUpdate===>");
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                LogUtil.log(pageName + "onError===>");
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        videoView.start();
        // Drops any pending post of hideControlsTask from the controls handler.
        controlsHandler.removeCallbacks(hideControlsTask);

        speedMonitor.setSpeedListener(new NetSpeedMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(String speed) {
                // Each speed reading replaces the status text, even after onPrepared has hidden
                // that view.
                statusText.setText("" + speed);
            }
        });
        speedMonitor.start(getBaseContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        speedMonitor.stop();
        // Clearing the listener keeps the shared monitor from calling back into this destroyed
        // activity's views.
        speedMonitor.setSpeedListener(null);
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final void loadStreamUrl() {
        if (videoType == 1) {
            ULiveTvDataRepository.getInstance().vodStream(videoId, new DataCallback<VodStreamData>() {
                @Override
                public void onSuccess(VodStreamData vodStreamData) {

                    // A null reply or an empty list returns without playing, leaving the loading
                    // view shown.
                    if (vodStreamData == null || vodStreamData.getList().isEmpty()) {
                        return;
                    }
                    // Only the first stream in the list is used; the others are ignored.
                    VodStreamData.VodStream vodStream = (VodStreamData.VodStream) vodStreamData.getList().get(0);
                    String url = vodStream.getPurl();
                    playStream(url);
                }

                @Override
                public void onFail(int code, String info) {
                    LogUtil.log(pageName + "onFail_vod===>" + info);
                }
            });
        } else {
            ULiveTvDataRepository.getInstance().liveStream(videoId, new DataCallback<LiveStreamData>() {
                @Override
                public void onSuccess(LiveStreamData data) {

                    if (data == null || data.getList().isEmpty()) {
                        return;
                    }
                    LiveStreamData.LiveStream liveStream = (LiveStreamData.LiveStream) data.getList().get(0);
                    String url = liveStream.getUrl();
                    playStream(url);
                }

                @Override
                public void onFail(int code, String info) {
                    LogUtil.log(pageName + "onFail_live===>" + info);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only the true case acts: it animates the overlay in, makes it visible and queues a hide
     * message 8 s later.
     */
    public final void showControls(boolean showControls) {
        if (showControls) {
            Animation animation = AnimationUtils.loadAnimation(getBaseContext(), 2130771997);
            controlsView.startAnimation(animation);
            controlsView.setVisibility(View.VISIBLE);
            controlsHandler.sendEmptyMessageDelayed(ACTION_HIDE_PLAYBACK_CONTROLS, 8000);
        }
    }


    /**
     * Distinct message codes that controlsHandler tells apart by msg.what.
     */
    private static final int ACTION_HIDE_PLAYBACK_CONTROLS = 2;

    private static final int MSG_HIDE_PLAYBACK_CONTROLS = 3;

    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            showControls(true);
        }
    };


    /**
     * Bound to the main looper, so its messages run on the UI thread, where views may be touched.
     */
    public Handler controlsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_HIDE_PLAYBACK_CONTROLS:
                    if (controlsShown) {
                        //延时后继续隐藏
                        controlsHandler.removeMessages(ACTION_HIDE_PLAYBACK_CONTROLS);
                        controlsHandler.sendEmptyMessageDelayed(ACTION_HIDE_PLAYBACK_CONTROLS, 8000);
                    } else {
                        showControls(false);
                    }
                    break;
                case MSG_HIDE_PLAYBACK_CONTROLS:
                    controlsShown = false;
                    break;
                default:
                    break;
            }
        }
    };

}
