/*
 * Serializes mesh commands so that only one is in flight at a time. addCommand rate-limits and
 * enqueues a command. sendCommand posts the head of the queue to a main-looper Handler after its
 * delay, together with a timeout message. The head is finished by a matching reply in
 * commandCallBack, by the timeout, by the one-second auto-success for group addresses, by a
 * not-logged-in error, or by commandCallFail. Each finish removes the head, clears the timeout and
 * the busy flag, and calls sendCommand again, which chains the queue forward.
 */
package com.dradafen.radar.iot.mesh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dradafen.radar.common.Error;
import com.dradafen.radar.iot.ResultCallBack;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommandSendTask {

    private static final String TAG = "CommandSendTask";
    private List<MeshCommandParameter> commandList = new ArrayList<>();
    /**
     * True from sendCommand until commandFlagReset; while it is set, sendCommand does nothing and
     * newly added commands just wait in the list.
     */
    private volatile boolean msgHandleing = false;



    /**
     * Time of the last accepted addCommand call; rejected calls leave it unchanged.
     */
    private long lastMsgTime;
    public static final int MSG_ERROR_BUSY = -1;
    public static final int MSG_ERROR_TIMEOUT = -2;
    public static final int MSG_ERROR_FAST = -3;
    public static final int MSG_ERROR_BLUETOOTH_DISABLE = -4;

    //消息发送方式
    public static final int MSG_DEST_TYPE_DEVICE = 0;
    public static final int MSG_DEST_TYPE_GROUP = 1;
    public static final int HANDLER_TYPE_MSG = 32100;
    public static final int HANDLER_TYPE_TIME = 32101;
    public static final int HANDLER_TYPE_GROUP = 32102;
    /**
     * Bound to the main looper, so every timeout, send and group completion runs on the main
     * thread whichever thread queued the command.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        private String toString(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_MSG:
                    return "HANDLER_TYPE_MSG";
                case HANDLER_TYPE_TIME:
                    return "HANDLER_TYPE_TIME";
                case HANDLER_TYPE_GROUP:
                    return "HANDLER_TYPE_GROUP";
            }
            return "null";
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage() called with: message = [" + toString(msg) + "]");
            if (msg.what == HANDLER_TYPE_MSG) {
                MeshCommandParameter obj = (MeshCommandParameter) msg.obj;
                // Returning here leaves the head queued and the flag set; the timeout message
                // already posted by sendCommand is what clears it later.
                if (null==obj || obj.toCommand()==null) {
                    LogUtil.d(TAG, "handleMessage() called with command null !"+obj);
                    return;
                }
                LogUtil.d(TAG, "handleMessage() called with 发送指令: meshAddress = ["+ obj.getCommandAddress() + "] opCode = " + Integer.toHexString(obj.getCommandOpcode()));
                // Group addresses get no reply packet, so instead of waiting for commandCallBack,
                // a HANDLER_TYPE_GROUP message is posted to report success one second later.
                MeshService.getInstance().sendMeshMessage(obj.toCommand());
                //组地址无回包，延时后直接回调
                if(obj.getCommandAddress()>=0xC000 ){
                    //需要判断下是否已经登入
                    if(!MeshManager.getInstance().isLogin()) {
                        // With no callback, this branch returns without removing the head, and the
                        // pending timeout ends it instead.
                        if (obj.mCallBack != null) {
                            obj.mCallBack.onError(Error.ERROR_114.getCodeStr(),"device not login");
                            LogUtil.d(TAG, "handleMessage() called with: device not login");
                            commandRemove();
                            commandFlagReset();
                            sendCommand();
                        }
                        return;
                    }
                    msg=handler.obtainMessage();
                    msg.what=HANDLER_TYPE_GROUP;
                    msg.obj=obj;
                    handler.sendMessageDelayed(msg,1000);
                }

            }
            else if (msg.what == HANDLER_TYPE_TIME) {//消息超时
                // Only the head can time out, because sendCommand sends just the head and
                // commandFlagReset cancels the timeout whenever a command finishes.
                if (commandList.size() > 0) {
                    MeshCommandParameter command = commandList.get(0);
                    if (command.mCallBack != null) {
                        command.mCallBack.onError(Error.ERROR_102.getCodeStr(),"command timeout");

                        LogUtil.d(TAG, "handleMessage() called with: 消息超时");
                    }
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                }
            }
            else if (msg.what == HANDLER_TYPE_GROUP) {//组设备控制 直接回调成功
                MeshCommandParameter obj = (MeshCommandParameter) msg.obj;
                if (null==obj || obj.toCommand()==null) {
                    LogUtil.d(TAG, "handleMessage() called with command null ! ="+obj);
                    return;
                }
                if (obj.mCallBack != null) {
                    // Reports success with null data, since no reply payload exists for a group
                    // send.
                    obj.mCallBack.onSuccess(null);
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        }
    };


    public void addCommand(MeshCommandParameter commandParameter, ResultCallBack callBack) {
        try {
            commandParameter.mCallBack = callBack;
            /*两次发送间隔小于指令间隔时拒绝*/
            long time = System.currentTimeMillis();
            // Example: with a space of 500 ms and the last accepted add at 10000, an add at 10300
            // gives 300 < 500, so it is rejected with ERROR_110 and not queued.
            if (time - lastMsgTime < commandParameter.getCommandSpace()) {
                LogUtil.d(TAG, "msg error sendCommand too fast!!!");
                if (callBack != null) {
                    callBack.onError(Error.ERROR_110.getCodeStr(),"command sendCommand too fast");
                }
                return;
            }
            lastMsgTime = time;
            commandList.add(commandParameter);
            sendCommand();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the head without removing it; the head stays at index 0 until a completion path calls
     * commandRemove, so reply matching and timeouts always refer to the command in flight.
     */
    private synchronized void sendCommand() {
        if (commandList.size()>0 && !msgHandleing) {
            MeshCommandParameter commandParameter = null;
            LogUtil.d(TAG, "sendCommand() called commandList size = " + commandList.size());
            msgHandleing = true;
            commandParameter = commandList.get(0);
            long overTime = commandParameter.getCommandTimeout();
            Message msg = Message.obtain();
            msg.obj = commandParameter;
            msg.what = HANDLER_TYPE_MSG;
            handler.sendMessageDelayed(msg, commandParameter.getCommandDelay());
            // The timeout counts from the same moment as the delay: with a delay of 200 and a
            // timeout of 3000, the send happens at 200 ms and the timeout fires at 3200 ms.
            handler.sendEmptyMessageDelayed(HANDLER_TYPE_TIME, overTime + commandParameter.getCommandDelay());
        }
    }
    public void commandCallBack(int address, int repeatRepOpcode, byte[] params) {
        LogUtil.d(TAG, "commandCallBack() called with: "  + "address = [" + address + "], repOpcode = [" + Integer.toHexString(repeatRepOpcode)  + "]");
        try {
            int subcode = 0;
            // Empty params give subcode 0; the mask reads the first byte as unsigned, so a byte of
            // -1 becomes 255.
            if (params.length > 0) {
                subcode = params[0] & 0xFF;
            }
            boolean isCurrentCommand = isCurrentCommand(address, repeatRepOpcode, subcode);
            LogUtil.d(TAG, "commandCallBack() called with: isCurrentCommand = ["+isCurrentCommand+ "]");
            if (isCurrentCommand) {
                MeshCommandParameter command = commandList.get(0);
                if (command.mCallBack != null) {
                    if (command.getCommandOpSubcode() == 0) {
                        command.mCallBack.onSuccess(params);
                    } else {
                        command.mCallBack.onSuccess(params);
                    }
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean isCurrentCommand(int address, int opcode, int subcode) {
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            LogUtil.d(TAG, "isCurrentCommand: command RepOpcode"+command.getCommandRepOpcode()+command.getCommandOpSubcode());
            // Accepts the full opcode or its low byte: a stored 0x34 matches a reply opcode of
            // 0x1234 because 0x1234 & 0xFF is 0x34.
            boolean isOpcode = (command.getCommandRepOpcode() == opcode) || (command.getCommandRepOpcode() == (opcode & 0xFF));
            boolean isAddress = command.getCommandAddress() == address;
            //返回命令和当前发送命令一致
            boolean rsp = isOpcode && isAddress;
            //子码为0或64时不校验子码，否则子码需一致
            boolean isSubcode = command.getCommandOpSubcode() == 0
                    || command.getCommandOpSubcode() == 64
                    || command.getCommandOpSubcode() == subcode;
            // Example: for a stored subcode of 5, a reply whose first byte is 6 fails the match,
            // so the reply is ignored and the head keeps waiting.
            return rsp && isSubcode;
        }
        return false;
    }

    /**
     * Fails only the head, with ERROR_108, then moves on to the next queued command.
     */
    public void commandCallFail() {
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            if (command.mCallBack != null) {
                command.mCallBack.onError(Error.ERROR_108.getCodeStr(),"command error is busy");
            }
            commandRemove();
            commandFlagReset();
            sendCommand();
        }
    }

    /**
     * Removing the pending timeout here stops a stale HANDLER_TYPE_TIME from failing the next
     * command that sendCommand starts.
     */
    private void commandFlagReset() {
        handler.removeMessages(HANDLER_TYPE_TIME);
        msgHandleing = false;
        LogUtil.d(TAG, "commandFlagReset() called commandList size = "+commandList.size());
    }

    /**
     * Guarded so that a completion arriving after the queue has emptied does not throw.
     */
    private void commandRemove() {
        if (commandList.size() > 0) {
            commandList.remove(0);
        }
    }
}
