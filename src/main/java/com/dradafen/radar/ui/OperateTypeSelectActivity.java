/*
 * Lists the device's wisdom actions and returns a chosen operation to the calling screen. Rows are
 * built from the manifest's action beans, and tapping a row opens the activity named by that row's
 * class name. When that activity returns OK, its result is passed straight back and this screen
 * finishes. The gear dialog and multi-select results rewrite row hints in the adapter and keep
 * mWisdomTriggers current, using removeTriggerBefore to drop an earlier trigger of the same name
 * before adding a new one. The menu button returns an empty trigger list.
 */
package com.dradafen.radar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.AlertBottomListDialog2;
import com.dradafen.radar.activity.auto.AutoManager;
import com.dradafen.radar.activity.auto.SelectResultBean;
import com.dradafen.radar.activity.auto.WisdomTriggerBean;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.activity.device.cw.OperateTypeSelectAdapter;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CmdExecuteModel;
import com.dradafen.radar.common.manifest.SceneBean;
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperateTypeSelectActivity extends BaseOperationSelectActivity {

    public static final String SELECTED_COMBINE_CMD = "selectedCombineCmd";
    /**
     * Request code for rows opened from the list; their OK result is forwarded unchanged.
     */
    public static final int REQUEST_CODE_NORMAL = 10001;
    private OperateTypeSelectAdapter mOperateTypeSelectAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    /**
     * The combine result is only stored, while the multi result is also decoded into row 1's hint
     * and a trigger.
     */
    public static final int REQUEST_CODE_REQUIRE_COMBINE = 10002;
    public static final int REQUEST_CODE_REQUIRE_MULTI = 10003;
    protected SelectResultBean selectResultBeanCurrentPage;
    /**
     * Before each add, the last trigger of each replaced name is removed, so a new choice takes
     * the place of the old one.
     */
    protected List<WisdomTriggerBean> mWisdomTriggers = new ArrayList<>();
    /**
     * Set by the auxiliary-light picker and passed to every row's activity as
     * SELECTED_COMBINE_CMD; it stays null until a choice is made.
     */
    private CmdExecuteModel selectedCombineCmd;//预选cmd

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()));
    }

    @Override
    protected void initVariables() {
        // The adapter keeps the built list as its data, which later code reads by index 0 and 1.
        mOperateTypeSelectAdapter = new OperateTypeSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeans = new ArrayList<>();
        List<WisdomActionBean> mWisdomAction = mIControlModel.getDeviceManifest().getWisdomActionBeans();
        // A null or empty action list gives an empty list and so an empty screen.
        if (null == mWisdomAction || mWisdomAction.size() == 0) {
            return itemBeans;
        }
        for (WisdomActionBean wisdomActionBean : mWisdomAction) {
            ItemBean itemBean = new ItemBean(wisdomActionBean.getName());
            // The class name is used for the reflective launch in initListener, and the bean
            // itself travels as the WisdomAction extra.
            itemBean.className = wisdomActionBean.getClassName();
            itemBean.model = wisdomActionBean;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            Class<?> clazz = null;
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            String className = itemBean.className;
            try {
                // A name that cannot be resolved to a class is logged and the tap is ignored.
                clazz = Class.forName(itemBean.className);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (clazz == null) {
                return;
            }
            Intent intent2 = new Intent(this, clazz);
            intent2.putExtra("SelectOperateParams", selectOperateParams);
            // The cast requires the stored action bean to be Serializable; selectedCombineCmd may
            // still be null here.
            intent2.putExtra("WisdomAction", (Serializable) itemBean.model);
            intent2.putExtra(SELECTED_COMBINE_CMD, selectedCombineCmd);//传递预选cmd
            // The result comes back through onActivityResult under REQUEST_CODE_NORMAL.
            startActivityForResult(intent2, REQUEST_CODE_NORMAL);
        });
    }

    /**
     * The position is not used; this only opens the gear dialog.
     */
    private void selectNVCFanGear(int position) {
        showGearDialog();
    }

    private void selectColorLightMode3() {
        // Appends a set_mode trigger with value 3 to selectResultBean, returns it with the
        // operation parameters and closes this screen.
        WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_mode", String.valueOf(3));
        selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        Intent data = new Intent();
        data.putExtra("SelectOperateParams", selectOperateParams);
        data.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, data);
        finish();
    }

    private void selectNVCEuropeLightAuxLight(int position) {
        // The picked item's hint and value are written into the row at position with command name
        // onoff2. The same value becomes the preselected command sent to the next screen.
        AlertBottomListDialog2 alertDialog = new AlertBottomListDialog2(this, "", "", 12, (dialog, index, item) -> {
            String hint = getString(item.cmdHint);
            String value = item.getCmdValue();
            ItemBean itemBean = mOperateTypeSelectAdapter.getItem(position);
            if (null != itemBean) {
                itemBean.itemHint = hint;
                itemBean.cmdName = "onoff2";
                itemBean.cmdValue = value;
                mOperateTypeSelectAdapter.notifyDataSetChanged();
                //设置选中
                selectedCombineCmd = new CmdExecuteModel(0, "onoff2", value);//设为预选cmd
            }
        });
        alertDialog.show();

    }


    private void selectNVCFanLightMainLight(ItemBean itemBean) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.scene_more_op_temp));
        actionItems.add(new ActionItem(R.string.scene_more_op_scene));
        AlertBottomCommonDialog alertDialog = new AlertBottomCommonDialog(this, actionItems, (dialog, index, item) -> {
        });
        alertDialog.show();

    }

    private void selectNVCEuropeLightMainLight(ItemBean itemBean) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.scene_more_op_temp));
        actionItems.add(new ActionItem(R.string.scene_more_op_scene));
        AlertBottomCommonDialog alertDialog = new AlertBottomCommonDialog(this, actionItems, (dialog, index, item) -> {
        });
        alertDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Any exception during handling, such as a missing extra or
        // an empty trigger list, is caught and logged.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_NORMAL) {
                    setResult(RESULT_OK, data);
                    finish();
                } else if (requestCode == REQUEST_CODE_REQUIRE_COMBINE) {
                    selectResultBeanCurrentPage = (SelectResultBean) data.getSerializableExtra("SelectResult");
                } else if (requestCode == REQUEST_CODE_REQUIRE_MULTI) {
                    selectResultBeanCurrentPage = (SelectResultBean) data.getSerializableExtra("SelectResult");

                    // Only the first trigger of the returned result is examined and kept.
                    WisdomTriggerBean wisdomTriggerBean = selectResultBeanCurrentPage.getWisdomTriggers().get(0);
                    if (wisdomTriggerBean.getName().equals("set_scene")) {
                        // The scene number is mapped to a display name through the manifest's
                        // scene table. A null manifest ends handling before any row or trigger
                        // changes.
                        int auxScene = SafeUtils.parseInt(selectResultBeanCurrentPage.getWisdomTriggers().get(0).getValue());
                        BaseDeviceManifest deviceManifest = mIControlModel.getDeviceManifest();
                        if (deviceManifest == null) {
                            return;
                        }
                        SparseArray<SceneBean> sceneModels = deviceManifest.getSceneModelSparseArray();
                        LogUtil.d(TAG, "convert() called with:auxScene  scene = [" + auxScene + "]");
                        String sceneName = AutoManager.getInstance().getSceneName(sceneModels, auxScene);
                        // Row 1 of the adapter data must exist; otherwise the exception is caught
                        // and nothing further happens.
                        mOperateTypeSelectAdapter.getData().get(1).itemHint = sceneName;
                    } else {
                        int cwBw = SafeUtils.parseInt(wisdomTriggerBean.getValue());
                        // The value holds brightness in the upper 16 bits and colour temperature
                        // in the lower 16; for example, 3277600 gives bright 50 and temp 800.
                        int bright = cwBw >> 16;
                        int temp = (cwBw & 0xffff);

                        // The int cast covers the scaled value plus 0.05 before the multiply by
                        // 100, so the result moves in steps of 100 from 2700. For temp 800 the sum
                        // is 0.05, which casts to 0, giving 2700.
                        int color = (int) (((temp - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200) + 0.05) * 100 + 2700;

                        String cwStr = getString(R.string.device_property_cw) + +color + "K \n" + getString(R.string.device_property_bright) + bright + "%";
                        mOperateTypeSelectAdapter.getData().get(1).itemHint = cwStr;
                    }
                    // Earlier scene and brightness-temperature triggers are dropped so the new
                    // trigger replaces them.
                    removeTriggerBefore("set_scene");
                    removeTriggerBefore("set_lightness_temp");

                    mWisdomTriggers.add(wisdomTriggerBean);

                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Returns OK with the operation parameters and a result holding an empty trigger list.
        Intent data = new Intent();
        data.putExtra("SelectOperateParams", selectOperateParams);
        SelectResultBean selectResultBean = new SelectResultBean();
        ArrayList<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();
        selectResultBean.setWisdomTriggers(wisdomTriggers);
        data.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * 风扇挡位
     */
    private void showGearDialog() {
        try {
            // The dialog title names gear 1.
            String newTitle = "1" + getString(R.string.blank_space) + getString(R.string.common_text_gear);
            AlertDelayDialog dialog = new AlertDelayDialog(this, getGearStrings(),
                    newTitle, getString(R.string.x0443), "", (hint, index) -> {

                // Row 0 must exist; its hint shows the chosen gear or the close text.
                ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(0);
                // Index 0 is the close entry of getGearStrings and maps to onoff2 with value 0.
                // Indexes 1 to 6 become set_speed with the index as value, so picking the third
                // entry sends set_speed 2.
                if (index == 0) {
                    itemBean.itemHint = getString(R.string.cmd_close);
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                    // Both gear triggers are removed first, so the new choice replaces whichever
                    // one was there.
                    removeTriggerBefore("onoff2");
                    removeTriggerBefore("set_speed");
                    mWisdomTriggers.add(new WisdomTriggerBean("onoff2", "0"));
                } else {
                    itemBean.itemHint = hint;
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                    removeTriggerBefore("onoff2");
                    removeTriggerBefore("set_speed");
                    mWisdomTriggers.add(new WisdomTriggerBean("set_speed", String.valueOf(index)));
                }
                LogUtil.d(TAG, "getNum() called with: num = [" + hint + "], index = [" + index + "]");
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes only the last trigger with the given name. With no match or an empty list, nothing
     * changes.
     */
    private void removeTriggerBefore(String name) {
        int index = -1;
        for (int i = 0; i < mWisdomTriggers.size(); i++) {
            WisdomTriggerBean wisdomTriggerBean = mWisdomTriggers.get(i);
            if (wisdomTriggerBean.getName().equals(name)) {
                index = i;
            }
        }
        if (index != -1) {
            mWisdomTriggers.remove(index);
        }
    }

    public String[] getGearStrings() {
        // Seven entries: the close text at 0, then gears 1 to 6, so a dialog index equals the gear
        // number.
        String[] num = new String[7];
        num[0] = getString(R.string.cmd_close);
        for (int i = 1; i <= 6; i++) {
            num[i] = i + getString(R.string.blank_space) + getString(R.string.common_text_gear);
        }
        return num;
    }

}
