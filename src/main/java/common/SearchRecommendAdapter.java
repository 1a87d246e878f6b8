/*
 * Adapts hot-search recommendations to a text list, labelling each item with its name after
 * casting it to SearchRecommendData.DataItemsBean.
 */
package common;

import android.content.Context;

import com.zensatro.livestream.iptv.common.model.bean.SearchRecommendData;

/** Hot-search recommendations: the title of each. */
public class SearchRecommendAdapter extends BaseListAdapter {
    public SearchRecommendAdapter(Context context) {
        super(new TextPresenter(item -> ((SearchRecommendData.DataItemsBean) item).getName()));
    }
}
