package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab and page fragments: runs initView(view) then initData() once the view exists,
 * takes focus and keys from the host, and reports to the host through a FragmentCallback.
 */
public class BaseFragment extends Fragment {
    private FragmentCallback fragmentCallback;
    /** The host activity, from onAttach. */
    protected Context context;

    public BaseFragment() {
        super();
    }

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    /** Focus arrives from the host moving in direction (View.FOCUS_*); true if taken. */
    public boolean onFocusComing(int direction) {
        return false;
    }

    /** A key the host offers first to the current fragment; true if handled. */
    public boolean onHandleKeyEvent(KeyEvent event) {
        return false;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        fragmentCallback = callback;
    }

    public FragmentCallback getFragmentCallback() {
        return fragmentCallback;
    }

    /** Tells the host that focus left this fragment. */
    public void onFocusLeave() {
        if (fragmentCallback != null) {
            fragmentCallback.onFocusLeave();
        }
    }
}
