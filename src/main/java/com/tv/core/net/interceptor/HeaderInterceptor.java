package com.tv.core.net.interceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import com.google.gson.Gson;
import com.tv.core.net.BaseResponse;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import app.ui.AppContext;
import app.ui.TokenOutState;
import support.HeaderUtils;

/**
 * Adds the headers from HeaderUtils to every request, and hands the code of each JSON answer to
 * TokenOutState, so a refused token (401) ends the session whichever API (Rx or coroutine) asked.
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
        Response response = chain.proceed(builder.build());
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (type != null && "json".equals(type.subtype())) {
            BaseResponse<?> answer = null;
            try {
                answer = new Gson().fromJson(response.peekBody(1 << 20).string(), BaseResponse.class);
            } catch (RuntimeException ignored) {
                // Not an envelope: the caller's converter reports it.
            }
            if (answer != null) TokenOutState.onResponseCode(answer.getCode());
        }
        // Vary is removed from every response before the caller sees it.
        return response.newBuilder().removeHeader("Vary").build();
    }
}
