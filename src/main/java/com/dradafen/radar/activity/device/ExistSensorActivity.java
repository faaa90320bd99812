/*
 * Drives the settings screen for a presence sensor: it shows the cached sensitivity, distance,
 * delay, study and enable values, lets the user change them, and lists scenes in a three-column
 * grid. Reads come from the mesh state query in getState, which fills the cached device state and
 * redraws through initModelView. Most writes go through mIControlModel.setSceneExist or
 * controlScene with a callback from getCommonCallback, and that callback's success path, via
 * callView, is what updates the cache and the row. Each setSceneExist call sends all four values,
 * so the unchanged ones are copied from the cache. Scene items merge built-in and custom scenes,
 * and the selected index is kept in SpData.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertDelayForItemDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExistSensorActivity extends BaseControlActivity {

    @BindView(R.id.si_sensitivity)
    DeviceSettingItem siSensitivity;
    @BindView(R.id.si_distance)
    DeviceSettingItem siDistance;
    @BindView(R.id.si_delay)
    DeviceSettingItem siDelay;

    @BindView(R.id.si_study)
    DeviceSettingItem siStudy;

    @BindView(R.id.si_enable)
    DeviceSettingItem siEnable;

    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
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
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.tb_title)
    TextView tbTitle;

    /**
     * Labels indexed by the delay and distance codes in the cached state, so a code of 2 shows
     * "3min" or "3.5m-4.5m". The position the user picks in the dialog is sent as the code, so
     * reordering these arrays changes the codes sent.
     */
    String[] delayStrings = new String[]{"30s", "1min", "3min", "5min", "10min", "15min"};
    String[] distanceStrings = new String[]{"1.5m-2.5m", "2.5m-3.5m", "3.5m-4.5m", "4.5m-max"};

    /**
     * Request kinds passed to getCommonCallback and dispatched on in callView. A value not tested
     * there gets no view update.
     */
    int TYPE_SENSITIVITY = 1;
    int TYPE_DISTANCE = 2;
    int TYPE_DELAY = 3;
    int TYPE_STUDY = 4;
    int TYPE_ENABLE = 5;
    int TYPE_SCENE = 6;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_exist_sensor, null));
        // Binding has to follow setContentView, because every @BindView id is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setDeviceTitleBar();
    }

    SceneAdapter mAdapter;

    @Override
    protected void initVariables() {
        // A null model or control type 1 closes the screen before any view is filled, so the steps
        // below can assume a model exists.
        if (mIControlModel.getModel() == null || mControlType == 1) {
            finish();
            return;
        }

        tbTitle.setText(this.mIControlModel.getModelName());
        mAdapter = new SceneAdapter(getItemBean());
        rvScene.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvScene.setAdapter(mAdapter);
        // Order matters: first the offline banner, then the cached values so the rows show
        // something at once, then the live query, which overwrites them when it answers.
        notifyDeviceChange();
        initModelView();
        getState();
    }

    private void initModelView() {
        try {
            // Study code 2 and study code 3 each get their own label, and any other code clears
            // the text. An out-of-range delay or distance code throws on the array lookup, and the
            // catch then leaves every row after it unchanged.
            siEnable.setToggleIcon(mIControlModel.getCachedDeviceState().getEnable() == 1);
            siSensitivity.setItemContent(mIControlModel.getCachedDeviceState().getSensitivity() + "dBm");
            siDelay.setItemContent(delayStrings[mIControlModel.getCachedDeviceState().getDelay()]);
            siDistance.setItemContent(distanceStrings[mIControlModel.getCachedDeviceState().getDistance()]);
            siStudy.setItemContent(mIControlModel.getCachedDeviceState().getStudy() == 2 ? "学习中" : mIControlModel.getCachedDeviceState().getStudy() == 3 ? "学习完成" : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers this on the main thread, so the row can be changed directly. Events with
     * any other what value do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStudy(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }

        // the sensor reports that learning has finished
        if (event.what == 22242) {
            siStudy.setItemContent("学习完成");
        }
    }

    /**
     * Builds the grid items. It starts from the built-in list, lets each custom scene replace the
     * slot at its id minus one (id 3 overwrites the third entry), then wraps each scene in an
     * ItemBean. The index saved in SpData is checked only if it lies inside the list and that
     * entry's id is not 0.
     */
    private List<ItemBean> getItemBean() {
        List<ItemBean> data = new ArrayList<>();

        List<SceneModel> model = new ArrayList<>();
        // The built-in list fixes the size, so custom scenes can only replace entries, never add
        // to them.
        model.addAll(SceneHelper.getInstance().buildNormalList(modelId, mControlType));
        List<SceneModel> customList = SceneHelper.getInstance().getSceneList(modelId, mControlType);
        if (customList.size() > 0) {
            for (SceneModel sceneModel : customList) {
                model.set(sceneModel.getId() - 1, sceneModel);
            }
        }

        for (SceneModel m : model) {
            data.add(new ItemBean(m.getId(), m.getName(), m.getIcon(), m));
        }

        int index = SpData.getInstance().getModelSceneIndex(modelId, mControlType);
        if (data.size() > index) {
            // Entries with id 0 are never marked checked. The click listener treats them as a
            // request to create a scene.
            if (data.get(index).id != 0)
                data.get(index).itemCheck = true;
        }

        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rebuilds the grid on every resume so scenes changed in the editor show up, and
            // refreshes the title. A failure is printed and the old list stays.
            mAdapter.setNewData(getItemBean());
            tbTitle.setText(this.mIControlModel.getModelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceChange() {
        // The offline banner is visible whenever the model reports that it is not online.
        tvOffline.setVisibility(mIControlModel.isOnline() ? View.GONE : View.VISIBLE);
    }

    private void getState() {
        // Only control type 2 queries the device. Any other type keeps whatever is cached.
        if (mControlType == 2)
            MeshDeviceHelper.getInstance().getDeviceStates(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        byte[] dataByte = (byte[]) data;
                        // The reply needs at least four bytes: enable, sensitivity, delay and
                        // distance, in that order. A fifth byte, when present, is the study code.
                        // Shorter replies are ignored.
                        if (dataByte.length > 3) {
                            byte enable = dataByte[0];
                            // Sensitivity stays a signed byte so a negative dBm reading survives
                            // (0xE2 becomes -30), while delay and distance are masked to 0..255.
                            byte level = dataByte[1];
                            int delay = (dataByte[2] & 0xff);
                            int distance = (dataByte[3] & 0xff);

                            mIControlModel.getCachedDeviceState().setEnable(enable);
                            mIControlModel.getCachedDeviceState().setSensitivity(level);
                            mIControlModel.getCachedDeviceState().setDelay(delay);
                            mIControlModel.getCachedDeviceState().setDistance(distance);

                            if (dataByte.length > 4) {
                                int study = (dataByte[4] & 0xff);
                                mIControlModel.getCachedDeviceState().setStudy(study);
                            }

                            // The result is handed to a callback rather than returned, so the
                            // redraw is posted to the main thread before it touches views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initModelView();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On an error the cached values and rows stay as they were.
                @Override
                public void onError(String errorCode, String message) {

                }
            });
    }

    @Override
    protected void initListener() {

        // Tapping a real scene sends it to the device, and on success callView checks that
        // position and saves it. Tapping an id-0 item opens the editor with a new default scene
        // instead.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean bean = mAdapter.getItem(position);

            if (bean.id != 0) {
                SceneModel scene = (SceneModel) bean.model;
                // callView later checks and saves the grid position passed here, not the scene id.
                mIControlModel.controlScene(bean.id, getCommonCallback(TYPE_SCENE, position));
            } else {
                SceneModel sceneModel = SceneHelper.getInstance().buildNormalModel(modelId, mControlType);
                if (sceneModel != null) {
                    SceneHelper.getInstance().setEditScene(sceneModel);
                    // Passes 0 here, where the long-press edit path passes 1.
                    startControlActivity(SceneEditActivity.class, 0, 1);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = mAdapter.getItem(position);

                // Id-0 items cannot be edited, yet returning true still consumes the long press.
                if (bean.id == 0) {
                    return true;
                }

                SceneModel sceneModel = (SceneModel) mAdapter.getItem(position).model;

                // For ids 1 to 5, the editor gets a freshly built default model for that id
                // instead of the stored one.
                if (bean.id <= 5) {
                    sceneModel = SceneHelper.getInstance().buildNormalModel(modelId, mControlType, bean.id);
                }
                SceneHelper.getInstance().setEditScene(sceneModel);

                startControlActivity(SceneEditActivity.class, 1, 1);
                return true;
            }
        });
    }


    @OnClick({R.id.si_sensitivity, R.id.si_distance, R.id.si_delay, R.id.si_study, R.id.si_enable, R.id.tb_menu})
    public void onClick(View view) {
        // Clicks already pass through ButterKnife's debouncing listener, and isFastDoubleClick
        // adds a per-id check on top.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.si_sensitivity:
                showSelectDialog(TYPE_SENSITIVITY);
                break;
            case R.id.si_distance:
                showSelectDialog(TYPE_DISTANCE);
                break;
            case R.id.si_delay:
                showSelectDialog(TYPE_DELAY);
                break;
            case R.id.si_study:
                // Starting study uses its own callback. On success the cached study code becomes 2
                // and the row shows the in-progress label, which onEventStudy later replaces with
                // the finished label.
                showProgress("正在发送指令");
                mIControlModel.setSceneStudy(0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ExistSensorActivity.this.runOnUiThread(() -> {
                            mIControlModel.getCachedDeviceState().setStudy(2);
                            siStudy.setItemContent("学习中");
                            dismissProgress();
                            ToastUtils.show("发送成功");
                        });
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ExistSensorActivity.this.runOnUiThread(() -> {
                            dismissProgress();
                            ToastUtils.show("发送失败");
                        });
                    }
                });

                break;
            case R.id.si_enable:
                // Sends the opposite of the toggle's current look: a selected toggle sends 0 and
                // an unselected one sends 1. The cache and the icon change only when the device
                // confirms.
                int enable = siEnable.isToggleIconSelected() ? 0 : 1;
                mIControlModel.setSceneExist(enable == 1, mIControlModel.getCachedDeviceState().getSensitivity(), mIControlModel.getCachedDeviceState().getDelay(), mIControlModel.getCachedDeviceState().getDistance(), getCommonCallback(TYPE_ENABLE, enable));
                break;

            case R.id.tb_menu:
                mIControlModel.startSetting(this);
                break;
        }
    }

    /**
     * Builds the option list and the preselected position for one setting kind. Sensitivity offers
     * -50..0 dBm in 51 entries, so its position is the value plus 50: a cached -30 preselects
     * index 20. For distance and delay, the position is the cached code itself.
     */
    public void showSelectDialog(int type) {
        String title = null;
        int position = 0;
        List<ItemBean> list = new ArrayList<>();
        String text = null;
        if (type == TYPE_SENSITIVITY) {
            title = getString(R.string.key_0558);
            position = mIControlModel.getCachedDeviceState().getSensitivity() + 50;

            for (int i = -50; i <= 0; i++) {
                list.add(new ItemBean(String.valueOf(i)));
            }
            text = "dBm";
        } else if (type == TYPE_DISTANCE) {
            title = getString(R.string.key_0390);
            text = "";
            position = mIControlModel.getCachedDeviceState().getDistance();

            for (int i = 0; i < distanceStrings.length; i++) {
                list.add(new ItemBean(distanceStrings[i]));
            }
        } else if (type == TYPE_DELAY) {
            title = getString(R.string.key_0395);
            text = "";
            position = mIControlModel.getCachedDeviceState().getDelay();
            for (int i = 0; i < delayStrings.length; i++) {
                list.add(new ItemBean(delayStrings[i]));
            }

        }

        new AlertDelayForItemDialog(mContext, list, position, title, text, new AlertDelayForItemDialog.NumDialogListener() {
            @Override
            public void onItemClick(ItemBean item, int position) {
                // Sensitivity is parsed back from the chosen label, while distance and delay send
                // the chosen position as their code. Every call resends the other three cached
                // values unchanged.
                if (type == TYPE_SENSITIVITY) {
                    Integer sensitivity = Integer.valueOf(item.itemTitle);
                    mIControlModel.setSceneExist(mIControlModel.getCachedDeviceState().getEnable() == 1, sensitivity, mIControlModel.getCachedDeviceState().getDelay(), mIControlModel.getCachedDeviceState().getDistance(), getCommonCallback(type, sensitivity));
                } else if (type == TYPE_DISTANCE) {
                    mIControlModel.setSceneExist(mIControlModel.getCachedDeviceState().getEnable() == 1, mIControlModel.getCachedDeviceState().getSensitivity(), mIControlModel.getCachedDeviceState().getDelay(), position, getCommonCallback(type, position));
                } else if (type == TYPE_DELAY) {
                    mIControlModel.setSceneExist(mIControlModel.getCachedDeviceState().getEnable() == 1, mIControlModel.getCachedDeviceState().getSensitivity(), position, mIControlModel.getCachedDeviceState().getDistance(), getCommonCallback(type, position));
                }
            }
        }).show();
    }

    public ResultCallBack getCommonCallback(int type, Object position) {
        // The progress dialog appears as soon as the callback is built, which happens right as
        // each command is sent. Both paths dismiss it on the main thread, and only success passes
        // type and value on to callView.
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                ExistSensorActivity.this.runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    callView(type, position);
                });
            }

            @Override
            public void onError(String errorCode, String message) {
                ExistSensorActivity.this.runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    public void callView(int type, Object position) {
        // A reply can arrive after the screen has closed, and then nothing is updated.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (type == TYPE_SENSITIVITY) {
            // The value arrives boxed as an Object, so each branch unboxes it to int before
            // storing it.
            int value = (int) position;
            mIControlModel.getCachedDeviceState().setSensitivity(value);
            siSensitivity.setItemContent(mIControlModel.getCachedDeviceState().getSensitivity() + "dBm");
        } else if (type == TYPE_DISTANCE) {
            int value = (int) position;
            mIControlModel.getCachedDeviceState().setDistance(value);
            siDistance.setItemContent(distanceStrings[mIControlModel.getCachedDeviceState().getDistance()]);
        } else if (type == TYPE_DELAY) {
            int value = (int) position;
            mIControlModel.getCachedDeviceState().setDelay(value);
            siDelay.setItemContent(delayStrings[mIControlModel.getCachedDeviceState().getDelay()]);
        } else if (type == TYPE_ENABLE) {
            int value = (int) position;
            mIControlModel.getCachedDeviceState().setEnable(value);
            siEnable.setToggleIcon(mIControlModel.getCachedDeviceState().getEnable() == 1);
        } else if (type == TYPE_SCENE) {
            // For scenes the value is the grid position. It is checked in the adapter and also
            // saved, so getItemBean restores it later.
            int index = (int) position;
            mAdapter.check(index);
            SpData.getInstance().setModelSceneIndex(modelId, mControlType, index);
        }
    }
}
