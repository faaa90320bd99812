/*
 * Provisions a Wi-Fi device through UDP. startActivate can run an ESPTouch task alongside a UDP
 * config task, starts a countdown, and registers two UDPManager observers. The first scan packet
 * that passes the version, brand and pid filters reports step 1 and starts a single password-set
 * task. A successful password reply builds a DeviceModel, reports step 2 and can store the model
 * locally. The shared atomic flags keep late or repeated packets from being handled twice, and
 * stopActivate cancels the timer, the tasks and the handler callbacks and removes both observers.
 */
package com.dradafen.radar.iot.config;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.BrandType;
import com.dradafen.radar.common.app.PidManager;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.bean.EmptyCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceActivator {
    /**
     * Step numbers passed to onSuccess: STEP_1 when a matching scan packet arrives, STEP_2 once
     * the device is registered, STEP_3 from postCallBack.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_MANUAL_AP = 4;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_SCAN = 1;
    private static final String TAG = "DeviceActivator";
    /**
     * Overall timeout in milliseconds. initParameter overwrites it, and it sizes both the
     * countdown and the ESPTouch time budget.
     */
    public long mActivatorTime = 90 * 1000;
    private boolean isEnableESPTouch;
    private boolean isLocalEnable;
    private boolean isSkipUnMatch;
    private String mAppointSSID;
    private EsptouchAsyncTask mAsyncTask;
    private int mBrandMatched;
    private BrandResult mBrandResult;
    private int mConfigType;
    private Context mContext;
    private int mDeviceMatched;
    private DeviceScanInfo mDeviceScanInfo;
    private Handler mHandler;
    private IActivateListener mIActivateListener;
    private int mMQTTType;
    private String mPassword;
    private String mPidList;
    private String mSsid;
    private UdpSYSetPasswordTask mUdpSYSetPasswordTask;
    private boolean switchWifi;
    /**
     * Set only when a successful password reply is registered and never cleared, so registration
     * happens at most once per instance.
     */
    private AtomicBoolean isRegister = new AtomicBoolean(false);
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Once set, callFail, the countdown and both observers stop reporting to the listener.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    /**
     * Makes sure only one password-set task starts per run; startActivate and stopActivate clear
     * it.
     */
    private AtomicBoolean isSetPwd = new AtomicBoolean(false);
    /**
     * Main-type plus sub-type keys that a scanned device must match. They are built once in the
     * constructor, and an empty list makes isPidMatched reject every device.
     */
    private List<String> filterFlags = new ArrayList<>();
    /**
     * Reports step 3 or maps a failure to the listener, and either way marks the run finished and
     * stops it.
     */
    ResultCallBack postCallBack = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
            callSuccess(STEP_3, (DeviceModel) o);
            isFinish.set(true);
            stopActivate();
        }

        @Override
        public void onError(String s, String s1) {
            // An error code made only of digits is passed through as an int; any other code is
            // reported as ERROR_203 with the given message.
            if (TextUtils.isDigitsOnly(s)) {
                mIActivateListener.onFailed(SafeUtils.parseInt(s), s1);
            } else {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), s1);
            }
            isFinish.set(true);
            stopActivate();
        }
    };
    private UdpSYConfigTask mUdpSYConfigTask;
    private CountDownTimer mCountDownTimer;
    private UDPManager.UDPReceiverObserver<DeviceScanInfo> mScanInfoUDPReceiverObserver;
    private UDPManager.UDPReceiverObserver<SetPwdResult> mSetPwdResultUDPReceiverObserver;
    /**
     * 创建配网设对象
     *
     * @param activateParameters 配置参数
     * @param activateListener   回调接口
     */
    public DeviceActivator(ActivateParameters activateParameters, IActivateListener activateListener) {
        // Must run first, because the config task and the timer read mAppointSSID, mConfigType,
        // mPidList, mBrandResult and mActivatorTime.
        initParameter(activateParameters, activateListener);
        mUdpSYConfigTask = new UdpSYConfigTask(mAppointSSID, new Handler(), mConfigType, mPidList, mBrandResult);
        putProductFilter();
        LogUtil.i(TAG, filterFlags);
        // Ticks once per second over the whole timeout, which drives onProgress and finally the
        // timeout failure.
        mCountDownTimer = new EspCountDownTimer(mActivatorTime, 1000);
        mScanInfoUDPReceiverObserver = new DeviceScanInfoUDPReceiverObserver();
        mSetPwdResultUDPReceiverObserver = new SetPasswordResultUDPReceiverObserver();
    }

    /**
     * 初始化配网参数
     */
    private void initParameter(ActivateParameters activateParameters, IActivateListener activateListener) {
        this.mContext = App.getApp();
        this.mConfigType = activateParameters.getActivateType();//配网类型
        this.mSsid = activateParameters.getActivateWifiSsid();
        this.mPassword = activateParameters.getActivateWifiPwd();
        this.mAppointSSID = activateParameters.getActivateDeviceSsid();
        this.mDeviceMatched = activateParameters.getActivateVersionMatched();//设置的版本
        this.mPidList = activateParameters.getActivateProductList();//设置的pid列表
        this.isLocalEnable = activateParameters.getActivateLocalDeviceEnable();//是否保存感应器到本地
        this.mActivatorTime = activateParameters.getActivateTimeOut();//配网超时时间
        this.isSkipUnMatch = activateParameters.getActivateSkipEnable();//是否跳过不匹配
        this.mBrandMatched = activateParameters.getActivateBrandMatched();//匹配的品牌
        this.mBrandResult = activateParameters.getActivateBrandResult();//新的方式品牌匹配
        this.isEnableESPTouch = activateParameters.getActivateESPTouchEnable();//是否启用乐鑫配网
        this.mIActivateListener = activateListener;
        this.mMQTTType = activateParameters.getActivateMqttType();
        switchWifi = activateParameters.getActivateSwitchWifi();
        // Bound to the looper of the constructing thread. It is given to the password-set task and
        // cleared in stopActivate.
        this.mHandler = new Handler();
        this.mAsyncTask = new EsptouchAsyncTask();
    }

    //将Ap配网的扫描设备,过滤逻辑单独为pid集合中 找到和PID匹配的Ap设备
    private void putProductFilter() {
        // An appointed device SSID takes precedence, and the pid list is then ignored entirely.
        if (!TextUtils.isEmpty(mAppointSSID)) {
            filterFlags.add(ScanWifiDeviceTask.getProductTypeInDeviceSSID(mAppointSSID));
        } else {
            if (!TextUtils.isEmpty(mPidList)) {
                // The pid list is comma separated. Each entry is parsed into a QRInfo, and its
                // type and subtype strings are concatenated into one filter key.
                String[] pids = mPidList.split(",");
                for (int i = 0; i < pids.length; i++) {
                    QRInfo qrInfo = QRInfo.toQRInfo(pids[i]);
                    filterFlags.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
                }
            }
        }
    }

    /**
     * 开始配网
     */
    public void startActivate() {
        try {
            // Clears per-run flags so a new password task can start.
            isSetPwd.set(false);
            isStart.set(false);
            // A missing SSID only blocks the start when ESPTouch is enabled.
            if (TextUtils.isEmpty(mSsid) && isEnableESPTouch) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                mIActivateListener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                return;
            }
            if (!WiFiUtil.isWifi(App.getApp()) && TextUtils.isEmpty(mSsid) && isEnableESPTouch) {
                mIActivateListener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                return;
            }
            // When no BSSID can be read, a fixed value is used so the ESPTouch task still gets
            // one.
            String bssid = WiFiUtil.getInstance(mContext).getBSSID();
            if (TextUtils.isEmpty(bssid)) {
                LogUtil.e(TAG, "bssid 为空---- -----赋值一个固定的bssid");
                bssid = "02:7d:5f:2c:3a:32";
            }
            // ESPTouch gets 90% of the overall timeout, so 90000 ms becomes "81000" and it gives
            // up before the countdown ends.
            String time90 = (int) (mActivatorTime * 0.9) + "";//配网为整体时间的百分之90
            if (isEnableESPTouch) {
                mAsyncTask.execute(mSsid, bssid, mPassword, time90);
            } else {
                LogUtil.e(TAG, "WARN ESPTouchConfigTask not enable");//关闭了乐鑫配网时有打印
            }

            // The UDP config task, the timer and the observers start whether or not ESPTouch runs.
            mUdpSYConfigTask.start();
            mCountDownTimer.start();
            UDPManager.getInstance().addObserver(mScanInfoUDPReceiverObserver);//添加观察者
            UDPManager.getInstance().addObserver(mSetPwdResultUDPReceiverObserver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }
    }

    /**
     * 暂停配网
     */
    public void stopActivate() {
        // Sets isFinish first so that callbacks still arriving see the run as finished.
        isFinish.set(true);
        isStart.set(false);
        isSetPwd.set(false);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mAsyncTask != null) {
            mAsyncTask.cancelEsptouch();
        }
        if (mUdpSYConfigTask != null) {
            mUdpSYConfigTask.stopTask();
        }

        if (mUdpSYSetPasswordTask != null) {
            mUdpSYSetPasswordTask.stopTask();
        }
        // Drops every pending callback and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
        UDPManager.getInstance().removeObserver(mScanInfoUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(mSetPwdResultUDPReceiverObserver);
    }

    /**
     * Failures are dropped once finished and are otherwise posted through Platform; callSuccess
     * below does no such check.
     */
    private void callFail(int errorCode, String errorMsg) {
        if (isFinish.get()) {
            return;
        }
        Platform.get().execute(() -> {
            mIActivateListener.onFailed(errorCode, errorMsg);
        });
    }

    private void callSuccess(int step, DeviceModel deviceModel) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                mIActivateListener.onSuccess(step, deviceModel);
            }
        });
    }

    /**
     * 注册设备
     */
    private void registerDeviceInfo(SetPwdResult setPwdResult) {
        // Combines the cached scan info, the password and address held by the password-set task,
        // and the tokens from the reply.
        DeviceModel deviceModel = new DeviceModel().toDeviceModel(mDeviceScanInfo, mSsid, mUdpSYSetPasswordTask.getPwd(), mUdpSYSetPasswordTask.getAddress(), setPwdResult.getTokens());
        LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
        if (isLocalEnable) {
            // The device is deleted before it is added, so a re-provisioned device replaces its
            // old local record.
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);//存储到本地
            // A gateway gets two radar-control writes on mesh address 0. The first is [0x20, low
            // byte of the local id]. The second, 1500 ms later, is 0x23 followed by 360 as two
            // little-endian bytes (0x68, 0x01).
            if (deviceModel.isGateway()) {
                byte[] buffer = new byte[2];
                buffer[0] = 0x20;
                buffer[1] = (byte) deviceModel.getLocalDid();
                MeshDeviceHelper.getInstance().setRadarControl(0, buffer, new EmptyCallBack());
                App.getApp().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] buffer = new byte[3];
                        byte[] timeBytes = MeshUtils.integer2Bytes(360, 2, ByteOrder.LITTLE_ENDIAN);
                        buffer[0] = 0x23;
                        System.arraycopy(timeBytes, 0, buffer, 1, 2);
                        MeshDeviceHelper.getInstance().setRadarControl(0, buffer, new EmptyCallBack());
                    }
                }, 1500);

            }
            // In the local path, success is reported only after the model is stored, and then the
            // run is finished and stopped.
            callSuccess(STEP_2, deviceModel);
            isFinish.set(true);
            stopActivate();
        } else {
            // The non-local path reports step 2 but does not finish or stop the run here.
            callSuccess(STEP_2, deviceModel);
            MqttInfo mqttInfo = mUdpSYSetPasswordTask.getMqttInfo();
            if (mqttInfo != null) {
                String user = mqttInfo.getUsername();
                String pwd = mqttInfo.getPassword();
            }

            long millis = mUdpSYSetPasswordTask.getTimestamp();
        }

    }

    private void onReceiverDeviceScanInfo(DeviceScanInfo deviceScanInfo, String ip) {
        try {
            // Packets flagged as config devices are ignored.
            if (!deviceScanInfo.isConfigDevice()) {
                // Only the first accepted device is handled; later packets are only logged.
                if (mDeviceScanInfo != null) {
                    //当前正在运行的任务已经收到符合要求的数据，不处理后续的数据
                    LogUtil.v(TAG, "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + deviceScanInfo);
                } else {
                    //强转16进制 前4位是大类，后4位是小类
                    String deviceProduct = deviceScanInfo.getDeviceProduct();
                    String deviceVersion = deviceScanInfo.getDeviceVersion();
                    String mainTypeAndSubType = PidManager.getInstance().getMainTypeAndSubType(deviceProduct);
                    // A packet without a version is dropped quietly, with no failure reported.
                    if (deviceVersion == null) {
                        LogUtil.e(TAG, "当前的deviceScanInfo.getDeviceVersion()==null");
                        return;
                    }
                    //判断硬件版本是否满足要求
                    boolean versionBuildMatched = isVersionBuildMatched(deviceVersion);
                    boolean brandMatched = isBrandMatched(deviceProduct, mBrandResult, mBrandMatched);
                    boolean isContainP = isTempVersion(deviceVersion);//是参考版本
                    boolean isContainList = isPidMatched(deviceScanInfo);

                    LogUtil.i(TAG, "条件匹配 isVersionBuildMatched = [" + versionBuildMatched + "] isBrandMatched = [" + brandMatched + "] isContainP = [" + isContainP + "] ");
                    // The version must pass the build rule or be a "_p" reference version, and the
                    // brand and pid filters must both pass.
                    if ((versionBuildMatched || isContainP) && brandMatched && isContainList) {
                        // Cached before the finish check, so even a finished run ignores further
                        // packets.
                        mDeviceScanInfo = deviceScanInfo;
                        if (mIActivateListener == null || isFinish.get()) {
                            LogUtil.i(TAG, "收到的info信息时 条件不满足 isFinish=" + isFinish.get() + " deviceScanInfo=[" + deviceScanInfo + "]");
                            return;
                        }
                        //通知上层
                        LogUtil.i(TAG, "收到合适的数据包  deviceScanInfo====" + deviceScanInfo);
                        callSuccess(STEP_1, null);

                        // A set-password task that is already sending blocks a second one.
                        if (mUdpSYSetPasswordTask != null && mUdpSYSetPasswordTask.getSending().get()) {
                            LogUtil.i(TAG, "当前的正在设置的任务运行中---- 忽略本次数据");
                            return;
                        }

                        LogUtil.i(TAG, "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + deviceScanInfo);
                        //带有mqtt信息->则连接到mqtt服务器
                        boolean isSupportMQTT = BitUtil.get(deviceScanInfo.getAttribute(), 6) == 1;//是否支持MQTT

                        String userId = String.valueOf(SpData.getInstance().getUserId());
                        MqttInfo mqttInfo = AppHelper.getMqttInfo(isSupportMQTT);
                        LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "]");
                        // compareAndSet ensures exactly one password task per run even if packets
                        // race.
                        if (isSetPwd.compareAndSet(false, true)) {
                            mUdpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(), DeviceDataManager.getInstance().getGatewayAddress(), mqttInfo);
                            mUdpSYSetPasswordTask.start();
                        }

                    } else {
                        // Unless skipping is enabled, one non-matching device fails and stops the
                        // whole activation with ERROR_200.
                        if (!isSkipUnMatch) {
                            Platform.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mIActivateListener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
                                }
                            });
                            stopActivate();
                        } else {
                            LogUtil.i(TAG, "跳过该设备 条件不满足 deviceScanInfo=[" + deviceScanInfo + "]");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }

    /**
     * 判断是否吻合pid
     */
    public boolean isPidMatched(DeviceScanInfo deviceScanInfo) {
        // False for a null product or an empty filter list; otherwise the product's main and sub
        // type must be one of the filter keys.
        return deviceScanInfo.getDeviceProduct() != null
                && filterFlags.size() != 0
                && filterFlags.contains(PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()));
    }

    /**
     * 判断是否是参考版本
     */
    private boolean isTempVersion(String deviceVersion) {
        // A plain substring test, so any version containing "_p" counts as a reference version.
        if (deviceVersion.contains("_p")) {
            return true;   //参考版本
        }
        return false;
    }

    /**
     * 判断是否满足硬件版本要求
     */
    private boolean isVersionBuildMatched(String deviceVersion) {
        //版本号是否带_t
        boolean isBuild = deviceVersion.contains("_t");
        // mDeviceMatched 1 accepts only versions without "_t", 2 accepts only versions with "_t",
        // and any other value accepts all. For example, "1.2_t" with 1 gives false.
        if (mDeviceMatched == 1) {
            //只匹配不带_t的版本
            isBuild = !isBuild;
        } else if (mDeviceMatched == 2) {
            //只匹配带_t的版本
        } else {
            //匹配所有版本
            isBuild = true;
        }
        return isBuild;
    }

    /**
     * 判断是否满足品牌的要求
     *
     * @param deviceProduct:PID
     * @param brandResult：搜索到的设备品牌
     * @param brandMatched：要配网的品牌
     * @return boolean
     */
    private boolean isBrandMatched(String deviceProduct, BrandResult brandResult, int brandMatched) {
        boolean isBrand = true;
        // A BrandResult, when present, replaces the numeric brandMatched rule. An empty brand list
        // then rejects every device.
        if (brandResult != null) { // 根据配网返回的结果来进行匹配
            boolean finish = false;
            String brandTypeString = PidManager.getInstance().getBrandTypeString(deviceProduct);
            for (BrandResult.BrandBean brandBean : brandResult.getBrandList()) {
                if (brandBean.getBrandCode().equals(brandTypeString)) {
                    finish = true;
                    break;
                }
            }
            isBrand = finish;
        } else {
            //获取当前品牌的配置的枚举
            BrandType brandType = PidManager.getInstance().getBrandType(deviceProduct);
            if (brandType == null) {
                LogUtil.e(TAG, "当前品牌的设备暂不支持 PID=" + deviceProduct);
                isBrand = false;
            } else {
                // A brandMatched of 0 accepts any known brand, but a PID with no BrandType is
                // always rejected in this branch.
                if (brandMatched != 0 && brandType.getIndex() != brandMatched) {
                    isBrand = false;
                }
                //匹配为0 默认吻合所有品牌
            }
        }
        return isBrand;

    }

    /**
     * 返回当前配网对象
     *
     * @param activateParameters 配置参数
     * @param activateListener   回调接口
     */
    public DeviceActivator createActivator(ActivateParameters activateParameters, IActivateListener activateListener) {
        // Returns this instance; the arguments are not read.
        return this;
    }

    /**
     * Forwards UDP scan replies of command types 4097 and 4098 on UDP type 1 to
     * onReceiverDeviceScanInfo.
     */
    class DeviceScanInfoUDPReceiverObserver implements UDPManager.UDPReceiverObserver<DeviceScanInfo> {
        @Override
        public void receiver(DeviceScanInfo deviceScanInfo, String ip) {
            onReceiverDeviceScanInfo(deviceScanInfo, ip);
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> cmdTypeList = new ArrayList<>();
            cmdTypeList.add(4097);
            cmdTypeList.add(4098);
            return cmdTypeList;
        }

        @Override
        public int filterUDPType() {
            return 1;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    class SetPasswordResultUDPReceiverObserver implements UDPManager.UDPReceiverObserver<SetPwdResult> {

        @Override
        public void receiver(SetPwdResult setPwdResult, String ip) {
            try {
                // Replies that arrive after the run has finished, or that are null, are only
                // logged.
                if (setPwdResult == null || mIActivateListener == null || isFinish.get()) {
                    LogUtil.i(TAG, "收到的setPwdResult回复时 条件不满足 isFinish=" + isFinish.get() + " setPwdResult=[" + setPwdResult + "]");
                    return;
                }

                //根设备返回设置密码结果
                if (setPwdResult.getErrorCode() == 0) {
                    // Registration needs the cached scan info, and isRegister allows it only once
                    // per instance.
                    if (mDeviceScanInfo != null && isRegister.compareAndSet(false, true)) {
                        registerDeviceInfo(setPwdResult);
                    } else {
                        LogUtil.e(TAG, "设置密码成功,但是扫描的信息为空了 error");
                    }
                } else {
                    // A non-zero code is passed through with a localized message. The run is not
                    // stopped, and callFail drops it if the run is already finished.
                    callFail(setPwdResult.getErrorCode(), App.getApp().getString(R.string.key_1293));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> cmdTypeList = new ArrayList<>();
            cmdTypeList.add(2);
            return cmdTypeList;
        }

        @Override
        public int filterUDPType() {
            // UDP type 2 separates password replies from the scan replies on type 1.
            return 2;//设备配置类型标识
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }

    class EspCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is reported in whole seconds, so 45500 ms left shows as 45.
            if (mIActivateListener != null & !isFinish.get()) {
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIActivateListener.onProgress((int) (millisUntilFinished / 1000));//回调剩余时间
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            // Reaching the end of the timeout unfinished reports ERROR_203 with an empty message
            // and stops everything.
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
}
