/*
 * Lets the user pick a command for each switch action from the device manifest and saves the
 * choices as a single "onoff_multi" trigger. The base class supplies selectOperateParams,
 * mIControlModel and selectResultBean, which initView, initVariables and onViewClicked all use. A
 * row click opens a bottom list dialog, and the chosen command's hint and value are written onto
 * that row's ItemBean with itemCheck set. On save, the checked rows are encoded into a 16-digit
 * string. Mesh-controllable devices also receive a direct multi-switch command. The result is then
 * returned to the caller through setResult.
 */
package com.dradafen.radar.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SwitchOpSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Its rows are shared by the click listener, which fills them in, and onViewClicked, which
     * reads them. Both reach them through this adapter.
     */
    private SwitchOpSelectAdapter mOperateTypeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // The title comes from the model's id and type, and the menu button is labeled save;
        // tapping it runs onViewClicked.
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(),selectOperateParams.getModelType()),
                getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        // The rows are built once here, so manifest changes made after this point are not shown.
        mOperateTypeSelectAdapter = new SwitchOpSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    /**
     * Turns each manifest action into a row titled with the action's name and keeps the action
     * itself in model, which onViewClicked later casts back. A null or empty action list gives an
     * empty list.
     */
    private List<ItemBean> getItemBean() {
        List<WisdomActionBean> wisdomActionBeans = mIControlModel.getDeviceManifest().getWisdomActionBeans();
        if (wisdomActionBeans == null || wisdomActionBeans.size()==0) {
            return new ArrayList<>();
        }
        List<ItemBean> itemBeanList = new ArrayList<>();
        ItemBean itemBean;
        for (int i = 0; i < wisdomActionBeans.size(); i++) {
            WisdomActionBean actionBean = wisdomActionBeans.get(i);
            itemBean = new ItemBean(actionBean.getName());
            itemBean.className = actionBean.getClassName();
            itemBean.model = actionBean;
            itemBeanList.add(itemBean);
        }
        return itemBeanList;
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dialog types: 11 for a device and 13 otherwise, with mesh-controllable models
                // always using 12, because that check runs last and overwrites the earlier choice.
                int dialogType = mIControlModel.isDevice()?11:13;
                if (mIControlModel.isMeshControlable()) {
                    dialogType = 12;
                }
                new AlertBottomListDialog2(SwitchOpSelectActivity.this,
                        "", "", dialogType, (dialog, pos, item) -> {
                    String name = getString(item.cmdHint);
                    String cmdValue = item.getCmdValue();
                    // The row is read again by position when the dialog returns. A null result,
                    // such as when the position is no longer valid, is skipped without any change.
                    ItemBean itemBean = mOperateTypeSelectAdapter.getItem(position);
                    if (itemBean!=null) {
                        itemBean.itemHint = name;
                        itemBean.cmdValue=cmdValue;
                        itemBean.itemCheck = true;

                        mOperateTypeSelectAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked() {
        List<ItemBean> mData = mOperateTypeSelectAdapter.getData();
        List<ItemBean> selectList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                selectList.add(mData.get(i));
            }
        }
        // Nothing is saved or returned when no row has a chosen command; the user stays on the
        // screen after the toast.
        if (selectList.isEmpty()) {
            ToastUtils.show(R.string.timing_select_key_tip);
            return;
        }

        List<WisdomTriggerBean> wisdomTriggerBeanList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            WisdomActionBean wisdomActionBean = (WisdomActionBean) selectList.get(i).model;
            // Only the first trigger key of each action is used, so each action must list at least
            // one key.
            String key = wisdomActionBean.getTriggerKeys().get(0);
            wisdomTriggerBeanList.add(new WisdomTriggerBean(key,selectList.get(i).cmdValue));
        }

        //生成trigger value：前8位为是否选中，后8位为开关状态
        byte[] bitSet0To15 = new byte[16];
        // Only these four keys, matched without regard to case, go into the bit array; triggers
        // with any other key are dropped.
        String[] switchArray = new String[]{"onoff1","onoff2","onoff3","onoff4"};

        for (int i = 0; i < switchArray.length; i++) {
            String value = getValueOfTriggerKey(switchArray[i], wisdomTriggerBeanList);
            if (!"-1".equalsIgnoreCase(value)) {
                // Slots 4–7 and 12–15 always stay 0. For example, onoff1 set to "1" and onoff3 set
                // to "0" fill slots 0, 2 and 8 with 1, and slot 10 with 0.
                bitSet0To15[i]=(byte) 1; //已选中
                bitSet0To15[i+8]=(byte) SafeUtils.parseInt(value);
            }
        }

        if (mIControlModel.isMeshControlable()) {

            String[] splitKey = new String[]{"onoff1","onoff2","onoff3","onoff4"};

            int maskResult = 0; //最终生成的所选开关的掩码
            int onOffResult = 0; //最终生成的所选开关的开关状态

            for (int i = 0; i < splitKey.length; i++) {
                // Takes the switch number from the key, so "onoff3" gives 3 and maps to bit 2.
                int index = Integer.parseInt(splitKey[i].replaceAll("onoff", ""));
                String value = getValueOfTriggerKey(splitKey[i], wisdomTriggerBeanList);
                // The ternary is evaluated after the shift, so an unselected switch adds 0 and a
                // selected one adds 1 << (index-1). With onoff1 = "1" and onoff3 = "0", the mask
                // becomes 5 and onOffResult becomes 1.
                maskResult |= "-1".equalsIgnoreCase(value)?0:1 << index - 1;
                onOffResult |= "-1".equalsIgnoreCase(value)?0: SafeUtils.parseInt(value) << index - 1;
            }
            // The command is sent without waiting: the result below is returned and the screen
            // finishes whether or not either callback runs.
            mIControlModel.controlMoreSwitch(
                    maskResult, onOffResult, true, new ResultCallBack() {
                        @Override
                        public void onError(String code, String message) {

                        }

                        @Override
                        public void onSuccess(Object obj) {

                        }
                    }
            );
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each byte is appended as a decimal number, so the example above produces
        // "1010000010000000".
        for (int i = 0; i < bitSet0To15.length; i++) {
            stringBuilder.append(bitSet0To15[i]);
        }
        // The per-key triggers are replaced, so the caller receives only the single combined
        // "onoff_multi" entry.
        wisdomTriggerBeanList.clear();
        wisdomTriggerBeanList.add(new WisdomTriggerBean("onoff_multi",stringBuilder.toString()));
        selectResultBean.setWisdomTriggers(wisdomTriggerBeanList);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * True when every trigger has the same value, and also when the list is empty, since a TreeSet
     * of the values then has at most one element.
     */
    private boolean isSameActionValue(List<WisdomTriggerBean> selectList) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            values.add(selectList.get(i).getValue());
        }
        Set<String> set = new TreeSet<>(values);
        return set.size() <= 1;
    }

    /**
     * Returns the value of the first trigger whose name matches the key without regard to case, or
     * "-1" when none does. Callers treat "-1" as "switch not selected".
     */
    private String getValueOfTriggerKey(String key, List<WisdomTriggerBean> list) {
        String value = "-1";
        for (int i = 0; i < list.size(); i++) {
            if (key.equalsIgnoreCase(list.get(i).name)) {
                value = list.get(i).getValue();
                break;
            }
        }
        return value;
    }
}
