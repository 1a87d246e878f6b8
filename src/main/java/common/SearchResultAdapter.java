package common;

import android.content.Context;

import com.zensatro.livestream.iptv.common.model.bean.SearchResultData;

/** Search results: the title of each match. */
public class SearchResultAdapter extends BaseListAdapter {
    public SearchResultAdapter(Context context) {
        super(new TextPresenter(item -> ((SearchResultData.SearchData) item).getName()));
    }
}
