/*
 * Playback time control built from a current-time label, a seek bar, a total-time label and a
 * play-state icon, inflated and looked up in initViews during construction. setTotalTime sets the
 * bar maximum and setCurTime its progress, so both must use the same unit; TimeFormatter turns
 * each into the label text. The control is focusable itself and swaps the bar's progress and thumb
 * drawables between focused and normal variants on each focus change.
 */
package com.zensatro.livestream.iptv.vod.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.zensatro.livestream.iptv.common.scale.ScaleConstraintLayout;
import com.zensatro.livestream.iptv.common.scale.ScaleImageView;
import com.zensatro.livestream.iptv.common.scale.ScaleSeekBar;
import com.zensatro.livestream.iptv.common.scale.ScaleTextView;
import com.zensatro.livestream.iptv.vod.R;

import shared.DrawableLoader;
import shared.TimeFormatter;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.view.VodTimeSeekBar.java
 * @Description：时间进度条控制组件
 */
public class VodTimeSeekBar extends ScaleConstraintLayout {

    public ScaleTextView curTimeText; // 当前时间
    public ScaleTextView totalTimeText;   // 总时间
    public ScaleSeekBar seekBar;  // 进度条
    public ScaleImageView playStateIcon;  // 播放状态

    public VodTimeSeekBar(Context context) {
        this(context, null);
    }

    public VodTimeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodTimeSeekBar(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        // Every constructor chains here, so the child fields are assigned before any setter can
        // run.
        initViews();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Drawables are replaced on every focus change, overriding anything set earlier through
        // setProgressDrawable or setProgressThumb.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // 控制组件获取到焦点，则为播放控制组件设置获取到焦点后的背景
        if (gainFocus) {
            // 为时间进度条设置已经被焦点的时候的进度背景
            seekBar.setProgressDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.selector_vod_common_seek_bar_bg_focus));
            seekBar.setThumb(DrawableLoader.getDrawable(getContext(), R.drawable.shape_vod_time_seek_bar_thumb_focus));
        } else {
            // 为时间进度条设置未被焦点的时候的进度背景
            seekBar.setProgressDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.selector_vod_common_seek_bar_bg_normal));
            // 设置Thumb
            seekBar.setThumb(DrawableLoader.getDrawable(getContext(), R.drawable.shape_vod_time_seek_bar_thumb_normal));
        }
    }

    // 设置当前时间
    public void setCurTime(int curTime) {
        // Negative values become 0, so -5 shows the formatted 0 and puts the bar at its start;
        // values above the total are left to the seek bar.
        if (curTime < 0) {
            curTime = 0;
        }
        curTimeText.setText(TimeFormatter.format(curTime));
        seekBar.setProgress(curTime);
    }
    // 设置进度条等背景
    public void setProgressDrawable(@DrawableRes int drawable) {
        // Resolves the resource id through DrawableLoader and delegates to the Drawable overload
        // below.
        setProgressDrawable(DrawableLoader.getDrawable(getContext(), drawable));
    }
    // 设置进度条 Thumb
    public void setProgressThumb(@DrawableRes int thumb) {
        // Resolves the resource id through DrawableLoader and delegates to the Drawable overload
        // below.
        setProgressThumb(DrawableLoader.getDrawable(getContext(), thumb));
    }
    // 设置字体颜色
    public void setTextColor(@ColorInt int color) {
        // Applies the same color to both time labels; the seek bar and icon keep their own
        // styling.
        curTimeText.setTextColor(color);
        totalTimeText.setTextColor(color);
    }
    // 设置总时间
    public void setTotalTime(int totalTime) {
        totalTimeText.setText(TimeFormatter.format(totalTime));
        // The total becomes the bar maximum, so a current time equal to it fills the bar
        // completely.
        seekBar.setMax(totalTime);
    }

    public void updatePlayState(boolean isPlaying) {
        // true shows ic_to_pause and false shows ic_to_play.
        playStateIcon.setImageResource(isPlaying ? R.drawable.ic_to_pause : R.drawable.ic_to_play);
    }

    /**
     * @Description 设置播放背景
     */
    public void setProgressDrawable(Drawable drawable) {
        // Affects only the seek bar, and lasts only until the next focus change replaces it.
        seekBar.setProgressDrawable(drawable);
    }

    public void setProgressThumb(Drawable thumb) {
        // Like the progress drawable, this is replaced on the next focus change.
        seekBar.setThumb(thumb);
    }

    /**
     * @Description 初始化视图
     */
    public final void initViews() {
        // 创建布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vod_time_seek_bar, this, true);

        // The layout itself is focusable, and FOCUS_AFTER_DESCENDANTS lets it take focus only when
        // no descendant wants it.
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // These ids must exist in layout_vod_time_seek_bar; otherwise findViewById returns null
        // and the later setters throw NullPointerException.
        curTimeText = findViewById(R.id.tv_cur_time);
        seekBar = findViewById(R.id.custom_time_seek_bar);
        totalTimeText = findViewById(R.id.tv_total_time);
        playStateIcon = findViewById(R.id.iv_play_state);
    }
}
