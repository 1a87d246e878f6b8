/*
 * Hosts two side tabs that swap a content fragment inside fl_content, and keeps analytics running
 * from initData until onDestroy. Focus drives the page: when a tab gains focus, the previously
 * focused tab is deselected and the new one is remembered. Its fragment is then shown while the
 * other is hidden in the same transaction. Pressing right on a tab hands focus to the current
 * fragment through onFocusComing and marks the remembered tab selected, so restoreFocus can later
 * send focus back to it. More than eight clicks on the setting tab turn on debug mode and close
 * the page.
 */
package com.zensatro.livestream.iptv.user.setting

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentTransaction
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityUserCenterBinding
import app.ui.BaseFragment
import app.ui.MineFragment
import app.ui.Analytics
import app.ui.UserInfoHolder
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.emptyViewBindingCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView

/**
 * 个人中心.
 */
class UserCenterActivity : BaseKtActivity(R.layout.activity_user_center) {

	private val mBinding by activityViewBinding(emptyViewBindingCallback()) { activity: ComponentActivity ->
		ActivityUserCenterBinding.bind(findRootView(activity))
	}

	private var mineFragment: MineFragment? = null
	private var settingFragment: MineFragment? = null
	/**
	 * Set by showMineFragment and showSettingFragment; it receives onFocusComing when right is
	 * pressed on a tab.
	 */
	private var currentFragment: BaseFragment? = null
	/**
	 * The tab that last gained focus. It stays selected while focus is inside the content, and
	 * restoreFocus returns to it.
	 */
	private var focusedView: View? = null
	/**
	 * Counts clicks on the setting tab for the whole life of the activity and is not reset here.
	 */
	private var clickCount = 0

	override fun initData() {
		Analytics.start()
		// Posted so the focus request runs after initData returns; the resulting focus change
		// shows the first fragment.
		mBinding.mineTab.post {
			focusMineTab()
		}
		mBinding.mineTab.setOnFocusChangeListener { v, hasFocus -> onMineTabFocusChange(v, hasFocus) }
		mBinding.settingTab.setOnFocusChangeListener { v, hasFocus  -> onSettingTabFocusChange(v, hasFocus)}
		mBinding.settingTab.setOnClickListener { onSettingTabClick(it) }
	}

	private fun onSettingTabClick(view: View) {
		clickCount++
		if (clickCount > 8) {
			UserInfoHolder.setDebugMode(true)
			this.finish()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		Analytics.stop()
	}

	@SuppressLint("RestrictedApi")
	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		// Only the key-down of right is consumed, and only while a tab holds focus. Other keys,
		// and right pressed inside the content, take the default path.
		if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !isDestroyed &&
			(mBinding.mineTab.isFocused || mBinding.settingTab.isFocused) ) {
			currentFragment?.onFocusComing(View.FOCUS_RIGHT)
			focusedView?.isSelected = true
			return true
		}
		return super.dispatchKeyEvent(event)
	}

	private fun onMineTabFocusChange(v: View, hasFocus: Boolean) {
		if (hasFocus) {
			focusedView?.isSelected = false
			focusedView = v
			showMineFragment()
		}
	}

	private fun onSettingTabFocusChange(v: View, hasFocus: Boolean) {
		if (hasFocus) {
			focusedView?.isSelected = false
			focusedView = v
			showSettingFragment()
		}
	}

	/**
	 * 焦点显示在 "我的"
	 */
	private fun focusMineTab() {
		mBinding.mineTab.requestFocus()
	}

	/**
	 * 恢复焦点.
	 */
	fun restoreFocus() {
		focusedView?.requestFocus()
	}

	/**
	 * 显示我的框架.
	 */
	private fun showMineFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
		// An attached fragment is reused. Otherwise a new instance is added under the tag
		// "MineFragment", which hideFragments uses to find it again.
		mineFragment?.let {
			if (it.isAdded) {
				transaction.show(it)
			} else {
				mineFragment = MineFragment()
				transaction.add(R.id.fl_content, mineFragment!!, "MineFragment")
			}
		} ?: run {
			mineFragment = MineFragment()
			transaction.add(R.id.fl_content, mineFragment!!, "MineFragment")
		}
		currentFragment = mineFragment
		// Allows the switch even after the activity state has been saved; a switch made then can
		// be lost on restore.
		transaction.commitAllowingStateLoss()
	}

	/**
	 * 显示系统设置框架.
	 */
	private fun showSettingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
		settingFragment?.let {
			if (it.isAdded) {
				transaction.show(it)
			} else {
				settingFragment = MineFragment()
				transaction.add(R.id.fl_content, settingFragment!!, "SettingFragment")
			}
		} ?: run {
			settingFragment = MineFragment()
			transaction.add(R.id.fl_content, settingFragment!!, "SettingFragment")
		}
		currentFragment = settingFragment
		transaction.commitAllowingStateLoss()
	}

	/**
	 * 隐藏Fragment.
	 */
	private fun hideFragments(transaction: FragmentTransaction) {
		// The fields are null after the activity is recreated. Looking up the tags recovers
		// fragments the manager restored, so they are hidden or shown instead of being added a
		// second time.
		mineFragment = mineFragment ?: supportFragmentManager.findFragmentByTag("MineFragment") as? MineFragment
		settingFragment = settingFragment ?: supportFragmentManager.findFragmentByTag("SettingFragment") as? MineFragment
		mineFragment?.let { transaction.hide(it) }
		settingFragment?.let { transaction.hide(it) }
	}

	companion object
}
