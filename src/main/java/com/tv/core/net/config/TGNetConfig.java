/*
 * Settings for TGNetManager, filled through the chained Builder and copied field by field by the
 * private constructor that build() calls. Timeouts are read as milliseconds by TGNetManager, where
 * a positive combined timeout overrides the three separate ones. The constructor also derives a
 * CookieManager from the builder's cookie store.
 */
package com.tv.core.net.config;

import com.tv.core.net.api.DomainFunc;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class TGNetConfig {

    private boolean mIsLoggable;
    private String mBaseUrl;
    private long mReadTimeout;//联合超时设定使用
    private long mWriteTimeout;//联合超时设定使用
    private long mConnectTimeout;//联合超时设定使用
    /**
     * When positive, TGNetManager applies this to read, write and connect and ignores the three
     * separate values; zero or less leaves them in charge.
     */
    private long mTimeout;//一个超时代替三个
    private long mCacheExpiration;
    private long mCacheSize;
    private List<Interceptor> mInterceptors;
    private int mRetryCount;
    private SSLSocketFactory mSSLSocketFactory;
    private HostnameVerifier mHostnameVerifier;
    private CookieManager mCookieManager;
    private CookieStore mCookieStore;
    private DomainFunc<String, Request, HttpUrl> mDomainFunc;
    /**
     * Unlike the other fields it is public, so callers can change it after build(); TGNetManager
     * reads it through isCache() each time it builds a client.
     */
    public boolean mIsCache;

    private TGNetConfig(Builder builder) {
        this.mBaseUrl = builder.baseUrl;
        this.mIsLoggable = builder.isLoggable;
        this.mReadTimeout = builder.readTimeout;
        this.mWriteTimeout = builder.writeTimeout;
        this.mConnectTimeout = builder.connectTimeout;
        this.mTimeout = builder.timeout;
        this.mCacheExpiration = builder.cacheExpiration;
        this.mCacheSize = builder.cacheSize;
        // The list is shared, not copied: items the Builder adds later also appear in this config.
        this.mInterceptors = builder.interceptors;
        this.mRetryCount = builder.retryCount;
        this.mSSLSocketFactory = builder.sslSocketFactory;
        this.mHostnameVerifier = builder.hostnameVerifier;
        this.mIsCache = builder.isCache;
        this.mCookieStore  = builder.cookieStore;
        // ACCEPT_ALL stores every cookie; with a null store java.net.CookieManager falls back to
        // its default in-memory store.
        this.mCookieManager = new CookieManager(mCookieStore, CookiePolicy.ACCEPT_ALL);
        this.mDomainFunc = builder.domainFunc;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public long getCacheExpiration() {
        return mCacheExpiration;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public long getConnectTimeout() {
        return mConnectTimeout;
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public CookieStore getCookieStore() {
        return mCookieStore;
    }

    public DomainFunc<String, Request, HttpUrl> getDomainFunc() {
        return mDomainFunc;
    }

    public HostnameVerifier getHostnameVerifier() {
        return mHostnameVerifier;
    }

    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    public long getReadTimeout() {
        return mReadTimeout;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return mSSLSocketFactory;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public long getWriteTimeout() {
        return mWriteTimeout;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public boolean isIsLoggable() {
        return mIsLoggable;
    }

    /**
     * Accumulates settings through chained setters. Unset timeouts and cache size stay 0, which
     * TGNetManager replaces with its defaults, and unset verifier, socket factory, domain function
     * and interceptors stay null, which it skips.
     */
    public static class Builder {
        private String baseUrl;
        private boolean isLoggable;
        private long readTimeout;
        private long connectTimeout;
        private long writeTimeout;
        private long timeout;
        private long cacheExpiration;
        private long cacheSize;
        private List<Interceptor> interceptors;
        private int retryCount;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private boolean isCache;
        private CookieStore cookieStore;
        private DomainFunc<String, Request, HttpUrl> domainFunc;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder log(boolean isLoggable) {
            this.isLoggable = isLoggable;
            return this;
        }

        public Builder cacheExpire(long second) {
            this.cacheExpiration = second;
            return this;
        }

        public Builder cacheSize(long size) {
            this.cacheSize = size;
            return this;
        }

        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * The store also backs the CookieManager made at build time.
         */
        public Builder cookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * A null interceptor is ignored; the list is created on first use, and entries keep call
         * order across all three interceptor methods, which later sets the order they run in the
         * client.
         */
        public Builder interceptor(Interceptor interceptor) {
            if (interceptor != null) {
                if (interceptors == null) {
                    interceptors = new ArrayList<>();

                }
                interceptors.add(interceptor);
            }

            return this;
        }

        /**
         * Only the array itself is checked, so null elements inside it are added as they are.
         */
        public Builder interceptors(Interceptor... interceptors) {
            if (interceptors != null && interceptors.length > 0) {

                if (this.interceptors == null) {
                    this.interceptors = new ArrayList<>();
                }
                this.interceptors.addAll(Arrays.asList(interceptors));

            }
            return this;
        }

        /**
         * When no list exists yet the caller's list is adopted as is rather than copied, so later
         * additions write into it and need it to be mutable; otherwise its items are appended.
         * Example: interceptors(myList) then interceptor(x) leaves x inside myList.
         */
        public Builder interceptors(List<Interceptor> interceptors) {
            if (interceptors != null && !interceptors.isEmpty()) {
                if (this.interceptors == null) {
                    this.interceptors = interceptors;
                } else {
                    this.interceptors.addAll(interceptors);
                }
            }
            return this;
        }

        /**
         * Only a positive count matters to TGNetManager, which turns it into a retry-on-failure
         * flag.
         */
        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public Builder isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        /**
         * TGNetManager wraps a non-null function in DomainChangeInterceptor, added ahead of the
         * other interceptors.
         */
        public Builder domainFunc(DomainFunc<String, Request, HttpUrl> domainFunc) {
            this.domainFunc = domainFunc;
            return this;
        }

        /**
         * Each call makes a new config, but all configs from one Builder share its interceptor
         * list.
         */
        public TGNetConfig build() {
            return new TGNetConfig(this);
        }

    }
}
