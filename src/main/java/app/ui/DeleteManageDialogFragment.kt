/*
 * Shows a full-screen confirmation dialog with a shield button and a delete button over a frozen
 * image of the activity behind it. The caller sets the shielded flag and the result callback
 * before the view is created. In onStart the screen is captured as the window background. The two
 * click handlers and the key listener all close through recycleAndDismiss, which frees that bitmap
 * first. The D-pad left and right keys move focus between the buttons, and the back key closes the
 * dialog without reporting a result.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.common.scale.ScaleButton
import com.zensatro.livestream.iptv.personal.R

class DeleteManageDialogFragment : BaseDialogFragment() {

    /**
     * Read only in onCreateView to pick the shield button's label, so it must be set before the
     * view is created.
     */
    private var shielded: Boolean = false
    /**
     * Receives false from the shield button and true from the delete button; closing with the back
     * key never calls it.
     */
    private var resultCallback: Function1<Boolean, Unit>? = null
    private var shieldButton: ScaleButton? = null
    private var deleteButton: ScaleButton? = null
    /**
     * Activity snapshot used as the window background; recycled just before dismissal, so nothing
     * may draw it afterwards.
     */
    private var background: Bitmap? = null

    fun setShielded(shielded: Boolean) {
        this.shielded = shielded
    }

    fun setResultCallback(callback: Function1<Boolean, Unit>?) {
        resultCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.per_self_build_manage_delete, null)
        // -1 for both sizes is MATCH_PARENT; inflating with a null parent drops the XML layout
        // params, so they are set here.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // Default cancelling is off, so the dialog closes only through the buttons or the back
        // handling in handleKey.
        isCancelable = false

        shieldButton = view.findViewById(R.id.btn_shield)
        deleteButton = view.findViewById(R.id.btn_del)
        // The label depends on shielded, which is why setShielded has to be called before this
        // line runs.
        shieldButton?.text = pickObject(shielded, getResString(R.string.open), getResString(R.string.shield))

        return view
    }

    override fun onStart() {
        super.onStart()
        // Captured on every start, once the activity has drawn, so the dialog appears over a still
        // image of the screen beneath it.
        background = captureActivityBitmap(activity)
        // Both are asserted non-null; the dialog and its window exist by the time a dialog
        // fragment reaches onStart.
        val window = dialog!!.window!!
        window.setBackgroundDrawable(BitmapDrawable(resources, background))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setKeyListener(view)
        // Focus is requested now and again after layout through post, so the shield button still
        // holds focus once the window is shown.
        shieldButton?.post {
            focusShieldButton()
        }
        shieldButton?.setOnClickListener {
            onCancelClick(it)
        }
        deleteButton?.setOnClickListener {
            onConfirmClick(it)
        }
        shieldButton?.requestFocus()
    }

    private fun focusShieldButton() {
        shieldButton?.requestFocus()
    }

    private fun onCancelClick(v: View) {
        resultCallback?.invoke(false)
        recycleAndDismiss()
    }

    private fun onConfirmClick(v: View) {
        resultCallback?.invoke(true)
        recycleAndDismiss()
    }

    /**
     * The isRecycled check stops a second close path from recycling the same bitmap again before
     * dismiss runs.
     */
    private fun recycleAndDismiss() {
        background?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        dismiss()
    }

    private fun setKeyListener(view: View) {
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener handleKey(dialog, keyCode, event)
        }
    }

    /**
     * Only ACTION_DOWN events are consumed. Right moves focus from shield to delete, and left
     * moves it from delete to shield. Back closes the dialog without calling resultCallback. Any
     * other key, and every ACTION_UP, returns false and gets default handling.
     */
    private fun handleKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && shieldButton?.isFocused == true) {
                deleteButton?.requestFocus()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && deleteButton?.isFocused == true) {
                shieldButton?.requestFocus()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                recycleAndDismiss()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * The style is applied before the dialog is built, so it takes effect on the window.
         */
        fun newInstance(): DeleteManageDialogFragment {
            return DeleteManageDialogFragment().apply {
                setStyle(STYLE_NORMAL, R.style.ExitFullScreenDialogTheme)
            }
        }
    }
}
