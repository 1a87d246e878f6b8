/*
 * Shared page constants: the two title show/hide URI strings, card-group type codes, and a
 * source-page label.
 */
package app.ui;

/**
 * 存放页面相关的常量
 */

public final class PageConstants {

    public static final String URI_SHOW_TITLE = "uriShowTitle";
    public static final String URI_HIDE_TITLE = "uriHideTitle";

    public static final int HOME_HISTORY = 1; //历史收看
    public static final int HOME_HOTTOP = 3; //热门榜单

    //跳转详情时的来源页面名
    public static final String HOME = "首页";
}
