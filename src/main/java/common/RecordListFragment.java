package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.zensatro.livestream.iptv.R;

import java.util.List;

/** A list page of the older history/collect screen: loads its entries and shows their titles. */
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
        adapter = new BaseListAdapter(new TextPresenter(SettingsNormalPresenter::label));
        grid.setAdapter(adapter);
        load();
    }

    public void show(List<?> items) {
        if (adapter == null) {
            return;
        }
        adapter.setData(items);
        emptyView.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
    }

    public boolean isEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    public void focusList() {
        if (grid != null) {
            grid.requestFocus();
        }
    }
}
