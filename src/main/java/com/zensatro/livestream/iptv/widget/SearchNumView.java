/*
 * Fills a six-column grid with 36 key TextViews, A to Z followed by 1 to 9 and 0. Clicking a key
 * sends its label to the callback's onNumberInput, and each key's focus change goes to
 * onKeyFocusChange. Letter and digit keys on the remote skip the focus path and send the same
 * label. Without a callback, input and focus changes are dropped.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;

import common.SearchNumCallback;

/**
 * Search keyboard of initials: keys A-Z and 0-9. A key pressed with OK, or a letter or digit
 * typed on the remote, is handed to the callback.
 */
public class SearchNumView extends GridLayout {

    private SearchNumCallback callback;

    public SearchNumView(Context context) {
        this(context, null);
    }

    public SearchNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thirty-six keys in six columns give six rows, with Y Z 1 2 3 4 on the fifth row and 5 6
        // 7 8 9 0 on the sixth.
        setColumnCount(6);
        String keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        for (int i = 0; i < keys.length(); i++) {
            String label = String.valueOf(keys.charAt(i));
            TextView key = new TextView(context);
            key.setText(label);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(0xFFFFFFFF);
            key.setMinWidth(56);
            key.setPadding(8, 8, 8, 8);
            key.setFocusable(true);
            key.setBackgroundResource(R.drawable.older_item_selector);
            key.setOnClickListener(v -> input(label));
            // The host is told about each key's focus change, along with the key view.
            key.setOnFocusChangeListener((v, hasFocus) -> {
                if (callback != null) {
                    callback.onKeyFocusChange(v, hasFocus);
                }
            });
            addView(key);
        }
    }

    public void setCallback(SearchNumCallback callback) {
        this.callback = callback;
    }

    private void input(String key) {
        if (callback != null) {
            callback.onNumberInput(key);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // KEYCODE_A to KEYCODE_Z and KEYCODE_0 to KEYCODE_9 are consecutive ranges in KeyEvent.
        boolean letter = code >= KeyEvent.KEYCODE_A && code <= KeyEvent.KEYCODE_Z;
        boolean digit = code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9;
        if (letter || digit) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // For example, KEYCODE_C gives 'A' + 2, which is "C", and KEYCODE_5 gives "5".
                input(letter ? String.valueOf((char) ('A' + code - KeyEvent.KEYCODE_A))
                        : String.valueOf(code - KeyEvent.KEYCODE_0));
            }
            // Both actions are consumed but only down sends input, so one press sends one
            // character.
            return true;
        }
        // D-pad and OK take the normal path, so focus moves across the keys and OK clicks one.
        return super.dispatchKeyEvent(event);
    }
}
