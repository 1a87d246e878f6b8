/*
 * Builds its layout in code: a title, then OK and cancel buttons stacked in the centre. Focus
 * starts on cancel, so pressing OK straight away closes the dialog rather than the activity.
 */
package common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zensatro.livestream.iptv.R;

/** Asks before leaving the older home screen: OK finishes the activity, cancel closes the dialog. */
public class ExitDialog extends DialogFragment {

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.older_exit_title);
        root.addView(title);
        Button ok = new Button(inflater.getContext());
        // The framework ids button1 and button2 let onStart find the cancel button again without
        // keeping a field.
        ok.setId(android.R.id.button1);
        ok.setText(R.string.older_ok);
        ok.setOnClickListener(v -> {
            // The dialog is dismissed first, then its activity is finished. requireActivity throws
            // if the fragment is no longer attached.
            dismiss();
            requireActivity().finish();
        });
        root.addView(ok);
        Button cancel = new Button(inflater.getContext());
        cancel.setId(android.R.id.button2);
        cancel.setText(R.string.older_cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested in onStart, once the view exists and is about to show.
        View cancel = getView() == null ? null : getView().findViewById(android.R.id.button2);
        if (cancel != null) {
            cancel.requestFocus();
        }
    }
}
