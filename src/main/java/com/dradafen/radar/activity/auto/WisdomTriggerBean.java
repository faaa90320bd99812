/*
 * Carries a trigger's name, value, order and delay as a Serializable value between screens, and
 * converts back through toWisdomTrigger.
 */
package com.dradafen.radar.activity.auto;

import java.io.Serializable;

/**
 * Serializable form of a WisdomTrigger, carried in SelectResultBean between the select screens.
 */
public class WisdomTriggerBean implements Serializable {

    public String name;
    public String value;
    public int sort;
    public int delay;

    /**
     * sort and delay stay 0 with this constructor.
     */
    public WisdomTriggerBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public WisdomTriggerBean(String name, String value, int sort, int delay) {
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.delay = delay;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Copies all four fields, so a bean built with two arguments yields a trigger with sort 0 and
     * delay 0.
     */
    public WisdomTrigger toWisdomTrigger() {
        return new WisdomTrigger(name, value, sort, delay);
    }

    @Override
    public String toString() {
        return "WisdomTriggerBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", sort=" + sort +
                ", delay=" + delay +
                '}';
    }
}
