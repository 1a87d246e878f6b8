/*
 * Binds the one text view of a merge layout. inflate attaches the layout's children directly to
 * the given parent and then binds against that parent, while bind checks that the required view
 * exists before building the binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout layout_sport_not_url (a <merge> layout: the root is the parent it is inflated into) (written by hand: the views the code binds). */
public final class NotUrlBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final android.widget.TextView collectText;

    private NotUrlBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        // Looked up again after bind has checked it, so the field is non-null for any binding that
        // bind returns.
        this.collectText = rootView.findViewById(R.id.collect_text);
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static NotUrlBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_sport_not_url, parent);
        return bind(parent);
    }

    @NonNull
    public static NotUrlBinding bind(@NonNull View rootView) {
        if (rootView.findViewById(R.id.collect_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.collect_text));
        }
        // The cast needs rootView to be a ViewGroup; a plain view whose own ID is collect_text
        // passes the check but throws ClassCastException here.
        return new NotUrlBinding((ViewGroup) rootView);
    }
}
