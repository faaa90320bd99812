/*
 * Saves objects as JSON strings in MMKV files and reads them back, through overloads that name the
 * file or fall back to DEFAULT_MMKV. Reads fetch the string with an empty default and deserialize
 * it to the requested Type or Class with GsonUtils. Sort-ID arrays live in a separate file under
 * keys built from the current home ID and a room ID, and clearAll empties both files.
 */
package com.dradafen.radar.common;

import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.common.data.MMKVUtils;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.util.LogUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CacheHelper {
    private static final String TAG = "CacheHelper";
    /*****************************************************************************************
     * MMKV的键值对
     ******************************************************************************************/
    public static final String AUTO_SORT = "auto_sort";
    /**
     * Name of the MMKV file used by the overloads that take no file name.
     */
    public static final String DEFAULT_MMKV = "default_mmkv";
    /**
     * MMKV file holding int arrays of sort IDs, keyed either by getAutoSortIdsCacheKey or by a
     * caller-supplied key; getAllAutoSortIdsData parses every entry here as int[].
     */
    public static final String AUTO_MESH_ROOM_SORT_MMKV = "auto_mesh_room_mmkv";


    /*****************************************************************************************
     * 通用方法-普通数据保存取出删除
     ******************************************************************************************/
    public static void put(String mmkvFile, String cacheKey, Object o) {
        MMKVUtils.putWithKeyValue(mmkvFile, cacheKey, GsonUtils.toJson(o));
    }

    public static <T> T get(String mmkvFile, String cacheKey, Type type) {
        String cache = (String) MMKVUtils.getValue(mmkvFile, cacheKey, "");

        // A missing key and a stored empty string both come back as "", so either case yields null
        // rather than a deserialized value.
        if (TextUtils.isEmpty(cache))
            return null;
        else
            return GsonUtils.getGson().fromJson(cache, type);
    }

    public static Object get(String mmkvFile, String cacheKey, Class<?> type) {
        String cache = (String) MMKVUtils.getValue(mmkvFile, cacheKey, "");

        if (TextUtils.isEmpty(cache))
            return null;
        else
            return GsonUtils.fromJson(cache,type);
    }

    public static void clear(String mmkvFile, String cacheKey) {
        // Failures while removing are printed and swallowed, so the caller gets no signal; the
        // default-file clear below lets them propagate.
        try {
            MMKVUtils.remove(mmkvFile, cacheKey);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*****************************************************************************************
     * 专用方法 默认保存
     ******************************************************************************************/
    public static void put(String cacheKey, Object o) {
        // Unlike the file-specific put, errors from serializing or writing here are printed and
        // swallowed.
        try {
            MMKVUtils.putWithKeyValue(DEFAULT_MMKV, cacheKey, GsonUtils.toJson(o));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static <T> T get(String cacheKey, Type type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, cacheKey, "");

        if (TextUtils.isEmpty(cache))
            return null;
        else
            return GsonUtils.getGson().fromJson(cache, type);
    }

    public static Object get(String cacheKey, Class<?> type) {
        String cache = (String) MMKVUtils.getValue(DEFAULT_MMKV, cacheKey, "");

        LogUtil.d(TAG, "get() called with: cacheKey = [" + cacheKey + "], type = [" + type + "]" + " cache="+cache);

        if (TextUtils.isEmpty(cache))
            return null;
        else
            return GsonUtils.getGson().fromJson(cache,type);
    }

    public static void clear(String cacheKey) {
        MMKVUtils.remove(DEFAULT_MMKV, cacheKey);
    }

    public static void clearAll(){
        MMKVUtils.clearAll(DEFAULT_MMKV);
        MMKVUtils.clearAll(AUTO_MESH_ROOM_SORT_MMKV);
    }


    private static String getAutoSortIdsCacheKey(int rid){
        // Example: home ID 5 and rid 3 give "auto_sort_5_3"; including the home ID keeps the same
        // room number in different homes from sharing an ordering.
        return AUTO_SORT + "_" + SpData.getInstance().getHomeId() + "_" + rid;
    }


    public static int[] getAutoSortIdsByRid(int rid){
        // The Class overload returns Object, so the cast is needed; the result is null when this
        // room has no saved order.
        int[] sortIds = (int[]) get(AUTO_MESH_ROOM_SORT_MMKV, getAutoSortIdsCacheKey(rid),int[].class);
        Log.d(TAG, "getAutoSortIdsByRid() called with: rid = [" + rid + "]"+ Arrays.toString(sortIds));
        return sortIds;
    }





    public static void putAutoSortIdsByRid(int rid, int[] means){
        put(AUTO_MESH_ROOM_SORT_MMKV, getAutoSortIdsCacheKey(rid), means);
    }

    public static void putAutoSortIds(String cacheKey, int[] means){
        put(AUTO_MESH_ROOM_SORT_MMKV, cacheKey,means);
    }

    public static Map<String, int[]> getAllAutoSortIdsData(){
        Map<String, int[]> cacheMap = new HashMap<>();
        MMKV mmkv = MMKVUtils.getMMKV(AUTO_MESH_ROOM_SORT_MMKV);
        String[] keys = mmkv.allKeys();
        if (keys == null){
            return cacheMap;
        }

        for (int i = 0; i < keys.length; i++) {
            String res = mmkv.getString(keys[i],"");
            int[] sortIds = GsonUtils.fromJson(res,int[].class);
            cacheMap.put(keys[i], sortIds);
        }

        return cacheMap;
    }
}
