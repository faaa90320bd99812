/*
 * Shows a mesh light sensor's cached state and lets the user change its threshold, step, interval
 * and bound group. `initView` inflates and binds the layout. `initVariables` draws the cached
 * state at once, then, when `mControlType` is 2, asks the device for fresh state, writes the reply
 * into the cache and redraws on the UI thread. Setting rows open picker dialogs, and the group row
 * sends `bindGroup` through `mIControlModel`. The callback from `getCommonCallback` hands the
 * confirmed value to `callView`, which updates both the view and the cache, so `initModelView`
 * stays the single renderer of the shared cached state.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialogV2;
import com.dradafen.radar.ui.dialog.AlertDelayForItemDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 光照传感器
 */
public class LumActivity extends BaseControlActivity {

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
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.si_threshold)
    DeviceSettingItem siThreshold;
    @BindView(R.id.si_step)
    DeviceSettingItem siStep;
    @BindView(R.id.si_interval)
    DeviceSettingItem siInterval;
    @BindView(R.id.si_group)
    DeviceSettingItem siGroup;
    @BindView(R.id.sb_illuminance)
    SeekBar sbIlluminance;
    @BindView(R.id.ptv_illuminance)
    TextView ptvIlluminance;
    @BindView(R.id.sb_interval)
    SeekBar sbInterval;
    @BindView(R.id.ptv_interval)
    TextView ptvInterval;

    /**
     * Scale from the raw level to the shown value, used for both luminance and illuminance; a raw
     * 20 is shown as 100.
     */
    int unitIlluminance = 5;
    /**
     * Threshold is shown as stored: a raw 35 appears as "35%".
     */
    int unitThreshold = 1;
    /**
     * A raw interval counts 30-second units: a raw 4 is shown as "120S".
     */
    int unitInterval = 30;

    /**
     * Type codes shared by `showSelectDialog`, `getCommonCallback` and `callView` to pick which
     * setting is handled, so each value must stay distinct.
     */
    public static final int type_illuminance = 1;
    public static final int type_threshold = 2;
    public static final int type_step = 3;
    public static final int type_interval = 4;
    public static final int type_bind = 5;
    public static final int type_mode = 6;
    public static final int type_day_illuminance = 7;
    public static final int type_day_offset = 8;
    public static final int type_day_retry = 9;

    /**
     * `setContentView` must come before `ButterKnife.bind`, because binding looks up every
     * annotated view in the inflated layout and fails if a required one is absent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_sensor_lumination, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setDeviceTitleBar();
    }

    /**
     * Cached values are drawn before the query so the screen is filled at once; any exception is
     * printed and swallowed so the screen still opens.
     */
    @Override
    protected void initVariables() {
        try {
            initModelView();
            getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only from the cached device state, so it can be rerun at any time (after a query, on
     * `notifyDeviceChange`). For the bound group, 0 means none (`key_0310`) and -1 means the off
     * entry (`key_0378`); any other value is looked up as a group address, and when no group
     * matches, the row keeps its earlier text.
     */
    private void initModelView() {
        tvHumidity.setText(String.valueOf(mIControlModel.getCachedDeviceState().getLuminance() * unitIlluminance));
        ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), mIControlModel.getCachedDeviceState().getIlluminance() * unitIlluminance));
        // The seek bar holds the raw level, while the label shows the scaled value.
        sbIlluminance.setProgress(mIControlModel.getCachedDeviceState().getIlluminance());

        siInterval.setItemContent(String.format(Locale.ENGLISH, "%dS", mIControlModel.getCachedDeviceState().getInterval() * unitInterval));
        siThreshold.setItemContent(String.format(Locale.ENGLISH, "%d%%", mIControlModel.getCachedDeviceState().getThreshold() * unitThreshold));
        siStep.setItemContent("" + mIControlModel.getCachedDeviceState().getStep());

        // 0 is checked first, so only nonzero values reach the -1 and lookup branches.
        if (mIControlModel.getCachedDeviceState().getBindGroup() != 0) {
            int unicastAddress = mIControlModel.getCachedDeviceState().getBindGroup();
            LogUtil.d(TAG, "getCachedDeviceState() called with: groupAddress = [" + unicastAddress + "]");
            if (unicastAddress == -1) {
                siGroup.setItemContent(getString(R.string.key_0378));
            } else {
                GroupModel groupModel = GroupDataManager.getInstance().getGroupForAddress(unicastAddress);
                if (groupModel != null) {
                    LogUtil.d(TAG, "getGroupForAddress() called with: groupAddress = [" + groupModel.getGroupName() + "]");
                    siGroup.setItemContent(groupModel.getGroupName());
                }
            }
        } else {
            siGroup.setItemContent(getString(R.string.key_0310));
        }
    }

    /**
     * The title is set on every resume rather than once, so a model name changed while the screen
     * was paused is shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tbTitle.setText(mIControlModel.getModelName());
    }

    /**
     * One listener serves both seek bars and tells them apart by view id.
     */
    @Override
    protected void initListener() {
        sbIlluminance.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbInterval.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void notifyDeviceChange() {
        initModelView();
    }

    /**
     * Only control type 2 queries the device; other types rely on whatever state is already
     * cached.
     */
    private void getState() {
        if (mControlType == 2) {
            MeshDeviceHelper.getInstance().getDeviceStates(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        byte[] bytes = (byte[]) data;
                        // Reply layout: bytes 0 to 4 hold luminance, illuminance, threshold, step
                        // and interval, and bytes 5 and 6 hold the group address, low byte first.
                        // `& 0xff` turns each signed byte into 0..255. A shorter reply leaves the
                        // cache as it was.
                        if (bytes.length >= 7) {
                            mIControlModel.getCachedDeviceState().setLuminance(bytes[0] & 0xff);
                            mIControlModel.getCachedDeviceState().setIlluminance(bytes[1] & 0xff);
                            mIControlModel.getCachedDeviceState().setThreshold(bytes[2] & 0xff);
                            mIControlModel.getCachedDeviceState().setStep(bytes[3] & 0xff);
                            mIControlModel.getCachedDeviceState().setInterval(bytes[4] & 0xff);
                            // Little-endian join: bytes 0x01 and 0xC0 give 0xC001, which is 49153.
                            int groupAddress = (bytes[5] & 0xff) | ((bytes[6] & 0xff) << 8);
                            LogUtil.d(TAG, "getDeviceStates() called with: groupAddress = [" + groupAddress + "]");
                            // 65535 (all bits set) is stored as -1, which `initModelView` shows as
                            // the off entry.
                            mIControlModel.getCachedDeviceState().setBindGroup(groupAddress == 65535 ? -1 : groupAddress);
                        }

                        // The callback thread is not known to be the UI thread, so view updates
                        // are posted; the redraw happens even when the reply was too short.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initModelView();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // On a failed query the screen keeps showing the cached values.
                @Override
                public void onError(String errorCode, String message) {

                }
            });
        }
    }

    /**
     * Clicks on the same view that come too close together are dropped here, on top of the
     * debouncing listener that the binding class installs. `tb_share` opens the model's settings.
     */
    @OnClick({R.id.tb_share, R.id.si_threshold, R.id.si_step, R.id.si_interval, R.id.si_group})
    public void onClick(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_share:
                mIControlModel.startSetting(this);
                break;
            case R.id.si_threshold:
                showSelectDialog(type_threshold);
                break;
            case R.id.si_step:
                showSelectDialog(type_step);
                break;
            case R.id.si_interval:
                showSelectDialog(type_interval);
                break;
            case R.id.si_group:
                bindGroupDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The manager's group list is copied so that inserting the off entry at index 0 changes only
     * the local list. The off entry carries local id 65535, which is the value sent to `bindGroup`
     * when it is picked.
     */
    private void bindGroupDialog() {
        final List<ItemBean> itemList = new ArrayList<>();
        List<GroupModel> groupModels = GroupDataManager.getInstance().getGroupList();

        List<GroupModel> groupList = new ArrayList<>(groupModels);

        GroupModel offGroup = new GroupModel();
        offGroup.setGroupName(getString(R.string.key_0378));
        offGroup.setGroupLocalId(65535);
        offGroup.setGroupId(-1);
        groupList.add(0, offGroup);
        for (GroupModel groupModel : groupList) {
            // groups of type 5 cannot be bound
            if (groupModel.getGroupType() == 5) {
                continue;
            }
            ItemBean bean = new ItemBean();
            bean.itemTitle = groupModel.getGroupName();
            bean.obj = groupModel;
            itemList.add(bean);
        }
        // A null button title is passed when nothing is bound (cached group 0); otherwise the
        // button is labelled `key_0349`.
        String btnTitle = mIControlModel.getCachedDeviceState().getBindGroup() == 0 ? null : getString(R.string.key_0349);
        AlertBottomCommonDialogV2 dialog = new AlertBottomCommonDialogV2(mContext, itemList, btnTitle, new AlertBottomCommonDialogV2.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialogV2 dialog, int position, ItemBean bean) {
                GroupModel item = (GroupModel) bean.obj;
                // On success, `callView` receives the `GroupModel` and caches its local id, for
                // example 65535 for the off entry.
                mIControlModel.bindGroup(item.getGroupLocalId(), getCommonCallback(type_bind, bean.obj));
            }

            @Override
            public void onButtonClick(AlertBottomCommonDialogV2 dialog) {
                // Sends 0; the boxed 0 passed as `obj` takes `callView`'s non-group branch, which
                // shows `key_0310` and caches 0.
                mIControlModel.bindGroup(0, getCommonCallback(type_bind, 0));
            }
        });

        dialog.show();
    }

    /**
     * Builds the option list and the preselected index for one setting type. Threshold options run
     * 5 to 100 in steps of 5, with index threshold/5 − 1 clamped at 0: a threshold of 35 gives
     * index 6 ("35"), and 0 to 9 give index 0. Step options run 1 to 100, and interval options 30
     * to 7650 seconds, each with index value − 1. The type_bind list, unlike `bindGroupDialog`,
     * keeps type-5 groups. An unknown type yields an empty list.
     */
    public void showSelectDialog(int type) {
        List<ItemBean> itemBeans = new ArrayList<>();
        String title = null, unit = null;
        int indSelected = 0;
        switch (type) {
            case type_illuminance:
                for (int i = 1; i <= 255; i++) {
                    itemBeans.add(new ItemBean(String.valueOf(i * unitIlluminance)));
                }
                break;
            case type_threshold:
                title = getString(R.string.key_0389);
                unit = "%";
                indSelected = (int) Math.max((mIControlModel.getCachedDeviceState().getThreshold() / 5) - 1, 0);
                for (int i = 1; i <= 20; i++) {
                    itemBeans.add(new ItemBean(String.valueOf(i * 5)));
                }
                break;
            case type_step:
                title = getString(R.string.key_0390);
                indSelected = (int) Math.max(mIControlModel.getCachedDeviceState().getStep() - 1, 0);
                for (int i = 1; i <= 100; i++) {
                    itemBeans.add(new ItemBean(String.valueOf(i)));
                }
                unit = "";
                break;
            case type_interval:
                title = getString(R.string.key_0395);
                unit = "S";
                indSelected = (int) Math.max(mIControlModel.getCachedDeviceState().getInterval() - 1, 0);
                for (int i = 1; i <= 255; i++) {
                    itemBeans.add(new ItemBean(String.valueOf(i * unitInterval)));
                }
                break;
            case type_bind: {
                List<GroupModel> groupModels = GroupDataManager.getInstance().getGroupList();

                List<GroupModel> groupList = new ArrayList<>(groupModels);

                GroupModel offGroup = new GroupModel();
                offGroup.setGroupName(getString(R.string.key_0378));
                offGroup.setGroupLocalId(65535);
                offGroup.setGroupId(-1);
                groupList.add(0, offGroup);
                for (GroupModel groupModel : groupList) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.itemTitle = groupModel.getGroupName();
                    itemBean.obj = groupModel;
                    itemBeans.add(itemBean);
                }
            }
            break;
            default:

                break;
        }
        // Title and unit stay null for type_illuminance, type_bind and unknown types.
        AlertDelayForItemDialog itemBottomDialog = new AlertDelayForItemDialog(mContext,
                itemBeans, indSelected, title, unit,
                new AlertDelayForItemDialog.NumDialogListener() {
                    @Override
                    public void onItemClick(ItemBean bean, int pos) {

                    }
                });
        itemBottomDialog.show();
    }

    /**
     * Only `sb_illuminance` has a case, so moving `sbInterval` changes no label here. The label
     * tracks the raw progress times `unitIlluminance`: progress 20 shows 100.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_illuminance:
                    ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), progress * unitIlluminance));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.sb_illuminance:
                    seekBar.getProgress();
                    break;
            }
        }
    };

    /**
     * Progress is shown as soon as this runs, which is when the caller builds the request
     * argument, before the request goes out. Both outcomes dismiss it on the UI thread and show a
     * toast; only success calls `callView`, so the view and the cache change only after the device
     * confirms.
     */
    public ResultCallBack getCommonCallback(int type, Object obj) {
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    callView(type, obj);
                });
            }

            @Override
            public void onError(String errorCode, String message) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    /**
     * For numeric types, `data` must be an Integer, since the `(int)` cast unboxes it and any
     * other type throws `ClassCastException`. Each case writes both the view and the cache so a
     * later `initModelView` shows the same value.
     */
    private void callView(int type, Object data) {
        switch (type) {
            case type_illuminance: {
                int on = (int) data;
                ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), on * unitIlluminance));
                mIControlModel.getCachedDeviceState().setIlluminance(on);
            }
            break;
            case type_threshold: {
                int on = (int) data;
                siThreshold.setItemContent(String.format(Locale.ENGLISH, "%d%%", on * unitThreshold));
                mIControlModel.getCachedDeviceState().setThreshold(on);
            }
            break;
            case type_step: {
                int on = (int) data;
                siStep.setItemContent("" + on);
                mIControlModel.getCachedDeviceState().setStep(on);
            }
            break;
            case type_interval: {
                int on = (int) data;
                siInterval.setItemContent(String.format(Locale.ENGLISH, "%dS", on * unitInterval));
                mIControlModel.getCachedDeviceState().setInterval(on);
            }
            break;
            // Any non-group `data`, such as the 0 sent by the unbind button, resets the row to
            // "none" and caches 0.
            case type_bind:

                if (data instanceof GroupModel) {
                    GroupModel groupModel = (GroupModel) data;
                    siGroup.setItemContent(groupModel.getGroupName());
                    mIControlModel.getCachedDeviceState().setBindGroup(groupModel.getGroupLocalId());
                } else {
                    siGroup.setItemContent(getString(R.string.key_0310));
                    mIControlModel.getCachedDeviceState().setBindGroup(0);
                }

                break;
            default:

                break;
        }
    }
}
