/*
 * Builds the home screen: a ViewPager2 with one device-list page per room, room tabs, a search
 * box, a connection status bar and header menus for adding devices, switching homes, sorting, data
 * templates and broadcasting scene and light commands. The adapter maps each page position to a
 * room id. Tab titles, getCurrentFragment and every forwarding method (search, select-all, delete,
 * move, menu hide) use that mapping to reach the DeviceListFragment on screen. The status bar is
 * driven by EventBus events through initStateView. initView must run first, because the bound view
 * fields are null until ButterKnife binds them there.
 */
package com.dradafen.radar.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.add.ScanMeshDeviceActivity;
import com.dradafen.radar.activity.area.AreaListActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.data_template.DataCurrentTemplateActivity;
import com.dradafen.radar.activity.data_template.DataNoTemplateActivity;
import com.dradafen.radar.activity.device.DeviceSortActivity;
import com.dradafen.radar.activity.device.MeshParamActivity;
import com.dradafen.radar.activity.group.GroupAddActivity;
import com.dradafen.radar.activity.room.RoomListActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.ScreenUtils;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.adapter.SupperFragmentStateAdapter;
import com.dradafen.radar.iot.BackupManager;
import com.dradafen.radar.iot.DeviceClashManager;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshCommandManager;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.dialog.AlertBottomActionDialog;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.dradafen.radar.ui.dialog.AlertMsgTopDialog;
import com.dradafen.radar.ui.dialog.AlertSceneCenterDialog;
import com.dradafen.radar.ui.popwindow.HomeAddPopupWindow2;
import com.dradafen.radar.ui.popwindow.RoomDeviceMgrPopWindow;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener only with an empty onRefresh, so a pull-to-refresh wired to this
 * fragment does nothing here.
 */
public class HomeFragment extends BaseActionFragment implements OnRefreshListener {


    /**
     * Holds the ButterKnife binding created in initView for the inflated root.
     */
    Unbinder unbinder;

    @BindView(R.id.vp_device)
    ViewPager2 vpDevice;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_room_menu)
    ImageView ivRoomMenu;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;//家庭title
    @BindView(R.id.rl_state)
    RelativeLayout rlState; // 状态显示控件

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.tv_sync)
    TextView tvSync;

    /**
     * Page adapter and the single source of the position-to-room-id mapping used by the tab titles
     * and by getCurrentFragment.
     */
    private SupperFragmentStateAdapter mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Registration comes first so onEventMainThread can receive status events while the rest
        // of the setup runs.
        registerEventBus();
        initViewPager();
        ivRoomMenu.setColorFilter(getResources().getColor(R.color.black));
        tvHomeName.setText(AppHelper.getCurrentHomeName());
        // Seeds the status bar before any event arrives: with Bluetooth off it shows the red dot
        // and key_0335 straight away, otherwise it keeps its layout default.
        if (!BleManager.getInstance().isBlueEnable()) {
            rlState.setVisibility(View.VISIBLE);
            tvState.setText(R.string.key_0335);
            ivState.setImageResource(R.drawable.shape_small_red);
        }
    }

    @Override
    protected void initListener() {
        // A long press on the status dot opens a diagnostic dialog built from the current mesh:
        // both default keys in hex, the local address in decimal and 0x%04x form (address 1 prints
        // as "1/0x0001"), the sequence number and the connected device MAC.
        ivState.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append("netKey: [" + Arrays.bytesToHexString(MeshManager.getInstance().getCurMesh().getDefaultNetKey().key) + "]\n")
                        .append("appKey: [" + Arrays.bytesToHexString(MeshManager.getInstance().getCurMesh().getDefaultAppKey().key) + "]\n")
                        .append("provision: [" + MeshManager.getInstance().getCurMesh().localAddress + "/" + String.format("0x%04x", MeshManager.getInstance().getCurMesh().localAddress) + "]\n")
                        .append("sno: [" + MeshManager.getInstance().getCurMesh().sequenceNumber + "]\n")
                        .append("connect: [" + MeshManager.getInstance().getCurDeviceMac() + "]\n");
                new AlertMsgDialog(mContext, sb.toString(), null).show();
                return true;
            }
        });
        // A long press on the status text opens MeshParamActivity instead.
        tvState.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               startActivity(MeshParamActivity.class);
                return true;
            }
        });
        //搜索框文字改变，搜索设备
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当搜索框文字改变后，对当前页面设备列表进行搜索过滤。
                searchDevice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //当ViewPager的条目切换时，清除搜索
        vpDevice.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                edSearch.setText("");
            }
        });

    }

    /**
     * Chooses the status bar content in a fixed priority. Event 201 wins even with Bluetooth off.
     * Next, Bluetooth off forces red key_0335. Then 208, 200 or an empty mesh hide the bar.
     * Otherwise 207 is red, 204 and 205 are yellow, and 206 is green. The bar is made visible
     * before any check, so a code matching none of these (for example 202 with Bluetooth on and a
     * non-empty mesh) leaves it visible with its previous text and dot.
     */
    private void initStateView(EventMsgObject event) {
        LogUtil.d(TAG, "initStateView() called with: event = [" + event + "]");

        rlState.setVisibility(View.VISIBLE);
        if (event.what == 201) {
            tvState.setText(getString(R.string.key_0444));
            ivState.setImageResource(R.drawable.shape_small_red);
            return;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            tvState.setText(getString(R.string.key_0335));
            ivState.setImageResource(R.drawable.shape_small_red);
            return;
        }
        if (event.what == 208
                || event.what == 200
                || MeshManager.getInstance().isMeshEmpty()
        ) {
            rlState.setVisibility(View.GONE);
        } else if (event.what == 207) {
            tvState.setText(getString(R.string.key_0340));
            ivState.setImageResource(R.drawable.shape_small_red);
            // For 207 and 206, the toast repeats the status text only when the stored
            // connect-toast preference is on.
            if (SpData.getInstance().getConnectToast()) {
                ToastUtils.show(getString(R.string.key_0340));
            }
        } else if (event.what == 204) {
            tvState.setText(getString(R.string.key_0337));
            ivState.setImageResource(R.drawable.shape_small_yellow);
        } else if (event.what == 205) {
            tvState.setText(getString(R.string.key_0338));
            ivState.setImageResource(R.drawable.shape_small_yellow);
        } else if (event.what == 206) {
            tvState.setText(getString(R.string.key_0339));
            if (SpData.getInstance().getConnectToast()) {
                ToastUtils.show(getString(R.string.key_0339));
            }
            ivState.setImageResource(R.drawable.shape_small_green);
        }
    }

    /**
     * Wires the pager, the tabs and the adapter together; the adapter is created on the hosting
     * activity.
     */
    private void initViewPager() {
        mAdapter = new SupperFragmentStateAdapter(getActivityCustom());
        vpDevice.setAdapter(mAdapter);
        // Keeps up to four pages on each side of the current one alive, so more
        // DeviceListFragments stay in the fragment manager that getCurrentFragment scans.
        vpDevice.setOffscreenPageLimit(4);
        // Passing true as autoRefresh makes the mediator rebuild the tabs whenever the adapter
        // reports a data change. Each tab title is then looked up from the room id at its
        // position, not from the position itself.
        new TabLayoutMediator(tabRoom, vpDevice, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                final int rid = mAdapter.getItemRid(position);
                LogUtil.i(TAG, "rid: " + rid + " pageTitle: " + AppHelper.getRoomName(rid));
                tab.setText(AppHelper.getRoomName(rid));
            }
        }).attach();
        tabRoom.clearFocus();
        tabRoom.setTabIndicatorFullWidth(false);
        tabRoom.setSelectedTabIndicatorColor(AppHelper.getColor(R.color.text_black));
        // Populates the pages after the mediator is attached, so the tabs built from the adapter's
        // data use the room titles above.
        mAdapter.dataUpdate();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        tvHomeName.setText(AppHelper.getCurrentHomeName());
        //检查设备重复问题
        DeviceClashManager.getInstance().checkSame();
        // If the bar is hidden but the mesh reports a login, a synthetic 206 event is fed in. That
        // shows the green state (and the optional toast) without waiting for a real event.
        if (rlState.getVisibility() == View.GONE) {
            if (MeshManager.getInstance().isLogin()) {
                initStateView(EventMsgObjFactory.createEventMsgObj(206));
            }
        }
        // With heartbeat enabled, asks the mesh for every device state on each resume.
        if (App.getApp().isHeartBeatEnabled()) {
            MeshCommandManager.getInstance().getStateAll();
        }
    }

    /**
     * Command tags passed through getCommonCallback to callView, which uses them to decide which
     * preference key, if any, stores the sent value.
     */
    final int type_scene = 0x01;
    final int type_light = 0x02;
    final int type_cw = 0x03;
    final int type_cycle = 0x04;
    final int type_interval = 0x05;
    final int type_find = 0x06;

    /**
     * One handler for the five bound header views; the view id selects the action.
     */
    @OnClick(value = {R.id.tv_scene, R.id.iv_add, R.id.tv_home_name, R.id.iv_room_menu, R.id.tv_sync})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sync:
                showDataTemplate();//展示模版
                break;
            case R.id.tv_home_name:
                showHomeSelectDialog();//展示家庭选择框
                break;
            case R.id.iv_add:
                showAddPopup2(ivAdd);//添加弹窗
                break;
            case R.id.iv_room_menu:
                showPopWindow();//展示设备排序弹窗
                break;
            case R.id.tv_scene:
                // Each dialog callback builds a raw payload and sends it with setRadarControl to
                // address 0x000000. getCommonCallback is evaluated as an argument, so the progress
                // dialog is already showing before the command goes out.
                new AlertSceneCenterDialog(mContext, new AlertSceneCenterDialog.OnSceneListener() {
                    @Override
                    public void onListener(BaseQuickAdapter adapter, View view, int sceneId, AlertSceneCenterDialog dialogd) {
                        // 防止多次点击重新加载
                        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                            LogUtil.d(TAG, "onItemChildClick() called with: 快速点击情景过滤");
                            return;
                        }
                        // 0x18: 情景配置，第二字节为情景编号（从1开始）
                        int sub = sceneId + 0x1;
                        byte data[] = new byte[]{0x18, (byte) sub, 0x01};
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_scene, sub));
                    }

                    @Override
                    public void onLight(int value) {
                        // 0x27: 设置主灯亮度
                        byte data[] = new byte[]{0x27, (byte) value};
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_light, value));
                    }

                    @Override
                    public void onCw(int value) {
                        // 0x29: 调节主灯色温
                        byte data[] = new byte[]{0x29, (byte) value};
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_cw, value));
                    }

                    @Override
                    public void onCycle(int value) {
                        // 0x2A: 设置主灯渐变周期
                        byte data[] = new byte[]{0x2A, (byte) value};
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_cycle, value));
                    }

                    @Override
                    public void onInterval(int value) {
                        // 0x2B: 渐变颜色间隔时间
                        byte data[] = new byte[]{0x2B, (byte) value};
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_interval, value));
                    }

                    @Override
                    public void onFind() {
                        // 0x2C: 寻灯
                        byte data[] = new byte[]{0x2C};
                        // Passes null as the value; callView stores nothing for type_find, so the
                        // null never reaches SPUtil.
                        MeshGroupHelper.getInstance().setRadarControl(0x000000, data, getCommonCallback(type_find, null));
                    }
                }).show();
                break;
        }
    }

    /**
     * Shows the progress dialog as a side effect of being called, and only the returned callback
     * dismisses it. The callback should therefore be handed to a call that eventually reports
     * back. Both paths post through tvHomeName, so dismissing, toasting and callView run on the
     * main thread whatever thread the result arrives on.
     */
    public ResultCallBack getCommonCallback(final int type, final Object obj) {
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                tvHomeName.post(() -> {
                    dismissProgress();
                    // On success only, persists the value that was sent before confirming with a
                    // toast; a failure leaves the stored values unchanged.
                    callView(type, obj);
                    ToastUtils.show(getString(R.string.key_0214));
                });
            }

            @Override
            public void onError(String code, String msg) {
                tvHomeName.post(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    /**
     * Maps a command tag to a preference key and stores obj there. Light, colour temperature,
     * cycle and interval each have their own key; scene and find store nothing. Example:
     * onLight(80) ends in SPUtil.put with "DATA_ALL_LIGHT" and the boxed Integer 80.
     */
    private void callView(final int type, Object obj) {
        switch (type) {
            case type_scene:
                break;
            case type_light:
                SPUtil.put(App.getApp(), "DATA_ALL_LIGHT", obj);
                break;
            case type_cw:
                SPUtil.put(App.getApp(), "DATA_ALL_CW", obj);
                break;
            case type_cycle:
                SPUtil.put(App.getApp(), "DATA_ALL_CYCLE", obj);
                break;
            case type_interval:
                SPUtil.put(App.getApp(), "DATA_ALL_INTERVAL", obj);
                break;
            case type_find:
                break;
        }
    }

    //数据集
    private void showDataTemplate() {
        if (TemplateManager.getInstance().isTemplateDataExist(SpData.getInstance().getHomeId())) {
            startActivity(new Intent(mContext, DataCurrentTemplateActivity.class));
        } else {
            startActivity(new Intent(mContext, DataNoTemplateActivity.class));
        }
    }

    /**
     * Needs a non-empty token, otherwise it toasts and stops. The chosen option index (0 or 1)
     * goes through two confirmation dialogs and is saved in syncType. The work itself only starts
     * after the permission request finishes, in MyPermissionCallback.onFinish.
     */
    private void showSync() {
        if (TextUtils.isEmpty(SpData.getInstance().getToken())) {
            ToastUtils.show(getString(R.string.key_0319));
            return;
        }
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(getString(R.string.key_0249)));
        list.add(new ItemBean(getString(R.string.key_0287)));
        new AlertBottomActionDialog(mContext, list, new AlertBottomActionDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomActionDialog dialog, ItemBean item, final int position) {
                String content = position == 0 ? getString(R.string.key_0289) : getString(R.string.key_0290);
                new AlertMsgCenterDialog(mContext, content, Color.RED, v -> {
                    // The second confirmation prefixes key_1186 to the same option text and passes
                    // 18, a larger emphasis than the first dialog.
                    String warning = getString(R.string.key_1186) + (position == 0 ? getString(R.string.key_0289) : getString(R.string.key_0290));
                    new AlertMsgCenterDialog(mContext, warning, Color.RED, 18, v12 -> {
                        syncType = position;
                        //申请权限
                        initLocationPermission(true);
                    }
                    ).show();
                }).show();
            }
        }).show();
    }

    /**
     * Shared between showSync, which writes it, and the permission callback, which reads it; it
     * stays 0 until showSync sets it.
     */
    int syncType = 0;

    /**
     * Type 0 calls setBackup; any other value calls getBackup. Each has its own progress text and
     * success and failure toasts, and every path dismisses the progress dialog.
     */
    private void syncData(int type) {
        if (type == 0) {
            showProgress(getString(R.string.key_0250));
            BackupManager.getInstance().setBackup(new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0251));
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0452));
                }
            });
        } else {
            showProgress(getString(R.string.key_0453));
            BackupManager.getInstance().getBackup(new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0454));
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0455));
                }
            });
        }
    }

    /**
     * Builds the permission list by API level. API 29 gets location and storage, API 30 gets
     * location only, and API 33 gets location plus both Bluetooth permissions.
     */
    private void initLocationPermission(boolean sync) {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.key_0511), R.drawable.permission_ic_storage));
        }
        // On API 31 and above, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions, so
        // they are requested together with location and, below R, storage.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        // The result comes back through MyPermissionCallback; sync decides whether anything beyond
        // logging and toasting happens afterwards.
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new MyPermissionCallback(sync));
    }

    /**
     * Relays the permission outcome. Only onFinish acts, and only when sync is true; a denial
     * shows key_0449; the other callbacks just log.
     */
    public class MyPermissionCallback implements PermissionCallback {
        private boolean sync;

        public MyPermissionCallback(boolean sync) {
            this.sync = sync;
        }

        @Override
        public void onClose() {
            LogUtil.d(TAG, "onClose called with");
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish called with");
            //申请完进行一些操作
            if (sync) {
                // Reads syncType at finish time, not when the callback was created, so it uses the
                // option chosen last in showSync.
                syncData(syncType);
            }
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedList) {
            ToastUtils.show(getString(R.string.key_0449));
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }
    }

    /**
     * Returns early without an activity, since both the pop window and the dp conversion need one.
     */
    private void showPopWindow() {
        if (getActivityCustom() == null) return;
        new RoomDeviceMgrPopWindow(getActivityCustom(), view -> {
            switch (view.getId()) {
                case R.id.item_device:
                    startActivity(DeviceSortActivity.class);
                    break;
                case R.id.item_room:
                    startActivity(RoomListActivity.class, AppHelper.getCurrentHomeId());
                    break;
            }
        }).showAsDropDown(ivRoomMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -ScreenUtils.dp2px(getActivityCustom(), 16), 0);
    }

    /**
     * Selecting an entry switches to the home with that item's id. The first listener handles item
     * taps and the second, a separate view click, opens AreaListActivity.
     */
    private void showHomeSelectDialog() {
        AlertMsgTopDialog homeDialog = new AlertMsgTopDialog(mContext,
                (adapter, view, position) -> {
                    showProgress(getString(R.string.key_0220));
                    ItemBean item = (ItemBean) adapter.getItem(position);
                    AppHelper.switchHome(HomeDataManager.getInstance().getHomeForId(item.id));
                    // The progress dialog closes after a fixed 2000 ms, not when the home switch
                    // completes.
                    tvHomeName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    }, 2000);
                },
                view -> startActivity(AreaListActivity.class)
        );
        homeDialog.show();
    }

    /**
     * Forwards only the flag to the current page; roomId plays no part in choosing the target.
     */
    public void checkAll(boolean isCheckedAll, int roomId) {
        DeviceListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onMenuSelectAll(isCheckedAll);
        }
    }

    /**
     * Assumes the TabLayout's first child is the LinearLayout holding the tab views. The tabs are
     * toggled through clickability, not through the enabled state.
     */
    public void setTabEnable(boolean enable) {
        LinearLayout linearLayout = (LinearLayout) tabRoom.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View tabView = linearLayout.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(enable);
            }
        }
    }

    /**
     * Locks paging, the header controls, the search box and the tabs. The page that
     * getCurrentFragment resolves then stays fixed while the multi-select menu is open, so delete,
     * move and select-all reach the page the user started on.
     */
    public void showMenu() {
        LogUtil.d(TAG, "showMenu() called");
        vpDevice.setUserInputEnabled(false);
        tvHomeName.setEnabled(false);
        ivAdd.setEnabled(false);
        ivRoomMenu.setEnabled(false);
        tvSync.setEnabled(false);
        edSearch.setEnabled(false);
        setTabEnable(false);
    }

    /**
     * Reverses every lock set by showMenu, then tells the current page that the menu is closed.
     */
    public void hideMenu() {
        LogUtil.d(TAG, "hideMenu() called");
        vpDevice.setUserInputEnabled(true);
        tvHomeName.setEnabled(true);
        ivAdd.setEnabled(true);
        ivRoomMenu.setEnabled(true);
        tvSync.setEnabled(true);
        edSearch.setEnabled(true);
        setTabEnable(true);
        DeviceListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onMenuHide();
        }
    }

    /**
     * Like moveDevices and searchDevice, this silently does nothing when no page matches the
     * current room.
     */
    public void deleteDevice() {
        DeviceListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onMenuDelete();
        }
    }

    public void moveDevices() {
        DeviceListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onMenuMove();
        }
    }

    public void searchDevice(String key) {
        DeviceListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.searchDevice(key);
        }
    }

    /**
     * Scans the hosting activity's fragment manager and returns the first DeviceListFragment whose
     * getCurRid equals the room id at the pager's current position. For example, if position 2
     * maps to rid 7, the fragment reporting rid 7 is returned. It returns null when no fragment
     * matches, or when any exception is thrown (such as a null activity), which is logged and
     * swallowed.
     */
    public DeviceListFragment getCurrentFragment() {
        try {
            List<Fragment> fragments = getActivityCustom().getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeviceListFragment) {
                    int currentRid = mAdapter.getItemRid(vpDevice.getCurrentItem());
                    DeviceListFragment deviceListFragment = ((DeviceListFragment) fragment);
                    LogUtil.d(TAG, "getCurrentFragment() called " + fragment.toString() + "fragment rid " + deviceListFragment.getCurRid() + " : " + currentRid);
                    if (deviceListFragment.getCurRid() == currentRid) {
                        return deviceListFragment;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getCurrentFragment: 时发生异常");
        }
        return null;
    }

    /**
     * item_1 needs Bluetooth enabled; item_2 opens GroupAddActivity with the argument 1.
     */
    private void showAddPopup2(ImageView ivAdd) {
        new HomeAddPopupWindow2(getActivityCustom(), view -> {
            switch (view.getId()) {
                case R.id.item_1: {
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtils.show(getString(R.string.key_0451));
                        return;
                    }
                    //退出mesh网络
                    MeshService.getInstance().idle(true);
                    ViewDataHelper.getInstance().setAddDevice(null);
                    startActivity(ScanMeshDeviceActivity.class);
                }
                break;
                case R.id.item_2: {
                    startActivity(GroupAddActivity.class, 1);
                }
                break;
            }
        }).showAsDropDown(ivAdd);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    // -----------------------------------EventBus-----------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 201:
            case 204:
            case 205:
            case 208:
                initStateView(event);
                break;
            case 202:
            case 206:
            case 207:
                initStateView(event);
                // Posted after the bar has been updated, so subscribers of 108 run after this
                // fragment has handled the state change.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108));
                break;
            case 10006:
                mAdapter.dataUpdate();
                tvHomeName.setText(AppHelper.getCurrentHomeName());
                break;
            case 22226:
                mAdapter.dataUpdate();
                tvHomeName.setText(AppHelper.getCurrentHomeName());
                break;
            case 22220:
                vpDevice.setCurrentItem(0);
                break;
        }
    }
}
