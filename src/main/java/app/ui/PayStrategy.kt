package app.ui

import android.app.Activity

/** How the app takes the user to pay for VIP (VipStrategyCenter). */
interface PayStrategy {
    fun init(activity: Activity)

    fun toPay(from: String, channelName: String?, channelCode: String?, fId: Any?, fName: Any?)
}
