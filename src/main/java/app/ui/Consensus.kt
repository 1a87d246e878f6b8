/*
 * Holds one outcome that is decided once and then returned to every caller of perform. While
 * nothing is decided, perform asks propose for a value and hands it to decide, which stores the
 * first value with a compare-and-set so concurrent callers agree on it. onDecided then runs for
 * each caller with the agreed value.
 */
package app.ui

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Decision node whose outcome is decided once and then shared by every caller.
 */
private abstract class Consensus<T> : DecisionNode() {
    /**
     * Holds NO_DECISION until the first successful compare-and-set, then never changes.
     */
    @Volatile
    private var _consensus: Any? = NO_DECISION

    override fun resolveNode(): Consensus<*> = this

    abstract fun propose(affected: T): Any?
    abstract fun onDecided(affected: T, decision: Any?)

    final override fun perform(affected: Any?): Any? {
        val d = _consensus.let { if (it === NO_DECISION) decide(propose(affected as T)) else it }
        onDecided(affected as T, d)
        return d
    }

    fun decide(decision: Any?): Any? {
        _consensus.let { if (it !== NO_DECISION) return it } // already-decided
        // If another thread stored first, the compare-and-set fails and the value that thread
        // stored is returned instead.
        if (CONSENSUS_UPDATER.compareAndSet(this, NO_DECISION, decision))
            return decision
        return _consensus // already decided
    }

    open fun getPriority(): Long = 0

    companion object {
        @JvmField
        val CONSENSUS_UPDATER: AtomicReferenceFieldUpdater<Consensus<*>, Any> =
                AtomicReferenceFieldUpdater.newUpdater(Consensus::class.java, Any::class.java, "_consensus")
    }
}
