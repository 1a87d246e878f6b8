/*
 * Adapts an RxJava Observer into success and failure callbacks with loading hooks. Subscribing
 * calls onRequestStart, and each value, error or completion calls onRequestEnd before any result
 * reaches onSuccess or onFail. Errors are turned into a code and text, so subclasses implement
 * only onSuccess and onFail and may override the two dialog methods, which do nothing here.
 */
package com.tv.core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {


    @Override
    public void onSubscribe(@NonNull Disposable d) {
        onRequestStart();//开始回调
    }

    @Override
    public void onNext(@NonNull T value) {
        onRequestEnd();//结束回调
        // A throw from onSuccess is routed through onError, so it reaches onFail and onRequestEnd
        // runs a second time.
        try {
            onSuccess(value);//成功回调
        } catch (Throwable e) {
            onError(e);
        }
    }


    @Override
    public void onError(@NonNull Throwable e) {
        onRequestEnd();//结束回调
        if (e instanceof LogicError) {//失败回调，区分错误类型。。。
            LogicError businessError = (LogicError) e;
            onFail(businessError.getCode(), businessError.getInfo());
        } else if (e instanceof TGNetException) {
            TGNetException exception = (TGNetException) e;
            onFail(exception.getCode(), exception.getMessage());
        } else {
            onFail(1000, "未知错误:" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(final int code, final String error);

    public void onRequestStart() {
        showLoadingDialog();
    }

    public void onRequestEnd() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog(){
    }

    public void dismissLoadingDialog(){
    }

}
