/*
 * Binds the sport player's control overlay from a merge layout. inflate adds the layout's children
 * to the given parent and binds against it; bind first checks each of the nine required views and
 * throws, naming the first one missing, and the constructor then fills the public fields. Callers
 * hold the binding and update its views directly; it keeps no state beyond these view references.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.sport.R;

/** View binding of layout layout_sport_play_control (a <merge> layout: the root is the parent it is inflated into) (written by hand: the views the code binds). */
public final class PlayControlBinding implements ViewBinding {
    /**
     * The parent passed to inflate or bind; with a merge layout this is not a view of the layout
     * but the container that received its children.
     */
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView homeLogo;
    @NonNull
    public final android.widget.TextView scoreText;
    @NonNull
    public final android.widget.ImageView awayLogo;
    @NonNull
    public final android.widget.ImageView playPauseButton;
    @NonNull
    public final android.widget.TextView positionText;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.TextView collectText;

    /**
     * Private: only bind calls it, after every lookup has been checked, so each field set here is
     * non-null.
     */
    private PlayControlBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.title_text);
        this.homeLogo = rootView.findViewById(R.id.home_logo);
        this.scoreText = rootView.findViewById(R.id.score_text);
        this.awayLogo = rootView.findViewById(R.id.away_logo);
        this.playPauseButton = rootView.findViewById(R.id.play_pause_button);
        this.positionText = rootView.findViewById(R.id.position_text);
        this.seekBar = rootView.findViewById(R.id.seek_bar);
        this.durationText = rootView.findViewById(R.id.duration_text);
        this.collectText = rootView.findViewById(R.id.collect_text);
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayControlBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_sport_play_control, parent);
        return bind(parent);
    }

    @NonNull
    public static PlayControlBinding bind(@NonNull View rootView) {
        // Checks run in field order and stop at the first missing ID; the message gives the full
        // resource name of that ID.
        if (rootView.findViewById(R.id.title_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
        }
        if (rootView.findViewById(R.id.home_logo) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.home_logo));
        }
        if (rootView.findViewById(R.id.score_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.score_text));
        }
        if (rootView.findViewById(R.id.away_logo) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.away_logo));
        }
        if (rootView.findViewById(R.id.play_pause_button) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.play_pause_button));
        }
        if (rootView.findViewById(R.id.position_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.position_text));
        }
        if (rootView.findViewById(R.id.seek_bar) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seek_bar));
        }
        if (rootView.findViewById(R.id.duration_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.duration_text));
        }
        if (rootView.findViewById(R.id.collect_text) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.collect_text));
        }
        // A view that passed nine checks for distinct IDs must contain children, so it is a
        // ViewGroup and the cast holds.
        return new PlayControlBinding((ViewGroup) rootView);
    }
}
