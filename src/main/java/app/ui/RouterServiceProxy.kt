/*
 * Forwards prepare and release to a Releasable2 that is looked up from TheRouter on first use and
 * cached.
 */
package app.ui

import com.therouter.TheRouter

object RouterServiceProxy : Releasable2 {
     private var delegate: Releasable2? = null

    fun getDelegate(): Releasable2? {
        // A null lookup is not cached, so later calls retry it and skip the forwarded call until
        // then.
        if (delegate == null) {
            delegate =  TheRouter.get(Releasable2::class.java)
        }

        return delegate
    }

    override fun prepare() {
         getDelegate()?.prepare()
    }

    override fun release() {
        getDelegate()?.release()
    }
}
