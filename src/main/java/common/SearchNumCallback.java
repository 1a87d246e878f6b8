package common;

import android.view.View;

/** Told by SearchNumView when a key gains or loses focus and when a key is entered. */
public interface SearchNumCallback {
    void onKeyFocusChange(View view, boolean hasFocus);

    void onNumberInput(String number);
}
