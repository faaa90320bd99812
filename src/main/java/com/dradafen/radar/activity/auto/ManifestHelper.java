/*
 * Looks up per-device display resources from the manifest that AppHelper returns for a
 * 14-character pid, and builds the fixed scene tables, default status maps and command or
 * condition lists that the app's device screens use. getDeviceResource and getExtendDeviceResource
 * first try an exact key cut from the pid, then try up to eight fallback keys; the many icon and
 * hint getters wrap that lookup and turn a null result into 0. The fill methods write into a
 * SparseArray that the caller owns, and each key is replaced if it is already present. The default
 * scene helpers rebuild their lists on every call, so callers get new objects each time.
 */
package com.dradafen.radar.activity.auto;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CmdConditionModel;
import com.dradafen.radar.common.manifest.CmdExecuteModel;
import com.dradafen.radar.common.manifest.DeviceResource;
import com.dradafen.radar.common.manifest.DeviceStateAttrKey;
import com.dradafen.radar.common.manifest.ExtendDeviceResource;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.manifest.SceneState;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含对{@link BaseDeviceManifest}相关的操作
 */
public class ManifestHelper {

    /**
     * Log tag shared by both resource lookups when the pid is malformed or no manifest is found.
     */
    private static final String TAG = "ManifestHelper";

    /**
     * 获取设备资源
     *
     * @param pid 设备pid
     * @return 对应的设备资源
     */
    public static DeviceResource getDeviceResource(String pid) {
        // Only a non-null, exactly 14-character pid is accepted, because the key slicing below
        // relies on indexes 4 through 14. A bad pid yields an empty DeviceResource rather than
        // null, so callers see no NPE here.
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new DeviceResource();
        }

        // A missing manifest also yields an empty resource. Only a miss in the lookup below
        // returns null, which is why every icon getter checks for null.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);

        if (baseDeviceManifest == null) {
            LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
            return new DeviceResource();
        }

        Map<String, DeviceResource> deviceResourceMap = baseDeviceManifest.getDeviceConfig().mDeviceResourceMap;

        //按下列顺序查找资源
        //(1)，先匹配pid的5～14字节，如果无匹配项，则匹配pid的5～12字节并将第13位置0，第14位依次置1到8，如果仍无匹配项，则返回null
        if (deviceResourceMap != null) {
            // Characters 4 to 13 form the exact key. For example, pid "ABCD12345678FF" gives the
            // key "12345678FF".
            DeviceResource deviceResource = deviceResourceMap.get(getSubHexString(pid, 4, 14));
            if (deviceResource != null) {
                return deviceResource;
            }

            // Fallback for the same pid: the eight characters "12345678" with "0" and then 1 to 8
            // appended, so "1234567801" is tried first and "1234567808" last. The first hit wins.
            for (int i = 1; i < 9; i++) {
                deviceResource = deviceResourceMap.get(getSubHexString(pid, 4, 12) + "0" + i);
                if (deviceResource != null) {
                    return deviceResource;
                }
            }

            // When the map exists, both the exact key and all eight fallbacks missed; the default
            // resource is not consulted in this case.
            return null;
        } else {
            //如果该用户自定义资源为null，则使用默认资源
            if (baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource != null) {
                // The default resource is used only when the manifest has no resource map at all.
                return baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource;
            } else {
                return null;
            }
        }
    }

    /**
     * 获取拓展设备资源
     */
    public static ExtendDeviceResource getExtendDeviceResource(String pid) {
        // Same pid validation as getDeviceResource; an invalid pid yields an empty
        // ExtendDeviceResource, not null.
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new ExtendDeviceResource();
        }

        AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);

        if (baseDeviceManifest == null) {
            LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
            return new ExtendDeviceResource();
        }

        // Reads the extended config's map. Unlike getDeviceResource, there is no default resource
        // here, so a null map gives null.
        Map<String, ExtendDeviceResource> deviceResourceMap = baseDeviceManifest.getExtendDeviceConfig().mExtendDeviceResourceMap;

        //按下列顺序查找资源
        //(1)，先匹配pid的5～14字节，如果无匹配项，则匹配pid的5～12字节并将第13位置0，第14位依次置1到8，如果仍无匹配项，则返回null
        if (deviceResourceMap != null) {
            // Same key order as getDeviceResource: the exact 10-character suffix first, then the
            // 8-character prefix with "01" to "08".
            ExtendDeviceResource deviceResource = deviceResourceMap.get(getSubHexString(pid, 4, 14));
            if (deviceResource != null) {
                return deviceResource;
            }

            for (int i = 1; i < 9; i++) {
                deviceResource = deviceResourceMap.get(getSubHexString(pid, 4, 12) + "0" + i);
                if (deviceResource != null) {
                    return deviceResource;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * This getter and the ones after it share one pattern: resolve the resource for the pid and
     * return one of its int fields, or 0 when the lookup returned null. An empty resource from an
     * invalid pid passes straight through to its own getter.
     */
    public static int getDeviceBackground(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceBackground() : 0;
    }

    public static int getDeviceIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceIcon() : 0;
    }

    public static int getDeviceOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceOpenIcon() : 0;
    }

    public static int getDeviceCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceCloseIcon() : 0;
    }

    public static int getDeviceAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceAutoIcon() : 0;
    }

    public static int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceControlIcon() : 0;
    }

    public static int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceOpenHint() : 0;
    }

    public static int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceCloseHint() : 0;
    }

    public static int getGroupIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupIcon() : 0;
    }

    public static int getGroupOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupOpenIcon() : 0;
    }

    public static int getGroupCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupCloseIcon() : 0;
    }

    public static int getGroupAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupAutoIcon() : 0;
    }

    public static int getGroupControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupControlIcon() : 0;
    }

    public static int getGroupControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getGroupControlCloseIcon() : 0;
    }

    public static int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return deviceResource != null ? deviceResource.getDeviceControlCloseIcon() : 0;
    }

    /**
     * Chooses the open or the close group control icon from the extended resource, based on
     * iSOpen; a null extended resource gives 0 whatever the flag.
     */
    public static int getShowGroupControlIcon(String pid, boolean iSOpen) {
        ExtendDeviceResource deviceResource = getExtendDeviceResource(pid);
        return deviceResource != null ? iSOpen ? deviceResource.getGroupShowControlOpenIcon() : deviceResource.getGroupShowControlCloseIcon() : 0;
    }

    /**
     * Registers scenes 3, 4, 5, 6, 15, 16 and 17, each keyed by the same number it carries as its
     * first and third constructor argument. When hasCustomModes is true it also adds 7 to 10 with
     * no SceneState.
     */
    public static void fillSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean hasCustomModes) {
        // Each call builds a new set of SceneBean and SceneState objects, so entries are not
        // shared between arrays that are filled separately.
        SceneBean night_light = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3, new SceneState(65535, 14947));
        SceneBean read = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4, new SceneState(19660, 7368));
        SceneBean watch = new SceneBean(5, App.getApp().getString(R.string.menu_mode_5), 5,new SceneState(39321, 800));
        SceneBean night = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,new SceneState(655, 9894));
        SceneBean camera = new SceneBean(15, App.getApp().getString(R.string.x0688), 15,new SceneState(65535, 9894));
        SceneBean camera2 = new SceneBean(16, App.getApp().getString(R.string.x0689), 16,new SceneState());
        SceneBean cus = new SceneBean(17, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 17,new SceneState());
        sceneBeanSparseArray.put(3, night_light);
        sceneBeanSparseArray.put(4, read);
        sceneBeanSparseArray.put(5, watch);
        sceneBeanSparseArray.put(6, night);
        sceneBeanSparseArray.put(15, camera);
        sceneBeanSparseArray.put(16, camera2);
        sceneBeanSparseArray.put(17, cus);
        // Without custom modes the array holds only the seven preset scenes; keys 7 to 10 already
        // in the array are left as they were.
        if (!hasCustomModes) {
            return;
        }
        // Custom scenes carry a null state, so readers of these entries must handle a null
        // SceneState.
        SceneBean custom1 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7,null);
        SceneBean custom2 = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8,null);
        SceneBean custom3 = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9,null);
        SceneBean custom4 = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10,null);
        sceneBeanSparseArray.put(7, custom1);
        sceneBeanSparseArray.put(8, custom2);
        sceneBeanSparseArray.put(9, custom3);
        sceneBeanSparseArray.put(10, custom4);
    }
    /**
     * Builds the same keys and labels as fillSceneBeanSparseArray; the only difference is the
     * first SceneState value for key 6.
     */
    public static void DeepSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean hasCustomModes) {
        SceneBean night_light = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3, new SceneState(65535, 14947));
        SceneBean read = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4, new SceneState(19660, 7368));
        SceneBean watch = new SceneBean(5, App.getApp().getString(R.string.menu_mode_5), 5,new SceneState(39321, 800));
        SceneBean night = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,new SceneState(1965, 9894));
        SceneBean camera = new SceneBean(15, App.getApp().getString(R.string.x0688), 15,new SceneState(65535, 9894));
        SceneBean camera2 = new SceneBean(16, App.getApp().getString(R.string.x0689), 16,new SceneState());
        SceneBean cus = new SceneBean(17, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 17,new SceneState());
        sceneBeanSparseArray.put(3, night_light);
        sceneBeanSparseArray.put(4, read);
        sceneBeanSparseArray.put(5, watch);
        sceneBeanSparseArray.put(6, night);
        sceneBeanSparseArray.put(15, camera);
        sceneBeanSparseArray.put(16, camera2);
        sceneBeanSparseArray.put(17,cus);
        if (!hasCustomModes) {
            return;
        }
        SceneBean custom1 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7,null);
        SceneBean custom2 = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8,null);
        SceneBean custom3 = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9,null);
        SceneBean custom4 = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10,null);
        sceneBeanSparseArray.put(7, custom1);
        sceneBeanSparseArray.put(8, custom2);
        sceneBeanSparseArray.put(9, custom3);
        sceneBeanSparseArray.put(10, custom4);
    }
    /**
     * Adds only the four custom scenes 7 to 10, each with a null state, and touches no other key.
     */
    public static void fillNightLightGatewaySceneBeanSparseArray( SparseArray<SceneBean> sceneBeanSparseArray ) {
        SceneBean custom1 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7,null);
        SceneBean custom2 = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8,null);
        SceneBean custom3 = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9,null);
        SceneBean custom4 = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10,null);
        sceneBeanSparseArray.put(7, custom1);
        sceneBeanSparseArray.put(8, custom2);
        sceneBeanSparseArray.put(9, custom3);
        sceneBeanSparseArray.put(10, custom4);
    }

    /**
     * State-only counterpart of keys 3 to 6 in fillSceneBeanSparseArray, with the same value
     * pairs.
     */
    public static void fillSceneStateSparseArray(SparseArray<SceneState> stateSparseArray ) {
        stateSparseArray.put(3, new SceneState(65535, 14947));
        stateSparseArray.put(4,new  SceneState(19660, 7368));
        stateSparseArray.put(5,new SceneState(39321, 800));
        stateSparseArray.put(6,  new SceneState(655, 9894));
    }
    /**
     * Same as fillSceneStateSparseArray except for the first value of key 6.
     */
    public static void deepSceneStateSparseArray(SparseArray<SceneState> stateSparseArray ) {
        stateSparseArray.put(3, new SceneState(65535, 14947));
        stateSparseArray.put(4, new SceneState(19660, 7368));
        stateSparseArray.put(5,new SceneState(39321, 800));
        stateSparseArray.put(6,new SceneState(1970, 9894));
    }

    /**
     * Light strip modes use keys 1 to 7, each with a null state. Several labels reuse menu_mode
     * strings that the lamp tables use under other keys, so key 2 shows menu_mode_9 and key 3
     * shows menu_mode_8.
     */
    public static void fillLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray ) {
        SceneBean mode_starry_sky = new SceneBean(1, App.getApp().getString(R.string.lightstrip_mode_page_mode_1), 1,null);
        SceneBean mode_steam = new SceneBean(2, App.getApp().getString(R.string.menu_mode_9), 2,null);
        SceneBean mode_breath = new SceneBean(3, App.getApp().getString(R.string.menu_mode_8), 3,null);
        SceneBean mode_flame = new SceneBean(4, App.getApp().getString(R.string.lightstrip_mode_page_mode_4), 4,null);
        SceneBean mode_relax = new SceneBean(5, App.getApp().getString(R.string.menu_mode_7), 5,null);
        SceneBean mode_custom = new SceneBean(6, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 6,null);
        SceneBean mode_heart_beat = new SceneBean(7, App.getApp().getString(R.string.menu_mode_10), 7,null);
        sceneBeanSparseArray.put(1, mode_starry_sky);
        sceneBeanSparseArray.put(2, mode_steam);
        sceneBeanSparseArray.put(3, mode_breath);
        sceneBeanSparseArray.put(4, mode_flame);
        sceneBeanSparseArray.put(5, mode_relax);
        sceneBeanSparseArray.put(6, mode_custom);
        sceneBeanSparseArray.put(7, mode_heart_beat);
    }

    /**
     * Eight colour strip modes, keys 1 to 8, labelled by consecutive colorful_light_strip strings,
     * each with a null state.
     */
    public static void fillColorFulLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray ) {
        SceneBean mode1 = new SceneBean(1, App.getApp().getString(R.string.colorful_light_strip_0005), 1,null);
        SceneBean mode2 = new SceneBean(2, App.getApp().getString(R.string.colorful_light_strip_0006), 2,null);
        SceneBean mode3 = new SceneBean(3, App.getApp().getString(R.string.colorful_light_strip_0007), 3,null);
        SceneBean mode4 = new SceneBean(4, App.getApp().getString(R.string.colorful_light_strip_0008), 4,null);
        SceneBean mode5 = new SceneBean(5, App.getApp().getString(R.string.colorful_light_strip_0009), 5,null);
        SceneBean mode6 = new SceneBean(6, App.getApp().getString(R.string.colorful_light_strip_0010), 6,null);
        SceneBean mode7 = new SceneBean(7, App.getApp().getString(R.string.colorful_light_strip_0011), 7,null);
        SceneBean mode8 = new SceneBean(8, App.getApp().getString(R.string.colorful_light_strip_0012), 8,null);
        sceneBeanSparseArray.put(1, mode1);
        sceneBeanSparseArray.put(2, mode2);
        sceneBeanSparseArray.put(3, mode3);
        sceneBeanSparseArray.put(4, mode4);
        sceneBeanSparseArray.put(5, mode5);
        sceneBeanSparseArray.put(6, mode6);
        sceneBeanSparseArray.put(7, mode7);
        sceneBeanSparseArray.put(8, mode8);
    }
    /**
     * Top light states for keys 3 to 6; the values differ from the ones that
     * fillTopLightSceneBeanSparseArray attaches to the same keys.
     */
    public static void fillTopLightSceneStateSparseArray(SparseArray<SceneState> stateSparseArray ) {
        stateSparseArray.put(3, new SceneState(100, 4000));
        stateSparseArray.put(4,new  SceneState(30, 3000));
        stateSparseArray.put(5,new SceneState(70, 3000));
        stateSparseArray.put(6,  new SceneState(10, 3000));
    }

    /**
     * Fills keys 3 to 6 with their labels and states; key 5 takes its label from x0229 instead of
     * a menu_mode string.
     */
    public static void fillTopLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean isTopLight1) {
        SceneBean level1 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3, new SceneState(100, 14947));
        SceneBean level2 = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4, new SceneState(30, 7368));
        SceneBean level3 = new SceneBean(5, App.getApp().getString(R.string.x0229), 5,new SceneState(70, 800));
        SceneBean level4 = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,new SceneState(10, 9894));
        sceneBeanSparseArray.put(3, level1);
        sceneBeanSparseArray.put(4, level2);
        sceneBeanSparseArray.put(5, level3);
        sceneBeanSparseArray.put(6, level4);
    }

    /**
     * Same keys and states as fillTopLightSceneBeanSparseArray, but keys 3 and 4 use different
     * labels.
     */
    public static void fillLDWSTopLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean isTopLight1) {
        SceneBean level1 = new SceneBean(3, App.getApp().getString(R.string.x0537), 3, new SceneState(100, 14947));
        SceneBean level2 = new SceneBean(4, App.getApp().getString(R.string.x0517), 4, new SceneState(30, 7368));
        SceneBean level3 = new SceneBean(5, App.getApp().getString(R.string.x0229), 5,new SceneState(70, 800));
        SceneBean level4 = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,new SceneState(10, 9894));
        sceneBeanSparseArray.put(3, level1);
        sceneBeanSparseArray.put(4, level2);
        sceneBeanSparseArray.put(5, level3);
        sceneBeanSparseArray.put(6, level4);
    }

    /**
     * Same four keys and states as the other top light tables, with a different label order; key 5
     * reuses the menu_mode_3 label.
     */
    public static void fillLDWSDeskSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean isTopLight1) {
        SceneBean level1 = new SceneBean(3, App.getApp().getString(R.string.x0229), 3, new SceneState(100, 14947));
        SceneBean level2 = new SceneBean(4, App.getApp().getString(R.string.x0486), 4, new SceneState(30, 7368));
        SceneBean level3 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_3), 5,new SceneState(70, 800));
        SceneBean level4 = new SceneBean(6, App.getApp().getString(R.string.x0487), 6,new SceneState(10, 9894));
        sceneBeanSparseArray.put(3, level1);
        sceneBeanSparseArray.put(4, level2);
        sceneBeanSparseArray.put(5, level3);
        sceneBeanSparseArray.put(6, level4);
    }

    /**
     * Joins the resolved resource text, the blank_space string and the cmd_mode string in that
     * order.
     */
    private static String concatString(int string) {
        return App.getApp().getString(string) + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.cmd_mode);
    }

    /**
     * 获取默认的RGB灯初始状态
     */
    public static Map<String, String> getDefaultRGBLightStatusMap() {
        // LinkedHashMap keeps insertion order, so callers that iterate the defaults see the keys
        // in the order they are put. A new map is returned on each call, so callers may change it
        // freely.
        Map<String, String> defaultRGBLightStatusMap = new LinkedHashMap<>();
        // Lightness is 100 in this map. The mesh variant below uses 65535 for the same key, so the
        // two maps are not interchangeable.
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.LIGHTNESS, "100");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.TEMP, "10400");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.SCENE, "0");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.HSL_LIGHTNESS, "100");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.HSL_SATURATION, "100");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        defaultRGBLightStatusMap.put(DeviceStateAttrKey.MODE, "1");
        return defaultRGBLightStatusMap;
    }

    /**
     * Thermostat defaults; the set temperature is stored as the decimal string "26.0", not as an
     * integer.
     */
    public static Map<String, String> getDefaultThermostatStatusMap() {
        Map<String, String> defaultThermostatStatusMap = new LinkedHashMap<>();
        defaultThermostatStatusMap.put(DeviceStateAttrKey.STATUS, "1");
        defaultThermostatStatusMap.put(DeviceStateAttrKey.CHILD_LOCK, "0");
        defaultThermostatStatusMap.put(DeviceStateAttrKey.LIGHTNESS, "50");
        defaultThermostatStatusMap.put(DeviceStateAttrKey.MODE, "1");
        defaultThermostatStatusMap.put(DeviceStateAttrKey.SPEED, "1");
        defaultThermostatStatusMap.put(DeviceStateAttrKey.TEMPERATURE_SET, "26.0");
        return defaultThermostatStatusMap;
    }

    /**
     * 获取默认的炫彩灯初始状态
     */
    public static Map<String, String> getDefaultColorFulLightStatusMap() {
        // Eleven colour light defaults in insertion order. The "status" entry uses a literal key
        // instead of a DeviceStateAttrKey constant, so it is matched only by that exact string.
        Map<String, String> defaultColorFulLightStatusMap = new LinkedHashMap<>();
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.SINGLE_MODE, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.S_MODE_HUE, "240");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.S_MODE_SAT, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.S_MODE_BRI, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.S_MODE_SPEED, "50");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.MIX_MODE, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.MODE, "1");
        defaultColorFulLightStatusMap.put("status", "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.M_MODE_SAT, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.M_MODE_BRI, "1");
        defaultColorFulLightStatusMap.put(DeviceStateAttrKey.M_MODE_SPEED, "50");
        return defaultColorFulLightStatusMap;
    }

    /**
     * 获取默认的灯带初始状态
     */
    public static Map<String, String> getDefaultLightStripStatusMap() {
        // Light strip hue, saturation and brightness are decimal strings ("1.00") while speed is
        // an integer string.
        Map<String, String> defaultLightStripStatusMap = new LinkedHashMap<>();
        defaultLightStripStatusMap.put(DeviceStateAttrKey.HUE, "1.00");
        defaultLightStripStatusMap.put(DeviceStateAttrKey.SATURATION, "1.00");
        defaultLightStripStatusMap.put(DeviceStateAttrKey.BRIGHTNESS, "1.00");
        defaultLightStripStatusMap.put(DeviceStateAttrKey.SPEED, "6");
        return defaultLightStripStatusMap;
    }

    /**
     * 获取默认的mesh RGB灯初始状态
     */
    public static Map<String, String> getDefaultMeshRGBLightStatusMap() {
        // Same keys and insertion order as getDefaultRGBLightStatusMap, with lightness, HSL
        // lightness and HSL saturation set to 65535 instead of 100.
        Map<String, String> defaultLightStatusMap = new LinkedHashMap<>();
        defaultLightStatusMap.put(DeviceStateAttrKey.LIGHTNESS, "65535");
        defaultLightStatusMap.put(DeviceStateAttrKey.TEMP, "10400");
        defaultLightStatusMap.put(DeviceStateAttrKey.SCENE, "0");
        defaultLightStatusMap.put(DeviceStateAttrKey.HSL_LIGHTNESS, "65535");
        defaultLightStatusMap.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
        defaultLightStatusMap.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        defaultLightStatusMap.put(DeviceStateAttrKey.MODE, "1");
        return defaultLightStatusMap;
    }

    /**
     * 获取默认的onoff控制指令
     */
    public static List<CmdExecuteModel> getOnoffExecuteCMDModels(boolean isSwitch) {
        // Open ("1") and close ("0") come first, so their list positions are the same with or
        // without the third entry.
        List<CmdExecuteModel> models = new ArrayList<>();
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The third command, value "2" labelled cmd_switch, is added only when isSwitch is false,
        // so the list has two or three entries.
        if (!isSwitch) {
            models.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        }
        return models;
    }


    /**
     * 获取默认的onoff2控制指令
     */
    public static List<CmdExecuteModel> getOnoff2ExecuteCMDModels() {
        // Two commands on the "onoff2" attribute, open then close; there is no third entry here.
        List<CmdExecuteModel> models = new ArrayList<>();
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff2", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff2", "0"));
        return models;
    }

    /**
     * 获取默认的onoff条件指令
     */
    public static List<CmdConditionModel> getOnoffCMDConditionModels() {
        // Each condition pairs a status value with its own edge string: "1" with "redge" and "0"
        // with "fedge".
        List<CmdConditionModel> models = new ArrayList<>();
        models.add(new CmdConditionModel(R.string.cmd_open, "status", "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, "status", "0", "fedge"));
        return models;
    }

    /**
     * 获取8键情景按键的条件指令
     */
    public static List<CmdConditionModel> get8KeySceneConditionModels() {
        // Eight fixed click conditions, click1 to click8, all value "1" with "bedge";
        // getWirelessConditionModels(8) builds the same attribute list.
        List<CmdConditionModel> models = new ArrayList<>();
        models.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click2", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click3", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click4", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click5", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click6", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click7", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "click8", "1", "bedge"));
        return models;
    }

    /**
     * 获取8键情景按键的条件指令
     */
    public static List<CmdConditionModel> get8KeySceneSClickConditionModels() {
        // Same shape as get8KeySceneConditionModels, but on the attributes sclick1 to sclick8.
        List<CmdConditionModel> models = new ArrayList<>();
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick1", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick2", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick3", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick4", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick5", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick6", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick7", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.cmd_click, "sclick8", "1", "bedge"));
        return models;
    }

    /**
     * 获取无线开关各按键的条件指令
     */
    public static List<CmdConditionModel> getWirelessConditionModels(int wirelessSwitchKey) {
        // The key count sets the array size: 0 gives an empty list, and a negative count throws
        // NegativeArraySizeException when the array is allocated.
        int keyNumber = wirelessSwitchKey;
        String[] status = new String[keyNumber];
        // Names are 1-based. For wirelessSwitchKey 3 this yields click1, click2 and click3, each
        // with value "1" and "bedge".
        for (int i = 0; i < keyNumber; i++) {
            status[i] = "click" + (i + 1);
        }
        List<CmdConditionModel> models = new ArrayList<>();
        for (String s : status) {
            models.add(new CmdConditionModel(R.string.cmd_click, s, "1", "bedge"));
        }
        return models;
    }

    /**
     * 按照指定的字节开始位置和结束位置截取字符串
     *
     * @param str        字符串
     * @param startIndex 起始位置
     * @param endIndex   结束位置
     */
    public static String getSubHexString(String str, int startIndex, int endIndex) {
        // Returns "" for a null, empty or blank string, a negative start, or an end past the
        // trimmed length. For a 14-character pid, end 14 passes and end 15 does not.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) || startIndex < 0 || endIndex > str.trim().length()) {
            return "";
        } else {
            // An end of 0 means up to the end of the untrimmed string. The start must not exceed
            // the end, because substring throws otherwise.
            return str.substring(startIndex, endIndex == 0 ? str.length() : endIndex);
        }
    }

    /**
     * 获取灯默认的情景参数
     */
    public static List<CustomScene> getLightDefaultSceneParams(int pType) {
        List<CustomScene> scenes = new ArrayList<>();
        // pType 0 yields scenes 7, 8, 9, 10, 15 and 16; any other value yields scenes 2 to 7.
        // Every scene uses lightness 100, saturation 100 and speed 50.
        if (pType == 0) {
            //rgbw
            scenes.add(getCustomScene(7, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            scenes.add(getCustomScene(8, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(9, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(10, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            // Scenes 15 and 16 get no HSL strings, so getCustomScene leaves their hsls null.
            scenes.add(getCustomScene(15, 100, 100, 50));
            scenes.add(getCustomScene(16, 100, 100, 50));
        } else {
            //single light
            scenes.add(getCustomScene(2, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(3, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(4, 100, 100, 50, "0000ffff7fff"));
            scenes.add(getCustomScene(5, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            scenes.add(getCustomScene(6, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(7, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
        }
        return scenes;
    }


    /**
     * 查找默认情景列表中指定的情景
     *
     * @param currentScene         当前情景
     * @param currentShowDeviceKey 当前是单灯还是rgbw
     */
    public static CustomScene findDefaultSceneInList(int currentScene, int currentShowDeviceKey) {
        // The list is rebuilt on each call, and the first scene whose number matches is returned.
        // For example, (15, 0) returns a scene with null hsls, while (15, 1) returns null because
        // the single-light list only holds 2 to 7.
        List<CustomScene> scenes = getLightDefaultSceneParams(currentShowDeviceKey);
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).getScene() == currentScene) {
                return scenes.get(i);
            }
        }
        return null;
    }

    /**
     * Copies the varargs HSL strings into a new list in order. With no strings the hsls field is
     * set to null, not to an empty list.
     */
    private static CustomScene getCustomScene(int scene, int lightness, int saturation, int speed, String... params) {
        CustomScene customScene = new CustomScene();
        customScene.setScene(scene);
        customScene.setScene_parms(new CustomScene.SceneParmsBean());
        customScene.getScene_parms().setLightness(lightness);
        customScene.getScene_parms().setSaturation(saturation);
        customScene.getScene_parms().setSpeed(speed);
        List<String> hsls = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            hsls.add(params[i]);
        }
        // Readers of getHsls must therefore handle null for scenes that were built without HSL
        // values.
        customScene.getScene_parms().setHsls(hsls.size() == 0 ? null : hsls);
        return customScene;
    }
}
