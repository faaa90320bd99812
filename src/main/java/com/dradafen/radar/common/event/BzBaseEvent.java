package com.dradafen.radar.common.event;

/**
 * Base of the EventBus events that carry a type code (what) and an optional text (obj).
 */
public class BzBaseEvent {

    private int what;
    private String obj;

    public BzBaseEvent() {
    }

    public BzBaseEvent(int what) {
        this.what = what;
    }

    public BzBaseEvent(int what, String obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{what=" + what + ", obj=" + obj + "}";
    }
}
