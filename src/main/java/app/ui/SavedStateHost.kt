package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Represents an entity with [SavedStateRegistry].
 */
public interface SavedStateHost : LifecycleOwner {
    /**
     * Saved state here is tied to this owner's lifecycle.
     */
    public val savedStateRegistry: SavedStateRegistry
}
