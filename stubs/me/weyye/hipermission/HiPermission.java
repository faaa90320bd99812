/*
 * Stand-in for HiPermission (me.weyye.hipermission.HiPermission), which no registry here serves.
 * Checks each permission of the list with ContextCompat; when some are not granted it asks the
 * activity for them (through a fragment without a view added to the activity, which receives
 * the answer) and reports the outcome to the PermissionCallback. No dialog of its own is drawn,
 * so the style is not used.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";
    private static final int REQUEST_CODE = 1;

    private final Context context;
    private List<PermissionItem> permissions = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        this.permissions = permissionItems == null ? new ArrayList<PermissionItem>() : permissionItems;
        return this;
    }

    public HiPermission style(int styleResId) {
        return this;
    }

    /** Checks the permissions and asks for the missing ones; the outcome goes to callback. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            // No activity to ask through: what is not granted stays denied.
            report(callback, permissions, missing, null);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = new Request(permissions, missing, callback);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Calls back onGuarantee/onDeny for each asked permission and then onFinish or
     * onFinishDenyPermissions. grantResults null: every asked permission counts as denied.
     */
    static void report(PermissionCallback callback, List<PermissionItem> all, List<PermissionItem> asked,
                       @Nullable int[] grantResults) {
        List<PermissionItem> denied = new ArrayList<>();
        for (int i = 0; i < asked.size(); i++) {
            PermissionItem item = asked.get(i);
            int position = all.indexOf(item);
            if (grantResults != null && i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(item.permission, position);
            } else {
                callback.onDeny(item.permission, position);
                denied.add(item);
            }
        }
        if (denied.isEmpty()) {
            callback.onFinish();
        } else {
            callback.onFinishDenyPermissions(denied);
        }
    }

    static final class Request {
        final List<PermissionItem> all;
        final List<PermissionItem> asked;
        final PermissionCallback callback;

        Request(List<PermissionItem> all, List<PermissionItem> asked, PermissionCallback callback) {
            this.all = all;
            this.asked = asked;
            this.callback = callback;
        }
    }

    /** Asks the system for the permissions when added to the activity, and hands on the answer. */
    public static class RequestFragment extends Fragment {

        Request request;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system after the request's owner is gone.
                remove();
                return;
            }
            String[] names = new String[request.asked.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = request.asked.get(i).permission;
            }
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            Request r = request;
            request = null;
            remove();
            if (grantResults.length == 0) {
                r.callback.onClose(); // dismissed without an answer
            } else {
                report(r.callback, r.all, r.asked, grantResults);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
