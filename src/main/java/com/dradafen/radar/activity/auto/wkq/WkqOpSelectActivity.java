/*
 * Lets the user pick four thermostat settings (on/off, temperature, mode and wind) and returns
 * them packed into a single trigger value. Rows come from the device manifest's action beans, and
 * the row index decides which picker opens. Each pick is written into that row's cmdValue and
 * itemHint before the adapter is refreshed. On save, the four cmdValue strings are read back by
 * index, packed into one int and stored as a "set_cmd_mult" trigger in the activity result. When
 * mesh control is available, the same bytes are also sent to the device at that moment.
 */
package com.dradafen.radar.activity.auto.wkq;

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
import com.dradafen.radar.activity.auto.SelectResultBean;
import com.dradafen.radar.activity.auto.WisdomTriggerBean;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.ThermostatManifest;
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.AlertSingleItemPickDialog;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class WkqOpSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Its rows hold the page's working state: pickers write cmdValue and itemHint into them, and
     * onViewClicked reads them back by index.
     */
    private WkqOpSelectAdapter mOperateTypeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        mOperateTypeSelectAdapter = new WkqOpSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    private List<ItemBean> getItemBean(){
        // onViewClicked reads rows 0 to 3 by index, so the manifest is expected to list at least
        // four actions in on/off, temperature, mode, wind order.
        List<WisdomActionBean> wisdomActionBeans = mIControlModel.getDeviceManifest().getWisdomActionBeans();
        if(wisdomActionBeans == null || wisdomActionBeans.size() == 0){
            return new ArrayList<>();
        }
        List<ItemBean> beans = new ArrayList<>();
        for(int i = 0; i < wisdomActionBeans.size(); i++){
            WisdomActionBean bean =  wisdomActionBeans.get(i);
            ItemBean itemBean = new ItemBean(bean.getName());
            itemBean.className = bean.getClassName();
            itemBean.model = bean;
            beans.add(itemBean);
        }
        return beans;
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectThermostatParams(mOperateTypeSelectAdapter.getData().get(position), position);
            }
        });
    }

    private void selectThermostatParams(final ItemBean itemBean, int pos) {
        // Row 1 is the temperature. The picker opens on the current cmdValue, and the picked
        // string is stored unchanged but shown as a double, so "24" displays as "24.0℃".
        if(pos == 1){
            AlertSingleItemPickDialog alertSingleItemPickDialog = new AlertSingleItemPickDialog(this, itemBean.cmdValue, NumberPickerUtils.getStringNegativeNumber(16, 32), getString(R.string.x0094), "℃", content -> {
                itemBean.itemHint = Double.parseDouble(content)+"℃";
                itemBean.cmdValue = content;
                mOperateTypeSelectAdapter.notifyDataSetChanged();
            });
            alertSingleItemPickDialog.show();
            return;
        }

        List<ActionItem> list = new ArrayList<>();
        // A row beyond 3 reaches default and still opens the dialog, but with an empty list.
        switch (pos) {
            case 0://开关机

                list.add(new ActionItem(R.string.auto_recommend_page_open));
                list.add(new ActionItem(R.string.cmd_close));

                break;
            case 2://模式
                list.add(new ActionItem(R.string.x0340));
                list.add(new ActionItem(R.string.x0341));
                list.add(new ActionItem(R.string.x0342));
                list.add(new ActionItem(R.string.x0793));
                break;
            case 3://风量
                list.add(new ActionItem(R.string.x0333));
                list.add(new ActionItem(R.string.x0334));
                list.add(new ActionItem(R.string.x0335));
                list.add(new ActionItem(R.string.x0336));
                break;
            default:
                break;
        }

        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(this, list, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem item) {
                // Row 0 maps the first choice to "1" and the second to "0", which onViewClicked
                // tests with isOpen==1. Rows 2 and 3 store the 1-based choice, so the third option
                // becomes "3".
                if(pos == 0){
                    if(position == 0){
                        itemBean.cmdValue = String.valueOf(1);
                    }else{
                        itemBean.cmdValue = String.valueOf(0);
                    }
                }else{
                    itemBean.cmdValue = String.valueOf(position + 1);
                }
                itemBean.itemHint = item.getActionName();
                mOperateTypeSelectAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);


        SelectResultBean selectResultBean = new SelectResultBean();
        List<WisdomTriggerBean> wisdomTriggerBeans = new ArrayList<>();
        selectResultBean.setWisdomTriggers(wisdomTriggerBeans);

        // For any other manifest type the result still returns, carrying an empty trigger list.
        if(mIControlModel != null && mIControlModel.getDeviceManifest() instanceof ThermostatManifest){
            String action = "set_cmd_mult";
            int isOpen = SafeUtils.parseInt(mOperateTypeSelectAdapter.getItem(0).cmdValue);
            int temperature = SafeUtils.parseInt(mOperateTypeSelectAdapter.getItem(1).cmdValue);
            // An out-of-range temperature reopens the temperature picker and returns, so the page
            // neither saves nor closes until the value lies within 16 to 32.
            if(temperature < 16 || temperature > 32){
                selectThermostatParams(mOperateTypeSelectAdapter.getItem(1), 1);
                return;
            }
            int mode = SafeUtils.parseInt(mOperateTypeSelectAdapter.getItem(2).cmdValue);
            int wind = SafeUtils.parseInt(mOperateTypeSelectAdapter.getItem(3).cmdValue);

            // bit0: on/off, bit1-3: mode, bit4-6: wind
            byte byte0 = (byte) ((isOpen==1?1:0)|(BitUtil.getBit(mode,0)<<1)|(BitUtil.getBit(mode,1)<<2)|(BitUtil.getBit(mode,2)<<3)|(BitUtil.getBit(wind,0)<<4)|(BitUtil.getBit(wind,1)<<5)|(BitUtil.getBit(wind,2)<<6));
            // Following the bit layout above, isOpen 1, mode 2 and wind 3 give byte0 = 1 + 4 + 16
            // + 32 = 53 (0x35). With temperature 24, cmd = 24 << 8 | 53 = 6197, stored as the
            // string "6197".
            int cmd = temperature<<8|byte0;
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean(action, String.valueOf(cmd));
            wisdomTriggerBeans.add(wisdomTriggerBean);
            if(mIControlModel.isMeshControlable()){
                // The mesh frame is byte0, the temperature byte and a zero. Both callbacks are
                // empty, so the result is returned without waiting for the device.
                mIControlModel.controlThermostatTemperatureMerge(new byte[]{byte0, (byte) temperature, 0}, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object msg) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            }
        }

        // The result carries the received selectOperateParams back along with the trigger list.
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * True when every trigger carries the same value, and also for an empty list, since the set of
     * distinct values then has at most one entry.
     */
    private boolean isSameActionValue(List<WisdomTriggerBean> triggers) {
        List<String> value = new ArrayList<>();
        for (int i = 0; i < triggers.size(); i++) {
            value.add(triggers.get(i).getValue());
        }
        TreeSet treeSet = new TreeSet<>(value);
        return treeSet.size() <= 1;
    }

    /**
     * Returns the value of the first trigger whose name matches ignoring case, or "-1" when none
     * does.
     */
    private String getValueOfTriggerKey(String name, List<WisdomTriggerBean> triggers) {
        for (int i = 0; i < triggers.size(); i++) {
            if (name.equalsIgnoreCase(triggers.get(i).name)) {
                return triggers.get(i).getValue();
            }
        }
        return "-1";
    }
}
