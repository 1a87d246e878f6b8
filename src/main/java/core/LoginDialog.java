/*
 * Builds its dialog entirely in code: a message above two buttons, stacked vertically and centred.
 * The caller creates it with newInstance, sets a listener, and calls showDialog. Each button first
 * closes the dialog and then notifies the listener.
 */
package core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks the user to log in before a watch-list change: 登录 calls onLogin, 取消 calls cancel;
 * both close the dialog.
 */
public class LoginDialog extends DialogFragment {

    public interface OnLoginListener {
        void onLogin();

        void cancel();
    }

    /**
     * Held only in this field and not in the fragment arguments. While it is null, both buttons
     * only close the dialog.
     */
    private OnLoginListener listener;

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a plain Dialog with content built from views, not from a layout resource.
        Dialog dialog = new Dialog(requireContext());
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        TextView message = new TextView(requireContext());
        message.setText("请先登录");
        box.addView(message);
        Button login = new Button(requireContext());
        login.setText("登录");
        login.setOnClickListener(v -> {
            // Dismissal runs before the callback, so the listener sees the dialog already closing.
            dismissDialog();
            if (listener != null) {
                listener.onLogin();
            }
        });
        box.addView(login);
        Button cancel = new Button(requireContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) {
                listener.cancel();
            }
        });
        box.addView(cancel);
        dialog.setContentView(box);
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void dismissDialog() {
        // Allows state loss so that closing after the host has saved its state does not throw,
        // which plain dismiss would.
        dismissAllowingStateLoss();
    }
}
