/*
 * Connects the BLE mesh library to the rest of the app. It keeps the current mesh network
 * description in mMeshInfo, stores it as JSON in the current home record, and receives every
 * library event through onEventHandle. Events become EventBus messages with numeric codes, and
 * scan results go to an optional BleScanCallback. Status notifications are decoded by parse and
 * its per-product helpers into each device's attribute map, and an EventBus message then announces
 * the change. Device and group methods keep the node list in step with local data and call save,
 * so methods that read mMeshInfo need init, createMeshInfo, updateMeshInfo or switchMesh to have
 * set it first.
 */
package com.dradafen.radar.iot.mesh;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.DeviceStateAttrKey;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.LocalVoiceManifest;
import com.dradafen.radar.common.manifest.LumManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.RemoteControlManifest;
import com.dradafen.radar.common.manifest.SceneState;
import com.dradafen.radar.common.manifest.ThermostatManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.DeviceClashManager;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.config.ByteUtil;
import com.dradafen.radar.iot.mesh.bean.MeshInfo;
import com.dradafen.radar.iot.mesh.bean.MeshStorageService;
import com.dradafen.radar.iot.mesh.bean.NodeInfo;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventHandler;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.AutoConnectEvent;
import com.telink.ble.mesh.foundation.event.BluetoothEvent;
import com.telink.ble.mesh.foundation.event.GattConnectionEvent;
import com.telink.ble.mesh.foundation.event.GattNotificationEvent;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that the mesh library calls back through EventHandler. It owns the
 * current MeshInfo and a background handler thread used for delayed notifications.
 */
public class MeshManager implements EventHandler {
    private static final String TAG = "MeshManager";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile MeshManager instance;
    /**
     * Receives scan results converted from library ScanEvents; while null, found-device and
     * timeout events are dropped.
     */
    BleScanCallback mBleScanCallback;
    /**
     * The mesh network currently loaded into the library; null until one of the set-up methods
     * runs, and rewritten on every NetworkInfoUpdateEvent.
     */
    MeshInfo mMeshInfo;
    /**
     * Bound to the meshThread looper; its only use is the one-second delayed MESH_EMPTY
     * notification in onEventHandle.
     */
    Handler mHandler;



    /**
     * Starts a HandlerThread named meshThread and binds mHandler to its looper, so work posted to
     * mHandler runs off the caller's thread.
     */
    private MeshManager() {
        HandlerThread mThread = new HandlerThread("meshThread");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }


    public static MeshManager getInstance() {

        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (MeshManager.class) {
                if (instance == null) {
                    instance = new MeshManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this object as the library's event handler first, then loads a network for the
     * current home. Any exception is printed and swallowed, so a failure leaves mMeshInfo as it
     * was.
     */
    public void init() {
        try {
            MeshService.getInstance().init(App.getApp(), this);
            HomeModel homeCurrent = HomeDataManager.getInstance().getHomeCurrent();
            // A missing current home or an empty stored JSON both lead to a brand-new mesh, which
            // createMeshInfo also saves into the home if one exists.
            if (homeCurrent != null && !TextUtils.isEmpty(homeCurrent.getMeshInfo())) {
                updateMeshInfo(homeCurrent.getMeshInfo());
            } else {
                createMeshInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh network, hands its configuration to the library and persists it through save.
     * With no current home the new mesh lives only in memory.
     */
    public void createMeshInfo() {
        LogUtil.d(TAG, "createMeshInfo() called");
        mMeshInfo = MeshInfo.createNewMesh(App.getApp());
        MeshService.getInstance().setupMeshNetwork(mMeshInfo.convertToConfiguration());
        save();
    }


    /**
     * Imports the given JSON into a new MeshInfo and configures the library with it. The data is
     * not written back through save. If the import throws, the previous mMeshInfo stays in place.
     */
    public void updateMeshInfo(String value) {
        try {
            mMeshInfo = MeshStorageService.getInstance().importExternal(value, new MeshInfo());
            LogUtil.d(TAG, "updateMeshInfo() called with: local = [" + mMeshInfo.localAddress + "] netKey = ["
                    + Arrays.bytesToHexString(mMeshInfo.getDefaultNetKey().getKey()) + "] ");
            MeshService.getInstance().setupMeshNetwork(mMeshInfo.convertToConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty input creates and saves a new mesh. Otherwise the JSON is imported, and its stored
     * local address is replaced with AppHelper.getAppMeshAddress(). In both cases the library is
     * set idle before the new configuration is loaded, and auto-connect is then restarted for the
     * new network.
     */
    public void switchMesh(String meshInfoStr) {
        try {
            if (TextUtils.isEmpty(meshInfoStr)) {
                createMeshInfo();
            } else {
                mMeshInfo = MeshStorageService.getInstance().importExternal(meshInfoStr, new MeshInfo());
                // The imported path does not call save, so the overridden local address reaches
                // the home record only on the next save.
                mMeshInfo.localAddress = AppHelper.getAppMeshAddress();
            }
            MeshService.getInstance().idle(true);
            MeshService.getInstance().setupMeshNetwork(mMeshInfo.convertToConfiguration());
            autoConnect();
            LogUtil.d(TAG, "switchMesh() called with: local = [" + mMeshInfo.localAddress + "] netKey = ["
                    + Arrays.bytesToHexString(mMeshInfo.getDefaultNetKey().getKey()) + "] ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct GATT connection to one chosen device through the library controller, bypassing
     * auto-connect.
     */
    public void connect(BluetoothDevice mBluetoothDevice) {
        MeshService.getInstance().getController().connect(mBluetoothDevice);
    }

    /**
     * Starts auto-connect with default parameters. Called from switchMesh and again whenever
     * Bluetooth reports it has turned on.
     */
    public void autoConnect() {
        LogUtil.d(TAG, " autoConnect ");
        MeshService.getInstance().autoConnect(new AutoConnectParameters());
    }

    /**
     * Serialises a newly created MeshInfo rather than the current one. mMeshInfo and the library
     * configuration are left untouched.
     */
    public String getMeshInfoString() {
        MeshInfo home = MeshInfo.createNewMesh(App.getApp());
        String meshJson = MeshStorageService.getInstance().meshToJsonString(home, home.meshNetKeyList);
        LogUtil.d(TAG, "getMeshInfoString() called with: meshJson = [" + meshJson + "] ");
        return meshJson;
    }

    /**
     * Writes the whole current mesh as JSON into the current home, together with a numeric
     * networkKey taken from the default net key. When there is no current home nothing is stored,
     * although the JSON is still built.
     */
    public void save() {
        String meshJson = MeshStorageService.getInstance().meshToJsonString(mMeshInfo, mMeshInfo.meshNetKeyList);
        HomeModel mCurHomeModel = HomeDataManager.getInstance().getHomeCurrent();
        if (mCurHomeModel != null) {
            mCurHomeModel.setMeshInfo(meshJson);
            // networkKey comes from the last four key bytes, offsets 12 to 15. For example, key
            // bytes 12..15 of 01 02 03 04 give netbytes {01,02,03,04}, which BitUtil.bytesToLong
            // turns into the stored long.
            byte[] netbytes = new byte[4];
            // Copying four bytes from offset 12 needs a key of at least 16 bytes, otherwise
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(mMeshInfo.getDefaultNetKey().key, 12, netbytes, 0, 4);
            mCurHomeModel.setNetworkKey(BitUtil.bytesToLong(netbytes));
            mCurHomeModel.save();
            LogUtil.d(TAG, "save() called localId = " + mMeshInfo.localAddress + "  netKeyId = " +
                    mCurHomeModel.getNetworkKey()+
                    "meshJson =" + meshJson);
        }
    }

    /**
     * Returns a new 8-byte array holding key bytes 8 to 15 of the default net key. Its last four
     * bytes are the same ones save turns into networkKey.
     */
    public byte[] getMeshId() {
        byte[] bytes = mMeshInfo.getDefaultNetKey().getKey();
        byte[] temp = new byte[8];
        System.arraycopy(bytes, 8, temp, 0, 8);
        return temp;
    }

    public String getCurDeviceMac() {
        // Colons are stripped so the result compares directly with device MACs, as
        // deleteDeviceListCmd does. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        return MeshService.getInstance().getCurDeviceMac().replace(":", "");
    }

    public MeshInfo getCurMesh() {
        return mMeshInfo;
    }

    public boolean isMeshEmpty() {
        // True both when no mesh is loaded and when the loaded mesh has zero nodes.
        return mMeshInfo == null || mMeshInfo.nodes.size() == 0;
    }

    public boolean isLogin() {
        // Reports the library's proxy-login state; nothing is cached here.
        return MeshService.getInstance().isProxyLogin();
    }

    public void startOta(int otaType, String otaIdentification, byte[] data) {
        // A new MeshOTA is created for every call, so no OTA state is kept in this class between
        // runs.
        new MeshOTA().startOTA(otaType, otaIdentification, data);
    }

    /**
     * 处理mesh库回调的事件
     *
     * @param event
     */
    @Override
    public void onEventHandle(Event<String> event) {
        // Dispatches on the event's class, and the first matching instanceof branch wins. Within a
        // branch, the string type or description picks the EventBus code to post. Events that
        // match nothing, and OnlineStatusEvent, produce no action.
        LogUtil.d(TAG, "onEventHandle() called with: event = [" + event + "] " + event.getType());
        if (event instanceof AutoConnectEvent) {
            //开启心跳时主动获取全部状态，否则更新本地在线状态
            AutoConnectEvent autoConnectEvent = (AutoConnectEvent) event;
            // Every completed auto-connect requests online status. With heartbeat enabled, a full
            // state query follows; otherwise BLE devices are only marked locally reachable. Code
            // 206 is posted in both cases.
            MeshService.getInstance().getOnlineStatus();
            if (App.getApp().isHeartBeatEnabled()) {
                MeshCommandManager.getInstance().getStateAll();
            } else {
                DeviceDataManager.getInstance().updateBleDeviceLocal(true);
            }
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(206));
        } else if (event instanceof OnlineStatusEvent) {

        } else if (event instanceof ScanEvent) {
            ScanEvent scanEvent = (ScanEvent) event;
            // Scan event types are compared as literal strings, so an unknown type matches none of
            // the three cases and is ignored.
            if ("com.telink.ble.mesh.EVENT_TYPE_SCAN_LOCATION_WARNING".equals(scanEvent.getType())) {
                //用户未开启gps定位,toast
                ToastUtils.show(App.getApp().getString(R.string.key_1204));
            } else if ("com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND".equals(scanEvent.getType())) {
                if (mBleScanCallback != null) {
                    // Wraps the library's advertising data in a fastble BleDevice stamped with the
                    // current time, so the same BleScanCallback interface serves both scanners.
                    BleDevice bleDevice = new BleDevice(scanEvent.getAdvertisingDevice().device, scanEvent.getAdvertisingDevice().rssi,
                            scanEvent.getAdvertisingDevice().scanRecord, System.currentTimeMillis());
                    mBleScanCallback.onScanning(bleDevice);
                }
            } else if ("com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT".equals(scanEvent.getType())) {
                if (mBleScanCallback != null) {
                    // The finished list is always empty. Found devices reach the callback only one
                    // by one through onScanning.
                    mBleScanCallback.onScanFinished(new ArrayList<>());
                }
            }
        } else if (event instanceof MeshEvent) {
            MeshEvent meshEvent = (MeshEvent) event;
            if ("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED".equals(meshEvent.getType())) {
                //updateBleDeviceLocal
                DeviceDataManager.getInstance().updateBleDeviceLocal(false);
                if (meshEvent.getDesc().contains("MODE_OTA")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22241));
                } else if (meshEvent.getDesc().contains("MODE_AUTO_CONNECT")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(207));
                }
            } else if ("com.telink.ble.mesh.SCAN".equals(meshEvent.getType())) {
                // Same mode split as for disconnects: scanning during OTA and during auto-connect
                // each have their own code.
                if (meshEvent.getDesc().contains("MODE_OTA")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22239));
                } else if (meshEvent.getDesc().contains("MODE_AUTO_CONNECT")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(204));
                }
            } else if ("com.telink.ble.mesh.CONNECTING".equals(meshEvent.getType())) {
                if (meshEvent.getDesc().contains("MODE_OTA")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22240));
                } else if (meshEvent.getDesc().contains("MODE_AUTO_CONNECT")) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(205));
                }
            } else if ("com.telink.ble.mesh.MESH_EMPTY".equals(meshEvent.getType())) {
                //延时1秒再通知
                mHandler.postDelayed(() -> {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(208));
                }, 1000);
            }
        } else if (event instanceof BluetoothEvent) {
            BluetoothEvent bluetoothEvent = (BluetoothEvent) event;
            // The states are compared as raw ints against the Android BluetoothAdapter state
            // values.
            if (bluetoothEvent.getState() == 11) {  //蓝牙正打开
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(201));
            } else if (bluetoothEvent.getState() == 12) {               //蓝牙已打开
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(200));
                // Auto-connect is restarted only after the "turned on" code has been posted.
                autoConnect();
            } else if (bluetoothEvent.getState() == 13) {       //蓝牙正关闭
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(203));
            } else if (bluetoothEvent.getState() == 10) {       //蓝牙已关闭
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(202));
            }
        } else if (event instanceof NetworkInfoUpdateEvent) {
            NetworkInfoUpdateEvent networkInfoUpdateEvent = (NetworkInfoUpdateEvent) event;
            // Every IV index or sequence number update is saved at once. The JSON in the home
            // record therefore carries the latest values for the next import.
            mMeshInfo.ivIndex = networkInfoUpdateEvent.getIvIndex();
            mMeshInfo.sequenceNumber = networkInfoUpdateEvent.getSequenceNumber();
            save();
        } else if (event instanceof GattOtaEvent) {
            // OTA types use a different string prefix from the other events. Progress travels as
            // an appended int, and unknown OTA types are ignored.
            switch (event.getType()) {
                case "com.telink.sig.mesh.OTA_PROGRESS":
                    int progress = ((GattOtaEvent) event).getProgress();
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22236).append(progress));
                    break;
                case "com.telink.sig.mesh.OTA_SUCCESS":
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22237));
                    break;
                case "com.telink.sig.mesh.OTA_FAIL":
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
                    break;
            }
        } else if (event instanceof StatusNotificationEvent) {
            NotificationMessage notificationMessage = ((StatusNotificationEvent) event).getNotificationMessage();
            //做偏移纠正
            boolean hasCheckOffSet = isOffsetCmd(notificationMessage);
            if (hasCheckOffSet && SpData.getInstance().getDeviceClashMeshAddressOld() == notificationMessage.getSrc()) {
                notificationMessage.setSrc(DeviceClashManager.getInstance().getSameAddress());
            }
            //指令回调
            MeshCommandManager.getInstance().commandCallback(notificationMessage.getSrc(), notificationMessage.getOpcode(), notificationMessage.getParams());
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(notificationMessage.getSrc());
            if (deviceModel != null) {
                // A known device that reports anything is marked as reachable locally.
                deviceModel.setLocalStatus(true);
            }
            if (deviceModel == null && !hasCheckOffSet) {
                // A source with no known device starts an offset check, unless the message is
                // itself an offset reply.
                DeviceClashManager.getInstance().checkOffset(notificationMessage.getSrc());
            }
            //更新当前设备状态
            try {
                // Parse errors are caught here so a malformed frame does not propagate back into
                // the library's callback.
                parse(notificationMessage, deviceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (event instanceof GattConnectionEvent) {
            Log.d(TAG, "onEventHandle() called with: GattConnectionEvent = [" + ((GattConnectionEvent) event).getDesc() + "] type=" + event.getType());
            // The whole connection event object is appended to code 10008 for subscribers to
            // inspect.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10008).append(event));

        } else if (event instanceof GattNotificationEvent) {
            GattNotificationEvent gattNotificationEvent = (GattNotificationEvent) event;
            Log.d(TAG, "onEventHandle: GattNotificationEvent = [" + gattNotificationEvent.getData() + "] type=" + event.getType());
            // Only the raw notification data is forwarded, appended to code 10009.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10009).append(gattNotificationEvent.getData()));
        }
    }

    /**
     * 处理设备状态上报
     */
    private void parse(final NotificationMessage notificationMessage, DeviceModel deviceModel) {
        // Chooses a decoder by opcode. Each branch writes into the attribute map that
        // getDeviceStateMap attached to the device model, so changes land directly in the model's
        // state, and most branches then post code 102 with the device id. Opcodes that match no
        // branch change nothing and post nothing.
        final int opcode = notificationMessage.getOpcode();
        byte[] par = notificationMessage.getParams();
        Log.d(TAG, "parse() called with: opcode = [" + opcode + "], params = [" + java.util.Arrays.toString(par) + "] deviceModel=" + deviceModel);
        LinkedHashMap<String, String> deviceAttrs = getDeviceStateMap(deviceModel);
        //收到状态上报时刷新心跳
        if (App.getApp().isHeartBeatEnabled()) {
            // With heartbeat enabled, any status report counts as a heartbeat for the device's
            // local id.
            MeshHeartbeat.getInstance().setMeshHeartbeat(deviceModel.getLocalDid());
        }

        // Both the short and long forms of the status response are decoded the same way; the
        // product manifest class decides the payload layout.
        if (opcode == BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP || opcode == BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG) {
            if (deviceModel == null)
                return;
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
            // Luminance sensors store their value in the cached control model rather than in the
            // attribute map. An empty payload returns before anything is written.
            if (manifest instanceof LumManifest) {
                if (notificationMessage.getParams().length == 0)
                    return;
                IControlModel cachedState = ControlModelCreateFactory.createControlModel(deviceModel.getDeviceId(), 2);
                if (cachedState != null) {
                    cachedState.initWithModelId(deviceModel.getDeviceId());
                }
                // Masking reads the byte as unsigned, so a raw byte of -56 (0xC8) becomes
                // luminance 200.
                int valueLum = notificationMessage.getParams()[0] & 0xff;
                cachedState.getCachedDeviceState().setLuminance(valueLum);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof CWLightStripManifest) {
                parseDownLightStates(deviceModel.getDeviceId(), deviceAttrs, par);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof Control4KeyManifest || manifest instanceof Control3KeyManifest || manifest instanceof Control2KeyManifest) {
                // The DEBUG flag chooses the older key-panel layout; release builds use the V2
                // layout.
                if (ManifestManager.DEBUG) {
                    parseControl4keyStates(deviceModel.getDeviceId(), deviceAttrs, par);
                } else {
                    parseControl4keyStatesV2(deviceModel.getDeviceId(), deviceAttrs, par);
                }

                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof CurtainManifest) {
                parseBleCurtain(deviceModel.getDeviceId(), deviceAttrs, par);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof LocalVoiceManifest) {
                parseLocalVoice(deviceModel.getDeviceId(), deviceAttrs, par);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof DryNodeDeviceManifest) {
                parseDryNode(deviceModel.getDeviceId(), deviceAttrs, par);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else if (manifest instanceof ThermostatManifest) {
                parseThermostat(deviceModel.getDeviceId(), deviceAttrs, par);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
            } else {
                // Products with no matching manifest are not decoded; code 22234 is posted with
                // the device id instead of 102.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(deviceModel.getDeviceId()));
            }

        } else if (notificationMessage.getOpcode() == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE) {

            try {
                // Byte 0 is a sub-command. The whole branch sits in a try, so a payload too short
                // for its sub-command is logged and skipped. Code 102 is posted after any
                // sub-command that did not throw, including unknown ones.
                int cmd = notificationMessage.getParams()[0] & 0xff;
                int componentAddress = 0;
                //蓝牙-灯更新分组上报
                if (cmd == 87) {

                    // Bytes 1-2 hold a big-endian address that is only logged. Every later byte
                    // pair is read as a big-endian group address.
                    int i1 = MeshUtils.bytes2Integer(notificationMessage.getParams(), 1, 2, ByteOrder.BIG_ENDIAN);
                    // A 7-byte payload gives (7 - 3) / 2 = 2 groups, at offsets 3 and 5; bytes C0
                    // 01 decode to 0xC001 = 49153. An odd trailing byte is dropped by the integer
                    // division.
                    int groupAddressNum = (notificationMessage.getParams().length - 3) / 2;

                    int[] allGroup = new int[groupAddressNum];
                    for (int i = 0; i < groupAddressNum; i++) {
                        allGroup[i] = MeshUtils.bytes2Integer(notificationMessage.getParams(), 3 + 2 * i, 2, ByteOrder.BIG_ENDIAN);
                    }

                    for (int j = 0; j < allGroup.length; j++) {
                        componentAddress = allGroup[j];
                        GroupModel groupModel = GroupDataManager.getInstance().getGroupForAddress(componentAddress);
                        // The device joins only groups known locally, and only when it is not
                        // already a member, so repeated reports do not duplicate it.
                        if (groupModel != null && groupModel.getGroupDeviceIndex(deviceModel.getDeviceId()) == -1) {
                            groupModel.addGroupDevice(deviceModel.getDeviceId());
                            groupModel.setGroupDeviceList(groupModel.getGroupDeviceList());
                            groupModel.save();
                        }
                    }
                    // The group-list refresh is posted before the per-device code 22235.
                    EventBus.getDefault().post(new EventGroup(3));
                    //蓝牙-灯更新上报
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235).append(deviceModel.getDeviceId()));
                    LogUtil.d(TAG, "group status called with: address = [" + i1 + "] " + java.util.Arrays.toString(allGroup));
                } else if (cmd == 1) {

                    int statuIndex = notificationMessage.getParams()[1] & 0xff;
                    int status = notificationMessage.getParams()[2] & 0xff;
                    // Byte 1 picks one of the STATUS1_4 keys and byte 2 is its value. An index
                    // beyond that array throws and is caught below.
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1_4[statuIndex], String.valueOf(status));

                } else if (cmd == 2) {
                    byte id = notificationMessage.getParams()[1];
                    int stateInfo = notificationMessage.getParams()[2] & 0xff;
                    // The low four bits of byte 2 become STATUS1 to STATUS4 in order.
                    int s1 = BitUtil.get(stateInfo, 0);
                    int s2 = BitUtil.get(stateInfo, 1);
                    int s3 = BitUtil.get(stateInfo, 2);
                    int s4 = BitUtil.get(stateInfo, 3);
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(s1));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(s2));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(s3));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(s4));

                } else if (cmd == 67) {

                    int ledType = notificationMessage.getParams()[1] & 0xff;
                    int level = notificationMessage.getParams()[2] & 0xff;

                    // Level type 0 means the off-state LED level; any other value means the
                    // on-state level.
                    if (ledType == 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(level));

                    } else {
                        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(level));
                    }
                } else if (cmd == 69) {

                    int model = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(model));

                } else if (cmd == 72) {
                    // This sub-command carries its mode in byte 2, while sub-command 75 writes the
                    // same key from byte 1.
                    int mode = notificationMessage.getParams()[2] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(mode));

                } else if (cmd == 75) {
                    int mode = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(mode));

                } else if (cmd == 76) {
                    byte index = notificationMessage.getParams()[1];
                    int stateInfo = notificationMessage.getParams()[2] & 0xff;
                    int s1 = BitUtil.get(stateInfo, 0);
                    int s2 = BitUtil.get(stateInfo, 1);
                    int s3 = BitUtil.get(stateInfo, 2);
                    int s4 = BitUtil.get(stateInfo, 3);
                    // Packs four bits into the low nibble with 0xFF in the high byte. Bits 1,0,1,0
                    // give 0xFF05, which the short cast stores as -251.
                    short type = (short) (s1 | s2 << 1 | s3 << 2 | s4 << 3 | (0xff << 8));
                    deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(type));
                } else if (cmd == 77) {
                    // Lightness here is a single unsigned byte, 0 to 255, unlike the 16-bit values
                    // from the SIG lightness opcodes below.
                    int lightness = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                } else if (cmd == 79) {
                    int index = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(index));
                } else if (cmd == 80) {
                    int index = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(index));
                } else if (cmd == 85) {
                    int mode = notificationMessage.getParams()[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(mode));
                }

                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (notificationMessage.getOpcode() == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_FB) {
            try {
                // Only params 35, 3 post code 22242. Offset replies with this opcode (15, 25)
                // reach here too but post nothing.
                if (notificationMessage.getParams()[0] == 35 && notificationMessage.getParams()[1] == 3) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22242).append(deviceModel.getDeviceId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (opcode == Opcode.G_ONOFF_STATUS.getValue()) {
            byte onoff;
            // A one-byte payload carries the on/off value in byte 0; longer payloads take byte 1.
            // The value is stored as a signed byte string.
            if (par.length == 1) {
                onoff = par[0];
            } else {
                onoff = par[1];
            }
            LogUtil.d(TAG, "parse() called with: onoff = " + onoff);
            deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
        } else if (opcode == Opcode.LIGHTNESS_STATUS.getValue()) {
            int lightness;
            // Payloads of four or more bytes read the little-endian value from bytes 2-3, shorter
            // ones from bytes 0-1. For example, 00 80 gives 32768 and FF FF gives 65535.
            if (par.length >= 4) {
                lightness = (par[2] & 0xFF) + ((par[3] & 0xFF) << 8);
            } else {
                lightness = (par[0] & 0xFF) + ((par[1] & 0xFF) << 8);
            }
            LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "]");

            String tempMode = deviceAttrs.get(DeviceStateAttrKey.MODE);
            deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
            // A direct lightness report clears the scene to 0.
            deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
        } else if (opcode == Opcode.LIGHT_CTL_TEMP_STATUS.getValue()) {
            int cct;
            // Only 9-byte and 4-byte payloads update the colour temperature; other lengths change
            // nothing but code 102 is still posted.
            if (par.length == 9) {
                cct = (par[4] & 0xFF) + ((par[5] & 0xFF) << 8);
                LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            } else if (par.length == 4) {
                cct = (par[0] & 0xFF) + ((par[1] & 0xFF) << 8);
                LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
                LogUtil.e(TAG, "parse: LIGHT_CTL_TEMP_STATUS params.len=" + par.length);
            }
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
        } else if (opcode == Opcode.SCENE_STATUS.getValue()) {
            int scene;

            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            // A 6-byte payload holds the scene number at bytes 3-4, otherwise at bytes 1-2, both
            // little-endian.
            if (par.length == 6) {
                scene = (par[3] & 0xFF) + ((par[4] & 0xFF) << 8);
            } else {
                scene = (par[1] & 0xFF) + ((par[2] & 0xFF) << 8);
            }
            // When the product manifest defines the scene, its lightness and temperature are
            // copied in too, so the map matches the scene the device reports.
            if (deviceManifest != null && deviceManifest.getSceneDetailsMap() != null && deviceManifest.getSceneDetailsMap().get(scene) != null) {
                SceneState sceneState = (SceneState) deviceManifest.getSceneDetailsMap().get(scene);
                deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(sceneState.getLightness()));
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(sceneState.getTemp()));
            }
            LogUtil.d(TAG, "parse() called with: scene = [" + scene + "]");
            deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(scene));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));


        } else if (opcode == Opcode.LIGHT_CTL_STATUS.getValue()) {
            int lightness;
            int cct;
            // A 9-byte payload reads lightness and temperature from bytes 4-7; other lengths read
            // bytes 0-3.
            if (par.length == 9) {
                lightness = (par[4] & 0xFF) + ((par[5] & 0xFF) << 8);
                cct = (par[6] & 0xFF) + ((par[7] & 0xFF) << 8);
                // A lightness of 0 leaves both stored values untouched, so an "off" report keeps
                // the last lightness and temperature.
                if (lightness != 0) {
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                }

                LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
            } else {
                lightness = (par[0] & 0xFF) + ((par[1] & 0xFF) << 8);
                cct = (par[2] & 0xFF) + ((par[3] & 0xFF) << 8);
                if (lightness != 0) {
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                }

                LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
            }

            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
        } else if (opcode == BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2 || opcode == BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2_LONG) {
            // Only payloads whose first byte is the wall-switch on/off marker are decoded, but
            // code 102 is posted either way.
            if ((par[0] & 0xFF) == BaseMeshHelper.WALL_SWITCH_CONTROL_ONOFFS) {
                parseWallSwitchStatus(deviceModel.getDeviceId(), deviceAttrs, par);
            }
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceModel.getDeviceId()));
        }

    }

    /**
     * Expects five bytes: mode/status, current temperature, reserved, set temperature, reserved.
     * Fewer bytes throw into the caller's catch.
     */
    private void parseThermostat(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {


        // When ManifestManager.DEBUG is set, the received bytes are replaced by a fixed five-byte
        // sample before decoding.
        if(ManifestManager.DEBUG){
            params = new byte[]{18,00,00,26,00};
        }


        byte modeAndStatus = params[0];
        byte temperature = params[1];
        byte reserved2 = params[2];
        byte setTemperature = params[3];
        byte reserved4 = params[4];
        //bit0: 开关
        int status = BitUtil.get(modeAndStatus,0);
        //bit1~3: 模式
        int mode = BitUtil.getBit1to3(modeAndStatus);
        //bit4~6: 风速
        int large = BitUtil.getBit4to6(modeAndStatus);

        deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(status));
        deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(mode));
        deviceAttrs.put(DeviceStateAttrKey.SPEED, String.valueOf(large));

        // Both temperatures are stored as signed bytes, so a raw 0xFB would be stored as -5.
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE, String.valueOf(temperature));
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE_SET, String.valueOf(setTemperature));

        LogUtil.d(TAG, "parseThermostatStatus() called with: did = [" + deviceId + "], deviceAttrs = [" + deviceAttrs + "], data = [" + params + "]");
    }


    /**
     * Only 4-byte and 5-byte payloads are decoded; any other length leaves the map unchanged.
     */
    private void parseDryNode(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        if (params.length == 4) {
            // The first four bytes form one int through ByteUtil.bytesToInt, and the whole int is
            // stored as STATUS.
            int status = ByteUtil.bytesToInt(params, 0);
            Log.d(TAG, "parseDryNode() called with: deviceId = [" + deviceId + "], deviceAttrs = [" + deviceAttrs + "], params = [" + Integer.toBinaryString(status) + "]");
            deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(status));

        } else if (params.length == 5) {
            int status = ByteUtil.bytesToInt(new byte[]{params[0], params[1], params[2], params[3]}, 0);
            Log.d(TAG, "parseDryNode() called with: deviceId = [" + deviceId + "], deviceAttrs = [" + deviceAttrs + "], params = [" + Integer.toBinaryString(status) + "]");
            deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(status));

            // In the 5-byte form, byte 4 holds one bit per output; bit i fills OUTPUT_STATES[i]
            // for as many keys as that array has.
            byte outByte0 = params[4];
            for (int i = 0;i < DeviceStateAttrKey.OUTPUT_STATES.length; i++){
                deviceAttrs.put(DeviceStateAttrKey.OUTPUT_STATES[i], String.valueOf(BitUtil.getBit(outByte0,i)));
            }

        }
    }


    /**
     * Needs at least four bytes; a shorter payload makes the scene array size negative, which
     * throws into the caller's catch.
     */
    private void parseLocalVoice(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        //本地语音帧结构：
        // byte[0]: 插卡延时
        // byte[1]: 拔卡延时
        // byte[2]、byte[3]: 状态
        // byte[4]~后续: 情景键当前存储的场景
        int insertCardDelay = params[0] & 0xff;
        int pullCardDelay = params[1] & 0xff;
        int infraredStatus = params[2] & 0xff;
        int physicalKeyMode = params[3] & 0xff;



        deviceAttrs.put("insert_card_delay", String.valueOf(insertCardDelay));
        deviceAttrs.put("remove_card_delay", String.valueOf(pullCardDelay));
        deviceAttrs.put(DeviceState.KEY_STATE200, String.valueOf(infraredStatus));
        deviceAttrs.put(DeviceState.KEY_STATE201, String.valueOf(physicalKeyMode));


        // Each byte from index 4 on fills the matching sceneKeyLocalVoice key, so that key array
        // limits how many scene bytes can be stored.
        int[] sceneLocalVoice = new int[params.length - 4];
        for (int i = 0; i < sceneLocalVoice.length; i++) {
            sceneLocalVoice[i] = params[i + 4] & 0xff;
            deviceAttrs.put(DeviceState.sceneKeyLocalVoice[i], String.valueOf(sceneLocalVoice[i]));
        }

    }

    /**
     * Needs eight bytes: control status, percentage, reversal flag, error code, then a 32-bit run
     * time. FROM_BLE is set to 1 to mark the values as coming over Bluetooth.
     */
    private void parseBleCurtain(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        int ctrlStatus = params[0] & 0xFF;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_STATUS, String.valueOf(ctrlStatus));

        int ctrlPercentage = params[1] & 0xFF;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_PERCENT, String.valueOf(ctrlPercentage));

        int reversal = params[2] & 0xFF;
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(reversal));
        try {
            //电机反转状态有变化时持久化
            int currReversal = reversal;
            // The stored reversal flag defaults to 0 and is rewritten only when the reported value
            // differs, which avoids a preferences write on every report.
            int localReversal = (int) SPUtil.get(App.getApp(), CacheKeys.getDeviceMotorReversalKey(deviceId), 0);
            if (currReversal != localReversal) {
                SPUtil.put(App.getApp(), CacheKeys.getDeviceMotorReversalKey(deviceId), currReversal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int errorStatus = (params[3] & 0xFF);
        deviceAttrs.put(DeviceStateAttrKey.DEV_ERROR, String.valueOf(errorStatus));

        int time0 = params[4] & 0xFF;
        int time1 = (params[5] & 0xFF) << 8;
        int time2 = (params[6] & 0xFF) << 16;
        int time3 = (params[7] & 0xFF) << 24;
        // Run time is little-endian across bytes 4-7: 10 27 00 00 gives 0x2710 = 10000. A byte 7
        // of 0x80 or more yields a negative int.
        int runTime = time3 | time2 | time1 | time0;
        deviceAttrs.put(DeviceStateAttrKey.RUN_TIME, String.valueOf(runTime));

        deviceAttrs.put(DeviceStateAttrKey.FROM_BLE, String.valueOf(1));

    }


    /**
     * Older key-panel layout: byte 7 gives the type, byte 1 the four key states, bytes 2-5 one
     * level per key, and bytes 8-9 the LED settings. Only the LED part is inside the try, so
     * earlier short-payload errors reach the caller's catch.
     */
    private void parseControl4keyStates(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        int t1 = BitUtil.get(params[7], 0);
        int t2 = BitUtil.get(params[7], 1);
        int t3 = BitUtil.get(params[7], 2);
        int t4 = BitUtil.get(params[7], 3);

        short controlType = (short) (t1 | (t2 << 1) | (t3 << 2) | (t4 << 3) | (0xff << 8));
        deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(controlType));
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(params[1], 0)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(params[1], 1)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(params[1], 2)));
        deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(params[1], 3)));
        String[] stateList = new String[]{
                DeviceState.KEY_STATE1, DeviceState.KEY_STATE2, DeviceState.KEY_STATE3, DeviceState.KEY_STATE4
        };

        for (int i = 0; i < 4; i++) {
            // Uses the high nibble of each byte, stored as lum << 1 | 1. Nibble 0xA becomes 21, so
            // stored values are always odd and range from 1 to 31.
            int lum = ((params[2 + i] & 0xff) >> 4) & 0x0f;
            deviceAttrs.put(stateList[i], String.valueOf((lum << 1 | 1)));
        }
        try {
            int byte1 = params[8];
            int byte2 = params[9];
            // The low seven bits are the LED level and bit 7 is the mode: 0x85 gives level 5 with
            // mode bit 1.
            int onL = byte1 & 127;
            int offL = byte2 & 127;
            int onB = BitUtil.get(params[8], 7);
            int offB = BitUtil.get(params[9], 7);
            deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(onL));
            deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(offL));
            deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(onB));
            deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(offB));
            Log.i(TAG, "parseControl4keyStates() called with: deviceId = [" + deviceId + "], LED_ON_MODE = [" + onB + "], offMode = [" + offB + "]");
            Log.i(TAG, "parseControl4keyStates() called with: deviceId = [" + deviceId + "], deviceAttrs = [" + deviceAttrs + "], params = [" + params + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * V2 key-panel layout: byte 0 bits 4-7 are the key states, byte 1 the type, bytes 2-3 the LED
     * settings, and bytes 4-11 four little-endian 16-bit words, one per key. A payload shorter
     * than 12 bytes throws inside the try after earlier keys are already written.
     */
    private void parseControl4keyStatesV2(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        try {
            int t1 = BitUtil.get(params[1], 0);
            int t2 = BitUtil.get(params[1], 1);
            int t3 = BitUtil.get(params[1], 2);
            int t4 = BitUtil.get(params[1], 3);

            short controlType = (short) (t1 | (t2 << 1) | (t3 << 2) | (t4 << 3) | (0xff << 8));
            deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(controlType));
            deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(params[0], 4)));
            deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(params[0], 5)));
            deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(params[0], 6)));
            deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(params[0], 7)));
            String[] stateList = new String[]{
                    DeviceState.KEY_STATE1, DeviceState.KEY_STATE2, DeviceState.KEY_STATE3, DeviceState.KEY_STATE4
            };
            String[] bStateList = new String[]{
                    DeviceState.KEY_B_STATE1, DeviceState.KEY_B_STATE2, DeviceState.KEY_B_STATE3, DeviceState.KEY_B_STATE4
            };

            //每个按键两字节（小端），bit2~8 为第一组值
            for (int i = 0; i < 4; i++) {
                // Bits 2-8 of each word form the first value, stored as v << 1 | 1. Bytes 0C 02
                // give 0x020C = 524, then (524 >> 2) & 0x7F = 3, stored as 7.
                short value = (short) ((params[4 + i * 2 + 1] << 8) | ((params[4 + i * 2]) & 0xff));
                deviceAttrs.put(stateList[i], String.valueOf((short) ((value >> 2) & 0x7f) << 1 | 1));
            }
            //bit9~15 为第二组值
            for (int i = 0; i < 4; i++) {
                short value = (short) ((params[4 + i * 2 + 1] << 8) | ((params[4 + i * 2]) & 0xff));
                // Bits 9-15 form the second value. For the same word 524, (524 >> 9) & 0x7F = 1,
                // stored as 3.
                deviceAttrs.put(bStateList[i], String.valueOf((short) ((value >> 9) & 0x7f) << 1 | 1));
            }

            int byte1 = params[2];
            int byte2 = params[3];
            // Same LED encoding as the older layout, but read from bytes 2-3 instead of 8-9.
            int onL = byte1 & 127;
            int offL = byte2 & 127;
            int onB = BitUtil.get(params[2], 7);
            int offB = BitUtil.get(params[3], 7);
            deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(onL));
            deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(offL));
            deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(onB));
            deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(offB));
            Log.i(TAG, "parseControl4keyStates() called with: deviceId = [" + deviceId + "], LED_ON_MODE = [" + onB + "], offMode = [" + offB + "]");
            Log.i(TAG, "parseControl4keyStates() called with: deviceId = [" + deviceId + "], deviceAttrs = [" + deviceAttrs + "], params = [" + params + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void parseWallSwitchStatus(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        try {
            byte key1234Staus;
            // The payload length picks the status byte: 2 bytes use byte 1, 3 use byte 2, 4 use
            // byte 3, and any other length uses byte 0.
            if (params.length == 2) {
                key1234Staus = params[1];
            } else if (params.length == 3) {
                key1234Staus = params[2];
            } else if (params.length == 4) {
                key1234Staus = params[3];
            } else {
                key1234Staus = params[0];
            }
            // Entries 3 down to 0 of the bit array act as flags. A key's state, taken from entries
            // 7 down to 4, is written only when its flag is 1, so keys without a flag keep their
            // earlier values.
            byte[] bytes = BitUtil.getBitArray(key1234Staus);
            if (bytes[3] == 1)
                deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(bytes[7]));
            if (bytes[2] == 1)
                deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(bytes[6]));
            if (bytes[1] == 1)
                deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(bytes[5]));
            if (bytes[0] == 1)
                deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(bytes[4]));
            LogUtil.v(TAG, "binaryString=" + BitUtil.bitToString(params[0]));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte 0 holds on/off in the low nibble and the work mode in the high nibble; lum is
     * little-endian in bytes 1-2. Only modes 1, 2 and 3 write anything, and short payloads are
     * caught here.
     */
    private static void parseDownLightStates(int deviceId, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        try {
            int onoff = data[0] & 0x0F;
            // The shift keeps the sign: a byte of 0xF1 gives mode 255, which matches no branch,
            // while 0x21 gives on/off 1 and mode 2.
            int workMode = (data[0] >> 4) & 0xff;
            int lum = (data[1] & 0xff) | ((data[2] & 0xff) << 8);
            int cct = 0;
            LogUtil.d(TAG, "parseDownLightStates() called with: data[0] = [" + Integer.toBinaryString(data[0]) + "]  onoff=[" + onoff + "] workMode=" + workMode +
                    "lum=[" +
                    lum + "]");
            if (workMode == 1) {

                cct = (data[3] & 0xff) | ((data[4] & 0xff) << 8);
                LogUtil.i(TAG, "parseState() called with: modelId = [" + deviceId + "], lum = [" + lum +
                        "] temp = [" + cct + "]");
                //mode=1  lum和cct控制器
                if (onoff == 1) {
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                }
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(1));//1lum和cct控制器
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));

            } else if (workMode == 2) {
                //颜色控制
                int h, s, l;
                // Lightness, hue and saturation come from bytes 3-8 as little-endian pairs. Bytes
                // 9-10 add a separate saturation only when present.
                l = data[3] & 0xff | ((data[4] & 0xff) << 8);
                h = data[5] & 0xff | ((data[6] & 0xff) << 8);
                s = data[7] & 0xff | ((data[8] & 0xff) << 8);
                if (data.length >= 11) {
                    int saturation = (data[9] & 0xff) | ((data[10] & 0xff) << 8);
                    deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(saturation));
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] satuation=[" + saturation + "]");
                } else {
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] ");
                }

                // Produces twelve hex digits in h, s, l order. h=120, s=1000, l=500 give
                // "007803e801f4".
                String hslValue = String.format(Locale.ENGLISH, "%04x" + "%04x" + "%04x", h, s, l);
                // HSL_LIGHTNESS takes lum from bytes 1-2, not the l value decoded above.
                deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lum));
                deviceAttrs.put(DeviceStateAttrKey.HSL, hslValue);
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(2));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));

            } else if (workMode == 3) {

                // Scene 4 keeps cct at 0. Lightness and temperature are written only for scenes
                // below 7 while the light is on; mode, status and scene are always written.
                int scene = (data[5] & 0xff);

                if (scene != 4) {
                    cct = (data[3] & 0xff) | ((data[4] & 0xff) << 8);
                }
                boolean isModel7 = scene < 7;
                if (isModel7) {
                    if (onoff == 1) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));

                    }
                }

                deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(3));
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(scene));


                LogUtil.i(TAG, "parseState() called with: modelId = [" + deviceId + "], scene = [" + scene +
                        "], lum = [" + lum + "], temp = [" + cct + "]");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the model's own map when it is non-empty. Otherwise it attaches the map from the
     * cached DeviceState to the model, so later writes go through the model's map. The identity
     * hashes are logged to check which map is shared.
     */
    public static LinkedHashMap<String, String> getDeviceStateMap(DeviceModel model) {
        Log.d(TAG, "getDeviceStateMap() called with: deviceModel identityHashCode = [" + System.identityHashCode(model) + "]");
        LinkedHashMap<String, String> deviceAttrs;
        deviceAttrs = model.getDeviceAttrs();
        if (deviceAttrs == null || deviceAttrs.isEmpty()) {
            deviceAttrs = DeviceState.getCachedState(model.getDeviceId()).getAttrs();
            model.setDeviceAttrs(deviceAttrs);
        } else {
            LogUtil.d(TAG, "parse() called with: 当前设备状态不为空，复用之前的状态map deviceAttrs:");
        }
        Log.d(TAG, "getDeviceStateMap() called with: deviceAttrs identityHashCode = [" + System.identityHashCode(deviceAttrs) + "]");

        return deviceAttrs;
    }

    /**
     * 偏置码检测指令处理
     */
    public boolean isOffsetCmd(NotificationMessage notificationMessage) {
        // Requires at least three parameter bytes, although only bytes 0 and 1 are compared; a
        // null or shorter payload is never treated as an offset reply.
        return notificationMessage.getOpcode() == BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_FB
                && notificationMessage.getParams() != null
                && notificationMessage.getParams().length >= 3
                && notificationMessage.getParams()[0] == 15
                && notificationMessage.getParams()[1] == 25;
    }

    /**
     * 添加设备
     *
     * @param deviceModel
     */
    public void addDevice(DeviceModel deviceModel) {
        // Appends a bound one-element node for the device, registers its device key with the
        // controller and saves the mesh. There is no duplicate check, so adding the same MAC twice
        // creates two nodes.
        LogUtil.d(TAG, "addDevice() called with: deviceModel = [" + deviceModel + "]");
        NodeInfo node = new NodeInfo();
        node.bound = true;
        // The device key is hex-decoded from a constant prefix followed by the MAC from index 6
        // on; a colon-free 12-character MAC contributes its last six hex digits.
        node.deviceKey = Arrays.hexToBytes("DEVICE_KEY_PREFIX_PLACEHOLDER" + deviceModel.getDeviceMac().substring(6));
        node.elementCnt = 1;
        node.macAddress = deviceModel.getDeviceMac();
        node.meshAddress = deviceModel.getLocalDid();
        // Every node added here gets the same composition data, MeshStorageService.CPS.
        node.compositionData = CompositionData.from(MeshStorageService.CPS);
        mMeshInfo.nodes.add(node);
        MeshService.getInstance().getController().updateDeviceKeyMap(node.meshAddress, node.deviceKey);
        save();
    }


    /**
     * 更新设备
     *
     * @param deviceModel
     */
    public void updateDevice(DeviceModel deviceModel) {
        // Updates the first node whose MAC equals the device MAC exactly, giving it the new
        // address and a re-derived key. save runs even when no node matches.
        LogUtil.d(TAG, "updateDevice() called with: deviceModel = [" + deviceModel + "]");

        for (NodeInfo nodeInfo : mMeshInfo.nodes) {
            if (!TextUtils.isEmpty(nodeInfo.macAddress) && deviceModel.getDeviceMac().equals(nodeInfo.macAddress)) {
                nodeInfo.meshAddress = deviceModel.getLocalDid();
                nodeInfo.deviceKey = Arrays.hexToBytes("DEVICE_KEY_PREFIX_PLACEHOLDER" + deviceModel.getDeviceMac().substring(6));
                // The controller's key map is updated alongside the node, so the library uses the
                // key under the node's new address.
                MeshService.getInstance().getController().updateDeviceKeyMap(nodeInfo.meshAddress, nodeInfo.deviceKey);
                break;
            }
        }
        save();
    }


    /**
     * Clears the device from local data, groups, cached state and the auto helper, then removes
     * the first node whose colon-free MAC matches. save runs whether or not a node was found.
     */
    public void deleteDeviceData(DeviceModel deviceModel) {
        LogUtil.d(TAG, "deleteDevice() called with: deviceModel = [" + deviceModel + "]");
        DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
        GroupDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
        DeviceState.clearCacheStatus(deviceModel.getDeviceId());
        AutoMeshHelper.getInstance().resetModel(2, deviceModel.getDeviceId());
        int nodeFind = -1;
        for (int i = 0; i < mMeshInfo.nodes.size(); i++) {
            NodeInfo nodeInfo = mMeshInfo.nodes.get(i);
            if (nodeInfo.macAddress != null) {
                // Node MACs may contain colons while device MACs are compared without them, so
                // "AA:BB:CC:DD:EE:FF" matches "AABBCCDDEEFF".
                String mac = nodeInfo.macAddress.replace(":", "");
                if (deviceModel.getDeviceMac().equals(mac)) {
                    nodeFind = i;
                    break;
                }
            }
        }
        if (nodeFind != -1) {
            mMeshInfo.nodes.remove(nodeFind);
        }
        save();
    }


    //多个设备数据删除，逐个设备发送重置指令后删除数据，最后一个完成时回调
    public void deleteDeviceListCmd(List<Integer> deviceIds, ResultCallBack callBack) {
        try {
            List<DeviceModel> deviceModels = new ArrayList<>();
            DeviceModel nowDevice = null;
            for (Integer deviceId : deviceIds) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
                //遥控器直接删除数据
                if (ManifestManager.getInstance().getManifest(deviceModel.getProductId()) instanceof RemoteControlManifest) {
                    MeshManager.getInstance().deleteDeviceData(deviceModel);
                    continue;
                }
                // Matching against the currently connected MAC puts that device in nowDevice,
                // which is appended last.
                if (deviceModel.getDeviceMac().equals(MeshManager.getInstance().getCurDeviceMac())) {
                    //手机连接设备放到最后，先处理设备列表
                    nowDevice = deviceModel;
                } else {
                    deviceModels.add(deviceModel);
                }

            }

            //放置最后—当前已连接设备
            if (nowDevice != null)
                deviceModels.add(nowDevice);
            // If nothing remains to reset (an empty list, or only remote controls), success is
            // reported at once.
            if (deviceModels.size() == 0) {
                callBack.onSuccess(null);
            }

            for (int i = 0; i < deviceModels.size(); i++) {
                final DeviceModel deviceModel = deviceModels.get(i);
                // Completion is tied to the callback of the last list index. Success and error
                // both delete the local data and report success, so the caller never receives an
                // error from here.
                int finalI = i;

                MeshCommandManager.getInstance().resetNote(deviceModel.getLocalDid(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MeshManager.getInstance().deleteDeviceData(deviceModel);
                        if (finalI == deviceModels.size() - 1) {
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        MeshManager.getInstance().deleteDeviceData(deviceModel);
                        if (finalI == deviceModels.size() - 1) {
                            callBack.onSuccess(null);
                        }

                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //region device&&group
    public void addGroup(List<DeviceModel> futureDeviceList, int groupId, MeshSubscribe.OnGroupConfigListener resultlistener) {
        // Builds one subscription entry per device with subType 0 for the target group.
        // MeshSubscribe then sends the configuration commands.
        List<MeshSubscribe.GroupSub> groupSubList = new ArrayList<>();
        for (DeviceModel deviceModel : futureDeviceList) {
            //对号入座,一个一个发送配置指令
            MeshSubscribe.GroupSub groupSub = new MeshSubscribe.GroupSub();
            groupSub.groupAddress = groupId;
            groupSub.meshAddress = deviceModel.getLocalDid();
            groupSub.subType = 0;
            groupSubList.add(groupSub);
        }

        MeshSubscribe.getInstance().startSubscribe(groupSubList, resultlistener);
    }

    public void deleteGroupList(List<GroupModel> groupModels, MeshSubscribe.OnGroupConfigListener resultlistener) {
        List<MeshSubscribe.GroupSub> groupSubList = new ArrayList<>();
        // Every member of every listed group gets a subType 1 entry; each mesh address is looked
        // up from the member's device id.
        for (GroupModel groupModel : groupModels) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                int meshDid = DeviceDataManager.getInstance().getDeviceMeshId(groupDevice.getDid());
                MeshSubscribe.GroupSub groupSub = new MeshSubscribe.GroupSub();
                groupSub.groupAddress = groupModel.getGroupLocalId();
                groupSub.meshAddress = meshDid;
                groupSub.subType = 1;
                groupSubList.add(groupSub);

            }

        }
        MeshSubscribe.getInstance().startSubscribe(groupSubList, resultlistener);

    }

    public void updateGroup(Map<Integer, Integer> actionDevices, int groupId, MeshSubscribe.OnGroupConfigListener resultlistener) {
        List<MeshSubscribe.GroupSub> groupSubList = new ArrayList<>();
        // Map keys are mesh addresses and values are used directly as subType, 0 as in addGroup
        // and 1 as in deleteGroupList. Entries are sent in the map's key order.
        for (Integer meshAddress : actionDevices.keySet()) {
            MeshSubscribe.GroupSub groupSub = new MeshSubscribe.GroupSub();
            groupSub.groupAddress = groupId;
            groupSub.meshAddress = meshAddress;
            groupSub.subType = actionDevices.get(meshAddress);
            groupSubList.add(groupSub);
        }

        MeshSubscribe.getInstance().startSubscribe(groupSubList, resultlistener);
    }
    //endregion


    public void onDestroy() {
        // Sets the library idle and, if heartbeat is enabled, clears heartbeat tracking. The event
        // handler registration and mMeshInfo stay as they are.
        MeshService.getInstance().idle(true);
        if (App.getApp().isHeartBeatEnabled()) {
            MeshHeartbeat.getInstance().clearMeshHeartbeat();
        }
    }

    public void setBleScanCallback(BleScanCallback mScanCallback) {
        // Replaces any earlier callback; passing null stops scan results from being forwarded.
        mBleScanCallback = mScanCallback;
    }
}
