/*
 * Screen with two buttons: one creates a data template and the other imports an existing one.
 * Import is allowed only while DeviceDataManager reports an empty device list; otherwise a toast
 * is shown. The screen subscribes to EventBus in initView and finishes on event 10007 or 10010.
 * DataTemplateListActivity posts 10010 after an import, so this screen closes once the import is
 * done.
 */
package com.dradafen.radar.activity.data_template;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.manager.DeviceDataManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataNoTemplateActivity extends BaseActionActivity {


    @Override
    protected void initView(Bundle saveInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_data_no_template, null));

        ButterKnife.bind(this);

        initBlackStatusBar();

        setTitleBar(getString(R.string.key_1066));

        // Registration is what lets onEventMainThread receive the close events.
        registerEventBus();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.bt_input_data_template, R.id.bt_generate_data_template})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_generate_data_template:
                startActivity(DataCreateTemplateActivity.class);
                break;
            case R.id.bt_input_data_template:
                // Import opens the template list only when no devices exist; otherwise it shows a
                // toast.
                if (DeviceDataManager.getInstance().getDeviceList().isEmpty()) {
                    startActivity(DataTemplateListActivity.class);
                } else {
                    ToastUtils.show(getString(R.string.key_1158));
                }
                break;
        }
    }

    /**
     * Events are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 10007:
            case 10010:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
