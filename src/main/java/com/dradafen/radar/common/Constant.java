/*
 * Shared int and String codes for device states, automation and command types, groups, rooms,
 * homes and device connection events, all referenced statically from this one class. Values repeat
 * across groups: TYPE_ON, TYPE_GROUP, TYPE_SCENE, TYPE_EDIT and TYPE_REACTION all equal 1, so an
 * int is only meaningful alongside the field or group it was compared against.
 */
package com.dradafen.radar.common;

/**
 * Holds only static members and is never instantiated here; every code is read as Constant.NAME.
 */
public class Constant {

    public static final int DEVICE_STATE_UNINIT = 0;//设备没有联网
    public static final int DEVICE_STATE_ONLINE = 1;//设备在线
    /**
     * The device states are 0, 1 and 9 rather than a run, so code should compare against these
     * names instead of testing ranges such as state > ONLINE.
     */
    public static final int DEVICE_STATE_OFFLINE = 9;//设备离线

    public static final int DEVICE_RESULT_SUCCESS = 1;//服务端返回正确状态
    /**
     * Matches the code of Error.ERROR_22132, so a server result of 22132 is read both as a missing
     * device here and through Error.getError.
     */
    public static final int DEVICE_RESULT_NOEXIST = 22132;//服务端返回设备不存在

    public static final int AUTO_TYPE_CLICK = 1;
    public static final int AUTO_TYPE_ONOFF = 2;
    public static final int AUTO_TYPE_DEVICE = 3;

    public static final int AUTO_STATE_SUCCESS = 1;
    public static final int AUTO_STATE_LOADING = 2;
    public static final int AUTO_STATE_ERROR = 3;
    /**
     * Two codes, 9 and 10, both mark an automation as invalid; a check for the invalid state has
     * to accept either value.
     */
    public static final int AUTO_STATE_INVALID = 9;
    public static final int AUTO_STATE_INVALID_10 = 10;

    public static final int KEY_TYPE_SWITCH = 0;
    public static final int KEY_TYPE_SCENE = 1;
    /**
     * TYPE_UN_SET is -1, the only negative type, and lies outside the 0/1 on and off values that
     * follow.
     */
    public static final int TYPE_UN_SET = -1;
    public static final int TYPE_ON = 1;
    public static final int TYPE_OFF = 0;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_WISDOM = 3;

    public static final int CMD_TYPE_CONDITION = 0;
    public static final int CMD_TYPE_EXECUTE = 1;
    public static final int CMD_TYPE_EXECUTE_MESH = 2; //mesh自动化命令类型
    /**
     * The command types fall into two runs, 0 to 2 and 10 to 13, so an unknown command type cannot
     * be caught with a single range check.
     */
    public static final int CMD_TYPE_CONDITION_ONOFF = 10;
    public static final int CMD_TYPE_EXECUTE_ONOFF = 11;
    public static final int CMD_TYPE_EXECUTE_ONOFF2 = 12;//自定义结构分类
    public static final int CMD_TYPE_EXECUTE_ONOFF_GROUP = 13;

    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_DELETE = 8;
    public static final int TYPE_OPEN = 6;//开
    public static final int TYPE_CLOSE = 7;//关
    public static final int TYPE_ROOM = 10;
    public static final int TYPE_REACTION = 1;
    public static final int TYPE_DIANDONG = 2;
    public static final int TYPE_SCENE_RELAY = 1; //情景42代表继电器
    public static final int TYPE_SCENE_LIGHT = 0; //情景41代表灯
    public static final int TYPE_SCENE_LIGHT_SENSOR = 2; //情景43代表光感开关
    /**
     * The four speed-control and four mode-control codes use exactly the same values, 1 to 4, as
     * the TYPE_SPEED_ and TYPE_MODE_ sets further down, so either set decodes the same stored
     * number.
     */
    public static final int TYPE_SPEED_CONTROL_AUTO = 1; //智控的风机风速
    public static final int TYPE_SPEED_CONTROL_LOW = 2; //智控的风机风速
    public static final int TYPE_SPEED_CONTROL_MID = 3; //智控的风机风速
    public static final int TYPE_SPEED_CONTROL_HIGH = 4; //智控的风机风速
    public static final int TYPE_MODE_CONTROL_COLD = 1;
    public static final int TYPE_MODE_CONTROL_HOT = 2;
    public static final int TYPE_MODE_CONTROL_WIND = 3;
    public static final int TYPE_MODE_CONTROL_CHUSHI = 4;//除湿

    public static final int TYPE_INPUT_NO_RESPONSE = 0;
    public static final int TYPE_INPUT_RESPONSE = 1;
    public static final int TYPE_INPUT_SPECIAL = 2;

    public static final int TYPE_SPEED_AUTO = 1; //风机风速
    public static final int TYPE_SPEED_LOW = 2; //风机风速
    public static final int TYPE_SPEED_MID = 3; //风机风速
    public static final int TYPE_SPEED_HIGH = 4; //风机风速
    public static final int TYPE_MODE_COLD = 1;
    public static final int TYPE_MODE_HOT = 2;
    public static final int TYPE_MODE_WIND = 3;
    public static final int TYPE_MODE_CHUSHI = 4;//除湿


    public static final int TYPE_LIGHT = 5;
    public static final int TYPE_NEVER = 255;

    public static final int TYPE_ROAD = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_RADAR = 4;
    /**
     * TYPE_REVERT has the same value 3 as TYPE_LINK just above, so the two cannot be told apart by
     * value.
     */
    public static final int TYPE_REVERT = 3;
    public static final int TYPE_CW = 9;

    public static final int TYPE_BREAKER_REACTION = 10;//断路器
    public static final int TYPE_ONOFF_DELAY = 11;//开关延时功能
    public static final int TYPE_BREAKER_SLEEP = 12;//断路器

    public static final int GROUP_TYPE_WIFI = 0;
    public static final int GROUP_TYPE_BLE = 1;
    public static final int GROUP_TYPE_SHOW = 3;
    public static final int GROUP_TYPE_LINK = 4;
    public static final int GROUP_TYPE_ROAD = 5;
    public static final int GROUP_TYPE_RELATION = 6;


    public static final int TYPE_SLEEP = 2;
    public static final int TYPE_LUM = 3;
    public static final int TYPE_SLEEP_2 = 4;
    public static final int TYPE_LUM_2 = 5;

    public static final int TYPE_CONSTANT_LUM = 13;//定恒

    public static final String INTENT_DEVICE_ID = "INTENT_DEVICE_ID";

    public static final int ROOM_TYPE_DEFAULT = 1;
    public static final int ROOM_TYPE_ADD = 2;

    /**
     * Role codes are not contiguous, with 0 for super admin, 1 for admin and 9 for member.
     */
    public static final int HOME_MEMBER = 9;
    public static final int HOME_SUPER_ADMIN = 0;
    public static final int HOME_ADMIN = 1;

    public static final int HOME_NOT_CURRENT = 0;
    public static final int HOME_CURRENT = 1;

    /**
     * These five are not final, so they are not compile-time constants: they cannot be used as
     * switch case labels, and any code can reassign them at run time.
     */
    public static int DATA_SELECT_TYPE_EDGE = 1;
    public static int DATA_SELECT_TYPE_BLE_REMOTE_CONTROL = 2;
    public static int DATA_SELECT_TYPE_8KEY_CONTROL = 3;
    public static int DATA_SELECT_TYPE_MESH_SCENE = 4;
    public static int DATA_SELECT_TYPE_LUM_THRESHOLD = 5;


    public static final int ROOM_EDIT_OLD = 1;
    public static final int ROOM_EDIT_NORMAL = 2;
    public static final int ROOM_EDIT_NEW = 3;

    public static final int RECOMMEND_MODE_SLEEP = 3;
    public static final int RECOMMEND_MODE_HOME_GO = 4;
    /**
     * HOME_BACK and HOME_LEAVE share the value 5, so a stored recommend mode of 5 matches both
     * names.
     */
    public static final int RECOMMEND_MODE_HOME_BACK = 5;
    public static final int RECOMMEND_MODE_HOME_LEAVE = 5;

    public static final int CONDITION_TYPE_CLICK = 1;
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_TIMER = 3;
    public static final int CONDITION_TYPE_WIRELESS = 4;

    /**
     * Product ids are kept as eight-character strings, which preserves the leading zero; compare
     * them with equals, not ==.
     */
    public static final String READ_DEVICE_PID = "02140001";//只读的传感器
    public static final String COPY_DEVICE_PID = "02140002";

    /**
     * Both limits are mutable statics rather than final constants, so a value set at run time
     * applies everywhere they are read.
     */
    public static int MAX_ROOM_NUM = 100;
    public static int MAX_HOME_NUM = 30;

    public static final String INTENT_WISDOM_NEED_NAME = "INTENT_WISDOM_NEED_NAME";

    public static final int WISDOM_SUGGEST_TYPE_LDWS1 = 1;
    public static final int WISDOM_SUGGEST_TYPE_LDWS2 = 2;
    public static final int WISDOM_SUGGEST_TYPE_LDWS3 = 3;
    public static final int WISDOM_SUGGEST_TYPE_LDWS4 = 4;
    public static final int WISDOM_TOP_TYPE_0 = 0;
    public static final int WISDOM_TOP_TYPE_1 = 1;

    public static final int CONDITION_DEST_NEXT = 0;
    public static final int CONDITION_DEST_BACK = 1;

    public static final int EXECUTE_DEST_NEXT = 0;
    public static final int EXECUTE_DEST_BACK = 1;

    /**
     * Command destinations add JUMP (2) to the next and back values that the condition and execute
     * destinations also use.
     */
    public static final int CMD_DEST_NEXT = 0;
    public static final int CMD_DEST_BACK = 1;
    public static final int CMD_DEST_JUMP = 2;

    public static final int SMART_SCREEN_BIND_TYPE_DEVICE = 1;
    public static final int SMART_SCREEN_BIND_TYPE_SCENE = 2;

    public static final int SMART_SCREEN_CONDITION_TYPE_TEMPERATURE = 0;
    public static final int SMART_SCREEN_CONDITION_TYPE_HUMIDITY = 1;
    public static final int SMART_SCREEN_CONDITION_TYPE_LUMINANCE = 2;

    //本地连接
    public static final int STATE_DEVICE_TYPE_LOCAL_CONNECT = 1; //本地连接
    /**
     * The connection event codes run without gaps from 1 to 13 across the local, remote and other
     * groups, so each event value is distinct.
     */
    public static final int STATE_DEVICE_TYPE_LOCAL_DISCONNECT = 2; //本地断开
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_INFORM = 3; //本地设备状态提醒
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_GET = 4; //本地设备状态获取

    //远程连接
    public static final int STATE_DEVICE_TYPE_REMOTE_LOGIN = 5; //远程登录成功
    public static final int STATE_DEVICE_TYPE_REMOTE_DISCONNECT = 6; //远程断开
    public static final int STATE_DEVICE_TYPE_REMOTE_INFORM = 7; //远程设备状态提醒
    public static final int STATE_DEVICE_TYPE_REMOTE_STATE_GET = 8; //远程设备状态获取

    //其他连接
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_SUCCESS = 9; //添加设备成功
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_FAILED = 10; //添加设备失败
    public static final int STATE_DEVICE_TYPE_INIT_DEVICE_TIMEOUT = 11; //初始化设备获取信息失败(网络问题)
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_CONNECT = 12; //初始化MQTT连接成功
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_DISCONNECT = 13; //初始化MQTT连接失败
}
