/*
 * Reads the Java module name of a continuation's class by reflection, walking Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name. The three Method handles are looked up on the
 * first call and cached. A failed lookup caches the FAILED sentinel, so every later call returns
 * null without retrying.
 */
package app.ui

import java.lang.reflect.Method

object ModuleNameResolver {

    private class CachedMethods(
        @JvmField
        val moduleMethod: Method?,
        @JvmField
        val descriptorMethod: Method?,
        @JvmField
        val nameMethod: Method?
    )

    /**
     * Sentinel compared by identity in getModuleName, which returns before any of its null fields
     * is used.
     */
    private val FAILED = CachedMethods(null, null, null)

    private var cachedMethods: CachedMethods? = null


    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun getModuleName(continuation: BaseContinuation): String? {
        val methods = cachedMethods ?: loadMethods(continuation)
        if (methods === FAILED) return null
        // A null at any step, such as the null descriptor of an unnamed module, makes the result
        // null.
        val module = methods.moduleMethod?.invoke(continuation::class.java) ?: return null
        val descriptor = methods.descriptorMethod?.invoke(module) ?: return null
        return methods.nameMethod?.invoke(descriptor) as? String
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun loadMethods(continuation: BaseContinuation): CachedMethods {
        return try {
            val moduleMethod = Class::class.java.getDeclaredMethod("getModule")
            val descriptorMethod = continuation::class.java.classLoader
                .loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")
            val nameMethod = continuation::class.java.classLoader
                .loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")
            CachedMethods(moduleMethod, descriptorMethod, nameMethod).also { cachedMethods = it }
        } catch (e: Exception) {
            FAILED.also { cachedMethods = it }
        }
    }
}
