/*
 * Shows the app name on the about screen, toggles a developer setting after repeated taps on the
 * icon, and opens a dialog of current mesh details on a long press of the title. initView binds
 * the layout before initVariables writes to tvName, so the bound fields must exist by then. num is
 * the only state carried between taps.
 */
package com.dradafen.radar.activity.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.telink.ble.mesh.util.Arrays;

public class AboutActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Counts icon taps; it is reset to zero each time the developer setting flips.
     */
    int num = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_about, null);
        setContentView(view);
        ButterKnife.bind(this);
        
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0067));
    }

    @Override
    protected void initVariables() {
        tvName.setText(getString(R.string.app_name) + " 2.0.26");
    }

    @Override
    protected void initListener() {
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuffer info = new StringBuffer();
                info.append("netKey: [" + Arrays.bytesToHexString(MeshManager.getInstance().getCurMesh().getDefaultNetKey().key) + "]\n");
                info.append("appKey: [" + Arrays.bytesToHexString(MeshManager.getInstance().getCurMesh().getDefaultAppKey().key) + "]\n");
                info.append("provision: [" + MeshManager.getInstance().getCurMesh().localAddress + "/" + String.format("0x%04x", MeshManager.getInstance().getCurMesh().localAddress) + "]\n");
                info.append("sno: [" + MeshManager.getInstance().getCurMesh().sequenceNumber + "]\n");
                info.append("connect: [" + MeshManager.getInstance().getCurDeviceMac() + "]\n");
                AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext,info.toString(), null);
                alertMsgDialog.show();
                return true;
            }
        });
    }

    @OnClick(R.id.ic_icon)
    public void onClick() {
        // The post-increment compares the old count. Taps one to six see 0 to 5 and do nothing,
        // and the seventh sees 6, so the setting flips on every seventh counted tap.
        if (num++ > 5) {
            // The stored flag reads as false when absent, so the first toggle enables it; each
            // later toggle stores the negation of the current value.
            boolean isDevNodeEnabled = !(boolean) SPUtil.getSetting("app_developer", false);
            SPUtil.putSetting("app_developer", isDevNodeEnabled);
            // The toast text reflects the value just written, so it confirms the new state.
            ToastUtils.show(isDevNodeEnabled ? getString(R.string.key_0421) : getString(R.string.key_0422));
            num = 0;
        }
    }
}
