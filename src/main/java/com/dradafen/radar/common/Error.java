/*
 * Maps numeric result codes, including general server codes, user account codes, an MQTT
 * disconnect and mesh gateway replies, to user-facing hint text. Each constant loads its hint from
 * App's string resources when the enum class first initializes, so App.getApp() must already
 * return the application by then, and the text stays in the language that was active at that
 * moment. getError scans every constant for a code, and an unknown code falls back to ERROR_100.
 */
package com.dradafen.radar.common;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

/**
 * Describe:返回码统一管理
 * <p>
 */

public enum Error {
    //通用
    ERROR_FAIL(-1, App.getApp().getString(R.string.key_1243)),
    ERROR_100(100, App.getApp().getString(R.string.key_1244)),// 客户端与服务端通信失败
    ERROR_101(101, App.getApp().getString(R.string.key_1245)),// 系统内部错误
    ERROR_102(102, App.getApp().getString(R.string.key_1246)),// 请求服务不存在
    ERROR_103(103, App.getApp().getString(R.string.key_1247)),// 请不要进行非法请求
    ERROR_104(104, App.getApp().getString(R.string.key_1248)),// 无权访问接口
    ERROR_105(105, App.getApp().getString(R.string.key_1249)),// 缺少必填参数
    ERROR_106(106, App.getApp().getString(R.string.key_1250)),// 请求数据类型不正确
    ERROR_107(107, App.getApp().getString(R.string.key_1251)),// 请求数据数量超限制
    ERROR_108(108, App.getApp().getString(R.string.key_1252)),// 系统繁忙，请稍后重试
    ERROR_109(109, App.getApp().getString(R.string.key_1253)),// 请求参数有误，请检查参数
    ERROR_110(110, App.getApp().getString(R.string.key_1254)),// 垂直市场数据错误
    ERROR_111(111, App.getApp().getString(R.string.key_1255)),// 参数错误
    ERROR_112(112, App.getApp().getString(R.string.key_1256)),// 登陆已超时，请重新登陆
    ERROR_113(113, App.getApp().getString(R.string.key_1257)),// 登陆过期,请重新登陆
    ERROR_114(114, App.getApp().getString(R.string.key_1258)),// 您的账号在另一台设备上登陆，请重新登陆
    ERROR_115(115, App.getApp().getString(R.string.key_1259)),// 当前应用版本已停用使用，请升级后再使用
    ERROR_116(116, App.getApp().getString(R.string.key_1260)),// 您没有权限访问指定数据
    ERROR_117(117, App.getApp().getString(R.string.key_1261)),// 请勿频繁发送请求,请稍后重试
    ERROR_118(118, App.getApp().getString(R.string.key_1262)),// 连接断开重新建立
    ERROR_119(119, App.getApp().getString(R.string.key_1263)),// 非法请求
    ERROR_120(120, App.getApp().getString(R.string.key_1264)),// 漏洞修复业务重新登录或开启新窗口进入或刷新重试
    //用户
    ERROR_22131(22131, App.getApp().getString(R.string.key_1265)),// 该手机号已注册
    ERROR_22132(22132, App.getApp().getString(R.string.key_1266)),// 该手机号未注册
    ERROR_22133(22133, App.getApp().getString(R.string.key_1267)),// 该账号未激活
    ERROR_22134(22134, App.getApp().getString(R.string.key_1268)),// 密码错误
    ERROR_22135(22135, App.getApp().getString(R.string.key_1269)),// 验证码错误
    ERROR_22136(22136, App.getApp().getString(R.string.key_1270)),// 密码错误，你还有%s次尝试机会，请谨慎操作
    //MQTT
    ERROR_20003(20003, App.getApp().getString(R.string.key_1271)),// 远程连接断开
    //MESH
    MESH_SUCCESS(0, App.getApp().getString(R.string.key_1272)),// 指令执行成功
    MESH_ERROR_1(1, App.getApp().getString(R.string.key_1273)),// 网关设备当前不在线
    MESH_ERROR_2(2, App.getApp().getString(R.string.key_1274)),// 网关不支持此指令
    MESH_ERROR_3(3, App.getApp().getString(R.string.key_1275)),// 真机执行时，网关当前不在设备连接列表中
    MESH_ERROR_4(4, App.getApp().getString(R.string.key_1276)),// 真机执行时，网关当前已经存在此设备
    MESH_ERROR_5(5, App.getApp().getString(R.string.key_1277)),// 删除设备时，设备的网关ID不匹配
    MESH_ERROR_6(6, App.getApp().getString(R.string.key_1278)),// 删除设备后，网关取消指定设备中虚拟设备时失败
    MESH_ERROR_7(7, App.getApp().getString(R.string.key_1279)),// 删除虚拟设备时，此设备真实设备信息不存在
    MESH_ERROR_8(8, App.getApp().getString(R.string.key_1280)),// 自动化条件超过4个
    MESH_ERROR_9(9, App.getApp().getString(R.string.key_1281)),// 无此自动化Id，执行开启、关闭、删除时
    MESH_ERROR_10(10, App.getApp().getString(R.string.key_1282)),// 文件解析错误
    MESH_ERROR_11(11, App.getApp().getString(R.string.key_1283)),// 升级地址打开失败
    MESH_ERROR_12(12, App.getApp().getString(R.string.key_1284)),// 升级网关当前不在线
    MESH_ERROR_13(13, App.getApp().getString(R.string.key_1285)),// 升级下载文件失败
    MESH_ERROR_14(14, App.getApp().getString(R.string.key_1286)),// 固件校验不通过
    MESH_ERROR_15(15, App.getApp().getString(R.string.key_1287)),// 设备不在线
    MESH_ERROR_16(16, App.getApp().getString(R.string.key_1288)),// 设备安装不成功，会产生此错误回复
    MESH_ERROR_17(17, App.getApp().getString(R.string.key_1289));//此MESH不存在

    /**
     * Both fields are assigned only in the constructor and have no setters, so each constant keeps
     * the same code and hint for its lifetime.
     */
    private int code;
    private String hint;

    public int getCode() {
        return code;
    }

    /**
     * Converts through string concatenation, so for example 22134 becomes "22134" and -1 becomes
     * "-1".
     */
    public String getCodeStr() {
        return "" + code;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches, for
     * example 22132 gives ERROR_22132. An unmatched code such as 999 returns ERROR_100 rather than
     * null, so callers always receive a usable hint.
     */
    public static Error getError(int code) {
        for (Error error : Error.values()) {
            if (error.getCode() == code) {
                return error;
            }
        }
        return ERROR_100;
    }

    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances that can exist.
     */
    Error(int code, String hint) {
        this.code = code;
        this.hint = hint;
    }


}
