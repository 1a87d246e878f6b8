/*
 * Finds the network info text view by id once, in the constructor, and passes it to the base; zero
 * local fields means there is no observable data, so each binding hook does nothing or reports
 * false.
 */
package support;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zensatro.livestream.iptv.R;

/** Binding implementation of activity_network: the layout has no variables. */
public class ActivityNetworkBindingImpl extends ActivityNetworkBinding {

    public ActivityNetworkBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (TextView) root.findViewById(R.id.network_info_text));
        // Clearing the layout's root tag and then calling setRootTag stores this binding on the
        // root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False because executeBindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
