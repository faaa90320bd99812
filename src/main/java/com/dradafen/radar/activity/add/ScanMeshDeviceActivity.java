/*
 * Finds unprovisioned mesh Bluetooth devices that advertise the provisioning service UUID, lists
 * them in a 4-column grid, and adds the one the user taps. initView binds the views that
 * initVariables then configures. initVariables ends by requesting permissions, and the permission
 * callback checks location services before calling startScan; if they are off, a dialog sends the
 * user to system settings and onActivityResult resumes. Scan results are filtered by manifest and
 * by the add-device type held in ViewDataHelper, and de-duplicated by MAC in mDeviceMap. A scan
 * that finds nothing shows the failure page, whose Retry button restarts the permission and scan
 * flow.
 */
package com.dradafen.radar.activity.add;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.ProductHelpDetailsActivity;
import com.dradafen.radar.common.CheckUtil;
import com.dradafen.radar.common.MeshScan;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.LocalVoiceManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.RemoteControlManifest;
import com.dradafen.radar.common.manifest.ThermostatManifest;
import com.dradafen.radar.common.manifest.ThirdPartyConverterManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.AddBleControlManager;
import com.dradafen.radar.iot.OnTaskListener;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.dradafen.radar.ui.popwindow.HomeAddPopupWindow;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * The scan callback, permission callback and click handlers all share this activity's state:
 * mDeviceMap, isScaning, and whether the scan view or the failure view is visible.
 */
public class ScanMeshDeviceActivity extends BaseActionActivity {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    /**
     * Created in initVariables; onDestroy clears every callback and message posted to it.
     */
    private Handler mHandler;
    protected ScanDeviceAdapter deviceAdapter;
    /**
     * Retry restarts the permission and scan flow only while this is false; onFailed sets it back
     * to false.
     */
    private AtomicBoolean isScaning = new AtomicBoolean();
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.tv_state)
    TextView mTvState;
    private boolean change = false;
    private boolean success = false;

    @BindView(R.id.iv_scan)
    ImageView mIvScan;

    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;

    /**
     * onActivityResult acts only on request code 10000, so a result returned under this code goes
     * only to super.
     */
    public static final int REQUEST_CODE_HELP = 1001;

    @BindView(R.id.tv_sy_help)
    TextView mTvSyHelp;

    @BindView(R.id.sy_help)
    LinearLayout mSyHelp;

    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tv_failure_guide)
    TextView mTvFailureGuide;
    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.bt_retry)
    Button mBtRetry;

    /**
     * True while the failure page is visible; onFailed sets it and Retry clears it.
     */
    private boolean isShowFailedPage = false;

    Unbinder unbinder;

    /**
     * Comes from the intent extra of the same name and is false when the extra is absent.
     */
    private boolean isScanBleWifiDevice = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_mesh_device_list);
        // Must run before initVariables, which uses rvDevice, mIvScan and the other bound views.
        unbinder = ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.key_0350), getString(R.string.add_device_manual));
    }

    @Override
    protected void initVariables() {
        mHandler = new Handler();
        isScanBleWifiDevice = getIntent().getBooleanExtra("isScanBleWifiDevice", false);
        deviceAdapter = new ScanDeviceAdapter(new ArrayList<>());

        // Four tiles per row, one per discovered device.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);

        startAnimation();

        mTvHelp.setText(getString(R.string.key_0504));

        String url = getString(R.string.key_0498);

        // Keeps only the RGB bytes and drops alpha. For example, 0xFF3F51B5 gives red 0x3F, green
        // 0x51 and blue 0xB5, which combine to 0x3F51B5 and produce "#3f51b5" for the font tag.
        int color = getResources().getColor(R.color.colorAccent);
        String str = "#" + Integer.toHexString(Color.red(color) << 16 | Color.green(color) << 8
                | Color.blue(color));
        // The help prefix is followed by the URL text inside a font tag, so Html.fromHtml shows
        // the URL in the accent color.
        String str2 = getString(R.string.key_0506) + "<font color=\"" + str + "\">" + url + "</font>";
        LogUtil.d(TAG, "initVariables() called str2=" + str2);
        mTvSyHelp.setText(Html.fromHtml(str2));
        mTvTip.setVisibility(View.GONE);
        mTvHelp.setVisibility(View.GONE);

        mTvState.setVisibility(View.VISIBLE);
        // This is the only automatic entry into the scan flow: permissions first, then the
        // location-services check, then startScan.
        initLocationPermission();
    }

    @Override
    protected void initListener() {
        // Tapping a tile provisions that device through AddBleControlManager; a progress dialog
        // stays up until onSuccess or onFail.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean itemBean = deviceAdapter.getItem(position);
            // Tiles without an attached BleDevice are ignored, so no progress dialog appears for
            // them.
            if (itemBean.obj == null) return;
            showProgress(getString(R.string.key_1111));
            BleDevice bleDevice = (BleDevice) itemBean.obj;
            AddBleControlManager.getInstance().start(bleDevice, new OnTaskListener() {
                @Override
                public void onStep(int step, Object obj) {

                }

                @Override
                public void onSuccess(Object obj) {
                    // AddBleControlManager hands back the created device, and its did is used to
                    // look for an existing stored model.
                    BleDevice mCreateDevice = (BleDevice)obj;
                    DeviceModel device = DeviceDataManager.getInstance().getDeviceForId(mCreateDevice.getDid());
                    // The login state read here is passed to createDevice. A separate check after
                    // storing decides whether autoConnect is needed.
                    boolean isLogin = MeshManager.getInstance().isLogin();
                    DeviceModel deviceModel;
                    if (device != null){//已存在
                        // A device already on record is deleted and recreated, removed from its
                        // groups, and then updated in the mesh rather than added, so no duplicate
                        // entry remains.
                        DeviceDataManager.getInstance().deleteDevice(device.getDeviceId());
                        deviceModel = DeviceDataManager.getInstance().createDevice(mCreateDevice, isLogin);
                        GroupDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                        MeshManager.getInstance().updateDevice(deviceModel);
                    }else {
                        deviceModel = DeviceDataManager.getInstance().createDevice(mCreateDevice, isLogin);
                        MeshManager.getInstance().addDevice(deviceModel);
                    }

                    // If the mesh is not logged in, autoConnect is started so the new device can
                    // be reached.
                    if (!MeshManager.getInstance().isLogin()) {
                        MeshManager.getInstance().autoConnect();
                    }
                    // Event 22220 is posted before the activity finishes, so subscribers receive
                    // it while this screen still exists.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22220));//通知更新数据
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_1112));
                    finish();
                }

                @Override
                public void onFail(String errorMsg, Object obj) {
                    // On failure the activity stays open and the list is unchanged, so the user
                    // can tap the same device or another one.
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_1113));
                }
            });
        });
        // A long press shows the device's MAC and returns true to consume the event, so the normal
        // click does not also fire.
        deviceAdapter.setOnItemLongClickListener((adapter, view, position) ->         {
            ItemBean itemBean = (ItemBean)adapter.getItem(position);
            if (itemBean != null){
                ToastUtils.show(getString(R.string.key_0345) + ((BleDevice) itemBean.obj).getMac());
            }
            return true;
        });
    }

    /**
     * Receives the results of every startScan. Devices reach the grid only through onScanning.
     */
    BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + bleDevice.getMac() + "] meshAddress = " + bleDevice.getMeshAddress());
            // A null manifest means the PID is not a supported type, and that device is skipped.
            AbstractDeviceManifest worker = ManifestManager.getInstance().getManifest(bleDevice.getPid());
            // This is the type chosen from the menu popup; null means no type filter, and every
            // device with a known manifest is shown.
            BaseDeviceManifest mode = ViewDataHelper.getInstance().getAddDevice();
            ItemBean itemBean;
            // A device is added only the first time its MAC is seen in this scan, only if its PID
            // has a manifest, and only if it matches the selected type when one is set.
            if(!mDeviceMap.containsKey(bleDevice.getMac()) && worker != null &&(mode == null|| AppHelper.checkClassMath(worker,mode))) {
                mDeviceMap.put(bleDevice.getMac(), bleDevice);
                itemBean = new ItemBean();
                //根据PID修改UI图片名称
                if (bleDevice.getPid().contains("0204002004") || bleDevice.getPid().contains("02040020")) {
                    itemBean.itemTitle = getString(R.string.key_1004);
                    itemBean.itemIcon = R.mipmap.ic_cwlight;
                } else if (bleDevice.getPid().contains("0209000C03") || bleDevice.getPid().contains("0209000C")) {
                    itemBean.itemTitle = getString(R.string.key_1005);
                    itemBean.itemIcon = R.mipmap.ic_00020209000c02;
                } else if (bleDevice.getPid().contains("0209000B03") || bleDevice.getPid().contains("0209000B")) {
                    itemBean.itemTitle = getString(R.string.key_1010);
                    itemBean.itemIcon = R.mipmap.ic_00020209000b03;
                } else if (bleDevice.getPid().contains("0209000A03") || bleDevice.getPid().contains("0209000A")) {
                    itemBean.itemTitle = getString(R.string.key_1011);
                    itemBean.itemIcon = R.mipmap.ic_00020209000a03;
                } else if (bleDevice.getPid().contains("0209000903") || bleDevice.getPid().contains("02090009")) {
                    itemBean.itemTitle = getString(R.string.key_1014);
                    itemBean.itemIcon = R.mipmap.ic_00020209000903;
                } else if (bleDevice.getPid().contains("0205000106") || bleDevice.getPid().contains("02050001")) {
                    itemBean.itemTitle = getString(R.string.key_1009);
                    itemBean.itemIcon = R.mipmap.ic_curtain;
                } else if (bleDevice.getPid().contains("02140001")) {
                    itemBean.itemTitle = getString(R.string.key_1007);
                    itemBean.itemIcon = R.mipmap.icon_card_reader;
                } else if (bleDevice.getPid().contains("02140002")) {
                    itemBean.itemTitle = getString(R.string.key_1074);
                    itemBean.itemIcon = R.mipmap.icon_card_reader;
                } else if (bleDevice.getPid().contains("0215000101") || bleDevice.getPid().contains("02150001")) {
                    itemBean.itemTitle = getString(R.string.key_1012);
                    itemBean.itemIcon = R.mipmap.ic_remote_control;
                } else if (bleDevice.getPid().contains("0215000201") || bleDevice.getPid().contains("02150002")) {
                    itemBean.itemTitle = getString(R.string.key_1020);
                    itemBean.itemIcon = R.mipmap.icon_voice;
                } else if (bleDevice.getPid().contains("0215000301") || bleDevice.getPid().contains("02150003")) {
                    itemBean.itemTitle = getString(R.string.key_1035);
                    itemBean.itemIcon = R.mipmap.icon_signal_converter;
                } else if (bleDevice.getPid().contains("020A000902") || bleDevice.getPid().contains("020A0009")) {
                    itemBean.itemTitle = getString(R.string.key_1061);
                    itemBean.itemIcon = R.mipmap.ic_thermostat;
                }

                // The device is stored on the item so the click handlers can cast it back.
                itemBean.obj = bleDevice;
                deviceAdapter.addData(itemBean);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // mDeviceMap is cleared at the start of each scan, so this counts only devices
            // accepted during this scan; zero switches to the failure page.
            if (mDeviceMap.size() == 0) {
                //未找到可添加的设备, 执行操作
                onFailed();
            }

            LogUtil.d(TAG, "onScanFinished() called with: scanResultList = [" + scanResultList.size() + "]");

        }
    };

    /**
     * Keyed by MAC, it both de-duplicates scan sightings and decides whether a finished scan found
     * anything.
     */
    HashMap<String, BleDevice> mDeviceMap = new HashMap<>();

    /**
     * Called on an empty scan, on permission denial and when location services stay off. It swaps
     * the scan view for the failure view and stops any running scan.
     */
    private void onFailed() {
        mRlScan.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.VISIBLE);
        isShowFailedPage = true;
        // Every colon is removed from the guide string before it is shown.
        mTvFailureGuide.setText(getString(R.string.key_0352).replace(":", ""));
        MeshScan.getInstance().stopScan();
        isScaning.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings: scan once location services are on; otherwise show the
        // failure page, whose Retry asks again.
        if (requestCode == 10000) {
            if (CheckUtil.isGpsEnable(App.getApp())) {
                startScan();
            } else {
                onFailed();
            }
        }
    }

    /**
     * Each scan clears the MAC map, filters for the provisioning service UUID, and times out after
     * 10000 ms, after which onScanFinished runs.
     */
    public void startScan() {
        mDeviceMap.clear();
        BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{MeshScan.PROVISION_SERVICE_UUID})
                .setScanTimeOut(10000L)
                .build();
        MeshScan.getInstance().startScan(config, mBleScanCallback);
    }

    /**
     * HiPermission reports the result of initLocationPermission through this callback. onFinish
     * checks location services before scanning; onFinishDenyPermissions shows the failure page.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            // Even when permissions are granted, no scan starts while location services are off.
            // The dialog's confirm button opens location settings under request 10000, and its
            // cancel button closes the activity.
            if(!CheckUtil.isGpsEnable(App.getApp())){
                // The message template is formatted with the app name, using the English locale
                // for number formatting.
                String msg = String.format(Locale.ENGLISH, getString(R.string.key_0478), getString(R.string.app_name));
                AlertMsgDialog dialog = new AlertMsgDialog(mContext, "", msg, R.string.key_0115, R.string.key_0496, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 请打开GPS提供位置服务
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsIntent, 10000);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
                dialog.getMessageTextView().setGravity(Gravity.CENTER);
                // Returns without scanning; onActivityResult decides whether to scan once the user
                // comes back from settings.
                return;
            }
            startScan();
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissionItems) {
            // Denied permissions show a message and the failure page. No scan starts, and Retry
            // asks again.
            ToastUtils.show(getString(R.string.key_0420));
            onFailed();
        }
    };

    /**
     * Fine location is always requested. From Android 12 (API 31, VERSION_CODES.S) onward,
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions and are requested as well.
     */
    private void initLocationPermission(){
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    private void startAnimation() {
        // Rotates the scan icon about its own center, with pivots at 0.5 of its width and height.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the speed constant, so each turn takes the full 5000 ms
        // evenly. With a repeat count of -1 the animation repeats until the view is gone.
        animation.setInterpolator(lin);
        animation.setDuration(5000);//设置动画持续周期
        animation.setRepeatCount(-1);//设置重复次数
        // Keeps the last rotated state applied when the animation stops instead of snapping back.
        animation.setFillAfter(true);
        // setAnimation attaches the rotation so that it runs when the view is drawn rather than
        // starting immediately.
        mIvScan.setAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Stops any running scan, so mBleScanCallback gets no more results once the screen is
        // destroyed.
        MeshScan.getInstance().stopScan();
    }

    @OnClick(R.id.tb_menu)
    public void onMenu() {
        showAddPopup(findViewById(R.id.tb_menu));
    }

    /**
     * 点击添加的选择
     *
     * @param view
     */
    private void showAddPopup(View view) {
        // Each menu entry needs Bluetooth; when it is off, a message is shown and nothing else
        // happens.
        HomeAddPopupWindow mAddPop = new HomeAddPopupWindow(this, v -> {
            if(!BleManager.getInstance().isBlueEnable()) {
                ToastUtils.show(getString(R.string.key_0451));
                return;
            }

            // Called before any switch case, so it also runs when the clicked view's id matches no
            // case.
            MeshService.getInstance().idle(true);
            switch (v.getId()) {
                case R.id.item_1:
                    // The manifest stored here is the same one onScanning later reads as its type
                    // filter, so the choice also narrows later scans on this screen.
                    ViewDataHelper.getInstance().setAddDevice(new CWLightStripManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_2:
                    ViewDataHelper.getInstance().setAddDevice(new Control4KeyManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_3:
                    ViewDataHelper.getInstance().setAddDevice(new Control3KeyManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_4:
                    ViewDataHelper.getInstance().setAddDevice(new Control2KeyManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_5:
                    ViewDataHelper.getInstance().setAddDevice(new Control1KeyManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_6:
                    ViewDataHelper.getInstance().setAddDevice(new CurtainManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_7:
                    ViewDataHelper.getInstance().setAddDevice(new RemoteControlManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;

                case R.id.item_8:
                    ViewDataHelper.getInstance().setAddDevice(new ThirdPartyConverterManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_9:
                    ViewDataHelper.getInstance().setAddDevice(new LocalVoiceManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_10:
                    ViewDataHelper.getInstance().setAddDevice(new DryNodeDeviceManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_11:
                    ViewDataHelper.getInstance().setAddDevice(new ThermostatManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;
                case R.id.item_12:
                    ViewDataHelper.getInstance().setAddDevice(new RemoteControlManifest());
                    startActivity(DeviceGuideActivity2.class);
                    break;

                // Ids with no case are ignored after the idle call.
                default:
                    break;
            }
        });
        mAddPop.showAsDropDown(view);
    }

    @OnClick(R.id.bt_retry)
    public void onRetryViewClicked() {
        // Rapid repeated taps are dropped, so one burst starts at most one permission request.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
            return;
        }

        // Restores the scan view before anything is retried, so the user sees scanning again
        // immediately.
        mRlConfigFail.setVisibility(View.GONE);
        mRlScan.setVisibility(View.VISIBLE);
        isShowFailedPage = false;
        success = false;
        // The flow restarts from the permission request, which then checks location services again
        // and scans.
        if(!isScaning.get()){
            initLocationPermission();
        }
    }

    @OnClick(R.id.tv_sy_help)
    public void onSYHelpViewClicked() {
        // Fast double taps are ignored here too, so the help screen is not opened twice.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_sy_help)) {
            return;
        }

        // The help screen is opened under REQUEST_CODE_HELP.
        startActivityForResult(new Intent(mContext, ProductHelpDetailsActivity.class),
                REQUEST_CODE_HELP);
    }
}
