package com.dradafen.radar.iot;

/**
 * Result of an asynchronous operation (mesh command, HTTP request, local task):
 * onSuccess with the result, or onError with an error code and a message.
 */
public interface ResultCallBack<T> {

    void onSuccess(T t);

    void onError(String errorCode, String msg);
}
