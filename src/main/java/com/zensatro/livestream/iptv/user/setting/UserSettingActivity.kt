/*
 * Runs the personal-center screen: a five-column grid of setting entries routed by item type, a
 * login/logout button, a VIP status line and an in-app update flow. initView fetches update info
 * in the background into updateInfo, which the update entry later reads. showUpdateDialog creates
 * the UpdateHandler and UpdateDownloader. The dialog's buttons call startUpdateDownload, and
 * handler message 3 calls installUpdate, which may go through the unknown-sources settings screen
 * and onActivityResult before installing. Login state comes from SessionManager and is refreshed
 * by a sticky LoginStatusChangeEvent while the screen is started. VIP state comes from VipManager,
 * registered in initView and unregistered in onDestroy.
 */
package com.zensatro.livestream.iptv.user.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.ArrayMap
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingItemData
import com.zensatro.livestream.iptv.user.databinding.UserActivitySettingBinding
import com.zensatro.livestream.iptv.user.login.LoginActivity
import com.zensatro.livestream.iptv.user.mobile.MobileGuideActivity
import java.lang.ref.WeakReference
import kotlin.math.ceil
import shared.ActivityRouter
import androidx.core.content.ContextCompat as ContextHelper
import core.DateFormatUtil as DateFormatter
import app.ui.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import app.ui.LogUtil
import app.ui.SpUtils
import app.ui.Analytics
import app.ui.ToastUtils
import app.ui.SessionManager
import app.ui.RecyclerAdapterWrapper as GridBridgeAdapter
import app.ui.ImageLoader
import app.ui.ItemListAdapter
import app.ui.LogoutDialog
import app.ui.LogReport
import androidx.core.app.ActivityCompat as PermissionHelper
import support.ScaleAdapter as ScaleHelper
import shared.UpdateDialog
import shared.UpdateDownloader
import shared.UserSettingItemProvider
import app.ui.ViewUtils
import app.ui.VipManager
import app.ui.VipStateListener

class UserSettingActivity : BaseKtActivity(R.layout.user_activity_setting), VipStateListener {
    private var updateDialog: UpdateDialog? = null
    private var downloader: UpdateDownloader? = null
    private var handler: UpdateHandler? = null
    private var updateInfo: UpdateInfo? = null
    private var logoutDialog : LogoutDialog? = null
    companion object {
        /**
         * Starts the screen with request code 54321, so the calling activity can match the result
         * in its own onActivityResult.
         */
        fun start(context: Activity, hasUpdate: Boolean) {
            val intent = Intent(context, UserSettingActivity::class.java)
            intent.putExtra("hasUpdate", hasUpdate)
            context.startActivityForResult(intent, 54321)
        }
    }
    private var adapter: ItemListAdapter? = null
    /**
     * Matched in onActivityResult when the user comes back from the unknown-app-sources settings
     * screen opened by installUpdate.
     */
    private val installRequestCode: Int = 55555
    /**
     * Matched in onRequestPermissionsResult so that only the storage request from
     * startUpdateDownload resumes the download.
     */
    private val permissionRequestCode: Int = 1
    private val binding by viewBinding(UserActivitySettingBinding::bind)

    override fun getPageName(): String {
        return "personal_center"
    }

    override fun initView() {
        // Posted so that focus is requested after the view is attached and laid out, when the
        // button can take focus.
        binding.btnLogin.post {
            binding.btnLogin.requestFocus()
        }
        val provider = UserSettingItemProvider()
        // Routes each grid click by item type; every click with a UserSettingItemData is tracked
        // first, even for types with no action.
        provider.setOnItemClickListener { view, data ->
            val userSettingBean = data as? UserSettingItemData
            userSettingBean?.let {
                trackBonClick(it.name)
                //BON点击埋点

                when (it.type) {
                    // Type 0 needs a logged-in session; without one the user is sent to login
                    // instead of the target screen.
                    0 -> {
                        if (SessionManager.getInstance().isLogin()) {
                            ActivityRouter.instance.open(this@UserSettingActivity, "com.zensatro.livestream.iptv.personal.selfbuilt.SelfBuiltLiveActivity")
                        } else {
                            LoginActivity.start(this@UserSettingActivity)
                        }
                    }
                    3 -> {
                        ActivityRouter.instance.open(this@UserSettingActivity, "com.zensatro.livestream.iptv.activity.NetworkActivity")
                    }
                    2 -> {
                        startActivity(Intent(this@UserSettingActivity, MobileGuideActivity::class.java))
                    }
                    5 -> {
                        ActivityRouter.instance.open(this@UserSettingActivity, "com.zensatro.livestream.iptv.activity.AboutActivity")
                    }
                    4 -> {
                        // If updateInfo is still null (checkUpdate has not answered) or its
                        // appPath is empty, the labelled return is skipped and the toast is shown
                        // instead of the dialog.
                        updateInfo?.let { updateInfo ->
                            if (!updateInfo.appPath.isNullOrEmpty()) {
                                showUpdateDialog()
                                return@setOnItemClickListener
                            }
                        }
                        ToastUtils.show("已是最新版本啦")
                    }
                    6 -> {
                        LogReport.startCollect()
                    }
                    else -> {}
                }
            }
        }
        adapter = ItemListAdapter(provider)
        // Both spacings are 32 units passed through ScaleHelper, so the gap follows the screen
        // scale used by the rest of the layout.
        binding.gridSetting.setNumColumns(5)
        binding.gridSetting.setHorizontalSpacing(
            ScaleHelper.getInstance().scaleWidth(32)
        )
        binding.gridSetting.setVerticalSpacing(
            ScaleHelper.getInstance().scaleHeight(32)
        )
        binding.gridSetting.setAdapter(GridBridgeAdapter(adapter))
        adapter?.setItems(provider.getItems(), null)

        // When the reported index i is 1, focus goes back to the login button; the lambda returns
        // true in every case.
        binding.gridSetting.setOverstepBorderListener { view, item, i ->
            if (i==1)
            {
                binding.btnLogin.post {
                    binding.btnLogin.requestFocus()
                }
            }
            true
        }
        // One button serves both actions: it asks to log out when logged in and opens login
        // otherwise.
        binding.btnLogin.setOnClickListener {
            if (SessionManager.getInstance().isLogin()) {
                showLogoutDialog()
            } else {
                LoginActivity.start(this)
            }

        }
        binding.btnOpenVip.setOnClickListener {
            VipManager.openVipPage("我的页面&我的会员引导")
        }

        // The update check is asynchronous; updateInfo stays null until its callback runs.
        checkUpdate()

        // VIP info is refreshed and the current status drawn before registering, so
        // onVipStateChanged only handles later changes.
        val companion = VipManager
        companion.refreshVipInfo()
        //刷新会员信息
        refreshUserInfo()
        companion.register(this)
    }

    /**
     * Sends the item name as "bon_name" with the "mypage_bonclick" event; a null name is put into
     * the map unchanged.
     */
    private fun trackBonClick(name : String?) {
        val arrayMap: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        arrayMap.put("bon_name", name)
        Analytics.onEvent("mypage_bonclick", arrayMap)
    }

    /**
     * Null nickname or avatar becomes an empty string; an empty avatar uses a bundled drawable
     * instead of loading a URL. Every path ends by redrawing the VIP line.
     */
    fun refreshUserInfo() {
        if (SessionManager.getInstance().isLogin()) {
            binding.tvNickname.text = SessionManager.getInstance().getNickname() ?: ""
            val avatar = (SessionManager.getInstance().getAvatar() ?: "")
            if (avatar.isEmpty()) {
                binding.ivAvatar.setImageResource(R.drawable.ic_head_empty_default)
            } else {
                ImageLoader.load(this, avatar, binding.ivAvatar)
            }
            binding.btnLogin.text = "退出登录"
        } else {
            binding.tvNickname.text = "登录后将同步多端观看记录"
            binding.ivAvatar.setImageResource(R.drawable.ic_default_head_normal)
            binding.btnLogin.text = "立即登录"

        }
        refreshVipStatus()
    }

    fun refreshVipStatus() {
        val vipManager = VipManager
        // leftTime is current minus expiry, and the code divides by 86400 and multiplies by 1000
        // for dates, so it treats both as seconds. Zero or positive means expired or never bought;
        // negative means time remains.
        when (val leftTime = vipManager.getCurrentTime() - vipManager.getExpireTime()) {
            in 0..Long.MAX_VALUE -> {

                ViewUtils.setVisible(binding.ivAvatarLabel, false)
                binding.tvVipStatus.text = "立即开通VIP，解锁全部会员权益"
                binding.tvVipStatus.setTextColor(ContextHelper.getColor(this, R.color.white_60))
                // An expiry of 0 keeps the plain open-VIP prompt. For a real expiry, leftTime
                // 90000 gives 1.04 days, which becomes 2 after ceil. Anything over 365 days
                // returns early and also keeps the prompt.
                if (vipManager.getExpireTime() > 0) {
                    var day = leftTime * 1.0f / 86400
                    day = day.coerceAtLeast(1f)
                    if (day > 365) {
                        return
                    }
                    binding.tvVipStatus.text =
                            "您的VIP权益已过期${ceil(day).toInt()}天，续费尊享会员体验"
                    binding.tvVipStatus.setTextColor(ContextHelper.getColor(this, R.color.white_60))
                }
            }
            in Long.MIN_VALUE until 0 -> {
                // While time remains, the avatar label is shown and the text is drawn in a gold
                // colour.
                ViewUtils.setVisible(binding.ivAvatarLabel, true)
                binding.tvVipStatus.setTextColor(Color.parseColor("#FFBD8D"))
                // 剩下三天以上
                if (-leftTime > 3 * 86400) {
                    // More than 3 × 86400 = 259200 seconds left shows the expiry date. The value
                    // is converted to milliseconds for the formatter.
                    binding.tvVipStatus.text =
                        "您的VIP权益至${DateFormatter.format("yyyy-MM-dd", vipManager.getExpireTime() * 1000)}到期"
                } else {
                    // Within three days a count is shown instead. 100000 seconds left gives 1.16
                    // days, which becomes 2; anything under one day is raised to 1.
                    var day = (-leftTime) * 1.0f / 86400
                    day = day.coerceAtLeast(1f)
                    binding.tvVipStatus.text =
                        "您的VIP权益还有${ceil(day).toInt()}天到期，续费会员超低价"
                }


            }
        }
    }

    private fun checkUpdate() {
        // On success a null info is stored as is, and hasUpdate becomes true only for a non-empty
        // appPath. On failure an empty UpdateInfo is stored, so the update entry shows the
        // up-to-date toast, and hasUpdate is left unchanged.
        ULiveTvDataRepository.getInstance().update(object : DataCallback<UpdateInfo> {
            override fun onSuccess(info: UpdateInfo?) {
                LogUtil.debug("update info:$info")
                updateInfo = info
                SessionManager.getInstance().hasUpdate = !info?.appPath.isNullOrEmpty()
            }

            override fun onFail(code: Int, message: String) {
                updateInfo = UpdateInfo()
            }

        })
    }

    /**
     * Depends on showUpdateDialog having created downloader. Without both storage permissions it
     * only asks for them, and the download resumes in onRequestPermissionsResult.
     */
    fun startUpdateDownload() {
        if (!hasPermissions(mStoragePermissions)) {
            LogUtil.log("UserSetting2Activity", "没有权限")
            PermissionHelper.requestPermissions(this, mStoragePermissions, permissionRequestCode)
        } else {
            downloader?.start()
        }
    }

    /**
     * Holds the activity weakly so queued download messages do not keep it alive; messages
     * arriving after it is collected are dropped. Only what 3 acts; the other codes are logged.
     */
    class UpdateHandler(upgradeInfoActivity: UserSettingActivity) :
        Handler() {
        private val activityRef: WeakReference<UserSettingActivity>

        init {
            activityRef = WeakReference(upgradeInfoActivity)
        }

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get() ?: return
            when (msg.what) {
                2 -> {
                    LogUtil.log("UserSetting2Activity", "" + msg.arg1)
                }
                4 -> {
                    LogUtil.log("UserSetting2Activity", "下载失败")
                }
                3 -> {
                    activity.installUpdate()
                }
                1 -> {
                    LogUtil.log("UserSetting2Activity", "开始下载")
                }
                5 -> {
                    LogUtil.log("UserSetting2Activity", "没有可用空间")
                }
                11 -> {
                    LogUtil.log("UserSetting2Activity", "安装文件无效，升级失败")
                }
                20 -> {
                    LogUtil.log("UserSetting2Activity", "下载失败")

                }
                else -> {}
            }
        }
    }

    /**
     * On API 26+, when this app may not request installs and a settings screen for that exists, it
     * opens that screen and waits for onActivityResult. In every other case it installs at once,
     * finishes and ends the process.
     */
    fun installUpdate() {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                val allow = packageManager.canRequestPackageInstalls()
                if (!allow) {
                    val intentlist = packageManager
                        .queryIntentActivities(
                            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES),
                            0
                        );
                    // Checking for a matching activity first avoids ActivityNotFoundException from
                    // startActivityForResult on devices without that settings screen.
                    if (intentlist.isNotEmpty()) {
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:$packageName")
                            ),
                            installRequestCode
                        );
                    } else {
                        downloader?.install()
                        finish()
                        System.exit(0);
                    }

                } else {
                    downloader?.install()
                    finish()
                    System.exit(0);
                }
            } else {
                downloader?.install()
                finish()
                System.exit(0);
            }
        } catch (e: Exception) {

        }
    }

    private val mStoragePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * A null or empty array counts as granted. Otherwise the results are ANDed, so one denied
     * permission makes the result false.
     */
    fun hasPermissions(ps: Array<String>?): Boolean {
        if (ps == null || ps.isEmpty()) return true
        var hasPermission = true
        for (p in ps) {
            hasPermission = hasPermission and (ContextHelper.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED)
        }
        return hasPermission
    }

    /**
     * Works as a toggle: if the dialog is already added it is dismissed and true is returned.
     * Otherwise the dialog is created once, reused on later calls, shown, and false is returned.
     */
    fun showLogoutDialog() : Boolean {
        if (logoutDialog?.isAdded == true) {
            logoutDialog?.dismissAllowingStateLoss()
            return true
        }
        if (logoutDialog == null) {

            logoutDialog = LogoutDialog.newInstance()
            logoutDialog?.setCallback(object : LogoutDialog.Callback {
                override fun onConfirm() {
                    logout2()
                }

                override fun cancel() {
                }
            })
        }
        logoutDialog?.showDialog(supportFragmentManager, "LogoutDialog")
        return false
    }

    /**
     * Only a successful logout clears the session and VIP data, sets the preference flag and
     * redraws the header; a failure leaves everything unchanged.
     */
    fun logout2() {
        ULiveTvDataRepository.getInstance().logout(object : DataCallback<Any?> {
            override fun onFail(code: Int, message: String) {

            }

            override fun onSuccess(o: Any?) {
                SpUtils.put("has_self_build_success_recent", true)
                SessionManager.getInstance().setUserInfo("")
                SessionManager.getInstance().clear()
                val vipManager = VipManager
                vipManager.clear()
                refreshUserInfo()
            }

        })
    }

    /**
     * Only a true state triggers a redraw, delayed by 1500 ms and posted on the VIP button.
     */
    override fun onVipStateChanged(b: Boolean) {
        if (!b) return
        binding.btnOpenVip.postDelayed({
            refreshVipStatus()
        }, 1500)

    }

    /**
     * A new handler and downloader replace the old ones on every call, even the one that only
     * dismisses. The dialog keeps the updateInfo from when it was first created, and its click
     * listener is set again after each show.
     */
    fun showUpdateDialog(): Boolean {
        if (isFinishing) {
            return false
        }
        handler = UpdateHandler(this)
        downloader = UpdateDownloader(this, updateInfo, handler)
        if (updateDialog?.isAdded() == true) {
            updateDialog?.dismissAllowingStateLoss()
            return true
        }
        if (updateDialog == null) {
            updateDialog = UpdateDialog.newInstance()
            updateDialog?.setUpdateInfo(updateInfo)
        }
        updateDialog?.show(supportFragmentManager, "updateDialog")
        updateDialog?.setOnUpdateClickListener(object : UpdateDialog.OnUpdateClickListener {
            override fun onConfirm() {
                startUpdateDownload()
            }

            override fun onRetry() {
                startUpdateDownload()
            }

            override fun cancel() {
            }

        })
        return false
    }

    /**
     * The download starts only when this request's code matches and both storage permissions are
     * now granted; a denial leaves the dialog with nothing started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode && hasPermissions(mStoragePermissions)) {
            downloader?.start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        LogUtil.log("UserSetting2Activity", "requestCode:" + requestCode + "resultCode:" + resultCode)
        // Installs when returning from the settings screen whatever the result code. The
        // downloader re-checks the permission itself, if at all.
        if (requestCode == installRequestCode) {
            if (downloader != null) {
                downloader?.install()
                finish()
                System.exit(0)
            }
        }
    }

    /**
     * Unregisters this listener and pushes the current state back through VipManager after
     * leaving.
     */
    override fun onDestroy() {
        super.onDestroy()
        val companion = VipManager
        companion.unregister(this)
        companion.updateState(companion.getState())
    }
    /**
     * Sticky delivery passes a login change posted while the screen was stopped on the next
     * register. Removing the event prevents a second delivery on a later onStart.
     */
    @Subscribe(sticky = true)
    fun onMessageEvent(event: LoginStatusChangeEvent) {
        EventBusHelper.removeStickyEvent(LoginStatusChangeEvent::class.java)
        refreshUserInfo()
    }

    /**
     * Events are received only between onStart and onStop; the sticky subscription covers changes
     * made in between, such as returning from LoginActivity.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

}
