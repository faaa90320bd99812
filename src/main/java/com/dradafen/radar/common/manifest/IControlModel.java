/*
 * Declares what a controllable model offers its callers, parameterized by the type T that
 * getControlModel returns. Its methods cover identity and lookup (ids, names, pid, manifest),
 * state queries and saving, scene and setting management, and a long set of control and
 * configuration commands. Many commands take a ResultCallBack as their last argument, while a few
 * overloads omit it and so give the caller no result through this interface. No default methods
 * are declared, so every implementation must provide all of them; only the int constants carry
 * values.
 */
package com.dradafen.radar.common.manifest;

import android.app.Activity;
import android.content.Context;

import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.ui.dialog.MenuListDialog;

import java.util.List;
import java.util.Map;

public interface IControlModel<T> {
    /**
     * These are four distinct codes, 1 to 4, that share the THERMOSTAT_TYPE prefix. Like every
     * interface field they are implicitly public static final, and nothing in this interface
     * itself reads them.
     */
    int THERMOSTAT_TYPE_TEMPERATURE = 1;
    int THERMOSTAT_TYPE_MODE = 2;
    int THERMOSTAT_TYPE_SPEED = 3;
    int THERMOSTAT_TYPE_ONOFF = 4;

    /**
     * These are compile-time constants, so callers that use them get 1 and 2 inlined and must be
     * recompiled if the values change.
     */
    int STEP_DIRECT_SUBTRACT = 1; // 方向 减
    int STEP_DIRECT_ADD = 2; // 方向 加


    int getControlModelId();

    boolean isModelEditEnable();

    /**
     * Returns the generic T, while getModel below returns plain Object, so only getControlModel
     * gives callers a typed result without a cast.
     */
    T getControlModel();

    boolean isDevice();

    boolean isModelExist();

    String getName();

    String getPid();

    String getModelName();

    boolean initWithModelId(int modelId);

    void destroy();

    Object getModel();

    /**
     * The final modifiers on these parameters bind nothing in implementing classes, because Java
     * does not carry them over to overrides.
     */
    void getCustomScene(final int sceneId, final ResultCallBack<CustomScene> resultCallBack);

    void saveCustomScene(int position, CustomScene data);

    CustomScene getCacheCustomScene(int deviceId);


    //isOn:当前设备的开关
    boolean isOn();

    boolean isOnline();

    DeviceState getCurrentDeviceState();

    DeviceState getCachedDeviceState();

    void processDeviceStateInform();

    /**
     * Takes a raw ResultCallBack, so implementations receive it without a type argument and
     * callers get no compile-time check on the result type.
     */
    void getRealStatusFromDevice(ResultCallBack resultCallBack);

    boolean isLightStrip();

    boolean isMeshControlable();

    /**
     * Returns the same type that ManifestManager hands out by pid and that the manifests in this
     * document extend.
     */
    AbstractDeviceManifest getDeviceManifest();

    MenuListDialog controlSceneShowDialog(Context context);

    void getOnStatus(ResultCallBack resultCallBack);


    void getSlowLight(ResultCallBack resultCallBack);

    void controlSlowLight(boolean onStatus, int time, ResultCallBack resultCallBack);

    void saveDeviceState();

    void startSetting(Activity activity);

    boolean showCountDownButton();

    boolean showTimingButton();

    boolean showColorButton();

    String getStateDescription();

    String getStateHint();

    void bindGroup(int groupId, ResultCallBack resultCallBack);


    void controlOnoff(boolean isOn);

    void setOnOff(boolean onOff, ResultCallBack resultCallBack);

    void controlLightness(int brightness);

    void controlTemp(int temperature);

    void controlLightSpeed(int speed);

    void controlCWRgbLightWorkMode(int workMode);

    void controlLightnessTemp(int brightness, int temperature);

    void controlPercent(int percent);

    /**
     * This overload passes no callback, and the next one adds a ResultCallBack. controlScene,
     * controlOnStatus and setPanelMeshScene are overloaded in the same way; the last two are also
     * split by argument type, int against byte[] or int[].
     */
    void controlCurtain(int curtain);

    void controlCurtain(int curtain, final ResultCallBack resultCallBack);

    void controlScene(int sceneId);

    void controlScene(int sceneId, ResultCallBack resultCallBack);

    void control8KeyAllOpen();

    void control8KeyAllClose();

    void controlMoreSwitch(int addr, int index, boolean on, ResultCallBack resultCallBack);

    void controlSingleSwitch(int addr, int mode, ResultCallBack resultCallBack);

    void controlMotorReverse(boolean control, ResultCallBack resultCallBack);

    void controlPanelLightness(int channel, ResultCallBack resultCallBack);

    void setPlusButton(ResultCallBack resultCallBack);

    void setMinusButton(ResultCallBack resultCallBack);

    void setBlink(ResultCallBack resultCallBack);

    void startBlink(ResultCallBack resultCallBack);

    void stopBlink(ResultCallBack resultCallBack);

    void setSleep(ResultCallBack resultCallBack);

    void setReaction(ResultCallBack resultCallBack);

    void setSensitivity(int sensitivity, ResultCallBack resultCallBack);

    void setLight(int light, ResultCallBack resultCallBack);

    void setRadarSwitch(boolean enable, ResultCallBack resultCallBack);

    void setReactionLum(int reaction, int maxLum, ResultCallBack resultCallBack);

    void setSleepTime(int sleepTime, int distance, int maxLum, ResultCallBack resultCallBack);

    void setSleepLum(int sleepTime, int distance, int maxLum, ResultCallBack resultCallBack);

    void setSceneDefault(int distanceIndex, ResultCallBack resultCallBack);

    void setSceneStudy(int startDistance, ResultCallBack resultCallBack);

    void setSceneExist(boolean enable, int distance, int reaction, int maxLum, ResultCallBack resultCallBack);

    void setSceneIlluminance(int enable, int distance, int reaction, int minLum, int maxLum, ResultCallBack resultCallBack);

    void setLinkSwitch(boolean enable, ResultCallBack resultCallBack);

    void setRoadSwitch(boolean enable, ResultCallBack resultCallBack);

    /**
     * data is a Map<String, Object>, so value types are not checked at compile time and
     * implementations must cast each entry.
     */
    void setCustomScene(int cmd, boolean sync, Map<String, Object> data, ResultCallBack resultCallBack);

    void getDeviceVirtualType(int type, int deviceSubIndex, ResultCallBack resultCallBack);

    /**
     * channelIndex is a short, so callers passing an int variable must cast it.
     */
    void setDeviceVirtualType(int virtualDeviceIndex, short channelIndex, ResultCallBack resultCallBack);

    void controlOnStatus(int channelCode, ResultCallBack resultCallBack);

    void controlOnStatus(byte[] value, ResultCallBack resultCallBack);

    void setLedOnMode(int mode, ResultCallBack resultCallBack);

    void setLedOffMode(int mode, ResultCallBack resultCallBack);

    void setLedOnLum(int lum, ResultCallBack resultCallBack);

    void setLedOffLum(int lum, ResultCallBack resultCallBack);

    void getInputConfig(int id, ResultCallBack resultCallBack);

    void setInputConfig(int id, int type, int depth, int timeout, int index, ResultCallBack resultCallBack);

    void getInputResponseState(int id, ResultCallBack resultCallBack);

    void setInputResponseState(int depth, int argument, ResultCallBack resultCallBack);

    void getOutputConfig(int id, ResultCallBack resultCallBack);

    void setOutputConfig(int id, int argument, int type, ResultCallBack resultCallBack);

    void getOutputInterlockState(int id, ResultCallBack resultCallBack);


    void setOutputInterlockState(int id, int argument, ResultCallBack resultCallBack);

    void getOutputState(int id, ResultCallBack resultCallBack);

    void setOutputState(int id, int argument, ResultCallBack resultCallBack);

    void setConstantLumSwitch(int type, boolean onOff, ResultCallBack resultCallBack);
    void setCW(int c, int w, ResultCallBack resultCallBack);


    void setPanelMeshScene(int addr, int sceneId, ResultCallBack resultCallBack);

    void setPanelMeshScene(int addr, int[] scenes, ResultCallBack resultCallBack);

    void setDeviceCW(int cw, ResultCallBack resultCallBack);

    void setPanelMeshSceneDelay(int addr, int delay, ResultCallBack resultCallBack);

    void setCloseSpeed(int addr, int closeSpeed, ResultCallBack resultCallBack);

    void setOpenSpeed(int addr, int openSpeed, ResultCallBack resultCallBack);


    void setDeviceMeshAddress(String meshId, int meshAddr, ResultCallBack resultCallBack);

    void setOnoffDelay(int index, int delayTime, ResultCallBack resultCallBack);

    void setBreakerReaction(int addr, int mode, ResultCallBack resultCallBack);

    void setBreakerSleep(int addr, int sleep, ResultCallBack resultCallBack);


    void setSceneDayNight(int enable, int dayLum, int nightLum, int modelsDay, ResultCallBack resultCallBack);

    /**
     * Takes a List<Integer>, so elements may be null, and unboxing a null element in an
     * implementation would throw NullPointerException.
     */
    void setBindThreshold(List<Integer> mBindThreshold, ResultCallBack resultCallBack);

    /**
     * The signature range-checks neither int, so implementations must enforce any limit on type or
     * mValue.
     */
    void controlThermostatByStep(int type, int mValue, ResultCallBack resultCallBack);

    void controlThermostatTemperatureMerge(byte[] value, ResultCallBack resultCallBack);

    void controlThermostatTemperature(int type, double temp, int mode1, int speed1, int power, ResultCallBack resultCallBack);

    /**
     * planCodes is an array, so one call can pass several codes for masterIndex at once. The
     * signature leaves an empty or null array to the implementations.
     */
    void setBleRemoteControl(int masterIndex, int[] planCodes, ResultCallBack resultCallBack) ;

    void deleteScene(int sceneId, ResultCallBack resultCallBack);

    void setSwitchButtonType(int index, int onOff, ResultCallBack resultCallBack);
}
