package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zensatro.livestream.iptv.R

/**
 * The splash's stop dialog: a message (region not supported, or network error) and one button
 * that closes the app's page.
 */
class NotSupportDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): NotSupportDialog = NotSupportDialog()
    }

    private var message: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_not_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        showMessage()
        val ok = view.findViewById<View>(R.id.btn_not_support_ok)
        ok.setOnClickListener { activity?.finish() }
        ok.requestFocus()
    }

    fun setMessage(text: String) {
        message = text
        showMessage()
    }

    private fun showMessage() {
        view?.findViewById<TextView>(R.id.tv_not_support_message)?.text = message ?: ""
    }

    /** Shows the dialog unless it is already added, also after the activity saved its state. */
    fun showSafely(manager: FragmentManager, tag: String) {
        if (isAdded || manager.isDestroyed) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
