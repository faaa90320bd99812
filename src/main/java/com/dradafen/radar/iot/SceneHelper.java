/*
 * Keeps a scene list for each model in SpData as JSON, keyed by model id and model type, and
 * builds default scenes. Ids 1 to 5 are presets built by buildNormalModel with a position; ids 6
 * to 12 are custom slots handed out by getSceneId. updateScene and deleteScene each read the whole
 * stored list, change one entry by id and write the whole list back. editScene holds one scene
 * shared by every user of the singleton.
 */
package com.dradafen.radar.iot;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.radar.SceneModel;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;

import java.util.ArrayList;
import java.util.List;

public class SceneHelper {

    private static volatile SceneHelper instance;
    SceneModel editScene;
    /**
     * Labels for preset positions 1 to 5, resolved once when the singleton is built.
     */
    String[] names = {App.getApp().getString(R.string.key_0209),
            App.getApp().getString(R.string.key_0210),
            App.getApp().getString(R.string.key_0211),
            App.getApp().getString(R.string.key_0212),
            App.getApp().getString(R.string.key_0332)};

    private SceneHelper() {

    }

    public static SceneHelper getInstance() {
        if (instance == null) {
            synchronized (SceneHelper.class) {
                if (instance == null)
                    instance = new SceneHelper();
            }
        }
        return instance;
    }

    /**
     * Returns a new empty list when nothing is stored, so callers can add to it directly.
     */
    public List<SceneModel> getSceneList(int modelId, int modelType) {
        String json = SpData.getInstance().getModelSceneList(modelId, modelType);
        List<SceneModel> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = GsonUtils.getGson().fromJson(json, new TypeToken<List<SceneModel>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Ids run from 1 to 12 because i is raised before use. Positions 1 to 5 get presets; the rest
     * get the key_0461 label followed by the number, so position 7 ends in 7.
     */
    public List<SceneModel> buildNormalList(int modelId, int modelType) {
        List<SceneModel> list = new ArrayList<>();
        int i = 0;
        while (i < 12) {
            i++;
            if (i <= names.length)
                list.add(buildNormalModel(modelId, modelType, i));
            else
                list.add(new SceneModel(i, 1, App.getApp().getString(R.string.key_0461) + i, modelId, modelType));
        }
        return list;
    }

    /**
     * Template for a new custom scene in the lowest free slot; returns null when slots 6 to 12 are
     * all taken. Its values match preset 2 except for the name, icon 1, and cw, which is left
     * unset.
     */
    public SceneModel buildNormalModel(int modelId, int modelType) {
        int sceneId = getSceneId(modelId, modelType);
        if (sceneId == 0)
            return null;
        SceneModel model = new SceneModel();
        model.setName(App.getApp().getString(R.string.key_0197));
        model.setIcon(1);
        model.setReactionLum(85);
        model.setSleepTime(2);
        model.setSleepLum(20);
        model.setSleepTime2(0);
        model.setSleepLum2(20);
        model.setCloseSpeed(1);
        model.setOpenSpeed(0);
        model.setSenseOnOff(1);
        model.setDelayOnoffTime(2);
        model.setSleepOnOff(0);
        model.setModelId(modelId);
        model.setModelType(modelType);
        model.setId(sceneId);
        model.setHid(AppHelper.getCurrentHomeId());
        return model;
    }

    /**
     * Positions 1 to 5 take their label from names. Any higher position reuses the first label and
     * gets only name, icon, id, model and home set. The icon follows the position, except that
     * position 5 uses 10.
     */
    public SceneModel buildNormalModel(int modelId, int modelType, int position) {
        SceneModel model = new SceneModel();
        model.setName(names[position <= 5 ? position - 1 : 0]);
        model.setIcon(position == 5 ? 10 : position);
        model.setId(position);
        if (position == 1) {
            model.setReactionLum(100);
            model.setSleepLum(30);
            model.setSleepTime(3);
            model.setSleepTime2(0);
            model.setSleepLum2(20);
            model.setCloseSpeed(1);
            model.setOpenSpeed(0);
            model.setCw(45);
            model.setSenseOnOff(1);
            model.setSleepOnOff(0);
            model.setDelayOnoffTime(3);
        } else if (position == 2) {
            model.setReactionLum(85);
            model.setSleepLum(20);
            model.setSleepTime(2);
            model.setSleepTime2(0);
            model.setSleepLum2(20);
            model.setCloseSpeed(1);
            model.setOpenSpeed(0);
            model.setCw(45);
            model.setSenseOnOff(1);
            model.setSleepOnOff(0);
            model.setDelayOnoffTime(2);
        } else if (position == 3) {
            model.setReactionLum(85);
            model.setSleepLum(20);
            model.setSleepTime(2);
            model.setSleepLum2(10);
            model.setSleepTime2(2);
            model.setCloseSpeed(1);
            model.setOpenSpeed(0);
            model.setCw(45);
            model.setSenseOnOff(1);
            model.setSleepOnOff(0);
            model.setDelayOnoffTime(2);
        } else if (position == 4) {
            model.setReactionLum(100);
            model.setSleepLum(0);
            model.setSleepTime(0);
            model.setSleepLum2(0);
            model.setSleepTime2(0);
            model.setCloseSpeed(0);
            model.setOpenSpeed(0);
            model.setCw(45);
            model.setSenseOnOff(1);
            // Positions 4 and 5 use -1 for sleepOnOff; position 5 also turns sensing off and sets
            // reactionLum and cw to zero.
            model.setSleepOnOff(-1);
            model.setDelayOnoffTime(0);
        } else if (position == 5) {
            model.setReactionLum(0);
            model.setSleepLum(0);
            model.setSleepTime(0);
            model.setSleepLum2(0);
            model.setSleepTime2(0);
            model.setCloseSpeed(0);
            model.setOpenSpeed(0);
            model.setIcon(10);
            model.setCw(0);
            model.setSenseOnOff(0);
            model.setSleepOnOff(-1);
            model.setDelayOnoffTime(0);
        }
        model.setModelId(modelId);
        model.setModelType(modelType);
        model.setHid(AppHelper.getCurrentHomeId());
        return model;
    }

    public SceneModel getEditScene() {
        return editScene;
    }

    public void setEditScene(SceneModel scene) {
        this.editScene = scene;
    }

    /**
     * Returns the lowest id from 6 to 12 that is not in the stored list, or 0 when all seven are
     * used. Example: stored ids 1, 6, 7, 9 give 8.
     */
    public int getSceneId(int midId, int midType) {
        List<SceneModel> list = getSceneList(midId, midType);
        for (int i = 6; i < 13; i++) {
            boolean exit = false;
            for (SceneModel scene : list) {
                if (scene.getId() == i) {
                    exit = true;
                    break;
                }
            }
            if (!exit) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by id within this model's list: an existing entry is replaced in place, otherwise
     * the scene is appended. setSave is called before the list is written.
     */
    public void updateScene(SceneModel model) {
        model.setSave();
        List<SceneModel> list = getSceneList(model.getModelId(), model.getModelType());
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == model.getId()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            list.add(model);
        } else {
            list.set(index, model);
        }
        save(model.getModelId(), model.getModelType(), list);
    }

    /**
     * Removes the first entry with the same id. The list is written back even when nothing
     * matched.
     */
    public void deleteScene(SceneModel model) {
        List<SceneModel> list = getSceneList(model.getModelId(), model.getModelType());
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (model.getId() == list.get(i).getId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        save(model.getModelId(), model.getModelType(), list);
    }

    /**
     * Overwrites the whole stored list for this model id and type.
     */
    private void save(int modelId, int modelType, List<SceneModel> list) {
        String json = GsonUtils.getGson().toJson(list);
        SpData.getInstance().setModelSceneList(modelId, modelType, json);
    }

}
