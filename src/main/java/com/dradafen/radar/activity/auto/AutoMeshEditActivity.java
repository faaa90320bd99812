/*
 * Lets an admin edit a mesh scene's name, background image, room, and the devices or groups it
 * drives with their actions, working on a JSON deep copy of the cached scene. initVariables makes
 * the copy and snapshots its model list, and initData turns the copy into adapter rows; it is
 * rerun whenever the rows must be rebuilt. Rows change through dialogs, through child activities
 * answering in onActivityResult, and through EventBus events for a room change or for the device
 * selection that startAddModel stores in SharedPreferences. On save, doSave diffs the current
 * models against the snapshot into add-or-update and delete tasks and runs them through
 * AutoMeshOperationManager. It then reverts local entries for failed tasks and only afterwards
 * replaces and persists the cached scene.
 */
package com.dradafen.radar.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.drynode.AutoDryNodeDeviceActivity;
import com.dradafen.radar.activity.auto.wkq.WkqOpSelectActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.room.RoomChangeActivity;
import com.dradafen.radar.common.Constant;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseCmdModel;
import com.dradafen.radar.common.manifest.CmdExecuteModel;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.ThermostatManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.manager.auto.AutoModel;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMeshEditActivity extends BaseActionActivity {

    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.rl_effect_time)
    RelativeLayout mRlEffectTime;
    @BindView(R.id.tb_menu)
    TextView tbMenu;

    NewMeshAutoAdapter autoAdapter;
    /**
     * Backing list of adapter rows. initData replaces it on each rebuild, so row positions are
     * only valid until the next rebuild.
     */
    List<WisdomEditBean> mWisdomEditBeans;

    /**
     * Id passed in at start, used both to look up the cached scene and as the scene id for the
     * save operation.
     */
    int curSceneId;
    /**
     * Edited copy of the scene; all changes on this screen land here and reach the cache only in
     * doSave's success callback.
     */
    AutoMesh curMeshAuto;
    /**
     * Snapshot of the scene's models as first loaded; doSave diffs against it and restores entries
     * from it when a delete fails.
     */
    List<AutoModel> oldData;
    AutoMeshOperationManager autoMeshOperationManager;
    Handler mHandler = new Handler(Looper.getMainLooper());

    public static final int INTERVAL = 2 * 1000;
    // Number of list items placed before the first execute item
    int itemLimit = 5;

    /**
     * Intent extra keys shared with the operation screens, which are expected to send both objects
     * back in the result intent.
     */
    public static final String SELECT_RESULT = "SelectResult";
    public static final String SELECT_OPERATE_PARAMS = "SelectOperateParams";
    /**
     * Request code for every operation screen launched for an execute row; 10000 is used
     * separately for the image picker.
     */
    public static final int REQUEST_INT_MORE_OPERATE = 10001;
    /**
     * Becomes true after the first operation result comes back, which stops further startSetScene
     * calls for dry-node devices and is passed on as isShowOldData.
     */
    boolean isSendStartScene = false;
    /**
     * Time of the last preview command sent from the bottom list dialog; onClick only logs how
     * long ago it was.
     */
    long lastControlTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mesh_auto_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.edit_scene_page_title), getString(R.string.common_btn_save));
        // Registration is needed so onEventMainThread receives the room-change and
        // device-selection events.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // getStartType supplies the scene id this screen was opened for.
        curSceneId = getStartType();
        curMeshAuto = AutoMeshHelper.getInstance().getAutoMesh(curSceneId);
        // Serializing and parsing again yields new objects, so edits do not touch the instance
        // held by AutoMeshHelper until save.
        curMeshAuto = GsonUtils.getGson().fromJson(GsonUtils.toJson(curMeshAuto), AutoMesh.class);
        // Separate copy of the model list, so later edits to curMeshAuto's models cannot change
        // the baseline used for diffing.
        oldData = GsonUtils.getGson().fromJson(GsonUtils.toJson(curMeshAuto.getModelList()), new TypeToken<List<AutoModel>>() {
        }.getType());

        // The admin flag is read once here; the click handlers read it again on every click.
        autoAdapter = new NewMeshAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);

        initData();
        mRlEffectTime.setVisibility(View.GONE);
        // The save menu is shown only to home admins.
        tbMenu.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Non-admins can view the scene but not change any row.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    return;
                }
                WisdomEditBean autoBean = (WisdomEditBean) autoAdapter.getData().get(position);
                // Row types: 1 name, 12 background image, 7 add devices, 2 home-show toggle, 15
                // room, 16 universe toggle; other types do nothing on a row click.
                if (autoBean.itemType == 1) {
                    if (AppHelper.isCurrentHomeAdmin()) {
                        showAutoNameDialog(curMeshAuto.getName());
                    }
                } else if (autoBean.itemType == 12) {
                    Intent intent = new Intent(mContext, WisdomImageActivity.class);
                    // The background is stored as a string, so it is parsed to pass the current
                    // index to the picker, whose answer arrives as request 10000.
                    intent.putExtra("imgIndex", SafeUtils.parseInt(curMeshAuto.getBackground()));
                    startActivityForResult(intent, 10000);
                } else if (autoBean.itemType == 7) {
                    startAddModel();
                } else if (autoBean.itemType == 2) {
                    if (AppHelper.isCurrentHomeAdmin()) {
                        // The toggles change both the row and the scene copy, so the row keeps
                        // showing what will be saved.
                        autoBean.isChecked = !autoBean.isChecked;
                        curMeshAuto.setHomeShow(autoBean.isChecked);

                        autoAdapter.notifyDataSetChanged();
                    }

                } else if (autoBean.itemType == 15) {
                    // The room row is updated when event 22226 arrives in onEventMainThread.
                    startActivity(RoomChangeActivity.class, curMeshAuto.getLocalId(), 3);
                } else if (autoBean.itemType == 16) {
                    if (AppHelper.isCurrentHomeAdmin()) {
                        autoBean.isUniverse = !autoBean.isUniverse;
                        curMeshAuto.setUniverse(autoBean.isUniverse);

                        autoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomEditBean autoBean = (WisdomEditBean) autoAdapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) {
                    if (autoBean.itemType == 8) {
                        // The row's own model is removed, since rows for missing devices or groups
                        // are skipped and row positions do not map to model indices.
                        curMeshAuto.getModelList().remove(autoBean.mAutoModel);
                        autoAdapter.remove(position);
                        // Rebinds every row after the removed one so their views match their new
                        // positions.
                        autoAdapter.notifyItemRangeChanged(position, autoAdapter.getData().size() - position);
                    }
                } else if (view.getId() == R.id.item_set) {
                    // Tapping the settings control or the row body both open the action chooser
                    // for that execute row.
                    onExecuteItemClicked(position, autoBean);
                } else if (view.getId() == R.id.item_parent) {
                    onExecuteItemClicked(position, autoBean);
                } else if (view.getId() == R.id.item_icon) {
                    try {
                        // The press animation plays only when a control model can be built for
                        // this model's id and type; any exception is swallowed so a tap never
                        // crashes the screen.
                        if (null != ControlModelCreateFactory.createControlModel(autoBean.mAutoModel.getModelId(), autoBean.mAutoModel.getModelType())) {
                            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds all rows from curMeshAuto in a fixed order: name at 0, image at 1, room at 2, then
     * for non-fixed scenes the action tip, the add button and one row per model. Event 22226 and
     * showAutoNameDialog rely on the room and name rows keeping indexes 2 and 0.
     */
    private void initData() {
        mWisdomEditBeans = new ArrayList<>();
        // With no scene the adapter is left untouched and the new list stays empty.
        if (null == curMeshAuto) {
            return;
        }
        initSceneNameBean();
        initImageItemBean();
        initRoomItemBean();

        // Fixed scenes show only the first three rows, so their devices and actions cannot be
        // edited here.
        if (!curMeshAuto.isFixed()) {
            initExecuteTip();
            initContinueBean();
            initExecuteBean();
        }

        autoAdapter.setNewData(mWisdomEditBeans);
    }

    private void initSceneNameBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 1;
        bean.title = curMeshAuto.getName();
        mWisdomEditBeans.add(bean);
    }

    private void initImageItemBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 12;
        bean.hint = "1";
        // The row icon is the small image for the scene's current background value.
        bean.icon = AutoManager.getInstance().getAutoSmallImage(curMeshAuto.getBackground());
        mWisdomEditBeans.add(bean);
    }

    private void initRoomItemBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 15;
        bean.title = AppHelper.getRoomName(curMeshAuto.getRoomId());
        mWisdomEditBeans.add(bean);
    }

    /**
     * Row for the universe toggle, carrying the scene's current flag; row type 16 in the click
     * handler flips it.
     */
    private void initUniverseItemBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 16;
        bean.isChecked = curMeshAuto.isUniverse();
        mWisdomEditBeans.add(bean);
    }

    /**
     * Row for the home-show toggle, carrying the scene's current flag; row type 2 in the click
     * handler flips it.
     */
    private void initHomeShowBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 2;
        bean.isChecked = curMeshAuto.isHomeShow();
        mWisdomEditBeans.add(bean);
    }

    private void initExecuteTip() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 6;
        bean.title = getString(R.string.add_scene_page_action_title);
        mWisdomEditBeans.add(bean);
    }

    private void initContinueBean() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 7;
        bean.title = getString(R.string.x0458);
        bean.hint = getString(R.string.x0730);
        bean.icon = R.mipmap.ic_add_execution;
        mWisdomEditBeans.add(bean);
    }

    /**
     * Builds one type 8 row per scene model, keeping a reference to the model so later edits on
     * the row change the scene copy directly.
     */
    private void initExecuteBean() {
        try {
            // Any exception ends the loop; rows already added stay and the rest are not shown.
            for (AutoModel model : curMeshAuto.getModelList()) {
                String name;
                String state = "";
                int iconRes = R.mipmap.ic_common_device;
                // Type 2 is a single device, type 1 a group, and any other type gets a generic
                // name with the default icon.
                if (model.getModelType() == 2) {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(model.getModelId());
                    if (deviceModel == null) {
                        // Models whose device is gone get no row, but they stay in the model list.
                        continue;
                    }
                    if (!AppHelper.isDeviceOnLine(DeviceDataManager.getInstance().getDeviceForId(model.getModelId()))) {
                        // An offline target gets a red bracketed offline tag that is later put in
                        // front of its name in the row title.
                        state = "[" + getString(R.string.device_status_offline) + "]";
                        state = AppHelper.getRedString(state);
                    }
                    // The icon depends on the product id; the second argument matches the model
                    // type, 2 for a device and 1 for a group.
                    iconRes = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                    name = deviceModel.getDeviceName();
                } else {
                    if (model.getModelType() == 1) {
                        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(model.getModelId());
                        if (groupModel == null) {
                            continue;
                        }
                        if (!GroupHelper.isOnLine(groupModel)) {
                            state = "[" + getString(R.string.device_status_offline) + "]";
                            state = AppHelper.getRedString(state);
                        }
                        iconRes = IconManager.getDeviceIcon(groupModel.getGroupPid(), 1);
                        name = groupModel.getGroupName();
                    } else {
                        name = getString(R.string.x0047);
                    }
                }
                WisdomEditBean scenceDeviceBean = new WisdomEditBean();
                scenceDeviceBean.title = state + name;
                scenceDeviceBean.icon = iconRes;
                scenceDeviceBean.itemType = 8;
                scenceDeviceBean.mAutoModel = model;
                scenceDeviceBean.state = model.getState();
                // The hint describes the model's current action, built from its implement form.
                scenceDeviceBean.hint = AutoManager.getInstance().getDespFromImplement(model.toWisdomImplement());
                mWisdomEditBeans.add(scenceDeviceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AlertEditDialog alertEditDialog;

    /**
     * Name dialog: a null or blank entry shows a toast and keeps the dialog open, and so does a
     * name that is too long. A valid name updates the scene copy and row 0, which initData always
     * fills with the name row.
     */
    private void showAutoNameDialog(String name) {
        alertEditDialog = new AlertEditDialog(mContext, getString(R.string.smart_set_scene_name), name);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                if (null == text || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else {
                    if (AppHelper.checkIfExceedMaxLength(text, "")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    try {
                        curMeshAuto.setName(text);
                        WisdomEditBean autoBean = (WisdomEditBean) autoAdapter.getData().get(0);
                        autoBean.title = text;
                        autoAdapter.notifyItemChanged(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alertEditDialog.dismiss();
                }


            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();

    }

    /**
     * Builds the candidate list for the selection screen and passes it through SharedPreferences
     * rather than the intent. Each entry is pre-checked when the scene already holds a model with
     * the same type and id.
     */
    private void startAddModel() {
        try {
            List<SelectData> mSelectBeans = new ArrayList<>();
            List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
            if (deviceList != null) {
                for (DeviceModel model : deviceList) {
                    // Devices whose product id contains either of these two codes are never
                    // offered.
                    if (model.getProductId().contains("02140001") || model.getProductId().contains("02140002")) {
                        continue;
                    }
                    // Together with the next test this picks one kind of device: when getMainId()
                    // is 0 only mesh devices are offered, otherwise only non-mesh devices are. For
                    // example, a mesh device with mainId 7 fails the inner test and is skipped.
                    if (curMeshAuto.getMainId() != 0 || model.isMeshDevice()) {
                        if (curMeshAuto.getMainId() == 0 || !model.isMeshDevice()) {
                            SelectData sb = new SelectData(model.getDeviceId(), 2);
                            sb.setPid(model.getProductId());
                            sb.setRid(model.getRoomId());
                            sb.setRoomName(AppHelper.getRoomName(model.getRoomId()));
                            sb.setDeviceName(model.getDeviceName());
                            sb.setCreateTime(model.getCreateTime());
                            sb.setSortNum(model.getSortNum());
                            sb.setOffline(!AppHelper.isDeviceOnLine(model));
                            sb.setCheck(isModelCheck(2, model.getDeviceId(), curMeshAuto.getModelList()));
                            mSelectBeans.add(sb);
                        }
                    }
                }
            }

            List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();
            if (groupList != null) {
                for (GroupModel model : groupList) {
                    // Only groups with type 1 are offered, and the group type doubles as the model
                    // type of the entry.
                    if (model.getGroupType() == 1) {
                        SelectData sb = new SelectData(model.getGroupId(), model.getGroupType());
                        sb.setPid(model.getGroupPid());
                        sb.setRid(model.getRoomId());
                        sb.setRoomName(AppHelper.getRoomName(model.getRoomId()));
                        sb.setDeviceName(model.getGroupName());
                        sb.setCreateTime(model.getCreateTime());
                        sb.setSortNum(model.getSortNum());
                        sb.setOffline(!GroupHelper.isOnLine(model));
                        sb.setCheck(isModelCheck(model.getGroupType(), model.getGroupId(), curMeshAuto.getModelList()));
                        mSelectBeans.add(sb);
                    }
                }
            }

            // The JSON stored under this key is read back by event 22238 when the selection is
            // done.
            SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(mSelectBeans));
            SPUtil.put(mContext, "data_select_device_jump_class", AutoMeshEditActivity.class.getName());
            SPUtil.put(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_MESH_SCENE);
            SPUtil.put(mContext, "DATA_SUPPORT_OFFLINE", false);
            startActivity(SelectDataActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles two events on the main thread. 22226 carries a room id as Integer, and 22238 means
     * the stored device selection is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject obj) {
        switch (obj.what) {
            case 22226: {
                // Index 2 is the room row because initData always adds name, image and room first.
                WisdomEditBean wisdomEditBean = autoAdapter.getItem(2);
                if (wisdomEditBean == null) {
                    return;
                }
                curMeshAuto.setRoomId((Integer) obj.object);
                wisdomEditBean.title = AppHelper.getRoomName(curMeshAuto.getRoomId());

                autoAdapter.notifyItemChanged(2);
                break;
            }
            case 22238: {
                // Reads back the stored selection and uses each entry's check flag.
                String json = (String) SPUtil.get(mContext, "data_select_device", "");
                List<SelectData> mSelectBeans = GsonUtils.getGson().fromJson(json, new TypeToken<List<SelectData>>() {
                }.getType());
                for (SelectData selectData : mSelectBeans) {
                    if (selectData.isCheck()) {
                        // A newly checked entry is added as a model with no action yet; onClick
                        // will refuse to save until an action is set for it.
                        if (!isModelCheck(selectData.getModelType(), selectData.getModelId(), curMeshAuto.getModelList())) {
                            AutoModel autoModel = new AutoModel();
                            autoModel.setModelId(selectData.getModelId());
                            autoModel.setModelType(selectData.getModelType());
                            curMeshAuto.getModelList().add(autoModel);
                        }
                    } else {
                        // An unchecked entry that is in the scene is removed, and an unchecked one
                        // that is not in the scene is ignored.
                        int index = getModelIndex(selectData.getModelType(), selectData.getModelId(), curMeshAuto.getModelList());
                        if (index != -1) {
                            curMeshAuto.getModelList().remove(index);
                        }
                    }
                }

                // The whole row list is rebuilt so added and removed models show up.
                initData();
                break;
            }
        }
    }

    /**
     * Matches on both type and id, so a device and a group with the same id count as different
     * models.
     */
    public boolean isModelCheck(int type, int id, List<AutoModel> modelList) {
        for (AutoModel model : modelList) {
            if (model.getModelType() == type && model.getModelId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first model matching both type and id, or -1 when there is none;
     * for example, type 2 and id 9 in [group 9, device 9] gives 1.
     */
    public int getModelIndex(int type, int id, List<AutoModel> modelList) {
        int index = 0;
        for (AutoModel model : modelList) {
            if (model.getModelType() == type && model.getModelId() == id) {
                return index;
            }
            index++;
        }
        return -1;
    }


    AlertBottomListDialog2 alertBottomListDialog2;

    /**
     * Opens the action chooser for an execute row. Dry-node and thermostat devices get their own
     * screens, and everything else gets a bottom list of commands. Results come back either in
     * onActivityResult through the row position in SelectOperateParams, or directly in the dialog
     * callback.
     */
    private void onExecuteItemClicked(int position, WisdomEditBean autoBean) {
        if (autoBean == null) {
            return;
        }
        String pid = "";
        int modelId = 0, modelType = 0;
        if (autoBean.itemType == 8) {
            modelId = autoBean.mAutoModel.getModelId();
            modelType = autoBean.mAutoModel.getModelType();
            // Models of type 3 have no chooser.
            if (modelType == 3) {
                return;
            }
            // A pid saved on the model is preferred; an empty one is looked up from the current
            // device or group data.
            pid = autoBean.mAutoModel.getPid();

            if (TextUtils.isEmpty(pid)) {
                pid = AppHelper.getPidByIdAndType(modelId, modelType);
            }
        }
        // A null pid means the device or group no longer exists.
        if (pid == null) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }
        // Offline targets are rejected so a preview command is never sent to them.
        if ((modelType == 2 && !AppHelper.isDeviceOnLine(DeviceDataManager.getInstance().getDeviceForId(modelId)))
                || (modelType == 1 && !GroupHelper.isOnLine(GroupDataManager.getInstance().getGroupForId(modelId)))) {
            ToastUtils.show(R.string.device_page_offline);
            return;
        }

        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
        if (deviceManifest == null) {
            ToastUtils.show(getString(R.string.x0032));
            return;
        }
        final SelectOperateParams operateParams = new SelectOperateParams(position, modelId, modelType);
        if (deviceManifest instanceof DryNodeDeviceManifest) {
            // The start-set-scene request goes to the dry-node device only until the first
            // operation result has been received.
            if (!isSendStartScene) {
                MeshDeviceHelper.getInstance().startSetScene(modelId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String code, String message) {
                        Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + message + "]");
                    }
                });
            }
            SelectResultBean selectResultBean = new SelectResultBean();
            // The row's current triggers are passed in so the child screen can start from the
            // present action.
            selectResultBean.setWisdomTriggerList(autoBean.getWisdomImplementTriggers());
            Intent intent = new Intent(mContext, AutoDryNodeDeviceActivity.class);
            intent.putExtra(AutoMeshEditActivity.SELECT_OPERATE_PARAMS, operateParams);
            intent.putExtra(AutoMeshEditActivity.SELECT_RESULT, selectResultBean);
            intent.putExtra("isShowOldData", isSendStartScene);
            startActivityForResult(intent, REQUEST_INT_MORE_OPERATE);
            return;
        } else if (deviceManifest instanceof ThermostatManifest) {
            SelectResultBean selectResultBean = new SelectResultBean();
            selectResultBean.setWisdomTriggerList(autoBean.getWisdomImplementTriggers());
            Intent intent = new Intent(mContext, WkqOpSelectActivity.class);
            intent.putExtra(AutoMeshEditActivity.SELECT_OPERATE_PARAMS, operateParams);
            intent.putExtra(AutoMeshEditActivity.SELECT_RESULT, selectResultBean);
            startActivityForResult(intent, REQUEST_INT_MORE_OPERATE);
            return;
        }

        alertBottomListDialog2 = new AlertBottomListDialog2(this, "", pid, 2, modelId,
                new AlertBottomListDialog2.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomListDialog2 alertBottomListDialog, int position1, BaseCmdModel m) {
                        // Commands with a further page open that screen, and the action is then
                        // set in onActivityResult.
                        if (m.hasNextPage) {
                            try {
                                Intent intent = new Intent(mContext, Class.forName(m.nextPageName));
                                intent.putExtra(AutoMeshEditActivity.SELECT_OPERATE_PARAMS, operateParams);
                                startActivityForResult(intent, REQUEST_INT_MORE_OPERATE);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // The chosen command is sent right away as a preview. Only the device path
                        // reports failure with a toast, and the group path ignores the result.
                        if (autoBean.mAutoModel.getModelType() == 2) {
                            lastControlTime = System.currentTimeMillis();
                            MeshDeviceHelper.getInstance().autoControl(autoBean.mAutoModel.getModelId(), m.getCmdId(), new ResultCallBack() {
                                @Override
                                public void onSuccess(Object o) {

                                }

                                @Override
                                public void onError(String code, String message) {
                                    ToastUtils.show(getString(R.string.x0740));
                                }
                            });
                        } else if (autoBean.mAutoModel.getModelType() == 1) {
                            lastControlTime = System.currentTimeMillis();
                            MeshGroupHelper.getInstance().autoControl(autoBean.mAutoModel.getModelId(), m.getCmdId(), new EmptyResultCallback());
                        }
                        // A list command replaces the whole action with a single name and value
                        // pair.
                        LinkedHashMap<String, String> action = new LinkedHashMap<>();
                        action.put(m.getCmdName(), m.getCmdValue());
                        autoBean.mAutoModel.setAction(action);
                        // The command is cast to CmdExecuteModel to get its hint text.
                        autoBean.hint = getString(((CmdExecuteModel) m).getExecuteHint());
                        autoAdapter.notifyItemChanged(position);
                    }
                });
        alertBottomListDialog2.show();
    }


    /**
     * Save button: the scene must have a name and every model must have a non-empty action,
     * otherwise a toast is shown and nothing is saved.
     */
    @OnClick({R.id.btn_save})
    public void onClick() {
        if (TextUtils.isEmpty(curMeshAuto.getName())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        for (AutoModel model : curMeshAuto.getModelList()) {
            if (model.getAction() == null || model.getAction().isEmpty()) {
                ToastUtils.show(R.string.smart_unset_auto_device);
                return;
            }
        }
        showProgress(R.string.global_tip_saving);
        long interval = System.currentTimeMillis() - lastControlTime;
        Log.d(TAG, "onClick() called interval=" + interval);
        doSave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on mHandler so nothing runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns the edit into mesh tasks: type 1 means add or update, type 2 means delete. Example:
     * snapshot [device 5 on, group 3 off] and current [device 5 off, device 7 on] give (1, device
     * 5), (1, device 7) and (2, group 3).
     */
    private void doSave() {
        Log.d(TAG, "doSave() called");
        List<AutoMeshOperationManager.OperationTask> tasks = new ArrayList<>();
        for (AutoModel model : curMeshAuto.getModelList()) {
            int index = getModelIndex(model.getModelType(), model.getModelId(), oldData);
            // An existing model is sent again only when its action string differs from the
            // snapshot's.
            if (index == -1 || !oldData.get(index).getActionString().equals(model.getActionString())) {
                tasks.add(new AutoMeshOperationManager.OperationTask(1, model.getModelType(), model.getModelId()));
            }
        }
        for (AutoModel model : oldData) {
            if (!isModelCheck(model.getModelType(), model.getModelId(), curMeshAuto.getModelList())) {
                tasks.add(new AutoMeshOperationManager.OperationTask(2, model.getModelType(), model.getModelId()));
            }
        }

        // Drop tasks whose group or device no longer exists
        List<AutoMeshOperationManager.OperationTask> removeList = new ArrayList<>();
        for (AutoMeshOperationManager.OperationTask task : tasks) {
            if (task.getModelType() == 1 && GroupDataManager.getInstance().getGroupForId(task.modelId) == null) {
                removeList.add(task);
            } else if (task.getModelType() == 2 && DeviceDataManager.getInstance().getDeviceForId(task.modelId) == null) {
                removeList.add(task);
            }
        }
        if (removeList.size() > 0) {
            tasks.removeAll(removeList);
        }


        autoMeshOperationManager = new AutoMeshOperationManager();
        // The callback receives the task list with a result on each task; a result of 2 counts as
        // failed.
        autoMeshOperationManager.start(curSceneId, tasks, new ResultCallBack<List<AutoMeshOperationManager.OperationTask>>() {
            @Override
            public void onSuccess(List<AutoMeshOperationManager.OperationTask> tasks) {
                boolean hasError = false;
                for (AutoMeshOperationManager.OperationTask task : tasks) {
                    if (task.result == 2) {
                        hasError = true;
                        // A failed add or update drops that model from the scene copy by its id
                        // string. A failed delete puts the snapshot model back, so the saved scene
                        // still lists it.
                        if (task.opType == 1) {
                            String del = null;
                            for (AutoModel model : curMeshAuto.getModelList()) {
                                if (task.getModelIdString().equals(model.getModelIdString())) {
                                    del = task.getModelIdString();
                                }
                            }
                            if (del != null) {
                                curMeshAuto.deleteModelList(del);
                            }
                        } else {
                            for (AutoModel model : oldData) {
                                if (task.getModelIdString().equals(model.getModelIdString())) {
                                    curMeshAuto.getModelList().add(model);
                                }
                            }
                        }
                    }
                }
                // Only here does the edited copy replace the cached scene and get persisted. Event
                // EVENT_WISDOM_MESH_CHANGED then tells other screens to refresh.
                AutoMeshHelper.getInstance().updateAutoMesh(curMeshAuto);
                AutoMeshHelper.getInstance().save();
                EventBus.getDefault().post(new EventWisdom(EventWisdom.EVENT_WISDOM_MESH_CHANGED));

                dismissProgress();
                // A partial failure still saves and closes, but shows a different message than
                // full success.
                ToastUtils.show(hasError ? R.string.x0739 : R.string.global_tip_save_success);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                // On overall failure nothing is cached or saved, and the activity stays open with
                // the edits intact.
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the row keeps its old action.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_INT_MORE_OPERATE: {
                SelectOperateParams operateParams = (SelectOperateParams) data.getSerializableExtra(SELECT_OPERATE_PARAMS);
                SelectResultBean selectResultBean = (SelectResultBean) data.getSerializableExtra(SELECT_RESULT);
                // Both extras must come back; otherwise the result is logged and dropped.
                if (operateParams == null || selectResultBean == null) {
                    LogUtil.e(TAG, "onActivityResult: SelectOperateParams=" + operateParams + " SelectResultBean=" + selectResultBean);
                    return;
                }

                // The row is found by the position captured when the chooser was opened.
                WisdomEditBean autoBean = autoAdapter.getItem(operateParams.getDevicePosition());
                if (autoBean == null) {
                    return;
                }
                LinkedHashMap<String, String> action = new LinkedHashMap<>();
                // Triggers become an ordered name-to-value map; if two triggers share a name, the
                // later value wins.
                for (WisdomTrigger trigger : selectResultBean.toRealWisdomTriggers()) {
                    action.put(trigger.getName(), trigger.getValue());
                }
                autoBean.mAutoModel.setAction(action);
                autoBean.hint = AutoManager.getInstance().getDespFromImplement(autoBean.mAutoModel.toWisdomImplement());

                // From here on, dry-node choosers are opened without sending startSetScene again.
                isSendStartScene = true;
                autoAdapter.notifyDataSetChanged();
                break;
            }
            case 10000: {

                // The picker's index defaults to 1 when the extra is missing, and it is stored as
                // a string because the scene keeps the background as text.
                int index = data.getIntExtra("imgIndex", 1);
                curMeshAuto.setBackground(index + "");
                // A full rebuild is used so the image row gets the new small image.
                initData();
                break;
            }

        }
    }

}
