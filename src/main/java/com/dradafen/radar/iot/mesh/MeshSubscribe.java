package com.dradafen.radar.iot.mesh;

import com.dradafen.radar.iot.ResultCallBack;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds devices to or removes them from mesh groups, one model-subscription command at a time
 * (MeshCommandManager.subGroup), reporting progress after each device and the whole result at the
 * end.
 */
public class MeshSubscribe {
    private static final String TAG = "MeshSubscribe";
    private static volatile MeshSubscribe instance;

    private MeshSubscribe() {
    }

    public static MeshSubscribe getInstance() {
        if (instance == null) {
            synchronized (MeshSubscribe.class) {
                if (instance == null) {
                    instance = new MeshSubscribe();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the subscriptions in list order. Each entry gets subResult; the listener gets
     * onProgress(total, done, last) after each entry and then onConfig(list, all succeeded).
     */
    public void startSubscribe(List<GroupSub> list, OnGroupConfigListener listener) {
        final List<GroupSub> subList = list == null ? new ArrayList<GroupSub>() : list;
        LogUtil.d(TAG, "startSubscribe() called with: size = [" + subList.size() + "]");
        subscribe(subList, 0, listener);
    }

    private void subscribe(final List<GroupSub> list, final int index, final OnGroupConfigListener listener) {
        if (index >= list.size()) {
            boolean allSuccess = true;
            for (GroupSub sub : list) {
                if (!sub.subResult) {
                    allSuccess = false;
                    break;
                }
            }
            if (listener != null) {
                listener.onConfig(list, allSuccess);
            }
            return;
        }
        final GroupSub groupSub = list.get(index);
        MeshCommandManager.getInstance().subGroup(groupSub.meshAddress, groupSub.groupAddress, groupSub.subType == 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Config Model Subscription Status: the first byte is the status, 0 = success.
                byte[] params = o instanceof byte[] ? (byte[]) o : null;
                groupSub.subResult = params == null || params.length == 0 || params[0] == 0;
                next();
            }

            @Override
            public void onError(String errorCode, String msg) {
                LogUtil.d(TAG, "subscribe onError: meshAddress = [" + groupSub.meshAddress + "] code = [" + errorCode + "] " + msg);
                groupSub.subResult = false;
                next();
            }

            private void next() {
                if (listener != null) {
                    listener.onProgress(list.size(), index + 1, index + 1 == list.size());
                }
                subscribe(list, index + 1, listener);
            }
        });
    }

    /**
     * One device and group: subType 0 adds the device to the group, 1 removes it.
     */
    public static class GroupSub {
        public int meshAddress;
        public int groupAddress;
        public int subType;
        public boolean subResult;

        /**
         * The member status kept in GroupDevice: 0 added, 2 adding failed, 3 removed, 4 removing
         * failed.
         */
        public int getStatus() {
            if (subType == 0) {
                return subResult ? 0 : 2;
            }
            return subResult ? 3 : 4;
        }

        @Override
        public String toString() {
            return "GroupSub{meshAddress=" + meshAddress + ", groupAddress=" + groupAddress
                    + ", subType=" + subType + ", subResult=" + subResult + '}';
        }
    }

    public interface OnGroupConfigListener {
        void onConfig(List<GroupSub> list, boolean isSuccess);

        void onProgress(int total, int current, boolean complete);
    }
}
