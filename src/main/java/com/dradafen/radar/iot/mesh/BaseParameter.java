/*
 * A key-value parameter bag backed by an insertion-ordered map: subclasses store values through
 * the protected set, and readers pull them out through getters that cast to the expected type. The
 * typed getters fall back to a default or null only when the key is absent.
 */
package com.dradafen.radar.iot.mesh;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseParameter {
    private Map<String, Object> mParams;

    protected BaseParameter() {
        mParams = new LinkedHashMap<>();
    }

    protected void set(String key, Object value) {
        if (mParams != null) {
            mParams.put(key, value);
        }
    }

    public Object get(String key) {
        if (mParams != null) {
            return mParams.get(key);
        }
        return null;
    }

    /**
     * Presence is checked with containsKey, so a key stored with a null value still takes the cast
     * path and throws NullPointerException on unboxing, and a value of another type throws
     * ClassCastException.
     */
    public boolean getBool(String key, boolean defaultValue) {
        if (mParams != null && mParams.containsKey(key)) {
            return (boolean) mParams.get(key);
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (mParams != null && mParams.containsKey(key)) {
            return (int) mParams.get(key);
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (mParams != null && mParams.containsKey(key)) {
            return (long) mParams.get(key);
        }

        return defaultValue;
    }

    public String getString(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            return (String) mParams.get(key);
        }

        return null;
    }

    public String[] getStringArray(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            return (String[]) mParams.get(key);
        }
        return null;
    }

    /**
     * Skips the containsKey check, so an absent key and a key mapped to null both return null.
     */
    public byte[] getByteArray(String key) {
        if (mParams != null) {
            return (byte[]) mParams.get(key);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it show up in every getter.
     */
    public Map<String, Object> getParams() {
        return mParams;
    }
}
