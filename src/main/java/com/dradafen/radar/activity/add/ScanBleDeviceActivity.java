/*
 * Scans over BLE for devices advertising the mesh provisioning service and lists those whose
 * product matches the device type chosen for adding. Tapping a row opens BleDeviceConfigActivity.
 * initVariables sets up the grid and help text, then asks for location and Bluetooth permissions.
 * The permission callback starts the scan, or first sends the user to location settings, whose
 * return comes back through onActivityResult. The scan callback removes repeat reports by MAC and
 * fills the adapter. An empty result, a denied permission or location left off shows the failure
 * panel, and Retry asks for permissions again.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.CheckUtil;
import com.dradafen.radar.common.MeshScan;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.config.AddDeviceParams;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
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

public class ScanBleDeviceActivity extends BaseActionActivity {

    /**
     * Each row is an ItemBean whose obj holds the matching BleDevice.
     */
    protected ScanDeviceAdapter deviceAdapter;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.rl_config_fail)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;
    @BindView(R.id.tv_failure_guide)
    TextView mTvFailureGuide;

    private Handler mHandler;
    @BindView(R.id.sy_help)
    LinearLayout mSyHelp;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.tv_sy_help)
    TextView mTvSyHelp;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    public static final int REQUEST_CODE_HELP = 1001;
    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_mesh_device_list);
        // initVariables and initListener use these bound views, so they must run after this
        // binding.
        unbinder = ButterKnife.bind(this);
        initBlackStatusBar();
    }

    /**
     * onFailed clears this flag, and Retry asks for permissions again only while it is false.
     */
    private AtomicBoolean isScaning = new AtomicBoolean();
    private boolean change = false;
    private boolean success = false;
    /**
     * 是否显示最终的失败界面
     */
    private boolean isShowFailedPage = false;
    /**
     * Taken from the intent extra of the same name; false when the extra is absent.
     */
    private boolean isScanBleWifiDevice = false;



    /**
     * Keyed by MAC address; cleared at the start of each scan, so its size at scan end counts only
     * this scan's matches.
     */
    HashMap<String, BleDevice> mDeviceMap = new HashMap<>();

    BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {

            LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + bleDevice.getMac() + "] meshAddress = " + bleDevice.getMeshAddress());
            // The manifest is null for an unknown pid; a row is added only when both manifests
            // exist and checkClassMath accepts the pair.
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(bleDevice.getPid());
            BaseDeviceManifest addDevice = ViewDataHelper.getInstance().getAddDevice();
            //设备未添加
            if (!mDeviceMap.containsKey(bleDevice.getMac())) {
                //匹配对应的蓝牙设备类型
                if (manifest != null && addDevice != null && AppHelper.checkClassMath(manifest, addDevice)) {
                    // The device is recorded before its row is added, so later reports from the
                    // same MAC are skipped.
                    mDeviceMap.put(bleDevice.getMac(), bleDevice);
                    ItemBean itemBean = new ItemBean();
                    // getDeviceProductName returns a string resource id, which getString turns
                    // into the row title.
                    itemBean.itemTitle = getString(ManifestManager.getInstance().getDeviceProductName(bleDevice.getPid()));
                    itemBean.itemIcon = ManifestManager.getInstance().getDeviceIcon(bleDevice.getPid());
                    itemBean.obj = bleDevice;
                    deviceAdapter.addData(itemBean);
                }
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // Failure counts matching devices, not raw results: a scan that saw only other
            // products still shows the failure panel.
            if (mDeviceMap.size() == 0) {
                onFailed();
            }
            LogUtil.d(TAG, "onScanFinished() called with: scanResultList = [" + scanResultList.size() + "]");
        }
    };


    @Override
    protected void initVariables() {
        mHandler = new Handler();
        isScanBleWifiDevice = getIntent().getBooleanExtra("isScanBleWifiDevice", false);


        deviceAdapter = new ScanDeviceAdapter(new ArrayList<>());
        // Results are laid out four to a row.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
        startAnimation();
        setTitleBar(getString(R.string.key_0350));
        //tips
        mTvHelp.setText(getString(R.string.key_0504));

        int accentColor = getResources().getColor(R.color.colorAccent);
        // The accent colour is rebuilt from its red, green and blue parts, dropping alpha; for
        // 0xFF3F51B5 this gives 0x3F51B5 and the tag colour "#3f51b5", since toHexString writes
        // lowercase.
        String txtColor = getString(R.string.key_0506) + "<font color=\"" + ("#" + Integer.toHexString(Color.red(accentColor) << 16 | Color.green(accentColor) << 8 | Color.blue(accentColor))) + "\">" + getString(R.string.key_0498) + "</font>";
        LogUtil.d(TAG, "initVariables() called str2=" + txtColor);
        // Html.fromHtml renders the font tag, so the key_0498 text shows in the accent colour
        // after key_0506.
        mTvSyHelp.setText(Html.fromHtml(txtColor));

        mTvTip.setVisibility(View.GONE);

        mTvHelp.setVisibility(View.GONE);
        mSyHelp.setVisibility(View.VISIBLE);
        mTvState.setVisibility(View.VISIBLE);

        // The scan is never started directly here; it begins from the permission callback.
        initLocationPermission();
    }


    @Override
    protected void initListener() {
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = deviceAdapter.getItem(position);
                // A row with no BleDevice attached is ignored.
                if (item.obj == null) return;
                Intent intent = new Intent(mContext, BleDeviceConfigActivity.class);
                AddDeviceParams addDeviceParams = new AddDeviceParams();
                BleDevice bleDevice = (BleDevice) item.obj;
                addDeviceParams.setBleDevice(bleDevice);
                addDeviceParams.setPid(bleDevice.getPid());
                // The same params object is stored in ViewDataHelper and also passed as the
                // "AddDeviceParams" extra.
                ViewDataHelper.getInstance().setAddDeviceParams(addDeviceParams);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
            }
        });

        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    // A long press shows the device's MAC address and returns true so the press
                    // counts as handled.
                    ToastUtils.show(getString(R.string.key_0345) + ((BleDevice) itemBean.obj).getMac());
                }
                return true;
            }
        });

    }

    /**
     * This is reached from an empty scan result, from location still off after settings, and from
     * denied permissions. It swaps the scan panel for the failure panel, stops the scan and clears
     * isScaning.
     */
    private void onFailed() {
        mRlScan.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.VISIBLE);
        isShowFailedPage = true;
        // Every colon is stripped from the guide string.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used when opening location settings; the result code is
        // ignored and the GPS state is checked again instead.
        if (requestCode == 10000) {
            if (CheckUtil.isGpsEnable(App.getApp())) {
                startScan();
            } else {
                onFailed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped and the scan is stopped, so scan callbacks stop
        // reaching this activity's views.
        mHandler.removeCallbacksAndMessages(null);
        MeshScan.getInstance().stopScan();
    }


    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            // The scan runs only with location services on. Otherwise a dialog offers to open
            // location settings with request code 10000, or closes the activity.
            if (!CheckUtil.isGpsEnable(App.getApp())) {
                // The app name is inserted into key_0478 using English-locale formatting.
                String msg = String.format(Locale.ENGLISH, getString(R.string.key_0478), getString(R.string.app_name));
                AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, "", msg, R.string.key_0115, R.string.key_0496, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10000);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });
                alertMsgDialog.show();
                alertMsgDialog.getMessageTextView().setGravity(Gravity.CENTER);
            } else {

                startScan();
            }
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissions) {

            // Denied permissions show a toast and the failure page. No scan starts, and Retry is
            // the way to ask again.
            ToastUtils.show(getString(R.string.key_0420));
            onFailed();
        }
    };

    public void startScan() {
        // Clearing this lets devices from an earlier attempt appear again, and the empty check
        // then reflects only this scan.
        mDeviceMap.clear();
        //设置扫描规则
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{MeshScan.PROVISION_SERVICE_UUID})
                .setScanTimeOut(10 * 1000)
                .build(); //扫描10S自动停止
        //开启扫描
        MeshScan.getInstance().startScan(scanRuleConfig, mBleScanCallback);
    }

    private void initLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        // On Android 12 (API 31) and later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are requested
        // too; older versions ask only for fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        HiPermission.create(mContext).permissions(permissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback);
    }

    private void startAnimation() { //旋转动画
        // The animation makes one full turn about the view's centre every 5000 ms at a constant
        // speed and repeats forever.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator quadInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(quadInterpolator);//设置差值器
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        mIvScan.setAnimation(rotateAnimation);
    }


    @OnClick({R.id.bt_retry})
    public void onRetryViewClicked() {
        // A second tap within the debounce window is ignored.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
            return;
        }
        mRlConfigFail.setVisibility(View.GONE);
        mRlScan.setVisibility(View.VISIBLE);
        isShowFailedPage = false;
        success = false;
        // Permissions are asked for again, and through them the scan restarts, only when no scan
        // is flagged as running.
        if (!isScaning.get()) {
            initLocationPermission();
        }

    }

}
