/*
 * Maps pid fragments to device manifest objects and answers lookups against that map. The first
 * getInstance call builds the single instance, whose constructor fills the map through init and
 * hands it to PidManager. Later lookups take a full 14-character pid, cut out characters 4 to 11,
 * and try a few key forms. The icon and name helpers find a manifest this way, then query its
 * deviceConfig with the pid minus its first four characters.
 */
package com.dradafen.radar.common.manifest;

import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.common.app.PidManager;

import java.util.HashMap;
import java.util.Map;

public class ManifestManager {
    /**
     * Keys are 8- or 10-character pid parts, and values are manifest instances, a fresh one for
     * each put even when two keys share a class.
     */
    private Map<String, AbstractDeviceManifest> manifestMap;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ManifestManager instance = null;
    private static final String TAG = "ManifestManager";

    /**
     * parseBoolean("false") yields false, so both DEBUG blocks in init are skipped.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");


    private ManifestManager() {
        manifestMap = new HashMap<>();
        init();
    }

    public static ManifestManager getInstance() {
        if (instance == null) {
            synchronized (ManifestManager.class) {
                // Checked again under the lock so that two threads that both saw null build only
                // one manager.
                if (instance == null) {
                    instance = new ManifestManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注册智慧型与普通型 PID 对应的设备配置
     */
    public void init() {
        manifestMap.put("0204002004", new CWLightStripManifest());//智慧型七彩灯带
        manifestMap.put("0209000C04", new Control4KeyManifest());//四键区分型号
        manifestMap.put("0209000B03", new Control3KeyManifest());//三键区分型号
        manifestMap.put("0209000A03", new Control2KeyManifest());//两键区分型号
        manifestMap.put("0209000903", new Control1KeyManifest());//一键区分型号
        manifestMap.put("0205000106", new CurtainManifest());//窗帘区分型号
        manifestMap.put("0214000101", new RemoteControlManifest());//第一代红外遥控器
        manifestMap.put("0214000201", new RemoteControlManifest());//第二代红外遥控器
        manifestMap.put("0215000101", new ThirdPartyConverterManifest());//第三方设备转换器
        manifestMap.put("0215000201", new LocalVoiceManifest());//本地语音播报器
        manifestMap.put("0215000301", new DryNodeDeviceManifest());//本地干节点（泛用型）
        manifestMap.put("020A000902", new ThermostatManifest());//空调温控器
        if (DEBUG) {
            manifestMap.put("0209000C03", new DryNodeDeviceManifest());
        }


        manifestMap.put("02040020", new CWLightStripManifest());//七彩灯带
        manifestMap.put("0209000C", new Control4KeyManifest());//四键
        manifestMap.put("0209000B", new Control3KeyManifest());//三键
        manifestMap.put("0209000A", new Control2KeyManifest());//二键
        manifestMap.put("02090009", new Control1KeyManifest());//单键
        manifestMap.put("02050001", new CurtainManifest());//窗帘
        manifestMap.put("02150001", new ThirdPartyConverterManifest());//第三方设备转换器
        manifestMap.put("02150002", new LocalVoiceManifest());//本地语音报警器
        manifestMap.put("02150003", new DryNodeDeviceManifest());
        manifestMap.put("020A0009", new ThermostatManifest());
        // When enabled, these puts come after the normal ones, so for "0209000C" the
        // DryNodeDeviceManifest would replace the Control4KeyManifest.
        if (DEBUG) {
            manifestMap.put("0209000C", new DryNodeDeviceManifest());
        }


        manifestMap.put("0204002301", new RadarManifest());//室内雷达
        manifestMap.put("0204002401", new RadarManifest());//室内雷达
        manifestMap.put("0204002501", new RadarCarManifest());//车库雷达
        manifestMap.put("0204002601", new RadarRoadManifest());//道路雷达
        manifestMap.put("0203000B01", new BreakerManifest());//断路器区分型号
        manifestMap.put("0203000B02", new BreakerManifest());//断路器区分型号
        manifestMap.put("0209000D01", new ExistSensorManifest());//人体存在传感器
        manifestMap.put("0209000F01", new Control8KeyManifest());


        manifestMap.put("0208100101", new LumManifest());
        manifestMap.put("0412000101", new GatewayManifest());
        manifestMap.put("0414000101", new GatewayManifest());
        // Called last so that PidManager receives the map with every entry already in it.
        PidManager.getInstance().initDeviceManifest(manifestMap);
    }


    public AbstractDeviceManifest getManifest(String pid) {
        // Any pid that is not exactly 14 characters long, including null or empty, gives null
        // before any substring call could fail.
        if (TextUtils.isEmpty(pid) || !(pid.length() == 14)) {
            return null;
        }
        AbstractDeviceManifest deviceManifest = null;
        boolean isExist;


        // For example, "00020209000D05" yields "0209000D", which is not a key, so the next step
        // tries "0209000D01" and finds ExistSensorManifest. The "05" suffix in the pid plays no
        // part in the lookup.
        String smartPid = pid.substring(4, 12);
        isExist = manifestMap.containsKey(smartPid);
        if (!isExist) {
            smartPid = smartPid.substring(0, 8) + "01";//补上型号 01 再查
            isExist = manifestMap.containsKey(smartPid);
        }
        if (!isExist) {
            smartPid = smartPid.substring(0, 8);
            isExist = manifestMap.containsKey(smartPid);
        }

        if (isExist) {
            deviceManifest = manifestMap.get(smartPid);
        }

        return deviceManifest;
    }


    public int getDeviceIcon(String pid) {
        AbstractDeviceManifest deviceManifest = getManifest(pid);

        if (null != deviceManifest) {
            // The config is queried with the last ten characters, for example "0209000D05" for the
            // pid above, which is the same length as the ten-character resource keys the manifests
            // register.
            pid = pid.substring(4);
            return deviceManifest.getDeviceConfig().getDeviceIcon(pid);

        } else {

            // 0 is returned when no manifest matches, and Android never assigns 0 to a resource.
            return 0;
        }
    }


    public int getGroupIcon(String pid) {
        AbstractDeviceManifest deviceManifest = getManifest(pid);
        if (null != deviceManifest) {
            pid = pid.substring(4);

            return deviceManifest.getDeviceConfig().getGroupIcon(pid);

        } else {

            return 0;
        }
    }

    public int getDeviceOpenHint(String pid) {
        return 0;
    }

    public int getDeviceCloseHint(String pid) {
        return 0;
    }

    public int getDeviceProductName(String pid) {
        Log.d(TAG, "getDeviceProductName() called with: pid = [" + pid + "]");
        AbstractDeviceManifest deviceManifest = getManifest(pid);
        if (null != deviceManifest) {
            pid = pid.substring(4);
            return deviceManifest.getDeviceConfig().getDeviceProductName(pid);

        } else {

            return 0;
        }
    }

}
