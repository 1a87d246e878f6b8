package app.ui;

import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.model.bean.TabData;

/**
 * Holds what the splash loaded for the VOD home: the tabs and the first tab's page, until the
 * main screen is destroyed.
 */
public final class PageDataCache {
    private static final PageDataCache INSTANCE = new PageDataCache();

    private TabData tabData;
    private VodPageData firstPageData;

    private PageDataCache() {
    }

    public static PageDataCache getInstance() {
        return INSTANCE;
    }

    public static PageDataCache getCache() {
        return INSTANCE;
    }

    public TabData getTabData() {
        return tabData;
    }

    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    public VodPageData getFirstPageData() {
        return firstPageData;
    }

    public void setVodPageData(VodPageData data) {
        this.firstPageData = data;
    }

    public void clear() {
        tabData = null;
        firstPageData = null;
    }
}
