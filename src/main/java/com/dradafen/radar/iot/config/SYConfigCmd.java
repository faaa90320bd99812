/*
 * Builds the binary frames sent to devices to query or configure them. Each frame builder makes a
 * body, which is JSON text, raw id bytes or a fixed or empty array, and passes it to getCMD.
 * getCMD puts a 16-byte header in front of the body: a 4-byte flag that picks broadcast or
 * point-to-point, the 4-byte direction value, a big-endian total length and a big-endian command
 * id. Broadcast frames carry a "target" selector object. The six-argument security body also reads
 * shared state from the MeshManager and ViewDataHelper singletons.
 */
package com.dradafen.radar.iot.config;

import android.text.TextUtils;

import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigCmd {

    private final static String TAG = "SYConfigCmd";

    /**
     * Leading 4 bytes of a broadcast frame; SYConfigDataParse.parseDataGetType compares a received
     * frame's first four bytes with this array and with flagP2P, returning 1 or 2.
     */
    public static byte flagBroadcast[] = new byte[]{(byte) 0xfe, 0x5a, (byte) 0xa5, (byte) 0xef};
    public static byte flagP2P[] = new byte[]{(byte) 0xfd, 0x5a, (byte) 0xa5, (byte) 0xdf};

    /**
     * Copied into bytes 4..7 of every frame getCMD builds, whatever the command.
     */
    private static byte direction[] = new byte[]{0x00, 0x20, 0x00, 0x02};
    public static byte DIRECTION_RESP[] = new byte[]{0x00, 0x10, 0x00, 0x01};

    /**
     * Command ids are written big-endian into bytes 12..15 of the header; CMD_SET_DEVICE_PWD is
     * also the id that setDeviceId uses.
     */
    public static final int CMD_GET_DEVICE_INFO = 0x00000001;
    public static final int CMD_SET_DEVICE_PWD = 0x00000002;
    public static final int SET_ROUTER_INFO = 0x00000008;
    public static final int GET_DEBUG_INFO = 0x0000000b;

    /**
     * Values for the "target" key made by getTargetBody; the SSID and QR variants carry a reqInfo
     * object, while "all" has none.
     */
    public final static String TARGET_ALL = "all";
    public final static String TARGET_SSID = "specificSsidBind";
    public final static String TARGET_QR = "specificQrCodeBind";


    /**
     * Used as the QR serial number when the real one is empty or reads "null".
     */
    private static final String DEFAULT_SN = "0000000000000";


    /**
     * 查询设备信息指令
     *
     * @return
     */
    public static byte[] getDeviceInfo() {
        // A 16-byte all-zero body, so the frame is 32 bytes and its length field reads 00 00 00
        // 20.
        byte[] body = new byte[16];

        return getCMD(flagP2P, CMD_GET_DEVICE_INFO, body);
    }

    /**
     * 设置设备id
     *
     * @return
     */
    public static byte[] setDeviceId(String deviceid) {
        LogUtil.i("setDeviceId", deviceid);
        // The id text, encoded in the platform default charset, is the whole body with no JSON
        // wrapper.
        byte[] body = deviceid.getBytes();
        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    public static byte[] getDeviceDebugInfo() {
        LogUtil.i("setDeviceId", "getDeviceDebugInfo");
        //无内容
        byte[] body = new byte[0];
        return getCMD(flagP2P, GET_DEBUG_INFO, body);
    }


    /**
     * 查询所有的设备
     *
     * @return
     */
    public static byte[] getAllDeviceInfo() {
        // No reqInfo is passed, so the body is just {"target":"all"}.
        String resInfo = getTargetBody(TARGET_ALL, null);
        byte[] body = resInfo.getBytes();
        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);
    }

    /**
     * 查询ssid的设备
     *
     * @return
     */
    public static byte[] getSSIDDeviceInfo(String ssid) {
        // The body becomes {"target":"specificSsidBind","reqInfo":{"ssid":...}}.
        JSONObject reqInfo = getSSIDJson(ssid);
        LogUtil.i(TAG, "设备信息=" + reqInfo.toString());
        String resInfo = getTargetBody(TARGET_SSID, reqInfo);
        byte[] body = resInfo.getBytes();
        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);
    }

    /**
     * 查询二维码的设备
     *
     * @return
     */
    public static byte[] getQRDeviceInfo(QRInfo QRInfo) {
        // reqInfo carries vendor, type, subtype and sn from the QR data, wrapped under target
        // "specificQrCodeBind".
        JSONObject reqInfo = getQRJson(QRInfo);
        LogUtil.i(TAG, "查询设备信息 = " + reqInfo.toString());
        String resInfo = getTargetBody(TARGET_QR, reqInfo);
        byte[] body = resInfo.getBytes();
        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);
    }


    /**
     * 配置设备
     */
    public static byte[] setDevicePwd(String deviceId, String userId, String password) {
        // The body is {"securityInfo":{"deviceId","userId","password"}}; on a JSON error
        // getSecurityBody returns "" and the frame is header-only.
        String securityInfo = getSecurityBody(deviceId, userId, password);
        byte[] body = securityInfo.getBytes();

        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    /**
     * 配置设备
     */
    public static byte[] setDevicePwd(String deviceId, String userId, String password, String timezone, int meshAddress, MqttInfo mqttInfo) {
        // Removes every backslash from the serialized JSON, so escapes such as "\/" become a plain
        // "/" before encoding.
        String securityInfo = getSecurityBody(deviceId, userId, password, timezone, meshAddress, mqttInfo).replace("\\", "");
        byte[] body = securityInfo.getBytes();
        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    public static byte[] setRouterInfo(String ssid, String password) {
        // The body is {"routerInfo":{"ssid","password"}}, sent under SET_ROUTER_INFO.
        String securityInfo = getSetRouterInfoBody(ssid, password);
        byte[] body = securityInfo.getBytes();
        return getCMD(flagP2P, SET_ROUTER_INFO, body);
    }

    private static String getSetRouterInfoBody(String ssid, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ssid", ssid);
            jsonObject.put("password", password);

            JSONObject routerInfo = new JSONObject();
            routerInfo.put("routerInfo", jsonObject);
            LogUtil.d(TAG, "getSetRouterInfoBody() called");
            return routerInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails; the result is then null, not a body string.
        return null;
    }


    private static JSONObject getSSIDJson(String ssid) {
        JSONObject reqInfo = new JSONObject();
        try {
            reqInfo.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqInfo;
    }

    private static JSONObject getQRJson(QRInfo QRInfo) {
        JSONObject reqInfo = new JSONObject();
        try {
            reqInfo.put("vendor", QRInfo.getM());
            reqInfo.put("type", QRInfo.getTYPE());
            reqInfo.put("subtype", QRInfo.getSUBTYPE());
            // Treats null, empty, and "null" in any case with surrounding spaces as having no
            // serial; for example " NULL " becomes DEFAULT_SN.
            if (TextUtils.isEmpty(QRInfo.getSN()) || "null".equalsIgnoreCase(QRInfo.getSN().trim()))
                reqInfo.put("sn", DEFAULT_SN);
            else
                reqInfo.put("sn", QRInfo.getSN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqInfo;
    }

    /**
     * Returns "" instead of null on a JSON error, so callers can call getBytes() on the result.
     */
    public static String getSecurityBody(String deviceId, String userId, String password) {
        try {
            JSONObject securityInfoJson = new JSONObject();

            securityInfoJson.put("deviceId", deviceId);
            securityInfoJson.put("userId", userId);
            securityInfoJson.put("password", password);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("securityInfo", securityInfoJson);
            LogUtil.d(TAG, "getSecurityBody() called");

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getSecurityBody(String deviceId, String userId, String password, String timezone, int meshAddress, MqttInfo mqttInfo) {
        try {
            JSONObject securityInfoJson = new JSONObject();
            securityInfoJson.put("deviceId", deviceId);
            securityInfoJson.put("userId", userId);
            securityInfoJson.put("password", password);
            // The mesh id from the MeshManager singleton is sent as a hex string under netKeyId.
            securityInfoJson.put("netKeyId", Arrays.bytesToHexString(MeshManager.getInstance().getMeshId()));
            String gatewayStaticIp = ViewDataHelper.getInstance().getGatewayStaticIp();
            // Each network field from ViewDataHelper (static IP, mask, gateway) is added only when
            // non-empty, so a device without static settings gets none of these keys.
            if (!TextUtils.isEmpty(gatewayStaticIp)) {
                securityInfoJson.put("devStaticIp", gatewayStaticIp);//这是子网设备的静态ip
            }

            String mask = ViewDataHelper.getInstance().getMask();
            if (!TextUtils.isEmpty(mask)) {
                securityInfoJson.put("mask", mask);
            }

            String gateway = ViewDataHelper.getInstance().getGateway();
            if (!TextUtils.isEmpty(gateway)) {
                securityInfoJson.put("gateway", gateway);
            }
            securityInfoJson.put("meshAddress", meshAddress);


            JSONObject jsonObject = new JSONObject();
            // securityInfoJson is nested here before mqtt and timezone are added; the outer object
            // holds this same instance, so those later keys still appear under securityInfo in the
            // output.
            jsonObject.put("securityInfo", securityInfoJson);

            JSONObject mqttJson = new JSONObject();
            // When mqttInfo is null or check() fails, "mqtt" is still sent, but as an empty object
            // {}.
            if (mqttInfo != null && mqttInfo.check()) {
                mqttJson.put("addr", mqttInfo.getAddr());
                mqttJson.put("port", mqttInfo.getPort());
                mqttJson.put("username", mqttInfo.getUsername());
                mqttJson.put("password", mqttInfo.getPassword());
                mqttJson.put("type", mqttInfo.getType());
            } else {
                LogUtil.e(TAG, "--------------getSecurityBody-----------------mqttInfo参数异常,不需要更改mqtt信息" + mqttInfo);
            }
            securityInfoJson.put("mqtt", mqttJson);

            securityInfoJson.put("timezone", timezone);

            LogUtil.d(TAG, "getSecurityBody() called");

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The single-vendor form uses the key "vendorId"; the list overloads below use "vendorIds" as
     * a JSON array.
     */
    public static String getReqBody(String vendorId, String type, String subtype, String mac) {
        try {
            JSONObject reqInfoJson = new JSONObject();
            reqInfoJson.put("vendorId", vendorId);
            reqInfoJson.put("type", type);
            reqInfoJson.put("subtype", subtype);
            reqInfoJson.put("mac", mac);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqInfo", reqInfoJson);
            LogUtil.d(TAG, "getReqBody() called with: [" + jsonObject.toString() + "]");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getReqBody(List<String> vendorId, String type, String subtype, String mac) {
        try {
            JSONObject reqInfoJson = new JSONObject();
            JSONArray array = new JSONArray();
            // Ids keep their list order and an empty list gives an empty array; a null list throws
            // NullPointerException, which is not a JSONException and so leaves the method.
            for (String s : vendorId) {
                array.put(s);
            }
            reqInfoJson.put("vendorIds", array);
            reqInfoJson.put("type", type);
            reqInfoJson.put("subtype", subtype);
            reqInfoJson.put("mac", mac);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqInfo", reqInfoJson);
            LogUtil.d(TAG, "getReqBody() called with: [" + jsonObject.toString() + "]");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getReqBody(List<String> vendorId, String type, String subtype, String mac, int typeCheck) {
        try {
            JSONObject reqInfoJson = new JSONObject();
            JSONArray array = new JSONArray();
            for (String s : vendorId) {
                array.put(s);
            }
            reqInfoJson.put("vendorIds", array);
            reqInfoJson.put("type", type);
            reqInfoJson.put("subtype", subtype);
            reqInfoJson.put("mac", mac);
            // Adds one integer field and is otherwise the same as the four-argument list overload.
            reqInfoJson.put("typeCheck", typeCheck);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqInfo", reqInfoJson);
            LogUtil.d(TAG, "getReqBody() called with: [" + jsonObject.toString() + "]");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBleConfigBody(List<String> vendorId, String type, String subtype, String mac) {
        try {
            JSONObject reqInfoJson = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Handles the list as getReqBody does: order is kept and an empty list gives [].
            for (String s : vendorId) {
                array.put(s);
            }
            reqInfoJson.put("vendorIds", array);
            reqInfoJson.put("type", type);
            reqInfoJson.put("subtype", subtype);
            reqInfoJson.put("mac", mac);
            reqInfoJson.put("scanTimeout", mac);
            reqInfoJson.put("configTimeout", mac);
            reqInfoJson.put("typeCheck", mac);
            reqInfoJson.put("uid", mac);
            // The built object is returned nested under the key "scanTimeout", not "reqInfo".
            jsonObject.put("scanTimeout", reqInfoJson);
            LogUtil.d(TAG, "getSecurityBody() called with: [" + jsonObject.toString() + "]");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps an optional reqInfo under a "target" selector; a null reqInfo leaves that key out
     * entirely.
     */
    private static String getTargetBody(String target, JSONObject reqInfo) {
        try {
            JSONObject targetJson = new JSONObject();
            targetJson.put("target", target);
            if (reqInfo != null) {
                targetJson.put("reqInfo", reqInfo);
            }
            return targetJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Frame layout: bytes 0..3 hold the flag, 4..7 the direction, 8..11 the total length, 12..15
     * the command id, and 16 onward the body. For example, setRouterInfo with a 40-byte body gives
     * contentLength 56, length bytes 00 00 00 38 and command bytes 00 00 00 08.
     */
    private static byte[] getCMD(byte[] flag, int cmdType, byte[] body) {

        // The length counts header plus body, so a reader subtracts 16 to find the body size.
        int contentLength = body.length + 16;//头部加命令的长度
        byte[] lenByte = intToByteArray(contentLength);

        //命令类型
        byte[] cmdId = intToByteArray(cmdType);

        byte[] tempBytes = new byte[contentLength];

        //设置标识字段
        System.arraycopy(flag, 0, tempBytes, 0, flag.length);
        //设置方向字段
        System.arraycopy(direction, 0, tempBytes, flag.length, direction.length);
        //设置长度字段
        System.arraycopy(lenByte, 0, tempBytes, (flag.length + direction.length), lenByte.length);
        //设置命令类型
        System.arraycopy(cmdId, 0, tempBytes, (flag.length + direction.length + lenByte.length), cmdId.length);
        //设置正文内容
        System.arraycopy(body, 0, tempBytes, (flag.length + direction.length + lenByte.length + cmdId.length), body.length);

        return tempBytes;

    }

    /**
     * Splits the value big-endian, most significant byte first; for example 0x0000010B becomes 00
     * 01 0B preceded by 00.
     */
    private static byte[] intToByteArray(int length) {
        byte[] intArray = new byte[4];
        intArray[0] = (byte) ((length >> 24) & 0xFF);
        intArray[1] = (byte) ((length >> 16) & 0xFF);
        intArray[2] = (byte) ((length >> 8) & 0xFF);
        intArray[3] = (byte) (length & 0xFF);

        return intArray;
    }

}
