/*
 * Looks up the header and list views by id once, in the constructor, and hands them to the base
 * fields; with zero local fields there is no observable data, so each binding hook does nothing or
 * reports false.
 */
package support;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.R;

/** Binding implementation of activity_about: the layout has no variables. */
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    public ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (TextView) root.findViewById(R.id.header_view),
                (RecyclerView) root.findViewById(R.id.about_list));
        // The layout's own root tag is cleared, then setRootTag stores this binding on the root
        // view, where DataBindingUtil.getBinding can find it.
        root.setTag(null);
        setRootTag(root);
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
        // False tells the caller that no variable with this id exists.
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
