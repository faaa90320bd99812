/*
 * Finds devices whose product passes AppHelper.isBleRCAdd and whose localDid repeats that of an
 * earlier such device, then moves those devices one at a time to a new mesh address. checkSame
 * fills sameList, and next sends an address change for the head of the list. mCallBack then
 * removes that head and calls next again, so the queue only advances as each request answers.
 * checkOffset separately updates localDid for devices whose original address lies near a given
 * address.
 */
package com.dradafen.radar.iot;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceClashManager{
    private static final String TAG = "DeviceClashManager";
    private static volatile DeviceClashManager instance = null;
    int meshAdr;
    List<DeviceModel> sameList = new ArrayList<>();
    /**
     * On success, the head device takes the stored old clash address as its localDid and is saved
     * before it is removed. On error it is dropped unchanged. Both paths call next, so one failure
     * does not stall the rest of the queue.
     */
    ResultCallBack mCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
            if (sameList.size() > 0) {
                DeviceModel model = sameList.get(0);
                model.setLocalDid(SpData.getInstance().getDeviceClashMeshAddressOld());
                model.save();
                MeshManager.getInstance().updateDevice(model);
                sameList.remove(0);
            }
            next();
        }

        @Override
        public void onError(String s, String s1) {
            if (sameList.size() > 0)
                sameList.remove(0);
            next();
        }
    };

    public static DeviceClashManager getInstance() {
        if (instance == null) {
            synchronized (DeviceClashManager.class) {
                if (instance == null) {
                    instance = new DeviceClashManager();
                }
            }
        }
        return instance;
    }

    private DeviceClashManager() {
    }

    /**
     * The first device seen with a given localDid is kept and later ones are queued. Example:
     * localDids 5, 5, 7, 5 queue the second and fourth devices. Nothing happens unless the mesh is
     * logged in.
     */
    public void checkSame() {
        if (MeshManager.getInstance().isLogin()){
            Map<String, DeviceModel> map = new HashMap<>();
            for (DeviceModel model : DeviceDataManager.getInstance().getDeviceList()) {
                if (!AppHelper.isBleRCAdd(model.getProductId()))
                    continue;
                if (map.containsKey(String.valueOf(model.getLocalDid()))) {
                    sameList.add(model);
                } else {
                    map.put(String.valueOf(model.getLocalDid()), model);
                }
            }
            next();
        }
    }

    /**
     * The head is not removed here; mCallBack removes it when the request answers.
     */
    private void next() {
        if (sameList.size() > 0) {
            DeviceModel model = sameList.get(0);
            int meshAddresOld = SpData.getInstance().getDeviceClashMeshAddress();
            MeshDeviceHelper.getInstance().setDeviceMeshAddress(model.getDeviceId(), model.getDeviceMac(), meshAddresOld, mCallBack);
            setSameAddress(model.getLocalDid());
            LogUtil.d(TAG, "checkSame() called with: meshAddress = [" + meshAddresOld + "]");
        }
    }

    public void setSameAddress(int meshAddress) {
        this.meshAdr = meshAddress;
    }

    public int getSameAddress() {
        return meshAdr;
    }

    /**
     * Updates every device whose original mesh address is at most four below meshAddress. Example:
     * original 10 matches addresses 10 to 14 but not 15.
     */
    public void checkOffset(int meshAddress) {
        for (DeviceModel model : DeviceDataManager.getInstance().getDeviceList()) {
            if (!AppHelper.isBleRCAdd(model.getProductId()))
                continue;
            if (meshAddress >= model.getDeviceMeshOriginal() && meshAddress <= model.getDeviceMeshOriginal() + 4) {
                model.setLocalDid(meshAddress);
                model.save();
                MeshManager.getInstance().updateDevice(model);
                LogUtil.d(TAG, "checkOffset() called with: meshAddress = [" + meshAddress + "]");
            }
        }
    }
}
