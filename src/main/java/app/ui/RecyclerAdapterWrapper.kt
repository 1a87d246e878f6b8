package app.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a [PresenterAdapter] in a RecyclerView (a TV grid): each presenter is one view type, and
 * the holders are the presenters' own [BaseBindingAdapter.BaseViewHolder]s.
 */
open class RecyclerAdapterWrapper(private val adapter: PresenterAdapter?) :
    RecyclerView.Adapter<BaseBindingAdapter.BaseViewHolder>() {

    private val presenters = ArrayList<BaseBindingAdapter>()

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)
    }

    init {
        adapter?.registerObserver(observer)
    }

    fun getAdapter(): PresenterAdapter? = adapter

    override fun getItemCount(): Int = adapter?.count() ?: 0

    override fun getItemViewType(position: Int): Int {
        val item = adapter!!.get(position)
        val presenter = adapter.getPresenter(item)
            ?: throw IllegalStateException("No presenter for " + item?.javaClass)
        var type = presenters.indexOf(presenter)
        if (type < 0) {
            presenters.add(presenter)
            type = presenters.size - 1
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingAdapter.BaseViewHolder =
        presenters[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: BaseBindingAdapter.BaseViewHolder, position: Int) {
        presenters[holder.itemViewType].onBindViewHolder(holder, adapter!!.get(position))
    }

    override fun onViewRecycled(holder: BaseBindingAdapter.BaseViewHolder) {
        val presenter = presenters.getOrNull(holder.itemViewType) ?: return
        presenter.onUnbindViewHolder(holder)
        presenter.onViewRecycled(holder)
    }
}
