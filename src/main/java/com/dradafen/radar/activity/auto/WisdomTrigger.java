package com.dradafen.radar.activity.auto;

/**
 * One action of an execution item: the command name (e.g. "onoff1", "set_lightness") and its
 * value as text, with its order and its delay in seconds.
 */
public class WisdomTrigger {

    private String name;
    private String value;
    private int sort;
    private int delay;

    public WisdomTrigger(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public WisdomTrigger(String name, String value, int sort, int delay) {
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

    public int getSort() {
        return sort;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return "WisdomTrigger{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", sort=" + sort +
                ", delay=" + delay +
                '}';
    }
}
