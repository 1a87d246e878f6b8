package app.ui;

/** What a tab fragment tells its host; each method does nothing unless overridden. */
public interface FragmentCallback {
    /** The user pressed towards the menu: the host shows and focuses it. */
    default void onShowMenu() {
    }

    /** The fragment asks the host to switch to the given tab position. */
    default void onSwitchTab(int position) {
    }

    default void onFragmentEvent(int param) {
    }

    /** Focus left the fragment's content. */
    default void onFocusLeave() {
    }
}
