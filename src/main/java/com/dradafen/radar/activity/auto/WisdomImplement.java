package com.dradafen.radar.activity.auto;

import java.util.List;

/**
 * Execution item of an automation: a group, device or automation (implementType, see
 * WisdomParameter.IMPLEMENT_TYPE_*) with id modelId and what to do with it, either a trigger list
 * or, in the older form, a manifest id and item id.
 */
public class WisdomImplement {

    private int implementType;
    private int modelId;
    private String manifestId;
    private String itemId;
    private List<WisdomTrigger> triggers;
    private String pid;
    /**
     * For an automation item: 1 = relation (one-key), 2 = bind.
     */
    private int bindWisdomType;
    /**
     * Reported state of the item; 3, 9 and 10 mean it failed.
     */
    private int implementStatus;

    public WisdomImplement(int implementType, int modelId, List<WisdomTrigger> triggers) {
        this.implementType = implementType;
        this.modelId = modelId;
        this.triggers = triggers;
    }

    public WisdomImplement(int implementType, int modelId, String manifestId, String itemId) {
        this.implementType = implementType;
        this.modelId = modelId;
        this.manifestId = manifestId;
        this.itemId = itemId;
    }

    public int getImplementType() {
        return implementType;
    }

    public int getModelId() {
        return modelId;
    }

    public List<WisdomTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<WisdomTrigger> triggers) {
        this.triggers = triggers;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The older form's command id: manifest id and item id joined, like WisdomCondition.getCmdId.
     */
    public String getCmdId() {
        return manifestId + itemId;
    }

    public void setBindWisdomType(int bindWisdomType) {
        this.bindWisdomType = bindWisdomType;
    }

    public int getImplementStatus() {
        return implementStatus;
    }
}
