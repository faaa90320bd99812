/*
 * Event that carries a remote-control bind result. The constructors pass an event type such as
 * NOTIFY or BIND, and optionally a string, to BzBaseEvent. append stores a BleRemoteBindBean and
 * returns the same event, so creation and attachment chain in one expression.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.common.event.BzBaseEvent;

public class EventBleRemoteControlBind extends BzBaseEvent {
    public static final int NOTIFY = 10;
    public static final int BIND = 11;

    public EventBleRemoteControlBind() {
    }

    public EventBleRemoteControlBind(int type) {
        super(type);
    }

    public EventBleRemoteControlBind(int type, String obj) {
        super(type, obj);
    }

    /**
     * The bind result carried to the subscribers.
     */
    public BleRemoteBindBean bindBean;

    /**
     * Returns this rather than a new event, so new EventBleRemoteControlBind(BIND).append(bean)
     * yields the single instance with bindBean set.
     */
    public EventBleRemoteControlBind append(BleRemoteBindBean bindBean) {
        this.bindBean = bindBean;
        return this;
    }
}
