/*
 * Keeps a device's or group's reported state as a map of string keys to string values, with typed
 * getters and setters that parse or format those strings on each call. Static factories build an
 * instance from a DeviceModel's attribute map, from JSON saved in shared preferences, or, for
 * groups, from a manifest's default map. Matching save and clear methods write or drop that JSON.
 * A few settings bypass the map and live in shared preferences under keys built from modelId, so
 * modelId must be set before they are used. Several integers are packed bit fields: per-channel
 * states and an interlock byte in STATUS, a key-type byte in TYPE, and scene ids shifted above a
 * type bit.
 */
package com.dradafen.radar.common.manifest;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.ColorUtils;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serialization carries attrs, modelId and modelType. Every map value is text, so a number written
 * with setInt and read with getFloat or getDouble round-trips through its decimal form.
 */
public class DeviceState implements Serializable {

    public static final String TAG = "DeviceState";

    public static final int COLORFUL_LIGHT_STRIP_MODE_SINGLE = 1;
    public static final int COLORFUL_LIGHT_STRIP_MODE_MIX = 2;
    public static final int COLORFUL_LIGHT_STRIP_MODE_MUSIC = 3;
    public static final int COLORFUL_LIGHT_STRIP_MODE_DIY = 4;

    /**
     * isOnOff compares STATUS against the same 1 as STATE_ON, and getCtrl_status returns
     * STATE_STOPED when its attribute is absent.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_STOPED = 2;

    /**
     * These reuse the numbers 0 and 1, so they compare equal to STATE_OFF and STATE_ON.
     */
    public static final int STATE_CLOSEING = 0;
    public static final int STATE_OPENING = 1;

    /**
     * The key fields are public and not final, but the arrays below copy their values when the
     * class initializes, so reassigning a field later does not change the keys the array-based
     * accessors use.
     */
    public static String KEY_STATE1 = "key_state1";
    public static String KEY_STATE2 = "key_state2";
    public static String KEY_STATE3 = "key_state3";
    public static String KEY_STATE4 = "key_state4";

    public static String KEY_B_STATE1 = "key_b_state1";
    public static String KEY_B_STATE2 = "key_b_state2";
    public static String KEY_B_STATE3 = "key_b_state3";
    public static String KEY_B_STATE4 = "key_b_state4";

    public static String KEY_STATE5 = "key_state5";
    public static String KEY_STATE6 = "key_state6";
    public static String KEY_STATE7 = "key_state7";
    public static String KEY_STATE8 = "key_state8";
    public static String KEY_STATE9 = "key_state9";
    public static String KEY_STATE10 = "key_state10";
    public static String KEY_STATE11 = "key_state11";
    public static String KEY_STATE12 = "key_state12";
    public static String KEY_STATE13 = "key_state13";
    public static String KEY_STATE14 = "key_state14";
    public static String KEY_STATE15 = "key_state15";
    public static String KEY_STATE16 = "key_state16";
    public static String KEY_STATE17 = "key_state17";
    public static String KEY_STATE18 = "key_state18";
    public static String KEY_STATE19 = "key_state19";
    public static String KEY_STATE20 = "key_state20";
    public static String KEY_STATE21 = "key_state21";
    public static String KEY_STATE22 = "key_state22";
    public static String KEY_STATE23 = "key_state23";
    public static String KEY_STATE24 = "key_state24";
    public static String KEY_STATE200 = "key_state200";
    public static String KEY_STATE201 = "key_state201";

    /**
     * sceneKey and sceneKeyB hold four keys each, and their getters check the index against 0..3.
     * sceneKeyLocalVoice holds ten keys and sceneKeyDryNode twenty-four, and their accessors index
     * them unchecked. Three of the arrays start with KEY_STATE1..KEY_STATE4, and the dry-node
     * array also reuses KEY_STATE5..KEY_STATE10, so those slot families share storage at the
     * overlapping indexes.
     */
    public static String[] sceneKey = {KEY_STATE1, KEY_STATE2, KEY_STATE3, KEY_STATE4};
    public static String[] sceneKeyB = {KEY_B_STATE1, KEY_B_STATE2, KEY_B_STATE3, KEY_B_STATE4};
    public static String[] sceneKeyLocalVoice = {KEY_STATE1, KEY_STATE2, KEY_STATE3, KEY_STATE4
            , KEY_STATE5, KEY_STATE6, KEY_STATE7
            , KEY_STATE8, KEY_STATE9, KEY_STATE10};
    public static String[] sceneKeyDryNode = {KEY_STATE1, KEY_STATE2, KEY_STATE3, KEY_STATE4
            , KEY_STATE5, KEY_STATE6, KEY_STATE7
            , KEY_STATE8, KEY_STATE9, KEY_STATE10
            , KEY_STATE11, KEY_STATE12, KEY_STATE13, KEY_STATE14
            , KEY_STATE15, KEY_STATE16, KEY_STATE17, KEY_STATE18, KEY_STATE19, KEY_STATE20,
            KEY_STATE21, KEY_STATE22, KEY_STATE23, KEY_STATE24
    };


    /**
     * Replaces the backing map by reference, so a map taken from a DeviceModel stays shared and
     * later setters write straight into it. Null is tolerated because getAttrs recreates an empty
     * map on the next access.
     */
    public void setAttrs(LinkedHashMap<String, String> attrs) {
        this.attrs = attrs;
    }

    /**
     * Every reader and writer goes through here, so after setAttrs(null) an empty map is created
     * lazily instead of a NullPointerException being thrown.
     */
    public LinkedHashMap<String, String> getAttrs() {
        if (attrs == null) {
            attrs = new LinkedHashMap<>();
        }
        return attrs;
    }

    /**
     * Starts at 2, and nothing in this class reads it apart from its getter.
     */
    protected int modelType = 2;

    /**
     * Insertion order is kept, so toString and the JSON saved from this map list keys in the order
     * they were first put.
     */
    private LinkedHashMap<String, String> attrs = new LinkedHashMap<>();

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }


    /**
     * Battery and window-detect read as 0 when absent or unparseable, through the plain getValue
     * and getInt path.
     */
    public int getBattery() {
        return getInt(getValue(DeviceStateAttrKey.BATTERY));
    }

    public int getWindowDetect() {
        return getInt(getValue(DeviceStateAttrKey.WINDOW_DETECT));
    }

    /**
     * Same BATTERY attribute as getBattery, but an absent key reads as 5 instead of 0. An entry
     * holding an empty string still gives 0, because the default applies only to a missing entry.
     */
    public int getBatterySensorDefault5() {
        return getInt(getValue(DeviceStateAttrKey.BATTERY, "5"));
    }

    public void setBattery(int battery) {
        setInt(DeviceStateAttrKey.BATTERY, battery);
    }

    /**
     * Returns an empty string for a missing key, so callers can pass the result to
     * TextUtils.isEmpty or getInt without null checks.
     */
    private String getValue(String key) {
        Object object = getAttrs().get(key);
        if (object == null) {
            return "";
        }
        return String.valueOf(object);
    }

    /**
     * The default is used only when the key has no entry. An entry holding an empty string is
     * returned as is and getInt reads it as 0, so LIGHTNESS stored as an empty string gives 0, not
     * 65535.
     */
    private String getValue(String key, String defaultValue) {
        Object object = getAttrs().get(key);
        if (object == null) {
            return defaultValue;
        }
        return String.valueOf(object);
    }


    /**
     * Stores the text without parsing, so a value the numeric readers cannot parse later reads
     * back as 0 or as the caller's fallback.
     */
    public void setValue(String key, String value) {
        getAttrs().put(key, value);
    }

    /**
     * Behaves like the two-argument getValue: the default applies only to a missing entry.
     */
    private String getValueWithDefault(String key, String defaultValue) {
        Object object = getAttrs().get(key);
        if (object == null) {
            return defaultValue;
        }
        return String.valueOf(object);
    }

    /**
     * STATUS is also the bit field used by the response-state and interlocking methods at the end
     * of the class, so setStatus replaces all 24 channel bits and the interlock byte at once.
     */
    public int getStatus() {
        return getInt(getValue(DeviceStateAttrKey.STATUS));
    }

    public void setStatus(int status) {
        setInt(DeviceStateAttrKey.STATUS, status);
    }

    public int getStatus2() {
        return getInt(getValue(DeviceStateAttrKey.STATUS2));
    }

    public void setStatus2(int status2) {
        setInt(DeviceStateAttrKey.STATUS2, status2);
    }

    public int getStatus3() {
        return getInt(getValue(DeviceStateAttrKey.STATUS3));
    }

    public void setStatus3(int status3) {
        setInt(DeviceStateAttrKey.STATUS3, status3);
    }

    public int getStatus4() {
        return getInt(getValue(DeviceStateAttrKey.STATUS4));
    }

    public void setStatus4(int status4) {
        setInt(DeviceStateAttrKey.STATUS4, status4);
    }

    /**
     * Index 0-3 maps to status1-status4, any other index returns 0.
     *
     * @param index
     * @return
     */
    public int getStatusByIndex(int index) {
        switch (index) {
            case 0:
                return getInt(getValue(DeviceStateAttrKey.STATUS1));
            case 1:
                return getInt(getValue(DeviceStateAttrKey.STATUS2));
            case 2:
                return getInt(getValue(DeviceStateAttrKey.STATUS3));
            case 3:
                return getInt(getValue(DeviceStateAttrKey.STATUS4));
            default:
                return 0;
        }
    }

    public int getLowbattery() {
        return getInt(getValue(DeviceStateAttrKey.LOWBATTERY));
    }

    public void setLowbattery(int lowbattery) {
        setInt(DeviceStateAttrKey.LOWBATTERY, lowbattery);
    }

    /**
     * Empty text gives 0. Text containing a dot is parsed as a double and truncated toward zero,
     * so "3.7" gives 3, "-2.5" gives -2, and an oversized value clamps to Integer.MAX_VALUE. Other
     * text is trimmed and parsed as an int. Any failure, such as "abc" or a dotless number beyond
     * int range, is printed and yields 0, so a bad value cannot be told apart from a stored 0.
     */
    private int getInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            if (value.contains(".")) {
                return (int) Double.parseDouble(value);
            } else {
                return Integer.parseInt(value.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns _default instead of 0 for empty or unparseable text; getDModeLig relies on this to
     * fall back to 1.0.
     */
    private float getFloat(String value, float _default) {
        if (TextUtils.isEmpty(value)) {
            return _default;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _default;
    }

    private float getFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private double getDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * All three setters store String.valueOf, so setFloat with 0.5f stores "0.5" and setDouble
     * with 22.5 stores "22.5". Reading such a value through getInt truncates it via the dot
     * branch.
     */
    private void setInt(String key, int value) {
        getAttrs().put(key, String.valueOf(value));
    }

    private void setFloat(String key, float value) {
        getAttrs().put(key, String.valueOf(value));
    }

    private void setDouble(String key, double value) {
        getAttrs().put(key, String.valueOf(value));
    }

    /**
     * True only when STATUS parses to exactly 1. A missing key reads as 0 and gives false, as does
     * any other value, including a channel bit field with bits other than bit 0 set.
     */
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    /**
     * The factories set this to the device or group id, and the shared-preference accessors such
     * as getSlowOn build their keys from it.
     */
    protected int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * Falls back to DEFAULT_COLOR when the attribute is absent or empty, and otherwise returns the
     * stored text unchecked.
     */
    public String getHsl() {
        String hue = (getValue(DeviceStateAttrKey.HSL));
        if (TextUtils.isEmpty(hue)) {
            hue = DEFAULT_COLOR;
        }
        return hue;
    }

    /**
     * Each component getter re-reads the HSL text, parses it again with
     * ColorUtils.parseHslToHslArray, and returns element 0, 1 or 2 of the result.
     */
    public int getHsl_H() {
        String hue = (getValue(DeviceStateAttrKey.HSL));
        if (TextUtils.isEmpty(hue)) {
            hue = DEFAULT_COLOR;
        }
        int[] hsl = ColorUtils.parseHslToHslArray(hue);
        return hsl[0];
    }

    public int getHsl_S() {
        String hue = (getValue(DeviceStateAttrKey.HSL));
        if (TextUtils.isEmpty(hue)) {
            hue = DEFAULT_COLOR;
        }
        int[] hsl = ColorUtils.parseHslToHslArray(hue);
        return hsl[1];
    }

    public int getHsl_L() {
        String hue = (getValue(DeviceStateAttrKey.HSL));
        if (TextUtils.isEmpty(hue)) {
            hue = DEFAULT_COLOR;
        }
        int[] hsl = ColorUtils.parseHslToHslArray(hue);
        return hsl[2];
    }


    /**
     * Stores the text unchecked; an empty string makes the HSL getters fall back to DEFAULT_COLOR.
     */
    public void setHsl(String hsl) {
        getAttrs().put(DeviceStateAttrKey.HSL, hsl);
    }

    /**
     * Missing entries read as 65535 for lightness, 10400 for temp and 0 for scene.
     */
    public int getLightness() {
        return getInt(getValue(DeviceStateAttrKey.LIGHTNESS, "65535"));
    }

    public void setLightness(int lightness) {
        setInt(DeviceStateAttrKey.LIGHTNESS, lightness);
    }

    public int getTemp() {
        return getInt(getValue(DeviceStateAttrKey.TEMP, "10400"));
    }

    public void setTemp(int temp) {
        setInt(DeviceStateAttrKey.TEMP, temp);
    }

    public int getScene() {
        return getInt(getValue(DeviceStateAttrKey.SCENE, "0"));
    }

    public void setScene(int scene) {
        setInt(DeviceStateAttrKey.SCENE, scene);
    }

    public int getMode() {
        return getInt(getValue(DeviceStateAttrKey.MODE));
    }

    public static final int MODE_0 = 0;
    public static final int MODE_CW = 1;
    public static final int MODE_RGB = 2;
    public static final int MODE_SCENE = 3;


    public void setMode(int mode) {
        setInt(DeviceStateAttrKey.MODE, mode);
    }

    public void setSleepDelay(int sleepDelay) {
        setInt(DeviceStateAttrKey.SLEEP_DELAY, sleepDelay);
    }

    public void setRadar(boolean isOpen) {
        setInt(DeviceStateAttrKey.RADAR, isOpen ? 1 : 0);
    }

    /**
     * These keys are literal strings rather than DeviceStateAttrKey constants. getLink and
     * getCrossLink read the same literals and treat a missing entry as enabled.
     */
    public void setLink(boolean isOpen) {
        setInt("set_link", isOpen ? 1 : 0);
    }

    public void setCrossLink(boolean isOpen) {
        setInt("set_cross_link", isOpen ? 1 : 0);
    }

    /**
     * Uses getAttrInt, so an absent or empty value gives 65535 while an unparseable one gives 0;
     * hsl saturation below follows the same rule.
     */
    public int getHsl_lightness() {
        return getAttrInt(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
    }

    public void setHsl_lightness(int hsl_lightness) {
        LogUtil.d(TAG, "setHsl_lightness() called with: hsl_lightness = [" + hsl_lightness + "]");
        setInt(DeviceStateAttrKey.HSL_LIGHTNESS, hsl_lightness);
    }

    public int getHsl_Saturation() {
        return getAttrInt(DeviceStateAttrKey.HSL_SATURATION, 65535);
    }

    public void setHsl_Saturation(int hsl_Saturation) {
        setInt(DeviceStateAttrKey.HSL_SATURATION, hsl_Saturation);
    }


    public int getStatus1() {
        return getInt(getValue(DeviceStateAttrKey.STATUS1));
    }

    public void setStatus1(int status1) {
        setInt(DeviceStateAttrKey.STATUS1, status1);
    }

    /**
     * An absent or empty CTRL_STATUS reads as STATE_STOPED, 2.
     */
    public int getCtrl_status() {
        return getAttrInt(DeviceStateAttrKey.CTRL_STATUS, STATE_STOPED);
    }

    public void setCtrl_status(int ctrl_status) {
        setInt(DeviceStateAttrKey.CTRL_STATUS, ctrl_status);
    }

    /**
     * When RUN_TIME equals INVAILD_INT, this getter writes 50 into CTRL_PERCENT before returning
     * 50, so a read can change the map and any JSON saved from it afterwards. Otherwise a missing
     * CTRL_PERCENT reads as 50.
     */
    public int getCtrl_percent() {
        if (getRun_time() == INVAILD_INT) {
            setCtrl_percent(50);
            return 50;
        } else {
            return getInt(getValue(DeviceStateAttrKey.CTRL_PERCENT, "50"));
        }
    }

    public void setCtrl_percent(int ctrl_percent) {
        setInt(DeviceStateAttrKey.CTRL_PERCENT, ctrl_percent);
    }

    public int getDev_error() {
        return getInt(getValue(DeviceStateAttrKey.DEV_ERROR));
    }

    public void setDev_error(int dev_error) {
        setInt(DeviceStateAttrKey.DEV_ERROR, dev_error);
    }

    public int getRun_time() {
        return getInt(getValue(DeviceStateAttrKey.RUN_TIME));
    }

    public void setRun_time(int run_time) {
        setInt(DeviceStateAttrKey.RUN_TIME, run_time);
    }

    public float getHue() {
        return getFloat(getValue(DeviceStateAttrKey.HUE));
    }

    public void setHue(float hue) {
        setFloat(DeviceStateAttrKey.HUE, hue);
    }

    public float getSaturation() {
        return getFloat(getValue(DeviceStateAttrKey.SATURATION));
    }

    public void setSaturation(float saturation) {
        setFloat(DeviceStateAttrKey.SATURATION, saturation);
    }


    /**
     * BRIGHTNESS is shared with getBrightness. After setBrightnessFloat(0.75f) stores "0.75",
     * getBrightness returns 0 through truncation; after setBrightness(80), getBrightnessFloat
     * returns 80.0.
     */
    public float getBrightnessFloat() {
        return getFloat(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public void setBrightnessFloat(float value) {
        setFloat(DeviceStateAttrKey.BRIGHTNESS, value);
    }

    public int getSpeed() {
        return getInt(getValue(DeviceStateAttrKey.SPEED));
    }

    public void setSpeed(int speed) {
        setInt(DeviceStateAttrKey.SPEED, speed);
    }

    public int getBrightness() {
        return getInt(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public void setBrightness(int brightness) {
        setInt(DeviceStateAttrKey.BRIGHTNESS, brightness);
    }


    public int getTiming_period() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD));
    }

    public void setTiming_period(int timing_period) {
        setInt(DeviceStateAttrKey.TIMING_PERIOD, timing_period);
    }

    public int getTiming_period_remain() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD_REMAIN));
    }

    public void setTiming_period_remain(int timing_period_remain) {
        setInt(DeviceStateAttrKey.TIMING_PERIOD_REMAIN, timing_period_remain);
    }


    public int getTimeRemain() {
        return getInt(getValue(DeviceStateAttrKey.TIME_REMAIN));
    }

    /**
     * TYPE doubles as the key-type byte read by getKeyTypeByIndex, getKeyTypes and the all-open
     * and all-close builders.
     */
    public void setType(int type) {
        setInt(DeviceStateAttrKey.TYPE, type);
    }

    public int getType() {
        return getInt(getValue(DeviceStateAttrKey.TYPE));
    }

    public void setPlus_index(int plus_index) {
        setInt(DeviceStateAttrKey.PLUS_INDEX, plus_index);
    }

    /**
     * PLUS_INDEX and MINUS_INDEX read as 255 when absent or empty.
     */
    public int getPlus_index() {
        return getAttrInt(DeviceStateAttrKey.PLUS_INDEX, 255);
    }

    public void setMinus_index(int minus_index) {
        setInt(DeviceStateAttrKey.MINUS_INDEX, minus_index);
    }

    public int getMinus_index() {
        return getAttrInt(DeviceStateAttrKey.MINUS_INDEX, 255);
    }

    public void setLed_on_lum(int led_on_lum) {
        setInt(DeviceStateAttrKey.LED_ON_LUM, led_on_lum);
    }

    public int getLed_on_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_LUM));
    }

    public void setLed_off_lum(int led_off_lum) {
        setInt(DeviceStateAttrKey.LED_OFF_LUM, led_off_lum);
    }

    public int getLed_off_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_LUM));
    }

    public void setLed_on_mode(int led_on_mode) {
        setInt(DeviceStateAttrKey.LED_ON_MODE, led_on_mode);
    }

    public int getLed_on_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_MODE));
    }

    public void setLed_off_mode(int led_off_mode) {
        setInt(DeviceStateAttrKey.LED_OFF_MODE, led_off_mode);
    }

    public int getLed_off_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_MODE));
    }

    public void setMotor_shake_mode(int motor_shake_mode) {
        setInt(DeviceStateAttrKey.MOTOR_SHAKE_MODE, motor_shake_mode);
    }

    public int getMotor_shake_mode() {
        return getInt(getValue(DeviceStateAttrKey.MOTOR_SHAKE_MODE));
    }

    /**
     * The byte cast keeps only the low 8 bits of TYPE, so indexes 0..7 are meaningful. For
     * example, TYPE 10 (binary 1010) gives 1 for indexes 1 and 3 and 0 for indexes 0 and 2.
     */
    public int getKeyTypeByIndex(int index) {
        byte b = (byte) getType();
        return getBit(b, index);
    }

    /**
     * Same bit read, for a caller that already holds the type byte.
     */
    public static int getKeyTypeByIndex(byte b, int index) {
        return getBit(b, index);
    }

    /**
     * Reads one type bit per argument, taken from bit 0 upwards of the type byte.
     */
    public int[] getKeyTypes(int... indexs) {
        byte b = (byte) getType();
        int[] targets = new int[indexs.length];
        for (int i = 0; i < indexs.length; i++) {
            targets[i] = getBit(b, i);
        }
        return targets;
    }

    /**
     * Builds a 16-character string of 0s and 1s. For each of keys 0..3 whose type bit is 0,
     * positions i and i+8 become 1; positions 4..7 and 12..15 always stay 0. For example, TYPE 5
     * has bits 0 and 2 set, which leaves keys 1 and 3 and gives "0101000001010000".
     */
    public String getControlAllOpenValue() {

        int[] keyTypes = getKeyTypes(0, 1, 2, 3);

        int[] target = new int[16];
        for (int i = 0; i < keyTypes.length; i++) {
            if (keyTypes[i] == 0) {
                target[i] = 1;
                target[i + 8] = 1;
            }
        }

        StringBuilder builder = new StringBuilder();
        for (int t : target) {
            builder.append(t);
        }
        return builder.toString();
    }

    /**
     * The first half matches getControlAllOpenValue, but positions i+8 are written as 0, so the
     * second half is always eight zeros; TYPE 5 gives "0101000000000000".
     */
    public String getControlAllCloseValue() {

        int[] keyTypes = getKeyTypes(0, 1, 2, 3);

        int[] target = new int[16];
        for (int i = 0; i < keyTypes.length; i++) {
            if (keyTypes[i] == 0) {
                target[i] = 1;
                target[i + 8] = 0;
            }
        }

        StringBuilder builder = new StringBuilder();
        for (int t : target) {
            builder.append(t);
        }
        return builder.toString();
    }

    /**
     * These reuse 0, 1 and 2, the same numbers as STATE_OFF, STATE_ON and STATE_STOPED.
     */
    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_STOP = 2;

    /**
     * INVAILD_INT is 0xffffff, 16777215, the RUN_TIME value that makes getCtrl_percent reset to
     * 50. DEFAULT_COLOR is the HSL fallback. DEFAULT_RUNTIME works out to 120000 and is not read
     * elsewhere in this class.
     */
    public static final int INVAILD_INT = 0xffffff;
    public static final String DEFAULT_COLOR = "0000ffff7fff";
    public static final int DEFAULT_RUNTIME = 120 * 1000;


    /**
     * A missing or empty value yields defaultValue, but a present unparseable one yields getInt's
     * 0. For example, getTemperature gives 28 when TEMPERATURE is absent, 0 for "abc" and 23 for
     * "23.6".
     */
    private int getAttrInt(String key, int defaultValue) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return getInt(value);
        }
    }

    /**
     * Same rule as getAttrInt, with getFloat doing the parse.
     */
    private float getAttrFloat(String key, float defaultValue) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return getFloat(value);
        }
    }

    private double getAttrDouble(String key, double defaultValue) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return getFloat(value);
        }
    }

    /**
     * An unknown id returns an empty state whose modelId stays 0. If the model already has
     * attributes, the state wraps that same map, so setters on it change the model. Otherwise the
     * JSON saved under getCacheDeviceStateKey is parsed, and the result is installed into a model
     * that still has no attributes, again shared by reference. An empty cache installs an empty
     * map. A parse exception is printed and leaves the state with an empty map the model does not
     * receive.
     */
    public static DeviceState getCachedState(int deviceId) {
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            return new DeviceState();
        }
        DeviceState deviceState = new DeviceState();
        deviceState.setModelId(deviceId);
        if (deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
            String key = DeviceState.getCacheDeviceStateKey(deviceId);
            try {
                String cache = (String) SPUtil.get(App.getApp(), key, "");
                LogUtil.d(TAG, "getCachedState() called with: deviceId = [" + deviceId + "]  deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()+ key=[" + key + "]  cache=[" + cache + "]");
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                if (!TextUtils.isEmpty(cache)) {
                    attrs = GsonUtils.getGson().fromJson(cache, type);
                }
                getDeviceState(deviceModel);
                if (deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
                    deviceModel.setDeviceAttrs(attrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            attrs = deviceModel.getDeviceAttrs();
            Log.d(TAG, "getCachedState() called with: deviceId = [" + deviceId + "] 使用对象里边已有的attrs");
        }
        LogUtil.d(TAG, "getCachedState() called with: deviceId = [" + deviceId + "]  deviceModel.getDeviceAttrs()=" + attrs);

        deviceState.setAttrs(attrs);
        return deviceState;

    }

    /**
     * The key is TAG followed by the id, so device 42 gives "DeviceState42"; the read, save and
     * clear paths must all build it this way.
     */
    private static String getCacheDeviceStateKey(int deviceId) {
        return DeviceState.TAG + deviceId;
    }

    /**
     * An unknown group gives an empty state. Saved JSON under CacheKeys.getGroupStateCache is used
     * when present. Otherwise the map is filled from the manifest for the group's pid: the mesh
     * default map when getGroupType() is 1, the plain default map otherwise. With no manifest the
     * method returns null, unlike the device path, so callers must handle null. An exception is
     * printed, and the state keeps its initial empty map.
     */
    public static DeviceState getGroupCachedState(int groupId) {

        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        GroupModel model = GroupDataManager.getInstance().getGroupForId(groupId);

        if (model == null) {
            return new DeviceState();
        }
        String key = CacheKeys.getGroupStateCache(groupId);

        DeviceState deviceState = new DeviceState();
        deviceState.setModelId(groupId);
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");
            LogUtil.d(TAG, "getGroupCachedState() called with: groupId = [" + groupId + "]  key =[" + key + "]  cache=[" + cache + "]");

            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            if (!TextUtils.isEmpty(cache)) {
                attrs = GsonUtils.getGson().fromJson(cache, type);
            } else {
                BaseDeviceManifest manifestInfo = AppHelper.getDeviceManifest(model.getGroupPid());
                if (manifestInfo == null) {
                    return null;
                }
                Map<String, String> defaultAttrMap;
                if (model.getGroupType() == 1) {
                    // Entries are copied into this state's own map, so later setters do not write
                    // into the manifest's default map.
                    defaultAttrMap = new LinkedHashMap<>(manifestInfo.getDefaultMeshStatusMap());
                } else {
                    defaultAttrMap = new LinkedHashMap<>(manifestInfo.getDefaultStatusMap());
                }
                attrs.clear();
                for (Map.Entry<String, String> entry : defaultAttrMap.entrySet()) {
                    attrs.put(entry.getKey(), entry.getValue());
                }
            }
            deviceState.setAttrs(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceState;
    }

    /**
     * A null model gives false. Otherwise the result needs STATUS exactly 1 and
     * AppHelper.isDeviceOnLine to report the model online.
     */
    public boolean isOpenAndOnline(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        return getStatus() == 1 && AppHelper.isDeviceOnLine(deviceModel);
    }

    /**
     * Wraps the model's own attribute map without copying, so writes through the returned state
     * change the model. A null model, or a null or empty map, yields a fresh state whose modelId
     * is 0, so its shared-preference accessors use the keys for id 0.
     */
    public static DeviceState getDeviceState(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return new DeviceState();
        }
        LinkedHashMap<String, String> attrs = deviceModel.getDeviceAttrs();
        if (attrs == null || attrs.size() == 0) {
            return new DeviceState();
        }
        DeviceState deviceState = new DeviceState();
        deviceState.setAttrs(attrs);
        deviceState.setModelId(deviceModel.getDeviceId());
        return deviceState;
    }

    /**
     * Drops the saved attribute JSON and the five preference entries behind slow-on, motor
     * reversal, slow-off, on-status and power memory. It then calls
     * ControlModelCreateFactory.removeModel with the id and 2. The steps share one try, so an
     * exception stops the remaining removals and is only printed.
     */
    public static void clearCacheStatus(int modelId) {

        try {
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "开始]");
            String key = getCacheDeviceStateKey(modelId);
            SPUtil.remove(App.getApp(), key);
            SPUtil.remove(App.getApp(), CacheKeys.getDeviceSlowOnKey(modelId));
            SPUtil.remove(App.getApp(), CacheKeys.getDeviceMotorReversalKey(modelId));
            SPUtil.remove(App.getApp(), CacheKeys.getDeviceSlowOffKey(modelId));
            SPUtil.remove(App.getApp(), CacheKeys.getDeviceOnStatusKey(modelId));
            SPUtil.remove(App.getApp(), CacheKeys.getDevicePowerKey(modelId));
            ControlModelCreateFactory.removeModel(modelId, 2);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "结束 成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the group's saved JSON, so the next getGroupCachedState for this group rebuilds
     * the map from manifest defaults.
     */
    public static void clearGrooupCacheStatus(int modelId) {
        try {
            String key = CacheKeys.getGroupStateCache(modelId);
            SPUtil.remove(App.getApp(), key);
            LogUtil.d(TAG, "clearGrooupCacheStatus modelId=[" + modelId + "成功]");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the whole attrs map as JSON. getCachedState reads it back only while the DeviceModel
     * has no attributes of its own, and settings kept through SPUtil by modelId are not part of
     * it.
     */
    public static void saveDeviceCacheStatus(int modelId, DeviceState state) {
        String key = getCacheDeviceStateKey(modelId);
        String cache = GsonUtils.serializeModel(state.getAttrs());
        SPUtil.put(App.getApp(), key, cache);
    }

    /**
     * Once a group has saved JSON, getGroupCachedState uses it instead of manifest defaults until
     * clearGrooupCacheStatus removes it.
     */
    public static void saveGroupCacheStatus(int modelId, DeviceState state) {
        String cache = GsonUtils.serializeModel(state.getAttrs());
        String key = CacheKeys.getGroupStateCache(modelId);
        LogUtil.d(TAG, "saveGroupCacheStatus() called with: groupId = [" + modelId + "] key=[" + key + "] cache=[" + cache + "]");
        SPUtil.put(App.getApp(), key, cache);
    }


    /**
     * Prints only attrs; modelId, modelType and the preference-backed settings are left out.
     */
    @Override
    public String toString() {
        return "DeviceState{" +
                "attrs=" + attrs +
                '}';
    }


    /**
     * TEMPERATURE can be read three ways: as an int defaulting to 28 when absent or empty, or as a
     * float or double defaulting to 0. A stored "23.6" reads as 23, 23.6f and 23.6.
     */
    public int getTemperature() {
        return getAttrInt(DeviceStateAttrKey.TEMPERATURE, 28);
    }

    public float getTemperatureFloat() {
        return getFloat(getValue(DeviceStateAttrKey.TEMPERATURE));
    }

    public double getTemperatureDouble() {
        return getDouble(getValue(DeviceStateAttrKey.TEMPERATURE));
    }

    /**
     * Absent or empty values read as 60 for humidity and 100 for luminance, and as 0 for
     * sensitivity, distance, study and delay.
     */
    public int getHumidity() {
        return getAttrInt(DeviceStateAttrKey.HUMIDITY, 60);
    }

    public int getLuminance() {
        return getAttrInt(DeviceStateAttrKey.LUMINANCE, 100);
    }

    public void setLuminance(int value) {
        setInt(DeviceStateAttrKey.LUMINANCE, value);
    }

    public int getSensitivity() {
        return getAttrInt(DeviceStateAttrKey.SENSITIVITY, 0);
    }

    public void setSensitivity(int value) {
        setInt(DeviceStateAttrKey.SENSITIVITY, value);
    }

    public int getDistance() {
        return getAttrInt(DeviceStateAttrKey.DISTANCE, 0);
    }


    public void setDistance(int value) {
        setInt(DeviceStateAttrKey.DISTANCE, value);
    }

    public int getStudy() {
        return getAttrInt(DeviceStateAttrKey.STUDY, 0);
    }

    public void setStudy(int value) {
        setInt(DeviceStateAttrKey.STUDY, value);
    }


    public int getDelay() {
        return getAttrInt(DeviceStateAttrKey.DELAY, 0);
    }

    public void setDelay(int value) {
        setInt(DeviceStateAttrKey.DELAY, value);
    }

    /**
     * The card delay keys are literal strings shared by each getter and setter pair; unset values
     * read as 0.
     */
    public int getInsertCardDelay() {
        return getAttrInt("insert_card_delay", 0);
    }

    public void setInsertCardDelay(int value) {
        setInt("insert_card_delay", value);
    }

    public int getRemoveCardDelay() {
        return getAttrInt("remove_card_delay", 0);
    }

    public void setRemoveCardDelay(int value) {
        setInt("remove_card_delay", value);
    }

    public int getEnable() {
        return getAttrInt(DeviceStateAttrKey.ENABLE, 0);
    }

    public void setEnable(int value) {
        setInt(DeviceStateAttrKey.ENABLE, value);
    }

    /**
     * An absent or empty connect state reads as 1.
     */
    public int getConnectState() {

        return getAttrInt(DeviceStateAttrKey.CONNECT_STATE, 1);
    }

    /**
     * Both rates use getAttrFloat: 0 when absent, and getFloat's 0 when unparseable.
     */
    public float getDsrate() {
        return getAttrFloat(DeviceStateAttrKey.DSRATE, 0f);
    }

    public float getUsrate() {
        return getAttrFloat(DeviceStateAttrKey.USRATE, 0f);
    }

    /**
     * Missing entries read as 127 for CCT and 1 for single mode; the strip mode speeds below
     * default to 100.
     */
    public int getCct() {
        return getInt(getValue(DeviceStateAttrKey.CCT, 127 + ""));
    }

    public void setCct(int value) {
        setInt(DeviceStateAttrKey.CCT, value);
    }

    public int getSingleMode() {
        return getInt(getValue(DeviceStateAttrKey.SINGLE_MODE, "1"));
    }

    public void setSingleMode(int value) {
        setInt(DeviceStateAttrKey.SINGLE_MODE, value);
    }


    public float getSingleModeHue() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_HUE));
    }

    public void setSingleModeHue(float value) {
        setFloat(DeviceStateAttrKey.S_MODE_HUE, value);
    }

    public float getSingleModeSaturation() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_SAT));
    }

    public void setSingleModeSaturation(float value) {
        setFloat(DeviceStateAttrKey.S_MODE_SAT, value);
    }

    public float getSingleModeBrightness() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_BRI));
    }

    public void setSingleModeBrightness(float value) {
        setFloat(DeviceStateAttrKey.S_MODE_BRI, value);
    }

    public int getSingleModeSpeed() {
        return getInt(getValue(DeviceStateAttrKey.S_MODE_SPEED, "100"));
    }

    public void setSingleModeSpeed(int value) {
        setInt(DeviceStateAttrKey.S_MODE_SPEED, value);
    }

    public int getMixMode() {
        return getInt(getValue(DeviceStateAttrKey.MIX_MODE, "1"));
    }

    public void setMixMode(int value) {
        setInt(DeviceStateAttrKey.MIX_MODE, value);
    }

    public float getMixModeLig() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_BRI));
    }

    public void setMixModeLig(float value) {
        setFloat(DeviceStateAttrKey.M_MODE_BRI, value);
    }

    public float getMixModeSat() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_SAT));
    }

    public void setMixModeSat(float value) {
        setFloat(DeviceStateAttrKey.M_MODE_SAT, value);
    }

    public int getMixModeSpeed() {
        return getInt(getValue(DeviceStateAttrKey.M_MODE_SPEED, "100"));
    }

    public void setMixModeSpeed(int value) {
        setInt(DeviceStateAttrKey.M_MODE_SPEED, value);
    }

    public int getDMode() {
        return getInt(getValue(DeviceStateAttrKey.D_MODE, "1"));
    }

    public void setDMode(int value) {
        setInt(DeviceStateAttrKey.D_MODE, value);
    }

    /**
     * Returns 1.0 when D_MODE_BRI is exactly "0", absent (getValue gives an empty string) or
     * unparseable. Only the literal "0" is special-cased, so a stored "0.0" returns 0.0.
     */
    public float getDModeLig() {
        if (getValue(DeviceStateAttrKey.D_MODE_BRI).equals("0")) {
            return 1.0f;
        } else {
            return getFloat(getValue(DeviceStateAttrKey.D_MODE_BRI), 1.0f);
        }

    }

    public void setDModeLig(float value) {
        setFloat(DeviceStateAttrKey.D_MODE_BRI, value);
    }

    /**
     * A stored "0" and a missing entry both read as 50, so setDModeSpeed(0) reads back as 50.
     */
    public int getDModeSpeed() {
        if (getValue(DeviceStateAttrKey.D_MODE_SPEED).equals("0")) {
            return 50;
        } else {
            return getInt(getValue(DeviceStateAttrKey.D_MODE_SPEED, "50"));
        }

    }

    public void setDModeSpeed(int value) {
        setInt(DeviceStateAttrKey.D_MODE_SPEED, value);
    }

    public int getMusicMode() {
        return getInt(getValue(DeviceStateAttrKey.MUSIC_MODE, "1"));
    }

    public void setMusicMode(int value) {
        setInt(DeviceStateAttrKey.MUSIC_MODE, value);
    }

    public int getStripLen() {
        return getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "50"));
    }

    /**
     * Uses the same value as getStripLen. Exactly 100 selects resource key_0528; anything else,
     * including the missing-entry default 50, selects key_0527.
     */
    public String getStripLenString() {
        if (getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "50")) == 100) {
            return App.getApp().getString(R.string.key_0528);
        } else {
            return App.getApp().getString(R.string.key_0527);
        }
    }

    public void setStripLen(int value) {
        setInt(DeviceStateAttrKey.STRIP_LEN, value);
    }

    public int getStripLenFlag() {
        return getInt(getValue(DeviceStateAttrKey.STRIP_LEN_FLAG, "50"));
    }

    public void setStripLenFlag(int value) {
        setInt(DeviceStateAttrKey.STRIP_LEN_FLAG, value);
    }


    public int getRgbType() {
        return getInt(getValue(DeviceStateAttrKey.RGB_TYPE, "0"));
    }

    public void setRgbType(int value) {
        setInt(DeviceStateAttrKey.RGB_TYPE, value);
    }

    public int getMcuType() {
        return getInt(getValue(DeviceStateAttrKey.MCU_TYPE, "0"));
    }

    public void setMcuType(int value) {
        setInt(DeviceStateAttrKey.MCU_TYPE, value);
    }

    public int getMCUCount() {
        return getInt(getValue(DeviceStateAttrKey.MCU_COUNT, "2"));
    }

    public void setMCUCount(int value) {
        setInt(DeviceStateAttrKey.MCU_COUNT, value);
    }


    /**
     * A missing FROM_BLE counts as true, and only a value parsing to 1 counts as true, so "2" is
     * false.
     */
    public boolean isFromBle() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.FROM_BLE, "1")) == 1;
    }


    public void setChildLock(boolean value) {
        setInt(DeviceStateAttrKey.CHILD_LOCK, value ? 1 : 0);
    }

    /**
     * A missing CHILD_LOCK is false; setChildLock writes 1 or 0.
     */
    public boolean getChildLock() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.CHILD_LOCK, "0")) == 1;
    }


    /**
     * TEMPERATURE_SET is written as a double. getTemperatureSet defaults to 0 and
     * getTemperatureSetInt to 25 on the same key, and a stored "22.5" reads as 22.5 and 22
     * respectively.
     */
    public void setTemperatureSet(double value) {
        setDouble(DeviceStateAttrKey.TEMPERATURE_SET, value);
    }

    public double getTemperatureSet() {
        return getDouble(getValueWithDefault(DeviceStateAttrKey.TEMPERATURE_SET, "0"));
    }

    public int getTemperatureSetInt() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.TEMPERATURE_SET, "25"));
    }

    public int getReversal() {
        return getInt(getValue(DeviceStateAttrKey.REVERSAL, "0"));
    }

    public void setReversal(int value) {
        setInt(DeviceStateAttrKey.REVERSAL, value);
    }

    public int getFanMode() {
        return getInt(getValue(DeviceStateAttrKey.FAN_MODE, "0"));
    }

    public void setFanMode(int value) {
        setInt(DeviceStateAttrKey.FAN_MODE, value);
    }

    public int getWakeUp() {
        return getInt(getValue(DeviceStateAttrKey.WAKE_UP, "0"));
    }

    public void setWakeUp(int value) {
        setInt(DeviceStateAttrKey.WAKE_UP, value);
    }

    /**
     * A missing wind speed reads as 2.
     */
    public int getwind_speed() {
        return getInt(getValue(DeviceStateAttrKey.WIND_SPEED, "2"));
    }

    /**
     * Parsed as a long without trimming. A missing entry supplies "0"; empty or unparseable text
     * is printed and gives 0.
     */
    public long getAddr() {
        try {
            return Long.parseLong(getValue(DeviceStateAttrKey.ADDR, "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Missing entries read as 25 for room temperature, 0 for error code and 30 for sleep delay,
     * and radar counts as enabled.
     */
    public int getRoomTemperature() {
        return getInt(getValue(DeviceStateAttrKey.R_TEMPERATURE, "25"));
    }

    public int getErrorCode() {
        return getInt(getValue(DeviceStateAttrKey.ERROR_CODE, "0"));
    }

    public int getSleepDelay() {
        return getInt(getValue(DeviceStateAttrKey.SLEEP_DELAY, "30"));
    }

    public boolean getRadar() {
        return getInt(getValue(DeviceStateAttrKey.RADAR, "1")) == 1;
    }

    public boolean getLink() {
        return getInt(getValue("set_link", "1")) == 1;
    }

    public boolean getCrossLink() {
        return getInt(getValue("set_cross_link", "1")) == 1;
    }

    /**
     * These settings live in shared preferences under CacheKeys built from modelId, not in attrs,
     * so they are absent from the saved JSON and from toString. An instance with modelId 0 reads
     * and writes the entries for id 0. The cast expects the stored value to be an Integer, which
     * the matching setter writes.
     */
    public int getSlowOn() {
        int defaultValue = 0;
        String key = CacheKeys.getDeviceSlowOnKey(modelId);
        int value = (int) SPUtil.get(App.getApp(), key, defaultValue);
        return value;
    }

    public void setSlowOn(int value) {
        String key = CacheKeys.getDeviceSlowOnKey(modelId);
        SPUtil.put(App.getApp(), key, value);
    }

    public int getMotorReversal() {
        int defaultValue = 0;
        String key = CacheKeys.getDeviceMotorReversalKey(modelId);
        int value = (int) SPUtil.get(App.getApp(), key, defaultValue);
        return value;
    }

    public void setMotorReversal(int value) {
        String key = CacheKeys.getDeviceMotorReversalKey(modelId);
        SPUtil.put(App.getApp(), key, value);
    }

    public int getSlowOff() {
        int defaultValue = 0;
        String key = CacheKeys.getDeviceSlowOffKey(modelId);
        int value = (int) SPUtil.get(App.getApp(), key, defaultValue);
        return value;
    }

    public void setSlowOff(int value) {
        String key = CacheKeys.getDeviceSlowOffKey(modelId);
        SPUtil.put(App.getApp(), key, value);
    }


    /**
     * A missing on-status reads as 3.
     */
    public int getOnStatus() {
        int defaultValue = 3;
        String key = CacheKeys.getDeviceOnStatusKey(modelId);
        int value = (int) SPUtil.get(App.getApp(), key, defaultValue);
        return value;
    }

    public void setOnStatus(int value) {
        String key = CacheKeys.getDeviceOnStatusKey(modelId);
        SPUtil.put(App.getApp(), key, value);
    }


    public void setPowerMemory(boolean powerMemory) {
        String key = CacheKeys.getDevicePowerKey(modelId);
        SPUtil.put(App.getApp(), key, powerMemory);
    }

    /**
     * A missing power-memory entry reads as false.
     */
    public boolean getPowerMemory() {
        boolean defaultValue = false;
        String key = CacheKeys.getDevicePowerKey(modelId);
        boolean powerMemory = (boolean) SPUtil.get(App.getApp(), key, defaultValue);
        return powerMemory;
    }

    /**
     * Reads the same SCENE value that getScene parses, passing it and index to BitUtil.get.
     */
    public int getOnOffScene(int index) {
        return BitUtil.get(getInt(getValue(DeviceStateAttrKey.SCENE)), index);
    }

    /**
     * Missing entries read as 0 for bind group, 1 for illuminance, threshold and interval, and 3
     * for step.
     */
    public void setBindGroup(int value) {
        setInt(DeviceStateAttrKey.BIND_GROUP, value);
    }

    public int getBindGroup() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.BIND_GROUP, "0"));
    }

    public void setIlluminance(int value) {
        setInt(DeviceStateAttrKey.ILLUMINANCE, value);
    }

    public int getIlluminance() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.ILLUMINANCE, "1"));
    }

    public void setThreshold(int value) {
        setInt(DeviceStateAttrKey.THRESHOLD, value);
    }

    public int getThreshold() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.THRESHOLD, "1"));
    }

    public void setStep(int value) {
        setInt(DeviceStateAttrKey.STEP, value);
    }

    public int getStep() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.STEP, "3"));
    }

    public void setInterval(int value) {
        setInt(DeviceStateAttrKey.INTERVAL, value);
    }

    public int getInterval() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.INTERVAL, "1"));
    }


    /**
     * The array length follows the number of arguments, and entry i holds the id of key i. With
     * more than four arguments the extra entries are 0 because of the range check in
     * getSceneKeyId.
     */
    public int[] getSceneKeyId(int... keyIndexs) {
        int[] states = new int[keyIndexs.length];
        for (int i = 0; i < keyIndexs.length; i++) {
            states[i] = getSceneKeyId(i);
        }
        return states;
    }

    /**
     * Same as the overload above, for the B slots.
     */
    public int[] getSceneKeyBId(int... keyIndexs) {
        int[] states = new int[keyIndexs.length];
        for (int i = 0; i < keyIndexs.length; i++) {
            states[i] = getSceneKeyBId(i);
        }
        return states;
    }

    /**
     * A slot stores (sceneId << 1) | 1, so shifting right drops the type bit: a stored 11 (binary
     * 1011) gives id 5. An index outside 0..3 or an unset slot gives 0.
     */
    public int getSceneKeyId(int keyIndex) {
        if (keyIndex < 0 || keyIndex > 3) {
            return 0;
        }

        return getSceneKeyState(keyIndex) >> 1;
    }

    private int getSceneKeyState(int keyIndex) {
        if (keyIndex < 0 || keyIndex > 3) {
            return 0;
        }

        return getInt(getValue(sceneKey[keyIndex]));
    }

    public int getSceneKeyBId(int keyIndex) {

        if (keyIndex < 0 || keyIndex > 3) {
            return 0;
        }
        return getSceneKeyBState(keyIndex) >> 1;


    }

    private int getSceneKeyBState(int keyIndex) {
        if (keyIndex < 0 || keyIndex > 3) {
            return 0;
        }
        return getInt(getValue(sceneKeyB[keyIndex]));
    }


    /**
     * Passes the slot value and position 0 to BitUtil.get. setSceneKeyState sets that bit for
     * every nonzero id and stores 0 for id 0.
     */
    public int getSceneKeyType(int keyIndex) {
        return BitUtil.get(getSceneKeyState(keyIndex), 0);
    }

    /**
     * Packs the id above a type bit, so sceneId 5 stores 11 and sceneId 0 stores 0. Ids of 2^30 or
     * more lose their top bit in the shift. keyIndex is not range-checked here, so an index
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public void setSceneKeyState(int keyIndex, int sceneId) {
        int state;
        if (sceneId == 0) {
            state = 0;
        } else {
            state = (sceneId << 1) | 0x0001;//bit0 为 type
        }
        Log.d(TAG, "setSceneKeyState() called with: index = [" + keyIndex + "], sceneId = [" + sceneId + "] state=" + state);
        setInt(sceneKey[keyIndex], state);
    }


    /**
     * Same packing as setSceneKeyState, written to the B slots.
     */
    public void setSceneKeyBState(int keyIndex, int sceneId) {
        int state;
        if (sceneId == 0) {
            state = 0;
        } else {
            state = (sceneId << 1) | 0x0001;//bit0 为 type
        }
        Log.d(TAG, "setSceneKeyBState() called with: index = [" + keyIndex + "], sceneId = [" + sceneId + "] state=" + state);
        setInt(sceneKeyB[keyIndex], state);
    }


    /**
     * Returns all ten slots in key order, each parsed with getInt, so unset slots read 0.
     */
    public int[] getLocalVoiceSceneIds() {
        int[] states = new int[sceneKeyLocalVoice.length];
        for (int i = 0; i < sceneKeyLocalVoice.length; i++) {
            states[i] = getLocalVoiceSceneId(i);
        }
        return states;
    }

    /**
     * Slots hold plain ids with no type bit, and keyIndex must be 0..9. Slots 0..3 use the same
     * keys as the scene-key slots, so writing one family overwrites the other.
     */
    public int getLocalVoiceSceneId(int keyIndex) {
        Log.d(TAG, "getLocalVoiceSceneId() called with: keyIndex = [" + keyIndex + "]");
        return getInt(getValue(sceneKeyLocalVoice[keyIndex]));
    }

    /**
     * Keys 200 and 201 sit outside sceneKeyLocalVoice, so getLocalVoiceSceneIds does not include
     * them.
     */
    public int getLocalVoiceSceneId200() {
        Log.d(TAG, "getLocalVoiceSceneId() called with 200");
        return getInt(getValue(KEY_STATE200));
    }

    public int getLocalVoiceSceneId201() {
        Log.d(TAG, "getLocalVoiceSceneId() called with 201 ");
        return getInt(getValue(KEY_STATE201));
    }

    public void setLocalVoiceSceneId(int keyIndex, int sceneId) {
        Log.d(TAG, "setLocalVoiceSceneId() called with: keyIndex = [" + keyIndex + "], sceneId = [" + sceneId + "]");

        setInt(sceneKeyLocalVoice[keyIndex], sceneId);
    }

    public void setLocalVoiceSceneId200(int sceneId) {
        Log.d(TAG, "setLocalVoiceSceneId() called with: sceneId = [" + sceneId + "]");
        setInt(KEY_STATE200, sceneId);
    }

    public void setLocalVoiceSceneId201(int sceneId) {
        Log.d(TAG, "setLocalVoiceSceneId() called with: sceneId = [" + sceneId + "]");
        setInt(KEY_STATE201, sceneId);
    }

    /**
     * Returns the raw text, or an empty string when unset; keyIndex must be 0..23.
     */
    public String getDryNodeSceneIdString(int keyIndex) {
        Log.d(TAG, "getLocalVoiceSceneId() called with: keyIndex = [" + keyIndex + "]");
        return getValue(sceneKeyDryNode[keyIndex]);
    }


    /**
     * Joins the four ids with underscores, so (2, 1, 7, 0, 3) stores "1_7_0_3" under key_state3.
     */
    public void setDryNodeSceneId(int keyIndex, int sceneId0, int sceneId1, int sceneId2, int sceneId3) {
        Log.d(TAG, "setLocalVoiceSceneId() called with: keyIndex = [" + keyIndex + "], sceneId = [" + sceneId1 + "]");
        setValue(sceneKeyDryNode[keyIndex], sceneId0 + "_" + sceneId1 + "_" + sceneId2 + "_" + sceneId3);
    }

    /**
     * Stores the text unchanged, without checking for the underscore-joined form that
     * setDryNodeSceneId produces.
     */
    public void setDryNodeSceneIdString(int keyIndex, String sceneId) {
        Log.d(TAG, "setLocalVoiceSceneId() called with: keyIndex = [" + keyIndex + "], sceneId = [" + sceneId + "]");
        setValue(sceneKeyDryNode[keyIndex], sceneId);
    }


    /**
     * Returns all 24 slots in order, with an empty string for unset ones.
     */
    public String[] getDryNodeSceneIdStrings() {
        String[] states = new String[sceneKeyDryNode.length];
        for (int i = 0; i < sceneKeyDryNode.length; i++) {
            states[i] = getDryNodeSceneIdString(i);
        }
        return states;
    }

    /**
     * 0-23路状态查询
     *
     * @param index 路由索引 (0-23)
     * @return 开关状态 0=关闭, 1=开启
     */
    public int getResponseStateByIndex(int index) {
        // A missing STATUS reads as 0, so every channel reads as off. For example, status 5
        // (binary 101) gives 1 for index 0, 0 for index 1 and 1 for index 2.
        int status = getInt(getValueWithDefault(DeviceStateAttrKey.STATUS, "0"));

        int position = index;

        // 生成比特掩码并计算开关状态
        int mask = 0x01 << position;
        int result = (status & mask) >> position;
        Log.d(TAG, "getResponseStateByIndex() called with: index = [" + index + "] result = [" + result + "] status = [" + Integer.toHexString(status) + "] mask = [" + mask + "] position = [" + position + "]");
        return result;
    }

    /**
     * 互锁状态查询，读取status最高字节中的对应位
     *
     * @param index 从1开始的位序号
     * @return 0=未加入, 1=已加入
     */
    public int getInterlockingByIndex(int index) {
        int status = getInt(getValueWithDefault(DeviceStateAttrKey.STATUS, "0"));

        // highestByte is signed, but masking with 1 << position keeps only the wanted bit. Status
        // 0x03000001 gives 1 for index 1 and 2 and 0 for index 3, and index 8 still reads 1 when
        // status is negative.
        byte highestByte = (byte) ((status >> 24) & 0xFF);
        int position = index - 1;

        int result = (highestByte & (1 << position)) >> position;
        Log.d(TAG, "getInterlockingByIndex() called with: index = [" + position + "] result = [" + result + "] status = [" + Integer.toHexString(status) + "] highestByte = [" + highestByte + "]");
        return result;

    }

    /**
     * 状态设置
     *
     * @param index 路由索引 (0-23)
     * @param value 1=开启, 其他=关闭
     */
    public void setResponseStateByIndex(int index, int value) {
        // 获取当前状态值（保留interlocking信息）
        int status = getInt(getValueWithDefault(DeviceStateAttrKey.STATUS, "0"));

        // Only this bit changes, so the interlock byte survives. Status 0x01000000 with index 4
        // and value 1 becomes 0x01000010; value 0, or any value other than 1, clears the bit.
        int mask = 0x01 << index;
        if (value == 1) {
            status |= mask; // 设置对应位为1
        } else {
            status &= ~mask; // 清除对应位为0
        }
        // 更新状态值
        setInt(DeviceStateAttrKey.STATUS, status);
        Log.d(TAG, "setResponseStateByIndex() called with: index = [" + index + "] value = [" + value + "] status = [" + Integer.toHexString(status) + "] mask = [" + mask + "] position = [" + index + "]");
    }

    /**
     * 全部设置
     *
     * @param value 1=开启, 其他=关闭
     */
    public void setResponseStateAll(int value) {
        // 获取当前状态值（保留interlocking信息）
        int status = getInt(getValueWithDefault(DeviceStateAttrKey.STATUS, "0"));

        // The top byte is untouched: status 0x02ABCDEF becomes 0x02000000 with value 0 and
        // 0x02FFFFFF with value 1.
        if (value == 1) {
            status |= 0x00FFFFFF; // 低3个字节全部置1
        } else {
            status &= ~0x00FFFFFF; // 低3个字节全部清0
        }
        // 更新状态值
        setInt(DeviceStateAttrKey.STATUS, status);
        Log.d(TAG, "setResponseStateByIndex() called with: value = [" + value + "] status = [" + Integer.toHexString(status) + "] mask = [" + 0x00FFFFFF + "] ");
    }

    /**
     * 互锁状态设置，写入status最高字节中的对应位
     *
     * @param index 从1开始的位序号
     * @param value 写入该位的是value左移后与掩码相与的结果
     */
    public void setInterlockingByIndex(int index, int value) {
        // 计算实际位置（从0开始）
        int position = index - 1;
        int status = getInt(getValueWithDefault(DeviceStateAttrKey.STATUS, "0"));
        byte highestByte = (byte) ((status >> 24) & 0xFF);
        // position must be 0..7, that is index 1..8, for the mask to fall inside the top byte.
        byte mask = (byte) (1 << position);
        // Only bit 0 of value survives the mask, so 1 sets the bit while 0 or 2 clears it. Status
        // 0x000000FF with index 2 and value 1 gives top byte 0x02 and status 0x020000FF. When bit
        // 7 ends up set, the shift by 24 yields a negative status, which setInt stores with a
        // minus sign and getInt parses back.
        byte updatedHighest = (byte) ((mask & (value << position)) | (~mask & highestByte));
        // 合并更新后的最高字节与低3个字节
        status = (updatedHighest << 24) | (status & 0x00FFFFFF);
        // 写入更新后的状态值
        setInt(DeviceStateAttrKey.STATUS, status);
        Log.d(TAG, "setInterlockingByIndex() called with: index = [" + position + "] value = [" + value + "] status = [" + Integer.toHexString(status) + "] highestByte = [" + highestByte + "]");
    }

    /**
     * Unlike getOutputStateByIndex, there is no bounds check here, so an index outside
     * OUTPUT_STATES throws ArrayIndexOutOfBoundsException.
     */
    public void setOutputStateByIndex(int index, int value) {
        setInt(DeviceStateAttrKey.OUTPUT_STATES[index], value);
        Log.d(TAG, "setOutputStateByIndex() called with: index = [" + index + "], value = [" + value + "]");
    }


    /**
     * 获取指定索引的输出状态，越界时返回0
     *
     * @param index 索引
     *
     * @return
     */
    public int getOutputStateByIndex(int index) {
        if (index < 0 || index >= DeviceStateAttrKey.OUTPUT_STATES.length) {
            return 0;
        }

        Log.d(TAG, "getOutputStateByIndex() called with: index = [" + index + "] attrs=" + attrs);

        // An unset output reads as 0.
        return getInt(getValue(DeviceStateAttrKey.OUTPUT_STATES[index]));
    }


    /**
     * 将所有输出状态设置为同一值
     *
     * @param value 1开启 其他关闭
     */
    public void setOutputStateAll(int value) {
        Log.d(TAG, "setOutputStateAll() called with: value = [" + value + "]");
        // Only value 1 writes 1; any other value writes 0 to every output key.
        for (int i = 0, len = DeviceStateAttrKey.OUTPUT_STATES.length; i < len; i++) {
            if (value == 1) {
                setInt(DeviceStateAttrKey.OUTPUT_STATES[i], 1);
            } else {
                setInt(DeviceStateAttrKey.OUTPUT_STATES[i], 0);
            }
        }
    }

    /**
     * Both methods use the literal key last_control_scene_id; an unset value reads as 0.
     */
    public int getControlSceneId() {
        return getInt(getValue("last_control_scene_id"));
    }

    public void setLastControlSceneId(int value) {
        setInt("last_control_scene_id", value);
    }

    /**
     * The byte is promoted with sign extension before the shift, so for i of 8 or more the result
     * repeats bit 7. For example, (byte) 0x86 gives 1 for i 1, 2 and 7, and also 1 for i 9.
     */
    private static int getBit(byte b, int i) {
        return (b >> i) & 1;
    }

    //从b的右边起第index位开始的num位的数值,从右边起
    private int getBits(byte b, int index, int num) {
        // Subtraction binds tighter than the shift, so the mask is 255 >> (8 - num). For example,
        // b 0x2D (binary 00101101), index 2, num 3: b >> 2 is 1011, the mask is 7, and the result
        // is 3. For num up to 8 the mask also drops sign-extended bits of a negative byte.
        return ((b >> index) & (255 >> 8 - num));
    }


}
