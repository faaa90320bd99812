/*
 * Decodes datagrams of a device setup protocol: a 16-byte header followed by a text body, plus
 * JSON replies carried in that body. The header holds a 4-byte message flag at offset 0, direction
 * at 4, total length at 8 and command at 12; each numeric field is read by passing its four bytes
 * in reverse order to BitUtil.bytesToInt. Callers typically take the type, direction and command
 * from the header, extract the body with parseDataGetContent, then hand that string to one of the
 * JSON parsers, which return null on failure.
 */
package com.dradafen.radar.manager;

import com.google.gson.Gson;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.iot.config.DeviceScanInfo;
import com.dradafen.radar.iot.config.SYConfigCmd;
import com.dradafen.radar.iot.config.SYDeviceInfo;
import com.dradafen.radar.iot.config.SetPwdResult;
import com.dradafen.radar.iot.config.SetRouterInfoResult;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigDataParse {

    private static final java.lang.String TAG = "SYConfigDataParse";

    /**
     * 解析消息类型
     * 1 广播消息
     * 2 点对点消息
     */
    public static int parseDataGetType(byte[] data) {
        // Data shorter than the 16-byte header is rejected with -1 before any copy.
        if (data.length < 16) {
            return -1;
        }
        byte[] typeByte = new byte[4];
        System.arraycopy(data, 0, typeByte, 0, 4);
        // The first four bytes are compared with the broadcast and point-to-point flags from
        // SYConfigCmd; anything else gives -1.
        if (Arrays.equals(typeByte, SYConfigCmd.flagBroadcast)) {
            return 1;
        } else if (Arrays.equals(typeByte, SYConfigCmd.flagP2P)) {
            return 2;
        } else {
            return -1;
        }
    }


    /**
     * 解析命令类型
     */
    public static int parseDataGetCMDType(byte[] data) {
        if (data.length < 16) {
            return -1;
        }
        // Bytes 12–15 are passed reversed, so data[15] goes first.
        return BitUtil.bytesToInt(new byte[]{
                data[15], data[14], data[13], data[12]
        });
    }


    /**
     * 得到命令中的内容
     */
    public static String parseDataGetContent(byte[] data) {
        try {
            //消息总长度减去16字节头部
            int len = BitUtil.bytesToInt(new byte[]{
                    data[11], data[10], data[9], data[8]
            }) - 16;
            // A negative length or one running past the received bytes returns an empty string;
            // data shorter than 12 bytes throws during the header read, which is caught and also
            // gives an empty string.
            if (len < 0 || len > data.length - 16) {
                return "";
            }
            byte[] contentByte = new byte[len];
            System.arraycopy(data, 16, contentByte, 0, len);
            // The body is decoded with the platform default charset.
            return new String(contentByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 设备详情
     */
    public static DeviceScanInfo parseDeviceInfo(String str, String remoteIP) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Without a deviceInfo key the message is treated as the older protocol and null is
            // returned.
            if (jsonObject.has("deviceInfo")) {
                String deviceInfoString = jsonObject.getString("deviceInfo");
                Gson gson = new Gson();
                SYDeviceInfo deviceInfo = gson.fromJson(deviceInfoString, SYDeviceInfo.class);
                DeviceScanInfo deviceScanInfo = deviceInfo.toDeviceScanInfo();
                // The address comes from the packet sender, not from the JSON body.
                deviceScanInfo.setDeviceIp(remoteIP);
                return deviceScanInfo;
            } else {
                LogUtil.d(TAG, "旧设备协议不支持");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解析设置密码结果
     */
    public static SetPwdResult parseSetPwdResult(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("errorCode")) {
                // errorCode is read as text and parsed as an int; a missing token throws
                // JSONException, which is caught and gives null.
                int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                String token = jsonObject.getString("token");

                return new SetPwdResult(errorCode, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解析设置router 结果
     */
    public static SetRouterInfoResult parseSetRouterInfoResult(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("errorCode")) {
                int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                // ssid and password are required inside routerInfo; a missing field throws
                // JSONException and the method returns null.
                JSONObject routerInfoObject = jsonObject.getJSONObject("routerInfo");
                String ssid = routerInfoObject.getString("ssid");
                String password = routerInfoObject.getString("password");
                return new SetRouterInfoResult(errorCode,
                        new SetRouterInfoResult.RouterInfo(ssid, password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解析消息方向
     */
    public static int parseDataGetDirection(byte[] data) {
        if (data.length < 16) {
            return -1;
        }
        // Bytes 4–7 hold the direction, passed to bytesToInt in reverse order like the other
        // header fields.
        return BitUtil.bytesToInt(new byte[]{
                data[7], data[6], data[5], data[4]
        });
    }

}
