/*
 * Stand-in for HiPermission (me.weyye.hipermission.PermissionItem), which no registry here
 * serves: one permission to ask for, with the name and icon the app gives it.
 */
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
