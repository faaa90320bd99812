/*
 * Shows and edits the settings of one device, looked up by the id from getStartType().
 * initVariables loads the DeviceModel and its manifest, then shows or hides rows based on the
 * manifest subclass and the gateway flag. It also queues delayed reads from the device: first the
 * virtual types, then the power-on status, and separately the slow on/off times. Their callbacks
 * write into mModel or currentDeviceState, then redraw the matching rows on the UI thread. Row
 * clicks open other screens, send control commands through ControlModelCreateFactory models, or
 * change the name locally. Each write callback updates currentDeviceState only on success.
 */
package com.dradafen.radar.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.device.settings.DeviceVirtualTypeActivity;
import com.dradafen.radar.activity.device.settings.PanelIndicatorLightSettingsActivity;
import com.dradafen.radar.activity.room.RoomChangeActivity;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.DeviceHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.RemoteControlManifest;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.VersionHelper;
import com.dradafen.radar.iot.config.ByteUtil;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.http.bean.Version;
import com.dradafen.radar.iot.mesh.MeshCommandManager;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingActivity extends BaseActionActivity {


    /**
     * Request code for the custom power-on screen; onActivityResult redraws the power-on row only
     * for this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Dialog position that opens the custom power-on screen instead of sending a status code. It
     * is zero-based, so it is the fourth entry of the manifest's on-status list.
     */
    public static final int POSITION_CUSTOM = 3;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_left_menu)
    TextView tbLeftMenu;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.si_name)
    DeviceSettingItem siName;
    @BindView(R.id.si_room)
    DeviceSettingItem siRoom;
    @BindView(R.id.si_mac)
    DeviceSettingItem siMac;
    @BindView(R.id.si_version)
    DeviceSettingItem siVersion;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.si_sync_gateway_address)
    DeviceSettingItem siSyncGatewayAddress;
    @BindView(R.id.si_sync_heartbeat_space)
    DeviceSettingItem siSyncHeartbeatSpace;
    @BindView(R.id.si_device_virtual_type)
    DeviceSettingItem siDeviceVirtualType;
    @BindView(R.id.si_device_virtual_type2)
    DeviceSettingItem siDeviceVirtualType2;
    @BindView(R.id.si_device_virtual_type3)
    DeviceSettingItem siDeviceVirtualType3;
    @BindView(R.id.si_device_virtual_type4)
    DeviceSettingItem siDeviceVirtualType4;
    @BindView(R.id.si_device_virtual_type5)
    DeviceSettingItem siDeviceVirtualType5;
    @BindView(R.id.si_device_virtual_type6)
    DeviceSettingItem siDeviceVirtualType6;
    @BindView(R.id.si_home)
    DeviceSettingItem siHome;
    @BindView(R.id.ssi_slow_off)
    DeviceSettingItem ssiSlowOff;
    @BindView(R.id.ssi_slow_on)
    DeviceSettingItem ssiSlowOn;
    @BindView(R.id.ssi_on_status)
    DeviceSettingItem ssiOnStatus;
    @BindView(R.id.ssi_backlight)
    DeviceSettingItem mSsiBacklight;
    @BindView(R.id.ssi_motor_reversal)
    DeviceSettingItem mSsiMotorReversal;
    /**
     * The six virtual-type rows in display order; entry i is row i + 1. initDeviceVirtualType uses
     * it to retitle every row for DryNodeDeviceManifest.
     */
    DeviceSettingItem[] deviceTypeSettingItems;
    /**
     * Set by a long press on the version row. It lets a click on that row open
     * DeviceUpdateActivity even when no newer version is known. It is never reset while this
     * activity lives.
     */
    boolean isOTADebug;
    DeviceModel mModel;
    AbstractDeviceManifest manifest;
    /**
     * Main-looper handler for the delayed virtual-type read. onPause clears it, which drops that
     * read if it has not run yet.
     */
    private Handler mHandler;
    /**
     * Cached device settings (power-on status, slow on/off, motor reversal). Both device reads and
     * successful writes update it, and the row views are drawn from it.
     */
    protected DeviceState currentDeviceState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the @BindView fields resolve. The row
        // array is built afterwards, once those fields are non-null.
        setContentView(View.inflate(this, R.layout.activity_device_info, null));
        mHandler = new Handler(Looper.getMainLooper());
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0069));
        deviceTypeSettingItems = new DeviceSettingItem[]{siDeviceVirtualType, siDeviceVirtualType2,
                siDeviceVirtualType3, siDeviceVirtualType4, siDeviceVirtualType5, siDeviceVirtualType6};
    }

    @Override
    protected void initVariables() {
        // The start value is used as the device id. With no matching device the activity finishes
        // at once and none of the later setup runs.
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        currentDeviceState = DeviceState.getDeviceState(mModel);
        if (mModel == null) {
            //如果设备无法获取到，退出
            finish();
            return;
        }
        initBasicInfoViews();
        // Only BLE devices get the new-version tip and a live version query over the mesh.
        // Non-gateway devices also ask the server for the OTA version below, whatever their
        // product type.
        if (AppHelper.isBleDevice(mModel.getProductId())) {
            siVersion.setItemTipVisible(VersionHelper.getInstance().isHaveNew(mModel.getProductId(), mModel.getDeviceVersion()));
            getVersion();
        }
        manifest = ManifestManager.getInstance().getManifest(mModel.getProductId());
        if (manifest instanceof RemoteControlManifest) {
            siHome.setVisibility(View.VISIBLE);
        }
        initControllers();
        initDeviceVirtualType();
        //是否是网关
        initGateWay();
        //获取非网关的ota版本信息
        initNotGateWayOTAVersion();
        // Each init method only makes rows visible for features the manifest or model supports.
        // All rows are drawn from cached values first and refreshed when the device answers.
        initSlow();
        initCurtain();
        initOnStatus();
        registerEventBus();
        // The virtual-type read is the only path that later calls getOnStatus. Without virtual
        // types, the power-on row keeps whatever currentDeviceState held at start.
        if (manifest.getMaxDeviceVirtualCount() > 0) {
            getDeviceVirtualType();
        }
    }


    /**
     * Can run several times: at setup, after a device read, and on a 22243 event. It only sets
     * rows visible and never hides them, so repeat calls just refresh content and titles.
     */
    private void initDeviceVirtualType() {
        //是否支持虚拟设备
        if (manifest.getMaxDeviceVirtualCount() > 0) {
            siDeviceVirtualType.setVisibility(View.VISIBLE);
            siDeviceVirtualType.setItemContent(DeviceHelper.getDeviceVirtualTypeName(0, mModel, manifest.getMaxDeviceVirtualCount()));
        }

        if (manifest instanceof Control2KeyManifest) {
            siDeviceVirtualType.setItemTitle(R.string.x_cmd_switch_1);
            setVisibilityAndContent(1, siDeviceVirtualType2);
        } else if (manifest instanceof Control3KeyManifest) {
            siDeviceVirtualType.setItemTitle(R.string.x_cmd_switch_1);
            setVisibilityAndContent(1, siDeviceVirtualType2);
            setVisibilityAndContent(2, siDeviceVirtualType3);
        } else if (manifest instanceof Control4KeyManifest) {
            siDeviceVirtualType.setItemTitle(R.string.x_cmd_switch_1);
            setVisibilityAndContent(1, siDeviceVirtualType2);
            setVisibilityAndContent(2, siDeviceVirtualType3);
            setVisibilityAndContent(3, siDeviceVirtualType4);
        } else if (manifest instanceof DryNodeDeviceManifest) {
            siDeviceVirtualType.setItemTitle(R.string.x_cmd_switch_1);
            setVisibilityAndContent(1, siDeviceVirtualType2);
            setVisibilityAndContent(2, siDeviceVirtualType3);
            setVisibilityAndContent(3, siDeviceVirtualType4);
            setVisibilityAndContent(4, siDeviceVirtualType5);
            setVisibilityAndContent(5, siDeviceVirtualType6);
            // Replaces the titles of all six rows with the same string plus a 1-based index, e.g.
            // the string followed by 1 through 6.
            for (int i = 0; i < deviceTypeSettingItems.length; i++) {
                deviceTypeSettingItems[i].setItemTitle(getString(R.string.key_1047) + (i + 1));
            }
        }

        // This check runs after the branch above, so for these manifests the first row's title
        // always ends as this string.
        if (manifest instanceof CWLightStripManifest || manifest instanceof CurtainManifest || manifest instanceof Control1KeyManifest) {
            siDeviceVirtualType.setItemTitle(R.string.key_1015);
        }
    }

    /**
     * Waits 1200 ms before reading. The read is sent only when the manifest's maximum virtual
     * count is from 1 to 4; otherwise nothing is queried and getOnStatus is not reached.
     */
    private void getDeviceVirtualType() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IControlModel controlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
                if (manifest.getMaxDeviceVirtualCount() > 0 && manifest.getMaxDeviceVirtualCount() < 5) {
                    controlModel.getDeviceVirtualType(0, 0, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                            if (o instanceof byte[]) {
                                try {
                                    processGetDeviceTypeSuccess((byte[]) o);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Called after any success reply, even one that is not a byte array or
                            // fails to parse. The power-on read therefore follows the virtual-type
                            // read instead of running beside it.
                            getOnStatus();
                        }

                        // Drops the first reply byte and parses the rest as 16-bit values. It
                        // joins them as four-digit upper-case hex, e.g. values 0x0001 and 0xFFFF
                        // become "0001FFFF". The result is stored on mModel and redrawn on the UI
                        // thread. An empty reply throws on the array size, and the caller's catch
                        // swallows it.
                        private void processGetDeviceTypeSuccess(byte[] o) {
                            Log.d(TAG, "onSuccess() called with: o = [" + Arrays.toString(o) + "]");
                            byte[] shorts = new byte[o.length - 1];

                            System.arraycopy(o, 1, shorts, 0, o.length - 1);
                            short[] virtualTypes = ByteUtil.parseBytesToShorts(shorts);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (short virtualType : virtualTypes) {
                                // The & 0xFFFF mask stops a negative short from widening to an
                                // eight-digit value such as FFFFFFFF, so each entry is exactly
                                // four digits.
                                stringBuilder.append(String.format("%04X", virtualType & 0xFFFF));
                            }
                            String hex = stringBuilder.toString();
                            mModel.setDeviceVirtualType(hex);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initDeviceVirtualType();
                                }
                            });
                        }

                        @Override
                        public void onError(String s, String s1) {
                            Log.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");

                        }
                    });
                }
            }
        }, 1200);

    }

    /**
     * Skips the read when the manifest defines no power-on choices. Otherwise byte 1 of the reply
     * is stored as the power-on code and the row is redrawn.
     */
    private void getOnStatus() {
        Log.d(TAG, "getOnStatus() called");
        List<OnStatusModel> onStatus = manifest.getDeviceOnStatus();
        if (onStatus == null || onStatus.isEmpty()) {
            return;
        }


        ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2).getOnStatus(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    if (o instanceof byte[]) {
                        Log.d(TAG, "getOnStatus onSuccess() called with: o = [" + Arrays.toString((byte[]) o) + "]");
                    }
                    // The cast is outside the instanceof test, so a non-array reply throws here
                    // and is swallowed by the outer catch. A reply shorter than two bytes leaves
                    // the state unchanged.
                    byte[] bytes = (byte[]) o;
                    if (bytes.length < 2) {
                        return;
                    }
                    byte onStatusCode = bytes[1];
                    currentDeviceState.setOnStatus(onStatusCode);
                    runOnUiThread(() -> {
                        try {
                            initOnStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1) {
                Log.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");

            }
        });
    }


    /**
     * Shows a virtual-type row and fills it with the type name at this zero-based index of the
     * model's stored virtual types.
     */
    private void setVisibilityAndContent(int index, DeviceSettingItem item) {
        item.setVisibility(View.VISIBLE);
        item.setItemContent(DeviceHelper.getDeviceVirtualTypeName(index, mModel, manifest.getMaxDeviceVirtualCount()));
    }

    private void initBasicInfoViews() {
        siName.setItemContent(mModel.getDeviceName());

        siRoom.setItemContent(AppHelper.getRoomName(mModel.getRoomId()));
        // Shows the recorded MAC when one exists and otherwise falls back to the device MAC.
        siMac.setItemContent(TextUtils.isEmpty(mModel.getRecordMac()) ? mModel.getDeviceMac() : mModel.getRecordMac());
        // With a BLE MCU version the row shows two lines, device version then MCU version.
        // onResume and getVersion repeat this same format.
        if (!TextUtils.isEmpty(mModel.getBleMcuVersion())) {
            siVersion.setItemContent(mModel.getDeviceVersion() + "\n" + mModel.getBleMcuVersion());
        } else {
            siVersion.setItemContent(mModel.getDeviceVersion());
        }
    }

    private void initCurtain() {
        if (manifest instanceof CurtainManifest) {
            mSsiMotorReversal.setVisibility(View.VISIBLE);
            // The toggle shows on only when the cached value is exactly 1. Any other value shows
            // off.
            mSsiMotorReversal.setToggleIcon(currentDeviceState.getMotorReversal() == 1);
        }
    }


    private void initNotGateWayOTAVersion() {
        if (!mModel.isGateway()) {
            getOTAVersion();
        }
    }

    private void initGateWay() {
        if (mModel.isGateway()) {
            siSyncGatewayAddress.setVisibility(View.VISIBLE);
            siSyncHeartbeatSpace.setVisibility(View.VISIBLE);

            // Formats the local address as lower-case hex with at least two digits, e.g. 5 gives
            // "0x05" and 300 gives "0x12c".
            siSyncGatewayAddress.setItemContent(String.format("0x%02x", mModel.getLocalDid()));
        }
    }


    /**
     * Shows both slow-light rows from cached values at once, then reads the real values after 800
     * ms. The post goes through a view rather than mHandler, so onPause does not cancel it.
     */
    private void initSlow() {
        if (AppHelper.supportSlow(mModel)) {
            ssiSlowOff.setVisibility(View.VISIBLE);
            ssiSlowOn.setVisibility(View.VISIBLE);
            initSlowView();
            siSyncGatewayAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2)
                            .getSlowLight(new ResultCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    try {
                                        byte[] bytes = (byte[]) o;
                                        // Only a three-byte reply that starts with 0x0F is taken
                                        // as on/off times, in that order. Any other reply leaves
                                        // the state as it was, but the rows are still redrawn. An
                                        // empty array throws on bytes[0] and is caught.
                                        if (bytes[0] == 0x0F && bytes.length == 3) {
                                            byte slowOn = bytes[1];
                                            byte slowOff = bytes[2];
                                            currentDeviceState.setSlowOn(slowOn);
                                            currentDeviceState.setSlowOff(slowOff);

                                        }
                                        runOnUiThread(() -> {
                                            try {
                                                initSlowView();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String s, String s1) {

                                }
                            });
                }
            }, 800);
        }
    }

    /**
     * Every one of the 1- to 4-key manifests shows the backlight row. Other types leave it as laid
     * out.
     */
    private void initControllers() {
        if (manifest instanceof Control1KeyManifest) {
            mSsiBacklight.setVisibility(View.VISIBLE);
        }
        if (manifest instanceof Control2KeyManifest) {
            mSsiBacklight.setVisibility(View.VISIBLE);
        }
        if (manifest instanceof Control3KeyManifest) {
            mSsiBacklight.setVisibility(View.VISIBLE);
        }
        if (manifest instanceof Control4KeyManifest) {
            mSsiBacklight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. Event 22243 carries the new
     * virtual-type string, which replaces the model's value before the rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject.what == 22243) {
            String virtualType = (String) eventMsgObject.object;
            mModel.setDeviceVirtualType(virtualType);
            initDeviceVirtualType();
        }
    }


    /**
     * 更新状态
     */
    private void getOTAVersion() {
        // Asks the server for the product's OTA version and caches it in VersionHelper. The
        // version tip is then recomputed on the UI thread. Errors leave the tip as it was.
        String pid = mModel.getProductId();
        HttpManagerSY.getInstance().getOTAVersion(pid, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    Version version = (Version) o;
                    VersionHelper.getInstance().setVersion(pid, version);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            siVersion.setItemTipVisible(VersionHelper.getInstance().isHaveNew(mModel.getProductId(), mModel.getDeviceVersion()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, String msg) {
            }
        });
    }

    /**
     * 更新状态
     */
    private void getVersion() {
        // Queries the device over the mesh with a 2800 timeout argument. On success it re-reads
        // the versions from mModel rather than from the callback's string, then redraws the row
        // and the tip.
        MeshCommandManager.getInstance().getVersionInfo(mModel.getLocalDid(), 2800, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mModel.getBleMcuVersion())) {
                            siVersion.setItemContent(mModel.getDeviceVersion() + "\n" + mModel.getBleMcuVersion());
                        } else {
                            siVersion.setItemContent(mModel.getDeviceVersion());
                        }
                        siVersion.setItemTipVisible(VersionHelper.getInstance().isHaveNew(mModel.getProductId(), mModel.getDeviceVersion()));
                    }
                });
            }

            @Override
            public void onError(String error, String msg) {
            }
        });
    }

    @Override
    protected void initListener() {
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuffer  sb=new StringBuffer();
                // Shows the device id and local address, e.g. address 26 gives "…/0x1A/26". The
                // %2X width pads with a space, so 5 shows as "0x 5".
                sb.append(mModel.getDeviceId()).append("/").append(String.format("0x%2X", mModel.getLocalDid())).append("/").append(mModel.getLocalDid());
                tbTitle.setText(sb.toString());
                return true;
            }
        });
        siVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isOTADebug = true;
                ToastUtils.show(getString(R.string.key_1242));
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The room name and versions are re-read from mModel on every resume, so returning from
        // another screen shows current values. The mesh is also asked to reconnect here.
        siRoom.setItemContent(AppHelper.getRoomName(mModel.getRoomId()));
        if (AppHelper.isBleDevice(mModel.getProductId())) {
            if (!TextUtils.isEmpty(mModel.getBleMcuVersion())) {
                siVersion.setItemContent(mModel.getDeviceVersion() + "\n" + mModel.getBleMcuVersion());
            } else {
                siVersion.setItemContent(mModel.getDeviceVersion());
            }
            siVersion.setItemTipVisible(VersionHelper.getInstance().isHaveNew(mModel.getProductId(), mModel.getDeviceVersion()));
        }
        MeshManager.getInstance().autoConnect();
    }

    @OnClick({R.id.si_name, R.id.bt_delete, R.id.si_room, R.id.si_version, R.id.si_home, R.id.si_device_virtual_type,
            R.id.si_sync_gateway_address, R.id.si_sync_heartbeat_space, R.id.ssi_on_status,
            R.id.si_device_virtual_type2,
            R.id.si_device_virtual_type3,
            R.id.si_device_virtual_type4,
            R.id.si_device_virtual_type5,
            R.id.si_device_virtual_type6,
            R.id.ssi_slow_on,
            R.id.ssi_slow_off, R.id.ssi_backlight, R.id.ssi_motor_reversal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.si_home:
                startActivity(RcAreaActivity.class, mModel.getDeviceId());
                break;
            case R.id.si_name:
                showNameDialog();
                break;
            case R.id.si_room:
                startActivity(RoomChangeActivity.class, mModel.getDeviceId(), 2);
                break;
            case R.id.bt_delete:
                showDeleteDialog();
                break;
            case R.id.si_version:
                // The update screen opens when a newer version is known or debug mode was switched
                // on by a long press; otherwise only a toast is shown.
                if (VersionHelper.getInstance().isHaveNew(mModel.getProductId(), mModel.getDeviceVersion()) || isOTADebug) {
                    startActivity(DeviceUpdateActivity.class, mModel.getDeviceId());
                } else {
                    ToastUtils.show(getString(R.string.key_0424));
                }
                break;
            case R.id.si_sync_gateway_address:
                // The second byte is the local address cut to its low 8 bits, e.g. 300 gives 0x2C.
                // getCommonCallback shows the progress view before the command is sent, because
                // arguments are evaluated first.
                byte[] uartData = new byte[2];
                uartData[0] = 0x20;
                uartData[1] = (byte) mModel.getLocalDid();
                MeshDeviceHelper.getInstance().setRadarControl(0, uartData,
                        getCommonCallback(R.id.si_sync_gateway_address, 0));
                break;
            case R.id.si_sync_heartbeat_space:
                //设置心跳间隔(360)到设备
                uartData = new byte[3];
                // The command is 0x23 followed by 360 as two little-endian bytes. Since 360 is
                // 0x0168, uartData becomes {0x23, 0x68, 0x01}.
                byte[] timeutes = MeshUtils.integer2Bytes(360, 2, ByteOrder.LITTLE_ENDIAN);
                uartData[0] = 0x23;
                System.arraycopy(timeutes,0,uartData,1,2);

                MeshDeviceHelper.getInstance().setRadarControl(0, uartData,
                        getCommonCallback(R.id.si_sync_heartbeat_space, 0));

                break;
            case R.id.si_device_virtual_type:
                // Index 0 is passed only when the manifest allows at most one virtual type and is
                // not a 1-key control; otherwise 1 is passed. For example, a 1-key control passes
                // 1 even with a maximum of 1. Rows 2 to 6 pass their fixed row number.
                int visIndex = manifest.getMaxDeviceVirtualCount() <= 1 && !(manifest instanceof Control1KeyManifest) ? 0 : 1;
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), visIndex, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.si_device_virtual_type2:
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), 2, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.si_device_virtual_type3:
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), 3, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.si_device_virtual_type4:
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), 4, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.si_device_virtual_type5:
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), 5, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.si_device_virtual_type6:
                startActivity(DeviceVirtualTypeActivity.class, mModel.getDeviceId(), 6, manifest.getMaxDeviceVirtualCount());
                break;
            case R.id.ssi_slow_off:
                showSlowDialog(false);
                break;
            case R.id.ssi_slow_on:
                showSlowDialog(true);
                break;
            case R.id.ssi_on_status:
                showOnStatusDialog();
                break;
            case R.id.ssi_backlight:
                startActivity(PanelIndicatorLightSettingsActivity.class, mModel.getDeviceId(),2);
                break;
            case R.id.ssi_motor_reversal:
                setMotorReversal();
                break;

        }
    }

    private void setMotorReversal() {
        // A click on the row sends the reversal command at once and also installs the toggle
        // listener, which sends it on later toggle clicks. Each row click replaces the previous
        // listener.
        Runnable send = () -> {
            if (currentDeviceState == null) {
                LogUtil.d(TAG, "onClick() called with: v = [" + mSsiMotorReversal + "] mState == nul");
                return;
            }
            showProgress(R.string.global_tip_saving);
            IControlModel controlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
            // Sends the opposite of the cached state: a cached 1 sends false and stores 0, and any
            // other value sends true and stores 1. The state and the toggle icon change only on
            // success.
            int motorReversal = currentDeviceState.getMotorReversal();
            boolean reverse = motorReversal != 1;
            controlModel.controlMotorReverse(reverse, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object msg) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                currentDeviceState.setMotorReversal(reverse ? 1 : 0);
                                mSsiMotorReversal.setToggleIcon(reverse);
                            });
                        }

                        @Override
                        public void onError(String error, String msg) {
                            runOnUiThread(() -> {
                                dismissProgress();
                                AppHelper.processNetworkError(error, msg);
                            });
                        }
                    }
            );
        };
        mSsiMotorReversal.setToggleClickedListener(view -> send.run());
        send.run();
    }

    private void showSlowDialog(boolean isSlowOn) {
        try {
            // The dialog opens on the cached value. The picker choices come from NumberPickerUtils
            // with 11 and an empty suffix. Any exception while building the dialog is swallowed,
            // so no dialog appears.
            String value1 = String.valueOf(isSlowOn ? currentDeviceState.getSlowOn() : currentDeviceState.getSlowOff());
            AlertDelayDialog alertDelayDialog = new AlertDelayDialog(this, NumberPickerUtils.getDelayTimeZero(11, ""), value1, isSlowOn ? getString(R.string.x0679) : getString(R.string.x0680),
                    getString(R.string.x0014), (value, index) -> {
                showProgress(R.string.global_tip_saving);
                ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2)
                        .controlSlowLight(isSlowOn, SafeUtils.parseInt(value), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                if (isSlowOn) {
                                    currentDeviceState.setSlowOn(SafeUtils.parseInt(value));
                                } else {
                                    currentDeviceState.setSlowOff(SafeUtils.parseInt(value));
                                }
                                runOnUiThread(() -> {
                                    dismissProgress();
                                    initSlowView();
                                });
                            }

                            @Override
                            public void onError(String error, String msg) {
                                runOnUiThread(() -> {
                                    dismissProgress();
                                    ToastUtils.show(R.string.x0512);
                                });
                            }
                        });
            });
            alertDelayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteDialog() {
        new AlertMsgDialog(mContext, R.string.key_0178, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.key_0173);
                // Gateways are reset through the HTTP service and other devices through a mesh
                // reset. Both success and error call deleteSuc, so local data is removed whatever
                // the device or server replies.
                if (mModel.isGateway()) {
                    HttpManagerSY.getInstance().resetGateway(mModel.getDeviceId(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            deleteSuc();
                        }

                        @Override
                        public void onError(String error, String msg) {
                            deleteSuc();
                        }
                    });
                } else {

                    MeshCommandManager.getInstance().resetNote(mModel.getLocalDid(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            deleteSuc();
                        }

                        @Override
                        public void onError(String error, String msg) {
                            deleteSuc();
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Draws both rows as the cached number followed by the unit string, e.g. 3 followed by that
     * string. It is public and wrapped in a catch so callers on any path cannot crash the screen.
     */
    public void initSlowView() {
        try {
            ssiSlowOff.setItemContent(currentDeviceState.getSlowOff() + getString(R.string.x0014));
            ssiSlowOn.setItemContent(currentDeviceState.getSlowOn() + getString(R.string.x0014));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initOnStatus() {
        try {
            List<OnStatusModel> onStatus = manifest.getDeviceOnStatus();
            if (onStatus == null || onStatus.isEmpty()) {
                ssiOnStatus.setVisibility(View.GONE);
                return;
            }
            // The power-on code is 1-based against the manifest list. For example, code 2 with
            // three entries shows the second name. A code of 0, a negative code, or one past the
            // list end shows an empty string.
            String selectOnStatus = currentDeviceState.getOnStatus() >= 1 && currentDeviceState.getOnStatus() - 1 < onStatus.size() ? onStatus.get(currentDeviceState.getOnStatus() - 1).getName() : "";
            ssiOnStatus.setItemContent(selectOnStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the manifest's power-on names in order. The chosen zero-based position is sent as
     * position + 1, matching the 1-based code read in initOnStatus. POSITION_CUSTOM instead opens
     * the manifest's custom class, if one is configured, and waits for its result.
     */
    private void showOnStatusDialog() {
        List<OnStatusModel> onStatus = manifest.getDeviceOnStatus();
        List<ActionItem> items = new ArrayList<>();
        for (int i = 0; i < onStatus.size(); i++) {
            items.add(new ActionItem(onStatus.get(i).getName()));
        }
        new AlertBottomCommonDialog(this, items, (dialog, position, actionItem) -> {
            if (position == POSITION_CUSTOM) {
                if (manifest.getDeviceConfig().getOnStatusCustomActivityClass() != null) {
                    Intent intent = new Intent(this, manifest.getDeviceConfig().getOnStatusCustomActivityClass());
                    intent.putExtra("intentCode", mModel.getDeviceId());
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    Log.e(TAG, "onItemClick() called with: 未配置上电自定义类路径 position = [" + position + "], actionItem = [" + actionItem + "]");
                }
            } else {
                showProgress(R.string.global_tip_saving);
                ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2)
                        .controlOnStatus(position + 1, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                // The cached code is stored on the callback thread before the
                                // UI-thread redraw reads it.
                                currentDeviceState.setOnStatus(position + 1);
                                runOnUiThread(() -> {
                                    dismissProgress();
                                    initOnStatus();

                                });
                            }

                            @Override
                            public void onError(String error, String msg) {
                                runOnUiThread(() -> {
                                    dismissProgress();
                                    ToastUtils.show(R.string.x0512);
                                });
                            }
                        });
            }
        }).show();
    }

    /**
     * 删除设备
     */
    private void deleteSuc() {
        // Removes local device data, then posts event 22221 with the device id. The activity
        // finishes and MainActivity is started after the progress view is dismissed.
        MeshManager.getInstance().deleteDeviceData(mModel);
        postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(mModel.getDeviceId()));
        ToastUtils.show(R.string.key_0174);
        dismissProgress();
        finish();
        startActivity(MainActivity.class);
    }

    /**
     * A name that contains any character in these code-point ranges is rejected in showNameDialog.
     */
    private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * 设置名字 edittext dialog
     */
    private void showNameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String str) {
                // Empty and whitespace-only names are refused with a toast. dismiss is called only
                // after both this check and the emoji check pass.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
                    ToastUtils.show(R.string.key_0024);
                    return;
                }
                if (emoji.matcher(str).find()) {
                    Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
                    return;
                }
                alertEditDialog.dismiss();
                // The new name updates the row and the model, is saved locally, and is announced
                // through event 22004 carrying the device id. No command is sent to the device.
                siName.setItemContent(str);
                mModel.setDeviceName(str);
                mModel.save();
                postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(mModel.getDeviceId()));

            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }


    /**
     * Shows the progress view when called rather than when a reply comes. Both outcomes dismiss it
     * on the UI thread and show a success or failure toast.
     */
    public ResultCallBack getCommonCallback(final int viewId, Object obj) {
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                });
            }

            @Override
            public void onError(String error, String msg) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the power-on row only from currentDeviceState; the device is not queried again
        // here.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            initOnStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending post on mHandler, including the delayed virtual-type read and
        // therefore the power-on read that follows it. onResume does not post them again.
        mHandler.removeCallbacksAndMessages(null);
    }
}
