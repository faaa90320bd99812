/*
 * Defines the string keys under which screens and components in the automation area put and read
 * shared values, such as wisdom ids, scan results, command selections, timer settings, room edits
 * and app info flags. Each constant is a public static final String, and the key text itself is
 * what gets matched. A sender and a receiver of one value must therefore refer to the same
 * constant. Renaming a value here changes the key on every side at once.
 */
package com.dradafen.radar.activity.auto;

public class Key {
    public static final String DATA_WISDOM_ID = "data_wisdom_id";
    public static final String DATA_CLOCK_UPDATE = "data_clock_update";
    public static final String DATA_WISDOM_BEAN_DATA = "data_wisdom_bean_data";
    public static final String DATA_WISDOM_CONDITION_CONSTRAINT_TYPE = "data_wisdom_condition_constraint_type";
    public static final String DATA_WISDOM_EFFECT_TIME = "data_wisdom_effect_time";

    /**
     * The value is upper case and repeats the constant name, unlike most keys here. Any code that
     * writes the literal instead of the constant has to copy that exact casing.
     */
    public static final String DATA_SUPPORT_OFFLINE = "DATA_SUPPORT_OFFLINE";

    public static final String DATA_BIND_SCENE = "data_bind_scene";
    public static final String DATA_LUMINATION_BIND = "data_lumination_bind";
    public static final String DATA_MESH_SCENE = "DATA_MESH_SCENE";


    public static final String DATA_BLE_SCAN_DEVICE = "data_ble_scan_device";
    public static final String DATA_UDP_SCAN_DEVICE = "data_udp_scan_device";
    public static final String DATA_DEVICE_NEED_SHOW_LOADING_FLAG = "data_device_need_show_loading_flag";

    public static final String DATA_CONSTRAINT_TYPE = "data_constraint_type";
    public static final String DATA_CONDITION_DEST = "data_condition_dest";
    public static final String FRAGMENT_DATA_TYPE = "fragment_data_type";

    /**
     * The value reads data_select_device rather than following the constant name. A search for
     * select_list in key text will not find it.
     */
    public static final String DATA_SELECT_LIST = "data_select_device";
    public static final String DATA_SELECT_TYPE = "data_select_type";
    public static final String DATA_SELECT_EDGE = "data_select_edge";
    public static final String DATA_SELECT_JUMP_CLASS = "data_select_device_jump_class";
    public static final String DATA_CMD_DEVICE_ID = "data_cmd_device_id";
    public static final String DATA_AUTO_DEST_DEVICE_ID = "data_auto_dest_device_id";
    public static final String DATA_AUTO_DEST_DEVICE_TYPE = "data_auto_dest_device_type";
    public static final String DATA_AUTO_DEST_DEVICE_CLASS = "data_auto_dest_device_class";
    public static final String DATA_CMD_NAME = "data_cmd_name";
    public static final String DATA_CMD_DEST = "data_cmd_dest";
    public static final String DATA_CMD_TYPE = "data_cmd_type";
    public static final String DATA_CMD_CHECK = "data_cmd_check";
    public static final String DATA_CMD_HINT = "data_cmd_hint";
    /**
     * The constant is named for a click position, but its value is data_device_position. Trace the
     * other side of this key by its value.
     */
    public static final String DATA_CMD_CLICK_POSITION = "data_device_position";

    public static final String DATA_TIMER_TIME = "data_timer_time";
    public static final String DATA_TIMER_REPEAT_VALUE = "data_timer_repeat_value";
    public static final String DATA_TIMER_REPEAT_HINT = "data_timer_repeat_hint";

    public static final String DATA_CONTROL_8KEY_BIND = "data_control_8key_bind";
    public static final String DATA_CONTROL_8KEY_SCENE = "DATA_CONTROL_8KEY_SCENE";

    /**
     * The value ends in _data, not _list, although the constant name says list.
     */
    public static final String DATA_CONDITION_LIST = "data_condition_data";//条件选择数据
    public static final String DATA_EXECUTE_LIST = "data_execute_data";//执行选择数据
    public static final String DATA_EXECUTE_DEST = "data_execute_dest";


    public static final String FRAGMENT_ROOM_ID = "fragment_room_id";
    public static final String FRAGMENT_ROOM_INDEX = "fragment_room_index";
    /**
     * The word order in the value (room_edit) differs from the word order in the name (EDIT_ROOM).
     */
    public static final String DATA_EDIT_ROOM_ID = "data_room_edit_id";
    public static final String DATA_EDIT_ROOM_ICON_INDEX = "data_room_edit_icon_index";
    public static final String DATA_SAVE_WIFI_SSID = "data_save_wifi_ssid";
    public static final String DATA_SAVE_WIFI_PWD = "data_save_wifi_pwd";
    public static final String DATA_EZ_ACCESS_TOKEN_BEAN = "data_ez_access_token_bean";
    /**
     * This is the only key here whose value has no data or fragment prefix in either case.
     */
    public static final String DATA_AUTO_CURRENT = "auto_current";
    public static final String DATA_BIND_DEVICE_OR_GROUP = "data_bind_device_or_group";

    //Appinfo
    public static final String DATA_APP_EDGE_ENABLE = "data_app_edge_enable";
    public static final String DATA_USER_ICON = "DATA_USER_ICON";
    public static final String DATA_SOCKET_ICON_INDEX = "data_socket_icon_index";
    public static final String DATA_NEW_SUGGEST_WISDOM = "data_new_suggest_wisdom";

}
