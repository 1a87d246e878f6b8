package app.ui

import android.content.Context
import com.therouter.TheRouter
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

/**
 * The app's @ServiceProvider classes, which TheRouter's Gradle plugin would list; here they are
 * handed to TheRouter.get by hand.
 */
object ServiceProviders : Interceptor {
    @JvmStatic
    fun register() {
        TheRouter.routerInject.addInterceptor(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? = when (clazz) {
        Releasable2::class.java -> P2pProviderImpl() as T
        else -> null
    }

    override fun initFlowTask(context: Context, digraph: Digraph) {}
}
