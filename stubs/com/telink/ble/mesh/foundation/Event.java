// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.Event: the base of the events MeshService hands to the app's EventHandler.
package com.telink.ble.mesh.foundation;

public abstract class Event<T> {

    protected T type;

    /** sender: the object that posts the event (the app never asks for it). */
    public Event(Object sender, T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + "}";
    }
}
