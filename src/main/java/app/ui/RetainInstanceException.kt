/*
 * Exception naming the fragment whose retain instance was requested.
 */
package app.ui

import androidx.fragment.app.Fragment

class RetainInstanceException(fragment: Fragment) :
    FragmentException(fragment, "Attempting to get retain instance for fragment $fragment")
