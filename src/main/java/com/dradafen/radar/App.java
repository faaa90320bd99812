/*
 * Sets up process-wide services when the application starts and exposes the running instance
 * through a static accessor. onCreate publishes the instance, enlarges the cursor window by
 * reflection, then in order initializes crash reporting, settings, the local database, toasts,
 * BLE, sounds, a default home, the mesh layer and the device data manager. The heartbeat switch is
 * held in memory and in settings: onCreate loads it and setHeartbeat writes both.
 */
package com.dradafen.radar;

import android.app.Application;
import android.database.CursorWindow;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.dradafen.radar.common.SoundPoolUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.tencent.bugly.Bugly;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();
    private static App app;
    Handler handler = new Handler(Looper.getMainLooper());
    public static final String APP_DEVICE_HEART_BEAT = "app_device_heart_beat";

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before Bugly.init, which gets its context through getApp().
        app = this;

        try {
            // The field is private and static on the platform class, and 100 * 1024 * 1024 is
            // 104,857,600 bytes. If the lookup or the write throws, the exception is printed and
            // the default window size stays.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bugly.init(App.getApp(), BuildConfig.BUGLY_ID, true);
        SPUtil.initialize(this, 1);
        LitePal.initialize(app);
        ToastUtils.init(app);
        BleManager.getInstance().init(App.this);
        SoundPoolUtil.getInstance(this);
        // A default home is built only when the list is empty, so restarts do not add more homes.
        if (HomeDataManager.getInstance().getHomeList().size() == 0) {
            AppHelper.buildNormalHome();
        }
        MeshManager.getInstance().init();
        DeviceDataManager.getInstance();

        // This runs after SPUtil.initialize and defaults to true when the value was never stored.
        isHeartBeatEnabled = (boolean) SPUtil.getSetting(APP_DEVICE_HEART_BEAT, true);
        Log.i(TAG, "onCreate() called isHeartBeatEnabled=" + isHeartBeatEnabled);
    }

    public Handler getHandler() {
        return handler;
    }

    private boolean isHeartBeatEnabled;

    /**
     * The value is also written to settings so the next onCreate restores it.
     */
    public void setHeartbeat(boolean isHeartBeatEnabled) {
        this.isHeartBeatEnabled = isHeartBeatEnabled;
        SPUtil.putSetting(App.APP_DEVICE_HEART_BEAT, isHeartBeatEnabled);
    }

    public boolean isHeartBeatEnabled() {
        return isHeartBeatEnabled;
    }


}
