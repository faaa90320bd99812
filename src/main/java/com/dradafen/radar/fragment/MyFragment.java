/*
 * Runs the account and settings screen. initView inflates the layout, binds its views, registers
 * for events and sets the heartbeat icon. Each resume refreshes the device count and the login
 * line. One click handler sends each tapped item to its action: logout, opening other screens,
 * toggling the heartbeat, restarting the app, exporting a backup once permissions are granted, or
 * importing one. An import can also arrive as an event carrying a Uri. Bound views exist only
 * between ButterKnife.bind in initView and unbind in onDestroyView, so no other method may touch
 * them outside that window.
 */
package com.dradafen.radar.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.SafeActivity;
import com.dradafen.radar.activity.ThirdActivity;
import com.dradafen.radar.activity.app.AboutActivity;
import com.dradafen.radar.activity.app.ServiceAgreementActivity;
import com.dradafen.radar.activity.area.AreaListActivity;
import com.dradafen.radar.activity.data_template.DataTemplateListActivity;
import com.dradafen.radar.activity.device.FirmwareActivity;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.BackupManager;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.RoundImageView;
import com.dradafen.radar.ui.SettingItem;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseActionFragment {


    @BindView(R.id.iv_user_icon)
    RoundImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.bt_unbind)
    Button btUnbind;
    @BindView(R.id.si_firmware)
    SettingItem siFirmware;
    @BindView(R.id.si_clear_fw)
    SettingItem siClearFirmware;
    @BindView(R.id.si_about)
    SettingItem siAbout;
    @BindView(R.id.si_data_template)
    SettingItem si_data_template;
    @BindView(R.id.item_check_heartbeat)
    ImageView item_check_heartbeat;
    @BindView(R.id.tv_path)
    TextView tvPath;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to release the bound
     * views and listeners.
     */
    Unbinder unbinder;

    @Override
    protected void initVariables() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to happen here, before any bound field is read: the long-click listener and
        // the heartbeat icon below both use bound views.
        unbinder = ButterKnife.bind(this, root);
        registerEventBus();
        // Called with the literal argument "test"; nothing in this class reads a result from it.
        HttpManagerSY.getInstance().getOTAUrl("test");
        // Returning true consumes the long press, so the normal click that opens AboutActivity
        // does not also fire.
        siAbout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                siAbout.setItemTitle(getString(R.string.key_0067) + "(" + SpData.getInstance().getUserId() + ")");
                return true;
            }
        });
        // The icon is derived from the app-wide heartbeat flag; onClick repeats the same
        // expression after toggling it.
        item_check_heartbeat.setImageResource(App.getApp().isHeartBeatEnabled() ? R.mipmap.ic_open : R.mipmap.ic_close);
        return root;
    }

    /**
     * Login state is just "token is non-empty". Example: token "" gives hasToken false, so the
     * name line shows key_0310 and the logout button is hidden; any non-empty token shows key_0309
     * followed by the cached account and shows the button.
     */
    private void checkBind() {
        boolean hasToken = !TextUtils.isEmpty(SpData.getInstance().getToken());
        String account = (String) SPUtil.getSetting(CacheKeys.getUserAccountCacheKey(), "");
        tvUserName.setText(hasToken ? getString(R.string.key_0309) + account : getString(R.string.key_0310));
        btUnbind.setVisibility(hasToken ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume ");
        super.onFragmentResume();
        // Refreshed on every resume, together with checkBind, so device or login changes made on
        // other screens show up when the user returns.
        tvDeviceCount.setText(String.format(getString(R.string.key_0456), DeviceDataManager.getInstance().getDeviceList().size()));
        checkBind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so no callback that runs later may touch them.
        unbinder.unbind();
    }

    /**
     * One handler serves all 13 clickable ids and branches on view.getId(); an id with no case
     * does nothing.
     */
    @OnClick({R.id.bt_unbind, R.id.si_firmware, R.id.si_clear_fw, R.id.si_about, R.id.si_data_template, R.id.item_check_heartbeat, R.id.rl_top, R.id.si_home, R.id.si_feedback, R.id.si_app, R.id.si_third, R.id.si_share, R.id.si_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_unbind:
                // The progress dialog opens before the asynchronous logout, and both callbacks
                // close it.
                showProgress(getString(R.string.key_0457));
                HttpManagerSY.getInstance().userLogout(new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        dismissProgress();
                        // Local credentials are cleared only after the server confirms; on error
                        // the token stays, so checkBind keeps the user shown as logged in.
                        SpData.getInstance().setToken("");
                        SpData.getInstance().clearUid();
                        ToastUtils.show(getString(R.string.key_0458));
                        checkBind();
                        // The host activity is finished first. MainActivity is then started in a
                        // posted task with NEW_TASK and CLEAR_TASK, which begins a fresh task and
                        // drops the old back stack.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                );
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        ToastUtils.show(message);
                    }
                });
                break;
            case R.id.si_firmware:
                startActivity(FirmwareActivity.class);
                break;
            case R.id.si_clear_fw:
                HttpManagerSY.getInstance().clearAllFirmware();
                break;
            case R.id.si_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.item_check_heartbeat:
                // The flag is toggled, and the icon is then redrawn from the stored value rather
                // than a local copy. Event 102 is posted afterwards so subscribers see the new
                // state.
                App.getApp().setHeartbeat(!App.getApp().isHeartBeatEnabled());
                item_check_heartbeat.setImageResource(App.getApp().isHeartBeatEnabled() ? R.mipmap.ic_open : R.mipmap.ic_close);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102));
                break;
            case R.id.si_data_template:
                startActivity(DataTemplateListActivity.class, 1);
                break;
            case R.id.rl_top:
                // Tapping the header opens SafeActivity only when no one is logged in; with a
                // token it does nothing.
                if (TextUtils.isEmpty(SpData.getInstance().getToken())) {
                    startActivity(SafeActivity.class);
                }
                break;
            case R.id.si_home:
                startActivity(AreaListActivity.class);
                break;
            case R.id.si_app:
                ToastUtils.show(getString(R.string.key_0459));
                // The toast appears first; restart waits 1000 ms before it acts.
                restart();
                break;
            case R.id.si_feedback:
                startActivity(ServiceAgreementActivity.class);
                break;
            case R.id.si_third:
                startActivity(ThirdActivity.class);
                break;
            case R.id.si_share:
                // Nothing is exported here. The export runs in permissionCallback.onFinish, after
                // the permission dialog completes.
                initLocationPermission();
                break;
            case R.id.si_input:
                // requireNonNull throws NullPointerException if the fragment is no longer attached
                // to an activity.
                BackupManager.getInstance().getBackupShare(Objects.requireNonNull(getActivity()));
                break;
            default:
                break;
        }
    }

    /**
     * After 1000 ms (posted through siFirmware's handler), the app's own launch intent is started
     * with CLEAR_TOP, and System.exit(0) then kills the current process.
     */
    private void restart() {
        siFirmware.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = App.getApp().getPackageManager()
                        .getLaunchIntentForPackage(App.getApp().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                System.exit(0);
            }
        }, 1000);
    }

    /**
     * EventBus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only events whose what is 60003 are handled. handle casts event.object to Uri, so the
        // sender must put a Uri there.
        if (event.what == 60003) {
            handle(event);
        }
    }

    private void handle(EventMsgObject event) {
        BackupManager.getInstance().inputBackupWithUri(Objects.requireNonNull(getActivity()), (Uri) event.object);
    }

    /**
     * Receives the outcome of initLocationPermission. Only onFinish acts: it exports the backup
     * and passes tvPath for BackupManager to use. A final denial just shows a toast, and the other
     * callbacks only log.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            LogUtil.d(TAG, "onClose called with");
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish called with");
            BackupManager.getInstance().setBackupShare(Objects.requireNonNull(getActivity()), tvPath);
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
            ToastUtils.show(getString(R.string.key_0449));
        }
    };

    /**
     * Besides location, this also asks for storage below R. On API 31 and up it adds the Bluetooth
     * scan and connect runtime permissions, which do not exist below that level.
     */
    private void initLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // Fine location is always requested. The other entries are added according to SDK_INT, so
        // an API 30 device asks for location alone.
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.key_0511), R.drawable.permission_ic_storage));
        }
        if (Build.VERSION.SDK_INT >= 31) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        // HiPermission shows its dialog with the green style and reports back through
        // permissionCallback.
        HiPermission.create(mContext).
                permissions(permissionItems).
                style(R.style.PermissionDefaultGreenStyle).
                checkMutiPermission(permissionCallback);
    }

}
