/*
 * Shows the select-device layout under a titled bar with a dark status bar. It binds no fields and
 * registers no listeners, so everything on screen comes from the layout itself.
 */
package com.dradafen.radar.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;

public class SelectDeviceActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.fragment_select_device, null);
        setContentView(view);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0244));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {

    }

}
