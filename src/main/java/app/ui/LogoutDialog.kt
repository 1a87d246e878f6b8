/*
 * A confirmation dialog fragment: the caller creates it with newInstance, sets the callback and,
 * if needed, message, then shows it. Each of the layout's two buttons dismisses the dialog first
 * and then reports confirm or cancel.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zensatro.livestream.iptv.user.R

/**
 * Asks before logging out, or with the caller's [message] before another step. The
 * callback hears the choice; the dialog closes either way.
 */
class LogoutDialog : DialogFragment() {

    interface Callback {
        fun onConfirm()

        fun cancel()
    }

    /**
     * Null means the buttons only close the dialog.
     */
    private var callback: Callback? = null
    /** Shown instead of the logout question when set. */
    var message: CharSequence? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_logout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The text is applied once, here, so message has to be set before the dialog's view is
        // created.
        message?.let { view.findViewById<TextView>(R.id.tv_logout_message).text = it }
        val confirm = view.findViewById<Button>(R.id.btn_logout_confirm)
        confirm.setOnClickListener {
            // Dismissed before the callback runs; the state-loss variant does not throw if the
            // activity has already saved its state.
            dismissAllowingStateLoss()
            callback?.onConfirm()
        }
        view.findViewById<Button>(R.id.btn_logout_cancel).setOnClickListener {
            dismissAllowingStateLoss()
            callback?.cancel()
        }
        // Focus starts on confirm, so the remote's OK key confirms by default.
        confirm.requestFocus()
    }

    companion object {
        @JvmStatic
        fun newInstance(): LogoutDialog = LogoutDialog()
    }
}
