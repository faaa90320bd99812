/*
 * Shows the devices of one group and lets the user select several of them, then move them to
 * another room or remove them from the group. initVariables loads the group from GroupDataManager,
 * and getItemBeans turns its device list into rows; onResume and each finished operation rebuild
 * those rows. A long press enters edit mode, in which taps toggle selection and the bottom menu
 * acts on the checked rows; hideMenu leaves edit mode. Removal and the error-row action both go
 * through MeshManager.updateGroup, whose callback updates and saves the group model and then
 * refreshes the list on the main thread.
 */
package com.dradafen.radar.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.mesh.bean.EmptyCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.dradafen.radar.ui.dialog.MoveDeviceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupDeviceActivity extends BaseActionActivity {

    /**
     * Both are set in initVariables; mModel is the group whose devices are listed, and every
     * rebuild and group update reads it.
     */
    GroupDeviceAdapter mAdapter;
    GroupModel mModel;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_menu_bottom)
    RelativeLayout rlMenuBottom;
    @BindView(R.id.menu_all)
    TextView menuAll;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view has to be set before ButterKnife.bind, because the binding looks the
        // views up in the window's decor view.
        View view = View.inflate(this, R.layout.activity_group_device, null);
        setContentView(view);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0167));
    }

    @Override
    protected void initVariables() {
        // The start value passed to this activity is used as the group id.
        int groupId = getStartType();
        mModel = GroupDataManager.getInstance().getGroupForId(groupId);
        List<ItemBean> data = getItemBeans();
        mAdapter = new GroupDeviceAdapter(data);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
    }

    private List<ItemBean> getItemBeans() {
        List<ItemBean> data = new ArrayList<>();
        // Rows follow the group's device list order; a device id that DeviceDataManager no longer
        // knows is skipped, so row positions need not match indexes in the group's list.
        for (GroupDevice groupDevice : mModel.getGroupDeviceList()
        ) {
            DeviceModel model = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
            if (model == null) {
                continue;
            }
            ItemBean bean = new ItemBean();
            bean.id = model.getDeviceId();
            bean.itemIcon = AppHelper.getDeviceCardIcon(model.getProductId(), false, 2);
            // Offline devices get their name wrapped by AppHelper.getOfflineString; the adapter
            // renders titles as HTML.
            bean.itemTitle = model.isOnline() ? model.getDeviceName() : AppHelper.getOfflineString(model.getDeviceName());
            bean.model = model;
            bean.itemHint = AppHelper.getRoomName(model.getRoomId());
            // The per-device group status is copied into the row; the adapter shows the error
            // icon, and the error action collects rows, when it equals 2.
            bean.state = groupDevice.getGroupDeviceStatus();
            data.add(bean);
        }
        return data;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding creates fresh ItemBean objects, so selections made before the pause are not
        // carried over.
        mAdapter.setNewData(getItemBeans());
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Entering edit mode clears all checks, so the title shows a count of 0, even for
                // the row that was long-pressed; returning true consumes the press so no item
                // click follows.
                rlMenuBottom.setVisibility(View.VISIBLE);
                rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
                mAdapter.setEditMode(true);
                tbTitle.setText(String.format(getString(R.string.key_0184), mAdapter.getCheckNum()));
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.isEditMode()) {
                    // In edit mode a tap only toggles that row; the select-all label switches once
                    // every row is checked, e.g. checking the third of three rows changes it to
                    // key_0150.
                    mAdapter.check(position);
                    menuAll.setText(mAdapter.isCheckAll() ? R.string.key_0150 : R.string.key_0151);
                    tbTitle.setText(String.format(getString(R.string.key_0184), mAdapter.getCheckNum()));
                } else {
                    ItemBean bean = (ItemBean) mAdapter.getItem(position);
                    DeviceModel model = (DeviceModel) bean.model;
                    // Outside edit mode the tap opens the device's own screen; products without a
                    // manifest or activity class do nothing.
                    BaseDeviceManifest manifest = AppHelper.getDeviceManifest(model.getProductId());
                    if (manifest != null) {
                        Class clazz = manifest.getDeviceConfig().getDeviceActivityClass();
                        if (clazz != null) {
                            startActivity(clazz, model.getDeviceId());
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_blink) {
                    ItemBean bean = (ItemBean) mAdapter.getItem(position);
                    // The blink result is ignored in both the success and the error case.
                    MeshDeviceHelper.getInstance().blink(bean.id, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onError(String code, String msg) {

                        }
                    });
                } else if (view.getId() == R.id.item_error) {
                    new AlertMsgCenterDialog(mContext, getString(R.string.key_0168), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(getString(R.string.key_0169));
                            // The map is built from every row whose state is 2, not just the
                            // tapped one, and maps each device's local id to 0, whereas onDelete
                            // sends 1.
                            Map<Integer, Integer> map = new HashMap<>();
                            for (ItemBean bean : mAdapter.getData()) {
                                if (bean.state == 2) {
                                    map.put(((DeviceModel) bean.model).getLocalDid(), 0);
                                }
                            }
                            MeshManager.getInstance().updateGroup(map, mModel.getGroupLocalId(), new MeshSubscribe.OnGroupConfigListener() {
                                @Override
                                public void onConfig(List<MeshSubscribe.GroupSub> groupSubList, boolean isComplete) {
                                    // The returned subscriptions update the stored device states
                                    // and are saved before the UI refresh, so getItemBeans reads
                                    // the new states.
                                    mModel.updateDeviceListState(groupSubList);
                                    mModel.save();
                                    // UI work is posted through rv so it runs on the main thread,
                                    // whatever thread calls onConfig.
                                    rv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.setNewData(getItemBeans());
                                            // isComplete chooses which toast is shown; the
                                            // progress dialog is closed in either case.
                                            ToastUtils.show(isComplete ? getString(R.string.key_0434) : getString(R.string.key_0435));
                                            dismissProgress();
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(int total, int current, boolean complete) {
                                    // Progress text is the base message followed by current/total,
                                    // e.g. 3/5.
                                    updateProgressMsg(getString(R.string.key_0169) + current + "/" + total);
                                }
                            });
                        }
                    }).show();
                }
            }
        });
    }

    @OnClick({R.id.menu_all, R.id.menu_cancel, R.id.menu_delete, R.id.menu_move})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_all:
                // Select-all works as a toggle: with 2 of 3 rows checked, isCheckAll is false, so
                // check becomes true and all three are checked; only when every row is already
                // checked does it clear them all.
                boolean check = !mAdapter.isCheckAll();
                mAdapter.checkAll(check);
                menuAll.setText(check ? R.string.key_0150 : R.string.key_0151);
                tbTitle.setText(String.format(getString(R.string.key_0184), mAdapter.getCheckNum()));
                break;
            case R.id.menu_cancel:
                rlMenuBottom.setVisibility(View.GONE);
                rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
                mAdapter.setEditMode(false);
                tbTitle.setText(getString(R.string.key_0167));
                break;
            case R.id.menu_delete:
                onDelete();
                break;
            case R.id.menu_move:
                // An empty selection stops here with a toast, before any dialog opens.
                if (mAdapter.getCheckNum() == 0) {
                    ToastUtils.show(getString(R.string.key_0166));
                    return;
                }
                new MoveDeviceDialog(mContext, 0, new MoveDeviceDialog.DialogListener() {
                    @Override
                    public void onItemClick(int position, int roomId) {
                        showProgress(R.string.key_0485);
                        // The room change is only saved on each checked DeviceModel; no group
                        // update call is made.
                        for (ItemBean bean :
                                mAdapter.getData()) {
                            if (bean.itemCheck) {
                                DeviceModel model = (DeviceModel) bean.model;
                                model.setRoomId(roomId);
                                model.save();
                            }
                        }
                        // hideMenu clears every check via setEditMode(false), so it must run after
                        // the loop above has read them; the rebuild then shows the new room names
                        // in the hints.
                        hideMenu();
                        mAdapter.setNewData(getItemBeans());
                        // notify that local device info changed
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                        dismissProgress();
                        ToastUtils.show(R.string.key_0486);
                    }
                }).show();
                break;

        }
    }

    /**
     * Leaves edit mode: restores the normal title, slides the bottom menu out and clears all
     * checks through the adapter.
     */
    private void hideMenu() {
        tbTitle.setText(getString(R.string.key_0167));
        rlMenuBottom.setVisibility(View.GONE);
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
        mAdapter.setEditMode(false);
    }

    private void onDelete() {
        // Each checked row's local device id is mapped to 1 for updateGroup.
        Map<Integer, Integer> map = new HashMap<>();
        for (ItemBean bean : mAdapter.getData()
        ) {
            if (bean.itemCheck) {
                DeviceModel model = (DeviceModel) bean.model;
                map.put(model.getLocalDid(), 1);
            }
        }
        // With nothing checked, a toast is shown and no confirmation dialog opens.
        if (map.size() == 0) {
            ToastUtils.show(getString(R.string.key_0166));
            return;
        }
        AlertMsgDialog dialog = new AlertMsgDialog(mContext, getString(R.string.key_0447), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.key_0173, false);
                // The map was built before the dialog opened; the checked rows are not re-read
                // after the user confirms.
                MeshManager.getInstance().updateGroup(map,
                        mModel.getGroupLocalId(), new MeshSubscribe.OnGroupConfigListener() {
                            @Override
                            public void onConfig(List<MeshSubscribe.GroupSub> groupSubList, boolean isComplete) {
                                // every returned entry is treated as successfully removed
                                for (MeshSubscribe.GroupSub groupSub : groupSubList
                                ) {
                                    groupSub.subResult = true;
                                }
                                // updateDeviceList takes the subscriptions, all marked successful
                                // above, and the model is saved before the posted refresh rebuilds
                                // rows from it.
                                mModel.updateDeviceList(groupSubList);
                                mModel.save();
                                rv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Besides refreshing, this leaves edit mode and posts
                                        // EventGroup(3) for other subscribers.
                                        hideMenu();
                                        mAdapter.setNewData(getItemBeans());
                                        EventBus.getDefault().post(new EventGroup(3));
                                        ToastUtils.show(getString(R.string.key_0174));
                                        dismissProgress();
                                    }
                                });

                                // For group type 6 the relation sync runs directly in the
                                // callback, not in the posted Runnable, with a light count
                                // computed after mModel was saved; EmptyCallBack discards its
                                // result.
                                if (mModel.getGroupType() == 6) {
                                    int num = GroupHelper.getRelationGroupLightNum(mModel.getGroupId());
                                    MeshGroupHelper.getInstance().syncRelation(mModel.getGroupId(), num, new EmptyCallBack());
                                }
                            }

                            @Override
                            public void onProgress(int total, int current, boolean complete) {
                                updateProgressMsg(getString(R.string.key_0173) + current + "/" + total);
                            }
                        });

            }
        });
        dialog.show();
    }
}
