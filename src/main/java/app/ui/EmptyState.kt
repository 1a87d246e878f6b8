/*
 * Holds a fixed flag: it reports released exactly when active is true, never has a handle, and
 * prints as Active or New.
 */
package app.ui

class EmptyState(
    val active: Boolean
) : Releasable {
    override fun isReleased(): Boolean {
        return active
    }

    override fun getHandle(): StateHandle? {
        return null
    }

    override fun toString(): String {
        return "Empty{${if (isReleased()) "Active" else "New"}}"
    }
}
