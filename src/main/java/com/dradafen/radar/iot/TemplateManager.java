/*
 * Stores per-home snapshots of rooms, groups, devices and auto-mesh data as JSON files in the
 * app's private template directory, with one file named after each home id. generateTemplateData
 * collects the current home into a Backup, and saveTemplateData writes it. The lookup and delete
 * methods re-list and re-parse every file on each call instead of caching. importTemplateData runs
 * the other way: it re-keys a Backup to a target home, appends its records to the data managers,
 * switches the mesh and saves the Backup again.
 */
package com.dradafen.radar.iot;

import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.common.MyLitepalGson;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.telink.ble.mesh.util.FileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplateManager {
    private static final String TAG = "BackupManager";
    private static volatile TemplateManager instance;
    Backup mBackup;
    ResultCallBack mCallBack;

    public static final String MESH_HOTEL_JSON = "mesh_hotel.json";

    private TemplateManager() {

    }

    /**
     * Double-checked locking on the volatile field keeps this to one instance even when threads
     * race on first use.
     */
    public static TemplateManager getInstance() {

        if (instance == null) {

            synchronized (TemplateManager.class) {

                if (instance == null) {

                    instance = new TemplateManager();
                }
            }
        }

        return instance;
    }

    /**
     * 以当前家庭创建资料
     */
    public Backup generateTemplateData() {
        Backup backup = new Backup();
        backup.setApplicationId("com.common.hotel");
        // get(0) throws on an empty current-home list; the catch leaves the home id unset so that
        // generation still finishes.
        try {
            backup.setHomeId(HomeDataManager.getInstance().getHomeListCurrentHome().get(0).getHomeId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        backup.setHome(HomeDataManager.getInstance().getHomeListCurrentHome());
        backup.setRoom(RoomDataManager.getInstance().getDBRoomListCurrentHome());
        backup.setGroup(GroupDataManager.getInstance().getDBGroupListCurrentHome());
        backup.setDevice(DeviceDataManager.getInstance().getDBDeviceListCurrentHome());
        // importTemplateData clears this flag before applying a backup.
        backup.setGenerate(true);
        backup.setAutoMesh(AutoMeshHelper.getInstance().getAutoMeshCurrentHomes());
        backup.setAutoMeshSortData(AutoMeshHelper.getInstance().getAutoMeshSortDataCurrentHome());
        backup.generateDeviceStateMap();
        return backup;
    }

    /**
     * template file -> read -> template data list
     *
     * @return template data
     */
    public List<Backup> getTemplateDataList() {
        Log.d(TAG, "getTemplateDataList() called");
        List<Backup> templateList = new ArrayList<>();
        // A missing filesDir/template directory just means there are no templates, so an empty
        // list is returned.
        File dir = new File(App.getApp().getFilesDir().getAbsoluteFile() + File.separator + "template");
        if (!dir.exists()) {
            return templateList;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.d(TAG, "getTemplateDataList() called file=" + file.getAbsolutePath());
                String dataString = FileSystem.readString(file);
                // Parse failures are not caught here and reach the caller.
                Backup data = new MyLitepalGson().fromJson(dataString, Backup.class);
                // Each record learns which file it came from, whatever path its JSON held.
                data.setTemplateFilePath(file.getAbsolutePath());
                templateList.add(data);
            }
        }
        return templateList;
    }

    public boolean isTemplateDataExist(int homeId) {
        // Re-parses every template file on each call.
        List<Backup> templateList = getTemplateDataList();
        for (Backup ex : templateList) {
            if (ex.getHomeId() == homeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * save
     *
     * @param data template data
     * @return result
     */
    public boolean saveTemplateData(Backup data) {
        Log.d(TAG, "saveTemplateData() called with: backup = [" + data + "]");
        // A null backup, or one without a template name, is refused before the disk is touched.
        if (data == null || TextUtils.isEmpty(data.getTemplateName())) {

            return false;
        }
        // The backup is serialised before the path is set below, so the written JSON keeps the
        // earlier path; loading resets it anyway.
        String dataString = new MyLitepalGson().toJson(data);
        File backupDir = App.getApp().getFilesDir();
        String backupPath = backupDir.getAbsolutePath() + File.separator + "template" + File.separator + getHomeIdFileName(data) + ".json";
        Log.d(TAG, "saveTemplateData() called with: path = [" + backupPath + "]");
        data.setTemplateFilePath(backupPath);
        File backupFile = FileSystem.writeString(new File(backupDir.getAbsolutePath() + File.separator + "template"),
                getHomeIdFileName(data) + ".json",
                dataString);
        return backupFile != null && backupFile.exists();
    }

    private static String getHomeIdFileName(Backup data) {
        return String.valueOf(data.getHomeId());
    }

    /**
     * Tries the path saveTemplateData uses first, then falls back to scanning every template for
     * the home id, which also finds files stored under other names. Finding no file at all counts
     * as success.
     */
    public boolean deleteTemplateData(Backup data) {
        File backupDir = App.getApp().getFilesDir();
        File backupFile = new File(backupDir.getAbsolutePath() + File.separator + "template" + File.separator + getHomeIdFileName(data) + ".json");

        if (backupFile.exists()) {

            return backupFile.delete();
        } else {

            File file = getHomeTemplateFileById(data.getHomeId());

            if (file != null) {

                return file.delete();
            } else {

                return true;
            }
        }


    }

    public boolean deleteHomeTemplateData(int homeId) {
        // The loop does not break, so if several templates share the home id the last one listed
        // is deleted. Unlike deleteTemplateData, no match returns false.
        List<Backup> templateList = getTemplateDataList();
        Backup target = null;
        for (Backup ex : templateList) {
            if (ex.getHomeId() == homeId) {
                target = ex;
            }
        }
        if (target != null) {
            return deleteTemplateData(target);
        }
        return false;
    }

    /**
     * 生成模板资料并应用
     */
    public void importTemplateData(int homeId, Backup backup) {
        if ((backup == null)) {

            return;
        }
        // The generated flag is cleared and every id is rewritten to the target home before any
        // record reaches the data managers.
        backup.setGenerate(false);
        backup.updateHomeId(homeId);
        backup.updateDeviceId(homeId);
        backup.updateGroupId(homeId);
        backup.updateRoomId(homeId);
        // Only the room store is cleared here; devices, groups and auto-mesh data are appended to
        // what is already stored.
        RoomDataManager.getInstance().clearCurrentHomeDB();
        RoomDataManager.getInstance().appendRoomList(backup.getRoomModelList());
        DeviceDataManager.getInstance().appendDeviceList(backup.getDeviceModelList());
        GroupDataManager.getInstance().appendGroupList(backup.getGroupModelList());
        AutoMeshHelper.getInstance().appendAutoMeshList(backup.getAutoMesh());
        AutoMeshHelper.getInstance().appendAutoMeshSortData(backup.getAutoMeshSortData());
        backup.convertSceneList();
        // The new home id is stored before the current home is read, and the mesh switch is
        // skipped when that read returns null.
        SpData.getInstance().setHomeId(homeId);
        HomeModel homeModel = HomeDataManager.getInstance().getHomeCurrent();
        if (homeModel != null) {
            MeshManager.getInstance().switchMesh(homeModel.getMeshInfo());
        }
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
        // The re-keyed backup is saved last; a failed save, such as one with no template name, is
        // ignored.
        saveTemplateData(backup);
    }

    public Backup getCurrentHomeTemplate() {
        // Returns null when there is no current home or no template matches it; otherwise returns
        // the first match in listing order.
        HomeModel currentHome = HomeDataManager.getInstance().getHomeCurrent();
        if (currentHome == null) {
            return null;
        }
        List<Backup> templateList = getTemplateDataList();
        for (Backup template : templateList) {
            // The current home is looked up once, before the loop.
            if (template.getHomeId() == currentHome.getHomeId()) {
                return template;
            }
        }
        return null;
    }

    /**
     * Runs the same scan as getTemplateDataList but returns the first matching File, or null if
     * the directory is missing or nothing matches.
     */
    public File getHomeTemplateFileById(int homeId) {
        File dir = new File(App.getApp().getFilesDir().getAbsoluteFile() + File.separator + "template");
        if (!dir.exists()) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.d(TAG, "getTemplateDataList() called file=" + file.getAbsolutePath());
                String dataString = FileSystem.readString(file);
                Backup data = new MyLitepalGson().fromJson(dataString, Backup.class);
                if (data.getHomeId() == homeId) {
                    return file;
                }
            }
        }
        return null;
    }
}
