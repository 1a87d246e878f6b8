// Stand-in for the player engine SDK com.jx.global.engine.player (no registry serves it): ControlWrapper.
package com.jx.global.engine.player.control;

import com.jx.global.engine.player.core.BaseVideoView;

/** What a control component may ask of the player and of its controller. */
public class ControlWrapper {
    private final BaseVideoView<?> player;
    private final BaseVideoController controller;

    public ControlWrapper(BaseVideoView<?> player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Pauses while playing, else plays on. */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.resume();
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    public Object getDetailData() {
        return controller.getDetailData();
    }

    public void show() {
        controller.show();
    }

    public void hideNow() {
        controller.hideNow();
    }

    /** Marks the controller shown or hidden without telling the components. */
    public void updateShowing(boolean showing) {
        controller.updateShowing(showing);
    }

    public void startFadeOut() {
        controller.startFadeOut();
    }

    public void stopFadeOut() {
        controller.stopFadeOut();
    }

    public void startProgress() {
        controller.startProgress();
    }

    public void stopProgress() {
        controller.stopProgress();
    }

    public void onChildClick(int clickType) {
        controller.onChildClick(clickType, null, false);
    }

    public void onChildClick(int clickType, Object event) {
        controller.onChildClick(clickType, event, false);
    }

    /** A click in a component: passed to the controller's listener; autoHide hides the controller. */
    public void onChildClick(int clickType, Object event, boolean autoHide) {
        controller.onChildClick(clickType, event, autoHide);
    }
}
