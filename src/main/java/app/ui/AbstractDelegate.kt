/*
 * Abstract class extending ScopedBase without adding any members.
 */
package app.ui

abstract class AbstractDelegate : ScopedBase()
