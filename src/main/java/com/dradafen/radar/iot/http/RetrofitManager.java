/*
 * Holds one lazily created, shared Retrofit and OkHttp client for the HTTP service interface, with
 * string conversion and callbacks posted to the main looper. init builds the logging interceptor,
 * then the client, then Retrofit, and reset repeats it. getService uses the shared client,
 * getService(timeout) a separate one, and clearConnect empties only the shared client's idle pool.
 */
package com.dradafen.radar.iot.http;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.radar.common.app.AppHelper;
import com.telink.ble.mesh.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitManager {

    private static RetrofitManager instance;

    private Retrofit mRetrofit = null;
    private OkHttpClient mOkHttpClient;
    /*** 日志拦截器*/
    private HttpLoggingInterceptor loggingInterceptor;

    /**
     * Seconds, used for the connect, read and write timeouts of the shared client.
     */
    private int httpTimeout = 60;

    private RetrofitManager() {
        init(); //初始化
    }


    /*** 同步方法实现的懒加载单例*/
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * 初始化 OkHttpClient 和 Retrofit
     */
    private void init() {
        // Must come first: initOkHttp adds this interceptor and setLogEnable sets its level.
        loggingInterceptor = new HttpLoggingInterceptor();

        mOkHttpClient = initOkHttp(httpTimeout);

        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppHelper.getHttpURL())   //设置服务器路径
                .client(mOkHttpClient)
                .addConverterFactory(StringConverterFactory.create())//设置转化的工厂
                // Callbacks on the main thread, as Retrofit delivers them on Android (its platform check misses under a JVM host).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private OkHttpClient initOkHttp(int timeout) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        ///添加日志拦截器
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // The interceptor object is shared, so each client built re-applies the debug level for
        // every client using it.
        setLogEnable();  // 设置是否打印出日志
        return
                httpClientBuilder
                        .dns(new XDns(7000))//添加dns
                        .retryOnConnectionFailure(false)// 连接失败后是否重新连接
                        .connectTimeout(timeout, TimeUnit.SECONDS) //设置连接超时时间
                        .readTimeout(timeout, TimeUnit.SECONDS)   //设置读取超时时间
                        .writeTimeout(timeout, TimeUnit.SECONDS)  //设置写的超时时间
                        .build();
    }

    /**
     * Services created earlier keep the old client and Retrofit; only later getService calls and
     * clearConnect use the new ones.
     */
    public void reset() {
        init();
    }


    public void clearConnect() {
        // Closes idle pooled connections only; calls in flight keep theirs.
        mOkHttpClient.connectionPool().evictAll();
        LogUtil.d("RequestCallbcak", "onFailure() called with: RetrofitManager reset");
    }


    /**
     * 设置是否打印网络日志
     */
    public void setLogEnable() {
        loggingInterceptor.setLevel(AppHelper.isDebug() ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    /*** 获取默认超时时间的Service*/

    public RetrofitServiceSY getService() {
        return mRetrofit.create(RetrofitServiceSY.class);
    }

    /**
     * 使用指定超时时间(秒)生成特定的Service
     */
    public RetrofitServiceSY getService(int timeout) {
       // A new client with its own connection pool on each call, which clearConnect does not
       // reach; getService(10) gives 10-second connect, read and write timeouts.
       OkHttpClient okHttpClient = initOkHttp(timeout);
       // newBuilder keeps the base URL, converter and main-thread executor, swapping only the
       // client.
       Retrofit retrofit = mRetrofit.newBuilder().client(okHttpClient).build();
       return retrofit.create(RetrofitServiceSY.class);
    }

}
