package app.ui

import androidx.fragment.app.activityViewModels

/**
 * A BaseLayoutFragment sharing its host activity's SelfBuiltLiveViewModel; requestDefaultFocus()
 * places the fragment's first focus (false: nothing took it).
 */
open class ViewModelFragment(layoutId: Int) : BaseLayoutFragment(layoutId) {
    val viewModel by activityViewModels<SelfBuiltLiveViewModel>()

    open fun requestDefaultFocus(): Boolean = false
}
