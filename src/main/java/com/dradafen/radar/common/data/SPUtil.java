/*
 * Wraps two SharedPreferences files behind static helpers. The runtime class of the value picks
 * the editor or getter method. initialize must run before the settings helpers or any call without
 * a context: it keeps the application context and the settings version, and it also initialises
 * MMKV. Writes use apply, so they return before reaching disk. putDeviceStateMap copies a device's
 * saved integer states to a new device id.
 */
package com.dradafen.radar.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.telink.ble.mesh.util.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.Map;

/**
 * SharedPreferences helper. Two stores:
 * - the data store (get/put/remove/clear): device states, caches, current home; cleared when a backup is restored;
 * - the settings store (getSetting/putSetting/removeSetting): account, login and app switches; never cleared.
 * The runtime type of the value (or of the default) decides how it is written and read.
 */
public class SPUtil {

    private static final String TAG = "SPUtil";
    private static final String FILE_DATA = "sp_data";
    private static final String FILE_SETTING = "sp_setting";

    private static Context sContext;
    /**
     * Suffix of the settings file name, so each version number reads and writes its own settings
     * file.
     */
    private static int sVersion;

    /**
     * @param version number of the settings store; the settings file is named after it
     */
    public static void initialize(Context context, int version) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sVersion = version;
        MMKV.initialize(sContext);
    }

    private static SharedPreferences data(Context context) {
        // A null context falls back to the one stored by initialize.
        Context c = context != null ? context : sContext;
        return c.getSharedPreferences(FILE_DATA, Context.MODE_PRIVATE);
    }

    private static SharedPreferences setting() {
        // Version 2, for example, opens "sp_setting_2". Changing the version leaves the earlier
        // settings behind in the old file.
        return sContext.getSharedPreferences(FILE_SETTING + "_" + sVersion, Context.MODE_PRIVATE);
    }

    static void putValue(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        // apply returns at once and writes the change in the background.
        editor.apply();
    }

    static Object getValue(SharedPreferences sp, String key, Object defaultObject) {
        // The class of the default picks the getter, so it must match how the key was written; a
        // mismatch makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // With a null or unsupported default, the raw stored object is returned, or null when the
        // key is absent.
        LogUtil.d(TAG, "getValue() unsupported default: key = [" + key + "], defaultObject = [" + defaultObject + "]");
        return sp.getAll().get(key);
    }

    public static void put(Context context, String key, Object object) {
        putValue(data(context), key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return getValue(data(context), key, defaultObject);
    }

    public static Object get(String key, Object defaultObject) {
        return getValue(data(sContext), key, defaultObject);
    }

    public static void remove(Context context, String key) {
        data(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        data(context).edit().clear().apply();
    }

    public static void putSetting(String key, Object object) {
        putValue(setting(), key, object);
    }

    public static Object getSetting(String key, Object defaultObject) {
        return getValue(setting(), key, defaultObject);
    }

    public static void removeSetting(Context context, String key) {
        setting().edit().remove(key).apply();
    }

    /**
     * Writes the saved device states of a template device (keys "prefix_oldHome_oldDeviceId") for the device
     * that replaced it, under the same prefixes with the given home and the new device id.
     */
    public static void putDeviceStateMap(int homeId, int oldDeviceId, int newDeviceId,
                                         Map<Integer, Map<String, String>> deviceStateMap) {
        if (deviceStateMap == null) {
            return;
        }
        // Nothing is written when the template holds no states for the old id.
        Map<String, String> deviceState = deviceStateMap.get(oldDeviceId);
        if (deviceState == null) {
            return;
        }
        SharedPreferences.Editor editor = data(sContext).edit();
        for (Map.Entry<String, String> entry : deviceState.entrySet()) {
            String key = entry.getKey();
            // The prefix is everything up to and including the first underscore. For example,
            // "temp_3_17" with home 5 and new id 20 becomes "temp_5_20".
            String prefix = key.substring(0, key.indexOf('_') + 1);
            try {
                // Every value is stored as an int. A non-numeric value is logged and skipped, and
                // the remaining entries are still written.
                editor.putInt(prefix + homeId + "_" + newDeviceId, Integer.parseInt(entry.getValue()));
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "putDeviceStateMap() bad value: key = [" + key + "], value = [" + entry.getValue() + "]");
            }
        }
        // All the copied entries are written together in a single apply.
        editor.apply();
    }
}
