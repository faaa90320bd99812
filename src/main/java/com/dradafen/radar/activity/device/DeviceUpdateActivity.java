/*
 * Runs an over-the-air firmware update for one mesh device and shows its progress. The device is
 * found by the id from getStartType, and the newest version is found by its product id. When the
 * user confirms, a background thread loads the firmware from the cache or the network and hands
 * the bytes to MeshManager.startOta. Progress and results come back as EventBus messages with
 * numeric codes, which update the labels, the progress bar and the saved device version on the
 * main thread. The isRun and isProgress flags, shared by the click, event and back handlers,
 * control re-entry and how a disconnect is treated.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.iot.VersionHelper;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.http.bean.Version;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;
import com.telink.ble.mesh.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity extends BaseActionActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.pb_update_progress)
    ProgressBar pbUpdateProgress;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;
    @BindView(R.id.tv_version_now)
    TextView tvVersionNow;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.tv_small_tip_right)
    TextView tvSmallTipRight;
    @BindView(R.id.item_next)
    ImageView itemNext;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.tv_update_tip)
    TextView tvUpdateTip;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;

    /**
     * True from the moment the update is confirmed until a failure, a success or a disconnect
     * after progress has started; while true, the item click is ignored and back asks for
     * confirmation.
     */
    boolean isRun = false;
    /**
     * Set by the first progress event; it decides whether a disconnect event counts as breaking
     * off the update.
     */
    boolean isProgress = false;
    DeviceModel curDevice;
    Version mVersion;

    int curDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //升级过程中保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        enableBack = false;
        // The start type doubles as the device id; if no device has that id, the activity closes.
        curDeviceId = getStartType();
        curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        if (curDevice == null) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.key_0479));
        initBlackStatusBar();
        registerEventBus();
    }


    @Override
    protected void initVariables() {
        // A null version leaves the current-version label empty and makes the update item do
        // nothing.
        mVersion = VersionHelper.getInstance().getVersion(curDevice.getProductId());
        if (mVersion == null) return;
        tvVersionNow.setText(mVersion.getVersionName());

        // The tip is shown only when isHaveNew reports a newer version than the device's stored
        // one; a successful update hides it again.
        tvSmallTipRight.setVisibility(VersionHelper.getInstance().isHaveNew(curDevice.getProductId(), curDevice.getDeviceVersion()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toolbar back goes through onBackPressed so it gets the same confirmation while
                // an update runs.
                onBackPressed();
            }
        });

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a second update from starting while one is running.
                if (isRun || mVersion == null) return;
                String updateString = String.format(App.getApp().getString(R.string.key_0094), mVersion.getVersionName());
                new AlertMsgCenterDialog(mContext, updateString, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvUpdateState.setText(R.string.key_0100);

                        // Download and OTA start run off the main thread; their outcome reaches
                        // the UI only through the EventBus codes handled below.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                byte[] firmware = null;
                                Log.d(TAG, "run() calledmVersion.getVersionName() =" + mVersion.getVersionName());
                                // A cached firmware is used only when one is marked as downloaded;
                                // otherwise it is fetched from the network.
                                if (!VersionHelper.getInstance().isDownload(mVersion.getVersionName())) {
                                    Log.d(TAG, "run() called !VersionHelper.getInstance().isDownload(mVersion.getVersionName())");
                                    firmware = HttpManagerSY.getInstance().convertUrlToByte(mVersion.getVersionName(), null);
                                }else {
                                    Log.d(TAG, "run() called  HttpManagerSY.getInstance().getFirmware" );
                                    firmware = HttpManagerSY.getInstance().getFirmware(mVersion.getVersionName());
                                    // A cached copy that is missing or shorter than 5*1024 = 5120
                                    // bytes is deleted and fetched again, e.g. a 3000-byte file is
                                    // replaced.
                                    if(firmware == null || firmware.length < 5*1024){
                                        HttpManagerSY.getInstance().deleteFirmware(mVersion.getVersionName());
                                        firmware = HttpManagerSY.getInstance().convertUrlToByte(mVersion.getVersionName(), null);
                                    }
                                }
                                // A failed download gives no firmware, and the update fails.
                                if (firmware == null) {
                                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
                                    return;
                                }
                                // From here, the progress and the result are reported by events
                                // that onEventMainThread handles.
                                MeshManager.getInstance().startOta(curDevice.getLocalDid(), curDevice.getHandleDeviceMac(), firmware);
                            }
                        }).start();

                        // Set on the UI thread right after the worker starts, so a second tap is
                        // already blocked before the dialog returns.
                        isRun = true;
                        isProgress = false;
                        llUpdate.setVisibility(View.VISIBLE);

                    }
                }).show();
            }
        });
    }


    /**
     * ThreadMode.MAIN lets events posted from the worker thread touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22238:
                isRun = false;
                isProgress = false;
                tvUpdateState.setText(R.string.key_0101);
                LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_FAIL = [22238]");
                break;
            case 22236:
                isProgress = true;

                // The payload is cast to Integer; the same value drives the text and the bar, e.g.
                // 42 gives the formatted string followed by "42%...".
                int progress = (Integer) event.object;
                tvUpdateState.setText(String.format(getString(R.string.key_0426), progress) + "%...");
                pbUpdateProgress.setProgress(progress);
                LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_PROGRESS = [" + progress + "]");

                break;
            case 22237:
                isRun = false;
                isProgress = false;
                tvUpdateState.setText(R.string.key_0098);
                tvSmallTipRight.setVisibility(View.GONE);
                LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_SUCCESS = [22237]");
                // The stored version is the version name with every ".bin" removed, e.g. "1.2.bin"
                // becomes "1.2", so later isHaveNew checks see the update.
                curDevice.setDeviceVersion(mVersion.getVersionName().replace(".bin", ""));
                curDevice.save();
                // The mesh reconnect is delayed by 3000 ms and posted through a view's handler, so
                // it runs on the main thread.
                tvVersionNew.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //蓝牙连接自动重连
                        MeshManager.getInstance().autoConnect();
                    }
                }, 3000);
                break;
            case 22241:
                // A disconnect before any progress event is ignored; after progress, it ends the
                // run but leaves isProgress as it was.
                if (isProgress) {
                    isRun = false;
                    tvUpdateState.setText(R.string.key_0425);
                    LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_DISCONNECT = [22241]");
                }
                break;
            case 22239:
                // Scan and connecting events only change the status text and leave both flags
                // alone.
                LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_SCAN = [22239]");
                tvUpdateState.setText(R.string.key_0462);
                break;
            case 22240:
                LogUtil.d(TAG, "onEventMainThread() called with: SY_UPDATE_CONNECTING = [22240]");
                tvUpdateState.setText(R.string.key_0100);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While an update runs, leaving needs confirmation; confirming calls MeshManager.onDestroy
        // before finishing, and cancelling keeps the page open.
        if (isRun) {
            new AlertMsgCenterDialog(this, R.string.key_0529, v -> {
                MeshManager.getInstance().onDestroy();
                finish();
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
