/*
 * Draws the controls over a video player: a seek panel with time labels, a bottom bar, a lock
 * button over a control layer, and a menu panel of episodes and lines. The host sets a
 * LivePlayController and a play layout, then calls onPlayerPrepared so the shared
 * PlayProgressController drives the seek view and labels. Keys arrive through handleKeyDown. A
 * main-looper handler hides the seek panel 8 seconds after the latest show or seek change, and
 * restarts progress updates 2 seconds after a seek starts. Menu picks return through the
 * OnMenuListener callbacks.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.event.SwitchExiposeEvent;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;

import common.AnimUtils;
import app.ui.EventBusHelper;
import common.LivePlayController;
import common.PlayProgressController;
import common.ProgressCallback;
import app.ui.ViewUtils;
import common.VodMenuController;

public class VodBottomControlView extends FrameLayout implements VodMenuController.OnMenuListener {
    public Context context;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekView seekView;
    public LivePlayController livePlayController = null;
    /**
     * One instance from getInstance serves every holder; onPlayerPrepared binds it to this view's
     * seek view and time labels, and the handler stops and restarts its updates.
     */
    public PlayProgressController playerController = PlayProgressController.getInstance();
    public View tipView;
    public TextView titleView;
    public VodVideoData videoData;
    public VodVideoData.VideosInfo currentVideoInfo;
    public int streamIndex;
    public VodMenuController menuController;
    public View menuPanel;
    /**
     * Link most recently passed to the player; setVideoStream compares against it to skip
     * replaying the same link, and setLastLink lets the host preset it.
     */
    public String lastLink;
    public View seekPanel;
    public View controlLayer;
    public FrameLayout bottomBar;
    public ImageView lockButton;
    /**
     * True while playing and false while paused with the control layer shown; toggleLock flips it
     * and refreshControls sets it true. It starts false, so a toggle before refreshControls or
     * onPlayerPrepared resumes instead of pausing.
     */
    public boolean locked;
    public FrameLayout playLayout;
    public VodStreamData streamData;

    /**
     * Shows the seek panel and bottom bar when run; callers remove it before posting, so at most
     * one run is queued.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(true);
        }
    };

    // 2: stop progress updates and hide the controls, 3: resume progress updates
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 8000 ms after setControlsVisible(true) or a seek change, and each sender
                // removes earlier copies first, so the countdown restarts: a change at 5 s moves
                // the hide from 8 s to 13 s.
                case 2:
                    playerController.stopProgressUpdate();
                    setControlsVisible(false);
                    break;
                // Sent 2000 ms after interceptSeek, so progress updates stopped by
                // onProgressChanged come back 2 s after the latest seek start.
                case 3:
                    playerController.startProgressUpdate();
                    break;
            }
        }
    };

    /**
     * Starts a stream unless it is the link already playing; TextUtils.equals treats two nulls as
     * equal, so a null link with no prior link is ignored.
     */
    private void setVideoStream(String purl) {
        if (TextUtils.equals(lastLink, purl))
            return;

        lastLink = purl;
        livePlayController.play(purl);
        // Drops a queued show of the seek panel so it does not appear over the new stream, then
        // resets the seek and menu panels.
        handler.removeCallbacks(hideRunnable);
        ViewUtils.resetViews(seekPanel, menuPanel);
    }

    @Override
    public void onStreamSelected(VodStreamData.VodStream stream, int index) {
        streamIndex = index;
        // Hiding the bar first makes dismissPanels skip its fade-out of the bar, so the bar goes
        // without the animation.
        bottomBar.setVisibility(GONE);
        dismissPanels();
        setVideoStream(stream.getPurl());
    }

    /**
     * Play and pause switch. When locked (playing) it pauses, shows the unlock icon and the
     * control layer, and shows the seek panel if hidden; otherwise it resumes, shows the lock icon
     * and hides the control layer. livePlayController must be set first.
     */
    public void toggleLock() {
        if (locked) {
            livePlayController.pause();
            lockButton.setBackgroundResource(R.drawable.icon_unlock);
            locked = false;
            controlLayer.setVisibility(VISIBLE);
            // Only a hidden seek panel is shown, so an open one keeps its running hide countdown
            // and is not faded in again.
            if (seekPanel.getVisibility() != VISIBLE) {
                handler.removeCallbacks(hideRunnable);
                handler.post(hideRunnable);
            }
        } else {
            livePlayController.resume();
            lockButton.setBackgroundResource(R.drawable.icon_lock);
            controlLayer.setVisibility(GONE);
            locked = true;
        }
    }

    public VodBottomControlView(Context context) {
        this(context, null);
    }

    public VodBottomControlView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VodBottomControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Closes the topmost open panel and reports whether it closed one. The menu goes before the
     * seek panel; with neither open nothing changes and it returns false. Both branches give focus
     * to playLayout, so setPlayLayout must have been called.
     */
    public boolean dismissPanels() {
        if (menuPanel.getVisibility() == View.VISIBLE) {
            AnimUtils.animateOut(menuPanel);
            menuPanel.setVisibility(GONE);
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
                bottomBar.setVisibility(GONE);
            }
            playLayout.requestFocus();
            return true;
        } else if (seekPanel.getVisibility() == View.VISIBLE) {
            setControlsVisible(false);
            playLayout.requestFocus();
            return true;
        }
        return false;
    }

    public final void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vod_bottom_control_old, this, true);
        this.menuPanel = findViewById(R.id.menu_panel);
        this.currentTimeView = findViewById(R.id.text_location);
        this.totalTimeView = findViewById(R.id.text_total);
        this.titleView = findViewById(R.id.title_tv);
        this.bottomBar = findViewById(R.id.bottom_bar);
        this.seekPanel = findViewById(R.id.seek_panel);
        this.tipView = findViewById(R.id.tv_tip);
        this.controlLayer = findViewById(R.id.fl_control_layer);
        this.seekView = findViewById(R.id.seekView);
        this.lockButton = findViewById(R.id.btn_lock);
        this.seekView.setOnSeekListener(new SeekView.SeekListener() {
            @Override
            public void onProgressChanged() {
                // While the user moves the seek view the progress updates stop, and the hide is
                // pushed to 8 s after the latest change.
                playerController.stopProgressUpdate();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 8000);
            }

            @Override
            public boolean interceptSeek(long startSeekMillis) {
                // Schedules progress updates to resume 2 s after this seek starts; returns false
                // on every call.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 2000);
                return false;
            }

            @Override
            public void onSeekTo(long textSeekMillis) {
                // Seeks only with a prepared player. The millisecond value is cast to int, which
                // holds positions up to 2,147,483,647 ms, about 596 hours.
                if (livePlayController != null && livePlayController.isPrepared()) {
                    playerController.seekTo((int) textSeekMillis);
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onReachEnd() {

            }
        });
        this.lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLock();
            }
        });
        menuController = new VodMenuController(menuPanel, context);
        menuController.setOnMenuEventListener(new VodMenuController.OnMenuEventListener() {
            @Override
            public void onEvent() {
            }
        });
        menuController.setOnMenuListener(this);
    }

    /**
     * Shows or hides the seek panel, bottom bar and tip together. Showing always restarts progress
     * updates and the 8 s hide; hiding runs only while the seek panel is not GONE, so a second
     * hide neither replays the fade-out nor moves focus again.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            bottomBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            bottomBar.setVisibility(VISIBLE);
            seekPanel.setVisibility(VISIBLE);
            AnimUtils.animateIn(seekPanel);
            tipView.setVisibility(VISIBLE);
            playerController.startProgressUpdate();
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 8000);
        } else if (seekPanel.getVisibility() != GONE) {
            AnimUtils.animateOut(seekPanel);
            seekPanel.setVisibility(GONE);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            bottomBar.setVisibility(GONE);
            tipView.setVisibility(GONE);
            playLayout.requestFocus();
        }
    }

    public String getLastLink() {
        return lastLink;
    }

    public void setLastLink(String lastLink) {
        this.lastLink = lastLink;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public void setCurrentVideoInfo(VodVideoData.VideosInfo currentVideoInfo) {
        this.currentVideoInfo = currentVideoInfo;
    }

    public void setCurrentVideoData(VodVideoData videoData) {
        this.videoData = videoData;
    }

    @Override
    public void onVideoSelected(int index, VodVideoData.VideosInfo stream) {
        // Playback is not changed here; the index and episode go out as a SwitchExiposeEvent on
        // the event bus.
        EventBusHelper.post(new SwitchExiposeEvent(index, stream));
    }

    public void setLivePlayController(LivePlayController livePlayController) {
        this.livePlayController = livePlayController;
    }

    public void setPlayLayout(FrameLayout playLayout) {
        this.playLayout = playLayout;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The lines of the playing episode and the one playing, for the menu's 线路 tab.
     */
    public void setStreamData(int streamIndex, VodStreamData streamData) {
        // Kept in fields because showMenu pushes the same index and data to the menu each time it
        // opens.
        this.streamIndex = streamIndex;
        this.streamData = streamData;
        menuController.setStreamData(streamIndex, streamData);
    }

    public void setEpisodeList(VodVideoData videoData, int position) {
        this.videoData = videoData;
        menuController.setVideoData(videoData, position);
    }

    public void setSelectedEpisode(int position) {
        menuController.selectVideo(position);
    }

    /**
     * Back to the playing state: the lock shows locked and the control layer is hidden.
     */
    public void refreshControls() {
        lockButton.setBackgroundResource(R.drawable.icon_lock);
        controlLayer.setVisibility(GONE);
        locked = true;
    }

    /**
     * Binds the seek view and time labels to the player once it has a length.
     */
    public void onPlayerPrepared() {
        // Resetting the lock first makes locked true, so the next toggleLock pauses;
        // livePlayController must be set before binding.
        refreshControls();
        playerController.bind(livePlayController, seekView, currentTimeView, totalTimeView, true, new ProgressCallback() {
        });
    }

    /**
     * With the seek panel hidden, opens the menu on the playing episode or line.
     */
    public void showMenu() {
        // A queued message 2 stays in the handler; when it fires it still stops progress updates,
        // while its hide step does nothing because the seek panel is already GONE.
        handler.removeCallbacks(hideRunnable);
        seekPanel.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        menuPanel.setVisibility(VISIBLE);
        AnimUtils.animateIn(menuPanel);
        tipView.setVisibility(GONE);
        menuController.setStreamData(streamIndex, streamData);
        menuController.show();
    }

    /**
     * Full-screen keys; returns true when the key was consumed. Center and Enter toggle playback
     * through the lock, Down opens the menu, the first Left or Right shows the seek panel and later
     * ones move focus to the seek view.
     */
    public boolean handleKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (menuPanel.getVisibility() == VISIBLE) {
                    return false;
                }
                toggleLock();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (menuPanel.getVisibility() == VISIBLE) {
                    return false;
                }
                showMenu();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (seekPanel.getVisibility() != VISIBLE && menuPanel.getVisibility() != VISIBLE) {
                    handler.removeCallbacks(hideRunnable);
                    handler.post(hideRunnable);
                    return true;
                }
                if (seekPanel.getVisibility() == VISIBLE) {
                    seekView.requestFocus();
                    return true;
                }
                break;
        }
        return false;
    }
}
