/*
 * OkHttp interceptor that lets a request name a different host through the DOMAIN_HEADER_KEY
 * header. The header value and the request go to the injected DomainFunc, and the HttpUrl it
 * returns replaces the request URL. Requests are sent on unchanged when the header is missing, its
 * value is empty, or the function returns null.
 */
package com.tv.core.net.interceptor;

import static com.tv.core.net.constant.TGNetConstants.DOMAIN_HEADER_KEY;

import android.text.TextUtils;

import com.tv.core.net.api.DomainFunc;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainChangeInterceptor implements Interceptor {

    private DomainFunc<String, Request, HttpUrl> mDomainFunc;

    public DomainChangeInterceptor(DomainFunc<String, Request, HttpUrl> domainFunc) {
        mDomainFunc = domainFunc;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mDomainFunc != null) {
            Request.Builder builder = request.newBuilder();
            List<String> headerValues = request.headers(DOMAIN_HEADER_KEY);
            if (!headerValues.isEmpty()) {
                // Only the first value is used, and the marker header is dropped so that it never
                // reaches the server with the rewritten request.
                builder.removeHeader(DOMAIN_HEADER_KEY);
                String newDomain = headerValues.get(0);

                if (!TextUtils.isEmpty(newDomain)) {
                    HttpUrl oldHttpUrl = mDomainFunc.apply(newDomain, request);

                    if (oldHttpUrl != null) {

                        //获取目标请求对象
                        request = builder.url(oldHttpUrl).build();
                        return chain.proceed(request);

                    }
                }
            }
        }


        return chain.proceed(request);
    }


}
