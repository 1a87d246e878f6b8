/*
 * Describes a callable member: its modifiers, return type, parameter lists, and two ways to invoke
 * it that return R.
 */
package app.ui

interface ReflectiveCallable<out R> : AnnotatedMember {

    val visibility: Visibility
    val returnType: ScopeMarker
    val parameters: List<Any>
    val typeParameters: List<Any>
    val isSuspend: Boolean
    val isOpen: Boolean
    val isFinal: Boolean
    val isAbstract: Boolean

    fun call(vararg args: Any?): R
    fun callBy(args: Map<Any, Any?>): R
}
