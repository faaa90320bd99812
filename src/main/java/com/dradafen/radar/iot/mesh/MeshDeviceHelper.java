/*
 * Sends mesh commands to a single node: firmware info and state queries, status reads, input and
 * output response settings, scene setup, and on/off switching that depends on the product's
 * manifest. Each method either builds a MeshCommandParameter and queues it on MeshCommandManager,
 * or goes through inherited BaseMeshHelper helpers such as commonF8Control, commonControl and
 * controlOnOff. Methods that need device data first resolve the id through DeviceDataManager and
 * stop if nothing is found. It is a lazily created singleton whose instance initializer sets the
 * inherited transition times before any command is built.
 */
package com.dradafen.radar.iot.mesh;

import android.util.Log;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.LogUtil;

/**
 * 功能描述： 新版蓝牙单个设备通用命令
 */
public class MeshDeviceHelper extends BaseMeshHelper {

    private static final String TAG = "BleDeviceHelper";

    {
        // Runs on construction, so the singleton's inherited CCT and scene transition times are
        // already 5 when any command reads them.
        TRANS_TIME_CCT = 5;
        TRANS_TIME_SCENE = 5;
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile MeshDeviceHelper instance = null;

    public static MeshDeviceHelper getInstance() {
        if (instance == null) {
            synchronized (MeshDeviceHelper.class) {
                if (instance == null) {
                    instance = new MeshDeviceHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public int getCMDDest() {
        // Returns 2, whereas MeshGroupHelper's override returns 1.
        return 2;
    }

    private boolean isTianmaoDevice(String pid) {
        return "000102040001".equals(pid) ;
    }

    public void getVersionInfo(int deviceId, ResultCallBack resultCallBack) {
        // The raw reply goes straight to resultCallBack with no parsing, unlike
        // MeshCommandManager.getVersionInfo, which decodes the versions and stores them.
        MeshCommandParameter cmd = buildCmd(deviceId, MeshCommandManager.FW_INFO_GET, MeshCommandManager.FW_INFO_STATUS, new byte[]{0}, 1);
        MeshCommandManager.getInstance().controlCommand(cmd, resultCallBack);
    }

    public void getDeviceStates(int deviceId, ResultCallBack resultCallBack) {
        MeshCommandParameter cmd = buildCmd(deviceId, OP_CODE_VD_ETI_LIGHT_STATU_GET, OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG, new byte[]{(byte) 0xE4, 0}, 1);
        MeshCommandManager.getInstance().controlCommand(cmd, resultCallBack);
    }

    public void getDeviceStatus(int did, ResultCallBack resultCallback) {
        LogUtil.d(TAG, "筒灯类查询状态 getDeviceStatus() called with: modelId = [" + did + "], resultCallback = [" + resultCallback + "]");
        // Forwards both outcomes of getCustomStatus unchanged, so callers see exactly its result.
        MeshDeviceHelper.getInstance().getCustomStatus(did, new ResultCallBack() {

            @Override
            public void onSuccess(Object o) {
                resultCallback.onSuccess(o);
            }

            @Override
            public void onError(String code, String msg) {
                resultCallback.onError(code, msg);
            }
        });

    }

    public void setInputResponseType(int did, int value1, int value2, ResultCallBack resultCallback) {
        // If no device has this id, the method logs and returns without calling resultCallback, so
        // a caller waiting on it gets no answer.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel == null) {
            Log.w(TAG, "setInputResponseType: did对应的设备找不到");
            return;
        }

        // Each value is cast to a byte, which keeps only its low eight bits, and the pair is sent
        // as sub-command 0x27.
        byte[] param = new byte[]{(byte) value1, (byte) value2};
        MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, did, 0x27, param, resultCallback);
    }

    public void setOutputResponseType(int did, int value1, int value2, int value3, ResultCallBack resultCallback) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel == null) {
            Log.w(TAG, "setOutputResponseType: did对应的设备找不到");
            return;
        }

        // Same pattern as setInputResponseType, with three bytes and sub-command 0x28.
        byte[] param = new byte[]{(byte) value1, (byte) value2, (byte) value3};
        MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, did, 0x28, param, resultCallback);
    }

    public void startSetScene(int did, ResultCallBack resultCallBack) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceModel == null) {
            Log.w(TAG, "startSetScene: did对应的设备找不到");
            return;
        }

        byte[] param = new byte[]{};
        MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET, did, 0x2B, param, resultCallBack);
    }

    /**
     * 控制开关
     */
    public void autoControl(int did, String key, ResultCallBack callBack) {
        // Every failure, including a null key, is swallowed by the catch below without calling
        // callBack.
        try {
            DeviceModel deivce = DeviceDataManager.getInstance().getDeviceForId(did);
            if (deivce == null) return;

            AbstractDeviceManifest curtainManifest = AppHelper.getDeviceManifest(deivce.getProductId());
            if (curtainManifest instanceof Control4KeyManifest
                    || curtainManifest instanceof Control3KeyManifest
                    || curtainManifest instanceof Control2KeyManifest
                    || curtainManifest instanceof Control1KeyManifest
            ) {
                // Key switches first get a whole-switch command: params 15, 15, 1 for onoff_all1
                // and 15, 0, 1 for any other key. Only the two all keys stop here; onoff0 and
                // onoff1 then also reach controlOnOff below, so two commands are sent for them.
                boolean allChecked = false;
                int onoffAll = 0;
                if (key.equals("onoff_all0")) {
                    allChecked = true;
                    onoffAll = 0x00;
                }
                if (key.equals("onoff_all1")) {
                    allChecked = true;
                    onoffAll = 0xFF;
                }
                byte[] params = new byte[]{(byte) 15, onoffAll == 0 ? (byte) 0 : (byte) 15, (byte) 1};
                commonControl(BaseMeshHelper.OPType.SET, did, 0x02, params, callBack);
                if (allChecked) {
                    return;
                }
            } else if (curtainManifest instanceof CurtainManifest) {
                // Curtains get 1 for onoff1 and 0 for any other key, followed by three 0xFF bytes,
                // sent without acknowledgement; callBack is never called on this path.
                byte CurtCB =  (byte) (key.equals("onoff1") ? 0x01 : 0x00);
                byte[] params = new byte[]{CurtCB, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
                MeshDeviceHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK, did, 0x08, params, new EmptyResultCallback());
                return;
            }


            // Other devices map the four keys to controlOnOff or controlOnOffAll; any other key
            // sends nothing.
            if (key.equals("onoff0")) {
                controlOnOff(did, false, callBack);
            }else if (key.equals("onoff1")) {
                controlOnOff(did, true, callBack);
            }else if (key.equals("onoff_all0")) {
                controlOnOffAll(did, false, callBack);
            }else if (key.equals("onoff_all1")) {
                controlOnOffAll(did, true, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
