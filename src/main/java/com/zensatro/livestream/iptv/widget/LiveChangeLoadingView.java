/*
 * Channel-change overlay: a container holding the channel name, a looping Lottie animation and a
 * speed readout, plus a nested LiveBufferLoadingView. The buffer view's timeout callback calls
 * show(), so buffering that lasts 8 s turns into the full change overlay. refresh uses the
 * container's visibility as its state. When the container is visible, it hides the buffer view and
 * refreshes the name; otherwise it hands off to the buffer view's delayed show and timeout. The
 * outer view's own visibility is never changed here; only the container and the buffer view are
 * shown or hidden.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;

import util.ChannelManager;
import util.StringUtils;

/**
 * 换台时显示频道名与加载动画的视图，内含缓冲加载视图
 */
public class LiveChangeLoadingView extends ScaleFrameLayout {

    public final LinearLayout container;
    public final TextView nameView;
    public final LottieAnimationView animationView;
    public final NetSpeedView netSpeedView;
    public final LiveBufferLoadingView bufferView;

    public LiveChangeLoadingView(@NonNull Context context) {
        this(context, null, 0);
    }

    public LiveChangeLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChangeLoadingView(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.live_player_change_loading_view, this, true);
        container = view.findViewById(R.id.container);
        nameView = container.findViewById(R.id.title);
        animationView = container.findViewById(R.id.animationView);
        netSpeedView = container.findViewById(R.id.netSpeedView);
        bufferView = view.findViewById(R.id.bufferLoading);
        // Runs on the main thread via the buffer view's handler; show hides the buffer overlay
        // again, so only one overlay is on screen.
        bufferView.setCallback((() -> show()));
    }

    public void hide() {
        container.setVisibility(View.GONE);
        // Cancelling stops the infinitely repeating animation, which would otherwise keep running
        // while hidden.
        animationView.cancelAnimation();
        netSpeedView.stop();
        // Also cancels the buffer view's pending show and timeout messages, so a stale timeout
        // cannot reopen this overlay.
        bufferView.hide();
    }

    public final void show() {
        if (updateChannelName()) {
            container.setVisibility(View.VISIBLE);
            // The asset folder and animation file are set again on every show, before the loop
            // count and playback start.
            animationView.setImageAssetsFolder("images/");
            animationView.setAnimation("data.json");
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
            netSpeedView.start();
            // Hiding the buffer view also clears its timers, so no further timeout arrives while
            // the change overlay is up.
            bufferView.hide();
        }
    }


    public final boolean updateChannelName() {
        NewLiveChannel.ChannelInfo channel = ChannelManager.getInstance().getCurrentChannel();
        // With no named current channel, both overlays are hidden, and the caller skips the rest
        // of show.
        if (null == channel || StringUtils.isEmpty(channel.getName())) {
            hide();
            return false;
        }
        nameView.setText(channel.getName());
        return true;
    }

    public void refresh() {
        // Container visibility is the only record of whether the change overlay is up.
        if (View.VISIBLE == container.getVisibility()) {
            bufferView.hide();
            updateChannelName();
        } else {
            // While the change overlay is down, buffering is handled by the nested view: it shows
            // after 2 s and calls back into show after 8 s.
            bufferView.refresh();
        }
    }

}
