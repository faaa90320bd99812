/*
 * Stand-in for HiPermission (me.weyye.hipermission.PermissionItem), which no registry here
 * serves: one permission to ask for. The name and icon the app gives it would show in the
 * library's dialog, which the stand-in does not draw.
 */
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public String permission;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
