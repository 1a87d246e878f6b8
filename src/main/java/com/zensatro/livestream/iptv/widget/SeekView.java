/*
 * Draws a seek bar over a time window and turns touch drags, taps and D-pad presses into progress
 * in seconds from startTime. Each move goes through seekBy or seekToTouch, which update progress,
 * redraw and call onProgressChanged. The final position is reported once, on key release or drag
 * end, through onSeekTo, and is compared with lastReported so that an unchanged position is not
 * sent twice. Holding left or right starts RepeatHandler, which keeps seeking every 50 ms until
 * the key is released. setTimeRange maps progress to real timestamps.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.zensatro.livestream.iptv.R;

import java.lang.ref.WeakReference;
import java.util.Date;

import support.ScaleAdapter;
import common.TimeUtils;

public class SeekView extends View {

    /**
     * X of the last ACTION_DOWN; when not dragging, a move must get farther than touchSlop from
     * here before a drag starts.
     */
    public float downX; // 按下事件坐标
    public float trackLeft;
    public float trackRight;
    public float trackWidth;
    public float trackY;
    /**
     * X where progress equals max, set in onSizeChanged; touches at or beyond it snap to max.
     */
    public float progressX;
    public float thumbX;

    public float imgWidth;
    public float imgHeight;

    public float textX;
    public float textY;

    public float textHalfWidth;

    public final int trackColor;
    public final int thumbColor;
    public final int accentColor;
    public int progressColor;// 进度颜色
    public int thumbRadius;// 拖动点半径
    public int padding;// 左右padding
    public final String endText;
    public final int tipColor;
    public final int vipTextColor;

    public Bitmap image;

    public Context context;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final FontMetrics fontMetrics = new FontMetrics();

    /**
     * range is the number of units across the full track width, and max is the highest reachable
     * progress; setTimeRange sets both to the window length in seconds.
     */
    public int range; // 刻度值总范围
    public int max;
    public int progress; // 当前刻度

    // 触摸相关
    public int lastReported = 1;
    public boolean dragging;
    public final int touchSlop;

    // 文本
    public final int textGap;
    public final int bottomPad;

    // 时间区间
    public long startTime;
    public long endTime;
    public final Date date = new Date();

    // 监听
    public SeekListener seekListener;
    public LongClickListener longClickListener;

    // 开关
    public boolean showTrack = true;
    public boolean repeating = false;
    public boolean showTip = false;
    public boolean showEndLabel = true;

    // 长按seek
    public int repeatStart = -1;
    /**
     * Step for the first press of an arrow key; RepeatHandler raises it to 30 or 90 while the key
     * is held, and onKeyUp resets it to 10.
     */
    public int repeatStep = 10;
    /**
     * Drives seeking while a key is held; message what 0 seeks left and 1 seeks right.
     */
    public final RepeatHandler repeatHandler;

    // vip标签
    public boolean showVip = false;

    public final Drawable progressDrawable;
    public final Drawable trackDrawable;
    public final Drawable focusedDrawable;

    public Runnable longRunnable = null;
    public Handler longHandler = null;

    public boolean payMovie = false;

    public SeekView(Context context) {
        this(context, null);
    }

    public SeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes missing from XML fall back to the defaults shown; the array is recycled once
        // all values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekView);

        range = ta.getInt(R.styleable.SeekView_seekRange, 100);
        max = ta.getInt(R.styleable.SeekView_seekMax, 100);
        progress = ta.getColor(R.styleable.SeekView_seekProgress, 0);

        // 进度条
        int trackHeight = ta.getDimensionPixelSize(R.styleable.SeekView_trackHeight, 10);
        progressColor = ta.getColor(R.styleable.SeekView_progressColor, Color.RED);
        trackColor = ta.getColor(R.styleable.SeekView_trackColor, Color.GRAY);

        // 拖动点
        thumbColor = ta.getColor(R.styleable.SeekView_thumbColor, Color.WHITE);
        accentColor = ta.getColor(R.styleable.SeekView_accentColor, Color.RED);
        thumbRadius = ta.getDimensionPixelSize(R.styleable.SeekView_thumbRadius, 10);

        // padding
        padding = ta.getDimensionPixelSize(R.styleable.SeekView_viewPadding, 20);

        endText = ta.getString(R.styleable.SeekView_endText);
        int textSize = ta.getDimensionPixelSize(R.styleable.SeekView_seekbarTipTextSize, 30);
        tipColor = ta.getColor(R.styleable.SeekView_tipColor, Color.WHITE);
        vipTextColor = ta.getColor(R.styleable.SeekView_vipTextColor, Color.WHITE);

        ta.recycle();

        ScaleAdapter adapter = ScaleAdapter.getInstance();

        // Sizes read as raw pixels go through the ScaleAdapter singleton before the paints and
        // layout use them.
        trackHeight = adapter.scaleHeight(trackHeight);
        thumbRadius = adapter.scaleWidth(thumbRadius);
        padding = adapter.scaleWidth(padding);
        textSize = (int) adapter.scaleTextSize(textSize);

        Resources resources = getResources();
        textGap = adapter.scaleWidth((int) resources.getDimension(R.dimen.text_gap));

        bottomPad = adapter.scaleHeight((int) resources.getDimension(R.dimen.text_pad));

        // 轨道画笔
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Cap.ROUND);
        trackPaint.setColor(Color.WHITE);

        // 文本画笔
        textPaint.setTextSize(textSize);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        repeatHandler = new RepeatHandler(this);

        getImgWH();

        progressDrawable = getResources().getDrawable(R.drawable.seekbar_button_bg);
        trackDrawable = getResources().getDrawable(R.drawable.seekbar_bg);
        focusedDrawable = getResources().getDrawable(R.drawable.seekbar_button_focused_bg);

        // Left and right padding are each half the background icon's width, and bottom padding is
        // its height plus 10, so getImgWH must run first. Track geometry in onSizeChanged uses the
        // padding field, not these view paddings.
        setPadding((int) Math.ceil(imgWidth) / 2, 0, (int) Math.ceil(imgWidth) / 2, (int) Math.ceil(imgHeight) + 10);
    }

    // ************************** Key Event *****************************

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Left at zero is consumed without starting a repeat, so no handler message is
                // queued.
                if (progress <= 0) {
                    return true;
                }

                // Auto-repeat key events keep arriving while the key is held; they are swallowed
                // because RepeatHandler now moves the bar.
                if (repeating) {
                    // 已经开启长按滚动
                    return true;
                }

                repeating = true;
                repeatStart = progress;
                // Clearing pending messages keeps a single repeat chain. For example, pressing
                // right at 0 steps to 10 at once, and 500 ms later the handler takes over in
                // larger steps.
                repeatHandler.removeCallbacksAndMessages(null);
                repeatHandler.sendEmptyMessageDelayed(0, 500);

                seekBy(-repeatStep);
                return true;
            }
            // Right has no check against max: seekBy clamps, and onKeyUp fires onReachEnd when the
            // bar is already at max.
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (repeating) {
                    // 已经开启长按滚动
                    return true;
                }

                repeating = true;
                repeatStart = progress;
                repeatHandler.removeCallbacksAndMessages(null);
                repeatHandler.sendEmptyMessageDelayed(1, 500);

                seekBy(repeatStep);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;
            // Returning false for down leaves the key unhandled so the framework can move focus
            // out of the bar, while up is consumed.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return false;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:{
                // Only the first down event schedules the long press, so auto-repeat does not
                // stack extra callbacks.
                if (event.getRepeatCount() == 0) {
                    scheduleLongPress();
                }
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyUp(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Releasing either arrow stops the repeat chain and resets the repeat state for
                // the next press.
                repeatHandler.removeCallbacksAndMessages(null);
                repeating = false;
                repeatStart = -1;
                repeatStep = 10;
                // A seek is reported only if progress moved since the last report; lastReported
                // starts at 1, so releasing at 1 before any report sends nothing. If nothing moved
                // and right was released at max, onReachEnd fires instead.
                if (seekListener != null && progress != lastReported) {
                    seekListener.onSeekTo(positionToMillis(progress));
                    hideTip();
                    lastReported = progress;
                } else if (seekListener != null && progress == lastReported) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && progress == max) {
                        seekListener.onReachEnd();
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:{
                // onConfirm fires on every Enter release, even after the long-press callback has
                // run; cancelling removes the callback only while it is still pending within its
                // 400 ms.
                if(seekListener != null){
                    seekListener.onConfirm();
                }
                cancelLongPress();
                break;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    // ************************** 长按 *****************************

    public final void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Created lazily on the main looper; getLongRun likewise keeps one shared Runnable, so
     * cancelLongPress removes exactly the callback that was posted.
     */
    private Handler getLongHandler(){
        if(longHandler == null){
            longHandler = new Handler(Looper.getMainLooper());
        }
        return longHandler;
    }

    private Runnable getLongRun(){
        if(longRunnable == null){
            longRunnable = new Runnable() {
                @Override
                public void run() {
                    if(longClickListener != null){
                        longClickListener.onLongClick();
                    }
                }
            };
        }
        return longRunnable;
    }

    public final void scheduleLongPress(){
        try{
            getLongHandler().postDelayed(getLongRun(),400);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void cancelLongPress(){
        try{
            getLongHandler().removeCallbacks(getLongRun());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // ************************** Seek *****************************

    public final void seekBy(int step) {
        // Clamps the target to 0..max. For example, progress 95, max 100 and step 10 give 105,
        // which is clamped to 100; a further step at 100 returns early because nothing changes.
        int seekProgress = progress + step;
        if (seekProgress > max) {
            seekProgress = max;
        } else if (seekProgress < 0) {
            seekProgress = 0;
        }

        if (progress == seekProgress) {
            return;
        }

        if (seekListener != null) {
            boolean executed;
            // At max with the end label shown, the listener is asked with 0 instead of the
            // position, and a true return vetoes the move so progress stays the same.
            if (seekProgress == max && showEndLabel) {
                executed = seekListener.interceptSeek(0);
            } else {
                executed = seekListener.interceptSeek(seekProgress);
            }

            if (executed) {
                return;
            }
        }

        progress = seekProgress;
        invalidate();

        if (seekListener != null) {
            seekListener.onProgressChanged();
        }
    }

    // ************************** Time *****************************

    public final String formatTime(int progress) {
        return TimeUtils.formatTime(positionToMillis(progress));
    }

    /**
     * Progress counts seconds from startTime; for example, startTime 1,000,000 and progress 90
     * give 1,090,000 ms.
     */
    public final long positionToMillis(int progress) {
        return startTime + progress * 1000;
    }

    public final void startDrag() {
        dragging = true;
    }

    /**
     * Runs the same interception check as seekBy; an intercepted report leaves lastReported
     * untouched, so the next drag end tries to report again.
     */
    public final void stopDrag() {
        dragging = false;

        // 仅当值改变时才响应
        if (seekListener != null) {
            boolean executed;
            if (progress == max && showEndLabel) {
                executed = seekListener.interceptSeek(0);
            } else {
                executed = seekListener.interceptSeek(progress);
            }

            if (executed) {
                return;
            }
        }

        if (seekListener != null && progress != lastReported) {
            // At max with the end label, onSeekTo receives 0 instead of a timestamp, matching the
            // value given to interceptSeek.
            if (progress == max && showEndLabel) {
                seekListener.onSeekTo(0);
            } else {
                seekListener.onSeekTo(positionToMillis(progress));
            }

            hideTip();
            lastReported = progress;
        }
    }

    public final void hideTip() {
        if (showTip) {
            showTip = false;
            invalidate();
        }
    }

    // ************************** Touch *****************************

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Any touch makes the tip visible, which also switches the progress drawable to its
        // focused look; hideTip clears it once a seek is reported.
        showTip = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                beginTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    seekToTouch(event);
                } else if (Math.abs(event.getX() - downX) > touchSlop) {
                    beginTouch(event);
                }
                break;

            // A tap without a drag wraps one seekToTouch in startDrag and stopDrag, so the tapped
            // position is reported the same way a drag end is.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    seekToTouch(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    // 点击事件
                    startDrag();
                    seekToTouch(event);
                    stopDrag();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    setPressed(false);
                }
                break;
        }

        return true;
    }

    public final void beginTouch(MotionEvent event) {
        setPressed(true);
        startDrag();
        seekToTouch(event);

        // 防止父控件拦截事件影响拖动
        disallowParentIntercept();
    }

    public final void seekToTouch(MotionEvent event) {
        float x = event.getX();
        int seekPosition;
        // At or right of progressX gives max, at or left of trackLeft gives 0, and anything
        // between is a linear share of range truncated toward zero. For example, trackLeft 20,
        // trackWidth 1000, range 3600 and x 270 give 250 / 1000 * 3600 = 900.
        if (x >= progressX) {
            seekPosition = max;
        } else if (x <= trackLeft) {
            seekPosition = 0;
        } else {
            seekPosition = (int) ((x - trackLeft) / trackWidth * range);
        }

        if (progress == seekPosition) {
            return;
        }

        progress = seekPosition;
        invalidate();

        if (seekListener != null) {
            seekListener.onProgressChanged();
        }
    }

    // ************************** Core *****************************

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int width = getWidth();
        int height = getHeight();

        // 初始化进度条
        trackWidth = width - 2 * padding;
        // The track sits padding plus 10 scaled pixels above the bottom edge. For example, width
        // 1040 and padding 20 give trackLeft 20, trackRight 1020 and trackWidth 1000.
        trackY = height - padding - ScaleAdapter.getInstance().scaleHeight(10);

        trackLeft = padding;
        trackRight = width - padding;
        progressX = trackLeft + (float) max / range * trackWidth;

        // 初始化文本
        textPaint.getFontMetrics(fontMetrics);
        // fontMetrics.top is negative, so -top - bottom plus bottomPad gives a baseline measured
        // down from the view's top.
        textY = -fontMetrics.top - fontMetrics.bottom + bottomPad;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 轨道
        trackPaint.setColor(trackColor);
        // Both drawables start at trackY and take the track drawable's intrinsic height;
        // trackPaint's colour changes affect only the thumb circle.
        trackDrawable.setBounds(new Rect((int) trackLeft, (int) trackY, (int) trackRight, (int) trackY + trackDrawable.getIntrinsicHeight()));
        trackDrawable.draw(canvas);

        // 进度
        trackPaint.setColor(progressColor);
        // Uses range, the same ratio as seekToTouch; for example, progress 900 of range 3600 on a
        // 1000-pixel track starting at 20 gives thumbX 270.
        thumbX = trackLeft + (float) progress / range * trackWidth;
        Drawable progressDrawableTmp = progressDrawable;
        if (isFocused() || showTip) {
            progressDrawableTmp = focusedDrawable;
        }
        progressDrawableTmp.setBounds((int) trackLeft, (int) trackY, (int) thumbX, (int) trackY + trackDrawable.getIntrinsicHeight());
        progressDrawableTmp.draw(canvas);

        trackPaint.setColor(thumbColor);
        canvas.drawCircle(thumbX, trackY + trackDrawable.getIntrinsicHeight() / 2, thumbRadius, trackPaint);

        // 当前进度文本
        String curText;
        // At the end with the end label enabled, endText replaces the time, and a null or empty
        // label ends drawing before any text.
        if (progress == max && showEndLabel) {
            curText = endText;
        } else {
            curText = formatTime(progress);
        }

        if (TextUtils.isEmpty(curText)) {
            return;
        }

        textHalfWidth = textPaint.measureText(curText) / 2;

        textX = thumbX;
        textPaint.setColor(Color.WHITE);
        // Text is centred on the thumb unless half its width would cross a track edge; then it is
        // anchored to that side and pushed outward by textGap. For example, thumbX 30, trackLeft
        // 20 and a half width of 40 give left alignment at 30 - textGap.
        if (thumbX - textHalfWidth < trackLeft) {
            // 左对齐
            textPaint.setTextAlign(Align.LEFT);
            textX -= textGap;
        } else if (thumbX + textHalfWidth > trackRight) {
            // 右对齐
            textPaint.setTextAlign(Align.RIGHT);
            textX += textGap;
        } else {
            // 居中
            textPaint.setTextAlign(Align.CENTER);
        }

        float stealthX = textX - imgWidth / 2;
        if (stealthX < 0) {
            stealthX = 0;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(stealthX, 0);

        canvas.drawText(curText, textX, textY, textPaint);
    }

    private Bitmap getBgIc() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_seekbar_bg);
    }

    private Bitmap getVipIc() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_vip);
    }

    /*
    * 获取图片添加属性：宽和高
    **/
    private void getImgWH() {
        // Decodes the background icon only to read its size, which the constructor uses for
        // padding.
        image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_seekbar_bg);
        imgWidth = image.getWidth();
        imgHeight = image.getHeight();

    }

    public void getProgress() {

    }

    /**
     * Runs held-key seeking on the main looper and holds the view through a WeakReference; once
     * the view is collected, a queued message returns without posting another, so the chain stops.
     */
    public static class RepeatHandler extends Handler {

        public final WeakReference<SeekView> viewRef;

        public RepeatHandler(SeekView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SeekView view = viewRef.get();
            if (view == null) {
                return;
            }

            // The step grows once the position is more than 500 units from where the press began:
            // a start of 1000 and progress 1510 give steps of 90, otherwise 30. Each message seeks
            // and queues itself again 50 ms later until onKeyUp removes it; at a clamped end,
            // seekBy just returns.
            int start = getRepeatStart(view);
            int curIndex = getCurrentIndex(view);

            // 距起点较远时加大步长
            if (start != -1 && Math.abs(start - curIndex) > 500) {
                setRepeatStep(view, 90);
            } else {
                setRepeatStep(view, 30);
            }

            switch (msg.what) {
                case 0:
                    seekStep(view, -getRepeatStep(view));
                    sendEmptyMessageDelayed(0, 50);
                    break;
                case 1:
                    seekStep(view, getRepeatStep(view));
                    sendEmptyMessageDelayed(1, 50);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static accessors through which RepeatHandler reads and writes the view's repeat state.
     */
    private static int getRepeatStart(SeekView view) {
        return view.repeatStart;
    }

    private static int getCurrentIndex(SeekView view) {
        return view.progress;
    }

    private static int getRepeatStep(SeekView view) {
        return view.repeatStep;
    }

    private static int setRepeatStep(SeekView view, int step) {
        view.repeatStep = step;
        return step;
    }

    private static void seekStep(SeekView view, int step) {
        view.seekBy(step);
    }

    public interface SeekListener {

        /**
         * Receives 0 when the end-label position is reached, otherwise the raw progress value;
         * returning true cancels the move or report.
         */
        boolean interceptSeek(long millis);

        void onReachEnd();

        void onProgressChanged();

        void onSeekTo(long millis);

        void onConfirm();
    }


    public interface LongClickListener {

        void onLongClick();

    }

    /**
     * Converts a millisecond window to seconds: start 0, end 3,600,000 and current 900,000 give
     * max and range 3600 and progress 900. The end label is turned off, so every position shows
     * and reports a real time, and the progress colour is reset.
     */
    public void setTimeRange(long startTime, long endTime, long current) {
        progressColor = -2889729;
        this.startTime = startTime;// 毫秒
        this.endTime = endTime;
        max = range = (int) ((endTime - startTime) / 1000);// s

        progress = (int) ((current - startTime) / 1000);// s
        showEndLabel = false;
        invalidate();
    }

    public void setOnSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public void setLongClick(LongClickListener listener) {
        longClickListener = listener;
    }

    //用于判断是否为付费电影
    public void setPayMovie(boolean paymovie){
        payMovie = paymovie;
    }

    public void setShowVip(boolean show) {
        showVip = show;
    }

}
