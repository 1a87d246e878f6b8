/*
 * Prepares repository Observables by subscribing them on the RxJava io scheduler and composing an
 * error transformer: ErrorTransformer turns BaseResponse<T> streams into T, and
 * SimpleErrorTransformer handles plain T streams. The callback overloads build on these, observe
 * on the Android main thread and subscribe a BaseObserver that forwards onSuccess and onFail to a
 * DataCallback, so callback code runs on the UI thread. Callers of the Observable-returning forms
 * choose their own observing thread.
 */
package com.zensatro.livestream.iptv.model.repository;

import com.tv.core.net.BaseObserver;
import com.tv.core.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DataLoader extends AbsDataLoader {

    public static <T> Observable<T> loadCommonResData(Observable<BaseResponse<T>> dataObservable) {
        return dataObservable.subscribeOn(Schedulers.io())
                .compose(new ErrorTransformer<>());
    }

    public static <T> Observable<T> loadSimpleResData(Observable<T> dataObservable) {
        return dataObservable.subscribeOn(Schedulers.io())
                .compose(new SimpleErrorTransformer<>());
    }

    /**
     * A null callback is allowed: the request still runs and its result or failure is dropped.
     */
    public static <T> void loadCommonResData(Observable<BaseResponse<T>> dataObservable, DataCallback<T> callback) {
        loadCommonResData(dataObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * Same path as the callback form above, but for responses without the BaseResponse wrapper.
     */
    public static <T> void loadSimpleResData(Observable<T> dataObservable, DataCallback<T> callback) {
        loadSimpleResData(dataObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                });
    }

}
