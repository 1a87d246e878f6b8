package common;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.LinkedHashMap;
import java.util.Map;

/** Chooses an item's presenter by the item's class, as registered. */
public class TypePresenterRegistry extends PresenterSelector {
    private final Map<Class<?>, Presenter> presenters = new LinkedHashMap<>();

    public void register(Class<?> type, Presenter presenter) {
        presenters.put(type, presenter);
    }

    @Override
    public Presenter getPresenter(Object item) {
        return item == null ? null : presenters.get(item.getClass());
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.values().toArray(new Presenter[0]);
    }
}
