package com.dradafen.radar.iot;

import android.text.TextUtils;

import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.manifest.KeySceneBean;
import com.dradafen.radar.manager.SpData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the key-to-scene bindings of a remote (one entry per key), stored as JSON in SpData keyed
 * by model id and type.
 */
public class KeySceneHelper {

    private static volatile KeySceneHelper instance;

    private KeySceneHelper() {
    }

    public static KeySceneHelper getInstance() {
        if (instance == null) {
            synchronized (KeySceneHelper.class) {
                if (instance == null)
                    instance = new KeySceneHelper();
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when nothing is stored.
     */
    public List<KeySceneBean> getSceneList(int modelId, int modelType) {
        String json = SpData.getInstance().getModelKeySceneList(modelId, modelType);
        List<KeySceneBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = GsonUtils.getGson().fromJson(json, new TypeToken<List<KeySceneBean>>() {
            }.getType());
        }
        return list == null ? new ArrayList<KeySceneBean>() : list;
    }

    public void save(int modelId, int modelType, List<KeySceneBean> list) {
        SpData.getInstance().setModelKeySceneList(modelId, modelType, GsonUtils.getGson().toJson(list));
    }

    /**
     * Replaces the entry of the same key, or appends the bean, then stores and returns the list.
     */
    public List<KeySceneBean> update(int modelId, int modelType, List<KeySceneBean> list, KeySceneBean bean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == bean.getKey()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            list.add(bean);
        } else {
            list.set(index, bean);
        }
        save(modelId, modelType, list);
        return list;
    }

    /**
     * Removes the entry of this key, then stores and returns the list.
     */
    public List<KeySceneBean> delete(int modelId, int modelType, List<KeySceneBean> list, int key) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == key) {
                list.remove(i);
                break;
            }
        }
        save(modelId, modelType, list);
        return list;
    }
}
