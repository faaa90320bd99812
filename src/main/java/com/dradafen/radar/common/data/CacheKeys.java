/*
 * Builds the string keys under which cached data is stored, mostly by joining a fixed prefix with
 * ids. Most per-device, per-user and per-home keys place the result of getServerEncodeString
 * between the prefix and the id, and several pass that mix through MD5.MD5Encode. A second group
 * scopes device settings by the current home id from AppHelper, a third appends only an id, and
 * plain getters return fixed keys. User and home ids are read from SpData at call time, so the
 * same method gives a different key after the user or home changes. Because keys are matched as
 * plain text, changing a prefix or the order of parts stops existing entries from being found.
 */
package com.dradafen.radar.common.data;

import com.dradafen.radar.common.MD5;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.util.LogUtil;

public class CacheKeys {

    private static final String TAG = "CacheKeys";
    /**
     * 自动化缓存KEY
     */
    public static final String DATA_DEVICE_AUTO_CACHE = "dauto";
    /**
     * getUserAutoCacheKey and getHomeAutoCacheKey both build "prefix + server string +
     * homeId_userId", so only the "uauto" and "uhauto" prefixes keep the two lists apart.
     */
    public static final String DATA_USER_AUTO_CACHE = "uauto";
    public static final String DATA_USER_HOME_AUTO_CACHE = "uhauto";
    /**
     * 定时器缓存KEY
     */
    public static final String DATA_TIMER_CACHE = "timer";
    /**
     * 所有绑定联动设备或组列表
     */
    public static final String DATA_DEVICE_BIND_DEVICE_CACHE = "bind";
    /**
     * 智慧音乐设备列表
     */
    public static final String DATA_MUSIC_BIND_WISDOM_CACHE = "music_wisdom";
    /**
     * 边缘计算设备绑定列表
     */
    public static final String DATA_EDGE_DEVICE = "edge";
    public static final String DATA_EDGE_DEVICE_ENABLE = "edge_enable";
    public static final String DATA_EDGE_DEVICE_CURRENT = "edge_current";

    public static final String DATA_IR_TYPE_LIST = "ir_type_list";
    /**
     * 问题常见问题的app列表
     */
    public static final String DATA_QUESTION_LIST = "question_list";
    /**
     * These two prefixes are used for per-user login keys: getLoginSecretCacheKey and
     * getLoginRememberCacheKey put the user name in front of them.
     */
    public static final String DATA_LOGIN_SECRET = "data_login_secret";
    /**
     * getUserAccountCacheKey returns this unchanged, so the account cache has a single key that
     * does not vary by user or server.
     */
    public static final String DATA_USER_ACCOUNT_CACHE = "data_user_account_cache";
    public static final String DATA_LOGIN_IS_REMEMBER_PASSWORD = "data_login_is_remember_password";

    /**
     * 分享设备列表
     */
    public static final String DATA_SHARED_DEVICE_CACHE = "shared";
    /**
     * 分享用户列表
     */
    public static final String DATA_SHARED_MEMEBER_CACHE = "shared_member";
    /**
     * 问题反馈cache
     */
    public static final String DATA_FEEDBACK_CACHE = "feedback";
    public static final String DATA_DEVICE_RECODE = "data_device_recode";
    /**
     * 能耗数据缓存 7天
     */
    public static final String DATA_DEVICE_RECODE_7DAYS = "data_device_recode_7days";
    /**
     * 本项目全部设备信息
     */
    public static final String DATA_PRODUCT_VERSION_NUMBER_CACHE = "data_product_version_number_cache";
    /**
     * These three prefixes are followed by an MD5.MD5Encode digest of the server string and ids,
     * not by the raw ids.
     */
    public static final String DATA_PRODUCT_CACHE = "data_product_cache";
    public static final String DATA_PRODUCT_ITEM_CACHE = "data_product_item_cache";
    public static final String DATA_AUTO_ITEM_SORT_CACHE = "data_auto_item_sort_cache";
    public static final String DATA_THIRD_SERVICE_CACHE = "data_third_service_cache";
    /**
     * This prefix and the next five get bare ids appended with no server string, so their keys do
     * not depend on getServerEncodeString.
     */
    public static final String DATA_COUNTDOWN_CACHE = "data_countdown_cache";
    public static final String DATA_DEVICE_CUSTOM_SCENE_CACHE = "data_device_custom_scene_cache";
    public static final String DATA_GROUP_CUSTOM_SCENE_CACHE = "data_device_group_scene_cache";
    public static final String DATA_GROUP_STATE_CACHE = "data_group_state_cache";
    public static final String DATA_GROUP_ONFF_CACHE = "data_group_onff_cache";
    public static final String DATA_DEVICE_VERSION_CACHE = "data_device_version_cache";

    public static final String DATA_LOGIN_FLAG_RESET = "data_login_flag_reset";
    //隐私协议
    public static final String DATA_PRIVATE_FLAG_KEY = "data_private_flag_key";
    //登录成功
    public static final String DATA_LOGINED_CACHE = "data_logined_cache";
    //缓开缓关
    private static final String DATA_DEVICE_SLOW_ON = "settingSlowOn_";
    private static final String DATA_DEVICE_SLOW_OFF = "settingSlowOff_";
    private static final String DATA_DEVICE_DEVICE_MOTOR_REVERSAL = "settingMotorReversal_";
    //断电恢复
    private static final String DATA_DEVICE_POWER = "settingPower_";
    //开机状态
    private static final String DATA_DEVICE_ON_STATUS = "settingOnStatus_";

    //需要展示loadding
    private static final String DATA_DEVICE_NEED_SHOW_LOADING_FLAG = "data_device_need_show_loading_flag";
    /**
     * This is private, so it is only reachable through getCurrentUser.
     */
    private static final String DATA_USER_FIELD = "user_model";

    //SERVER_CACHE
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";
    public static final String DATA_SUPPORT_VENDORS_CACHE = "data_support_vendors_cache";

    //设备自动化缓存key
    public static String getDeviceAutoCacheKey(int deviceId) {
        // Example: device 12 gives "dauto", then the server string, then "12".
        return DATA_DEVICE_AUTO_CACHE + getServerEncodeString() + deviceId;
    }

    //用户自动化缓存key
    public static String getUserAutoCacheKey() {
        // The home and user ids are read from SpData at call time and joined by "_", so each home
        // and user pair gets its own entry.
        return DATA_USER_AUTO_CACHE + getServerEncodeString() + SpData.getInstance().getHomeId() + "_" + SpData.getInstance().getUserId();
    }

    public static String getHomeAutoCacheKey() {
        return DATA_USER_HOME_AUTO_CACHE + getServerEncodeString() + SpData.getInstance().getHomeId() + "_" + SpData.getInstance().getUserId();
    }
    //定时器缓存key
    public static String getTimerCacheKey(int deviceId) {
        return DATA_TIMER_CACHE + getServerEncodeString() + deviceId;
    }

    //所有绑定联动设备或组列表
    public static String getBindDevicesCacheKey(int deviceId) {
        return DATA_DEVICE_BIND_DEVICE_CACHE + getServerEncodeString() + deviceId;
    }

    /**
     * actId goes between the prefix and the server string, which gives a separate entry for each
     * action on the same device.
     */
    public static String getBindDevicesCacheKey(int deviceId, int actId) {
        return DATA_DEVICE_BIND_DEVICE_CACHE + actId +  getServerEncodeString() + deviceId;
    }

    //可绑定的智慧音乐设备列表
    public static String getMusicWisdomCacheKey(int deviceId) {
        return DATA_MUSIC_BIND_WISDOM_CACHE + getServerEncodeString() + deviceId;
    }

    //可绑定的边缘计算设备列表
    public static String getEdgeDevicesCacheKey(int deviceId) {
        return DATA_EDGE_DEVICE + getServerEncodeString() + deviceId;
    }

    //当前边缘计算栅关的状态
    public static String getEdgeEnableCacheKey(int deviceId) {
        return DATA_EDGE_DEVICE_ENABLE + getServerEncodeString() + deviceId;
    }

    //边缘计算当前栅关
    public static String getEdgeCurrentKey() {
        return DATA_EDGE_DEVICE_CURRENT + getServerEncodeString();
    }

    //关联的类型特征码
    public static String getIRTypeList(int deviceId) {
        return DATA_IR_TYPE_LIST + getServerEncodeString() + deviceId;
    }

    public static String getQuestionListCacheKey() {
        // Only the server string is hashed; no user or device id is part of this key.
        return DATA_QUESTION_LIST + MD5.MD5Encode(getServerEncodeString());
    }

    public static String getLoginSecretCacheKey(String userName) {
        // The user name comes first, then the fixed prefix, then the server string, so each user
        // name has its own entry.
        return userName + DATA_LOGIN_SECRET + getServerEncodeString();
    }

    public static String getUserAccountCacheKey() {
        String key = DATA_USER_ACCOUNT_CACHE;
        // Logs the key at debug level on every call.
        LogUtil.d(TAG, "getUserAccountCacheKey() called with: key = [" + key + "] ");
        return key;
    }

    public static String getLoginRememberCacheKey(String userName) {
        String key = userName + DATA_LOGIN_IS_REMEMBER_PASSWORD + getServerEncodeString();
        // Logs the full key, which includes the user name, on every call.
        LogUtil.d(TAG, "getLoginRememberCacheKey() called with: key = [" + key + "]  url=[" + getServerEncodeString() + "]");
        return key;
    }

    //分享设备cachekey
    public static String getSharedDevicesCacheKey(int hid) {
        return DATA_SHARED_DEVICE_CACHE + getServerEncodeString() + hid;
    }

    //分享设备成员cachekey
    public static String getSharedMemberCacheKey(int deviceId) {
        return DATA_SHARED_MEMEBER_CACHE + getServerEncodeString() + deviceId;
    }

    public static String getFeedbackCacheKey(int uid) {
        return DATA_FEEDBACK_CACHE + getServerEncodeString() + uid;
    }

    public static String getFeedbackDetailCacheKey(int uid, int id) {
        return DATA_FEEDBACK_CACHE + getServerEncodeString() + uid + id;
    }

    public static String getProductCacheKey(String pid) {
        // The server string and the pid are hashed together, while the prefix stays readable.
        return DATA_PRODUCT_CACHE + MD5.MD5Encode(getServerEncodeString() + pid);
    }

    public static String getProductVersionCodeKey(String productId) {
        return DATA_PRODUCT_VERSION_NUMBER_CACHE + MD5.MD5Encode(getServerEncodeString() + productId);
    }

    public static String getProductItemCacheKey(String pid, String itemVersion) {
        // The hash input is the server string, then the item version, then the pid, so each item
        // version of a product gets its own key.
        return DATA_PRODUCT_ITEM_CACHE + MD5.MD5Encode(getServerEncodeString() + itemVersion + pid);
    }

    //room界面自动化排序列表
    public static String getAutoItemSortCacheKey(int sort) {
        // The user id is read at call time and hashed together with the server string and the sort
        // value, which keeps a separate order per user and per sort.
        return DATA_AUTO_ITEM_SORT_CACHE + MD5.MD5Encode(getServerEncodeString() + SpData.getInstance().getUserId() + sort);
    }

    //第三方绑定
    public static String getThirdServiceCacheKey() {
        return DATA_THIRD_SERVICE_CACHE + getServerEncodeString();
    }

    public static String getCountDownKey(int deviceId) {
        // There is no server string, so the key is the prefix plus the id, for example
        // "data_countdown_cache12".
        return DATA_COUNTDOWN_CACHE + deviceId;
    }
    public static String getGroupSkipSuccessKey(int groupId,int dataType) {
        // The user id comes first, then the literal "DATA_GROUP_SKIP", the group id, "_" and the
        // data type; user 7, group 3 and type 1 give "7DATA_GROUP_SKIP3_1".
        return SpData.getInstance().getUserId() + "DATA_GROUP_SKIP" + groupId + "_" + dataType;
    }

    public static String getGroupOnoffCache(int groupId) {
        return DATA_GROUP_ONFF_CACHE + groupId;
    }

    public static String getGroupStateCache(int groupId) {
        return DATA_GROUP_STATE_CACHE + groupId;
    }

    public static String getDeviceVersionCodeCache(int deviceId) {
        return DATA_DEVICE_VERSION_CACHE + deviceId;
    }

    public static String getDeviceCustomSceneCacheKey(int deviceId, int groupId) {
        // The device and group ids are joined by "_", for example
        // "data_device_custom_scene_cache12_3".
        return DATA_DEVICE_CUSTOM_SCENE_CACHE + deviceId + "_" + groupId;
    }

    public static String getGroupCustomSceneCacheKey(int deviceId, int groupId) {
        // This uses its own prefix, so the same device and group pair keeps separate device-scene
        // and group-scene entries.
        return DATA_GROUP_CUSTOM_SCENE_CACHE + deviceId + "_" + groupId;
    }

    public static String getShowLoadingKey(int deviceId) {
        // This is the same text as Key.DATA_DEVICE_NEED_SHOW_LOADING_FLAG with the device id
        // appended.
        return DATA_DEVICE_NEED_SHOW_LOADING_FLAG + deviceId;
    }

    //设备设置缓开
    public static String getDeviceSlowOnKey(int deviceId) {
        // The home id is read from AppHelper at call time, so the same device keeps a separate
        // setting in each home.
        return DATA_DEVICE_SLOW_ON + AppHelper.getCurrentHomeId() + "_" + deviceId;
    }

    public static String getDeviceSlowOffKey(int deviceId) {
        return DATA_DEVICE_SLOW_OFF + AppHelper.getCurrentHomeId() + "_" + deviceId;
    }

    public static String getDeviceMotorReversalKey(int deviceId) {
        return DATA_DEVICE_DEVICE_MOTOR_REVERSAL + AppHelper.getCurrentHomeId() + "_" + deviceId;
    }

    //设备断电恢复
    public static String getDevicePowerKey(int deviceId) {
        return DATA_DEVICE_POWER + AppHelper.getCurrentHomeId() + "_" + deviceId;
    }

    //设备开机状态
    public static String getDeviceOnStatusKey(int deviceId) {
        return DATA_DEVICE_ON_STATUS + AppHelper.getCurrentHomeId() + "_" + deviceId;
    }

    public static String getCurrentUser() {
        // Returns a key string, not a user object.
        return DATA_USER_FIELD;
    }

    public static String getDataLoginFlagResetKey() {
        return DATA_LOGIN_FLAG_RESET;
    }


    public static String getDataPrivateFlagKey() {
        return DATA_PRIVATE_FLAG_KEY;
    }
    public static String getLoginSuccessKey() {
        return DATA_LOGINED_CACHE;
    }

    /**
     * Each method that calls this puts its return value into the key, and several hash it, so
     * changing it changes all of those keys at once.
     */
    private static String getServerEncodeString() {
        return "";
    }

    public static String getServerResourceCacheKey() {
        return DATA_SERVER_RES_LIST;
    }

    public static String getSupportVendorsKey() {
        return DATA_SUPPORT_VENDORS_CACHE;
    }


}
