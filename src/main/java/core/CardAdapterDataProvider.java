/*
 * Picks one of four presenters for each row of a VOD detail list by the row object's runtime type.
 * A VodInfoPlayData row gets the shared episode block, a TitleType row gets a plain heading, a
 * NormalVodType row gets a sideways-scrolling strip of card buttons, and any other row gets a
 * blank gap. Each presenter is built once per provider and reused for every row of its kind. The
 * row presenter keeps a reference back to the provider and reads its context and tab name only
 * when a card is clicked, so a later setTabName still applies to rows that are already bound.
 */
package core;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.zensatro.livestream.iptv.activity.VodInfoPlayActivity;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.event.FooterType;
import com.zensatro.livestream.iptv.common.event.FooterType1;
import com.zensatro.livestream.iptv.common.event.NormalVodType;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.model.pagedata.VodInfoPlayData;

import common.ActivityLauncher;

/**
 * Presenters of the older VOD player's list: the episode block ({@link VodInfoPresenter}), a
 * title row, a row of recommended titles (each opens its VodInfoPlayActivity) and spacers.
 */
public class CardAdapterDataProvider extends PresenterSelector {
    /**
     * Used only by card clicks to start the next player screen; it is this provider's context, not
     * the clicked view's.
     */
    private final Context context;
    /**
     * Declared as VodInfoPresenter rather than Presenter so that setOnCollectClickListener can
     * pass its listener on.
     */
    private final VodInfoPresenter vodInfoPresenter = new VodInfoPresenter();
    private final Presenter titlePresenter = new TitlePresenter();
    /**
     * Gets this provider during field initialisation, which works because RowPresenter only stores
     * the reference and reads the fields later, when a card is clicked.
     */
    private final Presenter rowPresenter = new RowPresenter(this);
    private final Presenter spacePresenter = new SpacePresenter();
    /**
     * Starts empty and is read when a card is clicked, not when the row is bound.
     */
    private String tabName = "";

    public CardAdapterDataProvider(Context context) {
        this.context = context;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Can be called before or after rows are bound, because the episode block looks up its
     * listener at click time.
     */
    public void setOnCollectClickListener(VodInfoPresenter.OnCollectClickListener listener) {
        vodInfoPresenter.setOnCollectClickListener(listener);
    }

    @Override
    public Presenter getPresenter(Object item) {
        // The first matching check wins, and any other object, including null, falls through to
        // the spacer.
        if (item instanceof VodInfoPlayData) {
            return vodInfoPresenter;
        } else if (item instanceof TitleType) {
            return titlePresenter;
        } else if (item instanceof NormalVodType) {
            return rowPresenter;
        }
        return spacePresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Returns the same four instances that getPresenter hands out, so the adapter sees a fixed
        // set of row kinds.
        return new Presenter[]{vodInfoPresenter, titlePresenter, rowPresenter, spacePresenter};
    }

    static final class TitlePresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Heading text is not focusable, so D-pad focus moves past title rows.
            TextView t = VodInfoPresenter.text(parent.getContext(), 20, false);
            t.setPadding(60, 10, 60, 10);
            return new ViewHolder(t);
        }

        /**
         * The cast holds only because getPresenter routes TitleType items, and nothing else, to
         * this presenter.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            ((TextView) holder.view).setText(((TitleType) item).getTitle());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
        }
    }

    static final class RowPresenter extends Presenter {
        private final CardAdapterDataProvider provider;

        RowPresenter(CardAdapterDataProvider provider) {
            this.provider = provider;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The scroll view's only child is the LinearLayout, and onBindViewHolder relies on
            // getChildAt(0) returning it.
            HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setPadding(60, 0, 60, 0);
            scroll.addView(row);
            return new ViewHolder(scroll);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            LinearLayout row = (LinearLayout) ((HorizontalScrollView) holder.view).getChildAt(0);
            // A recycled holder still holds the previous row's cards, so without this the buttons
            // would pile up from one bind to the next.
            row.removeAllViews();
            // Adds one focusable button per card; for example, three cards give three buttons, and
            // an empty card list leaves an empty strip.
            for (final Card card : ((NormalVodType) item).getCardList()) {
                TextView t = VodInfoPresenter.text(row.getContext(), 16, true);
                t.setText(card.getName());
                // Each click builds a new Bundle holding the card id as a string, a fixed origin
                // label, and the provider's tab name as it is at that moment.
                t.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", String.valueOf(card.getId()));
                    bundle.putString("key_from", "相关推荐");
                    bundle.putString("key_tab_name", provider.tabName);
                    ActivityLauncher.start(provider.context, VodInfoPlayActivity.class, bundle);
                });
                row.addView(t);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
        }
    }

    static final class SpacePresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // A minimum height of 30 gives a fixed vertical gap; nothing is bound, so any item
            // routed here shows no content.
            Space space = new Space(parent.getContext());
            space.setMinimumHeight(30);
            return new ViewHolder(space);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
        }
    }
}
