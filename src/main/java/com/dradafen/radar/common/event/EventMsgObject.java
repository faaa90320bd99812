package com.dradafen.radar.common.event;

/**
 * The app's general EventBus message: a code (what) and what the receivers of that code read:
 * object (an id, a progress, a value), msg (a text), subType (an index), state (a flag) and
 * sourceFrom (who sent it, for the log).
 */
public class EventMsgObject {

    public int what;
    public Object object;
    public String msg;
    public int subType;
    public boolean state;
    public String sourceFrom;

    public EventMsgObject() {
    }

    public EventMsgObject(int what) {
        this.what = what;
    }

    public EventMsgObject append(Object object) {
        this.object = object;
        return this;
    }

    public EventMsgObject append(int object) {
        this.object = object;
        return this;
    }

    public EventMsgObject append(String msg) {
        this.msg = msg;
        return this;
    }

    public EventMsgObject append(boolean state) {
        this.state = state;
        return this;
    }

    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public EventMsgObject appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    @Override
    public String toString() {
        return "EventMsgObject{what=" + what + ", object=" + object + ", msg=" + msg + ", subType=" + subType
                + ", state=" + state + ", sourceFrom=" + sourceFrom + "}";
    }
}
