/*
 * Overlay that shows the current channel's name, a network speed readout and a loading GIF while
 * live playback is buffering. refresh arms two delayed messages on a main-looper handler: after 2
 * s the overlay is shown, and after 8 s the registered callback is told the buffer timed out.
 * Calling refresh again while the overlay is hidden cancels both messages and starts the timers
 * over. hide cancels any pending message, stops the speed view and removes the overlay from
 * layout. Showing only proceeds when ChannelManager reports a current channel with a non-empty
 * name; otherwise the overlay hides itself.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;

import java.lang.ref.WeakReference;

import util.ChannelManager;
import app.ui.ImageLoader;
import util.StringUtils;

public class LiveBufferLoadingView extends ScaleFrameLayout {

    private static final int USER_SHOW_BUFFER_LOADING = 1;
    /**
     * Despite the name, this message does not hide the view; its handler only calls the callback's
     * onBufferTimeout.
     */
    private static final int USER_HIDE_BUFFER_LOADING = 2;

    public final TextView channelName;
    public final NetSpeedView netSpeedView;
    public final ImageView loadingImage;

    /**
     * May stay null, in which case the 8 s timeout passes silently.
     */
    public BufferCallback callback;
    public final BufferHandler handler;

    public LiveBufferLoadingView(@NonNull Context context) {
        this(context, null, 0);
    }

    public LiveBufferLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBufferLoadingView(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.live_player_buffer_loading_view, this, true);
        channelName = itemView.findViewById(R.id.channelName);
        netSpeedView = itemView.findViewById(R.id.netSpeedView);
        loadingImage = itemView.findViewById(R.id.loadingImage);
        handler = new BufferHandler(this);
    }

    public void hide() {
        if (null != handler) {
            handler.removeMessages(USER_SHOW_BUFFER_LOADING);
            handler.removeMessages(USER_HIDE_BUFFER_LOADING);
        }
        // Stops the speed readout that show started, so it does not keep running while the overlay
        // is gone.
        netSpeedView.stop();
        setVisibility(GONE);
    }

    public final void show() {
        // When updateChannelName returns false, it has already called hide, so no other branch is
        // needed here.
        if (updateChannelName()) {
            netSpeedView.start();
            ImageLoader.load(getContext(), R.drawable.live_player_buffer_loading_gif, loadingImage);
            setVisibility(VISIBLE);
        }
    }

    public final boolean updateChannelName() {
        NewLiveChannel.ChannelInfo channel = ChannelManager.getInstance().getCurrentChannel();
        // A missing channel or an empty name hides the overlay and cancels its pending messages,
        // so the timeout callback will not fire either.
        if (null == channel || StringUtils.isEmpty(channel.getName())) {
            hide();
            return false;
        }
        channelName.setText(channel.getName());
        return true;
    }

    public void refresh() {
        // While already visible, only the name is refreshed; the timers are left alone, so no new
        // timeout is scheduled.
        if (View.VISIBLE == getVisibility()) {
            updateChannelName();
        } else if (null != handler) {
            // Clearing first makes repeated calls restart the countdown: calls at t=0 and t=1 s
            // show the overlay at 3 s and fire the timeout at 9 s.
            handler.removeMessages(USER_SHOW_BUFFER_LOADING);
            handler.removeMessages(USER_HIDE_BUFFER_LOADING);
            // 2秒后显示缓冲提示，8秒后通知回调缓冲超时
            handler.sendEmptyMessageDelayed(USER_SHOW_BUFFER_LOADING, 2000L);
            // The timeout fires even if the overlay was shown at 2 s; only hide cancels it.
            handler.sendEmptyMessageDelayed(USER_HIDE_BUFFER_LOADING, 8000L);
        }
    }

    public void setCallback(BufferCallback callback) {
        this.callback = callback;
    }

    public static class BufferHandler extends Handler {

        /**
         * A weak reference keeps pending delayed messages from holding the view alive; if the view
         * has been collected, the messages do nothing.
         */
        public final WeakReference<LiveBufferLoadingView> viewRef;

        public BufferHandler(LiveBufferLoadingView loadingView) {
            // Bound to the main looper, so show and the callback run on the UI thread whichever
            // thread called refresh.
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(loadingView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveBufferLoadingView view = viewRef.get();
            switch (msg.what) {
                case USER_SHOW_BUFFER_LOADING:
                    if (null != view) {
                        view.show();
                    }
                    break;
                case USER_HIDE_BUFFER_LOADING:
                    if (null != view && null != view.callback) {
                        view.callback.onBufferTimeout();
                    }
                    break;
            }
        }
    }

    /**
     * Receives the 8 s buffering timeout armed by refresh.
     */
    public interface BufferCallback {
        void onBufferTimeout();
    }

}
