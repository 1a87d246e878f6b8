/*
 * Gives typed access to the seek overlay's views once vod_seek is merged into a parent: inflate
 * attaches the views, then bind looks each one up by id under that parent.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zensatro.livestream.iptv.player.R;
import com.zensatro.livestream.iptv.player.vod.control.VodEpisodeView;
import com.zensatro.livestream.iptv.player.vod.control.VodMenuView;

/**
 * View binding of the merge layout vod_seek (written by hand; Gradle generates it elsewhere).
 */
public final class VodSeekBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final VodEpisodeView episodeView;
    public final VodMenuView menuView;
    public final ImageView playButton;
    public final SeekProgressBar progressBar;
    public final LinearLayout seekMenuView;
    public final TextView titleText;
    public final TextView tvTitleNormalLine;

    /**
     * Each view is looked up once, at bind time; an id missing from the tree leaves its field
     * null.
     */
    private VodSeekBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.currentTimeText = rootView.findViewById(R.id.current_time_text);
        this.durationText = rootView.findViewById(R.id.duration_text);
        this.episodeView = rootView.findViewById(R.id.episode_view);
        this.menuView = rootView.findViewById(R.id.menu_view);
        this.playButton = rootView.findViewById(R.id.play_button);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.seekMenuView = rootView.findViewById(R.id.seek_menu_view);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.tvTitleNormalLine = rootView.findViewById(R.id.tv_title_normal_line);
    }

    @Override
    public View getRoot() {
        // This is the parent the merge was inflated into, not a view from the layout itself.
        return rootView;
    }

    /** The layout is a merge: its views are added to parent. */
    public static VodSeekBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout needs a parent to attach to, so its views go straight into parent, and
        // parent is what bind then searches.
        inflater.inflate(R.layout.vod_seek, parent);
        return bind(parent);
    }

    public static VodSeekBinding bind(View rootView) {
        // The view must be a ViewGroup, or the cast throws ClassCastException.
        return new VodSeekBinding((ViewGroup) rootView);
    }
}
