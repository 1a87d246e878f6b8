package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding

/** A binding callback that does nothing when the view is destroyed. */
fun <T : ViewBinding> emptyBindingCallback(): (T) -> Unit = {}

fun <T : ViewBinding> emptyViewBindingCallback(): (T) -> Unit = {}

/** A fragment's view binding made by a bind(View) function, on the fragment's view. */
fun <F : Fragment, T : ViewBinding> Fragment.viewBindingOf(vbFactory: (View) -> T): ViewBindingProperty<F, T> =
    viewBinding(vbFactory)
