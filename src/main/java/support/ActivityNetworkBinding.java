/*
 * Exposes the single text view of activity_network as a field and inflates the layout through
 * DataBindingUtil, which returns the binding registered for that layout id.
 */
package support;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensatro.livestream.iptv.R;

/** Data binding of layout activity_network (written by hand: the views NetworkActivity binds). */
public abstract class ActivityNetworkBinding extends ViewDataBinding {
    public final TextView networkInfoText;

    protected ActivityNetworkBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView networkInfoText) {
        super(bindingComponent, root, localFieldCount);
        this.networkInfoText = networkInfoText;
    }

    public static ActivityNetworkBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller places the returned root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_network, null, false);
    }
}
