/*
 * Inflates the follow-us screen and gives typed access to its service-info text. Every binding
 * hook does nothing, so the class only holds views.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zensatro.livestream.iptv.R;

/** Data binding of layout activity_follow_us (written by hand; the layout has no variables). */
public class FollowUsBinding extends ViewDataBinding {
    public final TextView serviceInfo;

    /**
     * A null binding component and zero local fields mean no observables are registered, so
     * onFieldChange never has anything to report.
     */
    protected FollowUsBinding(View root) {
        super((Object) null, root, 0);
        // If the layout has no view with this id, findViewById returns null and the field stays
        // null.
        this.serviceInfo = root.findViewById(R.id.tv_service_info);
    }

    public static FollowUsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must set getRoot() as the
        // content view.
        return new FollowUsBinding(inflater.inflate(R.layout.activity_follow_us, null, false));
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
