package com.tv.core.net.interceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.ui.AppContext;
import support.HeaderUtils;

/**
 * Adds the headers from HeaderUtils to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Map<String, String> headers = HeaderUtils.getHeaders(AppContext.getContext());
        if (headers.size() > 0) {
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String param = iterator.next();
                // header() replaces any existing value of that name, and "" + null yields the
                // string "null".
                builder.header(param, "" + headers.get(param));
            }
        }
        // Vary is removed from every response before the caller sees it.
        return chain.proceed(builder.build()).newBuilder().removeHeader("Vary").build();
    }
}
