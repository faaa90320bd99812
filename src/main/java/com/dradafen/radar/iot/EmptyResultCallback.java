/*
 * A ResultCallBack that ignores both success and error.
 */
package com.dradafen.radar.iot;

public class EmptyResultCallback implements ResultCallBack {
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(String s, String s1) {

    }
}
