// Stand-in for the player engine SDK com.jx.global.engine.player (no registry serves it): BaseVideoController.
package com.jx.global.engine.player.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jx.global.engine.player.core.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a {@link BaseVideoView}: holds the control components, passes them every play,
 * player and customize state, shows and hides them (hiding by itself after {@link #getDismissTimeout}
 * ms), and runs the progress updates while playing.
 */
public abstract class BaseVideoController extends FrameLayout {

    /** Receives the clicks the components report through {@link ControlWrapper#onChildClick}. */
    public interface OnControllerEventListener {
        void onControllerEvent(int clickType, Object event, boolean autoHide);
    }

    protected ControlWrapper mControlWrapper;
    private final List<IControlComponent> components = new ArrayList<>();
    private boolean showing;
    private Object detailData;
    private int playState = BaseVideoView.STATE_IDLE;
    private boolean progressRunning;
    private OnControllerEventListener eventListener;

    private final Runnable fadeOut = this::hide;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!progressRunning || mControlWrapper == null) {
                return;
            }
            BaseVideoView<?> view = videoView;
            if (view != null) {
                int duration = (int) view.getDuration();
                int position = (int) view.getCurrentPosition();
                for (IControlComponent c : components) {
                    c.setProgress(duration, position);
                }
            }
            postDelayed(this, 1000);
        }
    };

    private BaseVideoView<?> videoView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** The controller's own layout, inflated into it at construction; 0 for none. */
    protected abstract int getLayoutId();

    /** Called by {@link BaseVideoView#setVideoController}. */
    public void setMediaPlayer(BaseVideoView<?> player) {
        videoView = player;
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent c : components) {
            c.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... added) {
        for (IControlComponent c : added) {
            if (c == null) {
                continue;
            }
            components.add(c);
            if (mControlWrapper != null) {
                c.attach(mControlWrapper);
            }
            View view = c.getView();
            if (view != null && view.getParent() == null) {
                addView(view, 0);
            }
        }
    }

    public void setOnControllerEventListener(OnControllerEventListener listener) {
        eventListener = listener;
    }

    void onChildClick(int clickType, Object event, boolean autoHide) {
        if (autoHide) {
            hide();
        }
        if (eventListener != null) {
            eventListener.onControllerEvent(clickType, event, autoHide);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        for (IControlComponent c : components) {
            c.onVisibilityChanged(true, null);
        }
        startFadeOut();
    }

    public void hide() {
        if (!showing) {
            return;
        }
        stopFadeOut();
        showing = false;
        for (IControlComponent c : components) {
            c.onVisibilityChanged(false, null);
        }
    }

    /** Hides at once, whatever the shown flag says. */
    public void hideNow() {
        stopFadeOut();
        showing = false;
        for (IControlComponent c : components) {
            c.onVisibilityChanged(false, null);
        }
    }

    void updateShowing(boolean showing) {
        this.showing = showing;
        if (!showing) {
            stopFadeOut();
        }
    }

    /** ms after which a shown controller hides by itself. */
    public int getDismissTimeout() {
        return 4000;
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(fadeOut, getDismissTimeout());
    }

    public void stopFadeOut() {
        removeCallbacks(fadeOut);
    }

    public void startProgress() {
        if (progressRunning) {
            return;
        }
        progressRunning = true;
        post(progress);
    }

    public void stopProgress() {
        progressRunning = false;
        removeCallbacks(progress);
    }

    public Object getDetailData() {
        return detailData;
    }

    /** Sets the data the components show, then lets each refresh. */
    public void setDetailData(Object data) {
        detailData = data;
        for (IControlComponent c : components) {
            c.updateUi();
        }
    }

    public int getPlayState() {
        return playState;
    }

    /** Passes a play state to every component, then to {@link #onPlayStateChanged}. */
    public void setPlayState(int playState) {
        this.playState = playState;
        for (IControlComponent c : components) {
            c.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent c : components) {
            c.onPlayerStateChanged(playerState);
        }
    }

    public void setCustomizeState(int customizeState) {
        for (IControlComponent c : components) {
            c.onCustomizeStateChanged(customizeState);
        }
    }

    /** Base handling of a play state: idle, completion and error end the progress and hide. */
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case BaseVideoView.STATE_IDLE:
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
            case BaseVideoView.STATE_ERROR:
                stopProgress();
                stopFadeOut();
                showing = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgress();
        stopFadeOut();
    }
}
