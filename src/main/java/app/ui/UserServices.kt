package app.ui

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import support.LiveDecodeController
import support.LivePluginDecodeController

/**
 * The user area's services for TheRouter.get (registered by hand: without TheRouter's Gradle
 * plugin @ServiceProvider classes are not found): the VOD and live decoder controllers, the P2P provider.
 */
class UserServices : Interceptor {
    @Suppress("UNCHECKED_CAST")
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? = when (clazz) {
        SystemController::class.java -> vodDecode as T
        LiveDecodeController::class.java -> liveDecode as T
        Releasable2::class.java -> P2pProviderImpl() as T
        else -> null
    }

    override fun initFlowTask(context: Context, digraph: Digraph) {
    }

    private val vodDecode by lazy { VodDecodeController() }
    private val liveDecode by lazy { LivePluginDecodeController() }
}
