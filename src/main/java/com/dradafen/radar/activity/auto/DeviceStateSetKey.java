/*
 * Holds string keys that name device state and control settings, plus two indexed patterns. The
 * class declares no methods and no instance fields, so other code reads these constants directly
 * as keys. Related keys are grouped by feature, such as the IR keys, the numbered CLICK, SCLICK
 * and ONOFF series, and the per-mode brightness and speed keys.
 */
package com.dradafen.radar.activity.auto;

import java.io.Serializable;

/**
 * Implements Serializable although it declares only static fields, and static fields are not
 * serialized, so a serialized instance carries no data.
 */
public class DeviceStateSetKey implements Serializable {

    public static final String SET_MORE = "SET_MORE";

    public static final String INPUT = "input";
    /**
     * Holds a %d placeholder, so String.format(INPUT_F, 2) yields "input2"; OUTPUT_F works the
     * same way with the output prefix.
     */
    public static final String INPUT_F = "input%d";
    public static final String OUTPUT = "output";
    public static final String OUTPUT_F = "output%d";
    public static final String REVERSE = "reverse";
    public static final String ONOFF = "onoff";
    public static final String BLE_FUNC = "bleFunc";
    public static final String FUNC_INDEX = "funcIndex";

    public static final String CTL_TYPE = "ctlType";
    public static final String SEND = "send";
    /**
     * The Java names differ from the stored strings here: IR holds "ir_ctl" and IR_ZIP holds
     * "ir_ctl_zip". When tracing where one of these keys is used, search by value as well as by
     * name.
     */
    public static final String IR = "ir_ctl";
    public static final String IR_ZIP = "ir_ctl_zip";
    public static final String IR_ADD_START = "ir_add_start";
    public static final String IR_ADD_STOP = "ir_add_stop";
    public static final String KEY_ID = "key_id";
    public static final String SCENE_ID = "scene_id";
    public static final String SET_SINGLE_MODE = "set_single_mode";
    public static final String SET_MUSIC_MODE = "set_music_mode";

    /**
     * 一般设备
     */
    public static final String ONOFF_ALL = "onoff_all";
    public static final String ONOFF_SCENE = "onoff_scene";
    public static final String SET_SCENE = "set_scene";
    public static final String SET_BRIGHTNESS = "set_brightness";
    /**
     * Holds the same string as SET_BRIGHTNESS, so an equality test on a key matches both constants
     * alike. SET_MODE1 mirrors SET_MODE in the same way. SET_LIGHTNESS is a separate key with a
     * different string.
     */
    public static final String SET_BRIGHTNESS1 = "set_brightness";
    public static final String SET_LIGHTNESS = "set_lightness";
    public static final String SET_MODE = "set_mode";
    public static final String SET_MODE1 = "set_mode";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_SATURATION = "set_saturation";
    public static final String SET_TYPE = "set_type";
    public static final String SET_CMD_MULT = "set_cmd_mult";
    public static final String SET_HUE = "set_hue";
    public static final String SET_PAR1 = "set_par1";
    public static final String SET_PAR2 = "set_par2";
    public static final String SET_PAR3 = "set_par3";
    public static final String SET_PAR4 = "set_par4";
    public static final String SET_HSL = "set_hsl";
    public static final String SET_HSLV = "set_hslv";
    public static final String SET_AUX_LUM_CCT = "set_aux_lum_cct";
    public static final String SET_AUX_SCENE = "set_aux_scene";
    public static final String SET_LIGHTNESS_TEMP = "set_lightness_temp";
    public static final String SET_HSL_LIGHTNESS = "set_hsl_lightness";
    public static final String SET_HSL_SATURATION = "set_hsl_saturation";
    public static final String SET_MDIY_MODE = "set_mdiy_mode";
    public static final String SET_PLUS_INDEX = "set_plus_index";
    public static final String SET_MINUS_INDEX = "set_minus_index";
    public static final String SET_SHOW = "set_show";
    public static final String SET_LINK = "set_link";
    public static final String SET_RADAR = "set_radar";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String DETECT = "detect";

    /**
     * CLICK, SCLICK and ONOFF each cover suffixes 1 through 8 with no gaps. ONOFF_MULTI and
     * ONOFF_ALL are separate keys outside that numbering.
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
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";
    public static final String ONOFF5 = "onoff5";
    public static final String ONOFF6 = "onoff6";
    public static final String ONOFF7 = "onoff7";
    public static final String ONOFF8 = "onoff8";
    public static final String ONOFF_MULTI = "onoff_multi";
    public static final String SET_BY_STEP = "set_by_step";

    /**
     * The M, S and D mode groups each have their own bri and speed keys with distinct strings, so
     * set_m_mode_bri, set_s_mode_bri and set_d_mode_bri never match one another.
     */
    public static final String SET_M_MODE_BRI = "set_m_mode_bri";
    public static final String SET_M_MODE_SAT = "set_m_mode_sat";
    public static final String SET_M_MODE_SPEED = "set_m_mode_speed";
    public static final String SET_M_MODE_STEP = "set_m_mode_step";

    /**
     * SET_S_MODE_BRI, SET_S_MODE_HUE and SET_S_MODE_SAT are not final, so they are not
     * compile-time constants. They cannot serve as switch case labels and can be reassigned at run
     * time, unlike SET_S_MODE_SPEED.
     */
    public static String SET_S_MODE_BRI = "set_s_mode_bri";
    public static String SET_S_MODE_HUE = "set_s_mode_hue";
    public static String SET_S_MODE_SAT = "set_s_mode_sat";
    public static final String SET_S_MODE_SPEED = "set_s_mode_speed";

    public static final String SET_D_MODE = "set_d_mode";
    public static final String SET_D_MODE_BRI = "set_d_mode_bri";
    public static final String SET_D_MODE_SPEED = "set_d_mode_speed";

    public static final String SET_MIX_MODE = "set_mix_mode";

    /**
     * SET_BY_STEP, SET_LIGHTNESS_BY_STEP and SET_PARAM_STEP hold three different strings, so each
     * is matched on its own.
     */
    public static final String SET_LIGHTNESS_BY_STEP = "set_lightness_by_step";
    public static final String SET_PARAM_STEP = "set_param_step";

    public static final String SET_STRIP_LEN = "set_strip_len";
    public static final String SET_CROSS_LINK = "set_cross_link";
    public static final String SET_RGB_TYPE = "set_rgb_type";

    /**
     * SET_TEMP and SET_TEMPERATURE hold different strings, "set_temp" and "set_temperature", so a
     * key sent under one name will not match the other.
     */
    public static final String SET_TEMP = "set_temp";
    public static final String SET_SLEEP_DELAY = "set_sleep_delay";
    public static final String SET_CHILD_LOCK = "set_child_lock";
    public static final String SET_LED_ON_MODE = "set_led_on_mode";
    public static final String SET_LED_OFF_MODE = "set_led_off_mode";
    public static final String SET_LED_ON_LUM = "set_led_on_lum";
    public static final String SET_LED_OFF_LUM = "set_led_off_lum";

    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";
    public static final String SET_MOTOR_SHAKE_MODE = "set_motor_shake_mode";
    public static final String SET_REVERSAL = "set_reversal";
    
    public static final String SET_MCU_TYPE = "set_mcu_type";
    public static final String SET_TEMPERATURE = "set_temperature";
    public static final String SET_WIND_SPEED = "set_wind_speed";
    public static final String SET_CCT = "set_cct";
    public static final String SET_FAN_MODE = "set_fan_mode";
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
}
