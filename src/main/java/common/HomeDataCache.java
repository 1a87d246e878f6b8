package common;

import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.model.bean.HomeTabData;

/** The older home screen's tab list and first page, kept in memory while the home screen lives. */
public final class HomeDataCache {
    private static final HomeDataCache INSTANCE = new HomeDataCache();

    private HomeTabData tabData;
    private HomePageData pageData;

    public static HomeDataCache getInstance() {
        return INSTANCE;
    }

    public HomeTabData getTabData() {
        return tabData;
    }

    public void setTabData(HomeTabData tabData) {
        this.tabData = tabData;
    }

    public HomePageData getPageData() {
        return pageData;
    }

    public void setPageData(HomePageData pageData) {
        this.pageData = pageData;
    }

    public void clear() {
        tabData = null;
        pageData = null;
    }
}
