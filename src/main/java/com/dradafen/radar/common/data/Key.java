/*
 * Holds string constants used as keys for stored or passed values, plus one method that builds
 * per-type MQTT info keys. Only the string values matter to code that reads or writes by these
 * keys. Several constant names differ from their values, for example DATA_USER_ACCOUNT holds
 * "data_user_email", so search by value as well as by name before changing either. Two constants
 * carry the same text as constants in CacheKeys.
 */
package com.dradafen.radar.common.data;

public class Key {

    public static final String MMKV_SERVER_REQUEST = "server_request_key";

    public static final String DATA_HEADER_SEQ = "data_header_seq";
    /**
     * The value is upper case, like the name, unlike most keys here; keys are matched as exact
     * text, so the case must stay as it is.
     */
    public static final String DATA_MQTT_URL = "DATA_MQTT_URL";
    public static final String DATA_MQTT_INFO = "data_mqtt_info";

    /**
     * Appends "_" and the type, so type 0 gives "data_mqtt_info_0" and type 1 gives
     * "data_mqtt_info_1", the two types named in the method's comment; any other int is accepted
     * and yields its own key.
     */
    public static String getMqttInfoForType(int type) {
        // 0-主题 1-聚合
        return DATA_MQTT_INFO + "_" + type;
    }

    public static final String DATA_HTTP_URL = "DATA_HTTP_URL";
    public static final String DATA_USER_OSS_TOKEN = "DATA_USER_OSS_TOKEN";
    public static final String DATA_CLIENT_ID = "DATA_CLIENT_ID";
    /**
     * The name says account but the value says email; the entry is found by "data_user_email".
     */
    public static final String DATA_USER_ACCOUNT = "data_user_email";
    public static final String DATA_USER_RID = "data_user_rid";
    public static final String DATA_USER_UID = "data_user_uid";
    /**
     * This is separate from DATA_USER_CLEAR_TOKEN, and the two values name different entries.
     */
    public static final String DATA_USER_TOKEN = "data_user_token";
    public static final String DATA_USER_CLEAR_TOKEN = "data_user_clear_token";
    public static final String DATA_USER_HID = "data_user_hid";
    public static final String HOME_CURRENT_RID = "home_current_rid";
    public static final String DATA_USER_CAMERAS = "data_user_cameras";
    public static final String DATA_USER_RESOURCES = "data_user_resources";
    public static final String DATA_USER_COUNTRY = "data_user_country";
    public static final String DATA_USER_CITY = "data_user_city";
    public static final String DATA_SAVE_WIFI_SSID = "data_save_wifi_ssid";
    public static final String DATA_SAVE_WIFI_PWD = "data_save_wifi_pwd";
    public static final String DATA_UDP_SCAN_DEVICE = "data_udp_scan_device";
    public static final String DATA_BLE_SCAN_DEVICE = "data_ble_scan_device";
    public static final String DATA_COMMON_DEVICE_DATA = "data_common_device_data";
    public static final String MENU_CHECK_DEVICES = "menu_check_devices";
    public static final String STATE_SIGMESH_CONFIG = "state_sigmesh_config";
    public static final String STATE_SIGMESH_QUERY = "state_sigmesh_query";


    /**
     * This group keeps upper-case values that match their names.
     */
    public static final String DATA_INIT_MESH = "DATA_INIT_MESH";
    public static final String DATA_BLE_MESHS_ADDRESS = "data_ble_meshs_address";
    public static final String DATA_ALL_LIGHT = "DATA_ALL_LIGHT";
    public static final String DATA_ALL_CW = "DATA_ALL_CW";
    public static final String DATA_ALL_CYCLE = "DATA_ALL_CYCLE";
    public static final String DATA_ALL_INTERVAL = "DATA_ALL_INTERVAL";
    public static final String DATA_CLEAR_FLASH = "DATA_CLEAR_FLASH";


    public static final String DATA_CMD_DEVICE_ID = "data_cmd_device_id";
    public static final String DATA_CMD_DEST = "data_cmd_dest";
    public static final String DATA_CMD_CHECK = "data_cmd_check";
    public static final String DATA_CMD_HINT = "data_cmd_hint";
    public static final String DATA_CMD_TYPE = "data_cmd_type";
    public static final String DATA_PRODUCT_LIST = "data_product_list";
    /**
     * This has the same text as CacheKeys.DATA_SERVER_RES_LIST, so either constant reaches the
     * same entry.
     */
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";

    /**
     * This has the same text as a private CacheKeys constant; CacheKeys.getShowLoadingKey appends
     * a device id to it, so this bare value and those per-device keys are different keys.
     */
    public static final String DATA_DEVICE_NEED_SHOW_LOADING_FLAG = "data_device_need_show_loading_flag";

    public static final String FLAG_GET_VERSION = "FLAG_GET_VERSION";
    public static final String FLAG_GROUP_TAB_LAST = "FLAG_GROUP_TAB_LAST";
    public static final String FRAGMENT_ROOM_INDEX = "fragment_room_index";
    public static final String FRAGMENT_HID_ID = "fragment_hid_id";
    public static final String FRAGMENT_ROOM_ID = "fragment_room_id";
    public static final String FRAGMENT_DATA_TYPE = "fragment_data_type";
    /**
     * The value puts "room" before "edit", the reverse of the name.
     */
    public static final String DATA_EDIT_ROOM_ID = "data_room_edit_id";
    public static final String DATA_EDIT_ROOM_ICON_INDEX = "data_room_edit_icon_index";
    public static final String DATA_SOCKET_ICON_INDEX = "data_socket_icon_index";
    public static final String DATA_TIMER_TIME = "data_timer_time";
    public static final String DATA_TIMER_REPEAT_VALUE = "data_timer_repeat_value";
    public static final String DATA_TIMER_REPEAT_HINT = "data_timer_repeat_hint";
    public static final String DATA_HOME_BG_INDEX = "data_home_bg_index";
    public static final String DATA_DEVICE_DAYLIGHT = "data_device_daylight";
    public static final String DATA_HOME_KEY = "data_home_key";
    public static final String DATA_COMMON_QUESTION_DETAIL = "data_common_question_detail";
    public final static String DATA_HOME_LIMITER = "data_home_limiter";


    /**
     * The trailing comments give the meanings: rule name, target device id and target device class
     * name.
     */
    public static final String DATA_AUTO_INFO = "data_auto_info";//规则名称
    public static final String DATA_AUTO_DEST_DEVICE_ID = "data_auto_dest_device_id";//目标设备id
    public static final String DATA_AUTO_DEST_DEVICE_CLASS = "data_auto_dest_device_class";//目标设备类名

    public static final String DATA_CONDITION_DEST = "data_condition_dest";//条件目标
    /**
     * The name says LIST but the value is "data_condition_data", which is what must be used when
     * matching.
     */
    public static final String DATA_CONDITION_LIST = "data_condition_data";//条件列表

    public static final String DATA_EXECUTE_DEST = "data_execute_dest";//执行目标
    /**
     * As above, the value is "data_execute_data", not a "list" string.
     */
    public static final String DATA_EXECUTE_LIST = "data_execute_data";//执行列表

    public static final String DATA_CLOCK_UPDATE = "data_clock_update";//是否有闹钟变化


    public static final String DATA_EDGE_FLAG_SWITCH = "data_edge_flag_switch";//边缘计算选中的开关
    /**
     * The trailing comment gives the meaning: whether edge computing is in the enabled state.
     */
    public static final String  DATA_EDGE_ENABLE = "data_edge_enable";//边缘计算是否是启动的状态

    //头部点击位置
    public static final String DATA_CMD_CLICK_POSITION = "data_device_position";
}
