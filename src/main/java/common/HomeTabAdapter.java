package common;

import com.zensatro.livestream.iptv.common.model.bean.HomeTabData;

/** The home screen's tab bar: one text per tab. */
public class HomeTabAdapter extends BaseListAdapter {
    public HomeTabAdapter() {
        super(new TextPresenter(item -> ((HomeTabData.HomeTab) item).getName()));
    }
}
