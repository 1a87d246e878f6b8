/*
 * Declares the two views of activity_about that callers reach as fields, a header text view and a
 * list, and inflates the layout through DataBindingUtil, which returns the binding registered for
 * that layout id.
 */
package support;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.R;

/** Data binding of layout activity_about (written by hand: the views AboutActivity binds). */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    public final TextView headerView;
    public final RecyclerView aboutList;

    protected ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount,
                                   TextView headerView, RecyclerView aboutList) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.aboutList = aboutList;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root is not attached anywhere; the caller
        // must place it, for example with setContentView(binding.getRoot()).
        return DataBindingUtil.inflate(inflater, R.layout.activity_about, null, false);
    }
}
