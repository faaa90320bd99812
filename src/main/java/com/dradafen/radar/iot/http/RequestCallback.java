/*
 * Turns each Retrofit result into one call of the abstract callback: on success the JSON body's
 * payload object is passed on as a string, while HTTP errors, empty bodies, error codes other than
 * "1" and parse failures arrive with a non-null throwable, a code and a message. onResponse reads
 * the body, checks the status, then parses. onFailure reports a transport failure and then evicts
 * the shared client's idle connections on a background thread.
 */
package com.dradafen.radar.iot.http;

import android.text.TextUtils;

import com.telink.ble.mesh.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback implements Callback<String> {

    private static final String TAG = "RequestCallbcak";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.d(TAG, "onResponse() called with : response = [" + response.body() + "]"+" code = "+response.code());
        // Set just before each callback, so an exception thrown inside the subclass's callback,
        // caught below, does not cause a second, ERROR_100 callback.
        AtomicBoolean isEfficacy = new AtomicBoolean(false);
        try {
            String json = null;
            // Only 200 reads the normal body; another 2xx such as 204 leaves json null, passes the
            // success check and ends in the empty-body ERROR_105 branch.
            if (response.code() == 200){
                json = response.body();
            } else {
                if (response.errorBody() != null) {
                    json = response.errorBody().string();
                }
            }

            if (!response.isSuccessful()) {
                isEfficacy.set(true);
                callback(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
                return;
            }
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsObj = new JSONObject(json);

                // A body without a payload object throws here and is reported as ERROR_100.
                JSONObject result = jsObj.getJSONObject("payload");

                String errorCode = result.has("errorCode") ? result.getString("errorCode") : null;
                String msg = result.has("msg") ?result.getString("msg") : null;
                // errorMsg, when present, overrides msg.
                msg= result.has("errorMsg") ?result.getString("errorMsg") : msg;

                // An absent errorCode counts as success, like "1";
                // {"payload":{"errorCode":"3","errorMsg":"x"}} gives callback(throwable, "3",
                // "x").
                if (errorCode != null && !errorCode.equals("1")){
                    isEfficacy.set(true);
                    callback(new Throwable(), errorCode, msg);
                } else {
                    isEfficacy.set(true);
                    callback(null, result.toString(), null);
                }
            } else {
                isEfficacy.set(true);
                callback(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isEfficacy.get()) {
                callback(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d(TAG, "onFailure() called with: t = [" + t.toString() + "] ");
        // callback() runs here, on the thread Retrofit delivers to, as for a response. Idle
        // connections are then evicted on a new thread, so the next request opens fresh ones.
        callback(t, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
        // A separate thread keeps the socket closing off the delivering thread, which
        // RetrofitManager sets to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RetrofitManager.getInstance().clearConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 回调处理
     *
     * @param throwable 出错时非空
     * @param errorCode 错误码，成功时为 payload 内容
     * @param msg       错误信息
     */
    public abstract void callback(Throwable throwable, String errorCode, String msg);
}
