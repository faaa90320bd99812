/*
 * Names the string keys for device state attributes and commands that the manifests share, for
 * example ONOFF_ALL in the four-key command list and CTRL_PERCENT when the curtain filters percent
 * updates. Reading keys are plain names, and many command keys add a set_ prefix to the attribute
 * they change, such as set_ctrl_percent beside ctrl_percent. Fields without final, and every
 * array, can be reassigned or edited at run time, so the values here are only starting values.
 * String comparison is case-sensitive: most keys are lower snake case, but some are camel case or
 * upper case.
 */
package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * Serializable has nothing to store here, since the class declares only static fields.
 */
public class DeviceStateAttrKey implements Serializable {
    //开关
    public static final String ONOFF = "onoff";
    /**
     * ONOFF_MULTI and ONOFF_SCENE are separate strings, not aliases of ONOFF_ALL.
     */
    public static final String ONOFF_ALL = "onoff_all";
    public static final String ONOFF_MULTI = "onoff_multi";
    public static final String ONOFF_SCENE = "onoff_scene";

    /**
     * One key per switch, numbered 1 to 8; the four-key manifest uses ONOFF1 to ONOFF4 as its
     * smart-action triggers.
     */
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";
    public static final String ONOFF5 = "onoff5";
    public static final String ONOFF6 = "onoff6";
    public static final String ONOFF7 = "onoff7";
    public static final String ONOFF8 = "onoff8";

    /**
     * The CLICK and SCLICK groups follow the same 1-to-8 numbering as ONOFF1 to ONOFF8.
     */
    public static final String CLICK1 = "click1";
    public static final String CLICK2 = "click2";
    public static final String CLICK3 = "click3";
    public static final String CLICK4 = "click4";
    public static final String CLICK5 = "click5";
    public static final String CLICK6 = "click6";
    public static final String CLICK7 = "click7";
    public static final String CLICK8 = "click8";

    public static final String SCLICK1 = "sclick1";
    public static final String SCLICK2 = "sclick2";
    public static final String SCLICK3 = "sclick3";
    public static final String SCLICK4 = "sclick4";
    public static final String SCLICK5 = "sclick5";
    public static final String SCLICK6 = "sclick6";
    public static final String SCLICK7 = "sclick7";
    public static final String SCLICK8 = "sclick8";

    /**
     * REVERSE is "reverse", a different string from REVERSAL ("reversal") further down, which is
     * the one SET_REVERSAL goes with.
     */
    public static final String REVERSE = "reverse";

    //开关状态
    public static String[] STATUS1_4 = {"status1", "status2", "status3", "status4"};
    /**
     * OUTPUT_STATES holds the same strings as OUTPUT_STATUS1 to OUTPUT_STATUS6 below, just as
     * STATUS1_4 repeats STATUS1 to STATUS4, so a renamed key must change in both places. The
     * trailing comma adds no seventh element.
     */
    public static String[] OUTPUT_STATES = {"output_status1", "output_status2", "output_status3", "output_status4", "output_status5", "output_status6",};
    /**
     * STATUS is what the curtain's automation conditions test for "1" and "0".
     */
    public static String STATUS = "status";
    public static String STATUS1 = "status1";
    public static String STATUS2 = "status2";
    public static String STATUS3 = "status3";
    public static String STATUS4 = "status4";
    public static String STATUS5 = "status5";
    public static String STATUS6 = "status6";
    public static String STATUS7 = "status7";
    public static String STATUS8 = "status8";
    public static String STATUS9 = "status9";
    public static String STATUS10 = "status10";
    public static String OUTPUT_STATUS1 = "output_status1";
    public static String OUTPUT_STATUS2 = "output_status2";
    public static String OUTPUT_STATUS3 = "output_status3";
    public static String OUTPUT_STATUS4 = "output_status4";
    public static String OUTPUT_STATUS5 = "output_status5";
    public static String OUTPUT_STATUS6 = "output_status6";
    /**
     * Command form of S_MODE_HUE, kept apart from the other s-mode command keys further down.
     */
    public static String SET_S_MODE_HUE = "set_s_mode_hue";

    //灯相关
    public static final String SET_LIGHTNESS = "set_lightness";
    /**
     * SET_SATURATION, SET_HUE and SET_TEMP are the command forms of SATURATION, HUE and TEMP
     * below.
     */
    public static final String SET_SATURATION = "set_saturation";
    public static final String SET_HUE = "set_hue";
    public static final String SET_TEMP = "set_temp";
    public static final String SET_SCENE = "set_scene";
    public static final String SET_BRIGHTNESS = "set_brightness";

    public static final String SET_CCT = "set_cct";
    public static final String SET_MODE = "set_mode";
    /**
     * The curtain's pause command writes "2" to SET_CTRL_STATUS; SET_CTRL_PERCENT is the command
     * form of CTRL_PERCENT.
     */
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String SET_WIND_SPEED = "set_wind_speed";

    public static final String SET_SINGLE_MODE = "set_single_mode";
    public static final String SET_M_MODE_SAT = "set_m_mode_sat";
    public static final String SET_M_MODE_BRI = "set_m_mode_bri";
    public static final String SET_M_MODE_SPEED = "set_m_mode_speed";
    public static final String SET_M_MODE_STEP = "set_m_mode_step";

    public static final String SET_D_MODE = "set_d_mode";
    public static final String SET_D_MODE_SPEED = "set_d_mode_speed";
    public static final String SET_D_MODE_BRI = "set_d_mode_bri";

    public static final String LAST_CONTROL_SCENE_ID = "last_control_scene_id";


    public static final String SET_MUSIC_MODE = "set_music_mode";
    public static final String SET_LINK = "set_link";
    public static final String SET_SHOW = "set_show";
    /**
     * SET_FAN_MODE and SET_WIND_SPEED above pair with FAN_MODE and WIND_SPEED further down.
     */
    public static final String SET_FAN_MODE = "set_fan_mode";

    /**
     * Six entries, one for each order of the letters R, G and B (3 × 2 × 1 = 6).
     */
    public static String[] RGBS = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
    public static String[] MCUS = {"SW16703", "WS2811"}; //   灯控芯片
    /**
     * Camel case, like POWER_ON_DELAY, POWER_OFF_DELAY, POWER_MEMORY, BLE_FUNC and FUNC_INDEX, so
     * a snake-case lookup such as low_battery will not match.
     */
    public static String LOWBATTERY = "lowBattery"; //低电量
    public static String HSL = "hsl";
    public static String LIGHTNESS = "lightness";
    public static String TEMP = "temp";
    public static String SCENE = "scene";
    public static String HSL_LIGHTNESS = "hsl_lightness";
    public static String HSL_SATURATION = "hsl_saturation";
    public static String MODE = "mode";
    public static String CTRL_STATUS = "ctrl_status";
    /**
     * The curtain manifest passes CTRL_PERCENT to getFilterQueueByAttrName to check each new
     * percent value.
     */
    public static String CTRL_PERCENT = "ctrl_percent";
    public static String DEV_ERROR = "dev_error";
    public static String RUN_TIME = "run_time";
    public static String FROM_BLE = "from_ble";
    public static String HUE = "hue";
    public static String SATURATION = "saturation";
    public static String BRIGHTNESS = "brightness";
    public static String SPEED = "speed";
    public static String TIMING_PERIOD = "timing_period"; //周期
    public static String TIMING_PERIOD_REMAIN = "timing_period_remain"; //剩余周期
    public static String TIME_REMAIN = "time_remain";
    public static String TYPE = "type";
    public static String PLUS_INDEX = "plus_index";
    public static String MINUS_INDEX = "minus_index";
    public static String LED_ON_LUM = "led_on_lum";
    public static String LED_OFF_LUM = "led_off_lum";
    public static String LED_ON_MODE = "led_on_mode";
    public static String LED_OFF_MODE = "led_off_mode";
    public static String MOTOR_SHAKE_MODE = "motor_shake_mode";
    public static String TEMPERATURE = "temperature"; //温度
    public static String HUMIDITY = "humidity"; //湿度
    public static String LUMINANCE = "luminance"; //亮度
    public static String CONNECT_STATE = "connect_state";   //连接状态
    public static String DSRATE = "dsrate";
    public static String USRATE = "usrate";
    public static String BATTERY = "battery";
    public static String WINDOW_DETECT = "window_detect";

    /**
     * In the reading keys from CCT to STRIP_PRO_FLAG, every key except STRIP_LEN_FLAG and
     * STRIP_PRO_FLAG has a set_ command counterpart, for example M_MODE_BRI and SET_M_MODE_BRI.
     */
    public static String CCT = "cct";
    public static String SINGLE_MODE = "single_mode";
    public static String S_MODE_HUE = "s_mode_hue";
    public static String S_MODE_SAT = "s_mode_sat";
    public static String S_MODE_BRI = "s_mode_bri";
    public static String S_MODE_SPEED = "s_mode_speed";
    public static String MIX_MODE = "mix_mode";
    public static String M_MODE_SAT = "m_mode_sat";
    public static String M_MODE_BRI = "m_mode_bri";
    public static String M_MODE_SPEED = "m_mode_speed";
    public static String STRIP_LEN = "strip_len";
    public static String STRIP_LEN_FLAG = "strip_len_flag";
    public static String D_MODE = "d_mode";
    public static String D_MODE_BRI = "d_mode_bri";
    public static String D_MODE_SPEED = "d_mode_speed";
    public static String MUSIC_MODE = "music_mode";
    public static String STRIP_PRO_FLAG = "strip_pro_flag";

    public static String RGB_TYPE = "rgb_type";         //灯串，RGB灯类型
    public static String MCU_TYPE = "mcu_type";         //芯片类型
    public static String MCU_COUNT = "mcu_count";       //芯片数量
    public static String CHILD_LOCK = "child_lock";
    /**
     * TEMPERATURE_SET puts "set" last, unlike the command key SET_TEMPERATURE, so the two strings
     * differ and cannot stand in for each other.
     */
    public static String TEMPERATURE_SET = "temperature_set";
    public static String REVERSAL = "reversal";
    public static String FAN_MODE = "fan_mode";      //出风方式（风扇）
    public static String POWER_ON_DELAY = "powerOnDelay"; //开机缓启动
    public static String POWER_OFF_DELAY = "powerOffDelay";  //关机缓闭闪
    public static String POWER_MEMORY = "powerMemory";
    public static String WAKE_UP = "wake_up";
    public static String ADDR = "addr";
    public static String WIND_SPEED = "wind_speed";
    public static String R_TEMPERATURE = "r_temperature";
    public static String ERROR_CODE = "error_code";
    public static String RADAR = "radar";
    public static String SLEEP_DELAY = "sleep_delay"; //模式延时
    public static String ILLUMINANCE = "illuminance";
    public static String THRESHOLD = "threshold";       //门磁阈值
    public static String STEP = "step";  //门磁 功能修改 步骤
    public static String INTERVAL = "interval";
    public static String BIND_GROUP = "bind_group";                 //归属组

    /**
     * Command forms of PLUS_INDEX and MINUS_INDEX.
     */
    public static final String SET_PLUS_INDEX = "set_plus_index";
    public static final String SET_MINUS_INDEX = "set_minus_index";

    public static final String SET_BY_STEP = "set_by_step";
    public static final String SET_LIGHTNESS_BY_STEP = "set_lightness_by_step";
    public static final String SET_PARAM_STEP = "set_param_step";
    public static final String SET_MDIY_MODE = "set_mdiy_mode";
    public static final String SET_CROSS_LINK = "set_cross_link";
    public static final String SET_RGB_TYPE = "set_rgb_type";
    public static final String SET_MCU_TYPE = "set_mcu_type";
    public static final String SET_STRIP_LEN = "set_strip_len";
    public static final String SET_LIGHTNESS_TEMP = "set_lightness_temp";
    public static final String SET_HSL = "set_hsl";
    public static final String SET_HSLV = "set_hslv";
    public static final String SET_HSL_LIGHTNESS = "set_hsl_lightness";
    public static final String SET_HSL_SATURATION = "set_hsl_saturation";
    public static final String SET_TEMPERATURE = "set_temperature";
    public static final String SET_REVERSAL = "set_reversal";
    /**
     * SET_CHILD_LOCK pairs with CHILD_LOCK, and SET_RADAR and SET_SLEEP_DELAY below pair with
     * RADAR and SLEEP_DELAY.
     */
    public static final String SET_CHILD_LOCK = "set_child_lock";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_AUX_LUM_CCT = "set_aux_lum_cct";
    public static final String SET_AUX_SCENE = "set_aux_scene";
    public static final String SET_TYPE = "set_type";
    public static final String SET_RADAR = "set_radar";
    public static final String SET_SLEEP_DELAY = "set_sleep_delay";
    /**
     * These two hold the same text as SET_MODE and SET_BRIGHTNESS, so a value comparison cannot
     * tell either pair apart.
     */
    public static final String SET_MODE1 = "set_mode";
    public static final String SET_BRIGHTNESS1 = "set_brightness";
    /**
     * These two lack final, unlike SET_S_MODE_SPEED below, so their values can be reassigned at
     * run time.
     */
    public static String SET_S_MODE_SAT = "set_s_mode_sat";
    public static String SET_S_MODE_BRI = "set_s_mode_bri";
    public static final String SET_S_MODE_SPEED = "set_s_mode_speed";
    public static final String SET_MIX_MODE = "set_mix_mode";
    public static final String SET_CMD_MULT = "set_cmd_mult";
    /**
     * Upper case, unlike the other set_ keys, so only the exact text "SET_MORE" matches it.
     */
    public static final String SET_MORE = "SET_MORE";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";
    /**
     * SET_MOTOR_SHAKE_MODE and the four LED keys pair with MOTOR_SHAKE_MODE and LED_ON_LUM to
     * LED_OFF_MODE; SET_MOTOR_REBOOT has no reading key.
     */
    public static final String SET_MOTOR_SHAKE_MODE = "set_motor_shake_mode";
    public static final String SET_LED_ON_LUM = "set_led_on_lum";
    public static final String SET_LED_OFF_LUM = "set_led_off_lum";
    public static final String SET_LED_ON_MODE = "set_led_on_mode";
    public static final String SET_LED_OFF_MODE = "set_led_off_mode";
    /**
     * The Java names and strings differ here: IR is "ir_ctl" and IR_ZIP is "ir_ctl_zip", so search
     * by the string when tracing where they are used.
     */
    public static final String IR = "ir_ctl";
    public static final String IR_ZIP = "ir_ctl_zip";
    public static final String IR_ADD_START = "ir_add_start";
    public static final String IR_ADD_STOP = "ir_add_stop";
    public static final String REMOVE_CARD_DELAY = "remove_card_delay";
    public static final String INSERT_CARD_DELAY = "insert_card_delay";
    /**
     * DELAY, DISTANCE, SENSITIVITY, ENABLE and STUDY are upper case and not final, while BLE_FUNC,
     * DETECT and FUNC_INDEX among them are final.
     */
    public static String DELAY = "DELAY";
    public static String DISTANCE = "DISTANCE";
    public static String SENSITIVITY = "SENSITIVITY";
    public static String ENABLE = "ENABLE";
    public static final String BLE_FUNC = "bleFunc";
    public static String STUDY = "STUDY";
    public static final String DETECT = "detect";
    public static final String FUNC_INDEX = "funcIndex";

}
