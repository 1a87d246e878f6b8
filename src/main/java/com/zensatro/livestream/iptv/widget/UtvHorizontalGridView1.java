/*
 * A horizontal leanback grid that tells a NavigationCallback when a D-pad key-down should leave
 * the row. Left on the first item or right on the last item is handed to the callback and
 * consumed, while up and down are reported but still passed to the grid. With no callback set,
 * every key goes straight to the base grid.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

import app.ui.NavigationCallback;

public class UtvHorizontalGridView1 extends HorizontalGridView {
    public NavigationCallback boardListener;
    public int lastSelected = 0;
    public int lastDown = 0;

    public UtvHorizontalGridView1(Context context) {
        this(context, null);
    }

    public UtvHorizontalGridView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UtvHorizontalGridView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (boardListener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (getSelectedPosition() == 0) {
                boardListener.onDirectionFocus(17, this);
                return true;
            }
        }
        if (boardListener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The adapter check keeps the item count from being read before an adapter is
            // attached; with 5 items, right at position 4 is consumed, while at 3 it moves inside
            // the grid.
            if (getAdapter()!=null&&getSelectedPosition() == getAdapter().getItemCount() - 1) {
                boardListener.onDirectionFocus(66, this);
                return true;
            }
        }
        // Up and down are not consumed, so the grid's own handling still runs after the callback.
        if (boardListener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            boardListener.onDirectionFocus(130, this);
        } else if (boardListener != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            boardListener.onDirectionFocus(33, this);
        }
        return super.dispatchKeyEvent(event);
    }
    public void setBoardListener(NavigationCallback listener) {
        boardListener = listener;
    }
}
