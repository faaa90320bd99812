package com.dradafen.radar.common.event;

/**
 * Builds EventMsgObject messages.
 */
public class EventMsgObjFactory {

    public static EventMsgObject createEventMsgObj(int what) {
        return new EventMsgObject(what);
    }

    /**
     * The text goes into object (the receivers of these codes read it from there).
     */
    public static EventMsgObject createEventMsgObj(int what, String object) {
        EventMsgObject eventMsgObject = new EventMsgObject(what);
        eventMsgObject.object = object;
        return eventMsgObject;
    }
}
