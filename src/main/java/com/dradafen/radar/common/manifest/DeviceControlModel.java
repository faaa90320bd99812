/*
 * Adapts one stored device, looked up by its id, to the IControlModel operations by turning each
 * request into a byte payload for MeshDeviceHelper and keeping a local DeviceState copy in step.
 * initWithModelId must run first, because it fills in the values that nearly every other method
 * reads: modelId, the DeviceModel, the cached state, the product manifest and the mesh flag. Most
 * senders do nothing when the device is not a BLE mesh device. The radar, scene-function and
 * lightness senders send anyway. Lighting changes are also pushed into the manifest's
 * per-attribute filter queues. processDeviceStateInform later swaps in the state built from the
 * latest stored model.
 */
package com.dradafen.radar.common.manifest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.ColorUtils;
import com.dradafen.radar.common.FilterDataQueue;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.DeviceHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.BaseMeshHelper.OPType;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.MenuListDialog;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceControlModel implements IControlModel<DeviceModel>, Serializable {

    private static final String TAG = "DeviceControlModel";
    /**
     * Top of the mesh lightness range; percent values are scaled onto it, so 50 becomes 50 * 65535
     * / 100.0 = 32767.5, truncated to 32767.
     */
    public final static int MAX_LIGHTNESS = 65535;
    /**
     * Device record as of the last init or state inform; may be null when the id was not found,
     * which getName and isOnline check for.
     */
    private DeviceModel mModel;
    /**
     * Id used for every mesh call, cache key and lookup; it is assigned before the lookup, so it
     * is set even if the lookup throws.
     */
    private int modelId;
    /**
     * True only when init found a DeviceModel; getName returns an empty string while it is false,
     * even if mModel is filled in later.
     */
    private boolean initSuccess;
    /**
     * Local state that controls update optimistically; it is replaced wholesale by the cached
     * state at init and by the reported state in processDeviceStateInform, so a reference obtained
     * earlier goes stale after either step.
     */
    private DeviceState mCurrentDeviceState = new DeviceState();
    /**
     * Product manifest chosen by the device's product id; stays null when init found no device, in
     * which case filter-queue updates are skipped.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;
    /**
     * Decides whether the mesh helpers are called at all by the many methods that check it, and
     * hides the countdown and timing buttons when true.
     */
    private boolean isBleMeshDevice; /*是否是mesh设备*/

    /**
     * Loads the device and its cached state and returns whether the device exists. The id is
     * written into the fresh state before the cache lookup, so the default state carries the right
     * id when no cache exists. Any exception is printed and swallowed, leaving initSuccess at
     * whatever value it held before the failing step.
     */
    @Override
    public boolean initWithModelId(int modelId) {
        try {
            this.modelId = modelId;
            mModel = DeviceDataManager.getInstance().getDeviceForId(modelId);
            Log.d(TAG, "initWithModelId() called with: deviceModel = [" + System.identityHashCode(mModel) + "]");
            initSuccess = mModel != null;

            mCurrentDeviceState.setModelId(modelId);

            // A cached state replaces the default object entirely rather than being merged into
            // it.
            DeviceState cachedDeviceState = getCachedDeviceState();
            if (cachedDeviceState != null) {
                this.mCurrentDeviceState = cachedDeviceState;
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedDeviceState + "]" + " attrs=" + cachedDeviceState.getAttrs());

            } else {
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedDeviceState + "]");
            }
            // The manifest is resolved only for a found device; the mesh flag below is looked up
            // by id regardless.
            if (mModel != null)
                mBaseDeviceManifest = AppHelper.getDeviceManifest(mModel.getProductId());
            isBleMeshDevice = AppHelper.isBleMeshDevice(modelId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return initSuccess;
    }

    @Override
    public DeviceState getCachedDeviceState(){
        return DeviceState.getCachedState(modelId);
    }

    @Override
    public String getModelName() {
        return mModel.getDeviceName();
    }


    @Override
    public Object getModel() {
        return mModel;
    }

    /**
     * Reports offline when init found no device.
     */
    @Override
    public boolean isOnline() {
        return mModel !=null? mModel.isOnline(): false;
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;//当前的设备状态
    }

    @Override
    public void controlLightSpeed(int duration_speed) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + duration_speed + "]");

    }

    /**
     * Sends the switch index and the on/off value as two bytes; both are cast to byte, so only
     * their low eight bits reach the device.
     */
    @Override
    public void controlSingleSwitch(int index, int onff, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) (index), (byte) onff};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 1, params, callBack);
        }
    }

    /**
     * Builds a one-bit mask and the matching bit value at position pos. For example, pos 3 with
     * typeData 1 gives mask 1 << 3 = 8 and value 8, while typeData 0 gives value 0. Positions
     * above 7 shift past the byte and truncate to zero.
     */
    @Override
    public void setSwitchButtonType(int pos, int typeData, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            int dataIndex = 1 << pos;
            int dataValue = typeData << pos;
            byte[] params = {(byte) (dataIndex), (byte) (dataValue)};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x4c, params, callBack);
        }
    }

    /**
     * The payload is the scene index followed by the low byte of the group address.
     */
    @Override
    public void setPanelMeshScene(int index, int groupAddress, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) (index), (byte) (groupAddress)};
            MeshDeviceHelper.getInstance().bindMeshScene(modelId, params, callBack);
        }
    }
    /**
     * Array form: the first two entries of groupAddresss follow the index, one low byte each; an
     * array shorter than two throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setPanelMeshScene(int index, int[] groupAddresss, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) (index), (byte) (groupAddresss[0]), (byte) (groupAddresss[1])};
            MeshDeviceHelper.getInstance().bindMeshScene(modelId, params, callBack);
        }
    }
    @Override
    public void setPanelMeshSceneDelay(int index, int delay, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = {(byte) (index), (byte) (delay)};
            MeshDeviceHelper.getInstance().setSceneFun(modelId, 0x49, params, callBack);
        }
    }

    /**
     * setRadarControl payloads start with a leading byte followed by arguments; here it is 8, then
     * 1 for on or 0 for off. setRoadSwitch, setLinkSwitch and setRadarSwitch below use the same
     * two-byte shape with leading bytes 7, 6 and 5. None of these check isBleMeshDevice.
     */
    @Override
    public void setOnOff(boolean onff, ResultCallBack callBack) {
        byte[] params = {8, (byte) (onff ? 1 : 0)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setBlink(ResultCallBack callBack) {

        MeshDeviceHelper.getInstance().blink(modelId, callBack);


    }

    @Override
    public void startBlink(ResultCallBack callBack) {
        byte[] params = {};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void stopBlink(ResultCallBack callBack) {
        byte[] params = {};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void setSleep(ResultCallBack callBack) {
        byte[] params = {};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void setReaction(ResultCallBack callBack) {

        byte[] params = {};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);


    }


    @Override
    public void setRoadSwitch(boolean onff, ResultCallBack callBack) {
        byte[] params = {7, (byte) (onff ? 1 : 0)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void setLinkSwitch(boolean onff, ResultCallBack callBack) {
        byte[] params = {6, (byte) (onff ? 1 : 0)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void setRadarSwitch(boolean onff, ResultCallBack callBack) {
        byte[] params = {5, (byte) (onff ? 1 : 0)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    /**
     * Three-byte payload: leading byte 2, then the response value and its unit, each truncated to
     * a byte.
     */
    @Override
    public void setReactionLum(int reponse, int omUnit, ResultCallBack callBack) {
        byte[] params = {2, (byte) (reponse), (byte) (omUnit)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * The leading byte depends on sleepUnit: 3 when it equals 1 and 0x11 for any other value,
     * followed by the level and its unit.
     */
    @Override
    public void setSleepLum(int sleepLum, int sleepUnit, int lumUnit, ResultCallBack callBack) {
        byte[] params = {(byte) (sleepUnit == 1 ? 3 : 0x11), (byte) (sleepLum), (byte) (lumUnit)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }
    /**
     * Uses the same unit switch as setSleepLum, choosing 4 or 0x12 as the leading byte.
     */
    @Override
    public void setSleepTime(int sleepTime, int sleepUnit, int timeUnit, ResultCallBack callBack) {
        byte[] params = {(byte) (sleepUnit == 1 ? 4 : 0x12), (byte) (sleepTime), (byte) (timeUnit)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * Opening and closing speeds share one shape: leading byte 0x13 or 0x14, then time and unit.
     */
    @Override
    public void setOpenSpeed(int time, int unit, ResultCallBack callBack) {
        byte[] params = {(byte) 0x13, (byte) time, (byte) unit};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    @Override
    public void setCloseSpeed(int time, int unit, ResultCallBack callBack) {
        byte[] params = {(byte) 0x14, (byte) time, (byte) unit};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);

    }

    /**
     * Applying and deleting a scene differ only in the last byte, 1 for controlScene and 0 for
     * deleteScene, which follows leading byte 0x18 and the scene number.
     */
    @Override
    public void controlScene(int scene, ResultCallBack callBack) {
        byte[] params = {(byte) 0x18, (byte) scene, 1};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void deleteScene(int scene, ResultCallBack callBack) {
        byte[] params = {(byte) 0x18, (byte) scene, 0};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * Lightness and temperature are sent as single bytes here, unlike controlLightness, which
     * scales lightness to the 16-bit range.
     */
    @Override
    public void setCW(int lightness, int temp, ResultCallBack callBack) {
        byte[] params = {1, (byte) lightness, (byte) temp};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    /**
     * On/off without a caller callback: success is ignored and errors are handed to
     * processBleErrorCode.
     */
    @Override
    public void controlOnoff(boolean onoff) {

        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff(modelId, onoff, new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String errorCode, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            });
        }


    }

    /**
     * This overload wraps one byte. The array overload below passes the caller's bytes unchanged,
     * and getOnStatus reads back with an empty payload under the same code 0x24.
     */
    @Override
    public void controlOnStatus(int value, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) value};
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 0x24, data, callBack);
        }
    }

    @Override
    public void getOnStatus(ResultCallBack callBack) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getRadarControl(modelId, 0x24, new byte[0], callBack);
        }
    }

    @Override
    public void controlOnStatus(byte[] value, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().setRadarControl(modelId, 0x24, value, callBack);
        }
    }

    @Override
    public void controlMotorReverse(boolean reverse, ResultCallBack callBack) {
        try {
            if (isBleMeshDevice) {
                byte[] params = new byte[]{};
                MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 8, params, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plus and minus share code 0x53 and differ only in the single byte, 1 for plus and 0xff for
     * minus.
     */
    @Override
    public void setPlusButton(ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{1};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x53, params, callBack);
        }
    }

    @Override
    public void setMinusButton(ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) 0xff};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x53, params, callBack);
        }
    }

    /**
     * Four-byte payload where only the second byte carries the value and the others are fixed at
     * 0xff. controlCurtain below places its state in the first byte instead. Both discard the
     * result.
     */
    @Override
    public void controlPercent(int value) {
        LogUtil.d("test", "controlPercent " + value);
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) 0xff, (byte) value, (byte) 0xff, (byte) 0xff};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 8, params, new EmptyResultCallback());
        }
    }

    @Override
    public void controlCurtain(int state) {
        LogUtil.d("test", "controlCurtain " + state);
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) (state), (byte) 0xff, (byte) 0xff, (byte) 0xff};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 8, params, new EmptyResultCallback());
        }
    }

    @Override
    public void controlCurtain(int state, ResultCallBack callback) {
    }

    /**
     * Opens the mode list with the current scene marked. A pick that has no CustomScene is turned
     * into one holding just the list position as its scene number. It is then applied through
     * controlLightSceneOrMode after a sound. The dialog is returned already shown.
     */
    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        int currentMode = mCurrentDeviceState.getScene();
        MenuListDialog menuDialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), currentMode, new MenuListDialog.ListDialogListener() {

            @Override
            public void onItemClick(MenuListDialog menuListDialog, int position, CustomScene customScene) {
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(position);
                }
                AppHelper.playSound();
                controlLightSceneOrMode(customScene);
            }
        });
        menuDialog.setIControlModel(this);

        menuDialog.show();
        menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        return menuDialog;
    }

    /**
     * Feeds a value just sent into the manifest's filter queue for that attribute. Does nothing
     * when no manifest was resolved or the manifest has no queue for the name. Any exception is
     * printed and dropped, so the calling control method carries on.
     */
    private void addControlParamToFilterQueue(String attrName, Object value) {
        try {
            if (mBaseDeviceManifest == null) {
                return;
            }

            FilterDataQueue deviceDataQueue = mBaseDeviceManifest.getFilterQueueByAttrName(attrName);
            if (deviceDataQueue != null) {
                deviceDataQueue.addQueue(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mode list from this device's manifest, with all three boolean options set to
     * true.
     */
    public List<ItemBean> getModeItemBeans() {
        return AppHelper.getCWRGBLightModes(getDeviceManifest(), true, true, true);
    }

    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    /**
     * 灯光情景和灯光模式转换
     */
    public void controlLightSceneOrMode(CustomScene scene) {
        // A null scene is ignored. Otherwise the scene is stored locally before sending, so the
        // state shows it even if the send fails. Mode becomes 3 only after the device confirms.
        // The filter queue gets the scene even for non-mesh devices.
        if (scene == null)
            return;
        mCurrentDeviceState.setScene(scene.getScene());

        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {
                    mCurrentDeviceState.setMode(3);
                }

                @Override
                public void onError(String errorCode, String msg) {
                }
            });
        }

        addControlParamToFilterQueue(DeviceStateAttrKey.SCENE, mCurrentDeviceState.getScene());
    }


    /**
     * Only records the mode locally and in the filter queue; nothing is sent to the device.
     */
    public void controlLightStripMode(int mode) {
        mCurrentDeviceState.setMode(mode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MODE, mode);
    }



    /**
     * Takes a percent, raises anything below 1 to 1, and scales it onto 0..65535: 0 becomes 1 and
     * then 655, and 100 becomes 65535. A stored temperature of 0 falls back to 800, the same value
     * controlTemp yields for progress 0. Local state and filter queues get the scaled value at
     * once, while the scene is cleared only on success. It does not check isBleMeshDevice.
     */
    @Override
    public void controlLightness(int lightness) {
        if (lightness < 1) {
            lightness = 1;
        }

        int cct = mCurrentDeviceState.getTemp();
        if (cct == 0)
            cct = 800;

        int telinkLightness = (int) (lightness * MAX_LIGHTNESS / 100.0);

        MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, telinkLightness, cct, new ResultCallBack() {

            @Override
            public void onSuccess(Object data) {
                mCurrentDeviceState.setScene(0);
            }

            @Override
            public void onError(String errorCode, String msg) {
            }
        });

        mCurrentDeviceState.setLightness(telinkLightness);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, telinkLightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    /**
     * All-open and all-close both go through controlOnOffAll and pass errors to
     * processBleErrorCode; success is not recorded locally.
     */
    @Override
    public void control8KeyAllOpen() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String errorCode, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            });
        }
    }

    @Override
    public void control8KeyAllClose() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String errorCode, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            });
        }
    }

    /**
     * The first byte is inverted, 0 when onff is true and 1 when false, followed by slowTime as
     * one byte; getSlowLight reads the same code 0xf with an empty payload.
     */
    @Override
    public void controlSlowLight(boolean onff, int slowTime, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) (onff ? 0 : 1), (byte) (slowTime)};
            MeshDeviceHelper.getInstance().setCwControl(modelId, 0xf, params, callBack);
        }
    }


    @Override
    public void getSlowLight(ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{};
            MeshDeviceHelper.getInstance().getCwControl(modelId, 0xf, params, callBack);
        }
    }

    /**
     * Mode 1 resends the stored lightness with the stored temperature, defaulting to 10400 when
     * none is set. Mode 2 resends the stored HSL string. Mode and scene change only in the success
     * callback. Any other mode does nothing.
     */
    @Override
    public void controlCWRgbLightWorkMode(int mode) {
        if (mode == 1) {
            int cctLevel = getCurrentDeviceState().getTemp();
            if (cctLevel == 0) {
                cctLevel = 10400;
            }

            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), cctLevel, new ResultCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        mCurrentDeviceState.setMode(1);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                    }
                });
            }
        } else if (mode == 2) {
            String hslString = getCurrentDeviceState().getHsl();
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlHsl(modelId, ColorUtils.parseHslToHslArray(hslString), new ResultCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        mCurrentDeviceState.setMode(2);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                    }
                });
            }
        }
    }

    /**
     * Maps a slider position to a temperature as progress * 19200 / level + 800, where level comes
     * from AppHelper.getCWLightTempLevel. The multiply and divide are integer operations, so the
     * remainder is dropped before the * 1.0 applies; with a level of 100, progress 50 gives 9600 +
     * 800 = 10400. Lightness stays as stored. Both values go to local state and filter queues even
     * when nothing is sent.
     */
    @Override
    public void controlTemp(int progress) {
        //亮度等级：CCT  亮度值越大 冷光越明显
        int cct = (int) (progress * (25200 - 6000) / AppHelper.getCWLightTempLevel() * 1.0) + 6000 - 5200;
        int lightness = mCurrentDeviceState.getLightness();

        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "] progress=[" + progress + "]");

        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {
                    mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String errorCode, String msg) {
                }
            });
        }

        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    /**
     * Uses the same temperature mapping as controlTemp and the same percent scaling as
     * controlLightness, but without the lower clamp, so lightness 0 is sent as 0. Local state and
     * filter queues are not touched, and nothing happens for non-mesh devices.
     */
    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        LogUtil.d(TAG, "controlLightnessTemp() called with: lightness = [" + lightness + "], temp = [" + temp + "]");
        if (isBleMeshDevice) {
            // 亮度等级：CCT  亮度值越大 冷光越明显
            int cct = (int) (temp * (25200 - 6000) / AppHelper.getCWLightTempLevel() * 1.0) + 6000 - 5200;

            //Telink:1-65535 服务器：1-100
            lightness = (int) (lightness * MAX_LIGHTNESS / 100.0);
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new EmptyResultCallback());
        }
    }

    /**
     * Applies a scene with no local bookkeeping and no reaction to the result, unlike
     * controlLightSceneOrMode.
     */
    @Override
    public void controlScene(int scene) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlScene(modelId, scene, new ResultCallBack() {

                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String errorCode, String msg) {
                }
            });
        }
    }

    /**
     * Stores the scene as JSON in shared preferences, under a key built from modelId and the scene
     * number. A scene without parameters is not saved, which matches getCacheCustomScene treating
     * such an entry as absent.
     */
    @Override
    public void saveCustomScene(int scene, CustomScene customScene) {
        if (customScene == null || customScene.getScene_parms() == null)
            return;
        String cctCache = GsonUtils.getGson().toJson(customScene);

        LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + scene + "], cache = [" + cctCache + "]");

        SPUtil.put(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, scene), cctCache);
    }

    @Override
    public boolean isLightStrip() {
        return mBaseDeviceManifest instanceof CWLightStripManifest;
    }

    @Override
    public CustomScene getCacheCustomScene(int scene) {
        String cctCache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, scene), "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cctCache + "]");
        // An empty string is the lookup default, so a missing entry returns null.
        if (TextUtils.isEmpty(cctCache)) {
            return null;
        }

        CustomScene customScene = GsonUtils.fromJson(cctCache, CustomScene.class);
        // Parsed scenes without parameters are rejected, just as saveCustomScene refuses to store
        // them.
        if (customScene != null && customScene.getScene_parms() != null)
            return customScene;
        else
            return null;
    }

    /**
     * Requests a scene from the device and decodes the reply into a CustomScene. Nothing happens,
     * and the callback is never invoked, when callBack is null or the device is not mesh.
     */
    @Override
    public void getCustomScene(final int scene, final ResultCallBack<CustomScene> callBack) {
        if (callBack == null)
            return;

        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getCustomScene(modelId, scene, new ResultCallBack<byte[]>() {

                @Override
                public void onSuccess(byte[] data) {
                    try {
                        CustomScene customScene = new CustomScene();
                        // A first byte of 0x11 selects the light-strip layout, whose fields depend
                        // on the scene byte at index 1. Any other first byte uses the colour
                        // layout starting at index 2.
                        if (data[0] == 0x11) {
                            /*
                             * 灯带自定义情景模式设置
                             */
                            CustomScene.SceneParmsBean sceneParmsBean = new CustomScene.SceneParmsBean();
                            // Scene 0xf reads lightness, temperature and power-on delay from bytes
                            // 2 to 4. Scene 0x10 reads only the power-off delay from byte 2. Scene
                            // 0x11 reads lightness, temperature and speed. Other scene values
                            // yield empty parameters.
                            int sceneValue = data[1] & 0xFF;
                            if (sceneValue == 0xf) {
                                //开机模式
                                int lumLevel = data[2] & 0xFF;
                                int cctLevel = data[3] & 0xFF;
                                int duration_speed = data[4] & 0xFF;
                                sceneParmsBean.setLightness(lumLevel);
                                sceneParmsBean.setTemp(cctLevel);
                                sceneParmsBean.setPowerOnDelay(duration_speed);
                            } else if (sceneValue == 0x10) {
                                //关机模式
                                int duration_speed = data[2] & 0xFF;
                                sceneParmsBean.setPowerOffDelay(duration_speed);
                            } else if (sceneValue == 0x11) {
                                int lumLevel = data[2] & 0xFF;
                                int cctLevel = data[3] & 0xFF;
                                int duration_speed = data[4] & 0xFF;
                                sceneParmsBean.setLightness(lumLevel);
                                sceneParmsBean.setTemp(cctLevel);
                                sceneParmsBean.setSpeed(duration_speed);
                            }
                            customScene.setScene(sceneValue);
                            customScene.setScene_parms(sceneParmsBean);
                        } else {
                            // Bytes 2 to 6 hold scene, lightness, saturation, speed and a colour
                            // count, followed by count triples. Two colours need bytes 7 to 12, so
                            // the reply must be at least 7 + 3 * count bytes long. Each byte is
                            // masked with 0xFF to read 0..255.
                            int sceneValue = data[2] & 0xFF;
                            int lightness = data[3] & 0xFF;
                            int saturation = data[4] & 0xFF;
                            int speed = data[5] & 0xFF;
                            int num = data[6] & 0xFF;
                            int startIndex = 7;
                            List<String> hslList = new ArrayList<>();
                            for (int i = 0; i < num; i++) {
                                // Each triple is placed in the red, green and blue slots of
                                // Color.rgb and packed into a string by ColorUtils.
                                int hslH = data[startIndex++] & 0xFF;
                                int hslS = data[startIndex++] & 0xFF;
                                int hslL = data[startIndex++] & 0xFF;
                                hslList.add(ColorUtils.packHsl(Color.rgb(hslH, hslS, hslL)));
                            }
                            customScene.setScene(sceneValue);
                            CustomScene.SceneParmsBean sceneParmsBean = new CustomScene.SceneParmsBean();
                            sceneParmsBean.setSpeed(speed);
                            sceneParmsBean.setLightness(lightness);
                            sceneParmsBean.setSaturation(saturation);
                            sceneParmsBean.setHsls(hslList);
                            customScene.setScene_parms(sceneParmsBean);
                        }
                        // A short or malformed reply throws inside the try and is only printed, so
                        // the callback then receives neither success nor error.
                        callBack.onSuccess(customScene);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorCode, String msg) {

                    callBack.onError(errorCode, msg);
                }
            });
        }
    }

    @Override
    public void setCustomScene(int scene, boolean isPowerOn, final Map<String, Object> param, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().setCustomScene(modelId, scene, isPowerOn, param, callBack);
        }
    }

    /**
     * Persists the current local state under modelId, the id that getCachedDeviceState reads at
     * the next init.
     */
    @Override
    public void saveDeviceState() {
        DeviceState.saveDeviceCacheStatus(modelId, mCurrentDeviceState);
    }

    /**
     * Offline takes precedence, so the isOnline test in the next branch always holds once reached.
     */
    @Override
    public String getStateDescription() {

        if (!isOnline()) {

            return "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        }
        if (isOn() && isOnline()) {
            return App.getApp().getString(R.string.color_light_page_open);
        } else {
            return App.getApp().getString(R.string.color_light_page_close);
        }
    }

    @Override
    public boolean isOn() {
        return DeviceHelper.isOnOff(mModel);
    }

    /**
     * The group address goes out little-endian in two bytes after code 0x18; for example, 0xC001
     * is sent as 0x01, 0xC0.
     */
    @Override
    public void bindGroup(int groupAddress, ResultCallBack callBack) {

        MeshDeviceHelper.getInstance().setRadarControl(modelId, 0x18, new byte[]{(byte) groupAddress, (byte) (groupAddress >> 8)}, callBack);

    }

    /**
     * Four bytes: 1 or 0 for range, then the left value, the right value and the timeout, each cut
     * to a byte.
     */
    @Override
    public void setSceneExist(boolean range, int perLeft, int perRight, int timeout, ResultCallBack callBack) {
        MeshDeviceHelper.getInstance().setRadarControl(modelId, 0x22, new byte[]{(byte) (range ? 1 : 0), (byte) (perLeft), (byte) (perRight), (byte) timeout}, callBack);

    }

    /**
     * Day/night and illuminance settings share code 0x48 and are told apart by the second byte, 1
     * or 2. setSceneDefault also uses 0x48, with a two-byte payload whose second byte stays 0.
     */
    @Override
    public void setSceneDayNight(int mode, int min, int max, int timeout, ResultCallBack callBack) {
        byte[] data = new byte[]{(byte) (mode), (byte) (1), (byte) (min), (byte) (max), (byte) timeout};
        MeshDeviceHelper.getInstance().setSceneFun(modelId, 0x48, data, callBack);

    }

    @Override
    public void setSceneIlluminance(int mode, int min, int max, int hysteresis, int timeout, ResultCallBack callBack) {
        byte[] data = new byte[]{(byte) (mode), (byte) (2), (byte) (min), (byte) (max), (byte) hysteresis, (byte) timeout};
        MeshDeviceHelper.getInstance().setSceneFun(modelId, 0x48, data, callBack);

    }

    @Override
    public void setSceneDefault(int position, ResultCallBack callBack) {

        byte[] data = new byte[2];
        data[0] = (byte) position;
        MeshDeviceHelper.getInstance().setSceneFun(modelId, 0x48, data, callBack);
    }

    @Override
    public void setSceneStudy(int timeout, ResultCallBack callBack) {

        MeshDeviceHelper.getInstance().setRadarControl(modelId, 0x23, new byte[]{(byte) timeout}, callBack);

    }

    @Override
    public void setConstantLumSwitch(int lum, boolean onff, ResultCallBack callBack) {

        byte[] params = {};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * The breaker commands use leading bytes 0x51, 0x52 and 0x53, each followed by two single-byte
     * arguments.
     */
    @Override
    public void setBreakerSleep(int time, int lum, ResultCallBack callBack) {
        byte[] params = {(byte) 0x52, (byte) (time), (byte) (lum)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setOnoffDelay(int onDelay, int offDelay, ResultCallBack callBack) {
        byte[] params = {(byte) 0x53, (byte) (onDelay), (byte) (offDelay)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setBreakerReaction(int reaction, int constant, ResultCallBack callBack) {
        byte[] params = {(byte) 0x51, (byte) (reaction), (byte) (constant)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * Builds a nine-byte payload: 0x19 first, then the bytes decoded from the hex uuid string from
     * offset 1, then the address bytes from offset 7. If the uuid decodes to more than six bytes,
     * its tail is overwritten by the address. System.arraycopy throws if either copy would run
     * past the ninth byte.
     */
    @Override
    public void setDeviceMeshAddress(String uuidStr, int mesAddress, ResultCallBack callBack) {
        byte[] params = new byte[9];
        byte[] uuidData = Arrays.hexToBytes(uuidStr);
        byte[] meshAddress = BitUtil.intToByteArray(mesAddress);
        params[0] = 0x19;
        System.arraycopy(uuidData, 0, params, 1, uuidData.length);
        System.arraycopy(meshAddress, 0, params, 7, meshAddress.length);
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setSensitivity(int onFF, ResultCallBack callBack) {

        byte[] params = {(byte) 0x2d, (byte) (onFF)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setLight(int onFF, ResultCallBack callBack) {
        byte[] params = {(byte) (0x27), (byte) (onFF)};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    @Override
    public void setDeviceCW(int type, ResultCallBack callBack) {

        byte[] params = {(byte) (41), (byte) type};
        MeshDeviceHelper.getInstance().setRadarControl(modelId, params, callBack);
    }

    /**
     * 设备是否存在
     *
     * @return true ：存在 false : 不存在
     */
    @Override
    public boolean isModelExist() {
        // Looks the id up afresh instead of relying on mModel, so it reflects removals after init;
        // a lookup exception counts as not existing.
        try {

            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(modelId);
            return deviceModel != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean isMeshControlable() {

        return isBleMeshDevice;
    }

    @Override
    public boolean isDevice() {
        return true;
    }

    @Override
    public String getPid() {
        return mModel.getProductId();
    }

    @Override
    public boolean isModelEditEnable() {
        return true;
    }

    /**
     * Countdown and timing buttons are offered only for devices that are not mesh.
     */
    @Override
    public boolean showCountDownButton() {
        return !isBleMeshDevice;
    }

    @Override
    public boolean showTimingButton() {
        return !isBleMeshDevice;
    }

    @Override
    public boolean showColorButton() {
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack callBack) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getDeviceStatus(modelId, callBack);
        }
    }


    //处理从设备过来的灯光信息通知和状态上报
    @Override
    public void processDeviceStateInform() {
        // Reloads the device record, builds a DeviceState from it, and lets the manifest compare
        // the previous local state with the new one before the new one replaces it. mModel is
        // updated first, even to null. A missing device or state leaves the old state in place. A
        // missing manifest makes the call throw and be swallowed, which also keeps the old state.
        try {

            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(modelId);
            mModel = deviceModel;
            if (mModel == null) {
                return;
            }
            DeviceState deviceState = DeviceState.getDeviceState(mModel);
            if (deviceState == null) {
                return;
            }
            mBaseDeviceManifest.processDeviceState(mCurrentDeviceState, deviceState);
            mCurrentDeviceState = deviceState;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity must be a BaseControlActivity, or the cast throws ClassCastException.
     */
    @Override
    public void startSetting(Activity activity) {
        ((BaseControlActivity) activity).startActivity(DeviceSettingActivity.class, modelId);
    }

    /**
     * Returns a fresh empty DeviceModel rather than null when the id is unknown, so callers never
     * get null but may see default field values.
     */
    @Override
    public DeviceModel getControlModel() {
        DeviceModel mDevice = DeviceDataManager.getInstance().getDeviceForId(modelId);
        if (mDevice != null)
            return mDevice;
        else {
            LogUtil.e(TAG, "getControlModel: deviceModel==null modelId=" + modelId);
            return new DeviceModel();
        }
    }

    @Override
    public void destroy() {

        ControlModelCreateFactory.removeModel(modelId, 2);
    }

    /**
     * Empty when init found no device or failed. A model set later by processDeviceStateInform
     * does not change this while initSuccess is false.
     */
    @Override
    public String getName() {
        if (mModel == null)
            return "";
        if (initSuccess)
            return mModel.getDeviceName();
        return "";

    }

    @Override
    public String getStateHint() {
        return mModel.getDeviceName();
    }


    //Mesh发送控制
    @Override
    public void controlPanelLightness(int lightness, ResultCallBack callback) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, and sends the percent itself as
        // one byte, not scaled to 65535 as in controlLightness. Local state and the filter queue
        // take the unscaled percent, even for non-mesh devices.
        if (lightness < 0) {
            lightness = 0;
        }
        if (lightness > 100) {
            lightness = 100;
        }

        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) (lightness)};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x4d, params, callback);
        }
        mCurrentDeviceState.setLightness(lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
    }

    /**
     * The 16-bit type goes out low byte first after the position; for example, 0x0102 is sent as
     * 0x02, 0x01.
     */
    @Override
    public void setDeviceVirtualType(int pos, short typeData, ResultCallBack callBack) {

        try {
            byte[] params = new byte[]{(byte) pos, (byte) (typeData & 0xFF), (byte) (typeData >> 8)};
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x25, params, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The getters and setters below pair on F8 codes 0x25 to 0x2a. GET sends just the switch
     * index, plus the reserved flag for 0x25. SET adds the values to write.
     */
    @Override
    public void getDeviceVirtualType(int groupIndex, int isReservedGroup, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) groupIndex, (byte) isReservedGroup};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x25, params, callBack);
        }
    }

    @Override
    public void getInputConfig(int switchIndex, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x26, params, callBack);
        }
    }

    @Override
    public void getInputResponseState(int switchIndex, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x27, params, callBack);
        }
    }

    @Override
    public void getOutputConfig(int switchIndex, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x28, params, callBack);
        }
    }

    @Override
    public void getOutputInterlockState(int switchIndex, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x29, params, callBack);
        }
    }

    /**
     * The group address and the reserved fields are each truncated to one byte.
     */
    @Override
    public void setInputConfig(int switchIndex, int groupAddress, int reserved1, int reserved2, int reserved3, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex, (byte) groupAddress, (byte) reserved1, (byte) reserved2, (byte) reserved3};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x26, params, callBack);
        }
    }

    @Override
    public void setInputResponseState(int switchIndex, int state, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex, (byte) state};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x27, params, callBack);
        }
    }

    @Override
    public void setOutputConfig(int switchIndex, int groupAddress1, int groupAddress2, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex, (byte) groupAddress1, (byte) groupAddress2};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x28, params, callBack);
        }
    }

    @Override
    public void setOutputInterlockState(int switchIndex, int state, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex, (byte) state};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x29, params, callBack);
        }
    }

    @Override
    public void setOutputState(int switchIndex, int state, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex, (byte) state};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x2a, params, callBack);
        }
    }

    @Override
    public void getOutputState(int switchIndex, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) switchIndex};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.GET, modelId, 0x2a, params, callBack);
        }
    }

    /**
     * An index of 0 is raised to 1 before sending. On and off lum share code 0x43 and differ in
     * the first byte, 1 or 0.
     */
    @Override
    public void setLedOnLum(int index, ResultCallBack callBack) {
        if (index == 0) index = 1;
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) 1, (byte) index};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x43, params, callBack);
        }
    }

    @Override
    public void setLedOffLum(int index, ResultCallBack callBack) {
        if (index == 0) index = 1;
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) 0, (byte) index};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x43, params, callBack);
        }
    }

    /**
     * On and off modes use different codes, 0x55 and 0x45, with the index as the only byte.
     */
    @Override
    public void setLedOnMode(int index, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x55, params, callBack);
        }
    }

    @Override
    public void setLedOffMode(int index, ResultCallBack callBack) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x45, params, callBack);
        }
    }

    /**
     * Sends a count byte followed by one little-endian 16-bit local id per entry in ids. When id
     * equals 2, each entry is a device id resolved through DeviceDataManager; otherwise it is a
     * group id resolved through GroupDataManager. A failed lookup leaves 0 in that slot. With two
     * entries the payload is 5 bytes: the count, then two low/high pairs.
     */
    @Override
    public void setBleRemoteControl(int id, int[] ids, ResultCallBack callBack) {
        final int num = ids.length;
        if (isBleMeshDevice) {
            byte[] params = new byte[1 + 2 * num];
            params[0] = (byte) num;

            int index = 0;
            for (int i = 0; i < num; i++) {
                int tempId = 0;
                try {
                    if (id == 2) {
                        DeviceModel mDevice = DeviceDataManager.getInstance().getDeviceForId(ids[i]);
                        tempId = mDevice.getLocalDid();
                    } else {
                        tempId = GroupDataManager.getInstance().getGroupForId(ids[i]).getGroupLocalId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Pre-increment puts the first pair at indices 1 and 2, after the count byte.
                params[++index] = (byte) (tempId);
                params[++index] = (byte) (tempId >> 8);
            }
            // Replies are forwarded unchanged to the caller's callback.
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 12, params, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    callBack.onSuccess(data);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    callBack.onError(errorCode, msg);
                }
            });
        }
    }

    /**
     * Sends a count byte followed by each lux value big-endian in two bytes, so [300] becomes 1,
     * 0x01, 0x2C. This is the opposite byte order to setBleRemoteControl. An empty list sends a
     * single zero byte, and values above 65535 lose their upper bits.
     */
    @Override
    public void setBindThreshold(List<Integer> list, ResultCallBack callback) {
        if (isBleMeshDevice) {
            byte[] data;
            if (list.size() == 0) {
                data = new byte[1];
            } else {
                data = new byte[1 + list.size() * 2];
                data[0] = (byte) list.size();
                for (int i = 0; i < list.size(); i++) {
                    int lux = list.get(i);
                    data[1 + i * 2] = (byte) (lux >> 8);
                    data[2 + i * 2] = (byte) (lux);
                }
            }
            MeshDeviceHelper.getInstance().setCwControl(modelId, 0x45, data, callback);
        }
    }

    /**
     * The third byte is 1 when drak is true and 0 otherwise.
     */
    @Override
    public void controlMoreSwitch(int pos, int state, boolean drak, ResultCallBack callback) {
        if (isBleMeshDevice) {
            byte[] params = new byte[]{(byte) pos, (byte) (state), (byte) (drak ? 1 : 0)};
            MeshDeviceHelper.getInstance().commonControl(OPType.SET, modelId, 0x02, params, callback);
        }
    }

    /**
     * Leading byte 9, then state and mode, on F8 code 0xb, which controlThermostatTemperature
     * shares.
     */
    @Override
    public void controlThermostatByStep(int state, int mode, ResultCallBack resultCallback) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{9, (byte) state, (byte) mode};
            MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0xb, data, resultCallback);
        }
    }

    /**
     * Chooses a payload by type. Type 1 sends the whole degrees and the first decimal digit. Types
     * 3, 2 and 4 send air, heat and cold with leading bytes 6, 5 and 3. Any other type sends an
     * empty payload.
     */
    @Override
    public void controlThermostatTemperature(int type, double temp, int air, int heat, int cold, ResultCallBack resultCallback) {
        if (isBleMeshDevice) {
            int tempInt = (int) temp;
            try {
                // decimal part of the formatted temperature
                int tempDecimal = SafeUtils.parseInt(("" + AppHelper.format(Locale.ENGLISH, "%.1f", temp)).split("\\.")[1]);
                // The decimal digit is the text after the dot in the one-decimal rendering of
                // temp; for example, 23.46 gives tempInt 23 and digit 5, sent as 1, 23, 5. A
                // rendering with no dot throws inside the try, so nothing is sent.
                byte[] data = new byte[]{};
                if (type == 1) {
                    data = new byte[]{1, (byte) (tempInt), (byte) (tempDecimal)};
                } else if (type == 3) {
                    //新风
                    data = new byte[]{6, (byte) air};
                } else if (type == 2) {
                    //加热
                    data = new byte[]{5, (byte) heat};
                } else if (type == 4) {
                    //制冷
                    data = new byte[]{3, (byte) cold};
                }
                MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0xb, data, resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards a caller-built payload unchanged under F8 code 0x0a.
     */
    @Override
    public void controlThermostatTemperatureMerge(byte[] data, ResultCallBack resultCallback) {
        if (isBleMeshDevice) {
            try {
                MeshDeviceHelper.getInstance().commonF8Control(OPType.SET, modelId, 0x0a, data, resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
