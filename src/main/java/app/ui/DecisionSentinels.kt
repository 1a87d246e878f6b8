package app.ui

/**
 * Marker: no decision has been made yet.
 */
@JvmField internal val NO_DECISION: Any = NamedMarker("NO_DECISION")

/**
 * Marker: retry the atomic operation.
 */
@JvmField internal val RETRY_ATOMIC: Any = NamedMarker("RETRY_ATOMIC")
