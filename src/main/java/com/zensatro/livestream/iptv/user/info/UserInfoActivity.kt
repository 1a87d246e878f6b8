/*
 * Personal-center screen showing login state, avatar and VIP status. initView binds the current
 * session and registers the activity as a VipStateListener with Analytics, and onDestroy
 * unregisters it. The login button opens the login flow when signed out, or toggles a reusable
 * logout dialog when signed in. Confirming the dialog runs a repository logout whose success
 * clears the session and closes the screen. Later VIP gains reported through the listener redo
 * only the VIP label, after a delay.
 */
package com.zensatro.livestream.iptv.user.info

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.Analytics
import app.ui.ImageLoader
import app.ui.LoginNavigator
import app.ui.LogoutDialog
import app.ui.SessionManager
import app.ui.SpUtils
import app.ui.UserInfoHolder
import app.ui.VipStateListener
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.visible
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityUserInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserInfoActivity : BaseKtActivity(R.layout.activity_user_info), VipStateListener {
    private val mBinding by activityViewBinding(ActivityUserInfoBinding::bind)
    private var mLogoutDialog: LogoutDialog? = null

    private fun onAvatarClick(view: View) {
        // Signed-in users get the logout dialog; everyone else is sent to the login flow with this
        // page's source labels.
        if (SessionManager.getInstance().isLogin) {
            showLogoutDialog()
            return
        }
        LoginNavigator.navigate("我的", "个人信息", this)
    }

    private fun onMemberGuideClick(view: View) {
        Analytics.trackPage("我的页面&我的会员引导")
    }

    private fun logout2() {
        ULiveTvDataRepository.getInstance().logout(object : DataCallback<Any?> {
            // Sets the local flag, empties the token before clearing the session, resets
            // analytics, then finishes; a failed logout leaves the session and screen as they are.
            override fun onSuccess(t: Any?) {
                SpUtils.put("has_self_build_success_recent", true)
                SessionManager.getInstance().token = ""
                SessionManager.getInstance().clear()
                Analytics.reset()
                finish()
            }

            override fun onFail(code: Int, msg: String?) {}
        })
    }

    private fun bindUserInfo() {
        if (SessionManager.getInstance().isLogin) {
            // A null email or avatar URL becomes an empty string, and an empty avatar falls back
            // to the bundled default image.
            mBinding.tvEmail.text = SessionManager.getInstance().email ?: ""

            val avatar = SessionManager.getInstance().avatarUrl ?: ""
            if (avatar.isEmpty()) {
                mBinding.ivAvatar.setImageResource(R.drawable.ic_head_empty_default)
            } else {
                ImageLoader.load(this, avatar, mBinding.ivAvatar)
            }
            mBinding.tvLogin.text = "退出登录"
        } else {
            mBinding.tvEmail.text = "登录后将同步多端观看记录"
            mBinding.ivAvatar.setImageResource(R.drawable.ic_default_head_normal)
            mBinding.tvLogin.text = "立即登录"
        }
        // Runs in both branches, so the VIP label is refreshed whatever the login state.
        refreshVipLabel()
    }

    /** 刷新 VIP 标签显示 */
    private fun refreshVipLabel() {
        mBinding.tvVipInfo.text = UserInfoHolder.getVipDesc()
        // This is the span between start and expire, not the time left from now, and a negative
        // span means expire precedes start.
        val remaining = Analytics.vipExpireTime() - Analytics.vipStartTime()
        if (remaining >= 0) {
            mBinding.ivAvatarLabel.visible(false)
            // A start time of zero keeps the current text color; for a span of 31,622,400,
            // dividing by 86400f gives 366, which exceeds 365, so the method returns before
            // recoloring.
            if (Analytics.vipStartTime() > 0) {
                if (remaining / 86400f > 365) {
                    return
                }
                mBinding.tvVipInfo.setTextColor(ContextCompat.getColor(this,R.color.white_60))
            }
        } else {
            // Negative span shows the avatar label and switches the VIP text to the fixed accent
            // color.
            mBinding.ivAvatarLabel.visible(true)
            mBinding.tvVipInfo.setTextColor(Color.parseColor("#FFBD8D"))
        }
    }

    override fun initView() {
        // The login text acts as the avatar action, while the member guide click only records a
        // page view.
        mBinding.tvLogin.setOnClickListener(::onAvatarClick)
        mBinding.tvMyMember.setOnClickListener(::onMemberGuideClick)
        bindUserInfo()
        Analytics.register(this)
    }

    private fun showLogoutDialog():Boolean {
        // A second click while the dialog is showing dismisses it instead of showing it again.
        if (mLogoutDialog != null && mLogoutDialog!!.isAdded) {
            mLogoutDialog!!.dismissAllowingStateLoss()
            return true
        }
        // The dialog and its callback are built once and reused on later shows; cancel does
        // nothing.
        if (mLogoutDialog == null) {
            mLogoutDialog = LogoutDialog.newInstance()
            mLogoutDialog?.setCallback(object : LogoutDialog.Callback {
                override fun onConfirm() {
                    logout2()
                }

                override fun cancel() {
                }

            })
        }
        mLogoutDialog?.showDialog(supportFragmentManager, "LogoutDialog")
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.unregister(this)
    }

    override fun onVipStateChanged(hasVip: Boolean) {
        // Only a change to VIP triggers a refresh. The coroutine is tied to lifecycleScope, so the
        // delayed refresh is dropped if the activity is destroyed first.
        if (!hasVip) return
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1500)
            refreshVipLabel()
        }
    }

    override fun getPageName(): String? {
        return "personal_center"
    }
}
