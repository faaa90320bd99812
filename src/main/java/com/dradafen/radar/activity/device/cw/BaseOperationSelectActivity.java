/*
 * Shared setup for activities that choose an operation for a device or group. Before the base
 * class's onCreate runs, it reads the selected command, the operation parameters, the action bean
 * and any earlier selection result from the launching intent. It then builds the control model
 * from the parameters' model id and type. A missing result is replaced by an empty one with a
 * trigger list that subclasses can fill. The screen closes when ownership is lost or when an
 * action is deleted.
 */
package com.dradafen.radar.activity.device.cw;

import android.os.Bundle;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.SelectOperateParams;
import com.dradafen.radar.activity.auto.SelectResultBean;
import com.dradafen.radar.activity.auto.WisdomTriggerBean;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.manifest.CmdExecuteModel;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOperationSelectActivity extends BaseActionActivity {
    /**
     * Intent extra keys; callers must use these same strings when starting a subclass.
     */
    public static final String SELECTED_COMBINE_CMD = "selectedCombineCmd";


    public static final String WISDOM_ACTION = "WisdomAction";

    public static final String SELECT_OPERATE_PARAMS = "SelectOperateParams";
    public static final String SELECT_RESULT = "SelectResult";

    protected IControlModel mIControlModel;
    protected CmdExecuteModel selectedCombineCmd;
    //智慧动作bean

    protected WisdomActionBean mWisdomActionBean;
    protected SelectOperateParams selectOperateParams;
    protected SelectResultBean selectResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before super.onCreate so that every field is filled before the base class's
        // setup runs.
        init();
        super.onCreate(savedInstanceState);

    }

    private void init() {
        selectedCombineCmd = (CmdExecuteModel) getIntent().getSerializableExtra(SELECTED_COMBINE_CMD);
        // This extra must be present, because its getters are called unconditionally below.
        selectOperateParams = (SelectOperateParams) getIntent().getSerializableExtra(SELECT_OPERATE_PARAMS);
        mWisdomActionBean = (WisdomActionBean) getIntent().getSerializableExtra(WISDOM_ACTION);
        selectResultBean = (SelectResultBean) getIntent().getSerializableExtra(SELECT_RESULT);


        //确定控制的模型
        mIControlModel = ControlModelCreateFactory.createControlModel(selectOperateParams.getModelId(), selectOperateParams.getModelType());
        // When the model is missing, the method shows a message and returns early without
        // finishing the activity. selectResultBean then keeps whatever the intent carried, which
        // may be null.
        if (mIControlModel == null || !mIControlModel.isModelExist()) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }

        if (selectResultBean == null) {

            // Gives subclasses a result with an empty, mutable trigger list to add to.
            selectResultBean = new SelectResultBean();
            List<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();
            selectResultBean.setWisdomTriggers(wisdomTriggers);
        }

    }

    @Override
    public void onAuthChanged(boolean isOwner) {
        // The screen closes as soon as the user is no longer the owner.
        if (!isOwner) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int id) {
        // Any deletion closes the screen, whatever the id is.
        finish();
    }
}
