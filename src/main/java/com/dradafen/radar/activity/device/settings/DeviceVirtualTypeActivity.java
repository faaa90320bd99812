/*
 * Shows a list of virtual device types and writes the chosen one to one slot of a device.
 * initVariables loads the device whose id getStartType returns, reads the current value at the
 * slot getControlType names, and preselects the matching entry of the devices_virtual_type_value
 * array. The menu tap sends the checked value through the IControlModel; on success and on error
 * alike it stores the value on the DeviceModel, saves it, posts event 22243 and finishes. The slot
 * sent to the device is index as given, while the stored slot is index minus one when index is
 * above zero.
 */
package com.dradafen.radar.activity.device.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.settings.adapter.DeviceVirtualTypeChangeAdapter;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

public class DeviceVirtualTypeActivity extends BaseActionActivity {
    protected DeviceModel mModel;

    protected int modelId;
    protected int modelType;
    AbstractDeviceManifest abstractDeviceManifest;
    @BindView(R.id.rv)
    RecyclerView rvRoom;
    DeviceVirtualTypeChangeAdapter mAdapter;
    protected IControlModel mIControlModel;
    /**
     * index comes from getControlType and max from getStartType1; max is passed as the bound to
     * every slot read and write on the DeviceModel.
     */
    private int index;
    private int max;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.key_1015), getString(R.string.key_0145));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        modelId = getStartType();
        index = getControlType();
        max = getStartType1();
        DeviceModel model = DeviceDataManager.getInstance().getDeviceForId(modelId);
        int deviceValue;
        // index 3 reads stored slot 2, while index 0 and index 1 both read slot 0.
        if (index > 0) {
            deviceValue = model.getDeviceVirtualTypeWithIndex(index - 1,max);
        } else {
            deviceValue = model.getDeviceVirtualTypeWithIndex(index,max);
        }
        int[] device_virtual_type_values = App.getApp().getResources().getIntArray(R.array.devices_virtual_type_value);
        int checked = -1;
        // There is no break, so if a value appears twice the last match wins; no match leaves
        // checked at -1 and nothing is preselected.
        for (int j = 0; j < device_virtual_type_values.length; ++j) {
            if (deviceValue == device_virtual_type_values[j]) {
                checked = j;
            }
        }
        mModel = model;
        abstractDeviceManifest = ManifestManager.getInstance().getManifest(mModel.getProductId());
        mIControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
        // With no usable control model a toast is shown and the list is never set up.
        if (mIControlModel == null || (!mIControlModel.isModelExist())) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }
        mAdapter= new DeviceVirtualTypeChangeAdapter(checked);
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is by the ItemBean's id, not by the row position.
                mAdapter.check(((ItemBean) mAdapter.getItem(position)).id);
            }
        });
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // isFastDoubleClick, keyed on the menu id, drops a repeat tap while a send may be
        // starting.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        // A negative checkId is treated as no selection, so a toast is shown and nothing is sent.
        if (mAdapter.checkId < 0) {
            ToastUtils.show(getString(R.string.key_1018));
            return;
        }
        showProgress(getString(R.string.key_1019));
        // Captured in a local so the callbacks update the same model that was on screen when the
        // tap happened.
        DeviceModel deviceModel = mModel;
        try {
            int value = mAdapter.getCheckedValue();
            // The value is narrowed to short, so anything above 32767 would wrap before it is
            // sent.
            mIControlModel.setDeviceVirtualType(index, (short) value, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    doSuccess(o,deviceModel,value);
                }

                @Override
                public void onError(String code, String error) {
                    Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                    dismissProgress();
                    ToastUtils.show(R.string.x0512);
                    // After the error toast the local model is still updated and saved, and the
                    // screen closes, exactly as on success but with a null result.
                    doSuccess(null,deviceModel,value);
                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies the same index shift as initVariables when storing: index 2 writes slot 1.
     */
    private void doSuccess(Object o, DeviceModel model,int value) {
        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
        if (index > 0) {
            model.setDeviceVirtualTypeWithIndex( index - 1,value,max);
        } else {
            model.setDeviceVirtualTypeWithIndex(index,value,max);
        }

        model.save();
        // The event carries the device's whole virtual-type value from getDeviceVirtualType, not
        // only the changed slot.
        postEvent(EventMsgObjFactory.createEventMsgObj(22243, model.getDeviceVirtualType()));
        finish();
    }

    @Override
    public void onAuthChanged(boolean auth) {
        super.onAuthChanged(auth);
        // Losing authorization closes the screen; regaining it does nothing here.
        if (!auth) {
            finish();
        }
    }
}
