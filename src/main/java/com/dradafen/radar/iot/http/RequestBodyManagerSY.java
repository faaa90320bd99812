/*
 * Builds JSON request bodies of the form {"header": {...}, "payload": ...}. The header holds a
 * millisecond timestamp, a random nonce and, when given, the access token.
 */
package com.dradafen.radar.iot.http;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestBodyManagerSY {

    public static String getUUIDForIndex(int size) {
        // A UUID string without its four dashes has 32 hex characters, so size may range from 0 to
        // 32; a larger size throws.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "").substring(0, size);
        return uuid;
    }

    public static RequestBody getRequestMapBody(LinkedHashMap<String, Object> linkedHashMap, String accessToken) {
        JSONObject object = new JSONObject(linkedHashMap);
        return getRequestJsonBody(object,accessToken);
    }


    public static RequestBody getRequestJsonBody(Object object, String accessToken) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("header", getJsonHeader(accessToken));
            jsonObject.put("payload", object);
            // Removes every backslash from the serialized text; for example, a slash that
            // JSONObject writes as \/ comes out as /. On any exception the method returns null.
            String json = jsonObject.toString().replace("\\", "");
            return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return null;
    }

    public static String getRequestJson(Object object, String accessToken) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("header", getJsonHeader(accessToken));
            jsonObject.put("payload", object);
            String json = jsonObject.toString().replace("\\", "");
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static  JSONObject getJsonHeader(String accessToken) {
        try {
            JSONObject object = new JSONObject();
            object.put("timeStamp",System.currentTimeMillis());
            object.put("nonce",getUUIDForIndex(32));
            // A null or empty token leaves the token key out, which is how calls made with null
            // send no token.
            if (!TextUtils.isEmpty(accessToken)) {
                object.put("token",accessToken);
            }
            return  object;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
