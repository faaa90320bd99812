/*
 * Collects the app's shared static helpers. Lookups resolve ids and product ids through the home,
 * room, group, device and manifest managers. Other helpers pick text and icons for cards, scenes
 * and automation items, build nested request maps for scene commands, and provide small UI
 * utilities. Most methods read state held by the data-manager singletons and the app context from
 * App.getApp(), so the app and those managers must be set up before these methods run. Scene data
 * goes from the fill methods into a manifest's sparse arrays and comes back out through the
 * mode-list builders, keyed by the same scene numbers. Per-model properties round-trip through
 * preferences as JSON, and switchHome reloads every manager in a fixed order before broadcasting
 * the change.
 */
package com.dradafen.radar.common.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.IconManager;
import com.dradafen.radar.activity.auto.RoomBean;
import com.dradafen.radar.activity.auto.RoomType;
import com.dradafen.radar.activity.auto.WisdomEditBean;
import com.dradafen.radar.activity.auto.WisdomImplement;
import com.dradafen.radar.activity.auto.WisdomTrigger;
import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.activity.bean.DIYSceneBean;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.SoundPoolUtil;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.CmdConditionModel;
import com.dradafen.radar.common.manifest.CmdExecuteModel;
import com.dradafen.radar.common.manifest.DeviceResource;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.manifest.SceneState;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.config.MqttInfo;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-instance state: every member is static, and the static fields funcsTitle,
 * simpleDateFormat and service_url are initialised when the class is first loaded.
 */
public class AppHelper {
    public static final String TAG = "AppHelper";
    /**
     * Group member status codes for a pending or failed removal; getGroupListRealSize compares
     * against the literals 3 and 4, which carry these same values.
     */
    public static final int DEVICE_STATE_DELETE_ING = 3;
    public static final int DEVICE_STATE_DELETE_FAILED = 4;
    public static final int VERSION_TYPE_RELEASE = 1;
    public static final int VERSION_TYPE_TEST = 2;
    public static final int VERSION_TYPE_APP = 3;

    /**
     * Selectors for the int overload of getSetDIYSceneMap, each choosing the key the single value
     * lands under. ACTION_TYPE_ALL writes the value to lightness, saturation and speed at once,
     * and HSL and HSLS read their colours from the hlds list instead.
     */
    public static final int ACTION_TYPE_LIGHTNESS = 1;
    public static final int ACTION_TYPE_SATUATION = 2;
    public static final int ACTION_TYPE_SPEED = 3;
    public static final int ACTION_TYPE_HSL = 4;
    public static final int ACTION_TYPE_HSLS = 5;
    public static final int ACTION_TYPE_ALL = 6;
    public static final int ACTION_TYPE_TEMP = 7;
    public static final int ACTION_TYPE_SLOW_ON = 8;
    public static final int ACTION_TYPE_SLOW_OFF = 9;


    /**
     * Upper bound of the icon_type range accepted by getAutoBigImage; values outside 1 to this
     * bound fall back to type 1.
     */
    public static final int MAX_WISDOM_ICON_INT = 21;


    /**
     * Returns a constant true, so any caller branching on it takes its debug path.
     */
    public static boolean isDebug() {
        return true;
    }

    public static String getRoomName(int roomId) {
        return RoomDataManager.getInstance().getRoomNameForId(roomId);
    }

    public static int getCurrentHomeId() {
        return SpData.getInstance().getHomeId();
    }

    /**
     * Gives an empty string when no current home is selected.
     */
    public static String getCurrentHomeName() {
        HomeModel homeCurrent = HomeDataManager.getInstance().getHomeCurrent();
        if (homeCurrent != null) {
            return homeCurrent.getHomeName();
        } else {
            return "";
        }
    }

    /**
     * True when the id equals the default room id stored in SpData; no room lookup is done, so the
     * comparison is purely numeric.
     */
    public static boolean isDefaultRoom(int roomId) {
        boolean defaultRoom = false;
        int defaultRoomId = SpData.getInstance().getDefaultRoomId();
        if (roomId == defaultRoomId) {
            defaultRoom = true;
        }
        return defaultRoom;
    }

    public static String getDeviceName(DeviceModel deviceModel) {
        return deviceModel.getDeviceName();

    }

    /**
     * Remote-control products count as online whatever the model reports; other devices use the
     * model's own flag. A null model, or any exception from the manifest lookup, yields false.
     */
    public static boolean isDeviceOnLine(DeviceModel deviceModel){
        boolean isOnLine=false;
        if (deviceModel!=null){
            try {
                AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
                if (manifest!=null&& manifest.isRemoteControlDevice()){
                    isOnLine=true;
                }else {
                    isOnLine=deviceModel.isOnline();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return isOnLine;
    }

    /**
     * type 2 picks the single-device icon; every other value falls to the group icon. onOff is not
     * read.
     */
    public static int getDeviceCardIcon(String productId, boolean onOff, int type) {
        if (type == 2) {//单个设备
            return ManifestManager.getInstance().getDeviceIcon(productId);
        } else  {//分组设备
            return ManifestManager.getInstance().getGroupIcon(productId);
        }
    }

    public static int getDeviceCardStateIcon(String productId, boolean onOff) {
        return 0;
    }

    public static AbstractDeviceManifest getDeviceManifest(String productId) {
        return ManifestManager.getInstance().getManifest(productId);
    }

    /**
     * On a bad pattern or mismatched argument String.format throws; the exception is printed and
     * the raw pattern is returned, so the UI shows unformatted text instead of crashing. The
     * double overload below behaves the same.
     */
    public static String format(Locale locale, String format, int value) {
        try {
            return String.format(locale, format, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String format(Locale locale, String format, double value) {
        try {
            return String.format(locale, format, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static boolean isBleMeshDevice(DeviceModel model) {
        return model.isMeshDevice();
    }

    /**
     * Offline wins over everything. For an online device, the open or close hint appears only when
     * the manifest reports an on/off control with exactly one switch. A missing manifest or a
     * multi-switch device gets the generic text, and a hint id of 0 becomes an empty string.
     */
    public static String getDeviceStateHint(String productId, boolean lightOn, boolean online) {
        if (!online) {
            return App.getApp().getString(R.string.key_0216);
        } else {
            BaseDeviceManifest baseDeviceManifest = (BaseDeviceManifest) getDeviceManifest(productId);
            if (baseDeviceManifest == null) {
                return App.getApp().getString(R.string.key_0217);
            } else {
                if (baseDeviceManifest.getDeviceConfig().isHaveOnOff() && baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
                    if (lightOn) {
                        int hintOpen = ManifestManager.getInstance().getDeviceOpenHint(productId);
                        if (hintOpen == 0) {
                            return "";
                        }
                        return App.getApp().getString(hintOpen);
                    } else {
                        int hintClose = ManifestManager.getInstance().getDeviceCloseHint(productId);
                        if (hintClose == 0) {
                            return "";
                        }
                        return App.getApp().getString(hintClose);
                    }
                } else {
                    return App.getApp().getString(R.string.key_0217);
                }
            }
        }
    }

    public static int getColor(int res) {
        return App.getApp().getResources().getColor(res);
    }

    public static boolean isBleMeshGroup(GroupModel groupModel) {
        return groupModel.isMeshGroup();
    }

    /**
     * Resolves each member id through DeviceDataManager and adds whatever comes back, with no
     * filtering, so the result has one entry per member in member order. A null member list gives
     * an empty list.
     */
    public static List<DeviceModel> getDevicesInGroup(GroupModel groupModel) {
        List<DeviceModel> deviceModels = new ArrayList<>();
        if (groupModel.getGroupDeviceList() != null) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                deviceModels.add(DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid()));
            }
        }
        return deviceModels;
    }

    /**
     * Looks the device up by id and reads its mesh flag directly.
     */
    public static boolean isBleMeshDevice(int current_id) {
        if (DeviceDataManager.getInstance().getDeviceForId(current_id).isMeshDevice()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null context
     * or no active network shows the no-network toast; an active but unavailable network returns
     * false without a toast.
     */
    public static boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo noInfo = cm.getActiveNetworkInfo();
            if (noInfo != null) {
                if (noInfo.isAvailable()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        ToastUtils.show(R.string.key_0264);
        return false;

    }

    /**
     * Bounds are checked against the trimmed length, but the substring is cut from the untrimmed
     * text. An end of 0 means up to the end: for "ABCDEF", start 2 and end 0 give "CDEF", while
     * end 7 gives "" because 7 exceeds length 6.
     */
    public static String getSubHexString(String text, int start, int end) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return "";
        }
        if (start < 0 || end > text.trim().length()) {
            return "";
        }
        if (end == 0) {
            end = text.length();
        }
        return text.substring(start, end);
    }

    /**
     * Returns true when the password is rejected, after toasting the reason: empty, or a length
     * outside 6 to 16 characters. For example, 5 characters fail while 6 and 16 pass.
     */
    public static boolean checkPasswordFormat(String str) {
        if (str.isEmpty()) {
            ToastUtils.show(App.getApp().getString(R.string.key_0047));
            return true;
        } else {
            if (str.length() < 6 || str.length() > 16) {
                ToastUtils.show(App.getApp().getString(R.string.key_0048));
                return true;
            }
        }
        return false;
    }

    /**
     * Same inverted sense as checkPasswordFormat: true means rejected and a toast has been shown,
     * either for an empty account or for one that fails isPhoneSimple.
     */
    public static boolean checkAccountFormat(String account) {
        if (account.isEmpty()) {
            ToastUtils.show(App.getApp().getString(R.string.key_0045));
            return true;
        }
        if (!isPhoneSimple(account)) {
            ToastUtils.show(App.getApp().getString(R.string.key_0487));
            return true;
        }
        return false;
    }

    /**
     * Accepts exactly eleven digits where the first is 1 and the second is 3 to 9: "13912345678"
     * matches, while "12912345678" and "1391234567" do not.
     */
    public static boolean isPhoneSimple(String accont) {
        String REGEX_MOBILE_EASY = "^[1][3-9][0-9]{9}$";
        return accont.matches(REGEX_MOBILE_EASY);

    }


    /**
     * Builds "rooms/devices" text for a home. With 4 stored rooms and 5 devices, the room part
     * formats the count 3, and the device part is "5", the blank-space string and the plural word,
     * joined after the slash.
     */
    public static String convertHomeModelToHomeBean(int homeId) {
        int deviceNum = DeviceDataManager.getInstance().getDeviceListForHome(homeId).size();
        String device = deviceNum + App.getApp().getString(R.string.blank_space) + getDeviceTranslate(deviceNum);
        String room = getRoomFromHomeStr(homeId) + "/";
        return room + device;
    }

    /**
     * Counts one fewer than the rooms stored for the home and passes that count both to pick the
     * word and as the format argument. An empty room list gives -1.
     */
    public static String getRoomFromHomeStr(int homeId) {
        int size = RoomDataManager.getInstance().getRoomList(homeId).size();
        String stringHint = AppHelper.getRoomTranslate(size - 1);
        return format(Locale.ENGLISH, stringHint, size - 1);
    }

    /**
     * A null manifest throws inside the try and ends as false, as does any other exception.
     * isBleGroup and isSupportRelationGroup below follow the same pattern; isBleRCAdd checks for
     * null explicitly instead.
     */
    public static boolean isBleDevice(String productId) {
        try {
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(productId);
            return manifest.isSupportBleDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isBleRCAdd(String productId) {
        try {
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(productId);
            if (manifest != null) {
                return manifest.isSupportBleRCAdd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isBleGroup(String productId) {
        try {
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(productId);
            return manifest.isSupportBleGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSupportRelationGroup(String productId) {
        try {
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(productId);
            return manifest.isSupportRelationGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Singular word only for exactly 1; 0 and every other count take the plural resource.
     */
    public static String getDeviceTranslate(int deviceNum) {
        String one = App.getApp().getString(R.string.key_0500);
        String many = App.getApp().getString(R.string.key_0501);
        return deviceNum == 1 ? one : many;
    }

    public static String getRoomTranslate(int roomNum) {
        String one = App.getApp().getString(R.string.key_0474);
        String many = App.getApp().getString(R.string.key_0474);
        return roomNum == 1 ? one : many;
    }


    /**
     * Loads the homes and rooms produced by HomeModel.build and RoomModel.build into their
     * managers, homes first.
     */
    public static void buildNormalHome() {
        List<HomeModel> homes = HomeModel.build();
        HomeDataManager.getInstance().updateHomeList(homes);


        List<RoomModel> rooms = RoomModel.build();
        RoomDataManager.getInstance().updateRoomList(rooms);
    }

    /**
     * Maps group types 4, 5 and 6 to their own labels; any other type, including unknown ones,
     * gets the default label.
     */
    public static String getGroupTypeName(int type) {
        if (type == 4) {
            return App.getApp().getString(R.string.key_0015);
        } else if (type == 5) {
            return App.getApp().getString(R.string.key_0016);
        } else if (type == 6) {
            return App.getApp().getString(R.string.key_0570);
        } else {
            return App.getApp().getString(R.string.key_0014);
        }
    }

    /**
     * Shared formatter with millisecond precision, created once when the class loads.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");


    /**
     * Resolved once at class load, so the app context must exist before AppHelper is first
     * touched. Indexes 0, 1 and 2 line up with the flag slots filled by getGroupHaveFuncs and
     * getDeviceHaveFuncs: scene light, scene relay and light sensor.
     */
    private static String[] funcsTitle = {
            App.getApp().getString(R.string.key_0026), App.getApp().getString(R.string.key_0549), App.getApp().getString(R.string.key_0550)
    };

    /**
     * Returns fifteen icons in a new array on each call; positions are one-based in getSceneIcon
     * and getSceneIconCheck.
     */
    public static int[] getSceneIconList() {
        return new int[]{
                R.mipmap.ic_garage_lamp_01,
                R.mipmap.ic_garage_lamp_02,
                R.mipmap.ic_garage_lamp_03,
                R.mipmap.ic_garage_lamp_04,
                R.mipmap.ic_garage_lamp_05,
                R.mipmap.ic_garage_lamp_06,
                R.mipmap.ic_garage_lamp_07,
                R.mipmap.ic_garage_lamp_08,
                R.mipmap.ic_garage_lamp_09,
                R.mipmap.ic_garage_lamp_10,
                R.mipmap.ic_garage_lamp_11,
                R.mipmap.ic_garage_lamp_12,
                R.mipmap.ic_garage_lamp_13,
                R.mipmap.ic_garage_lamp_14,
                R.mipmap.ic_garage_lamp_15,
        };
    }

    /**
     * Selected-state twins of getSceneIconList, in the same order so one index fits both arrays.
     */
    public static int[] getSceneIconListCheck() {
        return new int[]{
                R.mipmap.ic_garage_lamp_01_choose,
                R.mipmap.ic_garage_lamp_02_choose,
                R.mipmap.ic_garage_lamp_03_choose,
                R.mipmap.ic_garage_lamp_04_choose,
                R.mipmap.ic_garage_lamp_05_choose,
                R.mipmap.ic_garage_lamp_06_choose,
                R.mipmap.ic_garage_lamp_07_choose,
                R.mipmap.ic_garage_lamp_08_choose,
                R.mipmap.ic_garage_lamp_09_choose,
                R.mipmap.ic_garage_lamp_10_choose,
                R.mipmap.ic_garage_lamp_11_choose,
                R.mipmap.ic_garage_lamp_12_choose,
                R.mipmap.ic_garage_lamp_13_choose,
                R.mipmap.ic_garage_lamp_14_choose,
                R.mipmap.ic_garage_lamp_15_choose,
        };
    }

    /**
     * pos is one-based: pos 1 returns the first icon and pos 15 the last. 0, negatives and
     * anything above 15 get the add-mode icon.
     */
    public static int getSceneIcon(int pos) {
        if (pos > 0 && pos <= 15) {
            return getSceneIconList()[pos -1 ];
        } else {
            return R.mipmap.ic_cwdownlight_add_mode;
        }
    }

    /**
     * Same one-based range as getSceneIcon; check picks between the selected and normal arrays,
     * and out-of-range positions ignore it.
     */
    public static int getSceneIconCheck(int pos, boolean check) {
        if (pos > 0 && pos <= 15) {
            if (check) {
                return getSceneIconListCheck()[pos -1 ];
            } else {
                return getSceneIconList()[pos -1 ];
            }
        } else {
            return R.mipmap.ic_cwdownlight_add_mode;
        }

    }

    /**
     * Has 49 entries: index 0 is the label string, then "5", "10" and so on up to "240", so index
     * i stands for i * 5.
     */
    public static String[] getDelayString() {
        String[] delayArr = new String[1 + 48];
        delayArr[0] = App.getApp().getString(R.string.key_0198);
        for (int i = 1; i < 49; i++) {
            delayArr[i] = i * 5 + "";
        }
        return delayArr;
    }

    /**
     * Has 241 entries on the same scheme as getDelayString, running from "5" to "1200" after the
     * label at index 0.
     */
    public static String[] getSleep2String() {
        String[] stringSleep2Arr = new String[1 + 240];
        stringSleep2Arr[0] = App.getApp().getString(R.string.key_0198);
        for (int i = 1; i < 241; i++) {
            stringSleep2Arr[i] = i * 5 + "";
        }
        return stringSleep2Arr;
    }


    /**
     * Has five entries, "0" through "4", each index equal to its value.
     */
    public static String[] getSpeedString() {
        String[] speedString = new String[5];
        for (int i = 0; i < 5; i++) {
            speedString[i] = i * 1 + "";
        }
        return speedString;
    }

    /**
     * Scans every loaded device and returns true on the first product id containing the fixed
     * fragment; an empty device list gives false.
     */
    public static boolean haveRemoteControl() {
        List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
        for (DeviceModel deviceModel : deviceList) {
            if (deviceModel.getProductId().contains("020C000301")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the text in HTML strong tags; it only renders bold where the string is parsed as HTML,
     * as with getRedString below.
     */
    public static String getStrongString(String s) {
        return "<strong>" + s + "</strong>";
    }

    /**
     * Narrows the current home's network key to int with a cast; with no current home it returns
     * 0.
     */
    public static int getNetKey() {
        HomeModel homeCurrent = HomeDataManager.getInstance().getHomeCurrent();
        if (homeCurrent!=null){
            return (int) homeCurrent.getNetworkKey();
        }else {
            return 0;
        }

    }

    public static String getRedString(String s) {
        return "<font color='red'>" + s + "</font>";
    }

    /**
     * Prefixes the text with the offline label in brackets, coloured red by getRedString.
     */
    public static String getOfflineString(String s) {
        return AppHelper.getRedString("[" + App.getApp().getString(R.string.key_0165) + "]") + s;
    }

    /**
     * Label followed by the raw member count, which also counts members pending or failing
     * removal, unlike getGroupListRealSize.
     */
    public static String getGroupStateDescription(GroupModel groupModel) {
        return App.getApp().getString(R.string.key_0326) + groupModel.getGroupDeviceList().size();
    }

    /**
     * Spins the view from 0 to 360 degrees around its own centre at constant speed, repeating
     * forever, so it keeps turning until the view's animation is cleared; setFillAfter holds the
     * last frame when it stops.
     */
    public static void startRotate(ImageView imageView, int rotateDurationMillis) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(rotateDurationMillis);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Writes the selection count into check1 and flips text between its two labels with the
     * matching icon on the right. setCompoundDrawables uses the drawable's current bounds, so they
     * are set to its minimum size first; without bounds the icon would not show.
     */
    public static void SelectDeviceView(TextView check1, TextView text, int selectNum, boolean isAll) {

        check1.setText(String.format(App.getApp().getString(R.string.key_0184), selectNum));
        if (isAll) {
            text.setText(R.string.key_0150);
            Drawable drawableStart = App.getApp().getResources().getDrawable(R.mipmap.ic_day_select);
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
            text.setCompoundDrawables(null, null, drawableStart, null);
        } else {
            text.setText(R.string.key_0151);
            Drawable drawableStart = App.getApp().getResources().getDrawable(R.mipmap.ic_day_normal);
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
            text.setCompoundDrawables(null, null, drawableStart, null);
        }

    }

    /**
     * Math.random lies in [0, 1), so the result runs from 10 to 699; for example, 0.5 gives 10 +
     * 345 = 355. Values are random, so two calls can return the same address.
     */
    public static int getAppMeshAddress() {
        int res = 0;
        res = (int) (10 + 690 * (Math.random()));
        return res;
    }

    /**
     * Joins the app-specific external files directory and the file name with a slash.
     */
    public static String getOtaPath(String fileName) {
        String file = App.getApp().getExternalFilesDir(null).getPath() + "/" + fileName;
        return file;
    }

    public static int getLinkGroupAddress() {
        return 0xd000;
    }

    public static int getLinkGroupDeviceMax() {
        return 32;
    }

    public static int getRoadGroupDeviceMax() {
        return 20;
    }

    /**
     * Limit used by checkDeviceMax: a group holding 8 or more counts as full.
     */
    public static int getGroupMax() {
        return 8;
    }

    /**
     * Order matters: the home record switches first, then the mesh network for that home, then
     * rooms, groups and devices reload from the database. The group check runs only after devices
     * are loaded, automation setup follows, and event 10006 is posted last so listeners see the
     * new home fully loaded.
     */
    public static void switchHome(HomeModel homeModel) {
        HomeDataManager.getInstance().switchHome(homeModel);
        MeshManager.getInstance().switchMesh(homeModel.getMeshInfo());
        RoomDataManager.getInstance().initDBRoom();
        GroupDataManager.getInstance().initDBGroup();
        DeviceDataManager.getInstance().initDBDevice();
        GroupDataManager.getInstance().checkDeviceData();
        AutoMeshHelper.getInstance().init();
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
    }

    /**
     * True when the default locale writes right to left.
     */
    public static boolean isRTLLayout() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Walks the tree recursively. Spinner and ListView are ViewGroups but are disabled as a whole
     * rather than descended into; other containers recurse. Among leaves only EditText and Button
     * subclasses, which include CheckBox and RadioButton, are disabled; plain text and image views
     * stay as they are.
     */
    public static void disableSubControls(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {

            View child = layout.getChildAt(i);

            if (child instanceof ViewGroup) {
                if (child instanceof Spinner) {
                    child.setClickable(false);
                    child.setEnabled(false);
                } else if (child instanceof ListView) {
                    child.setClickable(false);
                    child.setEnabled(false);
                } else {
                    disableSubControls((ViewGroup) child);
                }
            } else {
                if (child instanceof EditText) {
                    child.setEnabled(false);
                    child.setClickable(false);
                } else if (child instanceof Button) {
                    child.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns the stored server URL, or service_url when none is saved.
     */
    public static String getHttpURL() {
        return (String) SPUtil.getSetting("DATA_HTTP_URL", service_url);
    }

    public static String service_url = "https://iot-server.example";

    /**
     * Returns a default MqttInfo built in code when no JSON is saved under data_mqtt_info;
     * otherwise it parses the saved JSON into a new object.
     */
    public static MqttInfo getMqttInfo(boolean auto) {
        String ret = (String) SPUtil.getSetting("data_mqtt_info", "");
        MqttInfo info = null;
        if (TextUtils.isEmpty(ret)) {
            info = new MqttInfo();
            info.setAddr("203.0.113.10");
            info.setPort("8883");
            info.setUsername("YOUR_MQTT_USERNAME");
            info.setPassword("YOUR_MQTT_PASSWORD");

        } else {
            info = GsonUtils.getGson().fromJson(ret, MqttInfo.class);
        }
        return info;
    }

    /**
     * Plain substring test on the product id; a null id throws.
     */
    public static boolean isHaveCW(String productId) {
        return productId.contains("0204002401");
    }

    /**
     * Counts devices per product id, then returns the first product whose count exceeds its
     * manifest's group limit, where -1 means no limit. Three devices of product A with limit 2
     * return A. HashMap order decides which product is returned when several exceed. Null means
     * none does, or the check threw, for example on a product with no manifest.
     */
    public static String checkGroupExistOvertake(List<DeviceModel> deviceModels) {
        try {
            Map<String, Integer> datas=new HashMap<>();
            for (DeviceModel deviceModel : deviceModels) {
                if (datas.containsKey(deviceModel.getProductId())){
                    int num=datas.get(deviceModel.getProductId())+1;
                    datas.put(deviceModel.getProductId(),num);
                }else {
                    datas.put(deviceModel.getProductId(),1);
                }
            }
            for (String pid : datas.keySet()) {
                AbstractDeviceManifest deviceManifest = ManifestManager.getInstance().getManifest(pid);
                if (deviceManifest.getGroupExistMax()==-1){

                }else {
                    if (datas.get(pid)>deviceManifest.getGroupExistMax()){
                        return pid;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same counting as checkGroupExistOvertake, tested against the relation-group limit instead.
     */
    public static String checkRelationGroupExistOvertake(List<DeviceModel> deviceModels) {
        try {
            Map<String, Integer> datas=new HashMap<>();
            for (DeviceModel deviceModel : deviceModels) {
                if (datas.containsKey(deviceModel.getProductId())){
                    int num=datas.get(deviceModel.getProductId())+1;
                    datas.put(deviceModel.getProductId(),num);
                }else {
                    datas.put(deviceModel.getProductId(),1);
                }
            }
            for (String pid : datas.keySet()) {
                AbstractDeviceManifest deviceManifest = ManifestManager.getInstance().getManifest(pid);
                if (deviceManifest.getRelationGroupExistMax()==-1){

                }else {
                    if (datas.get(pid)>deviceManifest.getRelationGroupExistMax()){
                        return pid;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Number of temperature steps used by processLightnessTempMixWisdomItem to scale raw values
     * into 100 K increments.
     */
    public static int getCWLightTempLevel() {
        return 38;
    }

    /**
     * ORs the capabilities of every member into three slots: scene light, scene relay and light
     * sensor. One member with a relay is enough to set slot 1.
     */
    public static boolean[] getGroupHaveFuncs(int groupId) {
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
        boolean[] hasFuns = {false, false, false};
        for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
            AbstractDeviceManifest baseDeviceManifest = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
            if (baseDeviceManifest.isHaveSceneLight()) {
                hasFuns[0] = true;
            }
            if (baseDeviceManifest.isHaveSceneRelay()) {
                hasFuns[1] = true;
            }
            if (baseDeviceManifest.isHaveSceneLightSensor()) {
                hasFuns[2] = true;
            }
        }

        return hasFuns;
    }

    /**
     * Single-device version of getGroupHaveFuncs, with the same slot order.
     */
    public static boolean[] getDeviceHaveFuncs(int deviceId) {
        boolean[] hasFuns = {false, false, false};
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        AbstractDeviceManifest baseDeviceManifest = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
        if (baseDeviceManifest.isHaveSceneLight()) {
            hasFuns[0] = true;
        }
        if (baseDeviceManifest.isHaveSceneRelay()) {
            hasFuns[1] = true;
        }
        if (baseDeviceManifest.isHaveSceneLightSensor()) {
            hasFuns[2] = true;
        }
        return hasFuns;
    }

    /**
     * Counts the true flags; {true, false, true} gives 2.
     */
    public static int getFuncsNum(boolean[] flags) {
        int funsNum = 0;
        for (boolean flag : flags) {
            if (flag) {
                funsNum++;
            }
        }
        return funsNum;
    }

    /**
     * pos is one-based among the true flags, and the result is the array index of that flag. For
     * {false, true, true}, pos 1 returns 1 and pos 2 returns 2. A pos beyond the number of true
     * flags falls through to 0, the same as the first slot.
     */
    public static int getFuncsType(boolean[] flags, int pos) {
        int index = 0;
        int count = 0;
        for (boolean flag : flags) {
            if (flag) {
                count++;
            }
            if (count == pos) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Pairs with getFuncsType: returns null when index is past the three titles.
     */
    public static String getFuncsTitle(int index) {
        if (funcsTitle.length > index) {
            return funcsTitle[index];
        }
        return null;
    }


    /**
     * 有传感器亮度功能的did
     */
    public static int getGroupSensorDid(int groupId) {
        // Returns the device id of the first member, in list order, whose manifest reports a light
        // sensor, or -1 when none does.
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
        for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
            AbstractDeviceManifest baseDeviceManifest = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
            if (baseDeviceManifest.isHaveSceneLightSensor()) {
                return deviceModel.getDeviceId();
            }
        }

        return -1;
    }


    /**
     * True when no box is checked; an empty array also gives true.
     */
    public static boolean checkAllCancel(CheckBox[] checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the exact runtime class names, so a subclass and its parent do not match.
     */
    public static boolean checkClassMath(Object o, Object o1) {
        String name1 = o.getClass().getName();
        String name2 = o1.getClass().getName();
        if (name1.equals(name2)) {
            return true;
        }
        return false;
    }

    /**
     * True when the group, as counted by GroupHelper, already holds getGroupMax members or more.
     */
    public static boolean checkDeviceMax(int groupId) {
        int inGroupNum = GroupHelper.getInGroupNum(groupId);
        if (inGroupNum >= getGroupMax()) {
            return true;
        }
        return false;
    }

    /**
     * Plays sound id 1 from the shared SoundPoolUtil.
     */
    public static void playSound() {
        SoundPoolUtil soundPoolUtil = SoundPoolUtil.getInstance(App.getApp());
        soundPoolUtil.play(1);
    }


    /**
     * Checks the running OS level, not the build target: true on API 26 and above.
     */
    public static boolean isSDKTargetApi26() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 26) {
            result = true;
        }
        return result;
    }

    /**
     * Tints the image with the accent colour when applied and clears any tint otherwise; a null
     * view is ignored.
     */
    public static void applyColorFilter(boolean applied, ImageView btnTemp) {
        if (btnTemp == null)
            return;
        if (applied) {
            btnTemp.setColorFilter(App.getApp().getResources().getColor(R.color.colorAccent));
        } else {
            btnTemp.clearColorFilter();
        }
    }

    /**
     * Builds {customScene: {scene_parms: {lightness, saturation, speed, hsls}, save: 1 or 0,
     * scene}}; save is sent as an int, not a boolean.
     */
    public static Map<String, Object> getSetSceneMapAll2(boolean save, int scene, int lightness, int saturation, int speed, List<String> hsls) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();
        scene_parms.put("lightness", lightness);
        scene_parms.put("saturation", saturation);
        scene_parms.put("speed", speed);
        scene_parms.put("hsls", hsls);
        customScene.put("scene_parms", scene_parms);
        customScene.put("save", save ? 1 : 0);
        customScene.put("scene", scene);
        param.put("customScene", customScene);
        return param;
    }

    /**
     * Copies each field of the bean's mode_parms, with rgbs and bg_rgbs taken from the arguments,
     * into {DIYMode: {mode_parms, save: 1 or 0, mode}}.
     */
    public static Map<String, Object> getSetDIYSceneMap(DIYSceneBean diySceneBean, List<String> rgbs, List<String> bg_rgbs, boolean save) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> diy_scene = new HashMap<>();
        Map<String, Object> mode_parms = new HashMap<>();
        mode_parms.put("name", diySceneBean.getMode_parms().getName());
        mode_parms.put("icon", diySceneBean.getMode_parms().getIcon());
        mode_parms.put("single_mode", diySceneBean.getMode_parms().getSingle_mode());
        mode_parms.put("animation", diySceneBean.getMode_parms().getAnimation());
        mode_parms.put("lightness", diySceneBean.getMode_parms().getLightness());
        mode_parms.put("speed", diySceneBean.getMode_parms().getSpeed());
        mode_parms.put("part", diySceneBean.getMode_parms().getPart());
        mode_parms.put("display_way", diySceneBean.getMode_parms().getDisplay_way());
        mode_parms.put("dot", diySceneBean.getMode_parms().getDot());
        mode_parms.put("directions", diySceneBean.getMode_parms().getDirections());
        mode_parms.put("rgbs", rgbs);
        mode_parms.put("bg_rgbs", bg_rgbs);
        diy_scene.put("mode_parms", mode_parms);
        diy_scene.put("save", save ? 1 : 0);
        diy_scene.put("mode", diySceneBean.getMode());
        param.put("DIYMode", diy_scene);
        return param;
    }


    /**
     * Same outer shape as getSetSceneMapAll2, but fills scene_parms with only the part named by
     * dataType. scene_parms is attached before it is filled; because it is the same map object,
     * later puts still show in the result. An unknown dataType leaves scene_parms empty.
     */
    public static Map<String, Object> getSetDIYSceneMap(int dataType, boolean save, int id, int value, List<Map<Integer, String>> hlds) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();
        customScene.put("scene_parms", scene_parms);
        customScene.put("save", save ? 1 : 0);
        customScene.put("scene", id);
        param.put("customScene", customScene);
        if (dataType == AppHelper.ACTION_TYPE_LIGHTNESS) {
            scene_parms.put("lightness", value);
        } else if (dataType == AppHelper.ACTION_TYPE_SATUATION) {
            scene_parms.put("saturation", value);
        } else if (dataType == AppHelper.ACTION_TYPE_SPEED) {
            scene_parms.put("speed", value);
        } else if (dataType == AppHelper.ACTION_TYPE_TEMP) {
            scene_parms.put("temp", value);
        } else if (dataType == AppHelper.ACTION_TYPE_SLOW_ON) {
            scene_parms.put("powerOnDelay", value);
        } else if (dataType == AppHelper.ACTION_TYPE_SLOW_OFF) {
            scene_parms.put("powerOffDelay", value);
        } else if (dataType == AppHelper.ACTION_TYPE_HSL) {
            // HSL sends the first colour map as it is, keyed by its integers; an empty list sends
            // nothing, and a null list throws.
            if (hlds.size() != 0) {
                scene_parms.put("hsl", hlds.get(0));
            }
        } else if (dataType == AppHelper.ACTION_TYPE_HSLS) {
            // Flattens every value of every map into one list, in list order and then in each
            // map's entry order.
            if (hlds.size() != 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < hlds.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hlds.get(i).entrySet()) {
                        list.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", list);
            }
        } else if (dataType == AppHelper.ACTION_TYPE_ALL) {
            scene_parms.put("lightness", value);
            scene_parms.put("saturation", value);
            scene_parms.put("speed", value);
            if (hlds.size() != 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < hlds.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hlds.get(i).entrySet()) {
                        list.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", list);
            }

        }

        return param;
    }

    /**
     * Known codes map to fixed toasts; codes 10184 and 10196 only log. For other codes, a
     * non-empty message is shown as it is, except one fixed server-error text, which is swapped
     * for the same generic resource used for code 105. With neither a known code nor a message,
     * only a log line is written.
     */
    public static void processNetworkError(String code, String errorMsg) {
        LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + errorMsg + "]");
        if ("-1".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0034);
        } else if ("100".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.http_response_error1);
        } else if ("101".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.http_response_error3);
        } else if ("102".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.msg_error_timeout);
        } else if ("103".equals(code)) {
            ToastUtils.show(R.string.msg_error_device_not_support);
        } else if ("104".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0001);
        } else if ("105".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0002);
        } else if ("106".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0035);
        } else if ("107".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0036);
        } else if ("108".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.ble_control_error1);
        } else if ("109".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0037);
        } else if ("110".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.ble_control_error3);
        } else if ("111".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.string_ble_control_error4);
        } else if ("112".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0038);
        } else if ("113".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0039);
        } else if ("114".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0040);
        } else if ("115".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0041);
        } else if ("22200".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0139);
        } else if ("22201".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0140);
        } else if ("22202".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0141);
        } else if ("22203".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0142);
        } else if ("22204".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0156);
        } else if ("22205".equalsIgnoreCase(code)) {
            ToastUtils.show(R.string.x0157);
        } else if ("10184".equalsIgnoreCase(code)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + errorMsg + "]");
        } else if ("10196".equalsIgnoreCase(code)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + errorMsg + "]");
        } else if (!TextUtils.isEmpty(errorMsg)) {
            if ("服务器异常".equalsIgnoreCase(errorMsg)) {
                ToastUtils.show(R.string.x0002);
            } else {
                ToastUtils.show(errorMsg);
            }
        } else {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + errorMsg + "]");
        }
    }

    /**
     * Linear search of the default table for pid by scene number; null when the table has no such
     * scene. With pid 0, mode 2 returns null because that table holds 7 to 10, 15 and 16.
     */
    public static CustomScene findDefaultSceneInList(int mode, int pid) {
        List<CustomScene> sceneList = AppHelper.getLightDefaultSceneParams(pid);
        for (int i = 0; i < sceneList.size(); i++) {
            if (sceneList.get(i).getScene() == mode) {
                return sceneList.get(i);
            }
        }
        return null;
    }

    /**
     * pid 0 selects one table of six defaults, and any other value selects the other. Each call
     * builds fresh objects, so callers can change them without touching later results.
     */
    public static List<CustomScene> getLightDefaultSceneParams(int pid) {
        List<CustomScene> scenes = new ArrayList<>();
        if (pid == 0) {
            scenes.add(getCustomScene(7, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            scenes.add(getCustomScene(8, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(9, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(10, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            scenes.add(getCustomScene(15, 100, 100, 50));
            scenes.add(getCustomScene(16, 100, 100, 50));
        } else {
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
     * The varargs become the hsls list; with none passed, hsls is set to null rather than to an
     * empty list.
     */
    private static CustomScene getCustomScene(int scene, int lightness, int saturation, int speed, String... strings) {
        CustomScene customScene = new CustomScene();
        customScene.setScene(scene);
        customScene.setScene_parms(new CustomScene.SceneParmsBean());
        customScene.getScene_parms().setLightness(lightness);
        customScene.getScene_parms().setSaturation(saturation);
        customScene.getScene_parms().setSpeed(speed);
        List<String> hslas = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            hslas.add(strings[i]);
        }
        customScene.getScene_parms().setHsls(hslas.size() == 0 ? null : hslas);
        return customScene;
    }

    /**
     * Measures UTF-8 bytes, not characters: 45 ASCII letters pass while a 46th fails, and a
     * character taking three bytes counts three. Empty or null text never exceeds the limit.
     */
    public static boolean checkIfExceedMaxLength(String text, String pid) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            byte[] nameByte = text.getBytes(StandardCharsets.UTF_8);
            return nameByte.length > 45;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Eight click conditions, one per key from click1 to click8, each with value 1 and the same
     * trailing field.
     */
    public static List<CmdConditionModel> get8KeySceneConditionModels() {
        List<CmdConditionModel> cmds = new ArrayList<>();
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click2", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click3", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click4", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click5", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click6", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click7", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "click8", "1", "bedge"));
        return cmds;
    }

    /**
     * Same eight keys as get8KeySceneConditionModels, under the sclick names.
     */
    public static List<CmdConditionModel> get8KeySceneSClickConditionModels() {
        List<CmdConditionModel> cmds = new ArrayList<>();
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick1", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick2", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick3", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick4", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick5", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick6", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick7", "1", "bedge"));
        cmds.add(new CmdConditionModel(R.string.cmd_click, "sclick8", "1", "bedge"));
        return cmds;
    }


    /**
     * Parallel to getMeshSceneIcon: label i goes with icon number i.
     */
    public static String[] getMeshSceneString() {
        String[] scenes = {App.getApp().getString(R.string.panel_page_mode_receive),
                App.getApp().getString(R.string.menu_mode_5),
                App.getApp().getString(R.string.menu_mode_3),
                App.getApp().getString(R.string.menu_mode_4),};
        return scenes;
    }

    /**
     * Four icon numbers, one per label from getMeshSceneString, in the same order.
     */
    public static int[] getMeshSceneIcon() {
        int[] scenes = {8, 4, 5, 11,};
        return scenes;
    }

    /**
     * Returns 0 when getDeviceResource finds nothing; the four icon getters below follow the same
     * rule.
     */
    public static int getDeviceBackground(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null) {
            return deviceResource.getDeviceBackground();
        }
        return 0;
    }

    public static int getDeviceControlIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null) {
            return deviceResource.getDeviceControlIcon();
        }
        return 0;
    }

    public static int getDeviceControlCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null) {
            return deviceResource.getDeviceControlCloseIcon();
        }
        return 0;
    }


    public static int getGroupControlIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null) {
            return deviceResource.getGroupControlIcon();
        }
        return 0;
    }

    public static int getGroupControlCloseIcon(String productId) {
        DeviceResource deviceResource = getDeviceResource(productId);
        if (deviceResource != null) {
            return deviceResource.getGroupControlCloseIcon();
        }
        return 0;
    }

    /**
     * Needs a 14-character product id; anything else gets an empty DeviceResource, as does an id
     * with no manifest. With a resource map, the key is the last ten characters; failing that,
     * characters 4 to 11 plus "01" through "08" are tried in order. For "XXXX1234567890" that is
     * "1234567890", then "1234567801" to "1234567808". Null is returned when nothing matches, or
     * when there is neither a map nor a default.
     */
    public static DeviceResource getDeviceResource(String productId) {
        if (productId == null || productId.length() != 14) {
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=[" + productId + "]");
            return new DeviceResource();
        }
        BaseDeviceManifest baseDeviceManifest = (BaseDeviceManifest) AppHelper.getDeviceManifest(productId);
        if (baseDeviceManifest == null) {
            LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + productId + "]");
            return new DeviceResource();
        }
        Map<String, DeviceResource> mDeviceResourceMap = baseDeviceManifest.getDeviceConfig().mDeviceResourceMap;
        if (mDeviceResourceMap != null) {
            DeviceResource deviceResource = mDeviceResourceMap.get(AppHelper.getSubHexString(productId, 4, 14));
            if (deviceResource != null) {
                return deviceResource;
            } else {
                for (int i = 1; i < 9; i++) {
                    deviceResource = mDeviceResourceMap.get(getSubHexString(productId, 4, 12) + "0" + i);
                    if (deviceResource != null) {
                        return deviceResource;
                    }
                }
            }
        } else {
            if (baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource != null) {
                return baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource;
            } else {
                return null;
            }
        }
        return null;
    }


    /**
     * Builds the strip mode list with scene numbers 1 to 7 looked up in the manifest's sparse
     * array; an item's model stays null when the array lacks that key. supportFang makes modes 2,
     * 3, 5 and 6 editable and adds mode 7, while mode 4 is never editable. A null manifest or
     * array gives an empty list.
     */
    public static List<ItemBean> getLightStripModes(BaseDeviceManifest deviceManifest, boolean supportFang) {
        if (deviceManifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneArray = deviceManifest.getSceneModelSparseArray();
        if (sceneArray == null) {
            return new ArrayList<>();
        }
        ItemBean model_1 = new ItemBean(R.mipmap.ic_lightstrip_mode_1_normal,
                R.mipmap.ic_lightstrip_mode_1_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_1));
        model_1.model = sceneArray.get(1);
        ItemBean model_2 = new ItemBean(R.mipmap.ic_lightstrip_mode_2_normal,
                R.mipmap.ic_lightstrip_mode_2_checked, App.getApp().getString(R.string.menu_mode_9));
        model_2.model = sceneArray.get(2);
        model_2.editable = supportFang;
        ItemBean model_3 = new ItemBean(R.mipmap.ic_lightstrip_mode_3_normal,
                R.mipmap.ic_lightstrip_mode_3_checked, App.getApp().getString(R.string.menu_mode_8));
        model_3.model = sceneArray.get(3);
        model_3.editable = supportFang;
        ItemBean model_4 = new ItemBean(R.mipmap.ic_lightstrip_mode_4_normal,
                R.mipmap.ic_lightstrip_mode_4_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_4));
        model_4.model = sceneArray.get(4);
        model_4.editable = false;
        ItemBean model_5 = new ItemBean(R.mipmap.ic_lightstrip_mode_5_normal,
                R.mipmap.ic_lightstrip_mode_5_checked, App.getApp().getString(R.string.menu_mode_7));
        model_5.editable = supportFang;
        model_5.model = sceneArray.get(5);
        ItemBean model_6 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal,
                R.mipmap.ic_lightstrip_mode_6_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_6));
        model_6.editable = supportFang;
        model_6.model = sceneArray.get(6);

        List<ItemBean> items = new ArrayList<>();
        items.add(model_1);
        items.add(model_2);
        items.add(model_3);
        items.add(model_4);
        items.add(model_5);
        items.add(model_6);
        if (supportFang) {
            ItemBean model_7 = new ItemBean(R.mipmap.ic_lightstrip_mode_7_normal,
                    R.mipmap.ic_lightstrip_mode_7_checked, App.getApp().getString(R.string.menu_mode_10));
            model_7.editable = true;
            model_7.model = sceneArray.get(7);
            items.add(model_7);
        }
        return items;
    }


    /**
     * Modes 3 to 6 always appear. Mode 15 and 16 join only when present and
     * ifSupportOpenAndCloseScene is set, and 17 only when present and showMode_4 is set; those
     * three get itemType 1. Colour devices then add modes 7 to 10, editable when supportOffRead is
     * set.
     */
    public static List<ItemBean> getCWRGBLightModes(BaseDeviceManifest deviceManifest, boolean supportOffRead, boolean ifSupportOpenAndCloseScene, boolean showMode_4) {
        if (deviceManifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneSparseArray = deviceManifest.getSceneModelSparseArray();
        if (sceneSparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean model_3 = new ItemBean(R.mipmap.ic_mode_3_normal,
                R.mipmap.ic_mode_3_checked, App.getApp().getString(R.string.menu_mode_3));
        model_3.model = sceneSparseArray.get(3);
        ItemBean model_4 = new ItemBean(R.mipmap.ic_mode_4_normal,
                R.mipmap.ic_mode_4_checked, App.getApp().getString(R.string.menu_mode_4));
        model_4.model = sceneSparseArray.get(4);
        ItemBean model_5 = new ItemBean(R.mipmap.ic_mode_5_normal,
                R.mipmap.ic_mode_5_checked, App.getApp().getString(R.string.menu_mode_5));
        model_5.model = sceneSparseArray.get(5);
        ItemBean model_6 = new ItemBean(R.mipmap.ic_mode_6_normal,
                R.mipmap.ic_mode_6_checked, App.getApp().getString(R.string.menu_mode_6));
        model_6.model = sceneSparseArray.get(6);
        ItemBean model_15 = new ItemBean(R.mipmap.ic_mode_5_normal,
                R.mipmap.ic_mode_5_checked, App.getApp().getString(R.string.x0688));
        model_15.model = sceneSparseArray.get(15);
        ItemBean model_16 = new ItemBean(R.mipmap.ic_mode_6_normal,
                R.mipmap.ic_mode_6_checked, App.getApp().getString(R.string.x0689));
        model_16.model = sceneSparseArray.get(16);
        ItemBean model_17 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal,
                R.mipmap.ic_lightstrip_mode_6_checked, App.getApp().getString(R.string.colorful_light_strip_0012));
        model_17.model = sceneSparseArray.get(17);

        List<ItemBean> items = new ArrayList<>();
        items.add(model_3);
        items.add(model_4);
        items.add(model_5);
        items.add(model_6);

        // Each optional item first needs its scene in the manifest array, so a device without
        // scene 15 never shows it even when the flag is set.
        if (model_15.model != null && ifSupportOpenAndCloseScene) {
            model_15.itemType = 1;
            items.add(model_15);
        }
        if (model_16.model != null && ifSupportOpenAndCloseScene) {
            model_16.itemType = 1;
            items.add(model_16);
        }
        if (model_17.model != null && showMode_4) {
            model_17.itemType = 1;
            items.add(model_17);
        }

        // Colour modes 7 to 10 come after the optional scenes, so their list positions shift with
        // the flags above.
        if (deviceManifest.getDeviceConfig().isHaveColor) {
            ItemBean model_7 = new ItemBean(R.mipmap.ic_mode_7_normal,
                    R.mipmap.ic_mode_7_checked, App.getApp().getString(R.string.menu_mode_7));
            model_7.editable = supportOffRead;
            model_7.model = sceneSparseArray.get(7);
            ItemBean model_8 = new ItemBean(R.mipmap.ic_mode_8_normal,
                    R.mipmap.ic_mode_8_checked, App.getApp().getString(R.string.menu_mode_8));
            model_8.editable = supportOffRead;
            model_8.model = sceneSparseArray.get(8);
            ItemBean model_9 = new ItemBean(R.mipmap.ic_mode_9_normal,
                    R.mipmap.ic_mode_9_checked, App.getApp().getString(R.string.menu_mode_9));
            model_9.editable = supportOffRead;
            model_9.model = sceneSparseArray.get(9);
            ItemBean model_10 = new ItemBean(R.mipmap.ic_mode_10_normal,
                    R.mipmap.ic_mode_10_checked, App.getApp().getString(R.string.menu_mode_10));
            model_10.editable = supportOffRead;
            model_10.model = sceneSparseArray.get(10);
            items.add(model_7);
            items.add(model_8);
            items.add(model_9);
            items.add(model_10);
        }
        return items;
    }

    /**
     * Fills the sparse array with default scenes under the keys getCWRGBLightModes reads: 3 to 6,
     * 15, 16 and 17, plus 7 to 10 with null state on colour devices. Existing entries at those
     * keys are replaced.
     */
    public static void DeepSparseArray(SparseArray<SceneBean> sceneBeanSparseArray, boolean isHaveColor) {
        SceneBean model_3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3,
                new SceneState(0xffff, 0x3A63));
        SceneBean model_4 = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4,
                new SceneState(0x4cCC, 0x1CC8));
        SceneBean model_5 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_5), 5,
                new SceneState(0x9999, 0x0320));
        SceneBean model_6 = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,
                new SceneState(0x07AD, 0x26A6));
        SceneBean model_15 = new SceneBean(15, App.getApp().getString(R.string.x0688), 15,
                new SceneState(0xffff, 0x26A6));
        SceneBean model_16 = new SceneBean(16, App.getApp().getString(R.string.x0689), 16,
                new SceneState());
        SceneBean model_17 = new SceneBean(17, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 17,
                new SceneState());
        sceneBeanSparseArray.put(3, model_3);
        sceneBeanSparseArray.put(4, model_4);
        sceneBeanSparseArray.put(5, model_5);
        sceneBeanSparseArray.put(6, model_6);
        sceneBeanSparseArray.put(15, model_15);
        sceneBeanSparseArray.put(16, model_16);
        sceneBeanSparseArray.put(17, model_17);

        if (isHaveColor) {
            SceneBean model_7 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7, null);
            SceneBean model_8 = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8, null);
            SceneBean model_9 = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9, null);
            SceneBean model_10 = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10, null);
            sceneBeanSparseArray.put(7, model_7);
            sceneBeanSparseArray.put(8, model_8);
            sceneBeanSparseArray.put(9, model_9);
            sceneBeanSparseArray.put(10, model_10);
        }
    }

    /**
     * Default states for scenes 3 to 6 only, keyed like DeepSparseArray.
     */
    public static void deepSceneStateSparseArray(SparseArray<SceneState> sceneSparseArray) {
        sceneSparseArray.put(3, new SceneState(0xffff, 0x3A63));
        sceneSparseArray.put(4, new SceneState(0x4cCC, 0x1CC8));
        sceneSparseArray.put(5, new SceneState(0x9999, 0x0320));
        sceneSparseArray.put(6, new SceneState(0x07B2, 0x26A6));
    }


    /**
     * Fills keys 1 to 7 with stateless scenes whose names match the labels getLightStripModes
     * shows for each key.
     */
    public static void fillLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray) {
        SceneBean model_1 = new SceneBean(1, App.getApp().getString(R.string.lightstrip_mode_page_mode_1), 1, null);
        SceneBean model_2 = new SceneBean(2, App.getApp().getString(R.string.menu_mode_9), 2, null);
        SceneBean model_3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_8), 3, null);
        SceneBean model_4 = new SceneBean(4, App.getApp().getString(R.string.lightstrip_mode_page_mode_4), 4, null);
        SceneBean model_5 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_7), 5, null);
        SceneBean model_6 = new SceneBean(6, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 6, null);
        SceneBean model_7 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_10), 7, null);
        sceneBeanSparseArray.put(1, model_1);
        sceneBeanSparseArray.put(2, model_2);
        sceneBeanSparseArray.put(3, model_3);
        sceneBeanSparseArray.put(4, model_4);
        sceneBeanSparseArray.put(5, model_5);
        sceneBeanSparseArray.put(6, model_6);
        sceneBeanSparseArray.put(7, model_7);
    }

    /**
     * True only when the product's manifest is a CWLightStripManifest; a null model throws inside
     * the try and gives false.
     */
    public static boolean supportSlow(DeviceModel deviceModel) {
        try {
            if (ManifestManager.getInstance().getManifest(deviceModel.getProductId()) instanceof CWLightStripManifest) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Properties live in preferences as one JSON object per model, keyed by ModelProperty2_ plus
     * the id for devices and ModelProperty1_ plus the id otherwise. A null model, or a missing,
     * empty or unparsable entry, gives an empty map.
     */
    public static Map<String, String> getModelProperty(IControlModel controlModel) {
        if (controlModel == null) {
            return new HashMap<>();
        }
        Map<String, String> params = new HashMap<>();
        try {
            String res = "";
            if (controlModel.isDevice()) {
                res = (String) SPUtil.get("ModelProperty2_" + controlModel.getControlModelId(), "");
            } else {
                res = (String) SPUtil.get("ModelProperty1_" + controlModel.getControlModelId(), "");
            }

            params = GsonUtils.getGson().fromJson(res, new TypeToken<Map<String, Object>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params == null ? new HashMap<>() : params;
    }

    /**
     * Read-modify-write: loads the whole map, sets one key and writes the map back under the same
     * key getModelProperty reads. A null model throws here, unlike the getter.
     */
    public static void setModelProperty(IControlModel controlModel, String k, String v) {
        Map<String, String> params = getModelProperty(controlModel);
        params.put(k, v);
        String json = GsonUtils.getGson().toJson(params);
        String key = "";
        if (controlModel.isDevice()) {
            key = "ModelProperty2_" + controlModel.getControlModelId();
        } else {
            key = "ModelProperty1_" + controlModel.getControlModelId();
        }
        SPUtil.put(App.getApp(), key, json);
    }


    /**
     * Prefix string plus the id, then " - " and the name when one is set: id 3 named Night gives
     * the prefix followed by "3 - Night". A null automation gives an empty string.
     */
    public static String getAutoMeshName(AutoMesh auto) {
        if (auto == null) {
            return "";
        }

        String name = App.getApp().getString(R.string.x0003) + auto.getId();
        if (!TextUtils.isEmpty(auto.getName())) {
            name += " - " + auto.getName();
        }
        return name;
    }

    /**
     * Same naming as getAutoMeshName; only the null case differs, returning a fallback label
     * instead of an empty string.
     */
    public static String getAutoMeshName2(AutoMesh auto) {

        if (auto == null) {
            return App.getApp().getString(R.string.key_1021);
        }
        String name = App.getApp().getString(R.string.x0003) + auto.getId();
        if (!TextUtils.isEmpty(auto.getName())) {
            name += " - " + auto.getName();
        }
        return name;
    }

    /**
     * Asks the device state for count key types and returns false as soon as any of them is 0; any
     * exception also gives false.
     */
    public static boolean isWallPanelMoreKeyAllChangedToSceneKey(int deviceId, int count) {
        try {
            int[] types = DeviceState.getDeviceState(DeviceDataManager.getInstance().getDeviceForId(deviceId)).getKeyTypes(new int[count]);
            for (int type : types) {
                if (type == 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only for icon type 13; the catch covers a parse that throws.
     */
    public static boolean isWhiteTextItem(String icon_type) {
        try {
            int type = SafeUtils.parseInt(icon_type);
            return type == 13;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses icon_type, clamps anything outside 1 to MAX_WISDOM_ICON_INT to 1, then indexes the
     * one-based table, so "3" gives res[2]. Empty input returns the general background directly.
     */
    public static int getAutoBigImage(String icon_type) {
        int icon = R.mipmap.bg_recommend_general;
        if (TextUtils.isEmpty(icon_type)) {
            return icon;
        }
        int type = 1;
        try {
            type = SafeUtils.parseInt(icon_type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type < 1 || type > MAX_WISDOM_ICON_INT) {
            type = 1;
        }

        int[] res = {
                R.mipmap.bg_recommend_general,
                R.mipmap.bg_recommend_sleep,
                R.mipmap.bg_recommend_back_home,
                R.mipmap.bg_recommend_go_home,
                R.mipmap.bg_recommend_read,
                R.mipmap.bg_recommend_recreation,
                R.mipmap.bg_recommend_repast,
                R.mipmap.bg_recommend_reception_area,
                R.mipmap.bg_recommend_light_open,
                R.mipmap.bg_recommend_light_close,
                R.mipmap.bg_recommend_movie,
                R.mipmap.bg_recommend_game,
                R.mipmap.bg_recommend_general_white,
                R.mipmap.bg_recommend_red,
                R.mipmap.bg_recommend_orange,
                R.mipmap.bg_recommend_yellow,
                R.mipmap.bg_recommend_green,
                R.mipmap.bg_recommend_cyan,
                R.mipmap.bg_recommend_blue,
                R.mipmap.bg_recommend_violet,
        };

        // the icon range allows one more value than there are images
        try {
            // Type 21 reaches res[20]; the exception is caught, and icon keeps the general
            // background set at the start.
            icon = res[type - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Builds a name-to-value map of the triggers, with later duplicates overwriting earlier ones.
     * The delay text goes into both delay views before the manifest check, so they are set even
     * when the product has no manifest. Only a set_lightness_temp trigger turns on the hint row;
     * otherwise the row is hidden.
     */
    public static void setSpecialItemViews(BaseViewHolder helper, WisdomEditBean item) {
        if (item.mWisdomImplement == null ||
                item.mWisdomImplement.getTriggers() == null ||
                item.mWisdomImplement.getTriggers().isEmpty()) {
            return;
        }
        List<WisdomTrigger> triggers = item.mWisdomImplement.getTriggers();

        Map<String, String> triggerMap = new HashMap<>();
        for (int i = 0; i < triggers.size(); i++) {
            triggerMap.put(triggers.get(i).getName(), triggers.get(i).getValue());
        }

        String item_set_lightness_temp = triggerMap.get("set_lightness_temp");
        helper.setText(R.id.item_hint_delay, getDelayDespFromImplement(item.mWisdomImplement).trim());

        helper.setText(R.id.item_hint_delay1, getDelayDespFromImplement(item.mWisdomImplement).trim());

        AbstractDeviceManifest manifest = getDeviceManifest(item.mWisdomImplement.getPid());
        if (manifest == null) {
            return;
        }


        if (triggerMap.containsKey("set_lightness_temp") && item_set_lightness_temp != null) {
            processLightnessTempMixWisdomItem(helper, item_set_lightness_temp);
        } else {
            helper.setVisible(R.id.item_ll_hint, false);
        }
    }

    /**
     * Shows the hint row laid out for the lightness and temperature pair with the temperature
     * icon, then decodes the packed value into the two text views.
     */
    private static void processLightnessTempMixWisdomItem(BaseViewHolder helper, String item_set_lightness_temp) {
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true)
                .setGone(R.id.item_hint_delay1, false)

                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true)
                .setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true)
                .setGone(R.id.item_iv_3, false);
        helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);
        int parseInt = SafeUtils.parseInt(item_set_lightness_temp);

        // upper 16 bits: lightness, lower 16 bits: temperature
        int lightness = parseInt >> 16;
        int temp = 0xffff & parseInt;

        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], temp = [" + temp + "]");
        // Maps the raw temperature onto 38 steps of 100 K starting from 2700 K; the int cast drops
        // the fraction before the multiply. Raw 800 gives 2700 K, raw 10400 gives 19.05 steps cut
        // to 19 and so 4600 K, and raw 20000 gives 6500 K.
        temp = (int) ((temp - 800) * getCWLightTempLevel() * 1.0 / 19200.0 + 0.05) * 100 + 2700;
        // For example, the packed value 0x00324E20 shows "50%" and "6500K".
        helper.setText(R.id.item_tv_1, (lightness) + "%");
        helper.setText(R.id.item_tv_2, temp + "K");
    }

    /**
     * Uses only the first trigger's delay, with a leading space that callers trim. With no
     * triggers, implement type 3 still reports a zero delay and other types get an empty string.
     */
    public static String getDelayDespFromImplement(WisdomImplement wisdomImplement) {
        List<WisdomTrigger> triggers = wisdomImplement.getTriggers();
        if (triggers == null || triggers.isEmpty()) {
            if (wisdomImplement.getImplementType() == 3) {
                String delayString = App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(0);
                return delayString;
            }
            return "";
        }

        int delay = triggers.get(0).getDelay();
        String delayDescription = " " + App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(delay);
        return delayDescription;
    }

    /**
     * Splits seconds into minutes and seconds, each with its own singular or plural unit word: 30
     * gives only seconds, 120 gives only "2" with the minutes word, and 125 gives minutes then
     * seconds. 0 shows as zero seconds.
     */
    public static String getStringDelay(int delay) {
        int minute = (int) (delay / 60);
        int second = (delay % 60);
        if (minute == 0) {
            return second + App.getApp().getString(R.string.blank_space) + getSecondString(second);
        } else if (second == 0) {
            return minute + App.getApp().getString(R.string.blank_space) + getMinuteString(minute);
        } else {
            return minute + App.getApp().getString(R.string.blank_space) + getMinuteString(minute) + App.getApp().getString(R.string.blank_space) + second + App.getApp().getString(R.string.blank_space) + getSecondString(second).toLowerCase();
        }
    }

    /**
     * Singular unit only for exactly 1, with the result lower-cased; getHourString and
     * getMinuteString follow the same rule.
     */
    public static String getSecondString(int delay) {
        return (delay == 1 ? App.getApp().getString(R.string.scene_unit_second) : App.getApp().getString(R.string.x0014)).toLowerCase();
    }

    public static String getHourString(int delay) {
        return (delay == 1 ? App.getApp().getString(R.string.count_down_hour) : App.getApp().getString(R.string.count_down_hour_multi)).toLowerCase();
    }

    public static String getMinuteString(int delay) {
        return (delay == 1 ? App.getApp().getString(R.string.count_down_minute) : App.getApp().getString(R.string.count_down_minute_multi)).toLowerCase();
    }


    /**
     * True for icon types 13 to 20; non-numbers, including null, give false.
     */
    public static boolean isTextAlignLeft(String icon_type) {
        try {
            int type = Integer.parseInt(icon_type);
            return type > 12 && type < 21;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Categories 1 to 4 each return six backgrounds; any other category returns six zero ids.
     */
    public static int[] getSmallSuggestResArray(int categoryType) {
        switch (categoryType) {
            case 1:
                int[] getUpImages = {R.drawable.bg_library_get_up_01, R.drawable.bg_library_get_up_02
                        , R.drawable.bg_library_get_up_03, R.drawable.bg_library_get_up_04, R.drawable.bg_library_get_up_05,
                        R.drawable.bg_library_get_up_06
                };
                return getUpImages;
            case 2:
                int[] studyImages = {R.drawable.bg_library_study_01, R.drawable.bg_library_study_02
                        , R.drawable.bg_library_study_03, R.drawable.bg_library_study_04, R.drawable.bg_library_study_05,
                        R.drawable.bg_library_study_06
                };
                return studyImages;

            case 3:
                int[] taletellingImages = {R.drawable.bg_library_taletelling_01, R.drawable.bg_library_taletelling_02
                        , R.drawable.bg_library_taletelling_03, R.drawable.bg_library_taletelling_04, R.drawable.bg_library_taletelling_05,
                        R.drawable.bg_library_taletelling_06
                };
                return taletellingImages;
            case 4:
                int[] sleepImages = {R.drawable.bg_library_sleep_01, R.drawable.bg_library_sleep_02
                        , R.drawable.bg_library_sleep_03, R.drawable.bg_library_sleep_04, R.drawable.bg_library_sleep_05,
                        R.drawable.bg_library_sleep_06
                };
                return sleepImages;

        }
        int[] res = new int[6];
        return res;
    }


    /**
     * True when the text parses as a long, so a signed value such as "-5" passes; null, empty
     * text, decimals and values beyond the long range give false.
     */
    public static boolean isDigst(String icon_type) {
        try {
            Long.parseLong(icon_type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A null name gives an empty string, and text equal to one fixed label, ignoring case, is
     * returned unchanged; anything else is lower-cased and placed into the when-format string.
     */
    public static String formatCmdWhen(String name) {

        if (name == null) {
            return "";
        }
        if (name.equalsIgnoreCase(App.getApp().getString(R.string.x0302))) {
            return name;
        }

        return String.format(Locale.ENGLISH, App.getApp().getString(R.string.cmd_when_format), name.toLowerCase());
    }

    /**
     * type 1 means group; every other value is treated as a device id. getNameByIdAndType uses the
     * same rule.
     */
    public static String getPidByIdAndType(int id, int type) {
        if (type == 1) {//分组
            return PidManager.getPidByGroupId(id);
        } else {//设备
            return PidManager.getPidByDeviceId(id);
        }
    }


    /**
     * Copies type, id, name and both icon states from the stored room into a display bean.
     */
    public static RoomBean toRoomBean(RoomModel roomModel) {
        RoomBean roomBean = new RoomBean(RoomType.getType(roomModel.getRoomType()), roomModel.getRoomId());
        roomBean.roomIcon = IconManager.getRoomIcon(roomModel.getRoomIcon());
        roomBean.roomIconCheck = IconManager.getRoomIconCheck(roomModel.getRoomIcon());
        roomBean.roomName = roomModel.getRoomName();
        return roomBean;
    }

    /**
     * Counts only members whose device still resolves and whose status is neither 3 nor 4, the
     * pending and failed removal codes declared at the top. A group of five with one member
     * failing removal gives 4.
     */
    public static int getGroupListRealSize(GroupModel groupModel) {
        if (groupModel == null || groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
            return 0;
        }
        int realSize = 0;
        for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
            GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
            if ((deviceModel != null) && groupDevice.getGroupDeviceStatus() != 4 && groupDevice.getGroupDeviceStatus() != 3) {
                realSize++;
            }
        }
        return realSize;
    }

    /**
     * Null or empty input gives an empty array; a null element throws while unboxing.
     */
    public static int[] convertListToIntArray(List<Integer> datas) {
        if (datas == null || datas.size() == 0) {
            return new int[0];
        }
        int[] res = new int[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            res[i] = datas.get(i);
        }
        return res;
    }

    /**
     * Null input gives an empty list rather than null.
     */
    public static List<Integer> intArrayToList(int[] datas) {
        List<Integer> res = new ArrayList<>();
        if (datas == null) {
            return res;
        }
        for (int i = 0; i < datas.length; i++) {
            res.add(datas[i]);
        }
        return res;
    }

    /**
     * Builds a more-operations command with an empty execute value that opens nextPageName and is
     * marked for mesh; getSwitchOperationCmdModel builds the same command.
     */
    public static CmdExecuteModel getLightMoreOperationCmdModel(String nextPageName) {
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel.setExecuteValue("");
        cmdExecuteModel.setNextPageName(nextPageName);
        cmdExecuteModel.supportMesh = true;
        return cmdExecuteModel;
    }


    public static String getNameByIdAndType(int id, int type) {
        if (type == 1) {
            return AppHelper.getGroupNameByGroupId(id);
        } else {
            return AppHelper.getDeviceNameByDeviceId(id);
        }
    }

    public static String getDeviceNameByDeviceId(int deviceId) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            return "";
        }
        return getDeviceName(deviceModel);
    }

    public static String getGroupNameByGroupId(int groupId) {
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupName();
    }


    public static CmdExecuteModel getSwitchOperationCmdModel(String nextPageName) {
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel.setExecuteValue("");
        cmdExecuteModel.setNextPageName(nextPageName);
        cmdExecuteModel.supportMesh = true;
        return cmdExecuteModel;
    }

    /**
     * Reports only whether a model was given; any non-null model gives true.
     */
    public static boolean checkWifiCurtainIsInit(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns a constant true for every home.
     */
    public static boolean isCurrentHomeAdmin() {
        return true;
    }

}
