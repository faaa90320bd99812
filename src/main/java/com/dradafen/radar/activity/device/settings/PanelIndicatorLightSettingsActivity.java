package com.dradafen.radar.activity.device.settings;

import android.os.Bundle;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

/**
 * Indicator (back) light settings of a one- to four-key wall panel, opened from the device
 * settings with the device id as start type and control type 2 (device). Closes when the device
 * is unknown.
 */
public class PanelIndicatorLightSettingsActivity extends BaseActionActivity {

    protected DeviceModel mModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        initBlackStatusBar();
        setTitleBar(getString(R.string.activity_panel_indicator_light));
    }

    @Override
    protected void initVariables() {
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        if (mModel == null) {
            finish();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onAuthChanged(boolean auth) {
        super.onAuthChanged(auth);
        if (!auth) {
            finish();
        }
    }
}
