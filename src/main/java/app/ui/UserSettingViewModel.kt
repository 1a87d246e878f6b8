/*
 * Builds the general settings list and the account list as typed row items and publishes either
 * one through the same observable holder. Each load builds a new list in display order and posts
 * it whole. Row text, icons and routes are fixed. Subtitles and some values come from
 * SessionManager and UserInfoHolder at the moment of the call. The log-upload row is added only
 * when canReportLog allows it.
 */
package app.ui

import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingExchangeItem
import com.zensatro.livestream.iptv.user.bean.UserSettingItem
import com.zensatro.livestream.iptv.user.bean.UserSettingOnlyLineItem
import com.zensatro.livestream.iptv.user.bean.UserSettingTwoLineItem

public class UserSettingViewModel : BaseKViewModel() {
    /**
     * 二级菜单数据
     */
    private val itemsLiveData = ObservableData<ArrayList<UserSettingItem>>()

    /**
     * Both loaders publish to this one holder, so observers see whichever list was posted last.
     */
    fun getItems(): ObservableData<ArrayList<UserSettingItem>> {
        return itemsLiveData
    }

    /**
     * 加载二级菜单数据
     */
    public fun loadSettings(){
       // The order of the adds is the display order: version, auto-start, mobile, decode, network
       // check, optional log upload, contact.
       val array = ArrayList<UserSettingItem>()

        /**
         * 版本项
         */
        val context = AppContext.getContext()
        // For example, a version name of 2.3.1 gives "V2.3.1".
        val versionName = "V" + getVersionName(context)
        // Picks the subtitle: the upgrade-available text when true, the up-to-date text otherwise.
        var needUpgrade = SessionManager.getInstance().hasNewVersion()
        val versionItem = UserSettingTwoLineItem().apply {
            // This list uses types 1–4 and 6–8, and the account list uses 11–15, so the codes
            // never overlap between the two lists.
            type = 1
            name = versionName
            secondName = selectString(needUpgrade , "有可用升级", "已是最新版本啦")
            icon = R.drawable.ic_user_setting_upgrade
        }
        array.add(versionItem)

        /**
         * 开机自启动功能设置
         */
        val isStartPowerValues = SessionManager.getInstance().isAutoStartEnabled()
        val startPowerItem = UserSettingTwoLineItem().apply {
            type = 2
            name = "开机自启动"
            secondName = selectString(isStartPowerValues,  "开机自启动功能已打开", "开机自启动功能已关闭"  )
            icon = R.drawable.ic_user_setting_power_start
        }
        array.add(startPowerItem)

        /**
         * 手机功能
         */
       val mobileItem = UserSettingOnlyLineItem().apply {
            type = 3
            name = "手机版"
            icon = R.drawable.ic_user_setting_mobile_download
            routeUrl = "setting/mobileDownload"
        }
       array.add(mobileItem)

        /**
         * 解码方式设置
         */
        val videoDecodeItem = UserSettingOnlyLineItem().apply {
            type = 4
            name = "解码方式"
            icon = R.drawable.ic_user_setting_decode
            routeUrl = "setting/videoDecode"
        }
        array.add(videoDecodeItem)

        /**
         * 网络检测
         */
        val netCheckItem = UserSettingOnlyLineItem().apply {
            type = 6
            name = "网络检测"
            icon = R.drawable.ic_user_setting_network
            routeUrl = "setting/netCheck"
        }
        array.add(netCheckItem)

        /**
         * 日志上报
         */
        val userInfo = UserInfoHolder
        // The log-upload row appears only when canReportLog is true, and unlike the rows around
        // it, it has no routeUrl.
        if (userInfo.canReportLog()) {
            val fileUploadItem = UserSettingOnlyLineItem().apply {
                type = 7
                name = "日志上报"
                icon = R.drawable.ic_user_setting_report
            }
            array.add(fileUploadItem)
        }
        /**
         * 联系我们
         */
        val contactItem = UserSettingOnlyLineItem().apply {
            type = 8
            name = "联系我们"
            icon = R.drawable.ic_user_setting_contact
            routeUrl = "setting/contact"
        }
        array.add(contactItem)
        // A new list is built on every call rather than changing one that was already posted.
        itemsLiveData.postData(array)
    }

    /**
     * 加载账号权益二级菜单内容
     */
    public fun loadAccountSettings(){
        // The account list is built the same way and replaces whatever list the holder held
        // before.
        val array = ArrayList<UserSettingItem>()

        /**
         * 用户身份详情
         */
        val userInfo = UserInfoHolder
        val userDetailItem = UserSettingTwoLineItem().apply {
            type = 11
            // The name and status are read when this runs, so they show the values as they stood
            // at the time of the call.
            name = userInfo.getUserName()
            secondName = userInfo.getUserStatus()
            icon = R.drawable.ic_user_setting_login
        }
        array.add(userDetailItem)

        /**
         * 播放历史
         */
        val collectItem = UserSettingOnlyLineItem().apply {
            type = 12
            name = "播放历史"
            icon = R.drawable.ic_user_setting_collect
            routeUrl = "presenter/history"
            needLogin = true
        }
        array.add(collectItem)

        /**
         * 自建
         */
        val selfItem = UserSettingOnlyLineItem().apply {
            type = 13
            name = "我的自建"
            icon = R.drawable.ic_user_setting_selfbuild
            routeUrl = "presenter/selfbuild"
            needLogin = true
        }
        array.add(selfItem)

        /**
         * 积分兑换会员
         */
        val exchangeItem = UserSettingExchangeItem().apply {
            type = 14
            name = "积分兑换会员"
            icon = R.drawable.ic_user_setting_exchange
            routeUrl = "user/exchangevip"
            // This is the only account row with needLogin false; jfNum holds the points read when
            // the list is built.
            needLogin = false
            jfNum = userInfo.getPoints()
        }
        array.add(exchangeItem)

        /**
         * 激活码兑会员
         */
        val jhmItem = UserSettingOnlyLineItem().apply {
            type = 15
            name = "激活码兑会员"
            icon = R.drawable.ic_user_setting_jhm
            routeUrl = "setting/jhm"
            needLogin = true
        }
        array.add(jhmItem)
        // Posting replaces the general list if it was shown before, because both loaders share the
        // same holder.
        itemsLiveData.postData(array)
    }

}
