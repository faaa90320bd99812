/*
 * Lets the user pick one mode of a device from the scene list in its manifest and returns the pick
 * as a wisdom trigger. initVariables builds the list from the manifest found by the control
 * model's pid. initListener keeps a single checked row and, for a mesh-controllable device, sends
 * that scene at once. The toolbar menu click turns the checked row into a set_scene, set_aux_scene
 * or set_mode trigger, adds it to selectResultBean and finishes with RESULT_OK. mIControlModel and
 * mWisdomActionBean come from BaseOperationSelectActivity and are used without null checks.
 */
package com.dradafen.radar.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ModeSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;
    /**
     * This list is filled only by initShowModeList; the adapter gets its own separate list from
     * getItemBean.
     */
    private List<ItemBean> totalBeans = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // initListener reads modeSelectAdapter, so this method must have run before it.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    /**
     * Builds the same rows as getItemBean but into totalBeans, clearing it first so repeated calls
     * do not pile up duplicates. A missing manifest or an empty scene array leaves the list empty.
     */
    private void initShowModeList() {
        BaseDeviceManifest pid = AppHelper.getDeviceManifest(mIControlModel.getPid());
        if (pid == null || pid.getSceneModelSparseArray().size() == 0) {
            totalBeans.clear();
            return;
        }

        totalBeans.clear();
        SparseArray<SceneBean> mSparseArray = pid.getSceneModelSparseArray();
        // Rows follow SparseArray index order, which is ascending key order, not insertion order.
        for (int i = 0; i < mSparseArray.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = mSparseArray.valueAt(i).getName();
            itemBean.model = mSparseArray.valueAt(i);
            itemBean.itemType = ShowMenuAdapter.TYPE_NORMAL;
            totalBeans.add(itemBean);
        }

        if (mIControlModel.isLightStrip()) { //对于非编辑状态下的灯带,下发模式列表去掉最后一行,最后一行是各个灯带模式
            if (!mIControlModel.isModelEditEnable()) {
                // The scene array has at least one entry by this point, so removing the last row
                // cannot fail. A strip with a single scene ends up with an empty list.
                totalBeans.remove(totalBeans.size() - 1);
            }
        }
    }

    /**
     * Returns a new list on every call, or an empty list when the pid has no manifest or no
     * scenes, so the adapter never receives null.
     */
    private List<ItemBean> getItemBean() {
        BaseDeviceManifest pid = AppHelper.getDeviceManifest(mIControlModel.getPid());
        if (pid == null || pid.getSceneModelSparseArray().size() == 0) {
            return new ArrayList<>();
        }


        SparseArray<SceneBean> mSparseArray = pid.getSceneModelSparseArray();
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < mSparseArray.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = mSparseArray.valueAt(i).getName();
            itemBean.model = mSparseArray.valueAt(i);
            itemBean.itemType = ShowMenuAdapter.TYPE_NORMAL;
            list.add(itemBean);
        }

        if (mIControlModel.isLightStrip()) { //对于非编辑状态下的灯带,下发模式列表去掉最后一行,最后一行是各个灯带模式
            if (!mIControlModel.isModelEditEnable()) {
                list.remove(list.size() - 1);
            }
        }
        return list;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is cleared before the tapped one is checked, so at most one row is
                // ever checked when onViewClicked or getSelect reads the list.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ItemBean itemData = (ItemBean) adapter.getData().get(i);

                    itemData.itemCheck = false;
                }
                ItemBean item = (ItemBean) adapter.getItem(position);

                item.itemCheck = true;
                modeSelectAdapter.notifyDataSetChanged();
                // Only a mesh-controllable device is driven immediately, using the SceneBean value
                // of the tapped row.
                if (mIControlModel.isMeshControlable()) {
                    mIControlModel.controlScene(((SceneBean)item.model).getValue());
                }
            }
        });
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Takes the first checked row; the click listener ensures there is at most one.
        ItemBean select = null;
        for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
            ItemBean itemBean = modeSelectAdapter.getData().get(i);
            if (itemBean.itemCheck) {
                select = itemBean;
                break;
            }
        }

        if (select == null) {
            ToastUtils.show(R.string.wisdom_select_mode);
            return;
        }


        // The action's trigger keys decide which trigger is built. set_scene is tested before
        // set_aux_scene, so an action listing both gets only set_scene.
        if (mWisdomActionBean.getTriggerKeys().contains("set_scene")) { //联想处理
            // Every row built in this activity is TYPE_NORMAL, so this check passes for all of
            // them.
            if (select.itemType == ShowMenuAdapter.TYPE_NORMAL) {
                String value = String.valueOf(((SceneBean) (select.model)).getValue());
                WisdomTriggerBean bean = new WisdomTriggerBean("set_scene", value);
                selectResultBean.getWisdomTriggers().add(bean);
            }
        } else if (mWisdomActionBean.getTriggerKeys().contains("set_aux_scene")) { //辅联动

            // 0xFF is used as the auxiliary part when no combined command has been selected.
            int sceneValue = 0xFF;
            if (selectedCombineCmd != null) {
                sceneValue = SafeUtils.parseInt(selectedCombineCmd.getExecuteValue());
            }

            // The main scene goes in the low byte and the auxiliary value is shifted up 8 bits.
            // For example, main 3 with no combined command gives 3 | (0xFF << 8) = 3 | 65280 =
            // 65283. With aux 2 it gives 3 | 512 = 515.
            sceneValue = ((SceneBean) (select.model)).getValue() | (sceneValue << 8); //星系场景号 (mainScene | (auxScene << 8))

            String value = String.valueOf(sceneValue);
            WisdomTriggerBean bean = new WisdomTriggerBean("set_aux_scene", value);
            selectResultBean.getWisdomTriggers().add(bean);
        } else { // 普通智能
            String value = String.valueOf(((SceneBean) (select.model)).getValue());
            WisdomTriggerBean bean = new WisdomTriggerBean("set_mode", value);
            selectResultBean.getWisdomTriggers().add(bean);
        }


        Intent intent = new Intent();
        // The operate params and the updated result bean both go back to the caller under these
        // extra names.
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
