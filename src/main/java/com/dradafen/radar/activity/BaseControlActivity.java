/*
 * Base screen for controlling either one device or a group, chosen by the CONTROL_TYPE extra.
 * onCreate builds an IControlModel from the start type and control type before the base activity
 * setup runs. Subclasses implement notifyDeviceChange, which the EventBus handlers call on the
 * main thread when an event matches this screen's device or group. startControlActivity passes the
 * same model id and control type on to the next screen, and initControlDeviceIcon picks an icon
 * from the model's product id and open state.
 */
package com.dradafen.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseControlActivity extends BaseActionActivity {

    protected int modelId;
    protected boolean isNeedToRefreshCountDown = true;
    protected Handler mHandler;
    protected volatile boolean animation = false;
    protected boolean showLoadingDialog = false;
    protected int queryDeviceTimes = 0;
    // 2 = single device, 1 = group
    public int mControlType = 2;
    /**
     * This is null when the factory returns no model for the id and type.
     */
    public IControlModel mIControlModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        modelId = getStartType();
        // Defaults to 2, a single device, when the extra is absent.
        mControlType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        mIControlModel = ControlModelCreateFactory.createControlModel(modelId, mControlType);
        if (mIControlModel != null) {
            mIControlModel.initWithModelId(modelId);
        }
        // The fields and model are set before super.onCreate, so the base setup and any hooks it
        // calls already see them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getModelId() {
        return modelId;
    }

    @Override
    public int getModelType() {
        return mControlType;
    }

    public void startControlActivity(Class<?> aClass, int id) {
        // The guard is keyed by the target class's hash code. When it reports a fast repeat for
        // that class, no screen is started.
        if (ButtonFastUtil.isFastDoubleClickClass(aClass.hashCode())) {
            return;
        }
        try {
            // The extras are intentCode for modelId, CONTROL_TYPE for the current mode and
            // intentCode1 for the caller's id. Any exception from starting the activity is printed
            // and swallowed.
            Intent intent = new Intent(mContext, aClass);
            intent.putExtra("intentCode", modelId);
            intent.putExtra("CONTROL_TYPE", mControlType);
            intent.putExtra("intentCode1", id);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, with a second id added as intentCode2.
     */
    public void startControlActivity(Class<?> aClass, int id, int id2) {
        if (ButtonFastUtil.isFastDoubleClickClass(aClass.hashCode())) {
            return;
        }
        try {
            Intent intent = new Intent(mContext, aClass);
            intent.putExtra("intentCode", modelId);
            intent.putExtra("CONTROL_TYPE", mControlType);
            intent.putExtra("intentCode1", id);
            intent.putExtra("intentCode2", id2);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null)
            return;
        switch (event.what) {
            case 102:
                // Only single-device screens react here. They refresh only when the event's id
                // equals modelId and DeviceDataManager still has that device, so an event for id 7
                // on a screen for id 9 is ignored.
                if (mControlType == 2) {
                    // 单灯
                    int id = (int) event.object;
                    if (DeviceDataManager.getInstance().getDeviceForId(id) != null && id == modelId) {
                        notifyDeviceChange();
                    }
                }
                break;
            // These two codes refresh the screen whatever its mode or id.
            case 108:
            case 22004:
                notifyDeviceChange();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        LogUtil.v(TAG, "onEventMainThread() GroupEvent called with: event = [" + event + "]");
        if (event == null)
            return;
        switch (event.getWhat()) {
            case 5:
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.DELETE" + this);
                int id = (int) event.getObject();
                // A group screen closes only when the event's id is its own group. Single-device
                // screens stay open.
                if (mControlType == 1 && mIControlModel.getControlModelId() == id) {
                    finish();
                }
                break;
            case 6:
                LogUtil.d(TAG, "onEventMainThread() GroupEvent  EventGroup.ADDED" + this);
                // This code closes the screen in either mode.
                finish();
                break;
            // Both codes refresh only a group screen whose model id equals the event's group id.
            case 80001: {
                int groupId = (int) event.getObject();
                if (mControlType == 1) {
                    if (mIControlModel.getControlModelId() == groupId) {
                        notifyDeviceChange();
                    }
                }
                break;
            }
            case 80002: {
                int groupId = (int) event.getObject();
                if (mControlType == 1) {
                    if (mIControlModel.getControlModelId() == groupId) {
                        notifyDeviceChange();
                    }
                }
                break;
            }
        }
    }


    protected abstract void notifyDeviceChange();


    /**
     * 初始化设备icon
     */
    protected void initControlDeviceIcon(ImageView ivLampIcon, boolean isOpen) {
        // It starts at 0, so when there is no manifest for the product id, setImageResource(0)
        // leaves the view without an image.
        int resDrawable = 0;
        AbstractDeviceManifest abstractDeviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + mIControlModel.getPid(), false);
        if (abstractDeviceManifest != null) {
            // Picks device or group first, then open or closed. For example, a closed group gets
            // getGroupControlCloseIcon, and if that returns 0 the device open icon below is used.
            resDrawable = mIControlModel.isDevice() ? isOpen ? AppHelper.getDeviceControlIcon(mIControlModel.getPid()) : AppHelper.getDeviceControlCloseIcon(mIControlModel.getPid()) : isOpen ? AppHelper.getGroupControlIcon(mIControlModel.getPid()) : AppHelper.getGroupControlCloseIcon(mIControlModel.getPid());
            if (resDrawable == 0) {
                resDrawable = AppHelper.getDeviceControlIcon(mIControlModel.getPid());
            }
        }
        ivLampIcon.setImageResource(resDrawable);
    }

}
