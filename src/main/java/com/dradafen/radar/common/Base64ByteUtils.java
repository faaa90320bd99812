package com.dradafen.radar.common;

import android.util.Base64;

/**
 * Both directions use URL_SAFE, so text from one side decodes on the other.
 */
public class Base64ByteUtils {

    /**
     * 将字节数组转换为 Base64 字符串
     *
     * @param bytes 字节数组
     * @return Base64 编码的字符串
     */
    public static String bytesToBase64String(byte[] bytes) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'; padding and line breaks stay because
        // NO_WRAP is not set.
        return Base64.encodeToString(bytes, Base64.URL_SAFE);
    }

    /**
     * 将 Base64 字符串转换为字节数组
     *
     * @param base64String Base64 编码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] base64StringToBytes(String base64String) {
        return Base64.decode(base64String, Base64.URL_SAFE);
    }

    public static String encode(String data){
        // Uses the default charset, as decode does.
        return Base64.encodeToString(data.getBytes(), Base64.URL_SAFE);
    }


    public static String decode(String data){
        byte[] decoded = Base64.decode(data, Base64.URL_SAFE);
        return new String(decoded);
    }
}
