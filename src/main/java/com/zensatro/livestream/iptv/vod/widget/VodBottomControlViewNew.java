/*
 * Provides a playback control overlay that inflates the bottom bar and wires the seek bar, the
 * pause button and a "more" indicator that opens the menu page. Play, pause and resume go through
 * the VodPlayController given to setLivePlayController, while the progress updates run through the
 * VodProgressHelper singleton. A main-looper handler carries delayed messages: 2 stops progress
 * and hides the controls, and 3 restarts progress. hideControlsTask shows the controls. Callers
 * must set currentVideoData before the menu is toggled and playLayout before the controls hide,
 * since both are read directly. Feedback clicks from the menu controller are posted again as
 * FeedbackClickEvent on the event bus.
 */
package com.zensatro.livestream.iptv.vod.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.view.SeekView;
import com.zensatro.livestream.iptv.vod.R;
import com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent;

import util.ViewAnimUtil;
import util.VodProgressHelper;
import util.VodMenuController;
import app.ui.EventBusHelper;
import util.ViewUtil;
import util.VodPlayController;

/**
 * 点播 底部控制栏，视频暂停时展示
 */
public class VodBottomControlViewNew extends FrameLayout implements VodMenuController.OnFeedbackClickListener {

    //底部菜单的子页面
    public View bottomMenuChild;

    public TextView currentTimeText;
    public TextView endTimeText;
    public TextView titleText;
    public View moreIndicator;
    public View bottomMenu;
    public Context context;
    public VodMenuController menuController;
    public FrameLayout titleLayout;

    /**
     * Passed with the video data to the menu controller when the menu page opens.
     */
    public int playPosition;
    public VodInfoData currentVideoData;
    public VodInfoData.Videos currentVideo;

    public int streamIndex;
    /**
     * The last url given to setVideoStream; an equal url does not restart playback.
     */
    public String lastLink;
    /**
     * Decides whether the pause button pauses or resumes. It starts false, so the first press
     * calls resume.
     */
    public boolean playing;
    public View centerStateView;
    public SeekView seekBar;

    // 自定义播放器
    public VodPlayController livePlayController = null;
    public ImageView pauseButton;
    public VodProgressHelper playerController = VodProgressHelper.getInstance();
    public FrameLayout playLayout;

    /**
     * Set when the user starts dragging the seek bar; setUserSeek lets the owner reset it.
     */
    public boolean userSeeking;

    //隐藏 UI 的消息 handler
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: //停止进度条并隐藏控制栏
                    playerController.stopProgress();
                    setTopControlsVisible(false);
                    break;
                case 3: //继续进度条
                    playerController.startProgress();
                    break;
            }
        }
    };
    /**
     * Despite its name, this task shows the title, the bottom menu and the indicator, restarts
     * progress and schedules the 8-second hide through message 2.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            setTopControlsVisible(true);
        }
    };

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

    private void setVideoStream(String url) {
        // TextUtils.equals also treats two nulls as equal, so a null url after a null lastLink
        // does nothing.
        if (TextUtils.equals(lastLink, url)) {
            return;
        }
        lastLink = url;
        livePlayController.play(url);
        // Cancels a pending show of the controls, so a new stream does not bring them back.
        handler.removeCallbacks(hideControlsTask);
        ViewUtil.hideViews(bottomMenu, bottomMenuChild);
    }

    @Override
    public void onFeedbackClick(int type, FeedBackBean bean, int typeId) {
        EventBusHelper.post(new FeedbackClickEvent(type, bean, typeId));
    }

    public void togglePlayPause() {
        if (playing) {
            livePlayController.pause();
            pauseButton.setBackgroundResource(R.drawable.ic_to_play);
            playing = false;
            centerStateView.setVisibility(View.VISIBLE);
            if (bottomMenu.getVisibility() != View.VISIBLE) {
                // Removing before posting keeps at most one pending show; the controls are shown
                // on pause only when the bottom menu is not already visible.
                handler.removeCallbacks(hideControlsTask);
                handler.post(hideControlsTask);
            }
        } else {
            livePlayController.resume();
            pauseButton.setBackgroundResource(R.drawable.ic_to_pause);
            centerStateView.setVisibility(View.GONE);
            playing = true;
        }
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_new, this, true);
        bottomMenuChild = findViewById(R.id.bottom_menu_child);
        currentTimeText = findViewById(R.id.currentText);
        endTimeText = findViewById(R.id.endText);
        titleText = findViewById(R.id.txt_video_title);
        titleLayout = findViewById(R.id.fl_title);
        bottomMenu = findViewById(R.id.bottom_menu);
        moreIndicator = findViewById(R.id.more_indicator);
        centerStateView = findViewById(R.id.player_state_center);
        seekBar = findViewById(R.id.seek_bar);
        pauseButton = findViewById(R.id.im_pause);

        moreIndicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomMenu();
            }
        });

        // Dragging pauses the progress updates and restarts the 8-second hide timer. Releasing
        // resumes progress 2000 ms later, and the seek itself goes through playerController once a
        // play controller is set.
        seekBar.setOnSeekListener(new SeekView.OnSeekListener() {
            @Override
            public void onSeekTo(long progress) {
                if (livePlayController != null) {
                    playerController.seekTo((int) progress);
                }
            }

            @Override
            public void onSeekCancel() {

            }

            @Override
            public void onSeekStart() {
                userSeeking = true;
                playerController.stopProgress();
                // Dropping the earlier message 2 lets only the newest 8-second hide fire.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 8000);
            }

            @Override
            public boolean onSeekStop(long progress) {
                // Each release replaces any pending resume, so quick repeated drags resume
                // progress once.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 2000);
                return false;
            }

            @Override
            public void onSeekComplete() {

            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        menuController = new VodMenuController(bottomMenuChild, this.context);
        if (menuController != null) {
            menuController.refresh();
        }
        menuController.setOnMenuListener(new VodMenuController.OnMenuListener() {
        });
        menuController.setOnFeedbackClickListener(this);
    }

    /**
     * display or hide the bottom menu
     */
    public void toggleBottomMenu() {
        if (bottomMenu.getVisibility() != View.VISIBLE) {
            handler.removeCallbacks(hideControlsTask);
            bottomMenuChild.setVisibility(VISIBLE);
            ViewAnimUtil.animateIn(bottomMenuChild);
            // A channel name of "电影" selects menu type 2; any other name selects type 1.
            // currentVideoData must not be null here.
            if (currentVideoData.getChname().equals("电影")) {
                menuController.setMenuType(2);
                menuController.selectMenu(2);
            } else {
                menuController.setMenuType(1);
                menuController.selectMenu(1);
            }
            moreIndicator.setVisibility(View.GONE);
            menuController.setVideoData(currentVideoData, playPosition, this.currentVideo);
            this.menuController.refresh();
            bottomMenuChild.requestFocus();
        } else {
            hideBottomMenu();
        }
    }

    public String getLastLink() {
        return lastLink;
    }

    /**
     * 隐藏底部菜单
     */
    public final void hideBottomMenu() {
        // Hides the bottom menu but opens the child page with the same menu selection as
        // toggleBottomMenu.
        ViewAnimUtil.animateOut(bottomMenu);
        bottomMenu.setVisibility(GONE);
        bottomMenuChild.setVisibility(VISIBLE);
        ViewAnimUtil.animateIn(bottomMenuChild);
        if (currentVideoData.getChname().equals("电影")) {
            menuController.setMenuType(2);
            menuController.selectMenu(2);
        } else {
            menuController.setMenuType(1);
            menuController.selectMenu(1);
        }
        moreIndicator.setVisibility(GONE);
    }

    /**
     * 显示/隐藏底部标题
     * true 显示
     * false 隐藏
     */
    public void setTopControlsVisible(boolean isVisible) {
        if (isVisible) {
            titleLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
            titleLayout.setVisibility(VISIBLE);
            bottomMenu.setVisibility(VISIBLE);
            ViewAnimUtil.animateIn(bottomMenu);
            moreIndicator.setVisibility(VISIBLE);

            playerController.startProgress();

            // The message is sent without removing earlier ones, so each show adds another
            // 8-second hide.
            handler.sendEmptyMessageDelayed(2, 8000);
        } else {
            // A second hide while the menu is already GONE does nothing, including the focus move
            // to playLayout.
            if (bottomMenu.getVisibility() != GONE) {
                ViewAnimUtil.animateOut(bottomMenu);
                bottomMenu.setVisibility(GONE);
                titleLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
                titleLayout.setVisibility(GONE);
                moreIndicator.setVisibility(GONE);
                playLayout.requestFocus();
            }
        }
    }

    public void setCurrentVideoData(VodInfoData currentVideoData) {
        this.currentVideoData = currentVideoData;
    }

    public void setCurrentVideoInfo(VodInfoData.Videos currentVideo) {
        this.currentVideo = currentVideo;
    }

    public void setLastLink(String lastLink) {
        this.lastLink = lastLink;
    }

    public void setLivePlayController(VodPlayController livePlayController) {
        this.livePlayController = livePlayController;
    }

    public void setPlayLayout(FrameLayout playLayout) {
        this.playLayout = playLayout;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public void setUserSeek(boolean userSeek) {
        this.userSeeking = userSeek;
    }

}
