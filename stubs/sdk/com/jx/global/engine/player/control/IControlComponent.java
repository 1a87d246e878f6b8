// Stand-in for the player engine SDK com.jx.global.engine.player (no registry serves it): IControlComponent.
package com.jx.global.engine.player.control;

import android.view.View;
import android.view.animation.Animation;

/** A part of a controller (seek bar, error view...): told of every state change of the player. */
public interface IControlComponent {
    /** Called when the controller is tied to a video view. */
    void attach(ControlWrapper controlWrapper);

    /** The view the controller adds to itself, or null. */
    View getView();

    /** The controller was shown (true) or hidden (false). */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** A play state of {@link com.jx.global.engine.player.core.BaseVideoView} (STATE_*). */
    void onPlayStateChanged(int playState);

    /** A player (screen) state of {@link com.jx.global.engine.player.core.BaseVideoView} (PLAYER_*). */
    void onPlayerStateChanged(int playerState);

    /** Position and duration in ms, while the controller's progress runs. */
    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);

    /** A state the app defines itself, passed through the controller. */
    void onCustomizeStateChanged(int customizeState);

    /** The controller's detail data changed. */
    void updateUi();
}
