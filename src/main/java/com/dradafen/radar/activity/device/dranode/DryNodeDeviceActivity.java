/*
 * Shows and controls a multi-channel dry-contact node. A RecyclerView lists one row per channel
 * through DryNodeAdapter, and three buttons toggle interlocking for pairs of channels.
 * initVariables builds the pair map and the adapter from mIControlModel's current DeviceState,
 * then asks the device for its real status. Row clicks and button clicks send commands through
 * mIControlModel with a ResultCallBack; on success the matching DeviceState values and ItemBean
 * rows are changed and redrawn. notifyDeviceChange and the EventBus subscriber refresh the screen
 * from outside changes, onPause saves the state and onDestroy releases the model.
 */
package com.dradafen.radar.activity.device.dranode;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DryNodeDeviceActivity extends BaseControlActivity {

    public static final int INDEX1 = 1;
    public static final int INDEX2 = 2;
    public static final int INDEX3 = 3;
    /**
     * Page copy of the device state. initVariables, initTopViews and the all-rows success handlers
     * use it, while other methods go through mIControlModel.getCurrentDeviceState() or
     * getCachedDeviceState() directly.
     */
    protected DeviceState currentDeviceState;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.btn_interlocking1)
    Button btnInterlocking1;
    @BindView(R.id.btn_interlocking2)
    Button btnInterlocking2;
    @BindView(R.id.btn_interlocking3)
    Button btnInterlocking3;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Maps each output row position to its partner in the same interlock pair. It is filled in
     * initVariables and read when one output of an interlocked pair is switched.
     */
    Map<Integer, Integer> lockMap = new HashMap<>();
    DryNodeAdapter adapter;
    /**
     * 设备数据模型
     */
    DeviceModel mModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds the layout's views into the fields above; rv and the interlock buttons stay null
        // until this has run.
        setContentView(R.layout.activity_device_dry_node);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        // Pairs are stored both ways so either member finds the other: rows 0 and 1 belong to
        // interlock group 1, rows 2 and 3 to group 2, and rows 4 and 5 to group 3.
        lockMap.put(0, 1);
        lockMap.put(1, 0);
        lockMap.put(2, 3);
        lockMap.put(3, 2);
        lockMap.put(4, 5);
        lockMap.put(5, 4);
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        currentDeviceState = mIControlModel.getCurrentDeviceState();
        Log.d(TAG, "initVariables() called status=" + Integer.toHexString(currentDeviceState.getStatus()));
        // The adapter is built from the state snapshot taken just above, so the rows start from
        // the cached values.
        adapter = new DryNodeAdapter(currentDeviceState);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rv.addItemDecoration(dividerItemDecoration);
        // The top buttons are labelled before the device query is sent, so the screen shows the
        // cached interlock flags at once.
        initTopViews();
        getDeviceStatus();
    }

    /**
     * 初始化顶部UI
     */
    private void initTopViews() {
        currentDeviceState = mIControlModel.getCurrentDeviceState();
        // Each button reads its group's interlock flag: 0 selects key_1166 and any other value
        // selects key_1167.
        btnInterlocking1.setText(currentDeviceState.getInterlockingByIndex(1) == 0 ? getString(R.string.key_1166) : getString(R.string.key_1167));
        btnInterlocking2.setText(currentDeviceState.getInterlockingByIndex(2) == 0 ? getString(R.string.key_1166) : getString(R.string.key_1167));
        btnInterlocking3.setText(currentDeviceState.getInterlockingByIndex(3) == 0 ? getString(R.string.key_1166) : getString(R.string.key_1167));
    }

    /***
     * 获取设备状态
     */
    protected void getDeviceStatus() {
        // The progress dialog is shown only for mesh-controllable models, but both callbacks call
        // dismissProgress regardless.
        if (mIControlModel.isMeshControlable()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // queryDeviceTimes is counted before each request, so the error branch below retries on
        // code "108" only while that count is still under 2.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // After the progress is closed, errors are ignored unless the model is both
                // mesh-controllable and a device.
                if (!mIControlModel.isMeshControlable() || !mIControlModel.isDevice()) {
                    return;
                }

                if (code.equals("108") && queryDeviceTimes < 2) {
                    getDeviceStatus();
                } else {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                // The row's radio buttons map to the output value sent: on is 1, off is 0, and
                // revert is 3, which getOutputRightTypeByType later turns into the opposite of the
                // row's current state.
                switch (view.getId()) {
                    case R.id.radio_button_on:
                        handleOutputStateByIndex(position, 1);
                        break;
                    case R.id.radio_button_off:
                        handleOutputStateByIndex(position, 0);
                        break;
                    case R.id.radio_button_revert:
                        handleOutputStateByIndex(position, 3);
                        break;
                    case R.id.item_input:
                        // Opens the input settings screen for this row, passing the model id, 2,
                        // the row position and the row's current hint.
                        startActivity(DryNodeDeviceSetInputActivity.class, mIControlModel.getControlModelId(), 2, position, ((ItemBean) adapter.getItem(position)).itemHint);
                        break;
                }
            }
        });
    }

    /**
     * 设置指定通道的输出状态
     */
    private void handleOutputStateByIndex(final int position, final int outputState) {
        // The offline check runs before the progress is shown, so an offline device gets neither a
        // command nor a dialog.
        if (!mIControlModel.isOnline()) {
            ToastUtils.show(R.string.device_off_line_hint);
            return;
        }

        showProgress(R.string.global_tip_set_loading);
        // Adapter positions start at 0 while the command receives position + 1, so row 0 is sent
        // as 1; the success handler keeps using the zero-based position.
        mIControlModel.setOutputState(position + 1, outputState, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "handleOutputStateByIndex() onSuccess() called with: o = [" + o + "]");
                dismissProgress();
                runOnUiThread(() -> ToastUtils.show(R.string.global_tip_set_success));
                handleOutputStateByIndexSuccess(position, outputState);
            }

            @Override
            public void onError(String code, String msg) {
                Log.d(TAG, "handleOutputStateByIndex() onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                MeshDeviceHelper.getInstance().processBleErrorCode(code);
                dismissProgress();
                runOnUiThread(() -> ToastUtils.show(R.string.global_tip_set_fail));
                // Outside DEBUG a failure leaves the page unchanged. With ManifestManager.DEBUG
                // true, the local state and rows are updated as if the command had succeeded.
                if (!ManifestManager.DEBUG) {
                    return;
                }
                handleOutputStateByIndexSuccess(position, outputState);
            }
        });
    }

    private void handleOutputStateByIndexSuccess(int position, int outputState) {
        runOnUiThread(() -> {
            //判断是否联锁指示灯
            boolean isInterlockOutput = (position <= 5)
                    && ((position == 0 || position == 1) && mIControlModel.getCachedDeviceState().getInterlockingByIndex(1) == 1)
                    || ((position == 2 || position == 3) && mIControlModel.getCachedDeviceState().getInterlockingByIndex(2) == 1)
                    || ((position == 4 || position == 5) && mIControlModel.getCachedDeviceState().getInterlockingByIndex(3) == 1);
            // Resolves a revert (3) against this row's cached output: outputState 3 with a stored
            // 0 gives 1. Values 0 and 1 pass through unchanged.
            int outputRightTypeByType = getOutputRightTypeByType(outputState, mIControlModel.getCachedDeviceState().getOutputStateByIndex(position));
            mIControlModel.getCachedDeviceState().setOutputStateByIndex(position, outputRightTypeByType);
            // Only an on or revert command (outputState != 0) forces the partner. For example,
            // switching row 2 on while group 2 is interlocked stores 1 for row 2 and 0 for row 3
            // via lockMap.
            if (isInterlockOutput && outputState != 0) {
                mIControlModel.getCachedDeviceState().setOutputStateByIndex(lockMap.get(position), outputRightTypeByType == 0 ? 1 : 0);
            }
            ((ItemBean) adapter.getItem(position)).outputType = outputRightTypeByType;
            adapter.notifyItemChanged(position);
            boolean isChildInterlockOutput = isInterlockOutput & outputState != 0;
            //联锁模式下 开启一个指示灯 另外一个关闭
            if (isChildInterlockOutput) {
                ((ItemBean) adapter.getItem(lockMap.get(position))).outputType = outputRightTypeByType == 0 ? 1 : 0;
                adapter.notifyItemChanged(lockMap.get(position));
            }
        });
    }

    @OnClick({R.id.tb_setting, R.id.btn_interlocking1, R.id.btn_interlocking2, R.id.btn_all_response, R.id.btn_all_no_response, R.id.btn_all_on, R.id.btn_interlocking3, R.id.btn_all_off})
    public void onViewClicked(View view) {
        // Clicks on the same view id within 300 ms are dropped, so a double tap sends only one
        // command.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        // The settings button stays usable while offline; every other button needs the device to
        // be online.
        if (!mIControlModel.isOnline() && view.getId() != R.id.tb_setting) {
            ToastUtils.show(R.string.device_off_line_hint);
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Devices open device settings and anything else opens group settings, both keyed
                // by the control model id.
                if (mIControlModel.isDevice()) {
                    startActivity(DeviceSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.btn_all_no_response:
                AppHelper.playSound();
                handleResponse(false);
                break;
            case R.id.btn_all_response:
                AppHelper.playSound();
                handleResponse(true);
                break;
            case R.id.btn_all_on:
                AppHelper.playSound();
                handleOutputState(true);
                break;
            case R.id.btn_interlocking1:
                AppHelper.playSound();
                handleInterlocking(1);
                break;
            case R.id.btn_interlocking2:
                AppHelper.playSound();
                handleInterlocking(2);
                break;
            case R.id.btn_interlocking3:
                AppHelper.playSound();
                handleInterlocking(3);
                break;
            case R.id.btn_all_off:
                AppHelper.playSound();
                handleOutputState(false);
                break;
        }
    }

    private void handleOutputState(boolean onOff) {
        showProgress(R.string.global_tip_set_loading);
        // Sends 255 in the index argument with 1 or 0. Success applies the value to every row and
        // to currentDeviceState through handleOutputStateSuccess; failure only shows a toast.
        mIControlModel.setOutputState(255, onOff ? 1 : 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                runOnUiThread(() -> {
                    ToastUtils.show(R.string.global_tip_set_success);
                    handleOutputStateSuccess(onOff ? 1 : 0);
                });
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                Log.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                runOnUiThread(() -> ToastUtils.show(R.string.global_tip_set_fail));
            }
        });
    }

    private void handleOutputStateSuccess(int onOff) {
        // Runs on the UI thread, posted from onSuccess, because it rewrites every ItemBean and
        // redraws the whole list.
        currentDeviceState.setOutputStateAll(onOff);
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((ItemBean) adapter.getItem(i)).outputType = onOff;
        }
        adapter.notifyDataSetChanged();
    }

    private void handleResponse(boolean onOff) {
        showProgress(R.string.global_tip_set_loading);
        // Same pattern as handleOutputState, but it sets the input response flag of every row,
        // which is stored in inputType.
        mIControlModel.setInputResponseState(255, onOff ? 1 : 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                runOnUiThread(() -> {
                    ToastUtils.show(R.string.global_tip_set_success);
                    handleResponseSuccess(onOff ? 1 : 0);
                });
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                Log.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                runOnUiThread(() -> ToastUtils.show(R.string.global_tip_set_fail));
            }
        });
    }

    private void handleResponseSuccess(int onOff) {
        currentDeviceState.setResponseStateAll(onOff);
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((ItemBean) adapter.getItem(i)).inputType = onOff;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 订阅 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSet(EventMsgObject object) {
        // Only events whose what is 22306 are handled. subType is used as the zero-based row
        // index, msg becomes that row's hint, and itemCheck is set to true.
        if (object.what == 22306) {
            //输入设置消息
            String inputName = object.msg;
            int index0 = object.subType;
            ((ItemBean) adapter.getItem(index0)).itemHint = inputName;
            ((ItemBean) adapter.getItem(index0)).itemCheck = true;
            adapter.notifyItemChanged(index0);
        }
    }

    /**
     * 联动场景
     */
    protected void bindMeshScene(final int position, int meshAddr) {
        showProgress(R.string.global_tip_modify_ing);
        mIControlModel.setPanelMeshScene(position, meshAddr, new ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgress();
                // The scene key index stored is position - 1, so a position of 1 is stored at key
                // index 0.
                mIControlModel.getCurrentDeviceState().setSceneKeyState(position - 1, meshAddr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                AppHelper.processNetworkError(code, msg);
            }
        });

    }

    private void handleInterlocking(int index) {
        showProgress(R.string.global_tip_set_loading);
        // The requested value is the inverse of the group's current flag: 0 is sent as 1 and
        // anything else as 0.
        mIControlModel.setOutputInterlockState(index, mIControlModel.getCurrentDeviceState().getInterlockingByIndex(index) == 0 ? 1 : 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                // In DEBUG builds the error branch also calls handlerSuccess, so the label toggles
                // even when the command failed.
                ToastUtils.show(R.string.global_tip_set_success);
                handlerSuccess(index);
            }

            @Override
            public void onError(String code, String msg) {
                Log.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                dismissProgress();
                MeshDeviceHelper.getInstance().processBleErrorCode(code);
                ToastUtils.show(R.string.global_tip_set_fail);
                if (!ManifestManager.DEBUG) {
                    return;
                }
                handlerSuccess(index);
            }
        });
    }

    private void handlerSuccess(int index) {
        // Flips the stored flag for the group (0 becomes 1, anything else becomes 0), then
        // relabels only that index's button. An index outside 1 to 3 changes the state but no
        // button.
        mIControlModel.getCurrentDeviceState().setInterlockingByIndex(index, currentDeviceState.getInterlockingByIndex(index) == 0 ? 1 : 0);
        runOnUiThread(() -> {
            if (index == 1)
                btnInterlocking1.setText(mIControlModel.getCurrentDeviceState().getInterlockingByIndex(1) == 0 ?
                        getString(R.string.key_1166) : getString(R.string.key_1167));
            else if (index == 2)
                btnInterlocking2.setText(mIControlModel.getCurrentDeviceState().getInterlockingByIndex(2) == 0 ?
                        getString(R.string.key_1166) : getString(R.string.key_1167));
            else if (index == 3)
                btnInterlocking3.setText(mIControlModel.getCurrentDeviceState().getInterlockingByIndex(3) == 0 ?
                        getString(R.string.key_1166) : getString(R.string.key_1167));
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the model's device state each time the page leaves the foreground, including the
        // values changed by the commands above.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model when the activity is destroyed; it is not used by this page
        // afterwards.
        mIControlModel.destroy();
    }

    /**
     * 控制器的状态变更
     */
    @Override
    protected void notifyDeviceChange() {
        Log.d(TAG, "notifyDeviceChange() called 当前页面的devicestate identityHashCode：" + System.identityHashCode(currentDeviceState) + "  mIControlModel的devicestate identityHashCode:" + System.identityHashCode(mIControlModel.getCurrentDeviceState()));
        Log.d(TAG, "notifyDeviceChange() called currentDeviceState.attrs identityHashCode：" + System.identityHashCode(currentDeviceState.getAttrs()) + "  mIControlModel的devicestate.attrs identityHashCode:" + System.identityHashCode(mIControlModel.getCurrentDeviceState().getAttrs()));
        //初始化当前页面的devicestate的数据
        mIControlModel.processDeviceStateInform();
        // If the model no longer exists after the update is processed, the page closes instead of
        // redrawing.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        tbTitle.setText(mIControlModel.getName());
        initTopViews();
        // Rows are rebuilt from the model's current state. This method does not reassign
        // currentDeviceState, but initTopViews just above does.
        adapter.notifyDataSetChangedCustom(mIControlModel.getCurrentDeviceState());
    }

    /**
     * 取反(3)时根据当前输出状态计算实际输出状态，其余直接返回
     */
    private int getOutputRightTypeByType(int outputState, int outputType) {
        int realOutputType = outputState;
        // Only the revert value 3 depends on the current output: a current 0 becomes 1, and any
        // other current value becomes 0.
        if (outputState == 3) {
            if (outputType == 0) {
                realOutputType = 1;
            } else {
                realOutputType = 0;
            }
        }
        return realOutputType;
    }
}
