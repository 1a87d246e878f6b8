/*
 * Wraps a Java class and a module name as a ClassHolder; equality and hash use only the class and
 * ignore moduleName.
 */
package app.ui

class ModuleClassReference(
    private val jClass: Class<*>,
    private val moduleName: String
) : ClassHolder {

    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean = other is ModuleClassReference && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "$javaClass (Kotlin reflection is not available)"
}
