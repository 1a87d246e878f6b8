/*
 * Shows a notice screen with two buttons: retry opens the "user/login" route and closes this
 * screen, while the acknowledge button only closes it.
 */
package com.zensatro.livestream.iptv.common.global

import android.view.View
import app.ui.TokenOutState
import com.zensatro.livestream.iptv.common.R
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.view.ColorButton
import com.therouter.TheRouter

class TokenOutActivity : BaseKtActivity(R.layout.core_activity_global_remind) {
    private val retryLoginBtn by lazy { findViewById<ColorButton>(R.id.btn_retry_login) }
    private val knowBtn by lazy { findViewById<ColorButton>(R.id.btn_i_know) }

    override fun onDestroy() {
        // This runs in onDestroy rather than in the click handlers, so the flag is also reset when
        // the screen ends without a button press.
        TokenOutState.setShowing(false)
        super.onDestroy()
    }

    override fun initView() {
        retryLoginBtn.setOnClickListener { onRetryLoginClick(it) }
        knowBtn.setOnClickListener { onKnowClick(it) }
    }

    private fun onRetryLoginClick(v: View) {
        // Navigation starts before finish(), so this activity is still alive to launch it.
        TheRouter.build("user/login").navigation(this)
        finish()
    }

    private fun onKnowClick(v: View) {
        finish()
    }
}
