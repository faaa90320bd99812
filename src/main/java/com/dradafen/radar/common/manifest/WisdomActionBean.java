package com.dradafen.radar.common.manifest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An action a device offers to automations: its shown name, the page (class name) that picks its
 * value, and the attribute keys it sets.
 */
public class WisdomActionBean implements Serializable {

    private String name;
    private String className;
    private List<String> triggerKeys = new ArrayList<>();

    public WisdomActionBean() {
    }

    public WisdomActionBean(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getTriggerKeys() {
        return triggerKeys;
    }

    public void setTriggerKeys(List<String> triggerKeys) {
        this.triggerKeys = triggerKeys;
    }
}
