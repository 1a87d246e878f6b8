/*
 * Swaps two login fragments inside fl_login, driven by focus on two tabs. showTab reuses the
 * instances held in fields or recovers them by tag from the fragment manager, hides both, adds the
 * requested one on first use and shows it in one immediate commit. When the shared view model's
 * loginSuccess emits, the activity returns RESULT_OK and closes.
 */
package com.zensatro.livestream.iptv.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.ui.LoginViewModel
import app.ui.MobileLoginFragment
import app.ui.TvLoginFragment
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R

/**
 * Login screen (route user/login). Two tabs: email/password on the TV, or QR code / security
 * code on a phone. Both share one LoginViewModel; a login either way finishes with RESULT_OK.
 */
class LoginActivity : BaseKtActivity(R.layout.user_activity_login) {

    private val viewModel by viewModels<LoginViewModel>()
    private val tvTab by lazy { findViewById<TextView>(R.id.tab_tv_login) }
    private val mobileTab by lazy { findViewById<TextView>(R.id.tab_mobile_login) }
    /**
     * Stays null until the tab is first shown or its fragment is found by tag.
     */
    private var tvFragment: TvLoginFragment? = null
    private var mobileFragment: MobileLoginFragment? = null

    override fun initView() {
        tvTab.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showTab(true) }
        mobileTab.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showTab(false) }
        // The emitted value is ignored; any emission counts as a finished login.
        viewModel.loginSuccess.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The tab is shown once the window is attached (focus arrives then), so the fragments
        // see themselves visible when they set up their pages.
        tvTab.post { if (tvFragment == null) showTab(true); tvTab.requestFocus() }
    }

    private fun showTab(tv: Boolean) {
        // The selected state drives each tab's highlight, and exactly one tab is selected.
        tvTab.isSelected = tv
        mobileTab.isSelected = !tv
        val transaction = supportFragmentManager.beginTransaction()
        // Looking up by tag avoids adding a second copy when the fragment manager restored the
        // fragments after the activity was re-created.
        tvFragment = tvFragment ?: supportFragmentManager.findFragmentByTag("TvLoginFragment") as? TvLoginFragment
        mobileFragment = mobileFragment ?: supportFragmentManager.findFragmentByTag("MobileLoginFragment") as? MobileLoginFragment
        // Hiding both fragments before showing one leaves exactly one visible, whichever was shown
        // before.
        tvFragment?.let { transaction.hide(it) }
        mobileFragment?.let { transaction.hide(it) }
        val shown: Fragment = if (tv) {
            tvFragment ?: TvLoginFragment().also {
                tvFragment = it
                transaction.add(R.id.fl_login, it, "TvLoginFragment")
            }
        } else {
            mobileFragment ?: MobileLoginFragment().also {
                mobileFragment = it
                transaction.add(R.id.fl_login, it, "MobileLoginFragment")
            }
        }
        transaction.show(shown)
        // The commit runs synchronously, so the fragment fields and the fragment manager agree
        // before the next focus change. It also runs after the state is saved, where commitNow
        // would throw.
        transaction.commitNowAllowingStateLoss()
    }

    override fun getPageName(): String {
        return "login"
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
