/*
 * Stand-in for MMKV (com.tencent.mmkv.MMKV): the served AAR loads an Android-only native library
 * that cannot run here. A key-value store per id that keeps its values across restarts of the
 * app, in the SharedPreferences file "mmkv.<id>" of the Context handed to initialize (the app's
 * own start, SPUtil.initialize, hands it). The crypt key is accepted and not used.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context sContext;

    private final SharedPreferences prefs;

    private MMKV(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) has not been called");
        }
        prefs = sContext.getSharedPreferences("mmkv." + mmapID, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return new MMKV(mmapID);
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public String[] allKeys() {
        Map<String, ?> all = prefs.getAll();
        Set<String> keys = all.keySet();
        return keys.toArray(new String[0]);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
