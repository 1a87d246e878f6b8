/*
 * Signals an attempt to reuse a fragment, and keeps the fragment's previous ID as a field and in
 * the message.
 */
package app.ui

import androidx.fragment.app.Fragment

class FragmentReuseException(fragment: Fragment, val previousFragmentId: String) : FragmentStateException(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
