/*
 * Provisions an ESP device over Bluetooth LE with the BLUFI client. It connects, negotiates a
 * packet size, posts a security body as custom data and, when the device replies, registers the
 * device locally. startActivate starts a countdown and the first connection, and from then on the
 * GATT and BLUFI callbacks drive each step; any GATT failure closes the link and goes through
 * reConnect. The timer, the callbacks and stopActivate share the success, isStart and isFinish
 * flags, so the timer neither reports progress for nor fails a run that has already ended. Every
 * success and failure path ends in stopActivate.
 */
package com.dradafen.radar.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;

import com.blufi.espressif.BlufiCallback;
import com.blufi.espressif.BlufiClient;
import com.blufi.espressif.params.BlufiConfigureParams;
import com.blufi.espressif.response.BlufiScanResult;
import com.blufi.espressif.response.BlufiStatusResponse;
import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.config.ActivateParameters;
import com.dradafen.radar.iot.config.DeviceConfigError;
import com.dradafen.radar.iot.config.IActivateListener;
import com.dradafen.radar.iot.config.LanguageUtils;
import com.dradafen.radar.iot.config.MqttInfo;
import com.dradafen.radar.iot.config.Platform;
import com.dradafen.radar.iot.config.SYConfigCmd;
import com.dradafen.radar.iot.config.SetPwdResult;
import com.dradafen.radar.iot.config.StringUtil;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.bean.EmptyCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 配网协议（BLUFI）
 */
public class ESPBleDeviceActivator {
    /**
     * MTU requested in onGattPrepared; on Android 10 Samsung phones 23 is requested instead.
     */
    public static final int DEFAULT_MTU_LENGTH = 128;
    private static final String TAG = "BleDeviceActivator";
    // 配网状态
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    /**
     * Taken from the BleDevice at construction and used both in the security body and as the id of
     * the stored DeviceModel.
     */
    private final int deviceId;
    private BleDevice mBluetoothDevice;
    private Context context;
    private IActivateListener mIActivateListener;
    private Handler mHandler;
    /**
     * Set at the start of a successful addDevice, so a timer that expires during registration does
     * not report a timeout.
     */
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Makes a second startActivate call return at once until stopActivate clears it.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Once true, onTick stops reporting progress and onFinish reports nothing.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    private AtomicBoolean isSetPwd = new AtomicBoolean(false);
    private String ssid;
    private String password;
    private String timestamp;
    private String devicePwd;
    private CountDownTimer countDownTimer;
    private boolean localEnable;
    private String mqttUsername = "mqtt_user";
    private String mqttPassword = "YOUR_MQTT_PASSWORD";
    private BlufiClient mBlufiClient;
    // 蓝牙连接失败重试次数
    int connectIndex = 1;
    int connectMax = 6;
    long connectDelay = 3 * 1000;

    /**
     * The timeout from parameters is written into the static MILLIS_IN_FUTURE, so every instance
     * shares it, and the timer is built from it here. The no-argument Handler binds to the calling
     * thread's Looper, so the constructor must run on a thread that has one.
     */
    public ESPBleDeviceActivator(BleDevice device, ActivateParameters parameters, IActivateListener mIActivateListener) {
        mBluetoothDevice = device;
        context = App.getApp();
        ssid = parameters.getActivateWifiSsid();
        password = parameters.getActivateWifiPwd();
        localEnable = parameters.getActivateLocalDeviceEnable();
        MILLIS_IN_FUTURE = (int) parameters.getActivateTimeOut();
        this.mIActivateListener = mIActivateListener;
        mHandler = new Handler();
        deviceId = mBluetoothDevice.getDid();
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1 * 1000);
    }

    /**
     * Default countdown length; each constructor replaces it with the activation timeout cast to
     * int.
     */
    public static int MILLIS_IN_FUTURE = 90 * 1000;   // 90s


    /**
     * The countdown starts before anything else, so the timeout covers the whole run from this
     * point. A null device, or any exception while starting, reports a failure and tears down
     * through stopActivate.
     */
    public void startActivate() {
        if (isStart.get()) return;
        try {
            isStart.set(true);
            isSetPwd.set(false);
            countDownTimer.start();
            if (mBluetoothDevice == null) {
                LogUtil.e(TAG, "\u84dd\u7259\u5bf9\u8c61\u4e3a\u7a7a ---- \u914d\u7f51\u4f1a\u5931\u8d25-----");
                mIActivateListener.onFailed(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                stopActivate();
                return;
            }
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask \u542f\u52a8\u62a5\u9519");
            mIActivateListener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
            stopActivate();
        }
    }

    /**
     * Can run more than once, because the client is only closed while it is non-null. Removing
     * every pending handler message also drops delayed connect calls queued by reConnect, so no
     * new connection starts after a stop.
     */
    public void stopActivate() {
        isStart.set(false);
        isFinish.set(true);
        isSetPwd.set(false);
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        if (countDownTimer != null) countDownTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reports whole seconds left; for example, 89500 ms remaining gives 89.
            if (mIActivateListener != null & !isFinish.get())
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIActivateListener.onProgress((int) (millisUntilFinished / 1000));
                    }
                });
        }

        @Override
        public void onFinish() {
            // A run that succeeded or already finished gets no ERROR_203. Otherwise the timeout is
            // reported and the run is stopped.
            if (success.get()) return;
            if (mIActivateListener != null && !isFinish.get()) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
                    }
                });
                stopActivate();
            }
        }
    }

    /**
     * Each attempt closes any earlier client and builds a new BlufiClient with the same two
     * callbacks, so no state from a failed connection carries over.
     */
    private void connect() {
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        mBlufiClient = new BlufiClient(context, mBluetoothDevice.getDevice());
        mBlufiClient.setGattCallback(mGattCallback);
        mBlufiClient.setBlufiCallback(mBlufiCallback);
        mBlufiClient.connect();
    }

    private void reConnect() {
        // The index rises after every call, including the one that fails the run. Tracing it:
        // failures with index 1 to 5 each post a retry, and the failure that sees index 6 reports
        // ERROR_205.
        if (connectIndex < connectMax) mHandler.postDelayed(() -> connect(), connectDelay);
        else {
            mIActivateListener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
            stopActivate();
        }
        connectIndex++;
    }

    /**
     * 发送Wifi信息：SSID和密码
     */
    private void configureWifi() {
        LogUtil.d(TAG, "ESPBLE --- configureWifi ");
        BlufiConfigureParams params = new BlufiConfigureParams();
        // setStaSSIDBytes receives the SSID encoded with the platform default charset.
        params.setOpMode(1);
        params.setStaSSIDBytes(ssid.getBytes());
        params.setStaPassword(password);
        mBlufiClient.configure(params);
    }

    /**
     * 设置设备密码
     */
    private void SetDevicePwd() {
        // Creates a fresh 16-character device password and builds the security body from the
        // device id, the user id, that password, the time zone, the gateway address and the MQTT
        // info. The body goes to the device as BLUFI custom data, and the device's answer arrives
        // in onReceiveCustomData. This runs after MTU negotiation and again whenever
        // onDeviceStatusResponse sees status 0.
        LogUtil.d(TAG, "ESPBLE --- setCustomData");
        // 时区需要字符串
        String timeZone = LanguageUtils.getTimeZone();
        timestamp = "" + System.currentTimeMillis();
        // Kept in a field because addDevice stores the same password in the DeviceModel.
        devicePwd = StringUtil.getRandomString(16);
        int userId = SpData.getInstance().getUserId();
        DB.getInstance().getUser(userId);
        MqttInfo mqttInfo = AppHelper.getMqttInfo(true);
        localDid = DeviceDataManager.getInstance().getGatewayAddress();
        String body = SYConfigCmd.getSecurityBody("" + deviceId, "" + userId, devicePwd, timeZone, localDid, mqttInfo);
        byte[] data = body.getBytes();
        mBlufiClient.postCustomData(data);
    }

    /**
     * Filled in SetDevicePwd from the gateway address. addDevice stores it and, for gateways,
     * sends it to the radar.
     */
    int localDid;
    /**
     * 蓝牙状态回调
     */
    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // STATE_CONNECTED needs no action here; a disconnect, or any non-success status,
            // closes the GATT and retries.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        //断开连接
                        reConnect();
                        break;
                }
            } else {
                gatt.close();
                reConnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                reConnect();
            }
        }

        // 开始配网
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // If the MTU request failed, each post falls back to 20 bytes; the security body is
            // sent either way.
            if (status != BluetoothGatt.GATT_SUCCESS) mBlufiClient.setPostPackageLengthLimit(20);
            SetDevicePwd();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                reConnect();
            }
        }
    };

    /**
     * 蓝牙配网回调
     */
    BlufiCallback mBlufiCallback = new BlufiCallback() {
        @Override
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            // A missing BLUFI service, write characteristic or notify characteristic is handled
            // like a failed connection.
            if (service == null) {
                gatt.close();
                reConnect();
                return;
            }
            if (writeChar == null) {
                gatt.close();
                reConnect();
                return;
            }
            if (notifyChar == null) {
                gatt.close();
                reConnect();
                return;
            }
            int mtu = DEFAULT_MTU_LENGTH;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    && Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
                mtu = 23;
            }
            boolean requestMtu = false;
            // requestMtu exists only from API 21. When it is unavailable or returns false, no
            // onMtuChanged follows, so the 20-byte limit is set and the body is sent right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requestMtu = gatt.requestMtu(mtu);
            }
            if (!requestMtu) {
                client.setPostPackageLengthLimit(20);
                SetDevicePwd();
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {
            super.onError(client, errCode);
        }

        @Override
        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            super.onDeviceStatusResponse(client, status, response);
            LogUtil.d(TAG, "ESPBLE --- onDeviceConnectWifi");
            // A non-zero status ends the run with ERROR_4.
            if (status == 0) {
                SetDevicePwd();
            } else {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_4.getErrorCode(), DeviceConfigError.ERROR_4.getMsg());
                isFinish.set(true);
                stopActivate();
            }
        }

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            super.onDeviceScanResult(client, status, results);
        }

        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            super.onReceiveCustomData(client, status, data);
            LogUtil.d(TAG, "ESPBLE --- onCustomData");
            // STEP_1 is reported as soon as the device answers, before parsing. The reply is
            // decoded with the default charset and parsed into a SetPwdResult, and addDevice then
            // decides between STEP_2 and failure.
            if (status == 0) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIActivateListener.onSuccess(STEP_1, null);
                    }
                });
                String userData = new String(data);
                SetPwdResult setPwdResult = SYConfigDataParse.parseSetPwdResult(userData);
                addDevice(setPwdResult);
            } else {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "\u63a5\u6536\u84dd\u7259\u6570\u636e\u8d85\u65f6");
                isFinish.set(true);
                stopActivate();
            }
        }

    };

    /**
     * 添加设备
     */
    private void addDevice(SetPwdResult setPwdResult) {
        // Only a parsed result with error code 0 counts as success; a null result or any other
        // code takes the failure branch.
        if (setPwdResult != null && setPwdResult.getErrorCode() == 0) {
            success.set(true);
            int homeId = SpData.getInstance().getHomeId();
            int roomId = SpData.getInstance().getDefaultRoomId();
            int userId = SpData.getInstance().getUserId();
            LogUtil.i(TAG, "hid=[" + homeId + "] rid=[" + roomId + "] uid=[" + userId + "]");
            DeviceModel deviceModel = new DeviceModel();
            deviceModel.setDeviceId(deviceId);
            // Colons are stripped from the MAC, so "AA:BB:CC:DD:EE:FF" is stored as
            // "AABBCCDDEEFF".
            deviceModel.setDeviceMac(mBluetoothDevice.getMac().replace(":", ""));
            deviceModel.setProductId(mBluetoothDevice.getPid());
            deviceModel.setHomeId(homeId);
            deviceModel.setRoomId(roomId);
            deviceModel.setDevicePwd(devicePwd);
            deviceModel.setDeviceTokenList(setPwdResult.getTokens());
            deviceModel.setLocalDevice(true);
            deviceModel.setDeviceWifiSSID(ssid);
            deviceModel.setUserId(userId);
            deviceModel.setLocalStatus(true);
            deviceModel.setLocalDid(localDid);
            deviceModel.setCreateTime(System.currentTimeMillis());
            deviceModel.setUserRole(1);
            deviceModel.setRelationType(1);
            deviceModel.setDeviceName(App.getApp().getString(R.string.key_0380));
            deviceModel.setRecordMac(mBluetoothDevice.getRecordMac());
            LogUtil.i(TAG, "\u914d\u7f6e\u8bbe\u5907\u6210\u529f deviceModel=[" + deviceModel + "]");

            // Any stored device with the same id is deleted first, so provisioning the device
            // again replaces its record.
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
            if (deviceModel.isGateway()) {
                // The byte cast keeps only the low 8 bits of localDid; for example, 300 is sent as
                // 44.
                byte[] data = new byte[]{(byte) 0x20, (byte) deviceModel.getLocalDid()};
                MeshDeviceHelper.getInstance().setRadarControl(0, data, new EmptyCallBack());
                long delay = 1500;
                App.getApp().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 命令 0x23，参数 360（2 字节小端）
                        byte[] shield = new byte[3];
                        // 360 is 0x0168, so the little-endian pair is 0x68, 0x01 and the frame
                        // sent is {0x23, 0x68, 0x01}, 1.5 s after the 0x20 frame.
                        byte[] data2 = MeshUtils.integer2Bytes(360, 2, ByteOrder.LITTLE_ENDIAN);
                        shield[0] = 0x23;
                        System.arraycopy(data2, 0, shield, 1, 2);
                        MeshDeviceHelper.getInstance().setRadarControl(0, shield, new EmptyCallBack());
                    }
                }, delay);
            }
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    mIActivateListener.onSuccess(STEP_2, deviceModel);
                }
            });
            isFinish.set(true);
            stopActivate();
        } else {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    // The device's own error code is reported when a result was parsed; a null
                    // result reports ERROR_MINUS_1.
                    int errorCode = setPwdResult != null ? setPwdResult.getErrorCode()
                            : DeviceConfigError.ERROR_MINUS_1.getErrorCode();
                    mIActivateListener.onFailed(errorCode, "\u914d\u7f6e\u8bbe\u5907\u4fe1\u606f\u5931\u8d25");
                }
            });
            stopActivate();
        }
    }

    public ESPBleDeviceActivator createActivator(final BleDevice bluetoothDevice, final ActivateParameters parameters, final IActivateListener mIActivateListener) {
        return this;
    }

}
