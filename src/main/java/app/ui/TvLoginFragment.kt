/*
 * Runs a TV email login flow by showing one child of the root layout at a time: email entry, a
 * password page for registered accounts, and a set-password page with an emailed code. After
 * checkMailExist, the activity-scoped LoginViewModel posts registered, which picks the next page.
 * The email and registered flag are kept in fields so later pages and callbacks read them. Each
 * show method returns early when the fragment is not visible, then hides every child before
 * showing its own.
 */
package app.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.UserFragmentTvLoginBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TvLoginFragment : BaseLayoutFragment(R.layout.user_fragment_tv_login) {
    private val viewModel by activityViewModels<LoginViewModel>()

    private val mBinding by viewBindingOf(UserFragmentTvLoginBinding::bind)

    private var hasRegistered = false
    private var email = ""
    private var emailFocusJob: Job? = null

    override fun initView(view: View) {
        showEmailView()
    }

    override fun observeViewModel() {
        // Registered accounts go to password entry, others to setting a password.
        viewModel.registered.observe(this) {
            hasRegistered = it
            if (it) {
                showPwdView()
            } else {
                showSetPwdView()
            }
        }
        // Both password pages receive the error, whichever one is showing.
        viewModel.loginError.observe(this) {
            mBinding.pwdView.onError(it)
            mBinding.setPwdView.onError(it)
        }
    }

    override fun onDestroyView() {
        if (isVisible) {
            mBinding.setPwdView.onDestroy()
        }
        super.onDestroyView()
    }

    private fun hideAllChildren() {
        // Cancels a pending email focus request so it cannot move focus while another page is
        // shown.
        emailFocusJob?.cancel()
        for (index in 0 until mBinding.root.childCount) {
            mBinding.root.getChildAt(index).setVisible(false)
        }
    }

    private fun showEmailView() {
        if (!isVisible) {
            return
        }
        hideAllChildren()
        mBinding.emailView.setVisible(true)
        mBinding.emailView.setDoneCallback {
            email = it
            viewModel.checkMailExist(email)
        }
        // Focus is requested after 400 ms and again each time the lifecycle returns to RESUMED,
        // until hideAllChildren cancels the job.
        emailFocusJob = lifecycleScope.launch {
            delay(400L)
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mBinding.emailView.requestFocus()
            }
        }
    }

    private fun showPwdView() {
        if (!isVisible) {
            return
        }
        hideAllChildren()
        mBinding.pwdView.setVisible(true)
        mBinding.pwdView.onPageSelected()
        mBinding.pwdView.setEmail(email)
        mBinding.pwdView.setBackCallback {
            showEmailView()
        }
        mBinding.pwdView.setForgetPwdCallback {
            showSetPwdView()
        }
        mBinding.pwdView.setLoginCallback {
            viewModel.login(email, it)
        }
    }

    private fun showSetPwdView() {
        if (!isVisible) {
            return
        }
        hideAllChildren()
        mBinding.setPwdView.setVisible(true)
        mBinding.setPwdView.onPageSelected()
        // Requests a code automatically only when isCodeBtnEnable is false.
        if (!mBinding.setPwdView.isCodeBtnEnable) {
            viewModel.getEmailCode(email)
        }
        mBinding.setPwdView.setEmail(email)
        mBinding.setPwdView.setHasRegister(hasRegistered)
        mBinding.setPwdView.setLoginCallback { pwd, code ->
            viewModel.loginWithMail(!hasRegistered, pwd, code, email)
        }
        mBinding.setPwdView.setResendCallback {
            viewModel.getEmailCode(email)
        }
        mBinding.setPwdView.setBackCallback {
            // Back returns to the password page for registered accounts, otherwise to email entry.
            if (hasRegistered) {
                showPwdView()
            } else {
                showEmailView()
            }
        }
    }
}
