/*
 * Something releasable, exposing whether it has been released and its ReleaseHandle.
 */
package app.ui

public interface Releasable {

    public val isReleased: Boolean

    public val handle: ReleaseHandle
}
