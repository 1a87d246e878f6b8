/*
 * Shows short toasts through the application context from any thread. show() drops null or empty
 * text, shows the toast at once on the main thread, and otherwise posts it to a Handler on the
 * main looper. showRes() and showToast() both end in show().
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zensatro.livestream.iptv.App;

/** Short toasts on the main thread; empty text shows nothing. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showRes(int resId) {
        show(App.getContext().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
