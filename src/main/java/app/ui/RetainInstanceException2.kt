/*
 * Fragment exception whose message names the fragment that tried to set retain instance.
 */
package app.ui

import androidx.fragment.app.Fragment

class RetainInstanceException2(fragment: Fragment) :
    FragmentException(fragment, "Attempting to set retain instance for fragment $fragment")
