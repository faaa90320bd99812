/*
 * Scans for Bluetooth devices of the product chosen before this screen opens, registers each match
 * in local data and the mesh, then lets the user put the found devices in a room and a group.
 * initView sets the layout and title, initVariables builds the three lists and asks for
 * permissions, and the permission callback's onFinish calls start to begin scanning. Each scan
 * step adds a row and reveals bt_fun1. Pressing bt_fun1 stops the scan and shows the room picker
 * and the menu button. The menu button saves the room on each device, may subscribe them to the
 * chosen group over the mesh, and then finishes.
 */
package com.dradafen.radar.activity.add;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.SoundPoolUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.AddBleDeviceManager;
import com.dradafen.radar.iot.ConnectHelper;
import com.dradafen.radar.iot.OnTaskListener;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBleDeviceActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.iv_config_progress)
    ImageView ivConfigProgress;
    @BindView(R.id.iv_config_success)
    ImageView ivConfigSuccess;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.tv_room_hint)
    TextView tvRoomHint;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    @BindView(R.id.rl_room)
    RelativeLayout rlRoom;
    @BindView(R.id.tv_group_hint)
    TextView tvGroupHint;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.line)
    View line;
    /**
     * Rows whose model is a DeviceModel set in onStep; the menu handler and saveGroup cast model
     * back to DeviceModel.
     */
    AddBleAdapter mAdapter;
    RoomAdapter mRoomAdapter;
    GroupAdapter mGroupAdapter;
    /**
     * Scanning starts only from onFinish; a denied permission just shows a toast.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            LogUtil.d(TAG, "onClose called with");
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish called with");
            start();
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissions) {
            ToastUtils.show(getString(R.string.key_1091));
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }
    };
    /**
     * Matches the listed surrogate-pair ranges and the U+2600 to U+27FF range, so group names
     * holding these emoji and symbols are rejected.
     */
    private Pattern emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    String addPid;
    boolean isConfig;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view is set before ButterKnife.bind, because the binding looks views up
        // under the window's decor view.
        setContentView(View.inflate(this, R.layout.activity_add_ble_device, null));
        ButterKnife.bind(this);
        registerEventBus();
        initBlackStatusBar();
        getStartType();
        // The product name comes back as a string resource id from the device config of the device
        // being added, and is appended to the title prefix.
        String str = getString(ViewDataHelper.getInstance().getAddDevice().getDeviceConfig().getDeviceProductName(""));
        tbTitle.setText(getString(R.string.key_1084) + str);
        tvTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initVariables() {

        mAdapter = new AddBleAdapter();
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDevice.setAdapter(mAdapter);
        // The empty_device layout stays visible until onStep adds the first row.
        mAdapter.setEmptyView(R.layout.empty_device, rvDevice);

        mRoomAdapter = new RoomAdapter();
        rvRoom.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvRoom.setAdapter(mRoomAdapter);

        mGroupAdapter = new GroupAdapter();
        rvGroup.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvGroup.setAdapter(mGroupAdapter);
        // Stops the scan and asks the system to turn Bluetooth off, using request code 10001. If
        // the intent cannot be started, the exception shows a toast instead. onActivityResult here
        // only logs the result.
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivConfigProgress.clearAnimation();
                AddBleDeviceManager.getInstance().stop();
                try {
                    tvGuide.setText(R.string.key_1085);
                    Intent disableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISABLE");
                    startActivityForResult(disableBtIntent, 10001);
                } catch (Exception e) {
                    ToastUtils.show(getString(R.string.key_1086));
                }
            }
        });
        // Runs last because onFinish calls start, which uses tvGuide, ivConfigProgress and
        // mAdapter; all of these must already be bound and set up.
        initLocationPermission();
    }

    private void initLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(
                Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        // From Android 12 (S), scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT;
        // on older versions only location is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    @Override
    protected void initListener() {
        mRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRoomAdapter.check(position);
            }
        });
        mGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last grid cell opens the new-group dialog. Any other cell toggles the selection:
            // tapping the checked group clears it, and tapping another group moves the single
            // check to it.
            if (position != mGroupAdapter.getData().size() - 1) {
                if (mGroupAdapter.getCheckId() == ((ItemBean) mGroupAdapter.getItem(position)).id) {
                    mGroupAdapter.unCheckAll();
                } else {
                    mGroupAdapter.check(position);
                }
                return;
            }
            // The default name is the type-4 group name plus the stored index plus one, so a
            // stored index of 3 suggests that name followed by 4.
            int index = SpData.getInstance().getGroupNameIndex(4) + 1;
            String content = AppHelper.getGroupTypeName(4) + index;
            AlertEditDialog dialog = new AlertEditDialog(mContext, content, groupName -> {
                // The callback only checks the name: emoji give toast key_0415, and an empty or
                // all-whitespace name gives key_0024.
                if (emoji.matcher(groupName).find()) {
                    Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupName.trim())) {
                    ToastUtils.show(R.string.key_0024);
                }
            });
            dialog.setView(new EditText(mContext));
            dialog.show();
        });
    }

    private void start() {
        tvGuide.setText(R.string.key_0189);
        // Spins the progress image with a 3000 ms rotation until clearAnimation is called when
        // scanning stops.
        AppHelper.startRotate(ivConfigProgress, 3000);
        AddBleDeviceManager.getInstance().start(new OnTaskListener() {
            @Override
            public void onStep(int step, Object obj) {
                // Steps without a device object are ignored.
                if (obj == null) {
                    return;
                }
                BleDevice bleDevice = (BleDevice) obj;
                AbstractDeviceManifest deviceConfig = ManifestManager.getInstance().getManifest(bleDevice.getPid());
                // Skips devices whose manifest class does not match the config of the device being
                // added, so only the chosen product type is listed.
                if (!AppHelper.checkClassMath(ViewDataHelper.getInstance().getAddDevice(), deviceConfig)) {
                    LogUtil.i(TAG, "pid not math ble pid = " + bleDevice.getPid() + " add pid = " + addPid);
                    return;
                }
                DeviceModel deviceModel;
                DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(bleDevice.getDid());
                boolean isLogin = MeshManager.getInstance().isLogin();
                // A device already stored under this did is deleted, recreated, removed from its
                // groups and updated in the mesh. An unknown device is created and added to the
                // mesh.
                if (deviceForId != null) {
                    DeviceDataManager.getInstance().deleteDevice(deviceForId.getDeviceId());
                    deviceModel = DeviceDataManager.getInstance().createDevice(bleDevice, isLogin);
                    GroupDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                    MeshManager.getInstance().updateDevice(deviceModel);
                } else {
                    deviceModel = DeviceDataManager.getInstance().createDevice(bleDevice, isLogin);
                    MeshManager.getInstance().addDevice(deviceModel);
                }
                // When the mesh is not logged in, the app connects straight to the device just
                // found.
                if (!MeshManager.getInstance().isLogin()) {
                    MeshManager.getInstance().connect(bleDevice.getDevice());
                }
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = App.getApp().getString(ManifestManager.getInstance().getDeviceProductName(bleDevice.getPid()));

                itemBean.itemIcon = AppHelper.getDeviceCardIcon(deviceModel.getProductId(), false, 2);

                itemBean.itemHint = bleDevice.getMac();
                itemBean.model = deviceModel;
                // model keeps the stored DeviceModel for saving room and group, and obj keeps the
                // raw scan result.
                itemBean.obj = bleDevice;
                mAdapter.addData(itemBean);
                SoundPoolUtil.getInstance(mContext).play(1);
                // The guide shows the running count; after a third device, key_0245 is formatted
                // with 3.
                tvGuide.setText(String.format(getString(R.string.key_0245), mAdapter.getData().size()));
                // The next step is offered only once at least one device was added.
                btFun1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg, Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
    }

    @OnClick({R.id.tb_back, R.id.tb_menu, R.id.bt_fun1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                onBackPressed();
                break;
            case R.id.tb_menu: {
                // -1 means no room is selected, and also stands in if the room adapter was never
                // created.
                int checkId = mRoomAdapter != null ? mRoomAdapter.getCheckId() : -1;
                if (checkId != -1) {
                    // Every listed device gets the selected room id and is saved, even when the
                    // group step below fails its size check.
                    for (ItemBean item : mAdapter.getData()) {
                        DeviceModel deviceModel = (DeviceModel) item.model;
                        if (deviceModel != null) {
                            deviceModel.setRoomId(mRoomAdapter.getCheckId());
                            deviceModel.save();
                        }
                    }
                }

                // A group subscription needs a mesh login. Without one, saveGroup waits for
                // delayToConnect and runs on timeout as well as on connect.
                if (mGroupAdapter.getCheckId() != -1) {
                    if (MeshManager.getInstance().isLogin()) {
                        showProgress(R.string.key_0125, false);
                        saveGroup();
                    } else {
                        LogUtil.i(TAG, "delayToConnect() called");
                        showProgress(R.string.key_0100, false);
                        ConnectHelper.getInstance().delayToConnect(new ConnectHelper.OnConnectListener() {
                            @Override
                            public void onConnected() {
                                updateProgressMsg(getString(R.string.key_0125));
                                LogUtil.i(TAG, "onConnected() called");
                                saveGroup();
                            }

                            @Override
                            public void onTimeout() {
                                LogUtil.i(TAG, "onTimeout() called");
                                saveGroup();
                            }
                        });
                    }
                } else {
                    // With no group chosen, event 22220 is posted and the screen closes; saveGroup
                    // and the back dialog post the same event.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22220));
                    finish();
                }
            }
            break;
            case R.id.bt_fun1:
                // Ends scanning, shows the room picker and the menu button as key_0145, and lets
                // the mesh reconnect on its own.
                ivConfigProgress.clearAnimation();
                AddBleDeviceManager.getInstance().stop();
                rlRoom.setVisibility(View.VISIBLE);
                tbMenu.setVisibility(View.VISIBLE);
                tbMenu.setText(R.string.key_0145);
                MeshManager.getInstance().autoConnect();
                break;
        }
    }

    /**
     * Enforces size limits before subscribing: group type 4 takes at most 32 devices and type 5 at
     * most 20. With 33 devices in a type-4 group, the progress is dismissed, key_0445 is shown and
     * the screen stays open. Otherwise every device's model is sent to addGroup with the group's
     * local id.
     */
    private void saveGroup() {
        // Called only when a group is checked, so getCheck is expected to return that group's row.
        GroupModel group = (GroupModel) mGroupAdapter.getCheck().model;
        List<DeviceModel> deviceList = new ArrayList<>();
        if (group.getGroupType() == 4 && mAdapter.getData().size() > 32) {
            dismissProgress();
            ToastUtils.show(getString(R.string.key_0445));
            return;
        }
        if (group.getGroupType() == 5 && mAdapter.getData().size() > 20) {
            dismissProgress();
            ToastUtils.show(getString(R.string.key_0446));
            return;
        }
        for (ItemBean itemBean : mAdapter.getData()) {
            deviceList.add((DeviceModel) itemBean.model);
        }
        MeshManager.getInstance().addGroup(deviceList, group.getGroupLocalId(), new MeshSubscribe.OnGroupConfigListener() {
            @Override
            public void onConfig(List<MeshSubscribe.GroupSub> list, boolean isSuccess) {
                // The result list is recorded even on failure, and the screen finishes either way
                // with a success or failure toast.
                GroupDataManager.getInstance().updateGroupDevice(group, list);
                dismissProgress();
                ToastUtils.show(isSuccess ? App.getApp().getString(R.string.key_0126) : getString(R.string.key_0416));
                postEvent(EventMsgObjFactory.createEventMsgObj(22220));
                finish();
            }

            @Override
            public void onProgress(int total, int current, boolean isPre) {
                // Shows progress as the base text plus current/total, for example 3/10.
                updateProgressMsg(getString(R.string.key_0125) + current + "/" + total);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            // Event 202 shows a toast, then after 500 ms asks the system to turn Bluetooth on with
            // the same request code 10001.
            case 202:
                ToastUtils.show(getString(R.string.key_1089));
                tvTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        startActivityForResult(enableBtIntent, 10001);
                    }
                }, 500);
                break;
            // Event 200 idles the mesh service after 500 ms and starts scanning again.
            case 200:
                ToastUtils.show(getString(R.string.key_1090));
                tvTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MeshService.getInstance().idle(true);
                        start();
                    }
                }, 500);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner and the scan, and resumes mesh auto-connect, however the screen is
        // left.
        ivConfigProgress.clearAnimation();
        AddBleDeviceManager.getInstance().stop();
        MeshManager.getInstance().autoConnect();
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar back button, first asks for confirmation. Confirming posts
        // event 22220 and then runs the default back handling.
        new AlertMsgCenterDialog(mContext, getString(R.string.key_0188), view -> {
            postEvent(EventMsgObjFactory.createEventMsgObj(22220));
            super.onBackPressed();
        }).show();
    }
}
