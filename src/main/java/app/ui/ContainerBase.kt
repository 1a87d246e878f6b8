/*
 * Open base class that adds nothing to BaseContainer, so subclasses can extend it.
 */
package app.ui

open class ContainerBase : BaseContainer()
