/*
 * Runs a list of mesh scene tasks one at a time on a background HandlerThread, saving or deleting
 * each model's link to one scene. start stores the scene id, list and callback, resets opIndex and
 * posts a message. The handler runs the task at opIndex through operationAutoMesh, whose reply
 * comes back to mResultCallBack. next then records the result, advances opIndex and posts the
 * following message. When opIndex reaches the list size, the caller's callback receives the same
 * list with every task's result filled in. start must run before any message is handled, because
 * the handler reads mTaskList and mCallBack.
 */
package com.dradafen.radar.activity.auto;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.BaseMeshHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;

import java.util.List;

public class AutoMeshGroupOperationManager {
    public static final int OP_TYPE_ADD = 1;
    public static final int OP_TYPE_DELETE = 2;
    public static final int RELATION_SUC = 1;
    public static final int RELATION_FAIL = 2;
    /**
     * Bound to the looper of a thread created for this instance, so every task step and the final
     * callback run on that thread.
     */
    private Handler mHandler;
    private List<OperationTask> mTaskList;
    private int sceneId;
    /**
     * Index of the task whose reply is awaited; it equals the list size once the last result has
     * been recorded.
     */
    private int opIndex;
    private ResultCallBack<List<OperationTask>> mCallBack;

    public AutoMeshGroupOperationManager() {
        HandlerThread mThread = new HandlerThread("AutoMeshBindTask");
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Three tasks give handled messages at opIndex 0, 1 and 2, which each start a
                // task, then one at 3, which reports. An empty list reports at once.
                if (mTaskList.size() > opIndex) {
                    OperationTask operationTask = mTaskList.get(opIndex);
                    operationAutoMesh(operationTask);
                } else if (mTaskList.size() == opIndex) {
                    mCallBack.onSuccess(mTaskList);
                }
            }
        };
    }

    public void start(int sceneId, List<OperationTask> taskList, ResultCallBack<List<OperationTask>> callBack) {
        this.sceneId = sceneId;
        this.mTaskList = taskList;
        this.mCallBack = callBack;
        // Resetting the index lets the same instance run a new list from its first task.
        opIndex = 0;
        mHandler.sendEmptyMessage(0);
    }

    public void stop() {
        // After the list is cleared, a reply that is still outstanding reaches next, finds size 0
        // and schedules nothing.
        mHandler.removeCallbacksAndMessages(null);
        mTaskList.clear();
    }

    private void operationAutoMesh(OperationTask task) {
        // The device helper is the default; modelType 1 switches to the group helper. The model
        // id, scene id and shared callback are passed either way.
        BaseMeshHelper baseMeshHelper = MeshDeviceHelper.getInstance();
        if (task.getModelType() == 1) {
            baseMeshHelper = MeshGroupHelper.getInstance();
        }
        if (task.getOpType() == OP_TYPE_ADD) {
            baseMeshHelper.saveMeshScene(task.modelId, sceneId, mResultCallBack);
        } else {
            baseMeshHelper.deleteMeshScene(task.modelId, sceneId, mResultCallBack);
        }
    }

    /**
     * Shared by every task: a reply array whose second byte is 1 counts as success. A null reply
     * or an error counts as failure.
     */
    ResultCallBack mResultCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
            if (o != null) {
                byte[] data = (byte[]) o;
                next(data[1] == 1 ? RELATION_SUC : RELATION_FAIL);
            } else {
                next(RELATION_FAIL);
            }
        }

        @Override
        public void onError(String s, String s1) {
            next(RELATION_FAIL);
        }
    };

    /**
     * Writes the result onto the task at opIndex, then advances and schedules the next step. The
     * 750 ms delay (250 * 3) applies only after a modelType 1 task; other tasks continue with no
     * delay.
     */
    private void next(int result) {
        if (mTaskList.size() > opIndex) {
            OperationTask relationTask = mTaskList.get(opIndex);
            int delay = 0;
            relationTask.setResult(result);
            opIndex++;
            if (relationTask.getModelType() == 1) {
                delay = 250 * 3;
            }
            mHandler.sendEmptyMessageDelayed(0, delay);
        }
    }


    /**
     * One unit of work. result stays 0 until next sets it to RELATION_SUC or RELATION_FAIL.
     */
    public static class OperationTask {
        int opType = OP_TYPE_ADD;
        int modelId;
        int modelType;
        int result;

        public OperationTask(int opType, int modelType, int modelId) {
            this.opType = opType;
            this.modelId = modelId;
            this.modelType = modelType;

        }

        /**
         * Joins type and id with an underscore, for example modelType 1 and modelId 5 give "1_5".
         */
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
    }
}
