package app.ui

import androidx.fragment.app.Fragment

/**
 * Reported when the target fragment of [fragment] is requested.
 */
class TargetFragmentUsageException(fragment: Fragment) : FragmentHelper(
    fragment,
    "Attempting to get target fragment from fragment $fragment"
)
