/*
 * Shows and drives a control screen for a radar light, either one mesh device or a group of them.
 * initVariables first fills the views from values cached in SpData under modelId and mControlType,
 * then refreshes online state, reads live state for a single device and checks the group for
 * failed members. User actions send commands through mIControlModel with a callback from
 * getCommonCallback, which shows a progress dialog, hides it on the UI thread and on success
 * passes a type code and value to callView. callView updates the matching view and writes the
 * value back to SpData, so the cache always holds the last confirmed setting. initListener uses
 * mAdapter, which initVariables creates.
 */
package com.dradafen.radar.activity.device.radar;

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
import com.dradafen.radar.activity.group.GroupAddActivity;
import com.dradafen.radar.activity.group.GroupDeviceActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.DirectionHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertDelayForItemDialog;
import com.dradafen.radar.ui.dialog.AlertGroupDialog;
import com.dradafen.radar.ui.dialog.AlertGroupErrorDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on inherited mIControlModel, modelId and mControlType; throughout, mControlType 1 is the
 * path that casts the model to GroupModel and 2 is the single-device path.
 */
public class RadarLightActivity extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.bt_sleep)
    ImageView btSleep;
    @BindView(R.id.bt_reaction)
    ImageView btReaction;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.ptv_cw)
    TextView ptvCw;
    @BindView(R.id.sb_cw)
    SeekBar sbCw;
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.si_radar)
    DeviceSettingItem siRadar;
    @BindView(R.id.si_linkage)
    DeviceSettingItem siLinkage;
    @BindView(R.id.si_road)
    DeviceSettingItem siRoad;
    @BindView(R.id.si_road_direction)
    DeviceSettingItem siRoadDirection;
    @BindView(R.id.si_sensitivity)
    DeviceSettingItem siSensitivity;
    @BindView(R.id.rl_measure)
    RelativeLayout rlMeasure;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.si_param)
    DeviceSettingItem siParam;
    @BindView(R.id.rl_scene)
    RelativeLayout rlScene;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.tv_offline)
    TextView tvOffline;


    /**
     * Scene grid adapter; its data comes from getItemBean and is rebuilt on every resume.
     */
    SceneAdapter mAdapter;

    /**
     * Type codes passed to getCommonCallback and matched in callView; commands that need no view
     * update pass 0, which matches no branch.
     */
    private static final int type_scene = 1;//场景
    private static final int type_road = 2;//独处模式
    private static final int type_link = 3;//光照联动
    private static final int type_radar = 4;//雷达开关

    private static final int type_light = 5;//亮度
    private static final int type_cw = 6;//色温

    private static final int type_sensitivity = 7;//雷达灵敏度

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run after the layout is set and before any bound field is read.
        setContentView(View.inflate(this, R.layout.activity_radar_light, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setDeviceTitleBar();
    }

    @Override
    protected void initVariables() {
        // With no model there is nothing to show, so the screen closes and returns before any view
        // or adapter is touched.
        if (mIControlModel.getModel() == null) {
            finish();
            return;
        }
        if (mControlType != 1) {
            ivIcon.setImageResource(R.mipmap.bg_led_table_lamp_open);
            siRadar.setVisibility(View.VISIBLE);
        } else {
            GroupModel groupModel = (GroupModel) mIControlModel.getModel();
            // Group type 1 adds no extra rows, type 4 adds the linkage row, and type 5 hides the
            // scene grid and adds the road, linkage and direction rows; every group shows the
            // radar row and hides the measurement panel.
            if (groupModel.getGroupType() == 1) {
            } else if (groupModel.getGroupType() == 4) {
                siLinkage.setVisibility(View.VISIBLE);
            } else if (groupModel.getGroupType() == 5) {
                rlScene.setVisibility(View.GONE);
                siRoad.setVisibility(View.VISIBLE);
                siLinkage.setVisibility(View.VISIBLE);
                siRoadDirection.setVisibility(View.VISIBLE);
            }
            siRadar.setVisibility(View.VISIBLE);
            rlMeasure.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.bg_led_table_lamp_group_open);
            tvGroup.setText(AppHelper.getGroupTypeName(groupModel.getGroupType()));
            rlGroup.setVisibility(View.VISIBLE);
            tvDeviceCount.setText(AppHelper.getGroupStateDescription((GroupModel) mIControlModel.getModel()));
        }
        tbTitle.setText(mIControlModel.getModelName());
        mAdapter = new SceneAdapter(getItemBean());
        // Scenes are laid out three per row.
        rvScene.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvScene.setAdapter(mAdapter);

        //开关
        siRadar.setToggleIcon(SpData.getInstance().getModelRadarSwitch(modelId, mControlType));
        //联动开关
        siLinkage.setToggleIcon(SpData.getInstance().getModelLinkSwitch(modelId, mControlType));
        //独居
        siRoad.setToggleIcon(SpData.getInstance().getModelRoadSwitch(modelId, mControlType));

        //亮度
        int brighten = SpData.getInstance().getModelLight(modelId, mControlType);
        // The brightness label is filled from the same cached value as the seek bar, so both agree
        // on entry.
        ptvLight.setText(String.format(Locale.ENGLISH, getString(R.string.key_0433), brighten));
        sbLight.setProgress(brighten);
        //色温
        int color_Temperature = SpData.getInstance().getModelCw(modelId, mControlType);
        // Color temperature is cached as the seek bar step and shown in hundreds: a cached 30 puts
        // 3000 into the label and 30 on the bar.
        ptvCw.setText(String.format(Locale.ENGLISH, getString(R.string.key_0441), color_Temperature * 100));
        sbCw.setProgress(color_Temperature);
        //使用灵敏度
        boolean sensitivityVisible = SpData.getInstance().getModelSensitivityVisible(modelId, mControlType);
        // Sensitivity row visibility comes from the cache, which getState sets to whether the last
        // state reply was longer than ten bytes.
        siSensitivity.setVisibility(sensitivityVisible?View.VISIBLE:View.GONE);
        int sensitivityVal = SpData.getInstance().getModelSensitivity(modelId, mControlType);
        siSensitivity.setItemContent(sensitivityVal + "");

        // These run after all cached values are shown, so a live state reply can overwrite them.
        notifyDeviceChange();
        getState();
        checkGroupError();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rebuilds the scene items and title on every resume from SceneHelper and the model,
            // so the grid reflects the current scene list.
            mAdapter.setNewData(getItemBean());
            tbTitle.setText(mIControlModel.getModelName());
            if (mControlType == 1) {
                tvDeviceCount.setText(AppHelper.getGroupStateDescription((GroupModel) mIControlModel.getModel()));
                GroupModel groupModel = (GroupModel) mIControlModel.getModel();
                // For group type 5 the direction row shows key_0270 only when every member found
                // in the direction map lists exactly one entry for each other member; for example,
                // with three devices each must list two. An empty list or any other count gives
                // key_0197.
                if (groupModel.getGroupType() == 5) {
                    Map<String, List<String>> map = DirectionHelper.getInstance().get(modelId);
                    boolean b = true;
                    for (GroupDevice item : groupModel.getGroupDeviceList()) {
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(item.getDid());
                        // Members not known to DeviceDataManager, or with no entry in the map, are
                        // skipped and do not change the result.
                        if (deviceModel == null) {
                            continue;
                        }
                        String key = String.valueOf(deviceModel.getDeviceId());

                        if (!map.containsKey(key)) {
                            continue;
                        }
                        List<String> list = map.get(key);
                        if (list == null || list.size() == 0) {
                            b = false;
                            break;
                        }
                        if (list.size() != groupModel.getGroupDeviceList().size() - 1) {
                            b = false;
                            break;
                        }
                    }
                    siRoadDirection.setItemContent(b ? getString(R.string.key_0270) : getString(R.string.key_0197));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single devices return at once; any other control type is treated as a group.
     */
    private void checkGroupError() {
        if (mControlType == 2)
            return;
        GroupModel groupModel = (GroupModel) mIControlModel.getModel();
        if (GroupHelper.haveErrorDevice(groupModel)) {
            new AlertGroupErrorDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(getString(R.string.key_0169));
                    // Collects the local did of each member whose status is 2 and is still known
                    // to DeviceDataManager, each mapped to 0, and passes them to
                    // MeshManager.updateGroup with the group's local id.
                    Map<Integer, Integer> map = new HashMap<>();
                    for (GroupDevice groupDevice : groupModel.getGroupDeviceList()
                    ) {
                        if (groupDevice.getGroupDeviceStatus() != 2) {
                            continue;
                        }
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
                        if (deviceModel == null) {
                            continue;
                        }
                        map.put(deviceModel.getLocalDid(), 0);
                    }
                    MeshManager.getInstance().updateGroup(map, groupModel.getGroupLocalId(), new MeshSubscribe.OnGroupConfigListener() {
                        @Override
                        public void onConfig(List<MeshSubscribe.GroupSub> groupSubs, boolean b) {
                            // Group states are updated and saved before the UI work is posted, so
                            // the stored group reflects the config result even if the screen has
                            // gone.
                            groupModel.updateDeviceListState(groupSubs);
                            groupModel.save();
                            rlGroup.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getString(b ? R.string.key_0434 : R.string.key_0435));
                                    dismissProgress();
                                    // On failure the group's device screen is opened with the
                                    // group id.
                                    if (!b) {
                                        startActivity(GroupDeviceActivity.class, groupModel.getGroupId());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(int total, int progress, boolean isSuccess) {
                            // Appends the count to the message, for example "2/5" when two of five
                            // devices are done.
                            updateProgressMsg(getString(R.string.key_0169) + progress + "/" + total);
                        }
                    });
                }
            }).show();
        }
    }


    @Override
    protected void notifyDeviceChange() {
        // The offline label follows the model's online flag, but a group with no devices always
        // hides it.
        tvOffline.setVisibility(mIControlModel.isOnline() ? View.GONE : View.VISIBLE);
        if (mControlType == 1) {
            tvDeviceCount.setText(AppHelper.getGroupStateDescription((GroupModel) mIControlModel.getModel()));
            GroupModel groupModel = (GroupModel) mIControlModel.getModel();
            if (groupModel.getGroupDeviceList().size() == 0) {
                tvOffline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取属性
     */
    private void getState() {
        // Only single devices read live state; groups skip both this read and the device time read
        // that follows it.
        if (mControlType == 2) {
            MeshDeviceHelper.getInstance().getDeviceStates(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        byte[] array = (byte[]) o;
                        // Needs at least ten bytes: the low four bits of byte 1 give the scene
                        // index and byte 9 turns the radar on only when it equals 0x01. For
                        // example, byte 1 of 0x23 gives scene 3.
                        if (array.length > 9) {
                            int scene = array[1] & 0x0f;//bit0-3
                            int radar = array[9] & 0xff;

                            // An eleventh byte means the device reports sensitivity; the flag is
                            // cached before the UI update so the next start shows or hides the row
                            // the same way.
                            boolean isHaveSensitivity = array.length > 10;
                            SpData.getInstance().setModelSensitivityVisible(modelId, mControlType, isHaveSensitivity);

                            // View work is moved to the UI thread; callView also saves the scene,
                            // radar and sensitivity values to SpData.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callView(type_scene, scene);
                                    callView(type_radar, radar == 0x01);
                                    siSensitivity.setVisibility(isHaveSensitivity?View.VISIBLE:View.GONE);
                                    if(isHaveSensitivity){
                                        // Masking with 0xff reads the byte as 0 to 255, so a byte
                                        // of -56 becomes 200.
                                        int sensitivity = array[10] & 0xff;
                                        callView(type_sensitivity, sensitivity);
                                    }
                                }
                            });

                            LogUtil.d(TAG, "device status called with: scene = [" + scene + "] radar = " + radar);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after both success and error, so the time read always follows the state
                    // read in sequence.
                    getDeviceTime();
                }

                @Override
                public void onError(String errorCode, String msg) {
                    getDeviceTime();
                }
            });
        }
    }

    /**
     * 获取测试时间
     */
    private void getDeviceTime() {
        // Bytes 1 to 3 of the reply fill the three percentage labels; a reply of four bytes or
        // fewer, or an error, leaves the labels unchanged.
        MeshDeviceHelper.getInstance().getDeviceTime(modelId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                byte[] array = (byte[]) o;
                if (array.length > 3) {
                    byte g_time = array[1];
                    byte s_time = array[2];
                    byte b_time = array[3];
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv1.setText(String.format(Locale.ENGLISH, "%d%%", (int) g_time));
                            tv2.setText(String.format(Locale.ENGLISH, "%d%%", (int) s_time));
                            tv3.setText(String.format(Locale.ENGLISH, "%d%%", (int) b_time));
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item with a nonzero id sends that scene and passes its position as the value,
                // so on success callView checks and caches that position; an id of 0 instead
                // builds a new normal scene and opens the editor with mode 0.
                ItemBean item = mAdapter.getItem(position);
                if (item.id != 0) {
                    SceneModel sceneModel = (SceneModel) item.model;
                    mIControlModel.controlScene(item.id, getCommonCallback(type_scene, position));
                } else {
                    SceneModel sceneModel = SceneHelper.getInstance().buildNormalModel(modelId, mControlType);
                    if (sceneModel != null) {
                        SceneHelper.getInstance().setEditScene(sceneModel);
                        startControlActivity(SceneEditActivity.class, 0);
                    }
                }

            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = mAdapter.getItem(position);
                // Long press does nothing on id 0 items; ids 1 to 5 are edited through a freshly
                // built normal model for that id, and higher ids through the model stored on the
                // item.
                if (item.id == 0) return true;
                SceneModel sceneModel = (SceneModel) (mAdapter.getItem(position)).model;
                if (item.id <= 5) {
                    sceneModel = SceneHelper.getInstance().buildNormalModel(modelId, mControlType, item.id);
                }
                SceneHelper.getInstance().setEditScene(sceneModel);
                startControlActivity(SceneEditActivity.class, 1);
                return true;
            }
        });

        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the drag, but the command is sent once, when the finger lifts.
                ptvLight.setText(String.format(Locale.ENGLISH, getString(R.string.key_0433), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released progress is both sent and handed to callView, which caches it only
                // on success.
                mIControlModel.setLight(seekBar.getProgress(), getCommonCallback(type_light, seekBar.getProgress()));
            }
        });
        sbCw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same hundreds scaling as in initVariables: step 45 shows 4500.
                ptvCw.setText(String.format(Locale.ENGLISH, getString(R.string.key_0441), progress * 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.setDeviceCW(seekBar.getProgress(), getCommonCallback(type_cw, seekBar.getProgress()));
            }
        });
    }

    private List<ItemBean> getItemBean() {
        List<ItemBean> data = new ArrayList<>();

        List<SceneModel> scenes = new ArrayList<>();
        // Starts from the normal scene list, then each saved scene replaces the slot at its id
        // minus one, so a saved scene with id 2 replaces index 1. Saved ids must lie within the
        // normal list's size for set to succeed.
        scenes.addAll(SceneHelper.getInstance().buildNormalList(modelId, mControlType));

        List<SceneModel> lightScene = SceneHelper.getInstance().getSceneList(modelId, mControlType);
        if (lightScene.size() > 0) {
            for (SceneModel sceneModel : lightScene
            ) {
                scenes.set(sceneModel.getId() - 1, sceneModel);
            }

        }
        for (SceneModel sceneModel : scenes
        ) {
            data.add(new ItemBean(sceneModel.id, sceneModel.name, sceneModel.icon, sceneModel));
        }
        // The cached index is marked checked only when it is inside the list and its item has a
        // nonzero id.
        int index = SpData.getInstance().getModelSceneIndex(modelId, mControlType);
        if (data.size() > index) {
            if (data.get(index).id != 0) {
                data.get(index).itemCheck = true;
            }
        }
        return data;
    }

    public ResultCallBack getCommonCallback(int type, Object o) {
        // Progress is shown as soon as the callback is created, so every caller builds it right
        // before sending a command.
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    // The type and value captured at creation are applied only on success; on
                    // error nothing is cached and views keep their prior state.
                    callView(type, o);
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

    public void callView(int type, Object o) {
        // Results that arrive after the screen is closing are dropped, leaving views and the cache
        // untouched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (type == type_scene) {
            // Stores the checked scene position; sleep and reaction buttons are disabled when it
            // is 3 or 4, so position 2 enables both.
            int index = (int) o;
            mAdapter.check(index);
            SpData.getInstance().setModelSceneIndex(modelId, mControlType, index);
            btSleep.setEnabled(index!=3&&index!=4);
            btReaction.setEnabled(index!=3&&index!=4);
        } else if (type == type_road) {//独居
            boolean b = (boolean) o;
            siRoad.setToggleIcon(b);
            SpData.getInstance().setModelRoadSwitch(modelId, mControlType, b);
        } else if (type == type_link) {//联动
            boolean b = (boolean) o;
            siLinkage.setToggleIcon(b);
            SpData.getInstance().setModelLinkSwitch(modelId, mControlType, b);
            // For group type 5, turning linkage off also turns the road switch off in the view and
            // cache; turning linkage on leaves the road switch as it was.
            if (mControlType == 1) {
                GroupModel groupModel = (GroupModel) mIControlModel.getModel();
                if (groupModel.getGroupType() == 5 && !b) {
                    siRoad.setToggleIcon(b);
                    SpData.getInstance().setModelRoadSwitch(modelId, mControlType, b);
                }
            }
        } else if (type == type_radar) {//雷达
            boolean b = (boolean) o;
            siRadar.setToggleIcon(b);
            SpData.getInstance().setModelRadarSwitch(modelId, mControlType, b);
        } else if (type == type_light) {
            // Brightness and color temperature only need caching, because the seek bar already
            // shows the new value.
            int progress = (int) o;
            SpData.getInstance().setModelLight(modelId, mControlType, progress);
        } else if (type == type_cw) {
            int progress = (int) o;
            SpData.getInstance().setModelCw(modelId, mControlType, progress);
        } else if (type == type_sensitivity) {
            int progress = (int) o;
            SpData.getInstance().setModelSensitivity(modelId, mControlType, progress);
            siSensitivity.setItemContent(progress + "");
        }
    }

    @OnClick({R.id.bt_blink_start, R.id.bt_blink_stop, R.id.bt_close, R.id.bt_open, R.id.bt_sleep, R.id.bt_reaction, R.id.si_radar, R.id.si_linkage, R.id.si_road, R.id.iv_help, R.id.iv_add, R.id.tb_share,R.id.si_road_direction,R.id.si_sensitivity})
    public void onClick(View v) {
     // Repeated fast taps on the same view id are ignored.
     if (ButtonFastUtil.isFastDoubleClick(v.getId()))return;
        switch (v.getId()) {
            case R.id.tb_share:
                mIControlModel.startSetting(this);
                break;
            case R.id.bt_blink_start:
                mIControlModel.startBlink(getCommonCallback(0, null));
                break;
            case R.id.bt_blink_stop:
                mIControlModel.stopBlink(getCommonCallback(0, null));
                break;
            case R.id.bt_close:
                mIControlModel.setOnOff(false, getCommonCallback(0, null));
                break;
            case R.id.bt_open:
                mIControlModel.setOnOff(true, getCommonCallback(0, null));
                break;
            case R.id.bt_sleep:
                mIControlModel.setSleep(getCommonCallback(0, null));
                break;
            case R.id.bt_reaction:
                mIControlModel.setReaction(getCommonCallback(0, null));
                break;
            case R.id.si_radar://雷达
                // Each toggle sends the opposite of the icon's current state; the icon itself
                // changes only when callView runs after success.
                boolean haveRadarSwitch = !siRadar.isToggleIconSelected();
                mIControlModel.setRadarSwitch(haveRadarSwitch, getCommonCallback(type_radar, haveRadarSwitch));
                break;
            case R.id.si_linkage://光照联动
                boolean enableLightLinkage = !siLinkage.isToggleIconSelected();
                mIControlModel.setLinkSwitch(enableLightLinkage, getCommonCallback(type_link, enableLightLinkage));
                break;
            case R.id.si_road://独处模式
                boolean enableAlone = !siRoad.isToggleIconSelected();
                mIControlModel.setRoadSwitch(enableAlone, getCommonCallback(type_road, enableAlone));
                break;
            case R.id.iv_help:
                new AlertGroupDialog(mContext).show();
                break;
            case R.id.iv_add:
                // Adding members applies only to groups, so single devices return here.
                if (mControlType == 2)
                    return;
                GroupModel groupModel = (GroupModel) mIControlModel.getModel();
                startActivity(GroupAddActivity.class, groupModel.getGroupType(), groupModel.getGroupId());
                break;
            case R.id.si_road_direction://选择优先方向
                startActivity(DirectionListActivity.class, modelId);
                break;
            case R.id.si_sensitivity://选择灵敏度
                showSelectDialog(type_sensitivity);
                break;
        }
    }

    /***
     *  选择灵敏度
     */
    public void showSelectDialog(int type) {
        // For sensitivity the dialog lists the values 1 to 255 as text, preselects the cached
        // device sensitivity and, on a pick, parses the title back to an int and sends it;
        // callView then caches it and shows it on the row. Any other type gives an empty list with
        // null title and value.
        List<ItemBean> data = new ArrayList<>();
        String nameDate = null;
        String itemValue = null;
        int currentId = 0;
        if (type == type_sensitivity) {
            nameDate=getString(R.string.key_0558);
            currentId=mIControlModel.getCachedDeviceState().getSensitivity();
            for (int i = 1; i <= 255; i++) {
                data.add(new ItemBean(String.valueOf(i)));
            }
            itemValue = "";
        }
        AlertDelayForItemDialog delayFor = new AlertDelayForItemDialog(mContext, data, currentId, nameDate, itemValue, new AlertDelayForItemDialog.NumDialogListener() {
            @Override
            public void onItemClick(ItemBean itemBean, int position) {
                if (type == type_sensitivity) {
                   int sensitivity = Integer.valueOf(itemBean.itemTitle);
                    mIControlModel.setSensitivity(sensitivity, getCommonCallback(type, sensitivity));
                }
            }

        });
        delayFor.show();
    }

}
