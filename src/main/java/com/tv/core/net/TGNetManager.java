/*
 * Process-wide holder of one OkHttpClient and the Retrofit built on it. init stores the context
 * and TGNetConfig, then turns the config into client settings and a Retrofit instance; create,
 * enqueue and execute all run through these stored objects, so init must come first. getRetrofit
 * rebuilds lazily from the stored config when no Retrofit exists, and the setters swap in external
 * instances. readFromCacheByte reads only from OkHttp's disk cache.
 */
package com.tv.core.net;

import android.content.Context;

import com.tv.core.net.config.TGNetConfig;
import com.tv.core.net.interceptor.DomainChangeInterceptor;
import com.tv.core.net.interceptor.LoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import u2c6.HttpConfig;

public class TGNetManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile TGNetManager sInstance = null;
    public static final long DEFAULT_TIMEOUT = 10 * 1000;// 单位毫秒
    public static final long DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;// 单位字节
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private String mBaseUrl;
    private Context mAppContext;
    private TGNetConfig mConfig;

    private TGNetManager() {

    }

    public static TGNetManager getInstance() {
        if (sInstance == null) {
            synchronized (TGNetManager.class) {
                if (sInstance == null) {
                    sInstance = new TGNetManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, TGNetConfig config) {
        mAppContext = context;
        mConfig = config;
        initRetrofit(config);
    }

    private void initRetrofit(TGNetConfig config) {
        // With no config nothing is built, so mOkHttpClient and mRetrofit keep their values; on a
        // first call both stay null.
        if (config == null) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A positive combined timeout sets all three at once; otherwise each falls back to 10000
        // ms on its own. Example: timeout 0 and readTimeout 5000 give read 5000, write 10000 and
        // connect 10000.
        if (config.getTimeout() > 0) {
            builder.readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
            builder.connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
        } else {
            if (config.getReadTimeout() > 0) {
                builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.readTimeout(TGNetManager.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            }
            if (config.getWriteTimeout() > 0) {
                builder.writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.writeTimeout(TGNetManager.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            }
            if (config.getConnectTimeout() > 0) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            } else {
                builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            }
        }

        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }
        if (config.getSSLSocketFactory() != null) {
            builder.sslSocketFactory(config.getSSLSocketFactory());
        }
        HttpConfig.apply(builder);

        // Application interceptors run in the order added: domain change, then logging, then the
        // configured list.
        if (config.getDomainFunc() != null) {
            builder.addInterceptor(new DomainChangeInterceptor(config.getDomainFunc()));
        }
        if (config.isIsLoggable()) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        if (config.getInterceptors() != null && !config.getInterceptors().isEmpty()) {
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        if (config.isCache()) {
            // A cache size of zero or less selects DEFAULT_CACHE_SIZE, 10485760 bytes. The folder
            // comes from mAppContext, so init must have received a non-null context whenever
            // caching is on.
            long maxSize = config.getCacheSize() > 0 ? config.getCacheSize() : DEFAULT_CACHE_SIZE;
            File cacheFolder = new File(getCachePath(mAppContext));
            Cache cache = new Cache(cacheFolder, maxSize);
            builder.cache(cache);
        }
        // Only whether the count is positive is used: it turns on OkHttp's connection-failure
        // retry, not a given number of retries.
        if (config.getRetryCount() > 0) {
            builder.retryOnConnectionFailure(true);
        }
        mBaseUrl = config.getBaseUrl();
        mOkHttpClient = builder.build();
        buildRetrofit();
    }


    private static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "ULiveTvCache";
    }


    private void buildRetrofit() {
        // Retrofit.Builder throws on a null or malformed base URL; the throw is printed and
        // mRetrofit keeps its previous value, null on a first build.
        try {
            mRetrofit = new Retrofit.Builder().client(mOkHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(mBaseUrl)
                    .build();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 创建网络请求接口的实现
     *
     * @param service 网络请求访问接口
     * @param <S>     要访问的接口
     */
    public <S> S create(Class<S> service) {
        return getRetrofit().create(service);
    }

    /**
     * 异步请求
     */
    public void enqueue(Request request, Callback responseCallback) {
        getOkHttpClient().newCall(request).enqueue(responseCallback);
    }

    /**
     * 同步请求
     *
     * @throws IOException
     */
    public Response execute(Request request) throws IOException {
        return getOkHttpClient().newCall(request).execute();
    }

    //************************************************ get/set ************************************************

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Keeps the current base URL and rebuilds Retrofit around the new client, so create and the
     * raw calls share it.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            mOkHttpClient = okHttpClient;
            buildRetrofit();
        }
    }

    public Retrofit getRetrofit() {
        // A null Retrofit triggers a full rebuild from the stored config, including a new
        // OkHttpClient; with no config this still returns null.
        if (mRetrofit == null) {
            initRetrofit(mConfig);
        }
        return mRetrofit;
    }

    /**
     * Only Retrofit is replaced; enqueue and execute keep using mOkHttpClient.
     */
    public void setRetrofit(Retrofit retrofit) {
        if (retrofit != null) {
            mRetrofit = retrofit;
        }
    }

    //************************************************ util ************************************************
    public String readFromCache(Context context, String url) throws IOException {
        byte[] bytes = readFromCacheByte(context, url);
        // Bytes are decoded with the platform default charset.
        return bytes == null ? null : new String(bytes);
    }

    public byte[] readFromCacheByte(Context context, String url) throws IOException {
        // FORCE_CACHE never touches the network: when no cached entry fits, OkHttp answers 504,
        // which fails isSuccessful and yields null.
        final Request request = new Request.Builder()
                .url(url)
                .header("Accept-Encoding", "gzip,deflate")
                .cacheControl(CacheControl.FORCE_CACHE) // 强制走缓存机制
                .get()
                .build();
        Response response = getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            // Because Accept-Encoding was set explicitly, OkHttp leaves gzip bodies compressed and
            // they are unpacked here; a read failure is printed and the method falls through to
            // null.
            String contentEncoding = response.header("Content-Encoding");
            if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
                BufferedSource bufferedSource = null;
                try {
                    GzipSource gzipSource = new GzipSource(response.body().source());
                    bufferedSource = Okio.buffer(gzipSource);
                    return bufferedSource.readByteArray();
                } catch (IOException exception) {
                    exception.printStackTrace();
                } finally {
                    Util.closeQuietly(bufferedSource);
                }
            } else {
                byte[] bytes = response.body().bytes();
                return bytes;
            }
        }
        return null;
    }
}
