/*
 * Describes one target of an automation, a group or a device identified by type and id, together
 * with an action map of key/value strings and a state. getModelIdString produces the "type_id" key
 * that AutoMesh and AutoMeshHelper use to find and remove entries. getPid and toWisdomImplement
 * resolve the target's pid through PidManager, and toWisdomImplement also turns each action entry
 * into a WisdomTrigger.
 */
package com.dradafen.radar.manager.auto;

import com.dradafen.radar.activity.auto.WisdomImplement;
import com.dradafen.radar.activity.auto.WisdomTrigger;
import com.dradafen.radar.common.app.PidManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * modelType   1 分组
 * 2 单品
 */
public class AutoModel implements Serializable {

    int modelType;
    int modelId;
    Map<String, String> action;

    int state;

    /**
     * Type 1 with id 5 gives "1_5".
     */
    public String getModelIdString() {
        return getModelType() + "_" + getModelId();
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public Map<String, String> getAction() {
        return action;
    }

    public void setAction(Map<String, String> action) {
        this.action = action;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Concatenates each key and value with no separator in map iteration order: {"a":"1","b":"2"}
     * may give "a1b2"; a null map gives "".
     */
    public String getActionString() {
        if (getAction() == null) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (String s : getAction().keySet()) {
            str.append(s).append(getAction().get(s));
        }

        return str.toString();
    }

    /**
     * Any exception from PidManager is printed and turns into null, as does a type other than 1 or
     * 2.
     */
    public String getPid() {
        try {
            if (getModelType() == 2) {
                return PidManager.getPidByDeviceId(getModelId());
            } else if (getModelType() == 1) {
                return PidManager.getPidByGroupId(getModelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null action map yields an empty trigger list; the pid lookup here is not inside a try
     * block, unlike getPid.
     */
    public WisdomImplement toWisdomImplement() {
        List<WisdomTrigger> list = new ArrayList<>();
        if (action != null) {
            for (String key : action.keySet()) {
                list.add(new WisdomTrigger(key, action.get(key)));
            }
        }
        WisdomImplement wisdomImplement = new WisdomImplement(getModelType(), getModelId(), list);
        wisdomImplement.setPid(PidManager.getPidByIdAndType(getModelId(),getModelType()));
        return wisdomImplement;
    }
}
