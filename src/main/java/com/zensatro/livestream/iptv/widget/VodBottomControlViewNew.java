/*
 * Draws the controls over a video player from the view_vod_bottom_control_new layout: a seek panel
 * with time labels, a bottom bar, a lock button over a control layer, and a VodInfoMenuController
 * menu. The host sets the player, play layout, video info and current episode; initPlayer then
 * binds the shared PlayProgressController to the seek view and labels. Keys come through
 * handleKeyEvent, while the tip view and the Down key open the menu, whose tab follows the video's
 * category name. A main-looper handler hides the seek panel 8 s after the latest show or seek
 * change and resumes progress updates 2 s after a seek starts.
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
import com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;

import common.AnimUtils;
import app.ui.EventBusHelper;
import app.ui.LogUtil;
import common.LivePlayController;
import common.PlayProgressController;
import common.ProgressCallback;
import app.ui.ViewUtils;
import common.VodInfoMenuController;

public class VodBottomControlViewNew extends FrameLayout implements VodInfoMenuController.OnMenuListener {
    public Context context;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekView seekView;
    public LivePlayController livePlayController = null;
    /**
     * One instance from getInstance serves every holder; initPlayer binds it here, and the handler
     * and seek listener stop and restart its updates.
     */
    public PlayProgressController playerController = PlayProgressController.getInstance();
    public View tipView;
    public TextView titleView;
    /**
     * streamIndex is the playing line and videoIndex the playing episode; both are handed to the
     * menu in showMenu and setVideoData.
     */
    public int streamIndex, videoIndex;
    public VodInfoMenuController menuController;
    public View menuPanel;
    public String lastLink;
    public View seekPanel;
    public View controlLayer;
    public FrameLayout bottomBar;
    public ImageView lockButton;
    public boolean locked;
    public VodStreamData streamData;
    public VodInfoData videoInfo;
    public VodInfoData.Videos currentVideo;
    public FrameLayout playLayout;
    /**
     * Set true by the first seek change and never cleared in this class; only setUserSeek resets
     * it, and isUserSeek reads it.
     */
    public boolean userSeek;

    /**
     * Shows the seek panel when run; callers remove it before posting, so at most one run is
     * queued.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setSeekPanelVisible(true);
        }
    };

    // 2: stop progress updates and hide the seek panel, 3: resume progress updates
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 8000 ms after setSeekPanelVisible(true) or a seek change; earlier copies
                // are removed first, so a change at 5 s moves the hide from 8 s to 13 s.
                case 2:
                    playerController.stopProgressUpdate();
                    setSeekPanelVisible(false);
                    break;
                // Sent 2000 ms after interceptSeek, bringing back the progress updates that
                // onProgressChanged stopped.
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
        handler.removeCallbacks(hideRunnable);
        ViewUtils.resetViews(seekPanel, menuPanel);
    }

    @Override
    public void onStreamSelected(VodStreamData.VodStream stream, int index) {
        streamIndex = index;
        // Hiding the bar first makes dismissPanels skip its fade-out of the bar.
        bottomBar.setVisibility(GONE);
        dismissPanels();
        setVideoStream(stream.getPurl());
    }

    @Override
    public void onFeedbackClick(int currentStream, FeedBackBean feedBackBean, int videoIndex) {
        // The line, feedback item and episode index go out as a FeedbackClickEvent on the event
        // bus; nothing changes in this view.
        EventBusHelper.post(new FeedbackClickEvent(currentStream, feedBackBean, videoIndex));
    }

    /**
     * Stores the line and index and forwards them to the menu now; showMenu pushes the stored
     * values again when it opens the menu.
     */
    public void updateStream(int streamPos, VodStreamData streamData) {
        this.streamIndex = streamPos;
        this.streamData = streamData;
        if (menuController != null) {
            menuController.setStreamData(streamPos, streamData);
        }
    }

    /**
     * Play and pause switch. When locked (playing) it pauses, shows the unlock icon and the
     * control layer, and shows a hidden seek panel; otherwise it resumes, shows the lock icon and
     * hides the control layer. livePlayController must be set first.
     */
    public void toggleLock() {
        if (locked) {
            livePlayController.pause();
            lockButton.setBackgroundResource(R.drawable.icon_unlock);
            locked = false;
            controlLayer.setVisibility(VISIBLE);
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

    public VodBottomControlViewNew(Context context) {
        this(context, null);
    }

    public VodBottomControlViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VodBottomControlViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isUserSeek() {
        return userSeek;
    }

    /**
     * Puts the view in the playing state: lock icon, control layer hidden, locked true, so the
     * next toggleLock pauses.
     */
    public void resetLockButton() {
        lockButton.setBackgroundResource(R.drawable.icon_lock);
        controlLayer.setVisibility(GONE);
        locked = true;
    }

    /**
     * Passes the stored currentVideo along, so setCurrentVideoInfo must come first for the menu to
     * get the matching episode.
     */
    public void selectVideo(int position) {
        this.videoIndex = position;
        menuController.selectVideo(position, currentVideo);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Closes the menu if open, else the seek panel, and returns whether one closed; with neither
     * open it returns false. Focus goes to playLayout, so setPlayLayout must have been called.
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
            setSeekPanelVisible(false);
            playLayout.requestFocus();
            return true;
        }
        return false;
    }

    public final void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vod_bottom_control_new, this, true);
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

        // A tap on the tip opens the menu through the same showMenu path as the Down key.
        this.tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        this.seekView.setOnSeekListener(new SeekView.SeekListener() {
            @Override
            public void onProgressChanged() {
                // Marks that the user moved the seek view, pauses progress updates and pushes the
                // hide to 8 s after this change.
                userSeek = true;
                playerController.stopProgressUpdate();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 8000);
            }

            @Override
            public boolean interceptSeek(long startSeekMillis) {
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 2000);
                return false;
            }

            @Override
            public void onSeekTo(long textSeekMillis) {
                // Seeks whenever a controller is set, prepared or not; the millisecond value is
                // cast to int, which holds up to 2,147,483,647 ms.
                if (livePlayController != null) {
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
        menuController = new VodInfoMenuController(menuPanel, context);
        // The menu is refreshed right after construction, before any stream or video data has been
        // passed to it.
        if (menuController != null) {
            menuController.refresh();
        }
        menuController.setOnMenuEventListener(new VodInfoMenuController.OnMenuEventListener() {
            @Override
            public void onEvent() {
            }
        });
        menuController.setOnMenuListener(this);
    }

    public void setUserSeek(boolean userSeek) {
        this.userSeek = userSeek;
    }

    /**
     * With the seek panel hidden it opens the menu with fresh stream and video data and focuses
     * it; with the seek panel visible it calls switchToMenu, which swaps panels without pushing
     * data. Both paths read videoInfo's category name, so setVideoData or setCurrentVideoData must
     * come first.
     */
    public void showMenu() {
        if (seekPanel.getVisibility() != View.VISIBLE) {
            handler.removeCallbacks(hideRunnable);
            menuPanel.setVisibility(VISIBLE);
            AnimUtils.animateIn(menuPanel);
            // A category name equal to 电影 selects menu type and tab 2; any other name selects 1.
            if (videoInfo.getChname().equals("电影")) {
                menuController.setMenuType(2);
                menuController.selectTab(2);
            } else {
                menuController.setMenuType(1);
                menuController.selectTab(1);
            }
            tipView.setVisibility(GONE);
            menuController.setStreamData(streamIndex, streamData);
            menuController.setVideoData(videoInfo, videoIndex, currentVideo);
            menuController.refresh();
            menuPanel.requestFocus();
        } else {
            switchToMenu();
        }
    }

    /**
     * Returns true when the key is consumed. Center and Enter always toggle play and pause, and
     * Down always goes to showMenu, even with the menu open.
     */
    public boolean handleKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                toggleLock();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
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
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        LogUtil.d("handle seek right!==");
                    } else {
                        LogUtil.d("handle seek left!==");
                    }
                    // Sets the lock icon without changing locked, then moves focus to the seek
                    // view.
                    lockButton.setBackgroundResource(R.drawable.icon_lock);
                    seekView.requestFocus();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Hides the seek panel and shows the menu on the tab chosen from the category name; unlike
     * showMenu it leaves the queued show, the menu data and focus untouched.
     */
    public final void switchToMenu() {
        AnimUtils.animateOut(seekPanel);
        seekPanel.setVisibility(GONE);
        menuPanel.setVisibility(VISIBLE);
        AnimUtils.animateIn(menuPanel);
        if (videoInfo.getChname().equals("电影")) {
            menuController.setMenuType(2);
            menuController.selectTab(2);
        } else {
            menuController.setMenuType(1);
            menuController.selectTab(1);
        }
        tipView.setVisibility(GONE);
    }

    public void initPlayer() {
        // resetLockButton already sets locked true; livePlayController must be set before binding,
        // since it is handed to the progress controller.
        resetLockButton();
        locked = true;
        playerController.bind(livePlayController, seekView, currentTimeView, totalTimeView, true, new ProgressCallback() {

        });
    }

    /**
     * Shows or hides the seek panel, bottom bar and tip together. Showing always restarts progress
     * updates and the 8 s hide; hiding runs only while the seek panel is not GONE, so a second
     * hide neither replays the fade-out nor moves focus.
     */
    public void setSeekPanelVisible(boolean visible) {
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

    /**
     * Stores the video and episode index; the title changes only for non-null data, and the menu
     * gets the currentVideo set so far, so call setCurrentVideoInfo first.
     */
    public void setVideoData(VodInfoData videoData, int videoIndex) {
        this.videoInfo = videoData;
        this.videoIndex = videoIndex;
        if (menuController != null) {
            if (videoData != null) {
                titleView.setText(videoData.getName());
            }
            menuController.setVideoData(videoData, videoIndex, currentVideo);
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

    public void setCurrentVideoInfo(VodInfoData.Videos currentVideoInfo) {
        this.currentVideo = currentVideoInfo;
    }

    public void setCurrentVideoData(VodInfoData videoData) {
        // Only stores the data; unlike setVideoData it leaves the title and the menu as they are.
        this.videoInfo = videoData;
    }

    public void setLivePlayController(LivePlayController livePlayController) {
        this.livePlayController = livePlayController;
    }

    public void setPlayLayout(FrameLayout playLayout) {
        this.playLayout = playLayout;
    }
}
