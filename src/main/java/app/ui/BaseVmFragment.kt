/*
 * Base fragment sharing one activity-scoped HistoryViewModel; after the view exists it calls
 * observeData so subclasses attach observers.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels

open class BaseVmFragment(layoutId: Int) : BaseFragment(layoutId) {
    /**
     * Scoped to the host activity, so sibling fragments get this same instance.
     */
    val viewModel by activityViewModels<HistoryViewModel>()
    var itemClickListener: ((row: Int, col: Int, view: View) -> Unit)? = null
    open fun onLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /** Subclasses observe the view model here, once the view exists. */
    open fun observeData() {
    }
}
