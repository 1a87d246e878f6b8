package app.ui

import androidx.fragment.app.Fragment

/**
 * Reports an attempt to set the user visible hint of a fragment.
 */
public class UserVisibleHintException(
    fragment: Fragment,
    @JvmField public val mUserVisibleHint: Boolean
) :
    FragmentStateException(
        fragment,
        "Attempting to set user visible hint to $mUserVisibleHint for fragment $fragment"
    )
