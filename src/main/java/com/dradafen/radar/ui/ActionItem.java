/*
 * Holds one selectable action: a display name, an optional click listener and an optional payload
 * object. The name comes from a plain string or from a string resource resolved through App when
 * the item is built; only the two-argument string constructor sets the payload.
 */
package com.dradafen.radar.ui;

import android.view.View;

import com.dradafen.radar.App;

public class ActionItem {
    private String actionName;
    private View.OnClickListener actionListener;
    private Object mObject;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public View.OnClickListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public ActionItem(String name) {
        this.actionName = name;
    }

    /**
     * The resource id is turned into text once, here, so later locale changes do not alter the
     * stored name.
     */
    public ActionItem(int nameId) {
        this.actionName = App.getApp().getString(nameId);
    }

    public ActionItem(String name, Object obj) {
        this.actionName = name;
        this.mObject = obj;
    }


    public Object getObject() {
        return mObject;
    }
}
