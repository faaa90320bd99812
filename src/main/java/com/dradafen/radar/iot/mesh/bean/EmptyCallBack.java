/*
 * A ResultCallBack that ignores both the error and the success result.
 */
package com.dradafen.radar.iot.mesh.bean;

import com.dradafen.radar.iot.ResultCallBack;

public class EmptyCallBack implements ResultCallBack {
    @Override
    public void onError(String errorCode, String msg) {

    }

    @Override
    public void onSuccess(Object obj) {

    }
}
