/*
 * Base for property references built on CallableReference. Equality compares owner, name,
 * signature and bound receiver, and the hash uses the first three. toString shows the reflected
 * object from compute() when it differs from this one.
 */
package app.ui

import kotlin.jvm.internal.CallableReference

abstract class PropertyRef : CallableReference, LazyValue {
    constructor() : super()

    override fun hashCode(): Int {
        return 31 * (31 * owner.hashCode() + name.hashCode()) + signature.hashCode()
    }

    override fun toString(): String {
        val callable = compute()
        return if (callable !== this) callable.toString() else "property " + name + " (Kotlin reflection is not available)"
    }

    /**
     * Only the lowest bit of flags reaches the superclass, as a boolean.
     */
    constructor(receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
        super(receiver, owner, name, signature, (flags and 1) == 1)

    public override fun getReflected(): LazyValue? {
        return super.getReflected() as LazyValue?
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other is PropertyRef) {
            owner == other.owner && name == other.name && signature == other.signature && boundReceiver == other.boundReceiver
        } else if (other is LazyValue) {
            other == compute()
        } else {
            false
        }
    }
}
