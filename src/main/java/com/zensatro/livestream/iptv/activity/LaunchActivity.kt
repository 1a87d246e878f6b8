/*
 * Gates entry to MainActivity behind a region check and four startup tasks. onCreate calls
 * checkIpLocation. A blocked or null region result shows the not-supported dialog; otherwise it
 * starts a polling coroutine and then launches the channel load, live plugin start, EpManager init
 * and home data load. The tasks lower the shared pendingCount from 4 through countDown, and the
 * poll enters main through checkLoginAndEnter once the count reaches zero. If zero is not reached
 * within about 30 seconds, or the poll throws, the network error dialog is shown instead.
 */
package com.zensatro.livestream.iptv.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ui.Analytics
import app.ui.AppContext
import util.ChannelManager
import app.ui.CityResultHandler
import app.ui.DeviceFingerprint
import app.ui.EpManager
import app.ui.IpLocator
import app.ui.LogUtil
import app.ui.NotSupportDialog
import app.ui.PageDataCache
import app.ui.PluginParams
import app.ui.RouterServiceProxy
import app.ui.SessionManager
import app.ui.ThreadPoolManager
import app.ui.UiHandler
import app.ui.VpnChecker
import com.evvidor.newtv.liveplugin.HelperAgent
import com.dianshijia.player.R
import com.zensatro.livestream.iptv.common.base.BaseActivity
import com.zensatro.livestream.iptv.common.bean.IpEnableBean
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel
import com.zensatro.livestream.iptv.common.model.bean.TabData
import com.zensatro.livestream.iptv.common.model.bean.UserInfo
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class LaunchActivity: BaseActivity() {

    companion object {

        /**
         * Runs on a ThreadPoolManager thread via initEpAsync. The token is "uuid=" plus a fresh
         * random UUID, so it differs on every launch, and the result arrives through
         * onEpInitResult.
         */
        private fun initEpManager(activity: LaunchActivity) {
            RouterServiceProxy.prepare()
            val uuid = UUID.randomUUID().toString()
            val token = String.format("uuid=%s", uuid)
            EpManager.getInstance().init(token) { result ->
                onEpInitResult(activity, result)
            }
        }

        /**
         * Only result 100 counts down. Any other code is just logged, so pendingCount stays above
         * zero and the poll in checkCanGoMain ends in its 30 second timeout.
         */
        private fun onEpInitResult(activity: LaunchActivity, result: Int) {
            // 100 表示初始化成功
            if (result == 100) {
                LogUtil.info("EpManager init success")
                activity.countDown("sceUpdate")
            } else {
                LogUtil.info("EpManager error code:$result")
            }
        }

        /**
         * Sets only the message of the errorDialog that showErrorDialog created; it runs 200 ms
         * after the dialog is shown, and the !! throws if errorDialog is still null.
         */
        private fun showNetworkErrorDialog(activity: LaunchActivity) {
            activity.errorDialog!!.setMessage(activity.getString(R.string.exception_network))
        }

        /**
         * Same as showNetworkErrorDialog but with the not_support text, used when the region check
         * refuses entry.
         */
        private fun showNotSupportDialog(activity: LaunchActivity) {
            activity.errorDialog!!.setMessage(activity.getString(R.string.not_support))
        }
    }

    /**
     * Time spent polling in checkCanGoMain, raised by 500 on each pass of the loop.
     */
    private var waitedMillis = 0
    /**
     * Holds the polling coroutine so the loop can cancel itself once it enters main or times out.
     */
    private var checkJob: Job?= null
    // 进入主页前待完成的任务数：频道、直播插件、EpManager、首页数据
    private var pendingCount = 4
    /**
     * Created lazily by showErrorDialog and then reused, so a later call can find it already added
     * and dismiss it.
     */
    private var errorDialog: NotSupportDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch)
        //初始化用户信息
        SessionManager.init(this);
        DeviceFingerprint.init(AppContext.getContext())
        // The startup tasks and the poll all wait on the result of this region check.
        checkIpLocation();
    }

    /**
     * Runs on every resume, so the city lookup repeats each time the activity returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        //定位城市
        IpLocator.requestCity("https://api.tvapp.example/mobile/ipinfo/city", this.baseContext, CityResultHandler.getInstance())
    }

    /**
     * Reports on each start whether a VPN is active, with model and brand joined by an underscore;
     * for example, model M1 and brand B give info M1_B.
     */
    override fun onStart() {
        super.onStart()
        val map = HashMap<String,String>()
        val model = android.os.Build.MODEL// 手机型号
        val brand = android.os.Build.BRAND// 手机品牌
        val info = "${model}_${brand}"
        map.put("info", info)
        val vpnConnected = VpnChecker.isVpnActive(this.baseContext)
        map.put("vpntype", if (vpnConnected) "yes" else "no")
        Analytics.onEvent("connect_byvpn", map)
    }

    /**
     * Counts down on every path (success, empty data, no usable groups or failure), so a channel
     * problem alone does not block entry.
     */
    private fun loadChannels() {
        // 频道列表
        ULiveTvDataRepository.getInstance().newChannels(object : DataCallback<List<NewLiveChannel>> {
            override fun onSuccess(channelData: List<NewLiveChannel>?) {
                if (channelData.isNullOrEmpty()) {
                    countDown("channel data.isNullOrEmpty()")
                    return
                }
                val liveChannels = ArrayList<NewLiveChannel>()
                // Keeps only groups with at least one channel; for groups A with 3 channels and B
                // with none, only A reaches ChannelManager.
                channelData.forEach {
                    val channels = it.channels
                    val flag = !channels.isNullOrEmpty()
                    if (flag) {
                        liveChannels.add(it)
                    }
                }
                if (liveChannels.isEmpty()) {
                    countDown("channel newData.isEmpty()")
                    return
                }
                ChannelManager.getInstance().setChannels(liveChannels)
                countDown("channel success")
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                Log.w("channelUpdate","onFail: ${errMsg}")
                val map = HashMap<String,String?>()
                map.put("errMsg", errMsg)
                Analytics.onEvent("live_update", map)
                countDown("channel onFail")
            }

        })
    }

    /**
     * After a 500 ms start delay the loop checks pendingCount every 500 ms. waitedMillis first
     * exceeds 30000 on the 61st pass, at 30500, which triggers the timeout. The exception handler
     * turns any throw inside the loop into canNotGoMain.
     */
    private fun checkCanGoMain() {
        //网络验证通过开始检测直播插件等启动, 检测过程最多30秒钟
        val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler,this)
        checkJob = lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            delay(500)
            while (true) {
                LogUtil.error("joker curSuccessActive=${pendingCount}")
                val canEnter = (pendingCount == 0)
                if (canEnter) {
                    checkLoginAndEnter("splash")
                    // cancel takes effect only at the next suspension point, so the lines below
                    // still run once on this pass before delay throws.
                    checkJob?.cancel()
                }
                waitedMillis += 500
                if (waitedMillis > 30 * 1000) {
                    //结束检测
                    LogUtil.error("joker checkCanGoMain timeout")
                    canNotGoMain()
                    checkJob?.cancel()
                }
                delay(500)
            }
        }
    }

    /**
     * Launches on the main thread so it can be called from CoroutineErrorHandler as well as from
     * the activity; it shows the network error variant of the dialog.
     */
    fun canNotGoMain() {
        lifecycleScope.launch(Dispatchers.Main) {
            showErrorDialog(true)
        }
    }

    private fun checkIpLocation() {
        ULiveTvDataRepository.getInstance().checkDisable(object :DataCallback<IpEnableBean>{
            override fun onSuccess(data: IpEnableBean?) {
                // A null result is treated like a blocked region: the not-support dialog appears,
                // no startup task runs and the poll never starts.
                if(data == null || data.isChina()){
                    showErrorDialog(false)
                    val map = HashMap<String, String>()
                    map.put("state", "限制")
                    Analytics.onEvent("ev_iplocation", map)
                } else {
                    //其他地区，同步位置数据
                    SessionManager.getInstance().setMalaysia(data.isMalaysia())
                    // The poll starts before the tasks so it is already running when they count
                    // down; startLivePlugin counts down synchronously during this call.
                    checkCanGoMain()
                    loadChannels()
                    startLivePlugin()
                    initEpAsync()
                    loadHomeData()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                // true selects the network error message.
                showErrorDialog(true)
                //错误日志
                try {
                    val map = HashMap<String, String>()
                    map.put("state", "失败")
                    // Messages longer than 60 characters are cut to their first 60. A null errMsg
                    // throws at !!, the catch swallows it, and no event is sent.
                    val errMsgNew = if(errMsg!!.length > 60)errMsg.substring(0, 60) else errMsg
                    map.put("errMsg", errMsgNew!!)
                    Analytics.onEvent("ev_iplocation", map)
                } catch (e: Exception){

                }
            }

        })
    }

    /**
     * Each startup task calls this when it is done; the from tag is only logged.
     */
    fun countDown(from: String) {
        LogUtil.debug("joker countDownLatch from=${from}")
        pendingCount--
    }

    private fun enterMain(from: String){
        val map = HashMap<String, String>(); map.put("state", "进入"); Analytics.onEvent(
            "ev_iplocation", map)
        // finish below removes this screen, so back from MainActivity does not return to the
        // launch screen.
        val intent = Intent(mContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(MainActivity.fromKey, from)
        startActivity(intent)
        finish()
    }

    /**
     * Counts down as soon as startUp and initParams return, without waiting for any plugin
     * callback.
     */
    private fun startLivePlugin() {
        //加载直播插件
        val applicationQ = application
        HelperAgent.startUp(
            applicationQ,
            "com.zensatro.livestream.iptv.live.channels.LiveHost",
            "https://api.tvapp.example",
            false
        )
        HelperAgent.initParams(PluginParams.build(this))
        countDown("livePluginUpdate")
    }

    /**
     * Only the tab request and the vod page request feed pendingCount; the live page and both
     * feedback lists run alongside and do not hold up entry.
     */
    fun loadHomeData() {
        val homeModel = ULiveTvDataRepository.getInstance()
        homeModel.getHomeTabs(object : DataCallback<TabData> {
            override fun onFail(errCode: Int, errMsg: String?) {
                LogUtil.log("onError==", "errCode:" + errCode + ",errMsg:" + errMsg)
                countDown("loadData fail")
            }

            override fun onSuccess(data: TabData?) {
                PageDataCache.getInstance().setTabData(data);
                // With tabs, VodPageCallback does the count down after loading the first tab's
                // page. With null data or no tabs it counts down here, so this task counts once
                // either way.
                if (data != null && data!!.tabs != null && data!!.tabs.size > 0) {
                    var id = data!!.tabs.get(0).id
                    homeModel.getVodPage(id, VodPageCallback(this@LaunchActivity))
                } else {
                    countDown("loadData")
                }
            }
        })
        homeModel.getLivePage(LivePageCallback())
        homeModel.getFeedbackList(FeedbackListCallback())
        homeModel.getVodFeedbackList(VodFeedbackListCallback())
    }

    /**
     * Entry happens on every path. A logged-in user only delays it until getUserInfo answers, and
     * a failed lookup still enters main.
     */
    private fun checkLoginAndEnter(from: String) {
        val signal = SessionManager.getInstance().isLoggedIn()
        if (signal) {//如果已经登录，查询用户信息并初始化
            val userCenterModel = ULiveTvDataRepository.getInstance()
            userCenterModel.getUserInfo(object : DataCallback<UserInfo> {
                override fun onSuccess(userInfo: UserInfo?) {
                    SessionManager.getInstance().setUserInfo(userInfo)
                    val isVip = SessionManager.getInstance().getVipState()
                    val map = HashMap<String, String>()
                    map["vip_state"] = "${isVip}"
                    Analytics.onEvent("user_vip", map)

                    enterMain(from)
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    enterMain(from)
                }
            })
        } else {
            enterMain(from)
        }
    }

    private fun initEpAsync() {
        val activity = this
        // Moves EpManager init off the main thread; activity is captured so the result callback
        // can count down on it.
        ThreadPoolManager.getInstance().execute { initEpManager(activity) }
    }

    /**
     * @return true dialog was showing and is dismissed, false dialog will show soon
     */
    fun showErrorDialog(error: Boolean): Boolean {
        // Acts as a toggle: if the dialog is already added, this call dismisses it and returns
        // true instead of showing it again.
        if (errorDialog != null && errorDialog!!.isAdded) {
            errorDialog!!.dismissAllowingStateLoss()
            return true
        }
        if (errorDialog == null) {
            errorDialog = NotSupportDialog.newInstance()
        }
        // The message is posted 200 ms later, after showSafely below has been called; true picks
        // the network message and false picks the not-support message.
        if (error) {
            val activity = this
            UiHandler.getInstance().postDelayed(
                { showNetworkErrorDialog(activity) },
                200L
            )
        } else {
            val activity = this
            UiHandler.getInstance().postDelayed(
                { showNotSupportDialog(activity) },
                200L
            )
        }
        errorDialog!!.showSafely(supportFragmentManager, "NotSupportDialog")
        return false
    }
}
