package app.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.zensatro.livestream.iptv.player.LoadingView

/**
 * A tab page with a view model and a loading view: after initView/initData it calls
 * observeViewModel(), and the loading view follows the view model (showLoading / clearTip).
 */
abstract class BaseFocusFragment(layoutId: Int) : BaseFragment(layoutId) {
    abstract val pageName: String
    abstract val pageViewModel: BaseKViewModel
    abstract val loadingView: LoadingView

    open fun observeViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindLoadingView(viewLifecycleOwner, pageViewModel, loadingView)
    }
}

/** Shows the loading view when the view model starts loading, hides it when it clears its tip. */
internal fun bindLoadingView(owner: LifecycleOwner, viewModel: BaseKViewModel?, loadingView: View?) {
    if (viewModel == null || loadingView == null) return
    viewModel.messageData.observe(owner) { loadingView.setVisible(true) }
    viewModel.tipData.observe(owner) { loadingView.setVisible(false) }
    viewModel.loadingData.observe(owner) { loadingView.setVisible(false) }
}
