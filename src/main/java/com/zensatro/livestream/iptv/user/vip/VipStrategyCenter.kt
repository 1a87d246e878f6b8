/*
 * Starts a VIP purchase for PayStrategy callers. toPay sends a user who is not logged in to login,
 * and otherwise opens VipActivity with the channel name, channel code and source it reads. init
 * and exitApp do nothing.
 */
package com.zensatro.livestream.iptv.user.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.AppContext
import app.ui.LoginNavigator
import app.ui.PayStrategy
import app.ui.SessionManager

class VipStrategyCenter : PayStrategy{
    override fun init(activity: Activity) {

    }
    override fun toPay(from: String, channelName: String?, channelCode: String?, fId: Any?, fName: Any?) {
        if(!SessionManager.getInstance().isLogin()) {
            LoginNavigator.navigate("登录领会员", from, AppContext.getContext())
            return
        }
        val intent = Intent(AppContext.getContext(), VipActivity::class.java)
        // The activity is started from the application context rather than an activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("resource_name", channelName)
        intent.putExtra("resource_id", channelCode)
        intent.putExtra("from", from)
        AppContext.getContext().startActivity(intent)
    }

    fun exitApp(context: Context?) {

    }
}
