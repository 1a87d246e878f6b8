/*
 * A horizontal leanback grid that adds a fallback focus step for left and right keys the base grid
 * leaves unhandled. The fallback looks for the next focusable view inside the grid. When none is
 * found, it updates the focusToggle counter, and it never consumes the key itself. Each
 * drawing-order query also records the focused child's index in focusIndex.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager.widget.ViewPager;

import app.ui.NavigationCallback;
import app.ui.LogUtil;

public class UtvHorizontalGridView extends HorizontalGridView {
    /**
     * Flips between 0 and 1 when no next view is found, except for a left move with boardListener
     * set, which resets it to 0.
     */
    public int focusToggle = 0;
    public int focusIndex = 0;
    public NavigationCallback boardListener;
    public ViewPager viewPager;
    public boolean fallbackEnabled = true;

    public UtvHorizontalGridView(Context context) {
        this(context, null);
    }

    public UtvHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UtvHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Needed so that the framework calls getChildDrawingOrder, which is where focusIndex is
        // updated.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For left and right, the fallback runs only when the base dispatch returns false.
        if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT||event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT) {
            return super.dispatchKeyEvent(event) ? true : handleDpadKey(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /*
     * true表示已处理按键*/
    public boolean handleDpadKey(KeyEvent event) {
        // Only key-down events reach moveFocus; key-up and other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return moveFocus(FOCUS_LEFT);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return moveFocus(FOCUS_RIGHT);
            }
        }
        return false;
    }

    public boolean moveFocus(int direction) {
        View focused = findFocus();
        // If the grid itself holds focus, or focus sits outside the grid, the search starts from
        // no view, so FocusFinder searches the grid from its edge in that direction.
        if (focused == this) {
            focused = null;
        } else if (focused != null) {
            // 判断当前焦点是否在本控件内
            boolean isChild = false;
            for (ViewParent parent = focused.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) {
                StringBuilder builder = new StringBuilder();
                builder.append(focused.getClass().getSimpleName());
                for (ViewParent parent = focused.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                    builder.append(" => ");
                    builder.append(parent.getClass().getSimpleName());
                }
                focused = null;
            }
        }

        // A null result or the same view means the grid has nothing further in that direction.
        View ret = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (ret == null || ret == focused) {
            if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
                if (direction == FOCUS_LEFT && boardListener != null) {
                    focusToggle = 0;
                } else {
                    if (focusToggle == 0) focusToggle++;
                    else focusToggle = 0;
                }
            }
        }
        // Returns false in every path, so dispatchKeyEvent reports the key as unhandled even when
        // a next view exists.
        return false;
    }
    public void setBoardListener(NavigationCallback listener) {
        boardListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
    }


    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        LayoutManager layoutManager = getLayoutManager();
        LogUtil.log("UtvHorizontalGridView:layoutManager:"+layoutManager.toString());
        if (layoutManager != null) {
            // Runs for each child index asked about; the drawing order itself is left to the base
            // class.
            int index = indexOfChild(getFocusedChild());
            focusIndex = index;
            LogUtil.log("UtvHorizontalGridView:focusIndex:"+index);
        }
        return super.getChildDrawingOrder(childCount, i);
    }
}
