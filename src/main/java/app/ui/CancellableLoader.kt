/*
 * Marker interface combining BaseLoader and AnnotatedMember, declaring no members.
 */
package app.ui

interface CancellableLoader<T> : BaseLoader, AnnotatedMember
