/*
 * Runs scene save or delete tasks one at a time on a background HandlerThread, expanding any task
 * that maps to a group into one subtask per device in that group. WHAT_PARENT_MSG walks mTaskList
 * by opIndex. A task that has a subtask list hands control to the WHAT_SUB_MSG loop, which walks
 * that list by opSubIndex. Any other task goes straight to a mesh call. Device replies arrive at
 * mSubResultCallBack and nextSub, and direct replies at mResultCallBack and next; each records a
 * result, advances its index and posts the next message. After the last subtask, the group task
 * gets a combined result and the parent loop resumes. When opIndex reaches the list size,
 * mCallBack receives the whole list. The state shared by both loops is mParentTask, mSubTaskList
 * and both indexes.
 */
package com.dradafen.radar.activity.auto;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.BaseMeshHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoMeshOperationManager {
    private static final String TAG = "AutoMeshOperationManager";
    public static final int OP_TYPE_ADD = 1;
    public static final int OP_TYPE_DELETE = 2;
    /**
     * Runs on a thread made for this instance; both loops, every index change and the final
     * callback happen on it.
     */
    private Handler mHandler;
    private List<OperationTask> mTaskList;
    private List<OperationTask> mSubTaskList;
    private int sceneId;
    private int opIndex;
    private int opSubIndex;
    private ResultCallBack<List<OperationTask>> mCallBack;
    public static final int WHAT_PARENT_MSG = 0;
    public static final int WHAT_SUB_MSG = 1;

    public AutoMeshOperationManager() {
        HandlerThread mThread = new HandlerThread("AutoMeshBindTask");
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Counts every message this instance handles across all runs, since start does not
                // reset it; once the count passes 3000, stop() drops pending messages and clears
                // the lists.
                processMessage++;
                if (processMessage > maxMessageProcess) {
                    stop();
                }

                Log.d(TAG, "handleMessage() called with: " +
                        " msg = [" + (msg.what == WHAT_PARENT_MSG ? "WHAT_PARENT_MSG" : "WHAT_SUB_MSG") + "] " +
                        " mSubTaskList=" + (mSubTaskList == null ? "null" : mSubTaskList.size())
                        + " opSubIndex=" + opSubIndex
                        + " mParentTask=" + (mParentTask == null ? "null" : mParentTask.getSimpleToString())
                        + " opIndex=[" + opIndex + "] "
                        + "  mTaskList.size()=" + (mTaskList == null ? "null" : mTaskList.size()));

                if (msg.what == WHAT_PARENT_MSG) {
                    Log.i(TAG, "handleMessage() called with: mTaskList.size() > opIndex =  mTaskList=[" + mTaskList.size() + "] opIndex=" + opIndex);
                    if (mTaskList.size() > opIndex) {
                        final OperationTask operationTask = mTaskList.get(opIndex);
                        //当前任务需要执行子任务列表  mSubTaskList
                        if (operationTask.subOperationTask != null) {
                            Log.d(TAG, "handleMessage: ----------------------------------开始操作组任务------------------------ task.subOperationTask != null");
                            mParentTask = operationTask;
                            mSubTaskList = operationTask.subOperationTask;
                            // Reset before posting, so the sub loop starts at this group's first
                            // device.
                            opSubIndex = 0;

                            mHandler.sendEmptyMessage(WHAT_SUB_MSG);
                        } else {
                            //不需要继续转发 给子任务
                            Log.d(TAG, "handleMessage: WHAT_PARENT_MSG task.subOperationTask==null");
                            operationAutoMesh(operationTask);
                        }


                    } else if (mTaskList.size() == opIndex) {
                        Log.d(TAG, "handleMessage: WHAT_PARENT_MSG mTaskList.size() == opIndex");
                        // Called on the handler thread with the same list the caller passed in,
                        // each task's result now set.
                        mCallBack.onSuccess(mTaskList);
                    } else {
                        Log.w(TAG, "handleMessage() WHAT_PARENT_MSG called with: msg = [" + msg + "] 异常的分支");

                    }
                } else if (msg.what == WHAT_SUB_MSG) {
                    Log.d(TAG, "handleMessage() called with: msg = [WHAT_SUB_MSG]" +
                            " mSubTaskList=" + (mSubTaskList == null ? "null" : mSubTaskList.size())
                            + " opSubIndex=" + opSubIndex
                            + " mParentTask=" + mParentTask);

                    if (mSubTaskList != null && mSubTaskList.size() > opSubIndex) {
                        final OperationTask operationTask = mSubTaskList.get(opSubIndex);
                        operationAutoSubMesh(operationTask);

                    } else if (mSubTaskList != null && mSubTaskList.size() == opSubIndex) {
                        //任一子任务失败时，分组任务结果记为失败
                        if (mParentTask != null)
                            mParentTask.result = RELATION_SUC;
                        for (OperationTask subTask : mSubTaskList) {
                            if (subTask.result == RELATION_FAIL) {
                                if (mParentTask != null)
                                    mParentTask.result = RELATION_FAIL;
                            }
                        }
                        // Group tasks never pass through next, so the parent index is advanced
                        // here before returning to the parent loop.
                        opIndex++;
                        Log.d(TAG, "handleMessage: ----------------------------------结束操作组任务------------------------");
                        mHandler.sendEmptyMessageDelayed(WHAT_PARENT_MSG, 0);
                    } else {
                        Log.w(TAG, "handleMessage() called with: msg = [" + msg + "] 异常的分支");
                    }
                }
            }
        };

    }

    /**
     * Sets the scene and list for this run; opSubIndex and mSubTaskList are set later, when a
     * group task is reached.
     */
    public void start(int sceneId, List<OperationTask> taskList, ResultCallBack<List<OperationTask>> callBack) {
        Log.d(TAG, "start() called with: sceneId = [" + sceneId + "], taskList = [" + taskList + "], callBack = [" + callBack + "]");
        this.sceneId = sceneId;
        this.mTaskList = taskList;
        this.mCallBack = callBack;
        opIndex = 0;
        mHandler.sendEmptyMessage(WHAT_PARENT_MSG);
    }

    public void stop() {
        Log.d(TAG, "stop() called");
        mHandler.removeCallbacksAndMessages(null);
        // Clearing makes a late reply find an empty list, so neither next nor nextSub schedules
        // further work.
        mTaskList.clear();
        if (mSubTaskList != null) {
            mSubTaskList.clear();
        }
    }

    /**
     * 只有父任务才会走这个分支
     */
    private void operationAutoMesh(OperationTask task) {
        Log.i(TAG, "operationAutoMesh() called with: task = [" + task + "]");

        BaseMeshHelper baseMeshHelper = MeshDeviceHelper.getInstance();
        // modelType 1 is recorded as a failure at once, without any mesh call; every other type
        // goes to the device helper.
        if (task.getModelType() == 1) {
            //不支持分组
            next(RELATION_FAIL);
        } else {
            Log.d(TAG, "operationAutoMesh() called with: 操作父任务 = [" + task + "]");
            if (task.getOpType() == OP_TYPE_ADD) {
                baseMeshHelper.saveMeshScene(task.modelId, sceneId, mResultCallBack);
            } else {
                baseMeshHelper.deleteMeshScene(task.modelId, sceneId, mResultCallBack);
            }
        }

    }

    /**
     * 只针对 分组下的设备
     */
    private void operationAutoSubMesh(OperationTask task) {
        Log.i(TAG, "operationAutoSubMesh() called with: task = [" + task + "]");

        BaseMeshHelper baseMeshHelper = MeshDeviceHelper.getInstance();
        // Adds use the overload that also takes the group's local id; deletes go through the call
        // without it.
        if (task.getOpType() == OP_TYPE_ADD) {
            baseMeshHelper.saveMeshScene(task.groupId, task.modelId, sceneId, mSubResultCallBack);
        } else {
            baseMeshHelper.deleteMeshScene(task.modelId, sceneId, mSubResultCallBack);
        }
    }

    /**
     * Same reply rule as mResultCallBack: second byte 1 means success, and a null reply or an
     * error means failure. The outcome goes to nextSub, so it only moves the sub loop.
     */
    ResultCallBack mSubResultCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
            if (o instanceof byte[]) {
                Log.d(TAG, "mSubResultCallBack onSuccess() called with: o = [" + Arrays.toString((byte[]) o) + "]");
            } else {
                Log.d(TAG, "mSubResultCallBack onSuccess() called with: o = [" + o + "]");
            }
            if (o != null) {
                byte[] data = (byte[]) o;
                nextSub(data[1] == 1 ? RELATION_SUC : RELATION_FAIL);
            } else {
                nextSub(RELATION_FAIL);
            }
        }

        @Override
        public void onError(String s, String s1) {
            Log.w(TAG, "mSubResultCallBack onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            nextSub(RELATION_FAIL);
        }
    };
    /**
     * Message cap checked in handleMessage, together with its running counter.
     */
    private int maxMessageProcess = 3000;
    private int processMessage = 0;

    /**
     * Used for tasks sent directly from the parent loop. Its outcome goes to next, which moves
     * opIndex.
     */
    ResultCallBack mResultCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {

            if (o instanceof byte[]) {
                Log.d(TAG, "mResultCallBack onSuccess() called with: o = [" + Arrays.toString((byte[]) o) + "]");
            } else {
                Log.d(TAG, "mResultCallBack onSuccess() called with: o = [" + o + "]");
            }
            if (o != null) {
                byte[] data = (byte[]) o;
                next(data[1] == 1 ? RELATION_SUC : RELATION_FAIL);
            } else {
                next(RELATION_FAIL);
            }
        }

        @Override
        public void onError(String s, String s1) {
            Log.w(TAG, "mResultCallBack onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            next(RELATION_FAIL);
        }
    };

    /**
     * Sets the result on the task at opIndex and advances. The delay is always 0 here, so the next
     * parent message is queued right away.
     */
    private void next(int result) {
        Log.i(TAG, "next() called with: result = [" + result + "]");
        if (mTaskList.size() > opIndex) {
            OperationTask relationTask = mTaskList.get(opIndex);
            int delay = 0;
            relationTask.setResult(result);

            Log.i(TAG, "next() called with: parent relationTask = [" + relationTask + "]");
            opIndex++;
            mHandler.sendEmptyMessageDelayed(WHAT_PARENT_MSG, delay);
        }
    }

    public static final int RELATION_SUC = 1;
    public static final int RELATION_FAIL = 2;
    /**
     * The group task whose device subtasks are running; the sub loop writes the combined result
     * onto it when the subtasks finish.
     */
    OperationTask mParentTask;

    /**
     * Mirrors next for the sub loop: it records the device result, moves opSubIndex on and posts
     * WHAT_SUB_MSG.
     */
    private void nextSub(int result) {
        Log.i(TAG, "nextSub: result" + result + "  mSubTaskList.size()=" + mSubTaskList.size() + "  opSubIndex=" + opSubIndex);
        if (mSubTaskList.size() > opSubIndex) {
            OperationTask relationTask = mSubTaskList.get(opSubIndex);
            relationTask.setResult(result);
            Log.d(TAG, "nextSub() called with:sub relationTask = [" + relationTask + "]");
            opSubIndex++;
            mHandler.sendEmptyMessageDelayed(WHAT_SUB_MSG, 0);
        }
    }


    /**
     * Constructing a task looks up its modelId in GroupDataManager, so group membership is fixed
     * when the task is built, not when it runs.
     */
    public static class OperationTask {
        int opType = OP_TYPE_ADD;
        int modelId;
        int modelType;
        int result;


        //子操作
        List<OperationTask> subOperationTask;
        /**
         * Stays -1 for top-level tasks; subtasks get their group's local id, which the save call
         * for a device uses.
         */
        int groupId = -1;

        @Override
        public String toString() {
            // Includes the subtask list, so a group task prints each of its device tasks as well.
            return "OperationTask{" +
                    "opType=" + opType +
                    ", modelId=" + modelId +
                    ", modelType=" + modelType +
                    ", result=" + result +
                    ", subOperationTask=" + subOperationTask +
                    '}';
        }

        public OperationTask(int opType, int modelType, int modelId) {
            this.opType = opType;
            this.modelId = modelId;
            this.modelType = modelType;
            initSubOperationTask();


        }

        /**
         * If no group matches modelId, subOperationTask stays null and the task is run directly.
         * Otherwise there is one subtask per device, in the group's device order.
         */
        private void initSubOperationTask() {
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(modelId);
            if (groupModel == null) {
                Log.w(TAG, "initSubOperationTask() called groupModel==null");
                return;
            }
            subOperationTask = new ArrayList<>();
            List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
            for (GroupDevice groupDevice : groupDeviceList) {
                // Each device subtask copies the parent's opType, uses modelType 2 and takes the
                // device's did as its modelId.
                OperationTask operationTask = new OperationTask(opType, 2, groupDevice.getDid());
                operationTask.groupId = groupModel.getGroupLocalId();
                subOperationTask.add(operationTask);

            }

        }

        public String getModelIdString() {
            return getModelType() + "_" + getModelId();
        }

        public int getOpType() {
            return opType;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * A short form for logs, such as "modelId=5, modelType=1".
         */
        public String getSimpleToString() {
            return "modelId=" + modelId +
                    ", modelType=" + modelType;
        }
    }
}
