/*
 * Builds Bluetooth mesh commands for lights, wall switches, radar sensors and scenes, and sends
 * them. Each public call is turned into an opcode, a packed byte payload, an expected reply opcode
 * and a repeat count. Every sender passes these to buildCmd, which resolves the caller's id to a
 * 16-bit mesh address, then to controlCommand, which hands the finished MeshCommandParameter and
 * the caller's callback to the shared MeshCommandManager singleton. Subclasses implement
 * getCMDDest, which decides whether ids are looked up as devices or as groups. setRadarControl
 * also reads a per-network flag to choose between acknowledged and no-ack delivery. The class
 * keeps no instance state of its own; all lookups go through the DeviceDataManager,
 * GroupDataManager and MeshParamHelper singletons.
 */
package com.dradafen.radar.iot.mesh;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dradafen.radar.R;
import com.dradafen.radar.common.ColorUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.KeySceneBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.MeshParamHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract only through getCMDDest; every command builder below is concrete and depends on that
 * choice through buildCmd and setRadarControl.
 */
public abstract class BaseMeshHelper {
    private static final String TAG = "BaseMeshHelper";

    public static final int FW_INFO_GET = 0x01B6;
    public static final int FW_INFO_STATUS = 0x02B6;

    /**
     * Error codes are carried as strings, and processBleErrorCode matches 108–111 by string
     * equality, so these values must stay exactly as written.
     */
    public static final String MSG_ERROR_100 = "100";   //属性服务未连接
    public static final String MSG_ERROR_101 = "101";   //物模型服务连接
    public static final String MSG_ERROR_102 = "102";   //配网失败
    public static final String MSG_ERROR_103 = "103";   //绑系统失败
    public static final String MSG_ERROR_104 = "104";   //绑smartNet系统失败
    public static final String MSG_ERROR_105 = "105";   //添加网关失败
    public static final String MSG_ERROR_106 = "106";   //添加设备失败
    public static final String MSG_ERROR_107 = "107";   //添加设备出错

    public static final String MSG_ERROR_108 = "108";   //通信繁忙不能处理该命令
    public static final String MSG_ERROR_109 = "109";   //前一条配网请求正在处理
    public static final String MSG_ERROR_110 = "110";   //操作太快需稍等1秒钟再操作
    public static final String MSG_ERROR_111 = "111";   //蓝牙权限未打开
    public static final String MSG_ERROR_112 = "112";
    public static final String MSG_ERROR_113 = "113";
    public static final String MSG_ERROR_114 = "114";
    public static final String MSG_ERROR_115 = "115";

    public static final String MSG_ERROR_22200 = "22200";//绑定关系不存在
    public static final String MSG_ERROR_22201 = "22201";//绑定关系已经存在
    public static final String MSG_ERROR_22202 = "22202";//绑定关系被禁用
    public static final String MSG_ERROR_22203 = "22203";//绑定关系不能删除，能属于多个场景需要先解绑其它场景
    public static final String MSG_ERROR_22204 = "22204";//绑定关系种类不匹配
    public static final String MSG_ERROR_22205 = "22205";//绑定关系寻址超时

    public static final String MSG_ERROR_FAIL = "-1";

    /**
     * These aliases point at the same string constants as 108–111, so comparing a code against
     * either name gives the same result.
     */
    public static final String MSG_ERROR_BUSY = MSG_ERROR_108;
    public static final String MSG_ERROR_PROGRAM = MSG_ERROR_109;
    public static final String MSG_ERROR_FAST = MSG_ERROR_110;
    public static final String MSG_ERROR_BLUETOOTH_DISABLE = MSG_ERROR_111;

    /**
     * The opcodes from here on are public static but not final, so reassigning one at runtime
     * changes every command built afterwards. Each short form such as 0xE4 equals the lowest byte
     * of the matching three-byte opcode, and getCustomStatus registers the short form as its
     * expected reply.
     */
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET = 0x0211E3;
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP = 0xE4;
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG = 0x0211E4;

    /**
     * E0 is the acknowledged setter used by the custom-scene and wall-switch commands below, and
     * its replies are expected under the short E2 opcode.
     */
    public static int OP_CODE_CUSTOM_SET_E0 = 0x0211E0;
    public static int OP_CODE_CUSTOM_SET_E1_NOACK = 0x0211E1;
    public static int OP_CODE_CUSTOM_STATUS_E2 = 0xE2;
    public static int OP_CODE_CUSTOM_STATUS_E2_LONG = 0x0211E2;

    /**
     * These values go into the op-subcode field of E0 commands. getSubCustomSceneRGBS_SLS also
     * compares incoming scene ids against the SLOW values 0x0F, 0x10 and 0x11.
     */
    public static int LIGHT_CWRGB_CTL_SET_SUB_SCENE = 0x01;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSLS = 0x05;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL = 0x06;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS = 0x07;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION = 0x08;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED = 0x09;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_HSLS = 0x0A;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_S_L_S = 0x0B;
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS = 0x0C;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S = 0x0D;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_TEMP = 0x0E;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_ON = 0x0F;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_OFF = 0x10;
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW = 0x11;

    public static int LIGHT_CWRGB_GET_ALL_WORK_STATE = 0x21;
    public static int LIGHT_CWRGB_SET_ALL_COLOR_STATE = 0x22;
    /**
     * Transition-time bytes written into the standard mesh set messages: scene recall uses 0x01,
     * lightness, CTL and HSL use 0x02, and on/off uses 0x04.
     */
    public static int TRANS_TIME_SCENE                   = 0x01;
    public static int TRANS_TIME_CCT                     = 0x02;
    public static int TRANS_TIME_ONOFF                   = 0x04;
    /**
     * These are used by commonControl, where both GET and SET wait for the one-byte STATE_SHORT
     * reply rather than the three-byte STATE opcode.
     */
    public static int VD_SY_COMMON_CTRL_GET              = 0x0211F0;
    public static int VD_SY_COMMON_CTRL_SET              = 0x0211F1;
    public static int VD_SY_COMMON_CTRL_SET_NOACK        = 0x0211F2;
    public static int VD_SY_COMMON_CTRL_STATE            = 0x0211F3;
    public static int VD_SY_COMMON_CTRL_STATE_SHORT      = 0xF3;
    public static int VD_SY_COMMON_CTRL_STATE_FB         = 0x0211FB;
    public static int WALL_SWITCH_CONTROL_ONOFFS         = 0x20;//无线开关控制开关状态



    /**
     * Subcodes for the common-control family. bindMeshScene uses 0x42 through its constant, while
     * the mesh-scene save, recall and delete methods write 0x41 as a literal.
     */
    public static final int SY_COMMON_SUB_CODE_0x01 = 0x01;    //添加单控开关绑定关系
    public static final int SY_COMMON_SUB_CODE_0x02 = 0x02;    //添加组合开关绑定关系
    public static final int SY_COMMON_SUB_CODE_0x03 = 0x03;    //删除开关绑定关系
    public static final int SY_COMMON_SUB_CODE_0x04 = 0x04;    //查询开关绑定关系
    public static final int SY_COMMON_SUB_CODE_0x05 = 0x05;    //请求网关复位
    public static final int SY_COMMON_SUB_CODE_0x06 = 0x06;    //读取网关MAC地址
    public static final int SY_COMMON_SUB_CODE_0x40 = 0x40;    //查询开关配置信息
    public static final int SY_COMMON_SUB_CODE_0x41 = 0x41;    //保存场景
    public static final int SY_COMMON_SUB_CODE_0x42 = 0x42;    //场景调用
    public static final int SY_COMMON_SUB_CODE_0x43 = 0x43;    //查询场景状态
    public static final int SY_COMMON_SUB_CODE_0x44 = 0x44;    //查询场景内容
    public static final int SY_COMMON_SUB_CODE_0x45 = 0x45;    //获取后端安全认证码
    public static final int SY_COMMON_SUB_CODE_0x46 = 0x46;    //认证成功
    public static final int SY_COMMON_SUB_CODE_0x47 = 0x47;    //查询网关版本
    public static final int SY_COMMON_SUB_CODE_0x48 = 0x48;    //升级网关
    public static final int SY_COMMON_SUB_CODE_0x49 = 0x49;    //下发升级包
    public static final int SY_COMMON_SUB_CODE_0x4A = 0x4A;    //升级结果通知
    public static final int SY_COMMON_SUB_CODE_0x4B = 0x4B;    //查询外部触发状态
    public static final int SY_COMMON_SUB_CODE_0x4C = 0x4C;    //网关触发外部
    public static final int SY_COMMON_SUB_CODE_0x4D = 0x4D;    //查询计数值
    public static final int SY_COMMON_SUB_CODE_0x4E = 0x4E;    //请求计数重置
    public static final int SY_COMMON_SUB_CODE_0x4F = 0x4F;    //查询SensorAI状态
    public static final int SY_COMMON_SUB_CODE_0x50 = 0x50;    //设置SensorAI状态
    public static final int SY_COMMON_SUB_CODE_0x51 = 0x51;    //查询漏电功能开关状态
    public static final int SY_COMMON_SUB_CODE_0x52 = 0x52;    //设置漏电功能开关状态
    public static final int SY_COMMON_SUB_CODE_0x53 = 0x53;    //查询联网拔插座状态
    public static final int SY_COMMON_SUB_CODE_0x54 = 0x54;    //设置联网拔插座状态
    public static final int SY_COMMON_SUB_CODE_0x55 = 0x55;    //查询温控器配置
    public static final int SY_COMMON_F9_SUB_CODE_0x0E = 0x0E;    //设置定时器时间
    public static final int SY_COMMON_F9_SUB_CODE_0x0F = 0x0F;    //删除定时器时间
    public static final int SY_COMMON_F8_SUB_CODE_0x0A = 0x0A;    //查询定时信息
    public static final int SY_COMMON_F9_SUB_CODE_0x24 = 0x24;    //设置定时时长关信息
    public static final int SY_COMMON_F9_SUB_CODE_0x25 = 0x25;    //查询关时定时信息
    public static final int SY_COMMON_F9_SUB_CODE_0x26 = 0x26;    //设置定时时长开信息
    public static final int SY_COMMON_F9_SUB_CODE_0x27 = 0x27;    //查询开时定时信息
    public static final int SY_COMMON_F9_SUB_CODE_0x28 = 0x28;    //设置全关定时信息
    public static final int SY_COMMON_F9_SUB_CODE_0x29 = 0x29;    //查询全关定时信息
    public static final int SY_COMMON_F9_SUB_CODE_0x2A = 0x2A;    //设置全定时开信息
    public static final int SY_COMMON_F9_SUB_CODE_0x2B = 0x2B;    //查询全定时开信息
    public static final int SY_COMMON_F8_SUB_CODE_0x0B = 0x0B;    //查询电流电压功率信息
    public static final int SY_COMMON_F8_SUB_CODE_0x0C = 0x0C;    //查询电量信息
    public static final int SY_COMMON_F9_SUB_CODE_0x41 = 0x41;    //保存场景 json规则数据
    public static final int SY_COMMON_F9_SUB_CODE_0x42 = 0x42;


    /**
     * sub code to sub-sub command
     */
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x01 = 0x01;    //重启
    /**
     * Several of these values reappear as the first payload byte of radar commands, written as
     * literals: setRoadDirection starts its payload with 0x17 and setDeviceMeshAddress with 0x19.
     */
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x02 = 0x02;    //高级设置
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x03 = 0x03;    //恢复出厂设置
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x04 = 0x04;    //按键设置
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x05 = 0x05;    //访客开关设置
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x06 = 0x06;    //访客时长设置
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x07 = 0x07;    //灯色值读取
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x08 = 0x08;    //成员数量维护
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x09 = 0x09;    //获取设备时间

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x11 = 0x11;    //设置传感器灵敏度
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x12 = 0x12;    //设置传感器延时
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x13 = 0x13;    //设置唤醒模式
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x14 = 0x14;    //设置呼吸模式
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x15 = 0x15;    //设置有人关灯数据
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x16 = 0x16;    //设置无人关灯数据
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x17 = 0x17;    //设置道路朝向
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x18 = 0x18;    //设置绑定按键
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x19 = 0x19;    //设置绑定设备地址

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x20 = 0x20;    //设置场景数据
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x21 = 0x21;    //读取场景数据

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x22 = 0x22;    //设置闪烁
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x23 = 0x23;    //安装指示
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x24 = 0x24;    //地址比较
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x25 = 0x25;    //设置最大成员数量
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x26 = 0x26;    //登记成员地址
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x27 = 0x27;    //解绑成员地址
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x28 = 0x28;    //设置雷达模式
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x29 = 0x29;    //读取在线状态


    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x2A = 0x2A;    //获取传感器状态
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x2F = 0x2F;    //获取雷达模式

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x2B = 0x2B;    //设置时间
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x2C = 0x2C;    //获取心跳
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x2D = 0x2D;    //读取开关状态
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x47 = 0x47;    //按键开关灵敏度 长按
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x48 = 0x48;    //无人关灯延时
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x49 = 0x49;    //上下限设置

    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x51 = 0x51;    //控制设备开关
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x52 = 0x52;    //控制设备模式
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0x53 = 0x53;    //控制设备模式Step
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0xFB = 0xFB;    //设备ready自动发送
    public static final int RADAR_CONTROL_SUB_SUB_TYPE_0xFE = 0xFE;    //暂时不使用

    /**
     * In the F4–F9 family, F8 gets and F9 sets expect the FB reply, and F4 gets and F5 sets expect
     * F7. commonF8Control waits for the one-byte FB_SHORT, while setRadarControl and
     * getRadarControl wait for the three-byte VD_SY_COMMON_CTRL_STATE_FB.
     */
    public static int VD_SY_COMMON_CTRL_GET_F8                  = 0x0211F8;// 专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_GET
    public static int VD_SY_COMMON_CTRL_STATE_FB_SHORT          = 0xFB;// 专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_STATE
    public static int VD_SY_COMMON_CTRL_SET_F9                  = 0x0211F9;// 专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_SET

    public static int VD_SY_COMMON_CTRL_SET_FA_NOACK            = 0x0211FA;// 专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_SET_NOACK

    public static int VD_SY_COMMON_CTRL_GET_F4   = 0x0211F4;//专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_GET

    public static int VD_SY_COMMON_CTRL_SET_F5   = 0x0211F5;//专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_SET

    public static int VD_SY_COMMON_CTRL_SET_F6_NOACK = 0x0211F6;//专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_SET_NOACK

    public static int VD_SY_COMMON_CTRL_STATE_F7    = 0x0211F7;//专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_STATE

    public static int VD_SY_COMMON_CTRL_STATE_F7_SHORT = 0xF7;//专用命令 - Mesh K3 通用 VD_SY_COMMON_CTRL_STATE

    public static final int SY_COMMON_F4_SUB_CODE_0x04 = 0x04;    //查询场景信息(场景定时)
    public static final int SY_COMMON_F8_SUB_CODE_0x08 = 0x08;    //查询行程时间

    /**
     * Thermostat sub-types reuse the numbers 0x01–0x09 also used by the radar sub-types, so only
     * the opcode and subcode they travel with tell them apart.
     */
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x01 = 0x01;    //温度数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x02 = 0x02;    //模式数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x03 = 0x03;    //风速数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x04 = 0x04;    //开关校准数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x05 = 0x05;    //开关前置数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x06 = 0x06;    //偏移数据
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x07 = 0x07;    //模式数据校准
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x08 = 0x08;    //禁用开关
    public static final int THERMOSTAT_CONTROL_SUB_SUB_TYPE_0x09 = 0x09;    //继电器翻转

    /**
     * 闪烁
     * @param sceneId
     * @param resultCallBack
     */
    public void blink(int sceneId, ResultCallBack resultCallBack) {
        // The fixed payload {0x08, 0x02} goes under radar subcode 0x0F on the acknowledged F9 path
        // directly. This skips the group no-ack fallback of the three-argument setRadarControl,
        // and sceneId is resolved by buildCmd like any other device or group id.
        byte[] params = new byte[]{0x08, 0x02};
        setRadarControl(sceneId, 0x0F, params, resultCallBack);
    }

    /**
     * 设置长按遥控
     * @param sceneId
     * @param resultCallBack
     */
    public void setKeyScene(int sceneId, KeySceneBean keySceneBean, ResultCallBack resultCallBack) {
        // The layout is [0x26, key, scene id, group address high, group address low]. The group
        // address is big-endian here, unlike the little-endian fields in setRoadDirection, so
        // 0xC001 becomes 0xC0, 0x01. Key and scene id keep only their low byte.
        byte[] params = new byte[]{0x26, (byte) keySceneBean.getKey(), (byte) keySceneBean.getSceneId(), (byte) ((keySceneBean.getGroupAddress() >> 8) & 0xFF), (byte) (keySceneBean.getGroupAddress() & 0xFF)};
        setRadarControl(sceneId, 0x0F, params, resultCallBack);
    }

    /**
     * 取消长按遥控
     * @param sceneId
     * @param resultCallBack
     */
    public void cancelKeyScene(int sceneId, int key, ResultCallBack resultCallBack) {
        // Uses the same 0x26 prefix and key byte as setKeyScene, but is four bytes long: two zero
        // bytes follow the key and there is no fifth byte.
        byte[] params = new byte[]{0x26, (byte) key, 0x00, 0x00};
        setRadarControl(sceneId, 0x0F, params, resultCallBack);
    }

    /**
     * 获取长按遥控
     * @param sceneId
     * @param resultCallBack
     */
    public void getKeyScene(int sceneId, ResultCallBack resultCallBack) {
        byte[] params = new byte[]{};
        // The empty payload means the request is identified only by subcode 0x15 on the F8 get
        // opcode, and the answer arrives as FB.
        getRadarControl(sceneId, 0x15, params, resultCallBack);
    }


    /**
     * 获取设备时间
     * @param sceneId
     * @param resultCallBack
     */
    public void getDeviceTime(int sceneId, ResultCallBack resultCallBack) {
        byte[] params = new byte[]{};
        // Also an empty F8 get; only subcode 0x20 separates it from getKeyScene.
        getRadarControl(sceneId, 0x20, params, resultCallBack);
    }

    /**
     * 设置道路朝向
     *
     * @param address
     * @param direction
     * @param sceneIds
     * @param resultCallBack
     */
    public void setRoadDirection(int address, int direction, int[] sceneIds, ResultCallBack resultCallBack) {

        // The payload is always [0x17, count or marker, direction low, direction high], optionally
        // followed by two little-endian bytes per scene id. The three branches differ only in byte
        // 1 and in whether ids are appended.
        byte[] params;
        // With a null or empty array, byte 1 is 0 and the payload stays at four bytes with no id
        // list.
        if (sceneIds == null || sceneIds.length == 0) {
            params = new byte[4];
            params[0] = (byte) 0x17;
            params[1] = 0x00;
            byte[] rDirection = MeshUtils.integer2Bytes(direction, 2, ByteOrder.LITTLE_ENDIAN);
            System.arraycopy(rDirection, 0, params, 2, rDirection.length);
        } else {
            // A single id of 255 is sent as the marker 0xFF in the count byte, with no id list,
            // rather than as a one-entry list holding 255.
            if (sceneIds.length == 1 && sceneIds[0] == 255) {
                params = new byte[4];

                params[0] = (byte) 0x17;
                params[1] = (byte) 0xFF;
                byte[] rDirection = MeshUtils.integer2Bytes(direction, 2, ByteOrder.LITTLE_ENDIAN);
                System.arraycopy(rDirection, 0, params, 2, rDirection.length);

            } else {

                // For example, direction 2 with sceneIds {3, 5} gives [0x17, 0x02, 0x02, 0x00,
                // 0x03, 0x00, 0x05, 0x00]. The count is cast to a byte, so more than 255 ids would
                // wrap, and a count of exactly 255 would read like the marker.
                int count = sceneIds.length;
                params = new byte[4 + count * 2];

                params[0] = (byte) 0x17;
                params[1] = (byte) count;
                byte[] rDirection = MeshUtils.integer2Bytes(direction, 2, ByteOrder.LITTLE_ENDIAN);
                System.arraycopy(rDirection, 0, params, 2, rDirection.length);

                for (int i = 0; i < count; i++) {
                    byte[] sceneIdByte = MeshUtils.integer2Bytes(sceneIds[i], 2, ByteOrder.LITTLE_ENDIAN);
                    System.arraycopy(sceneIdByte, 0, params, 4 + i * 2, sceneIdByte.length);
                }
            }
        }


        // Goes through the three-argument setRadarControl, so in group mode without group replies
        // the road direction is sent no-ack.
        setRadarControl(address, params, resultCallBack);
    }

    /**
     * 设置绑定的设备蓝牙Mac地址
     *
     * @param control
     * @param macAddress
     * @param address
     * @param resultCallBack
     */
    public void setDeviceMeshAddress(int control, String macAddress, int address, ResultCallBack resultCallBack) {
        // The nine bytes are 0x19, six MAC bytes at offsets 1–6, and the mesh address
        // little-endian at offsets 7–8. macAddress must be a hex string decoding to six bytes; a
        // shorter one leaves zeros in the MAC slot. The address copy runs after the MAC copy, so
        // the address bytes win on any overlap.
        byte[] bytes = new byte[9];
        byte[] blueToothMacAddress = Arrays.hexToBytes(macAddress);
        //address
        byte[] addressBytes = MeshUtils.integer2Bytes(address, 2, ByteOrder.LITTLE_ENDIAN);
        bytes[0] = 0x19;
        System.arraycopy(blueToothMacAddress, 0, bytes, 1, blueToothMacAddress.length);
        System.arraycopy(addressBytes, 0, bytes, 7, addressBytes.length);

        // Also routed through the fallback-aware setRadarControl, like setRoadDirection.
        setRadarControl(control, bytes, resultCallBack);
    }


    /**
     * Chooses the delivery path for radar payloads. The no-ack FA sender is used only when targets
     * are groups (getCMDDest() == 1) and the current network's MeshParamHelper entry says groups
     * do not respond. Device targets and responding groups get the acknowledged F9 path, and both
     * paths use subcode 0x0F.
     */
    public void setRadarControl(int address, byte[] params, ResultCallBack resultCallBack) {
        // 群组不回应时改用无应答命令
        if (getCMDDest() == 1 && !MeshParamHelper.getInstance().get(AppHelper.getNetKey()).haveGroupResponse) {
            setRadarControlNoAck(address, params, resultCallBack);
        } else {
            setRadarControl(address, 0x0F, params, resultCallBack);
        }
    }

    /**
     * 专用命令 - Mesh K3 无应答方式发送雷达控制数据
     *
     * @param address
     * @param params
     * @param resultCallBack
     */
    public void setRadarControlNoAck(int address, byte[] params, ResultCallBack resultCallBack) {
        // The reply opcode 0xFFFFFFFF is nonzero, so buildCmd does store it, while the repeat
        // count is 0. The 2800 ms timeout and the fixed subcode 0x0F match the acknowledged radar
        // sender.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_FA_NOACK, 0xFFFFFFFF, params, 0);
        parameter.setCommandOpSubcode(0x0F);
        parameter.setCommandTimeout(2800L);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 - Mesh K3 设置长按指令 ,设置传感器灵敏度
     *
     * @param address
     * @param subCode        sub to sub-sub
     * @param params
     * @param resultCallBack
     */
    public void setRadarControl(int address, int subCode, byte[] params, ResultCallBack resultCallBack) {
        // Repeat count 1, three-byte FB reply, 2800 ms timeout. subCode is truncated to a byte
        // before storage, so only values 0–255 keep their meaning.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F9, VD_SY_COMMON_CTRL_STATE_FB, params, 1);
        parameter.setCommandOpSubcode((byte) subCode);
        parameter.setCommandTimeout(2800L);
        controlCommand(resultCallBack, parameter);
    }


    /**
     * 专用命令 - Mesh K3 获取定时任务详细信息
     *
     * @param sceneId
     * @param resultCallBack
     */
    public void getSceneState(int sceneId, int date, ResultCallBack resultCallBack) {
        // The one-byte payload holds only the low byte of date, and the query subcode is fixed at
        // 0x40 on F4, answered by F7.
        MeshCommandParameter parameter = buildCmd(sceneId, VD_SY_COMMON_CTRL_GET_F4, VD_SY_COMMON_CTRL_STATE_F7, new byte[]{(byte) date}, 1);
        parameter.setCommandOpSubcode((byte) 0x40);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 - Mesh K3 获取定时时长详细信息
     *
     * @param sceneId
     * @param date
     * @param resultCallBack
     */
    public void getSceneFun(int sceneId, int date, int state, ResultCallBack resultCallBack) {
        // Same request shape as getSceneState, but the caller supplies the subcode through state
        // instead of the fixed 0x40.
        MeshCommandParameter parameter = buildCmd(sceneId, VD_SY_COMMON_CTRL_GET_F4, VD_SY_COMMON_CTRL_STATE_F7, new byte[]{(byte) date}, 1);
        parameter.setCommandOpSubcode((byte) state);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * @param address
     * @param subTyep        子码
     * @param params
     * @param resultCallBack
     */
    public void setSceneFun(int address, int subTyep, byte[] params, ResultCallBack resultCallBack) {
        // Setter counterpart of the F4 queries: caller payload on F5 with a caller subcode,
        // answered by F7 with repeat count 1.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) subTyep);
        controlCommand(resultCallBack, parameter);
    }


    /**
     * 专用命令 -  Mesh K3 查询雷达控制数据
     *
     * @param address
     * @param resultCallBack
     */
    public void getRadarControl(int address, int subCode, byte[] params, ResultCallBack resultCallBack) {
        // Passes params through unchanged, including null, whereas commonF8Control replaces a null
        // GET payload with an empty array.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_GET_F8, VD_SY_COMMON_CTRL_STATE_FB, params, 1);
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Single dispatch point for every sender here. A null callback or parameter is only logged, so
     * the command is never sent and the caller gets no callback at all.
     */
    private void controlCommand(ResultCallBack callBack, MeshCommandParameter parameter) {
        if (parameter == null || callBack == null) {
            LogUtil.d(TAG, "controlCommand() called with: callBack = [" + callBack + "], parameter = [" + parameter + "]");
            return;
        }
        MeshCommandManager.getInstance().controlCommand(parameter, callBack);
    }

    /**
     * Turns a repository id into a mesh address and fills the parameter. id is a device or group
     * id, not an address; i becomes the repeat maximum; responseOpCode 0 means no reply opcode is
     * stored. Spacing is set to zero for every command.
     */
    protected MeshCommandParameter buildCmd(int id, int opcode, int responseOpCode, byte[] bytes, int i) {
        MeshCommandParameter meshCommandParameter;
        int address = 0x0000;
        try {
            // Id 0 is sent to 0xFFFF, the Bluetooth mesh all-nodes address, whatever getCMDDest
            // returns.
            if (id == 0) {
                address = 0xFFFF;
            } else if (getCMDDest() == 2) {
                //            手机与单个设备间通信
                DeviceModel deviceById = DeviceDataManager.getInstance().getDeviceForId(id);
                // An unknown device id returns a fresh, unfilled MeshCommandParameter rather than
                // null. Callers therefore still call setCommandOpSubcode on it, and controlCommand
                // still forwards it.
                if (deviceById == null) {
                    return new MeshCommandParameter();
                }
                address = deviceById.getLocalDid();
                // An address below 1 is only logged; the command is still built and sent with that
                // address.
                if (address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd address=" + address);
                }
            } else if (getCMDDest() == 1) {
                //            手机与Mesh组间通信
                GroupModel group = GroupDataManager.getInstance().getGroupForId(id);
                // Group lookup mirrors device lookup: an unknown group id also yields an unfilled
                // parameter, and the group's local id becomes the address.
                if (group == null) {
                    return new MeshCommandParameter();
                }
                address = group.getGroupLocalId();
                if (address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd address=" + address);
                }
            } else {
                // Any other destination mode leaves the address at 0x0000, and the command is
                // still built and returned after this log line.
                LogUtil.e(TAG, "buildCmd() called with: 蓝牙控制非群组 、非设备 暂不支持" );
            }
            LogUtil.d(TAG, "buildCmd() called with: modelId = [" + id + "], opCode = [" + opcode + "], address = [" + address + "]");
            meshCommandParameter = new MeshCommandParameter();
            // No-ack senders pass 0 here, so their parameter keeps whatever default reply opcode
            // MeshCommandParameter starts with.
            if (responseOpCode != 0) {
                meshCommandParameter.setCommandResponseOpcode(responseOpCode);
            }
            meshCommandParameter
                    .setCommandAddress(address)
                    .setCommandOpcode(opcode)
                    .setCommandParams(bytes)
                    .setCommandRepMax(i)
                    .setCommandSpace(0L);
        } catch (Exception e) {
            // Any exception thrown during lookup or building is printed and replaced by an
            // unfilled parameter, so callers never see it.
            e.printStackTrace();
            return new MeshCommandParameter();
        }
        return meshCommandParameter;
    }

    /**
     * 群组自定义场景批量设置颜色
     *
     * @param mConnectionAddress
     * @param sceneId
     * @param lightness
     * @param saturation
     * @param speed
     * @param lightHSBs
     * @param resultCallBack
     */
    protected void setGroupCustomSceneHsls(int mConnectionAddress, int sceneId, int lightness, int saturation, int speed, List<String> lightHSBs, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setGroupCustomSceneHsls() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], resultCallBack = [" + resultCallBack + "]");
        // Each HSL string is converted by ColorUtils.parseHslToColor to a color int, then split
        // into red, green and blue bytes with Android's Color accessors, three bytes per color.
        byte[] hslsBytes = new byte[lightHSBs.size() * 3];
        int index = 0;
        for (int i = 0; i < lightHSBs.size(); i++) {
            String hsb = lightHSBs.get(i);
            int color = ColorUtils.parseHslToColor(hsb);
            int[] rgbs = {Color.red(color), Color.green(color), Color.blue(color)};
            hslsBytes[index++] = (byte) rgbs[0];
            hslsBytes[index++] = (byte) rgbs[1];
            hslsBytes[index++] = (byte) rgbs[2];

        }

        // The layout is [sceneId, lightness, saturation, speed, color count, r, g, b, ...], and
        // each header value is truncated to one byte. Two colors give 5 + 6 = 11 bytes, with byte
        // 4 equal to 2.
        byte[] parmas = new byte[5 + hslsBytes.length];
        parmas[0] = (byte) sceneId;
        parmas[1] = (byte) lightness;
        parmas[2] = (byte) saturation;
        parmas[3] = (byte) speed;
        parmas[4] = (byte) lightHSBs.size();
        System.arraycopy(hslsBytes, 0, parmas, 5, hslsBytes.length);
        Log.d(TAG, "setGroupCustomSceneHsls() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], parmas = [" + java.util.Arrays.toString(parmas) + "]");
        // Sent on F6 no-ack with reply opcode 0 and repeat count 0 under subcode 0x04, so no
        // status reply is awaited for the whole batch.
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, VD_SY_COMMON_CTRL_SET_F6_NOACK, 0, parmas, 0);
        parameter.setCommandOpSubcode(0x04);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用-根据场景Id查询自定义场景参数
     */
    public void getCustomScene(int meshAddress, int sceneId, ResultCallBack<byte[]> resultCallBack) {
        // A thin public entry point; the scene id alone decides whether the fade-time query or the
        // color-list query is sent.
        getSubCustomSceneRGBS_SLS(meshAddress, sceneId, resultCallBack);
    }

    private void getSubCustomSceneRGBS_SLS(int meshAddress, int sceneId, ResultCallBack resultCallBack) {
        // Scene ids equal to 0x0F, 0x10 or 0x11 are treated as fade-time requests, not scene
        // numbers, so scenes with those numbers never reach the color-list query.
        if (sceneId == LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW//指令 0x11
                || sceneId == LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_ON//指令 0x0F
                || sceneId == LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_OFF//指令 0x10
        ) { //查询灯的渐变
            getSubCustomSceneSlow(meshAddress, sceneId, resultCallBack);
            return;
        }
        LogUtil.d(TAG, "getSubCustomSceneRGBS_SLS() called with: modelId = [" + meshAddress + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        // The one-byte payload is the scene id, sent under subcode 0x0D on E0 and answered under
        // the short E2 opcode.
        byte[] parmas = {((byte) sceneId)};
        MeshCommandParameter parameter = buildCmd(meshAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景亮度
     */
    private void setSubCustomSceneLightness(int mConnectionAddress, int sceneId, int lightness, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneLightness() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], lightness = [" + lightness + "], resultCallBack = [" + resultCallBack + "]");
        // Two bytes [sceneId, lightness], each truncated to a byte, under subcode 0x07. The
        // saturation, speed, temperature, fade-in and fade-out setters below share this shape with
        // subcodes 0x08, 0x09, 0x0E, 0x0F and 0x10.
        byte[] parmas = {((byte) sceneId), (byte) lightness};
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景饱和度
     */
    private void setSubCustomSceneSaturation(int meshAddress, int sceneId, int saturation, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSaturation() called with: modelId = [" + meshAddress + "], sceneId = [" + sceneId + "], saturation = [" + saturation + "], resultCallBack = [" + resultCallBack + "]");
        byte[] parmas = {((byte) sceneId), (byte) saturation};
        MeshCommandParameter parameter = buildCmd(meshAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景色彩变化速率
     */
    private void setSubCustomSceneSpeed(int mConnectionAddress, int sceneId, int speed, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSpeed() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], speed = [" + speed + "], resultCallBack = [" + resultCallBack + "]");
        byte[] parmas = {((byte) sceneId), (byte) speed};
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3 设置自定义场景色温
     */
    private void setSubCustomSceneTemp(int mConnectionAddress, int sceneId, int temp, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneTemp() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], temp = [" + temp + "], resultCallBack = [" + resultCallBack + "]");
        // Temperature travels as a single byte here, unlike the two-byte temperature in
        // controlLightnessAndCCT, so values above 255 wrap.
        byte[] parmas = {((byte) sceneId), (byte) temp};
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_TEMP);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景渐亮时长
     */
    private void setSubCustomSceneSlowOn(int mConnectionAddress, int sceneId, int delay, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSlowOn() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], time = [" + delay + "], resultCallBack = [" + resultCallBack + "]");
        // The fade-in delay is one byte; a delay of 300 would be sent as 44.
        byte[] parmas = {((byte) sceneId), (byte) delay};
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_ON);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3 设置自定义场景渐灭时长
     */
    private void setSubCustomSceneSlowOff(int mConnectionAddress, int sceneId, int delay, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneSlowOff() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], time = [" + delay + "], resultCallBack = [" + resultCallBack + "]");
        byte[] parmas = {((byte) sceneId), (byte) delay};
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW_OFF);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 - Mesh K3
     * 查询自定义场景渐亮和渐灭时长
     */
    private void getSubCustomSceneSlow(int meshAddress, int sceneId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getSubCustomSceneRGBS_SLS() called with: modelId = [" + meshAddress + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        // Always sends subcode 0x11, even when the caller's scene id was 0x0F or 0x10, so one
        // request serves all three fade queries.
        byte[] parmas = {((byte) sceneId)};
        MeshCommandParameter parameter = buildCmd(meshAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_SLOW);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景中单个颜色的HSL
     */
    private void setSubCustomSceneHsl(int mConnectionAddress, int sceneId, int indexOfItem, String hsb, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneHsl() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], indexOfItem = [" + indexOfItem + "], hsbString = [" + hsb + "], resultCallBack = [" + resultCallBack + "]");
        // Each HSL component becomes two little-endian bytes, so {120, 50, 30} becomes 0x78, 0x00,
        // 0x32, 0x00, 0x1E, 0x00. The buffer holds six bytes, so parseHsl must return exactly
        // three values; more would run past its end.
        byte[] hslBytes = new byte[6];
        int[] hsls = ColorUtils.parseHsl(hsb);
        int index = 0;
        for (int i = 0; i < hsls.length; i++) {
            hslBytes[index++] = getIntLow(hsls[i]);
            hslBytes[index++] = getIntHigh(hsls[i]);
        }
        // The final ten-byte payload is [sceneId, item index, six HSL bytes] under subcode 0x06.
        byte[] parmas = new byte[2 + hslBytes.length];
        parmas[0] = (byte) sceneId;
        parmas[1] = (byte) indexOfItem;
        System.arraycopy(hslBytes, 0, parmas, 2, hslBytes.length);
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 设置自定义场景的颜色列表
     */
    private void setSubCustomSceneRGBs(int mConnectionAddress, int sceneId, List<String> lightHSBs, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "setSubCustomSceneRGBs() called with: modelId = [" + mConnectionAddress + "], sceneId = [" + sceneId + "], lightHSBs = [" + lightHSBs + "], resultCallBack = [" + resultCallBack + "]");
        // Uses the same RGB conversion as setGroupCustomSceneHsls, but the header is only
        // [sceneId, count], and it is sent acknowledged on E0 under subcode 0x0C.
        byte[] hslsBytes = new byte[lightHSBs.size() * 3];
        int index = 0;
        for (int i = 0; i < lightHSBs.size(); i++) {
            String hsb = lightHSBs.get(i);
            int color = ColorUtils.parseHslToColor(hsb);
            int[] rgbs = {Color.red(color), Color.green(color), Color.blue(color)};
            hslsBytes[index++] = (byte) rgbs[0];
            hslsBytes[index++] = (byte) rgbs[1];
            hslsBytes[index++] = (byte) rgbs[2];

        }
        byte[] parmas = new byte[2 + hslsBytes.length];
        parmas[0] = (byte) sceneId;
        parmas[1] = (byte) lightHSBs.size();
        System.arraycopy(hslsBytes, 0, parmas, 2, hslsBytes.length);
        MeshCommandParameter parameter = buildCmd(mConnectionAddress, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K1调亮度
     *
     * @param address        address of group or device
     * @param pro            亮度值
     * @param resultCallBack resultCallBack
     */
    public void controlLightness(int address, int pro, ResultCallBack resultCallBack) {
        // The lightness is split little-endian, so 0x1234 gives 0x34 then 0x12; anything above
        // 0xFFFF loses its upper bits.
        byte colorLow = getIntLow(pro);
        byte colorHigh = getIntHigh(pro);

        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + address + "], lightness = [" + pro + "], low = [" + colorLow + "] high=" + colorHigh);
        int opCode = Opcode.LIGHTNESS_SET.getValue();
        int rspMax = 1;
        int transVal = TRANS_TIME_CCT;
        // Standard Light Lightness Set order: lightness, TID, transition, delay. The TID is always
        // 0 here.
        byte[] params = new byte[]{
                (byte) colorLow, // lightness L
                (byte) colorHigh, // lightness H
                (byte) 0, // TID
                (byte) transVal, // transition time
                (byte) 0, // delay
        };
        int responseOpcode = Opcode.LIGHTNESS_STATUS.getValue();
        MeshCommandParameter parameter = buildCmd(address, opCode, responseOpcode, params, rspMax);
        // The try only wraps dispatch; buildCmd already catches its own exceptions and returns an
        // unfilled parameter.
        try {
            controlCommand(resultCallBack, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 专用命令 -  Mesh K1调亮度和色温
     *
     * @param pro1           亮度值
     * @param temp           色温
     * @param resultCallBack resultCallBack
     */
    public void controlLightnessAndCCT(int address, int pro1, int temp, ResultCallBack resultCallBack) {
        byte colorLow = getIntLow(pro1);
        byte colorHigh = getIntHigh(pro1);

        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + address + "], lightness = [" + pro1 + "], low = [" + colorLow + "] high=" + colorHigh + " temperature=[" + temp + "]");
        int opCode = Opcode.LIGHT_CTL_SET.getValue();
        int rspMax = 1;
        int transVal = TRANS_TIME_CCT;
        // Standard Light CTL Set order: lightness, temperature, delta UV, TID, transition, delay.
        // (byte) temp keeps the low byte and getIntHigh the high byte, so 4000 (0x0FA0) becomes
        // 0xA0, 0x0F. Delta UV is always two zero bytes.
        byte[] params = new byte[]{
                (byte) colorLow, // lightness L
                (byte) colorHigh, //Lightness H
                (byte) temp,// temperature low
                (byte) getIntHigh(temp),// temperature high
                (byte) 0, // delta UV L
                (byte) getIntHigh(0),// delta UV H
                (byte) 0, // TID
                (byte) transVal, // transition time
                (byte) 0, // delay
        };
        int responseOpcode = Opcode.LIGHT_CTL_STATUS.getValue();
        MeshCommandParameter parameter = buildCmd(address, opCode, responseOpcode, params, rspMax);
        try {
            controlCommand(resultCallBack, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 专用命令 -  Mesh K3 设置场景属性
     *
     * @param address        address of group or device
     * @param opType         操作属性
     * @param data           场景相关属性和数值
     * @param resultCallBack resultCallBack
     */
    public void setCustomScene(int address, int opType, boolean isGroup, Map<String, Object> data, ResultCallBack resultCallBack) {
        try {
            // Expects data["customScene"] to be a map holding an Integer "scene" and a
            // "scene_parms" map. A missing key, a null value or a wrong type throws here or during
            // unboxing below, and the catch swallows it without calling the callback.
            Map<String, Object> customScene = (Map<String, Object>) data.get("customScene");
            Map<String, Object> sceneParms = (Map<String, Object>) customScene.get("scene_parms");
            int sceneId = (Integer) customScene.get("scene");

            // opType selects exactly one parameter to send: 1 lightness, 2 saturation, 3 speed, 4
            // one color, 5 color list, 7 temperature, 8 fade-in, 9 fade-out. The value 6 and any
            // other value fall through to default and send nothing.
            switch (opType) {
                case 1: // 亮度
                    setSubCustomSceneLightness(address, sceneId, (Integer) sceneParms.get("lightness"), resultCallBack);
                    break;
                case 2: // 饱和度
                    setSubCustomSceneSaturation(address, sceneId, (Integer) sceneParms.get("saturation"), resultCallBack);
                    break;
                case 3: // 速率
                    setSubCustomSceneSpeed(address, sceneId, (Integer) sceneParms.get("speed"), resultCallBack);
                    break;
                case 4: { // 单个颜色
                    Map<Integer, String> hslMap = (Map<Integer, String>) sceneParms.get("hsl");
                    int index = 0;
                    String hsl = "";
                    // The loop keeps only the last entry iterated, so one entry is expected. An
                    // empty map sends index 0 with an empty HSL string to setSubCustomSceneHsl.
                    for (Map.Entry<Integer, String> entry : hslMap.entrySet()) {
                        index = entry.getKey();
                        hsl = entry.getValue();
                    }
                    setSubCustomSceneHsl(address, sceneId, index, hsl, resultCallBack);
                    break;
                }
                case 5: // 颜色列表
                    setSubCustomSceneRGBs(address, sceneId, (List<String>) sceneParms.get("hsls"), resultCallBack);
                    break;
                case 7: // 色温
                    setSubCustomSceneTemp(address, sceneId, (Integer) sceneParms.get("temp"), resultCallBack);
                    break;
                case 8: // 渐亮时长
                    setSubCustomSceneSlowOn(address, sceneId, (Integer) sceneParms.get("powerOnDelay"), resultCallBack);
                    break;
                case 9: // 渐灭时长
                    setSubCustomSceneSlowOff(address, sceneId, (Integer) sceneParms.get("powerOffDelay"), resultCallBack);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are only printed; the callback is not told about them.
            e.printStackTrace();
        }
    }

    /**
     * 专用命令 -  Mesh K3 获取色温控制
     *
     * @param address
     * @param resultCallBack
     */
    public void getCwControl(int address, int subCode, byte[] params, ResultCallBack resultCallBack) {
        // F4 get with a caller subcode and payload, answered by F7, repeat count 1.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_GET_F4, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用-获取自定义状态
     *
     * @param address address of device
     */
    public void getCustomStatus(int address, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "getCustomStatus() called with: modelId = [" + address + "], resultCallBack = [" + resultCallBack + "]");
        int opcode = OP_CODE_VD_ETI_LIGHT_STATU_GET;
        // The payload is {0xE4, 0x00}, and the awaited reply is the short 0xE4 form of the
        // three-byte E4 opcode.
        MeshCommandParameter parameter = buildCmd(address, opcode, OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP, new byte[]{((byte) 0xE4), 0x00}, 1);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K1开关
     *
     * @param address        address of group or device
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void controlOnOff(int address, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff() called with: modelId = [" + address + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        // Standard Generic OnOff Set: [state, TID 0, transition 0x04, delay 0], where true becomes
        // 1 and false 0.
        int opCode = Opcode.G_ONOFF_SET.getValue();
        int rspMax = 1;
        int controlVal = onoff ? 1 : 0;
        int transVal = TRANS_TIME_ONOFF;
        byte[] params = new byte[]{
                (byte) (controlVal), // on/off
                (byte) 0, // TID
                (byte) transVal, // transition time
                (byte) 0, // delay
        };
        int responseOpcode = Opcode.G_ONOFF_STATUS.getValue();
        MeshCommandParameter parameter = buildCmd(address, opCode, responseOpcode, params, rspMax);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3调整颜色
     *
     * @param address        address of group or device
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void controlHsl(int address, int[] hsl, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlCCT() called with: modelId = [" + address + "], hsl = [" + java.util.Arrays.toString(hsl) + "], resultCallBack = [" + resultCallBack + "]");
        int opCode = Opcode.LIGHT_HSL_SET.getValue();

        int rspMax = 1;
        int transVal = TRANS_TIME_CCT;
        // The standard HSL Set message puts lightness first, then hue, then saturation. The code
        // reads hsl as [hue, saturation, lightness], so index 2 is written first, and each value
        // goes out as two little-endian bytes.
        byte[] params = new byte[]{
                (byte) hsl[2],
                getIntHigh(hsl[2]),

                (byte) hsl[0],
                getIntHigh(hsl[0]),

                (byte) hsl[1],
                getIntHigh(hsl[1]),

                (byte) 0, // TID
                (byte) transVal, // transition time
                (byte) 0, // delay
        };
        int responseOpcode = Opcode.LIGHT_HSL_STATUS.getValue();
        MeshCommandParameter parameter = buildCmd(address, opCode, responseOpcode, params, rspMax);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3调场景
     * @param address        address of group or device
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void controlScene(int address, int sceneId, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlSceneShowDialog() called with: modelId = [" + address + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        int opCode = Opcode.SCENE_RECALL.getValue();

        int rspMax = 1;
        int transVal = TRANS_TIME_SCENE;

        // Standard Scene Recall: the scene number as two little-endian bytes, so 0x0102 becomes
        // 0x02, 0x01, followed by TID, transition 0x01 and delay.
        byte[] params = new byte[]{
                (byte) sceneId,
                (byte) (sceneId >> 8 & 0xFF),
                (byte) 0, // TID
                (byte) transVal, // transition time
                (byte) 0, // delay
        };
        int responseOpcode = Opcode.SCENE_STATUS.getValue();
        MeshCommandParameter parameter = buildCmd(address, opCode, responseOpcode, params, rspMax);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Selects the opcode pair in commonControl, commonF8Control and commonF8ControlNoRetry. None
     * of them handles STATE, so passing it sends nothing.
     */
    public enum OPType {
        GET, SET, SET_NOACK, STATE
    }

    /**
     * 专用命令 -  Mesh K3
     * 通用控制命令
     *
     * @param opType
     * @param address        address of group or device
     * @param subCode        子码
     * @param params         参数
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void commonControl(OPType opType, int address, int subCode, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        LogUtil.d(TAG, "commonControl() called with: opType = [" + opType + "], modelId = [" + address + "], subCode = [" + subCode + "], params = [" + java.util.Arrays.toString(params) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter parameter = null;
        // GET ignores params and always sends an empty payload.
        if (opType == OPType.GET) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_GET, VD_SY_COMMON_CTRL_STATE_SHORT, new byte[]{}, 1);
        } else if (opType == OPType.SET || opType == OPType.SET_NOACK) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET, VD_SY_COMMON_CTRL_STATE_SHORT, params, 1);
        }

        // Reached for STATE or a null opType; the method returns without sending and without
        // calling the callback.
        if (parameter == null) {
            return;
        }
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 绑定mesh内的场景
     *
     * @param address        address of group or device
     * @param params         参数
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void bindMeshScene(int address, byte[] params, ResultCallBack resultCallBack) {
        // Caller payload on F5 under subcode 0x42, answered by F7.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) SY_COMMON_SUB_CODE_0x42);
        controlCommand(resultCallBack, parameter);
    }


    /**
     * 全开/全关设置
     * 1 路按键对应的值，0 关闭， !0 开启
     */
    public void controlOnOffAll(int sceneId, boolean onOff, ResultCallBack resultCallBack) {
        // Keys 1–4 are switch channels, all given the same state. The loop below sets the enable
        // bit only for channels present in the map, so here all four are enabled.
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(1, onOff ? 1 : 0);
        onoffs.put(2, onOff ? 1 : 0);
        onoffs.put(3, onOff ? 1 : 0);
        onoffs.put(4, onOff ? 1 : 0);
        byte[] params = new byte[1];
        int[] switchEnable = new int[4];
        int[] switchStatus = new int[4];
        for (int i = 0; i < 4; i++) {
            if (onoffs.get(i + 1) != null) {
                switchEnable[i] = 1;
                switchStatus[i] = onoffs.get(i + 1);
            }
        }
        // The binary string holds enable bits for channels 4..1 in the high nibble and status bits
        // 4..1 in the low nibble. All on gives "11111111" = 255 = 0xFF; all off gives "11110000" =
        // 240 = 0xF0.
        String bitString = String.format(Locale.ENGLISH, "%d%d%d%d%d%d%d%d", switchEnable[3], switchEnable[2], switchEnable[1], switchEnable[0], switchStatus[3], switchStatus[2], switchStatus[1], switchStatus[0]);
        params[0] = (byte) Integer.parseInt(bitString, 2);
        LogUtil.d(TAG, "setWallSwitchControlOnoffs() called with: modelId = [" + sceneId + "], onoffs = [" + onoffs + "], resultCallBack = [" + resultCallBack + "]");
        // The one-byte mask goes on E0 under subcode 0x20 and is answered under the short E2
        // opcode.
        MeshCommandParameter parameter = buildCmd(sceneId, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, params, 1);
        parameter.setCommandOpSubcode((byte) WALL_SWITCH_CONTROL_ONOFFS);
        controlCommand(resultCallBack, parameter);
    }

    public void processBleErrorCode(String errorCode) {
        // A null or empty code is ignored, and codes other than 108–111 show no toast.
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        if (errorCode.equals(BaseMeshHelper.MSG_ERROR_111)) {
            ToastUtils.show(R.string.key_0335);
        } else if (errorCode.equals(BaseMeshHelper.MSG_ERROR_108)) {
            ToastUtils.show(R.string.key_0466);
        } else if (errorCode.equals(BaseMeshHelper.MSG_ERROR_109)) {
            ToastUtils.show(R.string.key_0467);
        } else if (errorCode.equals(BaseMeshHelper.MSG_ERROR_110)) {
            ToastUtils.show(R.string.key_0468);
        }
    }

    /**
     * 专用命令 -  Mesh K3 设置模式
     *
     * @param address
     * @param resultCallBack
     */
    public void setCwControl(int address, int subCode, byte[] params, ResultCallBack resultCallBack) {
        // Setter twin of getCwControl: F5 with a caller subcode, answered by F7.
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 调用mesh场景
     *
     * @param address
     * @param sceneId
     * @param resultCallBack
     */
    public void controlMeshScene(int address, int sceneId, ResultCallBack resultCallBack) {
        // The second byte picks the action under subcode 0x41: 0x02 here, 0x01 in saveMeshScene
        // and 0x00 in deleteMeshScene. This call uses repeat count 0 even though a reply opcode is
        // set.
        byte[] params = new byte[]{((byte) sceneId), (byte) 0x02};
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 0);

        parameter.setCommandOpSubcode((byte) 0x41);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 保存mesh场景
     *
     * @param address
     * @param sceneId
     * @param resultCallBack
     */
    public void saveMeshScene(int address, int sceneId, ResultCallBack resultCallBack) {
        // Adds a retry maximum of 2 on top of repeat count 1.
        byte[] params = new byte[]{((byte) sceneId), (byte) 0x01};
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) 0x41);
        parameter.setCommandRetryMax(2);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3
     * 保存mesh场景到指定群组
     *
     * @param groupId        群组地址, -1 表示不指定
     * @param deviceId
     * @param index
     * @param resultCallBack
     */
    public void saveMeshScene(int groupId, int deviceId, int index, ResultCallBack resultCallBack) {
        Log.d(TAG, "saveMeshScene() called with: groupId = [" + Integer.toHexString(groupId) + "], deviceId = [" + deviceId + "], index = [" + index + "], resultCallBack = [" + resultCallBack + "]");
        byte[] params;
        // -1 omits the group and sends two bytes. Any other value appends the group address
        // little-endian, so 0xC001 becomes 0x01, 0xC0.
        if (groupId == -1) {
            params = new byte[]{((byte) index), (byte) 0x01};
        } else {
            params = new byte[]{((byte) index), (byte) 0x01, ((byte) groupId), (byte) ((groupId >> 8) & 0xFF)};
        }

        // deviceId goes through buildCmd like every other id, so in group mode it is looked up as
        // a group id. index is truncated to one byte.
        MeshCommandParameter parameter = buildCmd(deviceId, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) 0x41);
        parameter.setCommandRetryMax(2);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 -  Mesh K3  删除mesh场景
     *
     * @param address
     * @param sceneId
     * @param resultCallBack
     */
    public void deleteMeshScene(int address, int sceneId, ResultCallBack resultCallBack) {
        // Action byte 0x00 under subcode 0x41, with the same retry maximum of 2 as save.
        byte[] params = new byte[]{((byte) sceneId), (byte) 0x00};
        MeshCommandParameter parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F5, VD_SY_COMMON_CTRL_STATE_F7, params, 1);
        parameter.setCommandOpSubcode((byte) 0x41);
        parameter.setCommandRetryMax(2);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * 专用命令 - Mesh K3  0xF9
     * 通用控制命令
     * F9指令超时5s
     *
     * @param opType
     * @param address        address of group or device
     * @param subCode        子码
     * @param params         参数
     * @param resultCallBack resultCallBack
     * @see BaseMeshHelper[OPType]
     */
    public void commonF8Control(OPType opType, int address, int subCode, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        LogUtil.d(TAG, "commonF8Control() called with: opType = [" + opType + "], modelId = [" + address + "], subCode = [" + subCode + "], params = [" + java.util.Arrays.toString(params) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter parameter = null;
        if (opType == OPType.GET) {
            // Only GET replaces a null params with an empty array; SET and SET_NOACK pass params
            // through as given.
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_GET_F8, VD_SY_COMMON_CTRL_STATE_FB_SHORT, params == null ? new byte[]{} : params, 1);
        } else if (opType == OPType.SET) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F9, VD_SY_COMMON_CTRL_STATE_FB_SHORT, params, 1);
            // F9 sets get a 5000 ms timeout here, compared with 2800 ms in setRadarControl.
            parameter.setCommandTimeout(5000L);// F9指令超时5s
        } else if (opType == OPType.SET_NOACK) {
            // The no-ack path has reply opcode 0, repeat count 0 and a retry maximum of 1.
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_FA_NOACK, 0, params, 0);
            parameter.setCommandRetryMax(1);
        }
        if (parameter == null) {
            return;
        }
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Differs from commonF8Control in two ways: GET always sends an empty payload ignoring params,
     * and SET_NOACK uses a retry maximum of 0.
     */
    public void  commonF8ControlNoRetry(OPType opType, int address, int subCode, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        LogUtil.d(TAG, "commonF8Control() called with: opType = [" + opType + "], modelId = [" + address + "], subCode = [" + subCode + "], params = [" + java.util.Arrays.toString(params) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter parameter = null;
        if (opType == OPType.GET) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_GET_F8, VD_SY_COMMON_CTRL_STATE_FB_SHORT, new byte[]{}, 1);
        } else if (opType == OPType.SET) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_F9, VD_SY_COMMON_CTRL_STATE_FB_SHORT, params, 1);
            parameter.setCommandTimeout(5000L);// F9指令超时5s
        } else if (opType == OPType.SET_NOACK) {
            parameter = buildCmd(address, VD_SY_COMMON_CTRL_SET_FA_NOACK, 0, params, 0);
            parameter.setCommandRetryMax(0);
        }
        if (parameter == null) {
            return;
        }
        parameter.setCommandOpSubcode((byte) subCode);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Destination mode read by buildCmd and setRadarControl. 1 means ids are group ids, 2 means
     * device ids; any other value leaves the address at 0x0000 unless the id is 0.
     */
    public abstract int getCMDDest();


    private byte getIntHigh(int data) {
        // A right shift by 8 followed by byte truncation keeps bits 8–15, so 0x1234 gives 0x12.
        return (byte) (data >> 8);
    }

    private byte getIntLow(int data) {
        // Truncation keeps bits 0–7, so 0x1234 gives 0x34.
        return (byte) (data);
    }
}
