package common;

import com.zensatro.livestream.iptv.entity.HomeHeaderInfo;

/** The home screen's header entries (search, history/collect, self). */
public class HomeHeaderAdapter extends BaseListAdapter {
    public HomeHeaderAdapter() {
        super(new TextPresenter(item -> ((HomeHeaderInfo) item).title));
    }
}
