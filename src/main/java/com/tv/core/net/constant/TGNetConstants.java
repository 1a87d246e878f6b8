/*
 * Static string constants for the network layer: host roots for API and CDN requests, a remote
 * config location, and the header key that DomainChangeInterceptor reads to switch hosts.
 */
package com.tv.core.net.constant;

public class TGNetConstants {


    /**
     * 基础域名主url
     */
    public static final String BASE_DOMAIN_URL = "https://test.api.tvapp.example";

    /**
     * cdn url
     */
    public static final String CONFIG_CDN_URL = "https://cdn.media.tvapp.example";

    public static final String APK_CONFIG_GP_URL = "http://oss.tvapp.example/app/huaren/gp_tv_config.json";

    /**
     * 切换域名用
     */
    public static final String DOMAIN_HEADER_KEY = "tg_net_domain_header_key";

    /**
     * 版本更新url
     */

    public static final String APK_UPDATE_URL = "";
}
