package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Parameter order differs from viewBindingOf, which takes viewBinder first.
 */
fun <F : Fragment, T : ViewBinding> lazyFragmentBinding(
    onViewDestroyed: (binding: T) -> Unit,
    viewBinder: (fragment: F) -> T,
    cacheBinding: Boolean = true
): ViewBindingDelegate<F, T> {
    return LazyFragmentBinding(cacheBinding, viewBinder, onViewDestroyed)
}

fun <F : Fragment, T : ViewBinding> lifecycleFragmentBinding(
    onViewDestroyed: (binding: T) -> Unit,
    viewBinder: (fragment: F) -> T,
    cacheBinding: Boolean = true
): ViewBindingDelegate<F, T> {
    return LifecycleFragmentBinding(cacheBinding, viewBinder, onViewDestroyed)
}

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingOf(
    viewBinder: (fragment: F) -> T,
    onViewDestroyed: (binding: T) -> Unit
): ViewBindingDelegate<F, T> {
    // Dialog fragments get the lazy delegate, all others the lifecycle delegate; both cache the
    // binding by default.
    return when (this) {
        is DialogFragment -> lazyFragmentBinding(onViewDestroyed, viewBinder)
        else -> lifecycleFragmentBinding(onViewDestroyed, viewBinder)
    }
}
