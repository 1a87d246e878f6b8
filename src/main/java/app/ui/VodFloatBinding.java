/*
 * Binds the views of the vod_float layout. inflate() adds the layout's views straight into parent,
 * then bind() looks each one up by id under that parent and keeps the parent as the root that
 * getRoot() returns. Every field is resolved once, in the constructor.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView;
import com.zensatro.livestream.iptv.player.R;
import com.zensatro.livestream.iptv.player.vod.control.VodEpisodeView;

/**
 * View binding of the merge layout vod_float (written by hand; Gradle generates it elsewhere).
 */
public final class VodFloatBinding implements ViewBinding {
    /**
     * This is the parent the views were merged into, not a view of the layout itself. bind() casts
     * it to ViewGroup, so passing any other View throws ClassCastException.
     */
    private final ViewGroup rootView;
    public final TextView btnCollect;
    public final TextView btnPlay;
    public final VodEpisodeView episodeView;
    public final TextView ivOpenVip;
    public final LinearLayout layoutContent;
    public final TvHorizontalGridView rvRecommend;
    public final TextView tvActor;
    public final TextView tvCount;
    public final TextView tvDesc;
    public final TextView tvDirector;
    public final TextView tvLabel;
    public final TextView tvName;

    /**
     * findViewById returns null for an id not found under rootView, so a field stays null when the
     * tree lacks that view.
     */
    private VodFloatBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.btnCollect = rootView.findViewById(R.id.btn_collect);
        this.btnPlay = rootView.findViewById(R.id.btn_play);
        this.episodeView = rootView.findViewById(R.id.episode_view);
        this.ivOpenVip = rootView.findViewById(R.id.iv_open_vip);
        this.layoutContent = rootView.findViewById(R.id.layout_content);
        this.rvRecommend = rootView.findViewById(R.id.rv_recommend);
        this.tvActor = rootView.findViewById(R.id.tv_actor);
        this.tvCount = rootView.findViewById(R.id.tv_count);
        this.tvDesc = rootView.findViewById(R.id.tv_desc);
        this.tvDirector = rootView.findViewById(R.id.tv_director);
        this.tvLabel = rootView.findViewById(R.id.tv_label);
        this.tvName = rootView.findViewById(R.id.tv_name);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views are added to parent. */
    public static VodFloatBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing a non-null parent with no attach flag attaches the inflated views to it, which a
        // merge layout requires.
        inflater.inflate(R.layout.vod_float, parent);
        return bind(parent);
    }

    public static VodFloatBinding bind(View rootView) {
        return new VodFloatBinding((ViewGroup) rootView);
    }
}
