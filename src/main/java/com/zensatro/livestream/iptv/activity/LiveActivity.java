package com.zensatro.livestream.iptv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvidor.newtv.liveplugin.HelperAgent;
import com.jx.global.engine.player.core.BaseVideoView;
import com.tv.core.net.BaseResponse;
import com.tv.core.net.TGNetManager;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.live.R;
import com.zensatro.livestream.iptv.live.bean.LiveIsCollectBean;
import com.zensatro.livestream.iptv.live.channels.ChannelsView;
import com.zensatro.livestream.iptv.widget.LiveChangeLoadingView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.AppUtils;
import app.ui.ChannelUtils;
import app.ui.LiveCollectApi;
import app.ui.LiveRefreshManager;
import app.ui.ThreadPoolManager;
import app.ui.ToastUtils;
import app.ui.VipManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import util.ChannelManager;

/**
 * 直播播放页: plays the channel given by extra "cid" full screen. DPAD up/down switch to the next and
 * previous channel (showing the change-loading view), buffering shows the buffer-loading view, OK
 * opens the channel menu, BACK closes the menu, then the page, MENU collects or uncollects the
 * channel. A channel that is not free needs VIP: a non-VIP user gets the VIP page instead of the
 * stream. Each channel played is reported to the user's live records.
 */
public class LiveActivity extends BaseActivity implements ChannelManager.OnChannelChooseListener {

    public static final String KEY_CID = "cid";
    public static final String KEY_FROM = "key_from";
    /** A self-built channel: its own stream address and name. */
    public static final String KEY_URL = "url";
    public static final String KEY_NAME = "name";

    /** Play states shown beside the channel name. */
    public static final String STATE_LOADING = "加载中";
    public static final String STATE_PLAYING = "播放中";
    public static final String STATE_ERROR = "播放失败";

    public String cid;
    public String from = "";
    public String url;
    public String name;
    public NewLiveChannel.ChannelInfo channel;
    public FrameLayout rootView;
    public BaseVideoView<?> videoView;
    public TextView channelName;
    public TextView playState;
    public LiveChangeLoadingView changeLoading;
    public ChannelsView channelsView;
    /** Bumped on every play, so a stream answer for an earlier channel is dropped. */
    public int playSeq;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        String id = intent.getStringExtra(KEY_CID);
        url = intent.getStringExtra(KEY_URL);
        name = intent.getStringExtra(KEY_NAME);
        if (!TextUtils.isEmpty(id)) {
            cid = id;
            from = intent.getStringExtra(KEY_FROM) == null ? "" : intent.getStringExtra(KEY_FROM);
            // A new intent to a page already showing switches its channel.
            if (videoView != null) {
                playIntent();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        setPageName("live_play");
        rootView = findViewById(R.id.live_root);
        videoView = findViewById(R.id.live_video);
        channelName = findViewById(R.id.live_channel_name);
        playState = findViewById(R.id.live_play_state);
        changeLoading = findViewById(R.id.live_change_loading);
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int state) {
            }

            @Override
            public void onPlayStateChanged(int state) {
                onPlayState(state);
            }

            @Override
            public void onCustomizeStateChanged(int state) {
            }
        });
        ChannelManager.getInstance().addOnChannelChooseListener(this);
        playIntent();
    }

    /** Plays what the intent names: a self-built channel's address, or channel cid. */
    public final void playIntent() {
        if (!TextUtils.isEmpty(url)) {
            channelName.setText(name);
            playState.setText(STATE_LOADING);
            playSeq++;
            videoView.release();
            HelperAgent.play(videoView, url);
        } else if (ChannelManager.getInstance().getGroups().isEmpty()) {
            // Opened before the start screen filled the channel list: load it first.
            loadChannels();
        } else {
            playChannel(cid);
        }
    }

    public final void loadChannels() {
        final int seq = playSeq;
        ULiveTvDataRepository.getInstance().newChannels(new DataCallback<List<NewLiveChannel>>() {
            @Override
            public void onSuccess(List<NewLiveChannel> data) {
                ChannelManager.getInstance().setChannels(data);
                if (seq == playSeq) {
                    playChannel(cid);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                playState.setText(STATE_ERROR);
            }
        });
    }

    public final void playChannel(String id) {
        NewLiveChannel.ChannelInfo info = ChannelManager.getInstance().findChannel(id);
        if (info == null) {
            // Unknown id (or none): the current channel plays.
            info = ChannelManager.getInstance().getCurrentChannel();
        }
        playChannel(info);
    }

    /**
     * Plays the channel unless it needs VIP the user lacks; then the VIP page opens and the page
     * stays on what it played (or closes when it played nothing yet).
     */
    public final void playChannel(NewLiveChannel.ChannelInfo info) {
        if (info == null) {
            playState.setText(STATE_ERROR);
            return;
        }
        if (!ChannelUtils.isFreeChannel(info.getChannelId())) {
            VipManager ins = VipManager.INSTANCE;
            if (!ins.isVip()) {
                ins.openVipPage("直播&播放页VIP频道", info.getChannelId(), from);
                if (channel == null) {
                    finish();
                }
                return;
            }
        }
        ChannelManager.getInstance().select(info);
        channel = info;
        cid = info.getChannelId();
        channelName.setText(info.getName());
        playState.setText(STATE_LOADING);
        changeLoading.show();
        uploadRecord(info);
        videoView.release();
        final int seq = ++playSeq;
        ULiveTvDataRepository.getInstance().liveStream(cid, new DataCallback<LiveStreamData>() {
            @Override
            public void onSuccess(LiveStreamData data) {
                if (seq != playSeq) {
                    return;
                }
                if (data == null || data.getList() == null || data.getList().isEmpty()) {
                    onPlayState(BaseVideoView.STATE_ERROR);
                    return;
                }
                LiveStreamData.LiveStream stream = data.getList().get(0);
                // Played through the live plugin, so the main screen's stopPlay stops it.
                HelperAgent.play(videoView, stream.getUrl());
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (seq == playSeq) {
                    onPlayState(BaseVideoView.STATE_ERROR);
                }
            }
        });
    }

    /** Reports the channel to the user's live records (recently played, 直播记录); a failure is ignored. */
    public final void uploadRecord(NewLiveChannel.ChannelInfo info) {
        Map<String, String> body = new HashMap<>();
        body.put("id", info.getChannelId());
        body.put("name", info.getName());
        body.put("img", info.getPic());
        ULiveTvDataRepository.getInstance().uploadLiveRecord(AppUtils.toJsonBody(body), new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /** MENU: collects the channel playing, or uncollects it when collected; a toast tells the new state. */
    public final void toggleCollect() {
        final String id = cid;
        final LiveCollectApi api = TGNetManager.getInstance().create(LiveCollectApi.class);
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                LiveIsCollectBean state = BuildersKt.<BaseResponse<LiveIsCollectBean>>runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> api.isLiveCollected(id, c)).getData();
                boolean collected = state != null && state.isCollect();
                BaseResponse<Object> response = BuildersKt.<BaseResponse<Object>>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> collected
                        ? api.removeLiveCollect(state.getId(), c)
                        : api.addLiveCollect(AppUtils.toJsonBody(Collections.singletonMap("id", id)), c));
                if (response.isSuccess()) {
                    LiveRefreshManager.get().setNeedsRefresh(true);
                    ToastUtils.show(getString(collected ? R.string.collect_cancel : R.string.collect_success));
                } else {
                    ToastUtils.show(response.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** The player's state: the change view goes once it plays, buffering shows the buffer view. */
    public final void onPlayState(int state) {
        switch (state) {
            case BaseVideoView.STATE_PREPARING:
                playState.setText(STATE_LOADING);
                break;
            case BaseVideoView.STATE_PLAYING:
            case BaseVideoView.STATE_BUFFERED:
                playState.setText(STATE_PLAYING);
                changeLoading.hide();
                break;
            case BaseVideoView.STATE_BUFFERING:
                changeLoading.refresh();
                break;
            case BaseVideoView.STATE_ERROR:
                playState.setText(STATE_ERROR);
                changeLoading.hide();
                break;
            default:
                break;
        }
    }

    /** The channel after (1) or before (-1) the one playing. */
    public final void switchChannel(int step) {
        NewLiveChannel.ChannelInfo next = ChannelManager.getInstance().neighbour(step);
        if (next != null && next != channel) {
            playChannel(next);
        }
    }

    public final boolean isMenuShowing() {
        return channelsView != null;
    }

    public final void showChannelMenu() {
        if (channelsView != null || ChannelManager.getInstance().getGroups().isEmpty()) {
            return;
        }
        channelsView = new ChannelsView(this);
        rootView.addView(channelsView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        channelsView.showMenu();
    }

    public final void hideChannelMenu() {
        if (channelsView == null) {
            return;
        }
        channelsView.hideMenu();
        rootView.removeView(channelsView);
        channelsView = null;
    }

    /** A channel chosen in the channel menu. */
    @Override
    public void onChannelChosen(NewLiveChannel.ChannelInfo info) {
        hideChannelMenu();
        if (info != channel) {
            playChannel(info);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (isMenuShowing()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideChannelMenu();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    switchChannel(1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    switchChannel(-1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    showChannelMenu();
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    toggleCollect();
                    return true;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && isMenuShowing()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            videoView.release();
        }
    }

    @Override
    public void onDestroy() {
        ChannelManager.getInstance().removeOnChannelChooseListener(this);
        playSeq++;
        changeLoading.hide();
        videoView.release();
        super.onDestroy();
    }
}
