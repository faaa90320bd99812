/*
 * Queues Bluetooth mesh commands through one CommandSendTask and builds the payloads for group
 * setup, subscription, node reset, on/off queries and version queries. Each command builder wraps
 * its opcode, expected response opcode, payload and timing in a MeshCommandParameter and hands it
 * to controlCommand, which adds it to the task. Replies come back through commandCallback and
 * failures through commandCallFail, and isCurrentCommand lets a receiver check a reply against the
 * running command. getVersionInfo splits the version reply by its length, formats it with
 * getBleVersion and getMcuVersion, and stores it on the matching DeviceModel before reporting it.
 * The class is a lazily created singleton, so all callers share one task.
 */
package com.dradafen.radar.iot.mesh;

import android.util.Log;

import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @descrip 因为统一发出命令,统一处理接收到的返回
 * 调用流程 ,
 * 1. 设置命令参数 {@link MeshCommandParameter}
 * 2. 加入任务 {@link CommandSendTask#addCommand(MeshCommandParameter, ResultCallBack)}}
 * 3. 收到对应返回,删除当前任务 {@link CommandSendTask#commandCallBack(int, int, byte[])}
 */

public class MeshCommandManager {

    /**
     * Request and status opcodes for the firmware info query; MeshDeviceHelper.getVersionInfo
     * sends the first and expects the second as its reply.
     */
    public static final int FW_INFO_GET = 0x01b6;
    public static final int FW_INFO_STATUS = 0x02b6;

    private static final String TAG = "CmdManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed manager.
     */
    private static volatile MeshCommandManager instance = null;
    /**
     * The one command queue behind this singleton. Every instance method delegates to it, so
     * sending, reply matching and failure handling all work on the same pending commands.
     */
    private CommandSendTask mMsgSendTask;

    /**
     * Release-type codes compared with the top two bits of the last version byte in getBleVersion
     * and getMcuVersion. Any other value, including 0, gets no letter suffix.
     */
    public static final int VERSION_TYPE_RELEASE = 0x01;
    public static final int VERSION_TYPE_TEST = 0x02;
    public static final int VERSION_TYPE_PRERELEASE = 0x03;

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock stops two threads that both saw null from creating two managers.
     */
    public static MeshCommandManager getInstance() {
        if (instance == null) {
            synchronized (MeshCommandManager.class) {
                if (instance == null) {
                    instance = new MeshCommandManager();
                }
            }
        }
        return instance;
    }

    private MeshCommandManager() {
        mMsgSendTask = new CommandSendTask();
    }

    /**
     * 判断是否为当前正在执行的命令
     *
     * @param dest      命令目的地址
     * @param cmdOpcode 命令
     * @param response  响应
     * @return
     */
    public boolean isCurrentCommand(int dest, int cmdOpcode, int response) {
        // Asks the queue whether this destination, command opcode and response opcode belong to
        // the command it is currently running.
        return mMsgSendTask.isCurrentCommand(dest, cmdOpcode, response);
    }

    /**
     * 控制具体命令
     *
     * @param parameter 命令对象 目标地址
     * @param callBack  结果回调
     */
    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        // Single entry point into the queue; each builder in this class ends here.
        mMsgSendTask.addCommand(parameter, callBack);
    }

    /**
     * 对应命令返回
     *
     * @param dest      命令目的地址
     * @param cmdOpcode 命令
     * @param params    响应
     */
    public void commandCallback(int dest, int cmdOpcode, byte[] params) {
        // Routes an incoming reply to the queue so it can be matched against the pending command.
        mMsgSendTask.commandCallBack(dest, cmdOpcode, params);
    }

    /**
     * 命令执行失败后,调用此方法,停止可能正在执行的命令(在遇到命令组的时候)
     */
    public void commandCallFail() {
        mMsgSendTask.commandCallFail();
    }

    /**
     * 对分组进行初始化,初始化之后再根据列表,把设备添加到组中
     *
     * @param groupAddress 组id
     * @param list         组成员
     * @param resultCall   回调
     */
    public void groupInit(int groupAddress, List<Integer> list, ResultCallBack resultCall) {
        // The payload is a four-byte header followed by two bytes per member, low byte first.
        // Example: members 0x0102 and 0x0003 give 00 00 01 02 02 01 03 00, where the fourth byte
        // is the member count.
        byte[] params = new byte[4 + list.size() * 2];
        params[0] = 0;
        params[1] = 0;
        params[2] = 1;
        params[3] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            params[4 + i * 2] = (byte) (list.get(i) & 0xff);
            params[5 + i * 2] = (byte) (list.get(i) >> 8 & 0xff);
        }
        // Sent to the group address itself with the vendor F9 set opcode, expecting the FB state
        // reply, with a 2800 ms timeout.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(groupAddress)
                        .setCommandOpcode(BaseMeshHelper.VD_SY_COMMON_CTRL_SET_F9)
                        .setCommandResponseOpcode(BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_FB)
                        .setCommandParams(params)
                        .setCommandDelay(100)
                        .setCommandSpace(0)
                        .setCommandTimeout(2800L),
                resultCall);
    }

    /**
     * 把设备添加到组或者从组内移除
     *
     * @param address      设备id
     * @param groupAddress 组id
     * @param isAdd        add or remove
     * @param callBack     回调
     */
    public void subGroup(int address, int groupAddress, boolean isAdd, ResultCallBack callBack) {
        // The standard config model subscription add or delete opcode is chosen by isAdd, and the
        // subscription status reply is expected either way. The six-byte little-endian payload is
        // element address, group address, model id; for example, address 5 and group 0xC001 start
        // 05 00 01 C0. The node address is used as the element address, which in mesh is the
        // node's primary element, so that element's generic on/off server model is subscribed.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(address)
                        .setCommandOpcode((isAdd ? Opcode.CFG_MODEL_SUB_ADD : Opcode.CFG_MODEL_SUB_DEL).value)
                        .setCommandResponseOpcode(Opcode.CFG_MODEL_SUB_STATUS.value)
                        .setCommandParams(ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                                .putShort((short) address)//element address
                                .putShort((short) groupAddress)//group address
                                .putShort((short) MeshSigModel.SIG_MD_G_ONOFF_S.modelId)//model id
                                .array())
                        .setCommandSpace(0)
                        .setCommandAccess(0)
                        .setCommandTimeout(2800L),
                callBack);
    }

    /**
     * 单独删除设备
     *
     * @param localId  设备id
     * @param callBack 回调
     */
    public void resetNote(int localId, ResultCallBack callBack) {
        // Sends a config node reset with an empty payload to the given unicast address and expects
        // the node reset status reply.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(localId)
                        .setCommandOpcode(Opcode.NODE_RESET.value)
                        .setCommandResponseOpcode(Opcode.NODE_RESET_STATUS.value)
                        .setCommandParams(new byte[]{})
                        .setCommandDelay(100)
                        .setCommandSpace(0)
                        .setCommandAccess(0)
                        .setCommandTimeout(2800L),
                callBack);
    }

    /**
     * 查询所有设备
     */
    public void getStateAll() {
        Log.d(TAG, "getStateAll() called");
        // 65535 is 0xFFFF, the mesh all-nodes address, so one generic on/off get reaches every
        // node.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(65535)
                        .setCommandOpcode(Opcode.G_ONOFF_GET.value)
                        .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.value)
                        .setCommandParams(new byte[]{})
                        .setCommandDelay(100)
                        .setCommandSpace(0),
                null);
    }

    /**
     * 查询设备
     *
     * @param address 查询设备id
     */
    public void getState(int address) {

        // Same on/off query as getStateAll but aimed at one address, with no delay or timeout set
        // here.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(address)
                        .setCommandOpcode(Opcode.G_ONOFF_GET.value)
                        .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.value)
                        .setCommandParams(new byte[]{})
                        .setCommandSpace(0),
                null);
    }

    /**
     * 新版查询蓝牙版本号,mcu版本号......
     *
     * @param address
     * @param timeout
     * @param resultCallBack
     */
    public void getVersionInfo(int address, int timeout, ResultCallBack<String> resultCallBack) {
        // Both opcodes and the caller's timeout are used as given. The callback below treats the
        // reply as a byte array and decides how to split it by its length.
        controlCommand(new MeshCommandParameter()
                        .setCommandAddress(address)
                        .setCommandOpcode(135653)
                        .setCommandResponseOpcode(135654)
                        .setCommandParams(new byte[]{0x00, 0x00})
                        .setCommandSpace(0)
                        .setCommandTimeout(timeout),
                new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A null reply is reported with the same ERROR_102 used for parse
                        // failures.
                        if (null != o) {
                            // If parsing, the cast or the save throws, or no local device matches
                            // address, resultCallBack gets an error.
                            try {
                                byte[] ret = (byte[]) o;
                                String bleVersion = null;
                                String mcuVersion = null;
                                int bleAttribute = 0;
                                int countdownAttribute = 0;
                                // Layout by length: bytes 0-4 are always the BLE firmware version.
                                // Lengths 9 and 10 add a four-byte attribute at 5-8, and 11 adds a
                                // six-byte MCU version at 5-10. Lengths 15 and 16 put the
                                // attribute at 11-14 after the MCU version, and 10 and 16 end with
                                // a one-byte countdown value. Any other length leaves both
                                // versions null and the attribute 0, and those values are still
                                // written to the device below.
                                if (ret.length == 5) {//蓝牙版本
                                    bleVersion = getBleVersion(ret);
                                } else if (ret.length == 9) {//蓝牙版本 + bleAttribute
                                    byte[] fwByte = new byte[5];
                                    byte[] bleAttributeByte = new byte[4];

                                    System.arraycopy(ret, 0, fwByte, 0, 5);
                                    System.arraycopy(ret, 5, bleAttributeByte, 0, 4);

                                    bleVersion = getBleVersion(fwByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                } else if (ret.length == 10) {//蓝牙版本 + bleAttribute + countdownAttribute
                                    byte[] fwByte = new byte[5];
                                    byte[] bleAttributeByte = new byte[4];

                                    System.arraycopy(ret, 0, fwByte, 0, 5);
                                    System.arraycopy(ret, 5, bleAttributeByte, 0, 4);

                                    bleVersion = getBleVersion(fwByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                    // Masked with 0xff so that a byte such as 0xC8 reads as 200,
                                    // not -56.
                                    countdownAttribute = ret[9] & 0xff;
                                } else if (ret.length == 11) {//蓝牙版本 + mcu版本
                                    byte[] fwByte = new byte[5];
                                    byte[] mcuByte = new byte[6];

                                    System.arraycopy(ret, 0, fwByte, 0, 5);
                                    System.arraycopy(ret, 5, mcuByte, 0, 6);

                                    bleVersion = getBleVersion(fwByte);
                                    mcuVersion = getMcuVersion(mcuByte);
                                } else if (ret.length == 15) {//蓝牙版本 + mcu版本 + bleAttribute
                                    byte[] fwByte = new byte[5];
                                    byte[] mcuByte = new byte[6];
                                    byte[] bleAttributeByte = new byte[4];

                                    System.arraycopy(ret, 0, fwByte, 0, 5);
                                    System.arraycopy(ret, 5, mcuByte, 0, 6);
                                    System.arraycopy(ret, 11, bleAttributeByte, 0, 4);

                                    bleVersion = getBleVersion(fwByte);
                                    mcuVersion = getMcuVersion(mcuByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);

                                } else if (ret.length == 16) {//蓝牙版本 + mcu版本 + bleAttribute + countdownAttribute
                                    byte[] fwByte = new byte[5];
                                    byte[] mcuByte = new byte[6];
                                    byte[] bleAttributeByte = new byte[4];

                                    System.arraycopy(ret, 0, fwByte, 0, 5);
                                    System.arraycopy(ret, 5, mcuByte, 0, 6);
                                    System.arraycopy(ret, 11, bleAttributeByte, 0, 4);

                                    bleVersion = getBleVersion(fwByte);
                                    mcuVersion = getMcuVersion(mcuByte);
                                    bleAttribute = BitUtil.bytesToInt(bleAttributeByte);
                                    countdownAttribute = ret[15] & 0xff;
                                }
                                // Looks the device up by local id, the same address the command
                                // went to. Only the BLE version, MCU version and attribute are
                                // stored; the countdown value is not saved on the model.
                                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(address);
                                if (deviceModel != null) {
                                    deviceModel.setDeviceVersion(bleVersion);
                                    deviceModel.setBleMcuVersion(mcuVersion);
                                    deviceModel.setBleAttribute(bleAttribute);
                                    deviceModel.save();
                                    // The caller gets "bleVersion" or "bleVersion,mcuVersion", for
                                    // example T1.02.M03.B004_r05,A1.02.M03.B004_t02.
                                    StringBuilder result = new StringBuilder();
                                    result.append(bleVersion);
                                    if (mcuVersion != null) {
                                        result.append(",").append(mcuVersion);
                                    }

                                    resultCallBack.onSuccess(result.toString());
                                    if (countdownAttribute != 0) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("configNum", "" + countdownAttribute);
                                    }
                                } else {
                                    resultCallBack.onError(com.dradafen.radar.common.Error.ERROR_102.getCodeStr(),
                                            com.dradafen.radar.common.Error.ERROR_102.getHint());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                resultCallBack.onError(com.dradafen.radar.common.Error.ERROR_102.getCodeStr(),
                                        com.dradafen.radar.common.Error.ERROR_102.getHint());
                            }
                        } else {
                            resultCallBack.onError(com.dradafen.radar.common.Error.ERROR_102.getCodeStr(),
                                    com.dradafen.radar.common.Error.ERROR_102.getHint());
                        }
                    }

                    // Timeouts and send failures from the queue are passed to the caller
                    // unchanged.
                    @Override
                    public void onError(String code, String msg) {
                        resultCallBack.onError(code, msg);
                    }
                });
    }

    /**
     * 格式化蓝牙固件版本
     *
     * @param btvData 原始固件版本
     * @return
     */
    public static String getBleVersion(byte[] btvData) {
        // Formats five bytes as T<t>.<two digits>.M<two digits>.B<three digits> plus a release
        // suffix, so the array needs at least five bytes. Example: 01 02 03 04 45 gives
        // T1.02.M03.B004_r05, because 0x45 splits into top bits 1 (release) and low six bits 5.
        int t = btvData[0] & 0xFF;            // 版本区分标识
        int m_02d = btvData[1] & 0xFF;            // 大版本
        int m_03d = btvData[2] & 0xFF;            // m文件版本
        int b_03d = btvData[3] & 0xFF;            // b文件版本
        // The top two bits give a release type from 0 to 3, and the low six bits give a build
        // number from 0 to 63.
        int v_1 = (btvData[4] & 0xFF) >> 6;        // 发行版本
        int v_2 = btvData[4] & 0x3F;
        StringBuilder builder = new StringBuilder();
        builder.append("T");
        builder.append(t);
        builder.append(".");
        builder.append(String.format(Locale.ENGLISH, "%02d", m_02d));
        builder.append(".");
        builder.append("M");
        builder.append(String.format(Locale.ENGLISH, "%02d", m_03d));
        builder.append(".");
        builder.append("B");
        builder.append(String.format(Locale.ENGLISH, "%03d", b_03d));
        if (v_1 == VERSION_TYPE_RELEASE) {
            builder.append("_r");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else if (v_1 == VERSION_TYPE_TEST) {
            builder.append("_t");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else if (v_1 == VERSION_TYPE_PRERELEASE) {
            builder.append("_p");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else {
            // Type 0 appends the number with no separator, for example T1.02.M03.B00405.
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));

        }

        return builder.toString();

    }

    /**
     * 格式化MCU固件版本
     *
     * @param mcuData 原始固件版本
     * @return
     */
    public static String getMcuVersion(byte[] mcuData) {
        StringBuilder builder = new StringBuilder();
        // The first byte is decoded as a one-character string with the platform default charset,
        // so a letter byte such as 0x41 becomes A.
        String a_1 = new String(new byte[]{mcuData[0]});       // 大版本板卡标识
        // The major number is appended unpadded, unlike the other fields, and the array needs at
        // least six bytes. Example: 41 01 02 03 04 82 gives A1.02.M03.B004_t02, because 0x82 has
        // top bits 2 (test) and low bits 2.
        int a_02d = mcuData[1] & 0xFF;            // 大版本
        int a_03d = mcuData[2] & 0xFF;
        int a_04d = mcuData[3] & 0xFF;            // m文件版本
        int b_03d = mcuData[4] & 0xFF;            // b文件版本
        int v_1 = (mcuData[5] & 0xFF) >> 6;        // 发行版本
        int v_2 = mcuData[5] & 0x3F;
        builder.append(a_1);
        builder.append(a_02d);
        builder.append(".");
        builder.append(String.format(Locale.ENGLISH, "%02d", a_03d));
        builder.append(".");
        builder.append("M");
        builder.append(String.format(Locale.ENGLISH, "%02d", a_04d));
        builder.append(".");
        builder.append("B");
        builder.append(String.format(Locale.ENGLISH, "%03d", b_03d));
        if (v_1 == VERSION_TYPE_RELEASE) {
            builder.append("_r");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else if (v_1 == VERSION_TYPE_TEST) {
            builder.append("_t");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else if (v_1 == VERSION_TYPE_PRERELEASE) {
            builder.append("_p");
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        } else {
            builder.append(String.format(Locale.ENGLISH, "%02d", v_2));
        }
        return builder.toString();
    }
}
