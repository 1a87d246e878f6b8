package com.zensatro.livestream.iptv.model.repository;

import com.tv.core.net.LogicError;
import com.tv.core.net.NetExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * For answers without the envelope: the items pass unchanged, errors become a TGNetException
 * through NetExceptionHandler.
 */
public class SimpleErrorTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext(throwable -> {
            if (throwable instanceof LogicError) {
                return Observable.<T>error(throwable);
            }
            return Observable.<T>error(NetExceptionHandler.handleThrowable(throwable));
        });
    }
}
