package shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zensatro.livestream.iptv.R
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo

/**
 * Offers a newer version: its name and notes, upgrade or later. Upgrade hands over to the
 * listener (which starts the download); later closes the dialog.
 */
class UpdateDialog : DialogFragment() {

    interface OnUpdateClickListener {
        fun onConfirm()

        fun onRetry()

        fun cancel()
    }

    private var updateInfo: UpdateInfo? = null
    private var listener: OnUpdateClickListener? = null

    fun setUpdateInfo(info: UpdateInfo?) {
        updateInfo = info
    }

    fun setOnUpdateClickListener(listener: OnUpdateClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_update_alert, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window takes the layout's 720dp width (the dialog theme's own is narrower).
        dialog?.window?.setLayout((720 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.updateVersion).text =
            getString(R.string.check_update_newest_version) + (updateInfo?.versionName ?: "")
        view.findViewById<TextView>(R.id.updateContent).text = updateInfo?.desc ?: ""
        val confirm = view.findViewById<Button>(R.id.confirmButton)
        confirm.setOnClickListener {
            confirm.text = getString(R.string.new_version_download)
            listener?.onConfirm()
        }
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.cancel()
        }
        confirm.requestFocus()
    }

    companion object {
        @JvmStatic
        fun newInstance(): UpdateDialog = UpdateDialog()
    }
}
