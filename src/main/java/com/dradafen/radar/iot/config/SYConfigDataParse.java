/*
 * Decodes frames in the 16-byte-header layout that SYConfigCmd produces. The header helpers read
 * the flag, direction and command id from a raw frame, and parseDataGetContent extracts the body
 * as text. The string parsers take JSON text such as that body and build result objects from it.
 * Each of them returns null when its key (deviceInfo or errorCode) is absent or when the text does
 * not parse as a JSON object.
 */
package com.dradafen.radar.iot.config;

import com.google.gson.Gson;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.SafeUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigDataParse {

    private static final String TAG = "SYConfigDataParse";


    public static int parseDataGetType(byte[] result) {

        // A frame shorter than the 16-byte header gives -1, as does an unknown flag.
        if (result.length < 16)
            return -1;

        byte[] resFlag = new byte[4];
        System.arraycopy(result, 0, resFlag, 0, 4);
        //广播模式
        if (Arrays.equals(resFlag, SYConfigCmd.flagBroadcast)) {
            return 1;
        } else if (Arrays.equals(resFlag, SYConfigCmd.flagP2P)) {
            //P2P
            return 2;
        }
        return -1;
    }

    public static int parseDataGetDirection(byte[] result) {

        if (result.length < 16)
            return -1;

        // Bytes 4..7 are passed to BitUtil.bytesToInt in reverse order; the command id and length
        // fields are reversed the same way.
        byte[] byteDirection = {result[7], result[6], result[5], result[4]};

        return BitUtil.bytesToInt(byteDirection);
    }

    public static int parseDataGetCMDType(byte[] result) {

        if (result.length < 16)
            return -1;

        byte[] byteCMDType = {result[15], result[14], result[13], result[12]};

        return BitUtil.bytesToInt(byteCMDType);
    }

    public static String parseDataGetContent(byte[] result) {
        try {
            //1.获取长度字段
            byte[] byteLength = new byte[]{result[11], result[10], result[9], result[8]};

            //2.获取正文内容
            int contentLen = BitUtil.bytesToInt(byteLength) - 16;
            // Rejects a length below the header size, or one claiming more body than the buffer
            // holds. For example, a 40-byte frame with length 32 gives 16 content bytes and
            // ignores the last 8, while length 60 gives 44 > 24 and returns "".
            if (contentLen < 0 || contentLen > result.length - 16) {
                return "";
            }

            byte[] content = new byte[contentLen];
            System.arraycopy(result, 16, content, 0, contentLen);
            return new String(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 查询设备信息
     *
     * @return
     */
    public static DeviceScanInfo parseDeviceInfo(String info, String deviceIp) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.has("deviceInfo")) {
                // deviceInfo is read as a string and mapped onto SYDeviceInfo by Gson; the
                // caller's deviceIp is attached after conversion.
                String infoStr = jsonObject.getString("deviceInfo");
                SYDeviceInfo deviceInfo = new Gson().fromJson(infoStr, SYDeviceInfo.class);
                final DeviceScanInfo scanInfo = deviceInfo.toDeviceScanInfo();
                scanInfo.setDeviceIp(deviceIp);
                return scanInfo;
            } else {
                //旧设备协议不支持
                LogUtil.d(TAG, "旧设备协议不支持");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static SetPwdResult parseSetPwdResult(String setPwdResultStr) {
        try {
            JSONObject jsonObject = new JSONObject(setPwdResultStr);
            if (jsonObject.has("errorCode")) {
                // errorCode is read as text before conversion, so it may arrive as a JSON number
                // or a string; a missing "token" throws JSONException and gives null.
                int errorCode = SafeUtils.parseInt(jsonObject.getString("errorCode"));
                String deviceId = jsonObject.getString("token");
                return new SetPwdResult(errorCode, deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SetRouterInfoResult parseSetRouterInfoResult(String setPwdResultStr) {
        try {
            JSONObject jsonObject = new JSONObject(setPwdResultStr);
            if (jsonObject.has("errorCode")) {
                int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                // Needs a nested routerInfo object with both ssid and password; any missing key
                // throws JSONException and the method returns null.
                JSONObject routerInfo = jsonObject.getJSONObject("routerInfo");
                String ssid = routerInfo.getString("ssid");
                String password = routerInfo.getString("password");
                return new SetRouterInfoResult(errorCode, new SetRouterInfoResult.RouterInfo(ssid, password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
