/*
 * Fragment base that wires views for remote-style key navigation. bindClicks attaches the current
 * click listener and a key handler to a view, and the handler reports up and left presses through
 * keyNavigationListener. Once the view is created, observeData runs so subclasses can start
 * observing their data.
 */
package app.ui

import android.view.KeyEvent
import android.view.View

open class KeyNavigationView(layoutResId : Int) : BaseFragment(layoutResId) {
    var focusHandler: PersonalFocusPointHandler? = null
    var keyNavigationListener: Function3<Int, Int, View?, Unit>? = null
    var clickListener: View.OnClickListener? = null

    open fun onSetup() {}

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /** Subclasses observe their page data here, once the view exists. */
    open fun observeData() {}

    fun bindClicks(view: View?) {
        // The click listener is read once here, so replacing clickListener later does not reach
        // views already bound; a null view is skipped entirely.
        view?.setOnClickListener(clickListener)
        view?.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onKeyEvent(this, v, keyCode, event)
        }
    }

    companion object {
        // Up reports the pressed view, left reports none; right is only consumed.
        private fun onKeyEvent(
            keyNavigationView: KeyNavigationView,
            v: View?, keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-down counts; the matching key-up returns false, so each press triggers the
            // listener once.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return false
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                keyNavigationView.keyNavigationListener?.invoke(1232, 1, v)
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyNavigationView.keyNavigationListener?.invoke(1232, 0, null)
                return true
            }
            // Returning true consumes right presses, so the system does not move focus right from
            // this view.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true
            }
            return false
        }
    }
}
