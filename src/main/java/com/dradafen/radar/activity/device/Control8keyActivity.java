/*
 * Lets the user bind each of the eight keys of a mesh remote to a scene of a group, or clear a
 * key's binding. initVariables builds the rows from the cached bindings in KeySceneHelper, then
 * asks the device for its current bindings, parses the reply, saves it and refreshes the rows.
 * Tapping a row opens a group dialog and then a scene dialog; choosing a scene sends setKeyScene,
 * and the first dialog's button sends cancelKeyScene. Both update the cache and the row's hint.
 * The field mList holds the bindings that every row hint is read from. initListener uses the
 * adapter that initVariables creates, so it must run after it.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dradafen.radar.activity.device.radar.SceneModel;
import com.dradafen.radar.common.manifest.KeySceneBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.KeySceneHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialogV2;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class Control8keyActivity extends BaseControlActivity {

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
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.rl_vew_container)
    RelativeLayout rlVewContainer;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    /**
     * Row i of this adapter stands for key i+1, which is why the click handler derives keyId as
     * position + 1.
     */
    BindDeviceAdapter bindDeviceAdapter;
    /**
     * Current key bindings for this model and control type, read by getKeyScene; it is replaced
     * whenever the device reply, a bind or a clear updates the cache.
     */
    List<KeySceneBean> mList;
    @Override
    protected void initView(Bundle savedInstanceState) {
        View layout = View.inflate(this, R.layout.activity_ble_remote_8key, null);
        setContentView(layout);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setDeviceTitleBar();

    }

    @Override
    protected void initVariables() {
        // The cached list is loaded first, so the rows can show hints before the device answers.
        mList = KeySceneHelper.getInstance().getSceneList(modelId, mControlType);

        bindDeviceAdapter = new BindDeviceAdapter(getKeyItemList());
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDevice.setAdapter(bindDeviceAdapter);

        MeshDeviceHelper.getInstance().getKeyScene(modelId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                byte[] response = (byte[]) result;
                // Only a reply whose first byte is 21 is parsed; any other reply leaves the cached
                // bindings and the rows unchanged.
                if (response[0] == 21) {
                    // This local list shadows the field and is built complete before being
                    // assigned at the end, so the field never holds a half-parsed list.
                    List<KeySceneBean> mList = new ArrayList<>();
                    // 8 entries of 3 bytes: key/scene byte, then little-endian group address
                    for (int i = 0; i < 8; i++) {
                        // Entry i starts at offset 1 + i*3, past the leading reply byte; for
                        // example, i = 2 reads bytes 7, 8 and 9.
                        int baseIndex = i * 3;
                        byte keyWithScene = response[baseIndex + 1];
                        // A zero key/scene byte marks an unbound key, so it adds no bean and
                        // getKeyScene returns null for that key.
                        if (keyWithScene == 0) {
                            continue;
                        }
                        byte[] addrB = new byte[2];
                        System.arraycopy(response, baseIndex + 2, addrB, 0, 2);
                        int groupId = MeshUtils.bytes2Integer(addrB, ByteOrder.LITTLE_ENDIAN);
                        // The low nibble is the scene and the high nibble is the key; for example,
                        // 0x35 gives key 3 and scene 5.
                        int sceneId = keyWithScene & 0x0F;
                        int keyId = (keyWithScene >> 4) & 0x0F;
                        KeySceneBean bean = new KeySceneBean(keyId, groupId, sceneId);
                        mList.add(bean);
                    }

                    LogUtil.d(TAG, "onSuccess() called with: o = [" + result + "]");
                    // The parsed list replaces the field and the cache, so keys missing from the
                    // reply count as unbound from now on.
                    Control8keyActivity.this.mList = mList;
                    KeySceneHelper.getInstance().save(modelId, mControlType, Control8keyActivity.this.mList);
                    // The adapter refresh is posted to the UI thread because it touches views from
                    // inside the mesh callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindDeviceAdapter.setNewData(getKeyItemList());
                        }
                    });
                }

            }

            @Override
            public void onError(String code, String message) {
                LogUtil.d(TAG, "onError() called with: code = [" + code + "], error = [" + message + "]");
            }
        });
    }

    /**
     * Builds the eight rows in key order: each title is the key label followed by its number 1 to
     * 8, and each hint is the bound group-scene text, or null if the key has no resolvable
     * binding.
     */
    public List<ItemBean> getKeyItemList() {
        List<ItemBean> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            ItemBean bean = new ItemBean();
            bean.itemTitle = getString(R.string.key_0347) + i;
            bean.itemHint = getItemHint(getKeyScene(i));
            list.add(bean);
        }
        return list;
    }


    @Override
    protected void notifyDeviceChange() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume, so a name changed on the settings screen shows when
        // the user returns.
        tbTitle.setText(mIControlModel.getModelName());
    }

    @Override
    protected void initListener() {
        bindDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The group list is copied before the extra entry is inserted, so the manager's
                // own list is left unchanged.
                List<GroupModel> groupModels = GroupDataManager.getInstance().getGroupList();
                List<GroupModel> localGroupList = new ArrayList<>();
                localGroupList.addAll(groupModels);
                GroupModel localModel = new GroupModel();
                localModel.setGroupName(getString(R.string.key_0378));
                // Local id 0xFFFF marks this extra entry; getItemHint rebuilds the same entry when
                // it meets that address, so the hint for this binding can be shown.
                localModel.setGroupLocalId(0xFFFF);
                localGroupList.add(0, localModel);
                List<ItemBean> dataList = new ArrayList<>();
                for (GroupModel model: localGroupList) {
                    // Groups of type 5 are never offered for binding.
                    if (model.getGroupType() == 5)
                        continue;
                    ItemBean bean = new ItemBean();
                    bean.itemTitle = model.getGroupName();
                    bean.obj = model;
                    dataList.add(bean);
                }
                int keyId = position + 1;
                ItemBean bind = bindDeviceAdapter.getItem(position);
                String cancel = null;
                // The clear button is offered only when the row shows a hint, and that includes a
                // binding whose group or scene can no longer be resolved.
                if (bind.itemHint != null) {
                    cancel = getString(R.string.key_0349);
                }
                AlertBottomCommonDialogV2 dialog = new AlertBottomCommonDialogV2(mContext, dataList, cancel, new AlertBottomCommonDialogV2.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomCommonDialogV2 dialog, int pos, ItemBean data) {
                        GroupModel groupModel = (GroupModel) data.obj;
                        // The scene list is built from the group id, while the binding sent below
                        // uses the group's local id as its address.
                        List<ItemBean> sceneItemBeans = getSceneItemBean(groupModel.getGroupId());
                        AlertBottomCommonDialogV2 dialog1 = new AlertBottomCommonDialogV2(mContext, sceneItemBeans, null,
                                new AlertBottomCommonDialogV2.ListDialogListener() {

                                    @Override
                                    public void onItemClick(AlertBottomCommonDialogV2 dialog, int pos, ItemBean data) {
                                        SceneModel sceneModel = (SceneModel) data.model;
                                        // The key, the group's local id and the scene id make up
                                        // the binding that is sent to the device and, on success,
                                        // merged into mList.
                                        KeySceneBean keyScene = new KeySceneBean(keyId, groupModel.getGroupLocalId(), sceneModel.getId());
                                        showProgress(getString(R.string.key_0125));
                                        MeshDeviceHelper.getInstance().setKeyScene(modelId, keyScene, new ResultCallBack() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                Control8keyActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The cache and mList are updated first, so that
                                                        // later row rebuilds through getKeyItemList see the
                                                        // new binding.
                                                        mList = KeySceneHelper.getInstance().update(modelId, mControlType, mList, keyScene);
                                                        bind.itemHint = getItemHint(keyScene);
                                                        bindDeviceAdapter.notifyDataSetChanged();
                                                        dismissProgress();
                                                        ToastUtils.show(getString(R.string.key_0126));
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onError(String code, String message) {
                                                dismissProgress();
                                                ToastUtils.show(getString(R.string.key_0202));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onButtonClick(AlertBottomCommonDialogV2 dialog) {

                                    }
                                });
                        dialog1.show();
                    }

                    @Override
                    public void onButtonClick(AlertBottomCommonDialogV2 dialog) {
                        showProgress(getString(R.string.key_0125));
                        MeshDeviceHelper.getInstance().cancelKeyScene(modelId, keyId, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                Control8keyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the key's binding is dropped from the cache
                                        // and the row is redrawn with an empty hint.
                                        mList = KeySceneHelper.getInstance().delete(modelId, mControlType, mList, keyId);
                                        bind.itemHint = null;
                                        bindDeviceAdapter.notifyItemChanged(position);
                                        dismissProgress();
                                        ToastUtils.show(getString(R.string.key_0126));
                                    }
                                });
                            }

                            @Override
                            public void onError(String code, String message) {
                                dismissProgress();
                                ToastUtils.show(getString(R.string.key_0202));
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Resolves a binding to the text "group name-scene name". It returns null when there is no
     * binding, when no group has the bound local id, or when no scene has the bound id.
     */
    private String getItemHint(KeySceneBean keyScene) {
        if (keyScene == null)
            return null;

        GroupModel groupModel = null;
        // Address 0xFFFF is not looked up among the real groups; it maps to the same extra entry
        // that the group dialog inserts first.
        if (keyScene.getGroupAddress() != 0xFFFF) {
            List<GroupModel> groupModels = GroupDataManager.getInstance().getGroupList();
            for(GroupModel model : groupModels) {
                if (model.getGroupLocalId() == keyScene.getGroupAddress()) {
                    groupModel = model;
                    break;
                }
            }
        } else {
            groupModel = new GroupModel();
            groupModel.setGroupName(getString(R.string.key_0378));
            groupModel.setGroupLocalId(0xFFFF);
        }
        if (groupModel == null)
            return null;

        List<SceneModel> sceneModels = new ArrayList<>();
        // Custom scenes overwrite the default list at index id - 1; for example, a custom scene
        // with id 3 replaces the third default entry. The code therefore relies on custom ids
        // falling inside the default list's range.
        sceneModels.addAll(SceneHelper.getInstance().buildNormalList(groupModel.getGroupId(), 1));
        List<SceneModel> customSceneList = SceneHelper.getInstance().getSceneList(groupModel.getGroupId(), 1);
        if (customSceneList.size() > 0) {
            for (SceneModel customModel: customSceneList) {
                sceneModels.set(customModel.getId() - 1, customModel);
            }
        }

        SceneModel sceneModel = null;
        for (SceneModel model : sceneModels) {
            if (model.getId() == keyScene.getSceneId()) {
                sceneModel = model;
                break;
            }
        }
        if (sceneModel == null)
            return null;
        return groupModel.getGroupName() + "-" + sceneModel.getName();
    }

    /**
     * Builds the scene choices for a group with the same default-plus-custom merge as getItemHint,
     * so the hints and the dialog list the same scenes; each item carries its SceneModel in model.
     */
    private List<ItemBean> getSceneItemBean(int groupId) {
        List<ItemBean> dataList = new ArrayList<>();
        List<SceneModel> modelList = new ArrayList<>();
        modelList.addAll(SceneHelper.getInstance().buildNormalList(groupId, 1));
        List<SceneModel> customSceneList = SceneHelper.getInstance().getSceneList(groupId, 1);
        if (customSceneList.size() > 0) {
            for (SceneModel customModel: customSceneList) {
                modelList.set(customModel.getId() - 1, customModel);
            }
        }

        for (SceneModel model : modelList) {
            ItemBean bean = new ItemBean(model.getId(), model.getName(), model.getIcon(), model);
            dataList.add(bean);
        }

        return dataList;
    }

    /**
     * Linear search of mList for the first bean with this key; it returns null when the key is
     * unbound.
     */
    private KeySceneBean getKeyScene(int keyId) {
        for(KeySceneBean bean : mList) {
            if (bean.getKey() == keyId) {
                return bean;
            }
        }
        return null;
    }
    @OnClick({R.id.tb_share})
    public void onClick(View view) {
        // Repeated fast taps on the same view are dropped before the settings screen is opened.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tb_share) {
            mIControlModel.startSetting(this);
        }
    }
}
