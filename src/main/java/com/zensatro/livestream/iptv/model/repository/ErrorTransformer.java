package com.zensatro.livestream.iptv.model.repository;

import com.tv.core.net.BaseResponse;
import com.tv.core.net.LogicError;
import com.tv.core.net.NetExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the BaseResponse envelope: a success code gives its data, any other code a LogicError
 * with the server's code and message; network and parse errors become a TGNetException through
 * NetExceptionHandler. A success without data (the answer to a plain action) gives an empty
 * Object, as RxJava carries no null.
 */
public class ErrorTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    @SuppressWarnings("unchecked")
    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.map(response -> {
            if (response == null) {
                throw new LogicError(1001, "empty response");
            }
            if (!response.isSuccess()) {
                throw new LogicError(response.getCode(), response.getMsg());
            }
            T data = response.getData();
            return data != null ? data : (T) new Object();
        }).onErrorResumeNext(throwable -> {
            if (throwable instanceof LogicError) {
                return Observable.error(throwable);
            }
            return Observable.error(NetExceptionHandler.handleThrowable(throwable));
        });
    }
}
