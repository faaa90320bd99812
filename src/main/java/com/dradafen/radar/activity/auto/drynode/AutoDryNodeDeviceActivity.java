/*
 * A screen for editing the input and output responses of a device's 24 nodes as part of an
 * automation action. initVariables builds the adapter from the triggers in the inherited
 * selectResultBean and from the isShowOldData extra. Tapping an input opens a three-choice bottom
 * dialog, and tapping an output opens AutoDryNodeDeviceSetInputActivity for a result under request
 * code 10001. Each choice updates its row at once and sends the setting to the device through
 * MeshDeviceHelper, where an error is only logged. Saving converts every row that has a type set
 * back into "inputN"/"outputN" triggers, stores them in selectResultBean and returns it with
 * RESULT_OK.
 */
package com.dradafen.radar.activity.auto.drynode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.WisdomTriggerBean;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoDryNodeDeviceActivity extends BaseOperationSelectActivity {

    AbstractDeviceManifest abstractDeviceManifest;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    AutoDryNodeAdapter adapter;
    boolean isShowOldData;
    DeviceModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        setContentView(R.layout.activity_auto_device_dry_node);
        ButterKnife.bind(this);
        this.initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_1132),getString(R.string.common_btn_save));
        // mIControlModel and the other select* fields come from BaseOperationSelectActivity.
        abstractDeviceManifest = mIControlModel.getDeviceManifest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        // When the extra is absent this is false, and the adapter then ignores the stored triggers
        // and starts from blank rows.
        isShowOldData = getIntent().getBooleanExtra("isShowOldData", false);
        // The looked-up model provides the device id for both the input send and the output send;
        // rv is also used below, so this step needs initView to have bound the views already.
        mModel = DeviceDataManager.getInstance().getDeviceForId(selectOperateParams.getModelId());
        adapter = new AutoDryNodeAdapter(selectResultBean.getWisdomTriggers(), isShowOldData);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rv.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Log.d(TAG, "onItemChildClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");

            switch (view.getId()) {
                case R.id.item_input:
                    showInputDialog(position);
                    break;
                case R.id.item_output:
                    // Passes the row's current output type and delay so the next screen can start
                    // from them. index is the adapter position, and it is read back from the
                    // result.
                    Intent outoutIntent = new Intent(mContext, AutoDryNodeDeviceSetInputActivity.class);
                    outoutIntent.putExtra("SelectOperateParams", selectOperateParams);
                    outoutIntent.putExtra("intentCode", selectOperateParams.getModelId());
                    outoutIntent.putExtra("index", position);
                    outoutIntent.putExtra("outputType", ((ItemBean) adapter.getItem(position)).outputType);
                    outoutIntent.putExtra("delayTime", ((ItemBean) adapter.getItem(position)).delayTime);
                    startActivityForResult(outoutIntent, 10001);
                    break;
            }
        });
    }


    private void showInputDialog(int position) {

        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(getString(R.string.key_1036)));
        actionItems.add(new ActionItem(getString(R.string.key_1037)));
        actionItems.add(new ActionItem(getString(R.string.key_1053)));

        AlertBottomCommonDialog bottomDialog = new AlertBottomCommonDialog(this, actionItems, (dialog, position1, item) -> {
            int iType;
            // Maps the dialog position to the device code: the first choice gives 1, the second
            // gives 0 and any other gives 2.
            if (position1 == 0) {
                iType = 1;
            } else if (position1 == 1) {
                iType = 0;
            } else {
                iType = 2;
            }
            // The row is updated before, and independently of, the device call, so an onError
            // leaves the changed row in place.
            adapter.getData().get(position).inputType = iType;
            adapter.notifyItemChanged(position);
            // Node numbers start at 1 while adapter positions start at 0, so row 0 is sent as node
            // 1.
            MeshDeviceHelper.getInstance().setInputResponseType(mModel.getDeviceId(), position + 1, iType, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    Log.d(TAG, "onSuccess() called with: o = [" + result + "]");

                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    Log.w(TAG, "onError() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
                }


            });
        });
        bottomDialog.show();
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        // Ignores a second tap on the same view id within 300 ms.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        // tb_menu is excluded from the online check, so saving goes ahead even when the device is
        // offline.
        if (!mIControlModel.isOnline() && view.getId() != R.id.tb_menu) {
            ToastUtils.show(R.string.device_off_line_hint);
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void save() {
        List<WisdomTriggerBean> wisdomTriggerBeans = new ArrayList<>();
        List<ItemBean> data = adapter.getData();
        // If every row has both types at -1, a hint is shown and the screen stays open without
        // saving.
        boolean isEmpty = true;
        for (ItemBean itemBean : data) {
            if (itemBean.inputType != -1 || itemBean.outputType != -1) {
                isEmpty = false;
                break;
            }
        }

        if (isEmpty) {
            ToastUtils.show(getString(R.string.key_1133));
            return;
        }

        for (ItemBean itemBean : data) {

            if (itemBean.inputType != -1) {
                // Produces the same formats that the adapter parses: node 3 with input type 1
                // gives "input3"="1", and with output type 2 and delay 5 gives "output3"="2_5".
                WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean(String.format(Locale.CHINA, "input%d", itemBean.id), itemBean.inputType + "");
                wisdomTriggerBeans.add(wisdomTriggerBean);
            }
            if (itemBean.outputType != -1) {
                WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean(String.format(Locale.CHINA, "output%d", itemBean.id), itemBean.outputType + "_" + itemBean.delayTime);
                wisdomTriggerBeans.add(wisdomTriggerBean);
            }
        }

        // This replaces the whole trigger list, so nodes whose types are -1 drop out of the saved
        // result.
        selectResultBean.setWisdomTriggers(wisdomTriggerBeans);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        intent.putExtra("isShowOldData", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the output screen's request code together with RESULT_OK. Missing index or
        // type extras default to -1 and are ignored, while a missing delay defaults to 0. A valid
        // result updates the row and sends node index + 1 to the device.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data != null) {
                int index = data.getIntExtra("index", -1);
                int type = data.getIntExtra("type", -1);
                int delayTime = data.getIntExtra("delayTime", 0);
                if (index != -1 && type != -1) {
                    adapter.getData().get(index).outputType = type;
                    adapter.getData().get(index).delayTime = delayTime;
                    adapter.notifyItemChanged(index);
                    MeshDeviceHelper.getInstance().setOutputResponseType(mModel.getDeviceId(), index + 1, type, delayTime, new ResultCallBack() {

                        @Override
                        public void onSuccess(Object result) {
                            Log.d(TAG, "onSuccess() called with: o = [" + result + "]");

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Log.w(TAG, "onError() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
                        }


                    });
                }
            }
        }

    }

}
