/*
 * Lets the user type a six-digit code on an on-screen keyboard and import a self-built live source
 * with it. Submitting the code first asks the view model whether it is already imported. If
 * importedLiveData reports true, a dialog asks the user to confirm a reset; if false, the import
 * runs at once. errorMessage then reports the outcome: null or empty means success. In both cases
 * the input is cleared and an import_page analytics event is tracked.
 */
package app.ui

import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerFragmentSelfBuildImportBinding
import kotlin.jvm.internal.Lambda

/**
 * 自建直播源导入
 */
class SelfBuildImportFragment : ViewModelFragment(R.layout.per_fragment_self_build_import) {

    private val mBinding: PerFragmentSelfBuildImportBinding by viewBindingOf(SelfBuildImportBindingFactory(), emptyViewBindingCallback())

    override fun initView(view: View) {
        // The keyboard has no text of its own: its delete, confirm and digit callbacks all act on
        // numberInputView.
        mBinding.keyboardView.deleteCallback = { mBinding.numberInputView.delete() }
        mBinding.keyboardView.sureCallback = { submitCode() }
        mBinding.keyboardView.inputCallback = {
            mBinding.numberInputView.setNum(it)
        }
        // Every text change is checked, so entering the sixth digit submits without a press of the
        // confirm key.
        mBinding.numberInputView.setTextChangeListener {
            onCodeChanged(it)
        }
    }

    override fun requestDefaultFocus(): Boolean {
        // Selects the first key before requesting focus, so D-pad navigation starts from a known
        // key.
        mBinding.keyboardView.setSelectedPosition(0)
        mBinding.keyboardView.requestFocus()
        return true
    }

    override fun observeViewModel() {
        viewModel
            .errorMessage
            .observe(this) {
                onImportResult(it)
            }

        viewModel
            .importedLiveData
            .observe(this) {
                onAddedChanged(it)
            }
    }

    /**
     * Receives the answer to the isImported request from submitCode. An existing code needs
     * confirmation before it is overwritten.
     */
    private fun onAddedChanged(added: Boolean) {
        if (added) {
            showResetDialog()
        } else {
            viewModel.importSelfBuild(mBinding.numberInputView.text)
        }
    }

    private fun onImportResult(message: String?) {
        // A null or empty message means the import succeeded.
        val isSuccess = message.isNullOrEmpty()
        mBinding.tvImportError.setVisible(!isSuccess)
        if (isSuccess) {
            // The result is reported before the input is cleared, so the tracked channel_id is the
            // code that was submitted.
            reportImportResult(true, mBinding.numberInputView.text)
            mBinding.numberInputView.clear()
            ToastUtils.show(getString(R.string.self_import_success_tips))
        } else {
            reportImportResult(false, mBinding.numberInputView.text)
            mBinding.numberInputView.clear()
            mBinding.tvImportError.text = message ?: getString(R.string.per_import_self_build_error)
            // The error text stays visible for 1000 ms and is then hidden.
            mBinding.tvImportError.postDelayed({
                hideImportError()
            }, 1000)
        }
    }

    private fun hideImportError() {
        mBinding.tvImportError.setVisible(false)
    }

    private fun onCodeChanged(input: String) {
        // Fires only at exactly six characters. A seventh character would not submit again.
        if (input.isNotEmpty() && input.length == 6) {
            submitCode()
        }
    }

    private fun submitCode() {
        val code = mBinding.numberInputView.text
        // A code shorter than six characters shows a toast and never reaches the view model.
        if (code.length < 6) {
            ToastUtils.show(getString(R.string.please_input_6code))
            return
        }
        // The answer arrives asynchronously through importedLiveData, which observeViewModel
        // routes to onAddedChanged.
        viewModel.isImported(code)
    }

    private fun showResetDialog() {
        CommonTipsDialog.create().apply {
            setMessage(getString2(R.string.sure_reset_self_build))
            setConfirmText(getString2(R.string.sure))
            setCancelText(getString2(R.string.cancel))
            setListener(object : CommonTipsDialog.Listener {
                override fun onCancel() {}

                // Confirming re-reads the code from the input, imports it and tracks an update
                // event. Cancelling does nothing, and the code stays in the input.
                override fun onConfirm() {
                    val code = mBinding.numberInputView.text
                    viewModel.importSelfBuild(code)
                    val params = ArrayMap<String, Any>()
                    params["result_type"] = "更新"
                    params["channel_id"] = code
                    Analytics.track("import_page", params)
                }
            })

        }.show(childFragmentManager, "CommonTipsDialog")
    }

    /**
     * Tracks an import_page event whose result_type is the Chinese label for success or failure
     * and whose channel_id is the submitted code.
     */
    private fun reportImportResult(sure: Boolean, code: String) {
        val params = ArrayMap<String, Any>()
        params["result_type"] = if (sure) "成功" else "失败"
        params["channel_id"] = code
        Analytics.track("import_page", params)
    }

    private class SelfBuildImportBindingFactory :
        Lambda<PerFragmentSelfBuildImportBinding>(1),
        Function1<Fragment, PerFragmentSelfBuildImportBinding> {
        override fun invoke(fragment: Fragment): PerFragmentSelfBuildImportBinding {
            return PerFragmentSelfBuildImportBinding.bind(fragment.requireView())
        }
    }

    companion object
}
