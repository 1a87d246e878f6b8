/*
 * Builds a vertical layout in code: the typed text, a hidden error line and a four-column grid of
 * twelve keys. A key click and a remote digit or DEL key both go through press. press edits the
 * StringBuilder, updates the shown text and reports the whole input to the listener. Clearing also
 * calls onClear before reporting the empty string. The host sets the error text and its visibility
 * separately.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.livestream.iptv.R;

/**
 * Number keyboard for the activation code: the typed code, an error tip, keys 0-9, delete and
 * clear. The remote's digit keys type as well. Each change is reported with the whole input.
 */
public class KeyBoardNumberView extends LinearLayout {

    public interface OnInputListener {
        void onClear();

        void onInputChanged(String inputValue);
    }

    /**
     * The only store of the typed code; getInput and every report read from it.
     */
    private final StringBuilder input = new StringBuilder();
    private final TextView inputText;
    private final TextView errorText;
    private OnInputListener listener;

    public KeyBoardNumberView(Context context) {
        this(context, null);
    }

    public KeyBoardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputText = new TextView(context);
        inputText.setTextColor(0xFFFFFFFF);
        inputText.setTextSize(28);
        addView(inputText);
        errorText = new TextView(context);
        errorText.setTextColor(0xFFEF7B11);
        // The error line stays hidden until showErrorTip(true).
        errorText.setVisibility(GONE);
        addView(errorText);
        GridLayout keys = new GridLayout(context);
        // Twelve labels in four columns make three rows: 1 2 3 删除, 4 5 6 清空, 7 8 9 0. press tells
        // the two commands apart from digits by comparing these same label strings.
        keys.setColumnCount(4);
        String[] labels = {"1", "2", "3", "删除", "4", "5", "6", "清空", "7", "8", "9", "0"};
        for (String label : labels) {
            TextView key = new TextView(context);
            key.setText(label);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(0xFFFFFFFF);
            key.setMinWidth(96);
            key.setPadding(16, 16, 16, 16);
            key.setFocusable(true);
            key.setBackgroundResource(R.drawable.older_item_selector);
            key.setOnClickListener(v -> press(label));
            keys.addView(key);
        }
        addView(keys);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setErrorTip(String tip) {
        errorText.setText(tip);
    }

    public void showErrorTip(boolean show) {
        errorText.setVisibility(show ? VISIBLE : GONE);
    }

    public String getInput() {
        return input.toString();
    }

    private void press(String label) {
        if ("删除".equals(label)) {
            // Deleting from an empty input returns without a report, so the listener hears only
            // real changes.
            if (input.length() == 0) {
                return;
            }
            input.setLength(input.length() - 1);
        } else if ("清空".equals(label)) {
            // Clearing reports even when the input is already empty: onClear first, then
            // onInputChanged with "". It returns early because the text is already blank.
            input.setLength(0);
            inputText.setText("");
            if (listener != null) {
                listener.onClear();
                listener.onInputChanged("");
            }
            return;
        } else {
            // Any other label is a digit and is appended. For example, "12" followed by key 3
            // becomes "123", which is reported whole.
            input.append(label);
        }
        inputText.setText(input);
        if (listener != null) {
            listener.onInputChanged(input.toString());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // KEYCODE_0 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the digit:
        // KEYCODE_7 gives "7".
        if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                press(String.valueOf(code - KeyEvent.KEYCODE_0));
            }
            // Both down and up are consumed so the focused key never sees them, but only down
            // types, so one press types one digit.
            return true;
        }
        // DEL is the backspace key and acts like the delete key.
        if (code == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                press("删除");
            }
            return true;
        }
        // Other keys, such as the D-pad and OK, take the normal path, so focus moves across the
        // grid and OK clicks a key.
        return super.dispatchKeyEvent(event);
    }
}
