/*
 * Exposes five views of activity_home as fields, each looked up once by id in the constructor.
 * inflate creates the layout with no parent. The overrides report no variables and no pending
 * work, and binding does nothing.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tv.libflow.widget.TvHorizontalGridView;
import com.zensatro.livestream.iptv.R;

/** Data binding of layout activity_home (written by hand; the layout has no variables). */
public class ActivityHomeBinding extends ViewDataBinding {
    public final TvHorizontalGridView headerList;
    public final TvHorizontalGridView tabList;
    public final ViewPager viewPager;
    public final View emptyView;
    public final View loadingView;

    protected ActivityHomeBinding(View root) {
        // With no component and zero local fields, there are no observables for the base class to
        // track.
        super((Object) null, root, 0);
        // findViewById returns null for an id missing from the layout, so that field would be
        // null.
        this.headerList = root.findViewById(R.id.header_list);
        this.tabList = root.findViewById(R.id.tab_list);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.loadingView = root.findViewById(R.id.loading_view);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root has no layout params from a container; the caller attaches it,
        // for example through setContentView(getRoot()).
        return new ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false));
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that the variable was not used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
