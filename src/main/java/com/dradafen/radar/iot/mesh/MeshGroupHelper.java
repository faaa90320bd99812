/*
 * Sends mesh commands to device groups: relation sync, custom scene playback, and on/off switching
 * chosen by the group's product manifest. Commands go through the inherited BaseMeshHelper
 * helpers. Like MeshDeviceHelper, it is a lazily created singleton whose instance initializer sets
 * the inherited transition times to 5.
 */
package com.dradafen.radar.iot.mesh;

import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

/**
 * 功能描述： 新版蓝牙Mesh设备组通用命令
 */

public class MeshGroupHelper extends BaseMeshHelper {

    {
        TRANS_TIME_CCT = 5;
        TRANS_TIME_SCENE = 5;
    }

    private static final String TAG = "BleDeviceHelper";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile MeshGroupHelper instance = null;

    public static MeshGroupHelper getInstance() {

        if (instance == null) {
            synchronized (MeshGroupHelper.class) {
                if (instance == null) {
                    instance = new MeshGroupHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public int getCMDDest() {
        // Returns 1, whereas MeshDeviceHelper's override returns 2.
        return 1;
    }

    public void syncRelation(int groupAddr, int relation, ResultCallBack resultCallBack) {
        // Sends radar control parameter 0x2F followed by relation, truncated to its low byte.
        byte[] params = new byte[]{(byte) 0x2F, (byte) relation};
        getInstance().setRadarControl(groupAddr, params, resultCallBack);
    }

    public void controlGroupSceneByCustomScene(int groupId, CustomScene customScene, ResultCallBack resultCallBack) {
        // customScene and its scene parameters must be non-null, since nothing here catches the
        // exception otherwise.
        setGroupCustomSceneHsls(groupId, customScene.getScene(), customScene.getScene_parms().getLightness(), customScene.getScene_parms().getSaturation(), customScene.getScene_parms().getSpeed(), customScene.getScene_parms().getHsls(), resultCallBack);
    }

    /**
     * 控制开关
     */
    public void autoControl(int groupId, String key, ResultCallBack callBack) {
        try {
            // Groups are resolved by id; a missing group or any exception ends the call without
            // invoking callBack.
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
            if (groupModel == null) return;

            // The group's product id selects the manifest, just as a device's product id does in
            // MeshDeviceHelper.
            AbstractDeviceManifest manifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
            if (manifest instanceof Control4KeyManifest
                    || manifest instanceof Control3KeyManifest
                    || manifest instanceof Control2KeyManifest
                    || manifest instanceof Control1KeyManifest
            ) {
                // Switch groups first get the whole-switch command: 15, 15, 1 for onoff_all1 and
                // 15, 0, 1 otherwise. Only the two all keys return here, so onoff0 and onoff1 also
                // send a second command below.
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
                commonControl(BaseMeshHelper.OPType.SET, groupId, 0x02, params, callBack);
                if (allChecked) {
                    return;
                }
            } else if (manifest instanceof CurtainManifest) {
                byte CurtCB =  (byte) (key.equals("onoff1") ? 0x01 : 0x00);
                byte[] params = new byte[]{CurtCB, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
                // Unlike the single-device path, the curtain command is sent with SET rather than
                // SET_NOACK; callBack is still never called.
                getInstance().commonF8Control(BaseMeshHelper.OPType.SET, groupId, 0x08, params, new EmptyResultCallback());
                return;
            }
            // Each key returns after dispatch, and any other key sends nothing further.
            if (key.equals("onoff0")) {
                controlOnOff(groupId, false, callBack);
                return;
            }
            if (key.equals("onoff1")) {
                controlOnOff(groupId, true, callBack);
                return;
            }
            if (key.equals("onoff_all0")) {
                controlOnOffAll(groupId, false, callBack);
                return;
            }
            if (key.equals("onoff_all1")) {
                controlOnOffAll(groupId, true, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
