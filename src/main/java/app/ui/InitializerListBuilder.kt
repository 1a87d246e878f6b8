/*
 * Collects view-model initializers keyed by their Java class and turns them into a provider
 * factory; build copies the list into an array, so later addInitializer calls do not reach a
 * factory already built.
 */
package app.ui

import kotlin.reflect.KClass

class InitializerListBuilder {
    private val initializers: MutableList<InitializerEntry<*>> = ArrayList()

    fun <VM : BaseViewModel> addInitializer(
        clazz: KClass<VM>,
        initializer: (CreationParams) -> VM
    ) {
        initializers.add(
            InitializerEntry(
                clazz.java, initializer
            )
        )
    }

    /**
     * Creates a factory from all initializers registered so far.
     */
    fun build(): ViewModelProviderCompat.Factory = InitializerFactory(*initializers.toTypedArray())
}
