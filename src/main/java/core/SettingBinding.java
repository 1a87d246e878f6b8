/*
 * Inflates the settings screen and gives typed access to its decoder and scale grids. Every
 * binding hook does nothing, so the class only holds views.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.R;

/** Data binding of layout activity_setting (written by hand; the layout has no variables). */
public class SettingBinding extends ViewDataBinding {
    /**
     * Looked up by id in the constructor; it is null if the layout lacks the id, and the same
     * holds for scaleGrid.
     */
    public final TvVerticalGridView decoderGrid;
    public final TvVerticalGridView scaleGrid;

    protected SettingBinding(View root) {
        // Zero local fields means no observables are tracked, so onFieldChange always returns
        // false.
        super((Object) null, root, 0);
        this.decoderGrid = root.findViewById(R.id.decoder_grid);
        this.scaleGrid = root.findViewById(R.id.scale_grid);
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must set getRoot() as the
        // content view.
        return new SettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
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
