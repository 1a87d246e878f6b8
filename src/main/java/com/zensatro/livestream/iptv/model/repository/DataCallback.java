/*
 * Receives an asynchronous result: onSuccess carries the data, onFail an int code and a message.
 */
package com.zensatro.livestream.iptv.model.repository;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String message);
}
