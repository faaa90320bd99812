/*
 * Shows a dialog that lets the user pick a lighting scene from a four-column grid and, for
 * editable scenes, adjust that scene's parameters with seek bars and a delay picker. Each change
 * goes one of two ways. For a single device, it is sent as a DIY-scene map through IControlModel,
 * and a CustomResultCallBack stores the confirmed value. For a group, the value is written into
 * the cached CustomScene, and the whole scene is pushed through MeshGroupHelper. The selected
 * scene is shared by the adapter's click scene, mCurSceneId and mCurCustomScene, and later
 * handlers read them. setIControlModel must be called before the dialog is created.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CustomScene;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.config.Platform;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header icons, back button and delay label, and as the
 * change listener for the light, saturation, speed, temperature and time bars. The old-style speed
 * bar gets a separate anonymous listener in init.
 */
public class MenuListDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int MODE_EDIT = 1;
    private static final String TAG = "MenuListDialog";
    @BindView(R.id.alert_list)
    RecyclerView mAlertList;
    @BindView(R.id.tv_speed_old)
    TextView mTvSpeedOld; //旧彩灯走马速度
    /**
     * The adapter's click scene is the selection that every seek-bar and icon handler reads, so it
     * must be updated before any of them run.
     */
    protected MenuAdapter itemAdapter;
    @BindView(R.id.item_edit)
    ImageView mItemEdit;
    @BindView(R.id.item_close)
    ImageView mItemClose;
    @BindView(R.id.item_color)
    ImageView mItemColor;
    @BindView(R.id.sb_speed_old)
    SeekBar mSbSpeedOld; //旧彩灯走马速度
    @BindView(R.id.rl_scene)
    RelativeLayout mRlScene;
    @BindView(R.id.rl_params)
    RelativeLayout mRlParams;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_saturation)
    ImageView mIvSaturation;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.iv_speed_old)
    ImageView mIvSpeedOld;
    @BindView(R.id.rl_light)
    LinearLayout mRlLight;
    @BindView(R.id.rl_saturation)
    LinearLayout mRlSaturation;
    @BindView(R.id.rl_speed)
    LinearLayout mRlSpeed;
    @BindView(R.id.rl_time)
    LinearLayout mRlTime;
    @BindView(R.id.rl_temp)
    LinearLayout mRlTemp;
    @BindView(R.id.rl_time2)
    RelativeLayout mRlTime2;
    @BindView(R.id.rl_speed_old)
    RelativeLayout mRlSpeedOld;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.ptv_time2)
    TextView ptvTime2; //关闭和开灯时间
    @BindView(R.id.sb_temp)
    SeekBar sbTemp;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.ptv_time)
    TextView ptvTime;
    @BindView(R.id.sb_time)
    SeekBar sbTime;
    protected Context mContext;
    /**
     * Scene value to preselect when the dialog opens; getTargetItemBean matches it against each
     * item's SceneBean value.
     */
    protected int target;
    protected ListDialogListener listDialogListener;
    private List<ItemBean> beanList;
    /**
     * Edit icons are shown only when both this flag and the clicked item's own editable flag are
     * set.
     */
    private boolean mEditable;
    /**
     * Scene id at the moment of the last click. Async callbacks compare their captured id with it
     * so a reply for a scene the user has left is not applied.
     */
    private int mCurSceneId;
    /**
     * Working copy of the selected scene's parameters. Group edits change it in place before
     * sending it, and device callbacks update it after a confirmed change.
     */
    private CustomScene mCurCustomScene;
    /*控制类接口对象*/
    private IControlModel mIControlModel;
    private AtomicBoolean isInitGroupSuccess = new AtomicBoolean(false);
    /**
     * Searched first by findCustomSceneInList. A scene missing here falls back to AppHelper's
     * default scene list.
     */
    List<CustomScene> mCustomScenes = new ArrayList<>();


    public MenuListDialog(Context context) {
        super(context);
    }

    /**
     * mCurSceneId starts equal to target, so callbacks created before any click compare against
     * the preselected scene.
     */
    public MenuListDialog(Context context, List<ItemBean> list, boolean editable, int target, ListDialogListener listener) {
        super(context);
        this.listDialogListener = listener;
        mContext = context;
        this.target = target;
        beanList = list;
        mEditable = editable;
        mCurSceneId=target;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "], beanList = [" + list + "], editable = [" + editable + "], target = [" + target + "], listDialogListener = [" + listener + "]");

    }


    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    /**
     * init dereferences the model with no null check, so this must be set before the dialog is
     * first shown and onCreate runs.
     */
    public void setIControlModel(IControlModel mIControlModel) {
        this.mIControlModel = mIControlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check matters because init already registers during onCreate, which
        // runs before onStart. EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Moves the adapter's highlight without calling the listener or changing mCurSceneId; it does
     * nothing if called before onCreate has built the adapter.
     */
    public void refreshSelectItem(int scene) {
        if(null!=itemAdapter){
            itemAdapter.setClickScene(scene);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_mode_list);
        ButterKnife.bind(this);
        // SeekBar.setMin exists only from API 26. On older targets the bars keep a minimum of 0,
        // and the handlers clamp 0 up to 1 instead.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }
        if (beanList != null) {
            itemAdapter = new MenuAdapter(target, beanList);
        } else {
            itemAdapter = new MenuAdapter(target);
        }
        // Scenes are laid out in a grid of 4 columns.
        mAlertList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAlertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = (ItemBean) adapter.getItem(position);
                if (bean != null && bean.model != null) {
                    // Updates the highlight and mCurSceneId before notifying the listener, so a
                    // listener that calls back into the dialog sees the new selection.
                    itemAdapter.setClickScene(((SceneBean) bean.model).getValue());
                    mCurSceneId = ((SceneBean) bean.model).getValue();
                    if (listDialogListener != null) {
                        int sceneId = ((SceneBean) bean.model).getValue();
                        // The listener receives the scene from mCustomScenes, or AppHelper's
                        // default for that id when the list lacks it.
                        CustomScene customScene = findCustomSceneInList(sceneId);
                        listDialogListener.onItemClick(MenuListDialog.this, sceneId, customScene);
                    }
                    if (bean.editable && mEditable) {
                        mItemEdit.setVisibility(View.VISIBLE);
                        mItemColor.setVisibility(View.VISIBLE);
                        mItemColor.setImageResource(R.mipmap.ic_edit_color);
                    } else {
                        mItemEdit.setVisibility(View.GONE);
                        mItemColor.setVisibility(View.GONE);
                    }
                    // For a single device, an item of type 1 shows the parameter icon even when
                    // the edit icons were hidden above. This icon replaces the color icon chosen
                    // in the editable branch.
                    if (bean.itemType == 1 && mIControlModel.isDevice()) {
                        mItemColor.setVisibility(View.VISIBLE);
                        mItemColor.setImageResource(R.mipmap.ic_edit_param);
                    }
                    // Dropping the working scene for a non-editable item makes the group branches
                    // of the seek handlers show a toast instead of sending.
                    if (!bean.editable) {
                        mCurCustomScene = null;
                    }
                }

            }
        });
        getWindow();
        mSbLight.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSpeed.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        AppHelper.applyColorFilter(true,mIvSpeedOld);
        AppHelper.applyColorFilter(true,mIvLight);
        AppHelper.applyColorFilter(true,mIvSaturation);
        AppHelper.applyColorFilter(true,mIvSpeed);
        mItemEdit.setOnClickListener(this);
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);
        sbTemp.setOnSeekBarChangeListener(this);
        sbTime.setOnSeekBarChangeListener(this);
        ptvTime2.setOnClickListener(this);
        // Applies the same icon visibility as the click handler to the preselected item, without
        // notifying the listener.
        ItemBean itemBean = getTargetItemBean(target);
        if(itemBean!=null && itemBean.model!=null) {
            mCurSceneId = ((SceneBean) itemBean.model).getValue();
            if (itemBean.editable && mEditable) {
                mItemEdit.setVisibility(View.VISIBLE);
                 mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemEdit.setVisibility(View.GONE);
                mItemColor.setVisibility(View.GONE);
            }
            if (itemBean.itemType == 1 && mIControlModel.isDevice()) {
                mItemColor.setVisibility(View.VISIBLE);
                mItemColor.setImageResource(R.mipmap.ic_edit_param);
            }
            if (!itemBean.editable) {
                mCurCustomScene = null;
            }
        }
        initGroupSceneList(0);
        // Runs after the selection block above, so the cached scene for the final mCurSceneId
        // replaces any null set there.
        mCurCustomScene = mIControlModel.getCacheCustomScene(mCurSceneId);
        EventBus.getDefault().register(this);
        // When the model does not allow scene editing, the older speed row is shown instead.
        if(!mIControlModel.isModelEditEnable()){
            mTvSpeedOld.setVisibility(View.VISIBLE);
            mRlSpeedOld.setVisibility(View.VISIBLE);
            // A stored speed of 0 is replaced by 6 before the bar is set. The bar shows the
            // inverted value, so speed 6 gives progress 13 - 6 = 7 and speed 12 gives 1.
            if(mIControlModel.getCurrentDeviceState().getSpeed() ==0){
                mIControlModel.getCurrentDeviceState().setSpeed(6);
            }
            mSbSpeedOld.setProgress(13-mIControlModel.getCurrentDeviceState().getSpeed());
            mSbSpeedOld.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    // The raw progress goes to controlLightSpeed only when the drag ends, with 0
                    // raised to 1.
                    progress = progress == 0 ? 1 : progress;
                    mIControlModel.controlLightSpeed(progress);
                }
            });
        }
    }

    /**
     * Returns the first adapter item whose SceneBean value equals target. A null model or a
     * non-SceneBean model is caught, and null is returned, so callers must check for null.
     */
    private ItemBean getTargetItemBean(int target) {
        try {
            for (int i = 0; i < itemAdapter.getData().size(); i++) {
                if (target == ((SceneBean) itemAdapter.getData().get(i).model).getValue()) {
                    return itemAdapter.getData().get(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A speedIndex of 0 resets the stored speed to 6. Any other value leaves the stored speed
     * alone, and the bar is redrawn from that stored speed using the same 13 - speed inversion.
     */
    public void setLightStripSpeed(int speedIndex) {
        if (speedIndex == 0) {
            mIControlModel.getCurrentDeviceState().setSpeed(6);
        }
        mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
    }

    /**
     * Called for every change, including changes set from code. Only the time case changes what
     * the user sees, so light, saturation, speed and temperature are sent only when a drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                progress = progress == 0 ? 1 : progress;
                    Map<String, Object> setDIYSceneMap = AppHelper.getSetDIYSceneMap((byte) 1, false, itemAdapter.getClickScene(), progress, new ArrayList());
                break;
            case R.id.sb_saturation:
                progress = progress == 0 ? 1 : progress;
                    Map<String, Object> setDIYSceneMap2 = AppHelper.getSetDIYSceneMap((byte) 2, false, itemAdapter.getClickScene(), progress, new ArrayList());
                break;
            case R.id.sb_speed:
                progress = progress == 0 ? 1 : progress;
                    Map<String, Object> setDIYSceneMap3 = AppHelper.getSetDIYSceneMap((byte) 3, false, itemAdapter.getClickScene(), progress, new ArrayList());
                break;
            case R.id.sb_time:
                // The label is the raw progress followed by the unit string, e.g. 30 followed by
                // that suffix.
                ptvTime.setText(String.format("%d%s",progress,App.getApp().getString(R.string.x0014)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends the final value once per drag. Any exception, such as a null model or an unknown bar,
     * is caught and printed, so a failed send leaves the bar where the user dropped it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int progress = seekBar.getProgress();
            byte type = 0;
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    progress = progress == 0 ? 1 : progress;
                    // Device path: the map uses the scene the adapter holds now, and the callback
                    // captures mCurSceneId, the type and the value. The working scene changes only
                    // once the device confirms.
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> setDIYSceneMap = AppHelper.getSetDIYSceneMap((byte) 1, true, itemAdapter.getClickScene(), progress, new ArrayList());
                        mIControlModel.setCustomScene((byte) 1, false, setDIYSceneMap, new CustomResultCallBack(mCurSceneId, 1, progress));
                    } else {
                        // Group path: the working scene is changed first, and then the whole scene
                        // is pushed. Without a working scene nothing is sent, and a toast is
                        // shown.
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setLightness(progress);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    progress = progress == 0 ? 1 : progress;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> setDIYSceneMap2 = AppHelper.getSetDIYSceneMap((byte) 2, true, itemAdapter.getClickScene(), progress, new ArrayList());
                        mIControlModel.setCustomScene((byte) 2, false, setDIYSceneMap2, new CustomResultCallBack(mCurSceneId, 2, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSaturation(progress);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    progress = progress == 0 ? 1 : progress;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> setDIYSceneMap3 = AppHelper.getSetDIYSceneMap((byte) 3, true, itemAdapter.getClickScene(), progress, new ArrayList());
                        mIControlModel.setCustomScene((byte) 3, false, setDIYSceneMap3, new CustomResultCallBack(mCurSceneId, 3, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSpeed(progress);
                        
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_time:
                    // Scene 15 uses type 8 (power-on delay), and every other scene uses type 9
                    // (power-off delay). Unlike the other bars, a time of 0 is not clamped.
                    type = itemAdapter.getClickScene() == 15 ? (byte) 8 : (byte) 9;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> setDIYSceneMap4 = AppHelper.getSetDIYSceneMap(type, true, itemAdapter.getClickScene(), progress, new ArrayList());
                        mIControlModel.setCustomScene(type, false, setDIYSceneMap4, new CustomResultCallBack(mCurSceneId, type, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            if (mCurCustomScene.getScene() == 15) {
                                mCurCustomScene.getScene_parms().setPowerOnDelay(progress);
                            } else {
                                mCurCustomScene.getScene_parms().setPowerOffDelay(progress);
                            }
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_temp:
                    // Temperature is type 7. CustomResultCallBack has no case for it, so on
                    // success only the save runs and the working scene keeps its old temperature.
                    progress = progress == 0 ? 1 : progress;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> setDIYSceneMap5 = AppHelper.getSetDIYSceneMap((byte) 7, true, itemAdapter.getClickScene(), progress, new ArrayList());
                        mIControlModel.setCustomScene((byte) 7, false, setDIYSceneMap5, new CustomResultCallBack(mCurSceneId, 7, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setTemp(progress);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the whole working scene to the group. It needs the scene, its parms and its hsls all
     * to be non-null, or it shows a toast and stops. It sends nothing when the model is a device
     * or the mesh is not controllable.
     */
    private void setGroupCustomScene() {
        if (mCurCustomScene == null || mCurCustomScene.getScene_parms() ==null || mCurCustomScene.getScene_parms().getHsls()==null) {
            LogUtil.d(TAG, "setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            ToastUtils.show(R.string.x0046);
            return;
        }
        if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable()) {
            if (mCurCustomScene != null) {
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(), mCurCustomScene, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String code, String message) {
                        LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + message + "]");
                        // Failures go through the shared network-error handler, and the group
                        // keeps whatever state it had.
                        AppHelper.processNetworkError(code,message);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the parameter panel. Bars are filled at once from the cache, then refreshed
            // from the device reply. The reply is applied on the main thread through Platform, and
            // it becomes the working scene only if the user is still on the same scene. It is
            // saved under its own id either way.
            case R.id.item_edit:
                if (mEditable) {
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    final int sceneId = itemAdapter.getClickScene();
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);
                    if (mIControlModel.isDevice()) {
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                Platform.get().execute(() -> {
                                    updateSeekbars(customScene);
                                    if (mCurSceneId == sceneId) {
                                        mCurCustomScene = customScene;
                                    }
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String message) {
                                Platform.get().execute(() -> {
                                    ToastUtils.show(message);
                                });
                            }
                        });
                    } else {
                        // Groups have no device fetch, so their parameters come from
                        // initGroupScene.
                        initGroupScene(sceneId);
                    }

                }
                break;
            case R.id.item_close:
                dismiss();
                break;
            case R.id.item_color:
                // The parameter panel opens only for scenes 15, 16 and 17 on a single device. Any
                // other scene or a group leaves the panel hidden.
                if ((itemAdapter.getClickScene() == 15 || itemAdapter.getClickScene() == 16 || itemAdapter.getClickScene() == 17) && mIControlModel.isDevice()) {
                    mRlScene.setVisibility(View.GONE);
                    mRlParams.setVisibility(View.VISIBLE);
                    // Rows shown: scene 15 has light, temperature and delay; scene 16 has only the
                    // delay; scene 17 has light, temperature and speed.
                    if (itemAdapter.getClickScene() == 15) {
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlTemp.setVisibility(View.VISIBLE);
                        mRlTime2.setVisibility(View.VISIBLE);
                        mRlSaturation.setVisibility(View.GONE);
                        mRlSpeed.setVisibility(View.GONE);
                    } else if (itemAdapter.getClickScene() == 16) {
                        mRlLight.setVisibility(View.GONE);
                        mRlTemp.setVisibility(View.GONE);
                        mRlTime2.setVisibility(View.VISIBLE);
                        mRlSaturation.setVisibility(View.GONE);
                        mRlSpeed.setVisibility(View.GONE);
                    } else if (itemAdapter.getClickScene() == 17) {
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlTemp.setVisibility(View.VISIBLE);
                        mRlSpeed.setVisibility(View.VISIBLE);
                        mRlTime2.setVisibility(View.GONE);
                        mRlSaturation.setVisibility(View.GONE);
                        // Scene 17 alone gets a speed range of 0 to 100. The max is not set back
                        // when another scene opens the panel later.
                        mSbSpeed.setMax(100);
                    }
                    final int sceneId = itemAdapter.getClickScene();
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);
                    if (mIControlModel.isDevice()) {
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                Platform.get().execute(() -> {
                                    updateSeekbars(customScene);
                                    if (mCurSceneId == sceneId) {
                                        mCurCustomScene = customScene;
                                    }
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String message) {
                                Platform.get().execute(() -> {
                                    ToastUtils.show(message);
                                });
                            }
                        });

                    } else {
                        initGroupScene(sceneId);
                    }
                }
                break;
            case R.id.tv_back:
                mRlParams.setVisibility(View.GONE);
                mRlScene.setVisibility(View.VISIBLE);
                break;
            case R.id.ptv_time2:
                // Reads the label as two colon-separated fields. updateSeekbars and the picker
                // callback always write it in that form, and a label without a colon would throw
                // here.
                final String[] times = ptvTime2.getText().toString().split(":");
                final int[] time = new int[]{SafeUtils.parseInt(times[0]),SafeUtils.parseInt(times[1])};
                new AlertDelayTimePickDialog(mContext, time, new int[]{4, 60}, mContext.getString(R.string.x0690), new AlertDelayTimePickDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String hour, String min) {
                         // The first field counts 60 times the second. For example, 2 and 30 give
                         // 150, which is shown again as "02:30".
                         int seconds = 60*SafeUtils.parseInt(hour)+SafeUtils.parseInt(min);
                        ptvTime2.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
                        // Uses the same type 8 or 9 rule and the same device or group split as the
                        // time bar, but the value comes from the picker.
                        byte type = itemAdapter.getClickScene() == 15 ? (byte) 8 : (byte) 9;
                        if (mIControlModel.isDevice()) {
                            Map<String, Object> setDIYSceneMap4 = AppHelper.getSetDIYSceneMap(type, true, itemAdapter.getClickScene(), seconds, new ArrayList());
                            mIControlModel.setCustomScene(type, false, setDIYSceneMap4, new CustomResultCallBack(mCurSceneId, type, seconds));
                        } else {
                            if (mCurCustomScene != null) {
                                if (mCurCustomScene.getScene() == 15) {
                                    mCurCustomScene.getScene_parms().setPowerOnDelay(seconds);
                                } else {
                                    mCurCustomScene.getScene_parms().setPowerOffDelay(seconds);
                                }
                                setGroupCustomScene();
                            }else {
                                ToastUtils.show(R.string.x0046);
                            }
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a scene by id, first in mCustomScenes and then in AppHelper's default list. The
     * flag passed is 1 for light strips and 0 otherwise. When the list holds the same id more than
     * once, the first match wins.
     */
    private CustomScene findCustomSceneInList(int sceneId) {
        if (mCustomScenes == null) {
            return AppHelper.findDefaultSceneInList(sceneId, mIControlModel.isLightStrip()?1:0);
        }
        for (int i = 0; i < mCustomScenes.size(); i++) {
            if (mCustomScenes.get(i).getScene() == sceneId) {
                return mCustomScenes.get(i);
            }
        }
        return AppHelper.findDefaultSceneInList(sceneId,mIControlModel.isLightStrip()?1:0);
    }


    private void initGroupSceneList(int group) {
        if (mIControlModel.isDevice()) {
        }
    }

    /**
     * Once the group list is loaded, the scene from findCustomSceneInList becomes the working
     * scene, is saved to the model's cache and is shown on the bars. Until then, only the list
     * load is requested.
     */
    private void initGroupScene(int sceneId) {
        if (isInitGroupSuccess.get()) {
            mCurCustomScene = findCustomSceneInList(sceneId);
            mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
            updateSeekbars(mCurCustomScene);

        } else {
            initGroupSceneList(sceneId);
        }

    }

    /**
     * Does nothing for a null scene, null parms, or a scene whose id is not the one clicked now,
     * so a late reply cannot overwrite the bars of another selection. The delay label uses the
     * power-on delay for scene 15; for example, 125 seconds is shown as "02:05".
     */
    private void updateSeekbars(CustomScene customScene) {
        if (customScene != null && customScene.getScene_parms() != null) {
            if (customScene.getScene() == itemAdapter.getClickScene()) {
                mSbLight.setProgress(customScene.getScene_parms().getLightness());
                mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
                mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
                sbTemp.setProgress(customScene.getScene_parms().getTemp());
                int t = itemAdapter.getClickScene() == 15 ? customScene.getScene_parms().getPowerOnDelay() : customScene.getScene_parms().getPowerOffDelay();
                ptvTime2.setText(String.format(Locale.getDefault(), "%02d:%02d", t / 60, t % 60));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject messageEvent){

    }

    /**
     * Holds the scene id, type and value from when a device change was sent, and applies that
     * value to the working scene only after the device confirms.
     */
    private class CustomResultCallBack implements ResultCallBack {

        private int sceneId;
        private byte type;
        private int value;

        public CustomResultCallBack(int sceneId, int type, int value) {
            this.sceneId = sceneId;
            // The type is narrowed to a byte so it can be compared with the byte cases below.
            // Types 7, 8 and 9 fall through to default, and only the save runs for them.
            this.type = (byte) type;
            this.value = value;
        }

        @Override
        public void onSuccess(Object o) {
            if (sceneId == mCurSceneId) {
                if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                    switch (type) {
                        case (byte) 1:
                            mCurCustomScene.getScene_parms().setLightness(value);
                            break;
                        case (byte) 2:
                            mCurCustomScene.getScene_parms().setSaturation(value);
                            break;
                        case (byte) 3:
                            mCurCustomScene.getScene_parms().setSpeed(value);
                            break;
                        default:
                            break;
                    }
                }
                // Saves under the captured id only while that scene is still current.
                mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
            }
        }

        @Override
        public void onError(String code, String s1) {
            // The error message is shown on the main thread, and the working scene keeps its old
            // value.
            Platform.get().execute(() -> {
                ToastUtils.show(s1);
            });
        }
    }

    /**
     * Called on each grid click with the clicked scene id and its CustomScene. The scene may be
     * null when neither mCustomScenes nor the defaults hold that id.
     */
    public interface ListDialogListener {
        void onItemClick(MenuListDialog dialog, int clickScene, CustomScene customScene);
    }
}
