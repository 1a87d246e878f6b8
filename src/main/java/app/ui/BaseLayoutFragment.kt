package app.ui

import android.os.Bundle
import android.view.View

/**
 * A BaseFragment whose subclasses also observe their view models: observeData() and
 * observeViewModel() run once the view is set up.
 */
open class BaseLayoutFragment(layoutId: Int) : BaseFragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        observeViewModel()
    }

    open fun observeData() {
    }

    open fun observeViewModel() {
    }
}
