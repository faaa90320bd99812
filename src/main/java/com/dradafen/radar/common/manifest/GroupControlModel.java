/*
 * Adapts a mesh group, looked up by id, to the IControlModel interface used by the control
 * screens. initWithModelId must run first: it takes a snapshot of the GroupModel, loads any cached
 * DeviceState, resolves the device manifest from the group pid and records whether the group is a
 * BLE mesh group. Control methods then update the shared mCurrentDeviceState and send commands
 * through the MeshGroupHelper singleton; most pass callbacks that ignore the result. A few also
 * write the group's on/off flag to the MMKV store and post an EventGroup. State is cached only
 * through notifyStateChange or saveDeviceState, and custom scenes are stored as JSON in SPUtil
 * under per-group keys.
 */
package com.dradafen.radar.common.manifest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.ColorUtils;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.MMKVUtils;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.BaseMeshHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.MenuListDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupControlModel implements IControlModel<GroupModel> {
    private static final String TAG = "GroupControlModel";
    /**
     * Name of the MMKV store that holds each group's on/off flag; controlOnoff,
     * controlLightSceneOrMode and controlScene all write the same key from
     * CacheKeys.getGroupOnoffCache.
     */
    public static final String DEVICE_MMKV = "device_mmkv_key";

    /**
     * Snapshot taken in initWithModelId; isOnline, isOn, getName and getPid read this copy, while
     * getControlModel and isModelExist query GroupDataManager again each time.
     */
    private GroupModel mModel;
    private boolean initSuccess;
    private int modelId;
    /**
     * Set once at init; gates which commands are actually sent in controlScene, controlPercent,
     * controlCurtain, controlMotorReverse and controlLightnessTemp, and inverts showTimingButton.
     */
    private boolean isBleMeshGroup;
    private AbstractDeviceManifest mBaseDeviceManifest;

    /**
     * 当前是的设备状态
     */
    private DeviceState mCurrentDeviceState = new DeviceState();

    @Override
    public boolean initWithModelId(int modelId) {
        // Any exception is only printed, so the return value is whatever initSuccess holds at that
        // moment: false on a first call that throws before it is assigned.
        try {
            this.modelId = modelId;
            mModel = GroupDataManager.getInstance().getGroupForId(modelId);
            // With no group found, an empty pid is still passed on to AppHelper.getDeviceManifest
            // and AppHelper.isBleMeshGroup below.
            String groupPid = (mModel != null) ? mModel.getGroupPid() : "";

            LogUtil.d(TAG, "initWithModelId() called with: modelId = [" + modelId + "]" + " mModel.pid=" + groupPid);
            this.initSuccess = mModel != null;

            // Type 1 marks the state as a group state; destroy removes this model from
            // ControlModelCreateFactory with the same type 1.
            mCurrentDeviceState.setModelType(1);
            mCurrentDeviceState.setModelId(modelId);
            // A cached state, when present, replaces the object configured just above, so its
            // model type and id are whatever was saved with it.
            DeviceState cachedState = DeviceState.getGroupCachedState(modelId);
            if (null != cachedState) {
                mCurrentDeviceState = cachedState;
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + cachedState + "]"+" attrs="+mCurrentDeviceState.getAttrs());
            }else {
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + cachedState + "]");
            }
            mBaseDeviceManifest = AppHelper.getDeviceManifest(groupPid);
            this.isBleMeshGroup = AppHelper.isBleMeshGroup(mModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.initSuccess;
    }

    @Override
    public GroupModel getControlModel() {
        // Returns an empty GroupModel rather than null when the group has been removed, so callers
        // must not treat the result as proof that the group exists.
        GroupModel model = GroupDataManager.getInstance().getGroupForId(modelId);
        if (model != null) {
            return model;
        }
        LogUtil.e(TAG, "getControlModel:" + "GroupModel=null" + " modelId=" + modelId);
        return new GroupModel();
    }

    @Override
    public Object getModel() {
        return mModel;
    }

    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }


    @Override
    public boolean isDevice() {
        return false;
    }

    @Override
    public boolean isModelExist() {
        // Swallows lookup exceptions and then reports the group as missing.
        boolean b = false;
        try {
            b = GroupDataManager.getInstance().getGroupForId(modelId) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public boolean isOnline() {
        return GroupHelper.isOnLine(mModel);
    }

    @Override
    public boolean isOn() {
        return GroupHelper.isOnOff(mModel);
    }

    @Override
    public String getName() {
        if (mModel == null) {
            return "";
        }
        // Both a missing model and a failed init give an empty name.
        return this.initSuccess ? mModel.getGroupName() : "";
    }

    @Override
    public String getModelName() {
        return mModel.getGroupName();
    }

    @Override
    public void startSetting(Activity activity) {
        ((BaseControlActivity) activity).startActivity(GroupSettingActivity.class, modelId);
    }


    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    @Override
    public DeviceState getCachedDeviceState() {
        // Reads from the cache on each call, so it can differ from getCurrentDeviceState until
        // notifyStateChange or saveDeviceState writes the in-memory state.
        DeviceState cachedState = DeviceState.getGroupCachedState(modelId);
        return cachedState;
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    @Override
    public boolean isMeshControlable() {
        return this.isBleMeshGroup;
    }

    @Override
    public String getStateHint() {
        return "";
    }

    @Override
    public String getStateDescription() {
        String str;
        // The offline check comes first, so an offline group shows the offline text whatever its
        // on/off flag says.
        if (!isOnline()) {
            //设备离线
            str = "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        } else if (isOn()&&isOnline()) {
            //设备在线，并且开启
            str = App.getApp().getString(R.string.color_light_page_open);
        } else {
            str = App.getApp().getString(R.string.color_light_page_close);
        }
        return str;
    }

    /**
     * 保存自定义场景到缓存
     */
    @Override
    public void saveCustomScene(int controlScene, CustomScene cs) {
        // Scenes without HSL values are not stored; getCacheCustomScene rejects the same
        // incomplete shape, so anything saved here can be read back.
        if (cs == null || cs.getScene_parms() == null || cs.getScene_parms().getHsls() == null) {
            return;
        }
        String str = GsonUtils.getGson().toJson(cs);
        LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + controlScene + "], cache = ["
                + str + "]");
        SPUtil.put(App.getApp(), CacheKeys.getGroupCustomSceneCacheKey(
                this.modelId, controlScene), str);
    }

    /**
     * 是否是灯带设备
     *
     * @return 灯带设备
     */
    @Override
    public boolean isLightStrip() {
        return mBaseDeviceManifest instanceof CWLightStripManifest;
    }

    @Override
    public void destroy() {
        // Deregisters by group id with type 1, the same model type set in initWithModelId.
        ControlModelCreateFactory.removeModel(this.modelId, 1);
    }

    /**
     * 本地保存缓存
     */
    @Override
    public void saveDeviceState() {
        DeviceState.saveGroupCacheStatus(this.modelId, mCurrentDeviceState);
    }

    /**
     * 当前设备状态是否是编辑
     *
     * @return true 可编辑，false 不可编辑
     */
    @Override
    public boolean isModelEditEnable() {
        return true;
    }

    @Override
    public String getPid() {
        if (mModel == null) {
            return "";
        }

        return mModel.getGroupPid();
    }

    @Override
    public void processDeviceStateInform() {

    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {
        MeshGroupHelper.getInstance().getCustomStatus(modelId, resultCallBack);
    }

    @Override
    public void controlOnoff(boolean onOff) {
        // The on/off flag is cached and the event posted before the mesh command is sent; on error
        // the code is only handed to processBleErrorCode and the cached flag stays as written.
        MMKVUtils.putWithKeyValue(DEVICE_MMKV, CacheKeys.getGroupOnoffCache(modelId), onOff);
        EventBus.getDefault().post(new EventGroup(80002).append(modelId));
        MeshGroupHelper.getInstance().controlOnOff(modelId, onOff, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String code, String msg) {
                MeshDeviceHelper.getInstance().processBleErrorCode(code);
            }
        });
    }

    @Override
    public void controlCWRgbLightWorkMode(int mode/*1-暖光 2-彩光*/) {
        // Mode 1 sends lightness and colour temperature from the current state; any other mode
        // sends the stored HSL string, parsed into an int array. In both cases the state is
        // persisted at the end through notifyStateChange.
        mCurrentDeviceState.setMode(mode);
        if (mode == 1) {
            int temp = getCurrentDeviceState().getTemp();
            MeshGroupHelper.getInstance().controlLightnessAndCCT(
                    modelId, mCurrentDeviceState.getLightness(), temp, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    });
            // Only the mode 1 branch clears the scene; the HSL branch leaves the previous scene
            // number in the state.
            mCurrentDeviceState.setScene(0);
            mCurrentDeviceState.setTemp(temp);
            mCurrentDeviceState.setMode(1);
        } else {
            int[] colorIntArra = ColorUtils.parseHslToHslArray(getCurrentDeviceState().getHsl());
            MeshGroupHelper.getInstance().controlHsl(modelId, colorIntArra, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
            mCurrentDeviceState.setMode(2);
        }
        notifyStateChange();
    }

    @Override
    public void controlLightness(int value) {
        // Values below 1 are raised to 1; there is no upper clamp, so input above 100 scales past
        // 0xFFFF.
        int finalValue = value < 1 ? 1 : value;
        int temp = mCurrentDeviceState.getTemp();
        // A zero temperature is replaced by 10400, which is what controlTemp yields for the
        // midpoint of an even level range: 50 of 100 gives 960000 / 100 = 9600, plus 800.
        if (temp == 0) {
            temp = 10400;
            mCurrentDeviceState.setTemp(temp);
            LogUtil.d(TAG, "controlLightness() called with: setTemp(10400) ");
        }
        // Maps a 0–100 percentage onto 0–65535: 100 gives 65535, 50 gives 32767 (from 32767.5),
        // and the clamped 1 gives 655.
        int lightness = (int) (finalValue * 0xFFFF / 100.0);
        int finalTemp = temp;
        MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, lightness, finalTemp, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
        mCurrentDeviceState.setScene(0);
        // The stored lightness is the scaled 0–65535 value, which controlCWRgbLightWorkMode and
        // controlTemp send back unchanged; this method does not persist the state.
        mCurrentDeviceState.setLightness(lightness);
    }

    @Override
    public void controlTemp(int value) {
        // The level count from AppHelper must be non-zero or the division throws an
        // ArithmeticException.
        int maxValue = AppHelper.getCWLightTempLevel();
        // value * 19200 / maxValue is integer division, done before the multiplication by 1.0, so
        // the result is already truncated; with 100 levels, 37 gives 710400 / 100 = 7104, plus 800
        // = 7904.
        int temp = (int) (value * 19200 / maxValue * 1.0) + 800;

        MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), temp, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String msg) {
            }
        });

        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setTemp(temp);
    }

    @Override
    public boolean showColorButton() {
        // Needs a manifest resolved at init; a null manifest makes this call throw.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public boolean showTimingButton() {
        return !isBleMeshGroup;
    }

    @Override
    public boolean showCountDownButton() {
        return false;
    }

    public void controlLightSceneOrMode(CustomScene customScene) {
        if (customScene == null) {
            return;
        }
        // Picking any scene marks the group as on in the MMKV cache and notifies listeners, before
        // the command is sent.
        MMKVUtils.putWithKeyValue(DEVICE_MMKV, CacheKeys.getGroupOnoffCache(modelId), true);
        EventBus.getDefault().post(new EventGroup(80002).append(modelId));
        mCurrentDeviceState.setScene(customScene.getScene());
        mCurrentDeviceState.setMode(3);

        // Built-in scenes (numbers up to 6), scenes without HSL data and non-mesh groups go
        // through controlScene; only a custom scene with HSL values on a mesh group is sent as a
        // full custom scene. isModelEditEnable always returns true here, so that condition never
        // routes a call to controlScene.
        if (customScene.getScene() <= 6
                || customScene.getScene_parms() == null
                || customScene.getScene_parms().getHsls() == null
                || !isMeshControlable()
                || !isModelEditEnable()) {
            controlScene(mCurrentDeviceState.getScene());
        } else {
            MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(modelId, customScene, new EmptyResultCallback());
        }
        // Persists the scene and mode 3 set above; controlScene itself never writes the cache.
        notifyStateChange();
    }

    private void notifyStateChange() {
        DeviceState.saveGroupCacheStatus(modelId, mCurrentDeviceState);
    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        int mode = mCurrentDeviceState.getScene();
        // The current scene number is passed as the selected entry of the menu.
        MenuListDialog dialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), mode, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog dialog, int position, CustomScene cs) {
                // An entry without its own custom scene is turned into one whose scene number is
                // the list position, so list positions must match scene numbers.
                if (cs == null) {
                    cs = new CustomScene();
                    cs.setScene(position);
                }
                AppHelper.playSound();
                controlLightSceneOrMode(cs);
            }
        });
        dialog.setIControlModel(this);
        dialog.show();
        dialog.setOnCancelListener(dialog1 -> {
        });
        return dialog;
    }

    /**
     * Changes only the in-memory mode; no command is sent and the state is not persisted.
     */
    public void controlLightStripMode(int mode/*1-暖光 2-彩光*/) {
        mCurrentDeviceState.setMode(mode);

    }

    public List<ItemBean> getModeItemBeans() {
        return AppHelper.getCWRGBLightModes(getDeviceManifest(), true, true, true);
    }

    @Override
    public void controlSingleSwitch(int channel, int onoff, ResultCallBack resultCallBack) {
        // Each int is cast to a single byte, keeping only its low 8 bits (256 becomes 0).
        byte[] params = new byte[2];
        params[0] = (byte) channel;
        params[1] = (byte) onoff;
        MeshGroupHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 1, params, resultCallBack);
    }

    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        // Uses the same scaling as controlLightness and controlTemp, but without the minimum of 1
        // and without updating mCurrentDeviceState; non-mesh groups get no command.
        if (isBleMeshGroup) {
            int tempValue = (int) (temp * 19200 / AppHelper.getCWLightTempLevel() * 1.0) + 800;
            MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, (int) (lightness * 0xFFFF / 100.0), tempValue, new EmptyResultCallback());
        }
    }


    /**
     * The panel, switch, sensor, thermostat and I/O methods from here down to setLedOnMode have
     * empty bodies for groups: they send nothing and never call the supplied callback.
     */
    @Override
    public void controlPanelLightness(int value, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPanelMeshScene(int scene, int num, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPanelMeshScene(int scene, int[] peoples, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPanelMeshSceneDelay(int On, int Off, ResultCallBack resultCallBack) {

    }


    @Override
    public void controlScene(int scene) {
        // The scene number is stored for every group, but only BLE mesh groups get the command and
        // the lightness, temperature and mode 3 updates below.
        mCurrentDeviceState.setScene(scene);
        SceneState sceneState;
        // A null manifest or scene map lands in the catch, so the command still goes out and the
        // state simply keeps its previous lightness and temperature.
        try {
            sceneState = mBaseDeviceManifest.getSceneDetailsMap().get(scene);
        } catch (Exception e) {
            e.printStackTrace();
            sceneState = null;
        }
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
            if (sceneState != null) {
                mCurrentDeviceState.setLightness(sceneState.getLightness());
                mCurrentDeviceState.setTemp(sceneState.getTemp());
            }
            mCurrentDeviceState.setMode(3);
        }
        // Scenes 15 and 16 also update the cached on/off flag, to true and false respectively;
        // this runs for non-mesh groups too.
        if (mCurrentDeviceState.getScene() == 15) {
            MMKVUtils.putWithKeyValue(DEVICE_MMKV, CacheKeys.getGroupOnoffCache(modelId), true);
        }
        if (mCurrentDeviceState.getScene() == 16) {
            MMKVUtils.putWithKeyValue(DEVICE_MMKV, CacheKeys.getGroupOnoffCache(modelId), false);
        }
    }

    @Override
    public void controlPercent(int percent) {
        // The percentage is stored for every group; the byte cast keeps only its low 8 bits, so
        // callers should stay within 0–255.
        mCurrentDeviceState.setCtrl_percent(percent);
        if (isBleMeshGroup) {
            byte[] params = {(byte) 0xff, (byte) percent, (byte) 0XFF, (byte) 0XFF};
            // SET_NOACK combined with an EmptyResultCallback means neither delivery nor failure is
            // reported back.
            MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK, modelId,
                    8, params, new EmptyResultCallback());
        }
    }

    @Override
    public void controlCurtain(int status) {
        mCurrentDeviceState.setCtrl_status(status);
        if (isBleMeshGroup) {
            byte[] params = {(byte) status, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF};
            // Uses the no-retry F8 variant, unlike controlPercent.
            MeshGroupHelper.getInstance().commonF8ControlNoRetry(BaseMeshHelper.OPType.SET_NOACK, modelId,
                    8, params, new EmptyResultCallback());
        }
    }

    @Override
    public void controlCurtain(int status, ResultCallBack resultCallBack) {
        mCurrentDeviceState.setCtrl_status(status);
        if (isBleMeshGroup) {
            byte[] params = {(byte) status, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF};
            // Same payload as the one-argument version, but the caller's callback is passed
            // through.
            MeshGroupHelper.getInstance().commonF8ControlNoRetry(BaseMeshHelper.OPType.SET_NOACK, modelId,
                    8, params, resultCallBack);
        }
    }

    @Override
    public void controlOnStatus(int onStatus, ResultCallBack resultCallBack) {
        Log.d(TAG, "空实现 controlOnStatus() called with: OnStatus = [" + onStatus + "], resultCallBack = [" + resultCallBack + "]");

    }

    @Override
    public void getOnStatus(ResultCallBack resultCallBack) {
        Log.d(TAG, "空实现 getOnStatus() called with: resultCallBack = [" + resultCallBack + "]");
    }

    @Override
    public void controlOnStatus(byte[] params, ResultCallBack resultCallBack) {
        Log.d(TAG, "空实现 controlOnStatus() called with: params = [" + params + "], resultCallBack = [" + resultCallBack + "]");
    }

    @Override
    public void controlMotorReverse(boolean b, ResultCallBack resultCallBack) {
        // Exceptions from the mesh helper are printed and not rethrown, so the callback may never
        // fire.
        try {
            if (isBleMeshGroup) {
                byte[] params = {};
                MeshGroupHelper.getInstance().commonF8Control(BaseMeshHelper.OPType.SET_NOACK, modelId,
                        8, params, resultCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindGroup(int groupId, ResultCallBack resultCallBack) {

    }

    @Override
    public void control8KeyAllClose() {

    }

    @Override
    public void control8KeyAllOpen() {

    }

    @Override
    public void controlMoreSwitch(int index, int how, boolean isOn, ResultCallBack resultCallBack) {

    }

    @Override
    public void setSwitchButtonType(int index, int how, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPlusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void setMinusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void setSceneExist(boolean isSceneMode, int scene, int index, int control, ResultCallBack resultCallBack) {

    }

    @Override
    public void setSceneDefault(int type, ResultCallBack resultCallBack) {

    }

    @Override
    public void setSceneDayNight(int type, int hour, int min, int formatType, ResultCallBack resultCallBack) {
    }

    @Override
    public void setSceneIlluminance(int sensor, int scene, int addScene, int delScene, int value, ResultCallBack resultCallBack) {
    }

    @Override
    public void setBindThreshold(List<Integer> thresholds, ResultCallBack resultCallBack) {
    }

    @Override
    public void setSceneStudy(int subCmd, ResultCallBack resultCallBack) {
    }

    @Override
    public void setBleRemoteControl(int how, int[] peoples, ResultCallBack resultCallBack) {
    }

    @Override
    public void controlThermostatByStep(int temp, int how, ResultCallBack resultCallBack) {
    }

    @Override
    public void controlThermostatTemperature(int modeInt, double temp, int how, int workDay, int cycleHow, ResultCallBack resultCallBack) {
    }

    @Override
    public void controlThermostatTemperatureMerge(byte[] params, ResultCallBack resultCallBack) {
    }

    @Override
    public void getSlowLight(ResultCallBack resultCallBack) {

    }

    @Override
    public void controlSlowLight(boolean on, int value, ResultCallBack resultCallBack) {

    }

    @Override
    public void getOutputConfig(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setOutputConfig(int index, int state, int factor, ResultCallBack resultCallBack) {

    }

    @Override
    public void getInputConfig(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setInputConfig(int index, int type, int state, int mode, int delay, ResultCallBack resultCallBack) {

    }

    @Override
    public void getInputResponseState(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setInputResponseState(int index, int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void getDeviceVirtualType(int index, int how, ResultCallBack resultCallBack) {

    }

    @Override
    public void setDeviceVirtualType(int index, short value, ResultCallBack resultCallBack) {

    }

    @Override
    public void setCustomScene(int index, boolean isCreate, Map<String, Object> map, ResultCallBack resultCallBack) {

    }

    @Override
    public void getCustomScene(int index, ResultCallBack<CustomScene> resultCallBack) {

    }

    @Override
    public void getOutputState(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setOutputState(int index, int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void setOutputInterlockState(int index, int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void getOutputInterlockState(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffLum(int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffMode(int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOnLum(int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOnMode(int state, ResultCallBack resultCallBack) {

    }

    @Override
    public void controlLightSpeed(int value) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + value + "]");
    }

    @Override
    public void setRadarSwitch(boolean isOpen, ResultCallBack resultCallBack) {
        // The radar commands below share one layout: the first byte selects the function and the
        // following bytes carry its values, each truncated to 8 bits by the cast.
        byte[] params = {(byte) 0x05, (byte) (isOpen ? 1 : 0)};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setLinkSwitch(boolean isOpen, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x06, (byte) (isOpen ? 1 : 0)};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setRoadSwitch(boolean isOpen, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x07, (byte) (isOpen ? 1 : 0)};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setOnOff(boolean isOpen, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x08, (byte) (isOpen ? 1 : 0)};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setBlink(ResultCallBack resultCallBack) {
        MeshGroupHelper.getInstance().blink(modelId, resultCallBack);
    }

    @Override
    public void setReactionLum(int reactionLum, int lightLevel, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x02, (byte) reactionLum, (byte) lightLevel};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setSleepLum(int sleepLum, int flag, int lightLevel, ResultCallBack resultCallBack) {
        // A flag of 1 selects the first command code; any other flag value selects the second.
        byte[] params = {(byte) (flag == 1 ? 0x03 : 0x11), (byte) sleepLum, (byte) lightLevel};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setSleepTime(int second, int flag, int lightLevel, ResultCallBack resultCallBack) {
        byte[] params = {(byte) (flag == 1 ? 0x04 : 0x12), (byte) second, (byte) lightLevel};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setOpenSpeed(int second, int lightLevel, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x13, (byte) second, (byte) lightLevel};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setCloseSpeed(int second, int lightLevel, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x14, (byte) second, (byte) lightLevel};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void controlScene(int scene, ResultCallBack resultCallBack) {
        // Scene commands put the scene number in the second byte; a final byte of 1 applies the
        // scene and a final byte of 0 (in deleteScene) removes it.
        byte[] params = {(byte) 0x18, (byte) scene, (byte) 0x01};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void deleteScene(int scene, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x18, (byte) scene, (byte) 0x00};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setCW(int lightness, int temp, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x01, (byte) lightness, (byte) temp};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setReaction(ResultCallBack resultCallBack) {
        // Sends a payload with no bytes at all; setSleep, startBlink, stopBlink and
        // setConstantLumSwitch do the same.
        byte[] params = {};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setSleep(ResultCallBack resultCallBack) {
        byte[] params = {};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setSensitivity(int value, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x2d, (byte) value};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setLight(int level, ResultCallBack resultCallBack) {
        byte[] params = {(byte) 0x27, (byte) level};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }


    @Override
    public void startBlink(ResultCallBack resultCallBack) {
        byte[] params = {};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void stopBlink(ResultCallBack resultCallBack) {
        byte[] params = {};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setDeviceCW(int state, ResultCallBack resultCallBack) {
        byte[] params = {0x29, (byte) state};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setOnoffDelay(int onoffTime, int onoffDelayTime, ResultCallBack resultCallBack) {
        byte[] params = {0x53, (byte) onoffTime, (byte) onoffDelayTime};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setBreakerSleep(int level, int time, ResultCallBack resultCallBack) {
        byte[] params = {0x52, (byte) level, (byte) time};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setBreakerReaction(int level, int time, ResultCallBack resultCallBack) {
        byte[] params = {0x51, (byte) level, (byte) time};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setDeviceMeshAddress(String address, int delayTime, ResultCallBack resultCallBack) {
        // Layout: command byte at index 0, the decoded address from index 1, the delay bytes from
        // index 7; the delay array fits only if it has at most two bytes.
        byte[] params = new byte[9];

        byte[] addressBytes = com.telink.ble.mesh.util.Arrays.hexToBytes(address);
        byte[] intToByteArray = BitUtil.intToByteArray(delayTime);

        params[0] = 0x19;
        // An address longer than six bytes spills into index 7 and is then overwritten by the
        // delay; one longer than eight bytes throws.
        System.arraycopy(addressBytes, 0, params, 1, addressBytes.length);
        System.arraycopy(intToByteArray, 0, params, 7, intToByteArray.length);
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    @Override
    public void setConstantLumSwitch(int state, boolean isOpen, ResultCallBack resultCallBack) {
        byte[] params = {};
        MeshGroupHelper.getInstance().setRadarControl(modelId, params, resultCallBack);
    }

    /**
     * 获取缓存中的自定义场景模式已经是否存在
     *
     * @param sceneId 场景的值
     * @return 自定义场景模式
     */
    @Override
    public CustomScene getCacheCustomScene(int sceneId) {
        // A missing key yields the empty default, which is returned as null below.
        String cache = (String) SPUtil.get(App.getApp(),
                CacheKeys.getGroupCustomSceneCacheKey(modelId, sceneId),
                "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");

        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        CustomScene customScene = GsonUtils.fromJson(cache, CustomScene.class);
        // Rejects JSON that fails to parse or lacks HSL values, matching the check in
        // saveCustomScene.
        if (customScene == null ||
                customScene.getScene_parms() == null ||
                customScene.getScene_parms().getHsls() == null) {

            return null;
        }
        return customScene;
    }
}
