/*
 * A property reference without a receiver whose get never returns a value, failing through
 * throwUnsupported instead.
 */
package app.ui

import kotlin.jvm.internal.CallableReference

open class PropertyReferenceImpl(ownerClass: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReferenceBase(CallableReference.NO_RECEIVER, ownerClass, name, signature, flags) {

    public override fun get(receiver: Any?): Any? {
        throwUnsupported()
    }
}
