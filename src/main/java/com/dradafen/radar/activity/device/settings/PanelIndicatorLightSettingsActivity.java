/*
 * Shows and changes a panel's indicator light settings through four list rows built from the
 * device's current state. initVariables finds the device, builds its control model and adapter,
 * and draws the rows. A row click opens a number picker for brightness or a two-choice list for
 * mode, then sends the value through the control model with a progress shown. The callback only
 * hides the progress or shows an error. The rows are redrawn only when an EventBus event 102
 * carries this device's id, so the screen shows what the device reports.
 */
package com.dradafen.radar.activity.device.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.settings.adapter.OnStatusCotrolCustomListAdapter;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator (back) light settings of a one- to four-key wall panel, opened from the device
 * settings with the device id as start type and control type 2 (device). Shows the indicator's
 * brightness (1-100) and mode (0 off, 1 on) for the key on and off states from the device's state,
 * sends a choice through the control model and shows what the device then reports. Closes when
 * the device is unknown.
 */
public class PanelIndicatorLightSettingsActivity extends BaseActionActivity {

    /**
     * The device from DeviceDataManager; each redraw reads its state again.
     */
    protected DeviceModel mModel;
    /**
     * Sends the brightness and mode commands for this device.
     */
    protected IControlModel mIControlModel;
    /**
     * Holds the four rows; their order is the position scheme used in initListener.
     */
    OnStatusCotrolCustomListAdapter mAdapter;

    /**
     * Registering here lets onEventMainThread receive the device reports.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        initBlackStatusBar();
        setTitleBar(getString(R.string.activity_panel_indicator_light));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // The start type is used as the device id.
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        if (mModel == null) {
            finish();
            return;
        }
        // Control type 2 makes the model address a single device rather than a group.
        mIControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
        if (mIControlModel == null || !mIControlModel.isModelExist()) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }
        // The adapter starts empty and showState fills it.
        mAdapter = new OnStatusCotrolCustomListAdapter(new ArrayList<>());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        showState();
    }

    /** Rows 0-3: brightness when on, brightness when off, mode when on, mode when off. */
    private void showState() {
        // The state is read again on each call, so a redraw after event 102 shows the newest
        // reported values.
        DeviceState state = DeviceState.getDeviceState(mModel);
        List<ItemBean> rows = new ArrayList<>();
        // Brightness is shown with a percent sign, e.g. 80 gives "80%".
        rows.add(row(R.string.activity_led_on_lum, state.getLed_on_lum() + "%"));
        rows.add(row(R.string.activity_led_off_lum, state.getLed_off_lum() + "%"));
        // A mode of 1 shows "open"; any other value shows "close".
        rows.add(row(R.string.activity_led_on_mode, getString(state.getLed_on_mode() == 1 ? R.string.cmd_open : R.string.cmd_close)));
        rows.add(row(R.string.activity_led_off_mode, getString(state.getLed_off_mode() == 1 ? R.string.cmd_open : R.string.cmd_close)));
        mAdapter.setNewData(rows);
    }

    private ItemBean row(int title, String hint) {
        ItemBean item = new ItemBean(getString(title));
        item.itemHint = hint;
        return item;
    }

    @Override
    protected void initListener() {
        // mAdapter must already be set by initVariables when this runs. Positions 0 and 1 are
        // brightness rows and 2 and 3 are mode rows, matching the order in showState.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceState state = DeviceState.getDeviceState(mModel);
            String title = mAdapter.getItem(position).itemTitle;
            if (position < 2) {
                boolean on = position == 0;
                // The picker offers the strings "1" to "100" and starts on the current value, e.g.
                // a click on row 1 opens at the off brightness.
                new AlertDelayDialog(this, NumberPickerUtils.getStringNegativeNumber(1, 100),
                        String.valueOf(on ? state.getLed_on_lum() : state.getLed_off_lum()), title, "%", (value, index) -> {
                    // The progress stays up until the callback hides it.
                    showProgress(R.string.global_tip_saving);
                    if (on) {
                        // The picked string is parsed back to an int before sending.
                        mIControlModel.setLedOnLum(SafeUtils.parseInt(value), getCallback());
                    } else {
                        mIControlModel.setLedOffLum(SafeUtils.parseInt(value), getCallback());
                    }
                }).show();
            } else {
                // Row 2 sets the mode for the on state and row 3 the mode for the off state.
                boolean on = position == 2;
                List<ActionItem> items = new ArrayList<>();
                // Close is added first so that its index, 0, is the off mode.
                items.add(new ActionItem(R.string.cmd_close));
                items.add(new ActionItem(R.string.cmd_open));
                // The choice's position is the mode: 0 off, 1 on.
                new AlertBottomCommonDialog(this, items, (dialog, mode, actionItem) -> {
                    showProgress(R.string.global_tip_saving);
                    if (on) {
                        mIControlModel.setLedOnMode(mode, getCallback());
                    } else {
                        mIControlModel.setLedOffMode(mode, getCallback());
                    }
                }).show();
            }
        });
    }

    /** The rows change when MeshManager has parsed the device's report (event 102). */
    private ResultCallBack getCallback() {
        // A new callback is made for each send.
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Success only hides the progress; the rows keep their old values until the report
                // event arrives.
                runOnUiThread(() -> dismissProgress());
            }

            @Override
            public void onError(String code, String error) {
                // On failure the progress is hidden and an error is shown; the rows still show the
                // last reported state.
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(R.string.x0512);
                });
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Events for other devices or with a non-Integer object are ignored; the null checks skip
        // events that come before the model and adapter exist.
        if (event.what == 102 && mModel != null && mAdapter != null && event.object instanceof Integer
                && (int) event.object == mModel.getDeviceId()) {
            showState();
        }
    }

    @Override
    public void onAuthChanged(boolean auth) {
        super.onAuthChanged(auth);
        // Losing authorization closes the screen.
        if (!auth) {
            finish();
        }
    }
}
