/*
 * Tracks firmware versions in two places: one current Version persisted as JSON in SpData, and an
 * in-memory map of Versions keyed by product id that decides whether an update is offered. init
 * reloads only the current Version. The map therefore starts empty after each process start, and
 * isHaveNew returns false until setVersion fills it again.
 */
package com.dradafen.radar.iot;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.dradafen.radar.common.FileUtil;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.http.bean.Version;
import com.dradafen.radar.manager.SpData;

import java.io.Serializable;

public class VersionHelper implements Serializable {
    private static final String TAG = "VersionHelper";
    private static volatile VersionHelper instance;
    ArrayMap<String, Version> map = new ArrayMap<>();

    Version mVersion;

    private VersionHelper() {
        init();
    }

    public static VersionHelper getInstance() {

        if (instance == null) {

            synchronized (VersionHelper.class) {

                if (instance == null) {

                    instance = new VersionHelper();
                }
            }
        }

        return instance;
    }

    public void init() {
        String versionCurrent = SpData.getInstance().getVersionCurrent();
        if (TextUtils.isEmpty(versionCurrent)) {
            return;
        }
        mVersion = GsonUtils.getGson().fromJson(versionCurrent, Version.class);
    }

    public void setVersion(Version version) {
        // Replaces the current version only when none is held or its versionName differs. On a
        // change it also records the version in the map under its own pid and persists the JSON.
        if (mVersion == null || !mVersion.getVersionName().equals(version.getVersionName())) {
            mVersion = version;
            map.put(version.getPid(), mVersion);
            SpData.getInstance().setVersionCurrent(GsonUtils.getGson().toJson(version));
        }
    }

    public Version getVersion() {
        return mVersion;
    }

    /**
     * Touches the map only; neither the current version nor SpData changes.
     */
    public void setVersion(String pid, Version version) {
        map.put(pid, version);
    }

    public Version getVersion(String pid) {
        return map.get(pid);
    }

    public void download(final String url, final OnProgressListener listener) {
        // Each call starts its own thread, so the caller does not block on the transfer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpManagerSY.getInstance().convertUrlToByte(url, listener);
            }
        }).start();
    }

    /**
     * 是否有新版本（仅在开发者模式开启时提示）
     */
    public boolean isHaveNew(String pid, String versionName) {
        try {
            // 屏蔽这两个产品的升级
            if (pid.contains("0412000101") || pid.contains("0414000101")) {
                return false;
            }

            // The local mVersion is the per-pid map entry, not the field. Any mismatch counts, not
            // only a newer version: a stored "1.2.0.bin" becomes "1.2.0", so a device reporting
            // "1.2.0" gives false and one reporting "1.1.9" gives true, provided the developer
            // setting is on.
            if (map.containsKey(pid) && !TextUtils.isEmpty(versionName)) {
                Version mVersion = map.get(pid);
                String mVersionName = mVersion.getVersionName().replace(".bin", "");
                boolean isDeveloper = (boolean) SPUtil.getSetting("app_developer", false);
                if (!versionName.equals(mVersionName) && isDeveloper) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDownload(String pid) {
        String path = AppHelper.getOtaPath(pid);
        return FileUtil.fileExist(path);
    }
}
