package com.dradafen.radar.common.event;

/**
 * EventBus event about groups: what is the change (3 changed, 5 deleted, 6 added, 80001/80002 group
 * state changed), object the group id it concerns.
 */
public class EventGroup {

    private final int what;
    private int object;

    public EventGroup(int what) {
        this.what = what;
    }

    public EventGroup append(int object) {
        this.object = object;
        return this;
    }

    public int getWhat() {
        return what;
    }

    public int getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "EventGroup{what=" + what + ", object=" + object + "}";
    }
}
