/*
 * Control screen for one device: it lists the device's scenes in a three-column grid, sends
 * on/off, blink, sleep, reaction, scene and radar commands through mIControlModel, and mirrors
 * results back into the views. Every command goes through getCommonCallback, which shows a
 * progress dialog and, on success, hands a type code and value to callView. callView updates the
 * views and stores the scene index or radar switch in SpData, which initVariables and getItemBean
 * read back on the next open. When mControlType is 2, the current scene and radar state are also
 * read from the device at start.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.radar.SceneAdapter;
import com.dradafen.radar.activity.device.radar.SceneEditActivity;
import com.dradafen.radar.activity.device.radar.SceneModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BreakerActivity extends BaseControlActivity {

    /**
     * These fields are filled by BreakerActivity_ViewBinding when ButterKnife.bind runs in
     * initView, and cleared by its unbind.
     */
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.rl_scene)
    RelativeLayout rlScene;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.rl_measure)
    RelativeLayout rlMeasure;
    @BindView(R.id.bt_sleep)
    ImageView btSleep;
    @BindView(R.id.bt_reaction)
    ImageView btReaction;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.si_radar)
    DeviceSettingItem siRadar;

    /**
     * Grid adapter for the scene items; created in initVariables and refilled from getItemBean in
     * onResume.
     */
    SceneAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_breaker, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setDeviceTitleBar();
    }

    @Override
    protected void initVariables() {
        // Closes the screen when there is no model or the control type is 1; everything below
        // depends on a model being present.
        if (mIControlModel.getModel() == null || mControlType == 1) {
            finish();
            return;
        }
        tbTitle.setText(mIControlModel.getModelName());

        mAdapter = new SceneAdapter(getItemBean(), 1);
        rvScene.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvScene.setAdapter(mAdapter);
        // The radar toggle starts from the last value stored by callView, not from the device;
        // getState may correct it later.
        siRadar.setToggleIcon(SpData.getInstance().getModelRadarSwitch(modelId,mControlType));
        notifyDeviceChange();
        getState();
    }

    /**
     * Starts from the default scene list and lets each saved scene overwrite the slot at its id
     * minus one, e.g. a saved scene with id 3 replaces index 2. Saved ids must lie between 1 and
     * the default list's size, or set throws IndexOutOfBoundsException. The stored checked index
     * is then marked, unless it is out of range or points at an item with id 0, which the click
     * handler treats as the entry for creating a new scene.
     */
    private List<ItemBean> getItemBean() {
        List<ItemBean> list = new ArrayList<>();
        List<SceneModel> models = new ArrayList<>();

        models.addAll(SceneHelper.getInstance().buildNormalList(modelId, mControlType));
        List<SceneModel> models2 = SceneHelper.getInstance().getSceneList(modelId, mControlType);
        if (models2.size() > 0) {
            for (SceneModel item : models2
            ) {
                models.set(item.getId() - 1, item);
            }
        }

        for (SceneModel item : models
        ) {
            list.add(new ItemBean(item.getId(), item.getName(), item.getIcon(), item));
        }

        int checkedIndex = SpData.getInstance().getModelSceneIndex(modelId,mControlType);
        if(list.size()>checkedIndex){
            if(list.get(checkedIndex).id!=0){
                list.get(checkedIndex).itemCheck = true;
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the items so scenes changed in SceneEditActivity show on return; if mAdapter
        // was never created, the exception is caught and printed.
        try {
            mAdapter.setNewData(getItemBean());
            tbTitle.setText(mIControlModel.getModelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceChange() {
        tvOffline.setVisibility(mIControlModel.isOnline() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only control type 2 reads state back from the device; other types keep the values restored
     * from SpData.
     */
    private void getState() {
        if (mControlType == 2) {
            MeshDeviceHelper.getInstance().getDeviceStates(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        byte[] state = (byte[]) data;
                        // The reply must reach index 9: the low four bits of byte 1 hold the scene
                        // index, and byte 9 turns the radar toggle on when it equals 1. For byte 1
                        // = 0x23, the scene is 3.
                        if (state.length > 9) {
                            int s = state[1] & 0x0F; //场景
                            int r = state[9] & 0xFF;
                            //主线程更新调用
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callView(1, s);
                                    callView(4, r == 1);
                                }
                            });
                            LogUtil.d(TAG, "device status called with: scene = ["+s+"] radar = "+r);
                        }
                    }catch (Exception e){
                       e.printStackTrace();
                    }

                }

                // A failed read leaves the views as restored from SpData.
                @Override
                public void onError(String errorCode, String msg) {

                }
            });
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getItem(position);
                // Items with a non-zero id run the scene on the device, and on success callView
                // type 1 checks the tapped position. An id of 0 instead builds a blank scene and
                // opens the editor for it.
                if (itemBean.id != 0) {
                    SceneModel item = (SceneModel) itemBean.model;
                    mIControlModel.controlScene(itemBean.id, getCommonCallback(1, position));
                } else {
                    SceneModel item = SceneHelper.getInstance().buildNormalModel(modelId, mControlType);
                    if (item != null) {
                        SceneHelper.getInstance().setEditScene(item);
                        startControlActivity(SceneEditActivity.class, 0, 1);
                    }
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getItem(position);
                if (itemBean.id == 0) {
                    return true;
                }
                SceneModel item = (SceneModel) mAdapter.getItem(position).model;
                // Ids 1 to 5 are edited from a freshly built default model rather than the stored
                // one; id 0 is consumed without opening the editor.
                if (itemBean.id <= 5) {
                    item = SceneHelper.getInstance().buildNormalModel(modelId, mControlType, itemBean.id);
                }
                SceneHelper.getInstance().setEditScene(item);
                startControlActivity(SceneEditActivity.class, 1, 1);
                return true;
            }
        });
    }

    @OnClick({R.id.tb_share, R.id.bt_open, R.id.bt_close, R.id.bt_blink_start, R.id.bt_blink_stop, R.id.bt_sleep, R.id.bt_reaction, R.id.si_radar})
    public void onClick(View view) {
        // Repeated fast taps on the same view are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_share:
                mIControlModel.startSetting(BreakerActivity.this);
                break;
            case R.id.bt_open:
                mIControlModel.setOnOff(true, getCommonCallback(0, null));
                break;
            case R.id.bt_close:
                mIControlModel.setOnOff(false, getCommonCallback(0, null));
                break;
            case R.id.bt_blink_start:
                mIControlModel.startBlink(getCommonCallback(0, null));
                break;
            case R.id.bt_blink_stop:
                mIControlModel.stopBlink(getCommonCallback(0, null));
                break;
            case R.id.bt_sleep:
                mIControlModel.setSleep(getCommonCallback(0, null));
                break;
            case R.id.bt_reaction:
                mIControlModel.setReaction(getCommonCallback(0, null));
                break;
            case R.id.si_radar:
                // The wanted state is the opposite of the current icon; the icon only changes in
                // callView after the device confirms.
                boolean checked = !siRadar.isToggleIconSelected();
                mIControlModel.setRadarSwitch(checked,getCommonCallback(4,checked));
                break;
        }
    }

    /**
     * Shows the progress dialog as soon as it is called, so the result must go to a command that
     * calls back, or the dialog stays up. Success dismisses it, shows a toast and forwards type
     * and obj to callView; failure only dismisses and toasts, leaving views and SpData unchanged.
     * Type 0 is used for commands with nothing to update.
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
            public void onError(String errorCode, String msg) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    /**
     * Results that arrive while the screen is closing are ignored. Type 4 expects a Boolean and
     * type 1 an Integer; any other type, such as 0, does nothing.
     */
    public void callView(int type, Object obj) {
        if(isFinishing() || isDestroyed()) return;
        if (type == 4) {
            boolean selected = (boolean) obj;
            siRadar.setToggleIcon(selected);
            SpData.getInstance().setModelRadarSwitch(modelId,mControlType,selected);
        }   else if (type == 1) {
            // The index serves both as the grid position to check and as the stored scene index;
            // with scene 3, 4 or 11 selected, the sleep and reaction buttons are disabled.
            int index = (int) obj;
            mAdapter.check(index);
            SpData.getInstance().setModelSceneIndex(modelId,mControlType,index);
            btSleep.setEnabled(!(index == 3 || index == 4 || index == 11));
            btReaction.setEnabled(!(index == 3 || index == 4 || index == 11));
        }
    }
}
