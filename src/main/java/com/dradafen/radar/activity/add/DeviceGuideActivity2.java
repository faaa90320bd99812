/*
 * Shows a setup hint chosen by the type of device being added, then sends the user to the mesh
 * scan screen. initView inflates the layout, binds views and sets the title. initVariables reads
 * the pending device manifest from ViewDataHelper and picks the hint text. Tapping OK starts
 * ScanMeshDeviceActivity and closes this screen.
 */
package com.dradafen.radar.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.LocalVoiceManifest;
import com.dradafen.radar.common.manifest.RemoteControlManifest;
import com.dradafen.radar.common.manifest.ThermostatManifest;
import com.dradafen.radar.common.manifest.ThirdPartyConverterManifest;
import com.dradafen.radar.iot.ViewDataHelper;

public class DeviceGuideActivity2 extends BaseActionActivity {
    /**
     * Bound by ButterKnife.bind in initView and written only in initVariables, so initVariables
     * needs the binding to have run first.
     */
    @BindView(R.id.tv_guide)
    TextView mTvGuide;


    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_device_guide, null);
        setContentView(view);
        // Binding must follow setContentView so that tv_guide and bt_ok exist in the view tree;
        // the binding class throws if either id is missing.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0231));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // A null manifest fails every instanceof check, as does an unlisted type, and the layout's
        // own text then stays. The four key-control manifests share key_1106, and the converter,
        // local voice and dry-node manifests share key_1109.
        BaseDeviceManifest addDevice = ViewDataHelper.getInstance().getAddDevice();
        if (addDevice instanceof CWLightStripManifest) {
            mTvGuide.setText(R.string.key_1105);
        } else if (addDevice instanceof Control4KeyManifest) {
            mTvGuide.setText(R.string.key_1106);
        } else if (addDevice instanceof Control3KeyManifest) {
            mTvGuide.setText(R.string.key_1106);
        } else if (addDevice instanceof Control2KeyManifest) {
            mTvGuide.setText(R.string.key_1106);
        } else if (addDevice instanceof Control1KeyManifest) {
            mTvGuide.setText(R.string.key_1106);
        } else if (addDevice instanceof CurtainManifest) {
            mTvGuide.setText(R.string.key_1107);
        } else if (addDevice instanceof RemoteControlManifest) {
            mTvGuide.setText(R.string.key_1108);
        } else if (addDevice instanceof ThirdPartyConverterManifest) {
            mTvGuide.setText(R.string.key_1109);
        } else if (addDevice instanceof LocalVoiceManifest) {
            mTvGuide.setText(R.string.key_1109);
        } else if (addDevice instanceof DryNodeDeviceManifest) {
            mTvGuide.setText(R.string.key_1109);
        }else if (addDevice instanceof ThermostatManifest) {
            mTvGuide.setText(R.string.key_1110);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                startActivity(ScanMeshDeviceActivity.class);
                // Finishing here keeps this hint screen out of the back stack once scanning
                // begins.
                finish();
                break;
            default:
                break;

        }
    }


}
