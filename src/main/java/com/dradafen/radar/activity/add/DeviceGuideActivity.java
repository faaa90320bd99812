/*
 * Gathers the gateway's network settings and the add method before activation. It shows an
 * animated guide and lets the title-bar menu switch between cable and Bluetooth. On OK it either
 * checks and stores a static IP, mask and gateway in the ViewDataHelper singleton or clears the
 * static IP. It then opens DeviceConfigActivity for cable or ScanBleDeviceActivity otherwise.
 * mCurrentAddMethod links the popup choice to the OK handler.
 */
package com.dradafen.radar.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.CheckUtil;
import com.dradafen.radar.common.app.ScreenUtils;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.ui.AddDeviceTypePopupWindow;
import com.dradafen.radar.ui.dialog.AlertSwitchDialog;

public class DeviceGuideActivity extends BaseActionActivity {

    /**
     * Values for mCurrentAddMethod; only METHOD_CABLE is tested, so any other value leads to the
     * Bluetooth scan.
     */
    public static final int METHOD_CABLE = 1;
    public static final int METHOD_BLUETOOTH = 2;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_left_menu)
    TextView tbLeftMenu;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.rl_vew_container)
    RelativeLayout rlVewContainer;
    @BindView(R.id.item_1)
    ImageView item1;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_show_help)
    TextView tvShowHelp;
    @BindView(R.id.cb_ip)
    CheckBox cbIp;
    @BindView(R.id.ed_ip)
    EditText edIp;
    @BindView(R.id.ed_mask)
    EditText edMask;
    @BindView(R.id.ed_gateway)
    EditText edGateway;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Starts as cable, which matches the key_0419 title set in initView.
     */
    private int mCurrentAddMethod = METHOD_CABLE;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_add_wifi_recovery, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0419), getString(R.string.key_0567));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Glide plays the resource as an animated GIF inside item1.
        Glide.with(this).asGif().load(R.mipmap.ic_00020412000101_config).into(item1);
    }

    @OnClick({R.id.tv_show_help, R.id.bt_ok, R.id.tb_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                // Each field is stored before the next one is checked, so an invalid mask still
                // leaves the new IP stored in ViewDataHelper.
                if (cbIp.isChecked()) {
                    // check static ip
                    String staticIp = edIp.getText().toString();
                    if (!CheckUtil.isIP(staticIp)) {
                        ToastUtils.show(getString(R.string.key_1102));
                        return;
                    }
                    ViewDataHelper.getInstance().setGatewayStaticIp(staticIp);

                    String mask = edMask.getText().toString();
                    if (!CheckUtil.isIP(mask)) {
                        ToastUtils.show(getString(R.string.key_1103));
                        return;
                    }
                    ViewDataHelper.getInstance().setMask(mask);

                    String gateway = edGateway.getText().toString();
                    if (!CheckUtil.isIP(gateway)) {
                        ToastUtils.show(getString(R.string.key_1104));
                        return;
                    }
                    ViewDataHelper.getInstance().setGateway(gateway);
                } else {
                    // use default
                    ViewDataHelper.getInstance().setGatewayStaticIp(null);
                }

                if (mCurrentAddMethod == METHOD_CABLE) {
                    startActivity(DeviceConfigActivity.class);
                } else {
                    startActivity(ScanBleDeviceActivity.class);
                }
                break;

            case R.id.tb_menu:

                // The popup drops down from the menu text, shifted up by 13 dp. Picking an item
                // changes the title, shows a dialog and records the method; other item ids change
                // nothing.
                new AddDeviceTypePopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.item_cable:
                                setTitleAndMenu(getString(R.string.key_0419), getString(R.string.key_0567));
                                showSwitchToast(getString(R.string.key_0419));

                                mCurrentAddMethod = METHOD_CABLE;
                                break;
                            case R.id.item_ble:
                                setTitleAndMenu(getString(R.string.key_0566), getString(R.string.key_0567));
                                showSwitchToast(getString(R.string.key_0566));

                                mCurrentAddMethod = METHOD_BLUETOOTH;
                                break;
                        }

                    }
                }).showAsDropDown(tbMenu, 0, -ScreenUtils.dp2px(this, 13f));
                break;
        }
    }

    /**
     * The chosen method's name is prefixed with the key_1101 text and shown in an
     * AlertSwitchDialog, not as a toast.
     */
    private void showSwitchToast(String toastText){

        toastText = getString(R.string.key_1101) + toastText;

        new AlertSwitchDialog(mContext, toastText).show();
    }

    /**
     * Does nothing beyond the base class's cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
