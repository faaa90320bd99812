/*
 * Keeps the current home's automation slots in one lazily created singleton and stores them as
 * JSON through SPUtil, keyed by a prefix, the home id and the user id. init runs in the
 * constructor: it parses the stored list, or builds 100 default slots numbered 1 to 100 when
 * nothing is stored, and pads short lists. Most mutators change mAutoMeshs in place and then call
 * save, which writes the list under the key of whatever home is current at that moment.
 * updateAutoMeshList splits incoming data by home, writing each home's list with saveWithHomeId,
 * and sort order per room is kept separately in CacheHelper.
 */
package com.dradafen.radar.manager.auto;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AutoMeshHelper {

    /**
     * Full storage key is this prefix plus home id, "_" and user id; for home 3 and user 7 it is
     * "DATA_MESH_SCENES3_7".
     */
    public static final String DATA_MESH_SCENE = "DATA_MESH_SCENES"; // 所有mesh的数据
    /**
     * buildNormal uses this count for ids 1 to 100, while saveWithHomeId pads with a literal 100,
     * so the two must be changed together.
     */
    public static final int MAX_AUTO_COUNT = 100; // 最大自动化数量

    /**
     * Live list handed out by getAutoMeshList and getAutoMeshCurrentHomes; callers edit these same
     * objects, and save writes whatever they changed.
     */
    List<AutoMesh> mAutoMeshs;

    /**
     * volatile lets the double-checked lock in getInstance publish the fully constructed helper to
     * other threads.
     */
    private volatile static AutoMeshHelper instance;

    private AutoMeshHelper() {
        init();
    }

    public static AutoMeshHelper getInstance() {
        if (instance == null) {
            synchronized (AutoMeshHelper.class) {
                if (instance == null) {
                    instance = new AutoMeshHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        // Empty string is the fallback when the key is absent, which sends control to the
        // default-slot branch.
        String json = (String) SPUtil.get(App.getApp(), DATA_MESH_SCENE + AppHelper.getCurrentHomeId()+"_" + SpData.getInstance().getUserId(), "");
        if (TextUtils.isEmpty(json)) {
            // 本地没有数据，创建默认数量数据
            mAutoMeshs = buildNormal(AppHelper.getCurrentHomeId());
        } else {

            mAutoMeshs = GsonUtils.getGson().fromJson(json, new TypeToken<List<AutoMesh>>() {
            }.getType());

            // The padding does not look at which ids are present: it always appends the 52 slots
            // with ids 49 to 100, so a stored list of slots 1 to 48 grows to exactly 100.
            if (mAutoMeshs.size() < MAX_AUTO_COUNT) {
                // 数量不足 MAX_AUTO_COUNT 时补充 49-100 的数据
                List<AutoMesh> autoMeshList49to100 = buildNormal49to100(AppHelper.getCurrentHomeId());
                mAutoMeshs.addAll(autoMeshList49to100);
            }
        }

    }

    /**
     * Each default slot gets the given home id, an empty name and background "1"; index i becomes
     * local id i + 1.
     */
    private List<AutoMesh> buildNormal(int hid) {
        List<AutoMesh> temp = new ArrayList<>();
        for (int i = 0; i < MAX_AUTO_COUNT; i++) {
            temp.add(new AutoMesh(hid,i + 1,"", "1"));
        }

        return temp;
    }

    /**
     * Starting at index 48 yields local ids 49 through 100.
     */
    private List<AutoMesh> buildNormal49to100(int hid) {
        List<AutoMesh> temp = new ArrayList<>();
        for (int i = 48; i < MAX_AUTO_COUNT; i++) {
            temp.add(new AutoMesh(hid,i + 1,"", "1"));
        }

        return temp;
    }

    /**
     * Linear search by local id that returns the first match, or null when no slot has that id.
     */
    public AutoMesh getAutoMesh(int autoId) {
        for (AutoMesh autoMesh : getAutoMeshList()) {
            if (autoMesh.getId() == autoId) {
                return autoMesh;
            }
        }

        return null;
    }
    /**
     * Returns the display name from AppHelper.getAutoMeshName2 for the first slot with that id, or
     * "" when none matches.
     */
    public String getAutoMeshName(int autoId) {
        for (AutoMesh autoMesh : getAutoMeshList()) {
            if (autoMesh.getId() == autoId) {
                return AppHelper.getAutoMeshName2(autoMesh);
            }
        }

        return "";
    }

    /**
     * Searches the supplied list rather than the cached one, matching on hallMesh's local id.
     */
    public AutoMesh getAutoMesh(AutoMesh hallMesh, List<AutoMesh> autoMeshList) {
        for (AutoMesh autoMesh : autoMeshList) {
            if (hallMesh.getId() == autoMesh.getId()) {
                return autoMesh;
            }
        }

        return null;
    }

    /**
     * Rebuilds the 100 default slots if the field is null and returns the list itself, not a copy.
     */
    public  synchronized List<AutoMesh> getAutoMeshList() {
        if (mAutoMeshs == null) {
            mAutoMeshs = buildNormal(AppHelper.getCurrentHomeId());
        }
        return mAutoMeshs;
    }
    /**
     * Reads every home's stored list straight from storage without touching mAutoMeshs; a home
     * with nothing stored contributes 100 default slots, so the result grows by at least 100 per
     * home.
     */
    public List<AutoMesh> getAutoMeshAllHomes() {
        List<HomeModel> homeList= HomeDataManager.getInstance().getHomeList();
        List<AutoMesh> temp = new ArrayList<>();
        for (int i = 0; i < homeList.size(); i++) {
            String json = (String) SPUtil.get(App.getApp(), DATA_MESH_SCENE + homeList.get(i).getHomeId()+"_" + SpData.getInstance().getUserId(), "");
            if (TextUtils.isEmpty(json)) {
                temp.addAll(buildNormal(homeList.get(i).getHomeId()));
            } else {
                temp.addAll( GsonUtils.getGson().fromJson(json, new TypeToken<List<AutoMesh>>() {
                }.getType()));
            }
        }
        return temp;
    }



    /**
     * 获取自动化包含 modelType 和 modelId 的开关
     */
    public List<AutoMesh> getAutoMeshListByTypeAndId(int modelType, int modelId) {
        List<AutoMesh> list = new ArrayList<>();
        List<AutoMesh> tempList = getAutoMeshList();


        for (AutoMesh autoMesh : tempList) {
            for (AutoModel autoModel : autoMesh.getModelList()) {
                if (autoModel.getModelId() == modelId && modelType == autoModel.getModelType()) {
                    list.add(autoMesh);
                    // The break adds each slot at most once, even when several of its models
                    // match.
                    break;
                }
            }

        }

        return list;
    }

    /**
     * 存储系统场景列表数据到本地缓存
     */
    public void save() {
        // The key uses the home current at save time, so a home switch after init writes this list
        // under the new home's key.
        SPUtil.put(App.getApp(), DATA_MESH_SCENE + AppHelper.getCurrentHomeId()+"_" + SpData.getInstance().getUserId(), GsonUtils.toJson(mAutoMeshs));

    }
    /**
     * Pads the given list with default slots for every id from 1 to 100 it lacks, sorts it by id
     * and stores it under that home's key; the caller's list is modified in place. A list holding
     * ids 5 and 2 gains 98 slots and is saved as ids 1 to 100.
     */
    public void saveWithHomeId(int hid,List<AutoMesh> autoMeshs) {
        if(autoMeshs==null) {
            autoMeshs=new ArrayList<>();
        }
        Set<Integer> set=new HashSet<>();
        for (AutoMesh autoMesh:autoMeshs){
            set.add(autoMesh.getId());
        }
        for (int i = 1; i <= 100; i++) {
            if(!set.contains(i)) {
                AutoMesh temp = new AutoMesh();
                temp.setId(i);
                temp.setHid(hid);
                temp.setBackground("1");
                temp.setName("");
                autoMeshs.add(temp);
            }
        }
        // Below API 24 the list keeps its input order, with the padding slots at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(autoMeshs, Comparator.comparingInt(AutoMesh::getId));
        }

        SPUtil.put(App.getApp(), DATA_MESH_SCENE + hid+"_" + SpData.getInstance().getUserId(), GsonUtils.toJson(autoMeshs));

    }

    /**
     * 删除所有自动化中包含 例如：1_5 的事件
     */
    public void resetModel(int type, int modelId) {
        // Builds the same "type_id" key AutoModel produces and removes the first matching entry
        // from each slot before saving.
        for (AutoMesh autoMesh : mAutoMeshs) {
            autoMesh.deleteModelList(type + "_" + modelId);
        }

        save();
    }

    /**
     * 更新 info 类别 信息
     */
    public void updateAutoMesh(AutoMesh autoMesh) {
        // Copies only name, background, model list and home-show flag onto the cached slot; ids
        // are untouched, the model list is shared by reference rather than copied, and nothing is
        // saved here.
        AutoMesh tempAutoMesh = getAutoMesh(autoMesh.getId());
        if (tempAutoMesh != null) {
            tempAutoMesh.setName(autoMesh.getName());
            tempAutoMesh.setBackground(autoMesh.getBackground());
            tempAutoMesh.setModelList(autoMesh.getModelList());
            tempAutoMesh.setHomeShow(autoMesh.isHomeShow());
        }
    }

    /**
     * 按家庭全量更新自动化数据
     */
    public void updateAutoMeshList(List<AutoMesh> autoMeshList) {
        // Below API 24 this does nothing. The current home's group becomes the in-memory list;
        // saveWithHomeId then pads and sorts that same list object. If the current home has no
        // entries, the list becomes the default slots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Map<Integer, List<AutoMesh>> map = autoMeshList.stream().collect(Collectors.groupingBy(AutoMesh::getHid));
            int currentHid = HomeDataManager.getInstance().getHomeCurrent().getHomeId();
            List<AutoMesh> currentList = map.get(currentHid);
            mAutoMeshs = currentList != null ? currentList : buildNormal(currentHid);
            for (Integer hid:map.keySet()) {
                saveWithHomeId(hid,map.get(hid));
            }

        }

    }

    /**
     * Empty body; calling it has no effect.
     */
    public void requestAutoMesh() {

    }

    // ---------------- 自动化排序方法


    public Map<String, int[]> getAutoMeshSortData() {
        return CacheHelper.getAllAutoSortIdsData();
    }

    /**
     * Writes each room's id array through CacheHelper; keys absent from the map keep their cached
     * values.
     */
    public void updateAutoMeshSortData(Map<String, int[]> sortMap) {
        if (sortMap == null) {
            return;
        }
        for (Map.Entry<String, int[]> entry : sortMap.entrySet()) {
            // 保存房间排序后的 mesh id 列表
            CacheHelper.putAutoSortIds(entry.getKey(), entry.getValue());
        }
    }
    public void deleteGroupInAutoMesh(int groupId) {
        for (AutoMesh autoMesh : mAutoMeshs) {
            // Type 1 is the group type in AutoModel, so this removes the first entry for this
            // group from each slot before saving.
            autoMesh.deleteModelList("1"+ "_" + groupId);
        }

        save();
    }



    /**
     * Maps output types 0 to 3 to string resources; any other value yields "".
     */
    public static String getOutputTypeString(int type) {
        if (type == 1) {
            return App.getApp().getString(R.string.key_1054);
        } else if (type == 0) {
            return App.getApp().getString(R.string.key_1055);
        } else if (type == 2) {
            return App.getApp().getString(R.string.key_1056);
        } else if (type == 3) {
            return App.getApp().getString(R.string.key_1057);
        }
        return "";
    }

    /**
     * Type 2 ignores holdTime and -1 yields "". Otherwise holdTime -1 formats key_1040 with 0, 0
     * appends key_1205 with no separator, and any other value joins with a full-width comma: type
     * 1 with holdTime 5 gives key_1054 text + "，" + key_1040 formatted with 5.
     */
    public static String getOutputTypeShowString(int outputType,int holdTime) {
        if (outputType == 2) {
            return getOutputTypeString(outputType);
        } else {
            if (outputType == -1) {
                return "";
            }
            if (holdTime == -1) {
                return getOutputTypeString(outputType)  + "，" + App.getApp().getString(R.string.key_1040, 0);
            } else if(holdTime == 0){
                return getOutputTypeString(outputType) + App.getApp().getString(R.string.key_1205);
            }else {
                return getOutputTypeString(outputType) + "，" + App.getApp().getString(R.string.key_1040, holdTime);
            }
        }
    }
    /**
     * Only 2 and 0 have their own strings; every other value, including negatives, falls through
     * to key_1036.
     */
    public static String getInputTypeString(int type) {
        if (type==2){
            return  App.getApp().getString(R.string.key_1053);
        } else if (type==0) {
            return  App.getApp().getString(R.string.key_1037);
        } else {
            return  App.getApp().getString(R.string.key_1036);
        }
    }

    /**
     * Returns the field without the default rebuild that getAutoMeshList performs when it is null.
     */
    public List<AutoMesh> getAutoMeshCurrentHomes() {
        return mAutoMeshs;
    }

    /**
     * Keeps only the sort entries whose key equals a room id of the current home written as a
     * decimal string, such as "12".
     */
    public Map<String, int[]> getAutoMeshSortDataCurrentHome() {
        Map<String, int[]> allAutoMeshSortIds = CacheHelper.getAllAutoSortIdsData();
        Map<String, int[]> map=new HashMap<String, int[]>();
        for (RoomModel roomModel:RoomDataManager.getInstance().getDBRoomListCurrentHome()){
            if(allAutoMeshSortIds.containsKey(roomModel.getRoomId()+"")){
                map.put(roomModel.getRoomId()+"",allAutoMeshSortIds.get(roomModel.getRoomId()+""));
            }
        }
        return map;
    }

    /**
     * Replaces the contents while keeping the same list object, so references already given out
     * see the new slots, then saves.
     */
    public void appendAutoMeshList(List<AutoMesh> meshList) {
        if (mAutoMeshs == null) {
            mAutoMeshs = new ArrayList<>();
        }
        mAutoMeshs.clear();
        mAutoMeshs.addAll(meshList);
        save();
    }

    public void appendAutoMeshSortData(Map<String, int[]> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, int[]> entry : data.entrySet()) {
            String key = entry.getKey();
            int[] value = entry.getValue();
            // Clearing the key first means the stored ids for that room are exactly the new array.
            CacheHelper.clear(key);
            CacheHelper.putAutoSortIds(key, value);
        }
    }

    /**
     * Renumbers every type 2 entry in every slot, not only the first, from oldModelId to
     * newGroupId, then saves.
     */
    public void updateAutoMeshList(int oldModelId, int newGroupId) {
        for (AutoMesh am : mAutoMeshs) {
            for (AutoModel mdl : am.getModelList()) {
                if (mdl.getModelType() == 2) {
                    if (mdl.getModelId() == oldModelId) {
                        mdl.setModelId(newGroupId);
                    }
                }
            }
        }
        save();
    }


}
