/*
 * Stand-in for HiPermission (me.weyye.hipermission.PermissionCallback), which no registry here
 * serves, in the form the app uses (with onFinishDenyPermissions). HiPermission calls
 * onGuarantee / onDeny for each permission it asked for (position: its index in the list given
 * to permissions(..)), then one of: onFinish (all granted), onFinishDenyPermissions (the items
 * still denied) or onClose (the request was dismissed without an answer).
 */
package me.weyye.hipermission;

import java.util.List;

public interface PermissionCallback {

    void onClose();

    void onFinish();

    void onFinishDenyPermissions(List<PermissionItem> permissions);

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
