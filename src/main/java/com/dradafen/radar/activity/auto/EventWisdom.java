/*
 * Event subclass whose five constants, 80001 through 80005, are type codes for the constructors to
 * pass on to BzBaseEvent, optionally with a string. It adds no fields of its own.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.common.event.BzBaseEvent;

public class EventWisdom extends BzBaseEvent {
    public static final int EVENT_CURRENT_EDIT_WISDOM_DELETED = 80001;
    public static final int EVENT_WISDOM_DIALOG_CONFIRM = 80002;
    public static final int EVENT_WISDOM_REQUEST_SUCCESS = 80003;
    public static final int EVENT_WISDOM_SORT_CHANGED = 80004;
    public static final int EVENT_WISDOM_MESH_CHANGED = 80005;

    public EventWisdom() {
    }

    public EventWisdom(int type) {
        super(type);
    }

    public EventWisdom(int type, String obj) {
        super(type, obj);
    }
}
