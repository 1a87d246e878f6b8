/*
 * Helpers that pick a view-binding property delegate for a fragment. Dialog fragments get the
 * dialog variant and all other fragments get the lifecycle-bound fragment variant, and each
 * variant is given the onViewDestroyed callback.
 */
package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty as ViewBindingDelegate
import by.kirich1409.viewbindingdelegate.dialogFragmentViewBinding
import by.kirich1409.viewbindingdelegate.fragmentViewBinding

fun <F : Fragment, T : ViewBinding> lazyFragmentBinding(
    onViewDestroyed: (binding: T) -> Unit,
    viewBinder: (fragment: F) -> T,
    cacheBinding: Boolean = true
): ViewBindingDelegate<F, T> {
    return dialogFragmentViewBinding(onViewDestroyed, viewBinder)
}

fun <F : Fragment, T : ViewBinding> lifecycleFragmentBinding(
    onViewDestroyed: (binding: T) -> Unit,
    viewBinder: (fragment: F) -> T,
    cacheBinding: Boolean = true
): ViewBindingDelegate<F, T> {
    return fragmentViewBinding(onViewDestroyed, viewBinder)
}

/**
 * The type check is made on the receiver, so any DialogFragment subclass gets the dialog variant.
 */
fun <F : Fragment, T : ViewBinding> Fragment.viewBindingOf(
    viewBinder: (fragment: F) -> T,
    onViewDestroyed: (binding: T) -> Unit
): ViewBindingDelegate<F, T> {
    return when (this) {
        is DialogFragment -> lazyFragmentBinding(onViewDestroyed, viewBinder)
        else -> lifecycleFragmentBinding(onViewDestroyed, viewBinder)
    }
}
