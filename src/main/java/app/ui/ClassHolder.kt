package app.ui

import kotlin.reflect.KDeclarationContainer as TypeHolder

/**
 * javaClass is nullable, so callers must handle a holder with no Java class.
 */
interface ClassHolder : TypeHolder {
    /**
     * The underlying Java class.
     */
    val javaClass: Class<*>?
}
