/*
 * Switches between a login panel and an embedded CollectHomeFragment according to the session.
 * Each onResume checks login again: it adds the child fragment after login and removes it after
 * logout. Focus arriving from the main screen goes to whichever of the two is shown.
 */
package app.ui

import android.view.View
import com.zensatro.livestream.iptv.personal.R

/**
 * The main screen's tab 4: a signed-in user gets the collect pages (CollectHomeFragment), anyone
 * else a button to the login screen.
 */
class WatchlistFragment : ArgsFragment(R.layout.per_fragment_watchlist) {
    private var collectHome: CollectHomeFragment? = null
    private var loginButton: View? = null
    private var loginPanel: View? = null

    override fun initView(view: View) {
        loginPanel = view.findViewById(R.id.ll_watchlist_login)
        loginButton = view.findViewById(R.id.btn_watchlist_login)
        loginButton?.setOnClickListener {
            LoginNavigator.navigate("收藏", "watchlist", requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        showContent()
    }

    private fun showContent() {
        val login = SessionManager.getInstance().isLogin()
        loginPanel?.setVisible(!login)
        // The null check stops a resume while logged in from adding a second child. The callback
        // is set before the synchronous commit, so the child has it as soon as it is attached.
        if (login && collectHome == null) {
            collectHome = CollectHomeFragment().also {
                it.fragmentCallback = fragmentCallback
                childFragmentManager.beginTransaction().replace(R.id.fl_watchlist_container, it).commitNowAllowingStateLoss()
            }
        } else if (!login && collectHome != null) {
            childFragmentManager.beginTransaction().remove(collectHome!!).commitNowAllowingStateLoss()
            collectHome = null
        }
    }

    override fun onFocusComing(direction: Int): Boolean {
        collectHome?.let { return it.onFocusComing(direction) }
        // With no child fragment, focus goes to the login button; the result is false if initView
        // has not run yet.
        return loginButton?.requestFocus() ?: false
    }
}
