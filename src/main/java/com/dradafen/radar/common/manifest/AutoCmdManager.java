/*
 * Looks up the automation commands a device type offers, keyed by pid, and turns them into id
 * lists, single models or display strings. Condition (type 0) and execute (type 1) lists come from
 * the manifest PidManager returns; mesh execute lists (type 2) are filtered from the manifest
 * AppHelper returns. Every lookup funnels through getCmdList, where an unknown pid yields an empty
 * list and an unknown type yields null, which the id, model and string helpers turn into empty,
 * null or default results. The class is reached through a lazily created singleton.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.PidManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化指令管理类
 */
public class AutoCmdManager {


    public static final String CLOSE = "close";
    public static final String OPEN = "open";
    public static final String STOP = "stop";

    public static final String ON = "1";
    public static final String OFF = "0";
    public static final String SWITCH = "2";


    public static final String ONOFF = "onoff";

    public static final String SET_MODE = "set_mode";
    public static final String SET_HSL = "set_hsl";
    public static final String SET_LUM = "setlum";
    public static final String SET_RGB = "setrgb";


    public static final String SET_CW = "setcw";
    public static final String SET_CCT = "set_cct";


    public static final String SET_LIGHTNESS = "set_lightness";
    public static final String SET_TEMP = "set_temp";


    public static final String SET_BRIGHTNESS = "set_brightness";

    public static final String SET_SCENE = "set_scene";


    public static final String ONOFF_ALL = "onoff_all";
    public static final String CLICK1 = "click1";
    public static final String CLICK2 = "click2";
    public static final String CLICK3 = "click3";
    public static final String CLICK4 = "click4";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";

    public static final String STATUS = "status";
    public static final String STATUS1 = "status1";
    public static final String STATUS2 = "status2";
    public static final String STATUS3 = "status3";

    public static final String LUM = "lum";
    public static final String PROGRESS = "progress";


    //----------------------- 空调  -----------------------------

    public static final String THERMOSTATA_CTRL = "thermostat_ctrl";

    public static final String WIND_SPEED = "wind_speed";

    public static final String VOLTAGE = "voltage";
    public static final String CURRENT = "current";


    public static final String MODE = "mode";
    public static final String FAN_STATUS = "fan_status";

    public static final String THERMOSTAT_STATUS = "thermostat_status";

    //----------------------- 空调-----------------------------

    //----------------------- 灯-----------------------------

    public static final String LIGHT_CTRL = "light_ctrl";

    public static final String BRIGHTNESS = "brightness";
    public static final String COLOR_STATUS = "CCT_status";
    public static final String CCT = "cct";

    public static final String SCENE_MODE = "scene_mode";
    public static final String SCENE_MODE_STATUS = "scene_mode_status";

    public static final String BRIGHTNESS_STATUS = "brightness_status";

    //----------------------- 灯-----------------------------

    public static final String REVERSAL = "reversal";
    public static final String REVERSE = "reverse";
    public static final String FIX_TO = "fix_to";
    public static final String LIGHT_STATUS = "light_status";

    public static final String R = "R";
    public static final String G = "G";
    public static final String B = "B";
    public static final String C = "C";
    public static final String W = "W";
    public static final String P = "P";


    public static final String SET_R = "setr";
    public static final String SET_G = "setg";
    public static final String SET_B = "setb";
    public static final String SET_C = "setc";
    public static final String SET_W = "setw";


    public static final String REDGE = "redge";
    public static final String FEDGE = "fedge";

    public static final String BEDGE = "bedge";


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object:
     * a thread that sees a non-null value also sees its initialized state.
     */
    private static volatile AutoCmdManager instance;


    private AutoCmdManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check under the class lock
     * stops two threads that both saw null from creating two instances.
     */
    public static AutoCmdManager getInstance() {
        if (instance == null) {
            synchronized (AutoCmdManager.class) {
                if (instance == null) {
                    instance = new AutoCmdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the manifest's own list, not a copy, so callers that modify it change the manifest;
     * a fresh empty list is returned when no manifest is known for the pid. getExecuteList works
     * the same way.
     */
    public List<CmdConditionModel> getConditionList(String pid) {
        BaseDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(pid);
        if (deviceManifest == null) {
            return new ArrayList<>();
        }
        return deviceManifest.getCmdConditionModels();
    }

    public List<CmdExecuteModel> getExecuteList(String pid) {
        BaseDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(pid);
        if (deviceManifest == null) {
            return new ArrayList<>();
        }
        return deviceManifest.getCmdExecuteModels();
    }

    // type: 0 条件, 1 执行, 2 Mesh 执行
    public List<? extends BaseCmdModel> getCmdList(String pid, int type) {
        // Any type other than 0, 1 or 2 returns null, which every helper below checks for.
        if (type == 0) {
            return getConditionList(pid);
        } else if (type == 1) {
            return getExecuteList(pid);
        } else if (type == 2) {
            return getMeshExecuteList(pid);
        }
        return null;
    }

    /**
     * Builds a new list of only the execute models flagged supportMesh, keeping their order; e.g.
     * execute models A (mesh), B (not), C (mesh) give [A, C], so position 1 here is C while in the
     * type 1 list it is B.
     */
    public List<CmdExecuteModel> getMeshExecuteList(String pid) {
        AbstractDeviceManifest radarDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (radarDeviceManifest == null) {
            return new ArrayList<>();
        }
        List<CmdExecuteModel> cmdExecuteModelList = new ArrayList<>();
        for (CmdExecuteModel executeModel : radarDeviceManifest.getCmdExecuteModels()) {
            if (executeModel.supportMesh) {
                cmdExecuteModelList.add(executeModel);
            }
        }
        return cmdExecuteModelList;
    }

    /**
     * Note the argument order (type, pid), the reverse of getCmdList; ids come out in list order,
     * and an unknown type gives an empty list.
     */
    public List<String> getCmdIdList(int type, String pid) {
        List<String> keyList = new ArrayList<>();
        List<? extends BaseCmdModel> cmdList = getCmdList(pid, type);
        if (cmdList != null) {
            for (BaseCmdModel cmdModel : cmdList) {
                keyList.add(cmdModel.getCmdId());
            }
        }
        return keyList;
    }

    /**
     * Linear search returning the first model whose id equals cmdId, or null if none matches or
     * the type is unknown.
     */
    public BaseCmdModel getCmdMode(String pid, int type, String cmdId) {
        List<? extends BaseCmdModel> cmdList = getCmdList(pid, type);
        if (cmdList != null) {
            for (BaseCmdModel cmdModel : cmdList) {
                if (cmdModel.getCmdId().equals(cmdId)) {
                    return cmdModel;
                }
            }
        }
        return null;
    }

    public BaseCmdModel getCmdModeForIndex(String pid, int type, int index) {
        List<? extends BaseCmdModel> cmdList = getCmdList(pid, type);
        // Only the upper bound is checked: an index at or past the size returns null, while a
        // negative index reaches List.get, which throws, so index must not be negative.
        if (cmdList != null && cmdList.size() > index) {
            return cmdList.get(index);
        }
        return null;
    }


    /**
     * Returns an empty string instead of null when no model exists at that position.
     */
    public String getCmdIdForIndex(int type, String pid, int position) {
        BaseCmdModel baseCmdModel = getCmdModeForIndex(pid, type, position);
        if (baseCmdModel != null) {
            return baseCmdModel.getCmdId();
        }
        return "";
    }


    /**
     * pointValue is matched as a command id; a match yields its cmdHint string resource, anything
     * else the app's common_clock_page_un_set string.
     */
    public String getCmdString(String pid, int type, String pointValue) {
        BaseCmdModel baseCmdModel = getCmdMode(pid, type, pointValue);
        if (baseCmdModel != null) {
            return  App.getApp().getString(baseCmdModel.cmdHint);
        }
        return  App.getApp().getString(com.dradafen.radar.R.string.common_clock_page_un_set);
    }
}
