/*
 * Lists room kinds, each with a localized name and a numeric index; getType maps an index back to
 * a constant and toString joins the two. Names are read from App resources when the enum first
 * loads.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

public enum RoomType {
    /**
     * 房间类型
     */
    NORMAL(App.getApp().getString(R.string.key_1131),1),
    OTHER(App.getApp().getString(R.string.key_1290),2),
    COMMON(App.getApp().getString(R.string.key_1291),3),
    MANAGER(App.getApp().getString(R.string.key_1292),4);

    private String name;
    private int index;
    RoomType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static RoomType getType(int index) {
        for (RoomType c : RoomType.values()) {
            if (c.index == index) {
                return c;
            }
        }
        // Unknown indexes fall back to COMMON; getType(9) returns COMMON.
        return COMMON;
    }

    @Override
    public String toString() {
        // COMMON, for example, prints as "3_" followed by its name.
        return  index +"_"+this.name;
    }
}
