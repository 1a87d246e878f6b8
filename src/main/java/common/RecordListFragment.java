/*
 * Lays out a four-column grid of text items, hands loading to a subclass, and shows or hides an
 * empty view by the item count. onViewCreated wires up the adapter before load runs, so a subclass
 * can call show from load or later from a callback. Any show before that is ignored. Clicking an
 * item resolves its content id by type and opens the detail player with that id and a fixed source
 * tag.
 */
package common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.activity.VodInfoPlayActivity;
import com.zensatro.livestream.iptv.common.model.bean.CollectData;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;

import java.util.List;

/**
 * A list page of the older history/collect screen: loads its entries and shows their titles; OK
 * on one opens it in the older player.
 */
public abstract class RecordListFragment extends Fragment {
    public VerticalGridView grid;
    public View emptyView;
    public BaseListAdapter adapter;

    /** Fetches the entries, then calls {@link #show}. */
    protected abstract void load();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.older_record_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        grid = view.findViewById(R.id.record_grid);
        emptyView = view.findViewById(R.id.record_empty);
        grid.setNumColumns(4);
        // Uses the same labels as the settings rows, so "more" entries read 更多 and the rest show
        // their title or name.
        adapter = new BaseListAdapter(new TextPresenter(SettingsNormalPresenter::label));
        // The content id comes from cid, which handles the four record types held by the history
        // and collect lists.
        adapter.setOnItemClickListener((v, position, vh, item) -> play(v.getContext(), cid(item), "历史/收藏"));
        grid.setAdapter(adapter);
        load();
    }

    public void show(List<?> items) {
        // Before onViewCreated there is no adapter, so data that arrives early is dropped.
        if (adapter == null) {
            return;
        }
        adapter.setData(items);
        // Checks emptiness after setData, so an empty or replaced list shows the empty view.
        emptyView.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
    }

    public boolean isEmpty() {
        // Also counts as empty while the view has not yet been created.
        return adapter == null || adapter.getItemCount() == 0;
    }

    public void focusList() {
        if (grid != null) {
            grid.requestFocus();
        }
    }

    /**
     * WatchHistory, PlayRecord and CollectData are matched in turn by instanceof, and any other
     * item is cast to CollectRecordData.Collect.
     */
    static String cid(Object item) {
        return item instanceof WatchHistory ? ((WatchHistory) item).getCid()
                : item instanceof PlayRecordData.PlayRecord ? ((PlayRecordData.PlayRecord) item).getCid()
                : item instanceof CollectData ? ((CollectData) item).getCid() : ((CollectRecordData.Collect) item).getCid();
    }

    /** Opens the title in the older player, as the older search results do. */
    static void play(Context context, String cid, String from) {
        // Packs the id and the source tag under the keys cid and key_from, and ActivityLauncher
        // starts VodInfoPlayActivity with them.
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("key_from", from);
        ActivityLauncher.start(context, VodInfoPlayActivity.class, bundle);
    }
}
