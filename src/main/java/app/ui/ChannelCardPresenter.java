/*
 * Builds each channel group row as a UtvHorizontalGridView1 in code and, on bind, fills it with
 * the group's header cards through a new ListAdapter of CardPresenter. A click on a card reaches
 * channelListener, which is read at click time. boardListener is handed to the grid during bind,
 * so setListeners has to run before rows are bound for the grid to get it.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.entity.NormalLiveType;
import com.zensatro.livestream.iptv.live.R;
import com.zensatro.livestream.iptv.widget.UtvHorizontalGridView1;

import support.ScaleAdapter;

/**
 * A channel group row of the live page: its channel cards in a row grid. A chosen card goes to
 * the item listener, a key leaving the row at its edge to the board listener.
 */
public class ChannelCardPresenter extends BaseBindingAdapter {
    public NavigationCallback boardListener;
    public ItemClickListener channelListener;

    public void setListeners(NavigationCallback boardListener, ItemClickListener channelListener) {
        this.boardListener = boardListener;
        this.channelListener = channelListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        UtvHorizontalGridView1 grid = new UtvHorizontalGridView1(parent.getContext());
        grid.setId(R.id.item_card_view);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Nothing is clipped to the grid or its padding, so cards may draw outside the row's
        // bounds and into the left padding.
        grid.setClipChildren(false);
        grid.setClipToPadding(false);
        // Spacing comes from ScaleAdapter and the left inset from ScreenUtils.
        grid.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(20));
        grid.setPadding(ScreenUtils.getSafeOffset(), 0, 0, 0);
        return new BaseViewHolder(grid);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, Object data) {
        UtvHorizontalGridView1 grid = (UtvHorizontalGridView1) viewHolder.view;
        // The row item must be a NormalLiveType and every clicked item a Card, or the casts throw.
        NormalLiveType row = (NormalLiveType) data;
        ListAdapter listAdapter = new ListAdapter(new CardPresenter());
        grid.setAdapter(new GridCardAdapter(listAdapter) {
            @Override
            public ClickCallback createClickCallback() {
                return (view, holder, item) -> {
                    if (channelListener != null) {
                        channelListener.onItemSelected((Card) item);
                    }
                };
            }
        });
        // Cards are added after the adapter is set, and a null header list leaves the row empty.
        if (row.getHeaderDataList() != null) {
            listAdapter.addAll(0, row.getHeaderDataList());
        }
        grid.setBoardListener(boardListener);
    }
}
