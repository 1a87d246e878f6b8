package app.ui

import android.os.Bundle
import android.view.View
import com.zensatro.livestream.iptv.player.LoadingView

/**
 * Forwards layoutId only.
 */
abstract class ArgsFragment : BaseFragment {
    constructor(layoutId: Int) : super(layoutId)

    /** The page's loading view, shown while its view model loads; none by default. */
    open fun getLoadingView(): LoadingView? = null

    open fun getBaseViewModel(): BaseKViewModel? = null

    /** Where the page observes its view model, once its view exists. */
    open fun initViewObservable() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewObservable()
        bindLoadingView(viewLifecycleOwner, getBaseViewModel(), getLoadingView())
    }
}
