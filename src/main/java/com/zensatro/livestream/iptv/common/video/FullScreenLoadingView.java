/*
 * Builds a full-screen overlay in code, with no layout XML: a centered vertical stack of three
 * white text lines for title, state and source or speed. The view starts hidden. Each show method
 * sets the state text and background, makes the view visible and raises it above its siblings, and
 * hideLoading or dismiss hides it again. setSourceName and setSpeed write to the same bottom line,
 * so whichever is called last is shown.
 */
package com.zensatro.livestream.iptv.common.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen cover of the older players: the title with a state line (loading, buffering,
 * error, end) and the source or speed line under it.
 */
public class FullScreenLoadingView extends FrameLayout {
    private final TextView titleView;
    private final TextView stateView;
    private final TextView sourceView;

    public FullScreenLoadingView(Context context) {
        this(context, null);
    }

    public FullScreenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the whole frame, and CENTER gravity keeps the three lines in the middle of the
        // screen whatever their length.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Sizes are passed doubled and halved in text(); for example 40 becomes 20sp, 30 becomes
        // 15sp and 24 becomes 12sp.
        titleView = text(context, 40);
        stateView = text(context, 30);
        sourceView = text(context, 24);
        box.addView(titleView);
        box.addView(stateView);
        box.addView(sourceView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden at first, so nothing covers the player until a show method runs.
        setVisibility(GONE);
    }

    private static TextView text(Context context, int size) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        // setTextSize with a float uses sp, so text follows the user's font scale.
        t.setTextSize(size / 2f);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSourceName(String sourceName) {
        sourceView.setText(sourceName);
    }

    /**
     * Writes the same view as setSourceName, replacing the source name until that is set again.
     */
    public void setSpeed(String speed) {
        sourceView.setText(speed);
    }

    /**
     * Sets the text before it becomes visible, so a stale state never shows; bringToFront keeps
     * the overlay above views added later in the same parent.
     */
    private void show(String state, int background) {
        stateView.setText(state);
        setBackgroundColor(background);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showLoading() {
        show("加载中...", Color.BLACK);
    }

    public void showBuffering() {
        // A transparent background lets the video frame stay visible behind the text while
        // buffering, unlike the black screens of the other states.
        show("缓冲中...", Color.TRANSPARENT);
    }

    public void showPlayError() {
        show("播放失败，请稍后重试", Color.BLACK);
    }

    public void showPlayComplete() {
        show("播放结束", Color.BLACK);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    /**
     * Does the same as hideLoading; the texts are kept, so the next show reuses title and source.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

}
