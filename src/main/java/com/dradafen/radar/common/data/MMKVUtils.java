/*
 * Wraps MMKV key-value storage. Each call names a store id, and getMMKV turns that id into an MMKV
 * instance, opening and caching it on first use. The typed put and get helpers choose the encode
 * or decode call from the runtime type of the value or the default. The id SECRET_MMKV opens a
 * store with a crypt key.
 */
package com.dradafen.radar.common.data;

import android.text.TextUtils;

import com.telink.ble.mesh.util.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MMKVUtils {

    public final static String SECRET_MMKV = "secret_mmkv_key";
    private static final String TAG = "MMKVUtils";
    /**
     * One MMKV per non-empty id is opened once and then reused; the default store is not cached
     * here.
     */
    private static Map<String, MMKV> cacheMap = new HashMap();

    public static void putWithKeyValue(String mmkvId, String key, Object object) {
        MMKV mmkv = getMMKV(mmkvId);
        putByMMKV(mmkv, key, object);
    }

    public static Object getValue(String mmkvId, String key, Object defaultObject) {
        return getByMMKV(getMMKV(mmkvId), key, defaultObject);
    }

    /**
     * mmkvId为空时返回默认的MMKV，否则按id缓存实例
     */
    public static MMKV getMMKV(String mmkvId) {
        MMKV mmkv;
        // A null or empty id selects MMKV's default store.
        if (TextUtils.isEmpty(mmkvId)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = cacheMap.get(mmkvId);
            if (mmkv == null) {
                if (SECRET_MMKV.equals(mmkvId)) {
                    // Only this id is opened in single-process mode with a crypt key, and the key
                    // is the same text as the id.
                    mmkv = MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE, SECRET_MMKV);
                } else {
                    mmkv = MMKV.mmkvWithID(mmkvId);
                }
                cacheMap.put(mmkvId, mmkv);
            }
        }
        return mmkv;
    }

    public static void remove(String mmkvId, String key) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.remove(key);
    }

    public static void clearAll(String mmkvId) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.clearAll();
    }

    static Object getByMMKV(MMKV kv, String key, Object defaultObject) {
        // The runtime type of the default picks the decoder, so callers must pass the matching
        // boxed type, such as 0f for float or 0L for long; a Double or null default reaches the
        // else branch and returns null, while getValue(id, "n", 0) returns an Integer.
        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (Long) defaultObject);
        } else {
            LogUtil.d(TAG, "getByMMKV() called with 不支持的类型: kv = [" + kv + "], key = [" + key + "], defaultObject = [" + defaultObject + "]");
            return null;
        }
    }

    /**
     * String Integer Boolean Float Long 按原类型保存，其他对象以 toString() 保存
     */
    static void putByMMKV(MMKV kv, String key, Object object) {
        // A null value is logged and skipped, and any value already stored under the key stays in
        // place.
        if (object == null) {
            LogUtil.e(TAG, "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
            return;
        }
        if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);
        } else {
            // Other types are stored as their toString text, so they read back only through a
            // String default.
            kv.encode(key, object.toString());
        }
    }


}
