package com.dradafen.radar.iot;

import android.text.TextUtils;

import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.manager.SpData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the road directions of a road group: for each member device id, the ids of the devices
 * it lights towards. Stored as JSON in SpData per group.
 */
public class DirectionHelper {

    private static volatile DirectionHelper instance;

    private DirectionHelper() {
    }

    public static DirectionHelper getInstance() {
        if (instance == null) {
            synchronized (DirectionHelper.class) {
                if (instance == null)
                    instance = new DirectionHelper();
            }
        }
        return instance;
    }

    /**
     * Returns an empty map when nothing is stored for the group.
     */
    public Map<String, List<String>> get(int groupId) {
        String json = SpData.getInstance().getGroupDirectionList(groupId);
        Map<String, List<String>> map = null;
        if (!TextUtils.isEmpty(json)) {
            map = GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, List<String>>>() {
            }.getType());
        }
        return map == null ? new HashMap<String, List<String>>() : map;
    }

    public void save(int groupId, Map<String, List<String>> map) {
        SpData.getInstance().setGroupDirectionList(groupId, GsonUtils.getGson().toJson(map));
    }
}
