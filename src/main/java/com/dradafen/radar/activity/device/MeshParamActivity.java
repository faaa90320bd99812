/*
 * Edits mesh radar parameters for the current network. initVariables loads a MeshParam by the
 * app's net key, and initParamView renders it into setting rows. onClick either toggles a local
 * preference or sends a byte command through MeshDeviceHelper.setRadarControl for device-side
 * values. Values picked in showSelectDialog are encoded per type into a parameter array.
 * getCommonCallback shows a progress indicator, and only when the device reports success does
 * callView copy the value into mParam, save it and re-render, so a failed command leaves the
 * stored parameters and the screen unchanged.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.bean.MeshParam;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.MeshParamHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshCommandManager;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertBottomActionDialog;
import com.telink.ble.mesh.core.MeshUtils;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class MeshParamActivity extends BaseActionActivity {

    /**
     * Tags passed through showSelectDialog, getCommonCallback and callView, so one code picks the
     * list range, the command bytes and the MeshParam field to update; type_gateway never reaches
     * the dialog and is used only on the gateway save path.
     */
    private static final int type_gateway = 1;
    private static final int type_blink = 2;
    private static final int type_reset = 3;
    private static final int type_link_ttl = 4;
    private static final int type_link_time = 5;
    private static final int type_cmd_delay = 6;
    private static final int type_cmd_try = 7;
    private static final int type_cmd_space = 8;
    private static final int type_heartbeat = 9;

    /**
     * Parameters for the current net key. They are loaded in initVariables and changed only after
     * a confirmed command or a group-response toggle, then saved back through MeshParamHelper.
     */
    MeshParam mParam;

    @BindView(R.id.ed_gateway)
    EditText edGateway;
    @BindView(R.id.ptv_gateway)
    TextView ptvGateway;
    @BindView(R.id.si_reset)
    DeviceSettingItem siReset;
    @BindView(R.id.si_blink)
    DeviceSettingItem siBlink;
    @BindView(R.id.si_link_ttl)
    DeviceSettingItem siLinkTtl;
    @BindView(R.id.si_link_time)
    DeviceSettingItem siLinkTime;
    @BindView(R.id.si_delay)
    DeviceSettingItem siDelay;
    @BindView(R.id.si_scan_type)
    DeviceSettingItem siScanType;
    @BindView(R.id.si_cmd_num)
    DeviceSettingItem siCmdNum;
    @BindView(R.id.si_cmd_space)
    DeviceSettingItem siCmdSpace;
    @BindView(R.id.si_group_rsp)
    DeviceSettingItem siGroupRsp;
    @BindView(R.id.si_heartbeat)
    DeviceSettingItem siHeartbeat;
    @BindView(R.id.si_connect_toast)
    DeviceSettingItem siConnectToast;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout.
        setContentView(View.inflate(this, R.layout.activity_mesh_param, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0013));
    }

    @Override
    protected void initVariables() {
        // mParam must be loaded before initParamView, which reads its fields; getStateAll is
        // requested only after the screen already shows the stored values.
        mParam = MeshParamHelper.getInstance().get(AppHelper.getNetKey());
        initParamView();
        MeshCommandManager.getInstance().getStateAll();
    }

    private void initParamView() {
        ptvGateway.setText(String.format(getString(R.string.key_1162), mParam.gatewayId));
        // The suffix is appended to the raw number, so a blinkTime of 5 displays as "500ms";
        // cmdTryTime below is shown the same way.
        siBlink.setItemContent(mParam.blinkTime + "00ms");
        siReset.setItemContent(mParam.resetTime + "min");
        siHeartbeat.setItemContent(mParam.heartbeatTime + "min");
        siLinkTtl.setItemContent(mParam.linkTTL + "");
        siLinkTime.setItemContent(mParam.linkTime + "s");
        siDelay.setItemContent(mParam.cmdDelay + "s");
        siCmdNum.setItemContent(mParam.cmdTryNum + "");
        siCmdSpace.setItemContent(mParam.cmdTryTime + "00ms");
        siGroupRsp.setToggleIcon(mParam.haveGroupResponse);
        boolean toast = SpData.getInstance().getConnectToast();
        siConnectToast.setToggleIcon(toast);

        // Scan type is stored as an int in SpData, and only the value 1 shows the toggle as on.
        int scanType=SpData.getInstance().getScanType();
        siScanType.setToggleIcon(scanType==1);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.si_blink, R.id.ptv_gateway_save,R.id.si_scan_type,
            R.id.si_delay,R.id.si_connect_toast, R.id.si_reset, R.id.si_link_ttl, R.id.si_link_time, R.id.si_cmd_num, R.id.si_cmd_space, R.id.si_group_rsp,R.id.si_heartbeat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ptv_gateway_save:
                // The text must match one list entry exactly, and equals is case-sensitive, so
                // "Ff" or " 5" with a leading space is rejected with a toast before anything is
                // sent.
                String gateway = edGateway.getText().toString();
                if (TextUtils.isEmpty(gateway)) {
                    ToastUtils.show(getString(R.string.key_1163));
                    return;
                }
                String all[] = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "ff", "FF"};
                boolean isSt = false;
                for (String e : all) {
                    if (e.equals(gateway)) {
                        isSt = true;
                        break;
                    }
                }
                if (!isSt) {
                    ToastUtils.show(getString(R.string.key_1164));
                    return;
                }
                // The parsed value is cast to a byte for the command and passed boxed to the
                // callback, which stores it as gatewayId only on success.
                int val = SafeUtils.parseInt(gateway, 16);
                byte[] param = new byte[]{0x20, (byte) val};
                MeshDeviceHelper.getInstance().setRadarControl(0,param, getCommonCallback(type_gateway, val));
                break;
            case R.id.si_scan_type:
                // Scan type and connect toast are local preferences: each flips the current toggle
                // state, persists it in SpData and sends nothing to the device.
                boolean scanType=!siScanType.isToggleIconSelected();
                SpData.getInstance().setScanType(scanType ? 1:0);
                siScanType.setToggleIcon(scanType);
                break;
            case R.id.si_blink:
                showSelectDialog(type_blink);
                break;
            case R.id.si_reset:
                showSelectDialog(type_reset);
                break;
            case R.id.si_link_ttl:
                showSelectDialog(type_link_ttl);
                break;
            case R.id.si_link_time:
                showSelectDialog(type_link_time);
                break;
            case R.id.si_delay:
                showSelectDialog(type_cmd_delay);
                break;
            case R.id.si_cmd_num:
                showSelectDialog(type_cmd_try);
                break;
            case R.id.si_cmd_space:
                showSelectDialog(type_cmd_space);
                break;
            case R.id.si_heartbeat:
                showSelectDialog(type_heartbeat);
                break;
            case R.id.si_group_rsp:
                // Group response is saved through MeshParamHelper at once with no device command,
                // unlike the values chosen in the dialog.
                boolean rsp = !siGroupRsp.isToggleIconSelected();
                mParam.haveGroupResponse=rsp;
                MeshParamHelper.getInstance().save(mParam);
                siGroupRsp.setToggleIcon(rsp);
                break;
            case R.id.si_connect_toast:
                boolean toast=!siConnectToast.isToggleIconSelected();
                SpData.getInstance().setConnectToast(toast);
                siConnectToast.setToggleIcon(toast);
                break;
        }
    }

    /**
     * Builds the choice list for one type and sends the chosen value to the device when an item is
     * tapped.
     */
    public void showSelectDialog(int type) {
        List<ItemBean> itemBeans = new ArrayList<>();

        // The loops stop before max, so choices run 1..254 for single-byte types, 1..65534 for
        // blink and command delay, and 0..65534 for heartbeat, the only type that offers 0; a type
        // outside blink..cmd_space gets an empty list.
        int max = 255;
        if (type == type_blink || type == type_cmd_delay || type == type_heartbeat) {
            max = 65535;
        }
        if (type == type_heartbeat) {
            for (int i = 0; i < max; i++) {
                itemBeans.add(new ItemBean(String.valueOf(i)));
            }
        } else if (type >= type_blink && type <= type_cmd_space) {
            for (int i = 1; i < max; i++) {
                itemBeans.add(new ItemBean(String.valueOf(i)));
            }
        }

        AlertBottomActionDialog.ListDialogListener dialogListener = new AlertBottomActionDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomActionDialog actionDialog, ItemBean item, int position) {
                // The title is the decimal string built above, so parsing it gives back the chosen
                // number.
                int val = Integer.valueOf(item.itemTitle);
                byte[] param = null;

                if (type == type_reset) {
                    param = new byte[]{0x06 - 0x08, (byte) (val)};
                } else if (type == type_blink) {
                    // Blink sends its 16-bit value big-endian, while command delay and heartbeat
                    // send little-endian: 300 (0x012C) becomes 01 2C for blink and 2C 01 for the
                    // other two.
                    param = new byte[3];
                    byte[] bytes = MeshUtils.integer2Bytes(val, 2, ByteOrder.BIG_ENDIAN);
                    param[0] = -5;
                    System.arraycopy(bytes, 0, param, 1, 2);
                } else if (type == type_link_ttl) {
                    param = new byte[]{0x22, 0x02, (byte) val};
                } else if (type == type_link_time) {
                    param = new byte[]{0x24, (byte) (val)};
                } else if (type == type_cmd_delay) {
                    param = new byte[3];
                    byte[] bytes = MeshUtils.integer2Bytes(val, 2, ByteOrder.LITTLE_ENDIAN);
                    param[0] = 0x21;
                    System.arraycopy(bytes, 0, param, 1, 2);
                } else if (type == type_cmd_try) {
                    // Try count and try spacing share one leading byte and are sent together, so
                    // each reuses the other's current value from mParam; picking a try count of 3
                    // while cmdTryTime is 5 sends 25 03 05.
                    param = new byte[]{0x25, (byte) val, (byte) mParam.cmdTryTime};
                } else if (type == type_cmd_space) {
                    param = new byte[]{0x25, (byte) mParam.cmdTryNum, (byte) val};
                } else if (type == type_heartbeat) {
                    param = new byte[3];
                    byte[] bytes = MeshUtils.integer2Bytes(val, 2, ByteOrder.LITTLE_ENDIAN);
                    param[0] = 0x23;
                    System.arraycopy(bytes, 0, param, 1, 2);
                }
                // getCommonCallback is evaluated here, so the progress indicator opens as the
                // command is issued.
                MeshDeviceHelper.getInstance().setRadarControl(0,param, getCommonCallback(type, val));
            }
        };

        // 创建对话框并显示
        new AlertBottomActionDialog(mContext, itemBeans, dialogListener).show();
    }

    /**
     * Opens the progress indicator as a side effect of creating the callback, so each call must be
     * followed by a command whose result closes it through onSuccess or onError.
     */
    public ResultCallBack getCommonCallback(int type, Object values) {
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Both results switch to the UI thread before touching views, whichever thread
                // delivers them.
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    callView(type, values);
                });
            }

            @Override
            public void onError(String errorCodes, String errorMsgs) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    /**
     * The values arrive as boxed Integers from the callers above, and the cast unboxes them, so
     * any other object type would throw. After the field update, the whole parameter set is saved
     * and every row is re-rendered.
     */
    private void callView(int type, Object object) {
        if (type == type_gateway) {
            mParam.gatewayId = (int) object;
        } else if (type == type_blink) {
            mParam.blinkTime = (int) object;
        } else if (type == type_reset) {
            mParam.resetTime = (int) object;
        } else if (type == type_link_ttl) {
            mParam.linkTTL = (int) object;
        } else if (type == type_link_time) {
            mParam.linkTime = (int) object;
        } else if (type == type_cmd_delay) {
            mParam.cmdDelay = (int) object;
        } else if (type == type_cmd_try) {
            mParam.cmdTryNum = (int) object;
        } else if (type == type_cmd_space) {
            mParam.cmdTryTime = (int) object;
        } else if (type == type_heartbeat) {
            mParam.heartbeatTime = (int) object;
        }
        MeshParamHelper.getInstance().save(mParam);
        initParamView();
    }
}
