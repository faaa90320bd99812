/*
 * Backs up and restores the app's home, room, group, device and auto-mesh data as one JSON
 * document, either through the server or through a shared local file. Export goes through
 * getBackupFile, which takes a snapshot of the data managers and writes it to mesh_hotel.json;
 * setBackup uploads that file and setBackupShare hands it to a share sheet. Import arrives either
 * as downloaded text in getBackup or as a picked document in inputBackupWithUri. Both paths end in
 * parseMeshData, which wipes the local stores and reloads them from the backup. The singleton
 * keeps the last parsed Backup in mBackup.
 */
package com.dradafen.radar.iot;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.common.FileUtil;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.MyLitepalGson;
import com.dradafen.radar.common.ShareFileUtils;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.http.Error;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.telink.ble.mesh.util.FileSystem;
import com.telink.ble.mesh.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class BackupManager {

    /**
     * Name of the file that getBackupFile writes under the smart directory of external storage.
     */
    public static final String MESH_HOTEL_JSON = "mesh_hotel.json";
    private static final String TAG = "BackupManager";
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so a thread that
     * skips the lock never sees a half-built instance.
     */
    private static volatile BackupManager instance = null;
    Backup mBackup;
    ResultCallBack mCallBack;

    private BackupManager() {
    }

    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes two chained requests: first it asks the server for the backup's name, then it
     * downloads the content under that name and hands the text to parseMeshData. An error at
     * either step reaches the caller unchanged. A null callBack suppresses all reporting,
     * including the success call made inside parseMeshData.
     */
    public void getBackup(ResultCallBack callBack) {
        this.mCallBack = callBack;
        HttpManagerSY.getInstance().getBackupName(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                String name = (String) o;
                HttpManagerSY.getInstance().downloadBackup(name, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                        String data = ((String) o);
                        // A refused backup (empty, or of another application) is reported as an
                        // error, as the import from a file reports it.
                        if (!parseMeshData(data, callBack) && callBack != null)
                            callBack.onError(Error.ERROR_FAIL.getCodeStr(), App.getApp().getString(R.string.key_1193));
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if (callBack != null)
                            callBack.onError(s, s1);
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                if (callBack != null)
                    callBack.onError(s, s1);
            }
        });
    }

    /**
     * Builds a fresh backup file from the current local data, uploads it, and passes the server's
     * result or error on to callBack as it is.
     */
    public void setBackup(ResultCallBack callBack) {
        File file = getBackupFile();
        HttpManagerSY.getInstance().updateBackup(file, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onError(String s, String s1) {
                callBack.onError(s, s1);
            }
        });
    }

    /**
     * Serializes a snapshot of the home, room, group, device and auto-mesh managers to JSON with
     * MyLitepalGson and writes it to smart/mesh_hotel.json on external storage. The applicationId
     * set here is the value parseMeshData requires, so a file made by this method passes that
     * check on import.
     */
    private File getBackupFile() {
        Backup backup = new Backup();
        backup.setApplicationId("com.common.hotel");
        backup.setHome(HomeDataManager.getInstance().getHomeList());
        backup.setRoom(RoomDataManager.getInstance().getDBRoomList());
        backup.setGroup(GroupDataManager.getInstance().getDBGroupList());
        backup.setDevice(DeviceDataManager.getInstance().getDBDeviceList());
        backup.setAutoMesh(AutoMeshHelper.getInstance().getAutoMeshAllHomes());
        backup.setAutoMeshSortData(AutoMeshHelper.getInstance().getAutoMeshSortData());
        String json = new MyLitepalGson().toJson(backup);
        Log.d(TAG, "setBackup: json" + json);
        final File fileRoot = Environment.getExternalStorageDirectory();
        File fileRadarRoot = new File(fileRoot.getAbsolutePath() + File.separator + "smart");
        return FileSystem.writeString(fileRadarRoot, MESH_HOTEL_JSON, json);
    }

    public void setBackupShare(Activity activity, TextView tvPath) {
        File file = getBackupFile();
        // A null file counts as nothing to share: the path view is left unchanged and no share
        // starts.
        if (file == null)
            return;
        if (tvPath != null) {
            tvPath.setText(file.getAbsolutePath());
        }
        if (activity != null) {
            ShareFileUtils.shareImage(activity, file.getAbsolutePath());// 调用分享
        }
    }

    /**
     * 导入分享过来的mesh文件*
     */
    public void getBackupShare(Activity activity) {
        // Opens the system picker for JSON documents. The chosen Uri comes back to the activity's
        // onActivityResult under request code 0x3e8 and can then be passed to inputBackupWithUri.
        // If no app handles the intent, the exception is caught and a failure toast is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/json");
            activity.startActivityForResult(intent, 0x3e8);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(App.getApp().getString(R.string.key_1191));
        }
    }

    /**
     * Reads the whole document as text, one line at a time. Line breaks are dropped, since JSON
     * does not need them between tokens.
     */
    public void inputBackupWithUri(Context activity, Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        try (InputStream inputStream = resolver.openInputStream(uri);     //获取文件的流
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String st;
            StringBuilder sb = new StringBuilder();
            while ((st = br.readLine()) != null) {
                sb.append(st);
            }
            br.close();
            inputStream.close();
            // No callback is passed, so the outcome is reported only by the toast below. An
            // exception is printed and shows the failure toast.
            boolean success = parseMeshData(sb.toString(), null);
            Log.d(TAG, "setBackupWithUri() called with: activity = [" + activity + "], uri = [" + sb.toString() + "]");
            if (success)
                ToastUtils.show(App.getApp().getString(R.string.key_1192));
            else
                ToastUtils.show(App.getApp().getString(R.string.key_1193));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(App.getApp().getString(R.string.key_1193));
        }
    }

    /**
     * Restores local data from backup JSON. It returns true only when the text is non-empty and
     * carries the expected applicationId; in every other case nothing local is touched and it
     * returns false.
     */
    private boolean parseMeshData(String data, ResultCallBack callBack) {
        try {
            // In debug builds the raw text is also written to a timestamped file. Any failure
            // there is swallowed, so it cannot stop the import.
            if (ManifestManager.DEBUG) {
                final String line = data;
                FileUtil.writeLinesToRadarDirectory(App.getApp(), "data_" + System.currentTimeMillis(), new String[]{line});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A plain text replacement over the whole JSON before parsing, so it rewrites that digit
        // sequence wherever it appears.
        data = data.replace("4294967295", "0");
        if (!TextUtils.isEmpty(data)) {
            mBackup = GsonUtils.getGson().fromJson(data, Backup.class);
            // This check runs before any clearing, so a backup from another application leaves the
            // existing data intact.
            if (!("com.common.hotel").equals(mBackup.getApplicationId())) {
                return false;
            }
            // Every store is emptied first, including shared preferences and the cache, so the
            // restore replaces local state instead of merging with it.
            HomeDataManager.getInstance().clearDB();
            RoomDataManager.getInstance().clearDB();
            DeviceDataManager.getInstance().clearDB();
            GroupDataManager.getInstance().clearDB();
            SPUtil.clear(App.getApp());
            CacheHelper.clearAll();
            HomeDataManager.getInstance().updateHomeList(mBackup.getHomeModelList());
            RoomDataManager.getInstance().updateRoomList(mBackup.getRoomModelList());
            DeviceDataManager.getInstance().updateDeviceList(mBackup.getDeviceModelList());
            GroupDataManager.getInstance().updateGroupList(mBackup.getGroupModelList());
            AutoMeshHelper.getInstance().updateAutoMeshList(mBackup.getAutoMesh());
            AutoMeshHelper.getInstance().updateAutoMeshSortData(mBackup.getAutoMeshSortData());
            mBackup.convertSceneList();
            // The current home is read after the reload, so the mesh switch uses the restored
            // home's mesh info.
            HomeModel current = HomeDataManager.getInstance().getHomeCurrent();
            if (current != null)
                MeshManager.getInstance().switchMesh(current.getMeshInfo());
            if (callBack != null)
                callBack.onSuccess(null);

            // Event 10006 is posted after the callback on each successful restore, including
            // imports from a file that pass no callback.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
            return true;
        }
        return false;
    }
}
