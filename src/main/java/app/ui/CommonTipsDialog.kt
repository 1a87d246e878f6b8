/*
 * Texts and the listener go in through the setters before the dialog is shown and are copied into
 * the views in onCreateView, so setting them later does not change a visible dialog. Each button
 * dismisses first and then tells the listener.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R

/** A question with a confirm and a cancel button; the listener hears which was pressed. */
class CommonTipsDialog : BaseDialogFragment() {
    interface Listener {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        @JvmStatic
        fun create(): CommonTipsDialog = CommonTipsDialog()
    }

    /**
     * These are plain properties, not fragment arguments; they hold what the setters gave until
     * onCreateView reads them.
     */
    private var message: String? = null
    private var subMessage: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var listener: Listener? = null

    fun setMessage(message: String?) { this.message = message }
    fun setSubMessage(subMessage: String?) { this.subMessage = subMessage }
    fun setConfirmText(text: String?) { confirmText = text }
    fun setCancelText(text: String?) { cancelText = text }
    fun setListener(listener: Listener?) { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that the dialog is created with this theme.
        setStyle(STYLE_NORMAL, R.style.ExitFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_common_tips, container, false)
        view.findViewById<TextView>(R.id.tv_tips_message).text = message
        view.findViewById<TextView>(R.id.tv_tips_sub_message).text = subMessage
        val confirm = view.findViewById<TextView>(R.id.btn_tips_confirm)
        val cancel = view.findViewById<TextView>(R.id.btn_tips_cancel)
        confirm.text = confirmText
        cancel.text = cancelText
        // Only these two buttons call the listener, so closing with Back reaches neither onConfirm
        // nor onCancel.
        confirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        cancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        // Confirm starts with focus, so pressing OK right away confirms.
        confirm.requestFocus()
        return view
    }
}
