/*
 * Supplies the rows of the command list dialog. Each constructor picks a source list by curCmdType
 * and copies it into mData, and convert sets each row's label and position-dependent background.
 * Types 10 to 13 take lists from ManifestHelper, and any other type asks AutoCmdManager for the
 * list under curPid and curCmdType. setClickPosition records the chosen command id and rebinds
 * every row.
 */
package com.dradafen.radar.activity.auto;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AutoCmdManager;
import com.dradafen.radar.common.manifest.BaseCmdModel;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog的列表
 */

public class AlertCmdAdapter2 extends BaseQuickAdapter<BaseCmdModel, BaseViewHolder> {

    /**
     * Id of the currently selected command; replaced by setClickPosition.
     */
    private String curCmdId;

    private String curPid;

    private int curCmdType;

    /**
     * Kept only for the dialog's getModelId and setModelId; rendering never reads it.
     */
    private int modelId;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    int deviceId;

    public AlertCmdAdapter2(String curCmdId, String curPid, int curCmdType) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;

        // Example: curCmdType 13 gives getOnoffExecuteCMDModels(true), and 5 gives
        // AutoCmdManager's list for curPid and 5. The raw List is assumed to hold BaseCmdModel
        // items.
        List list = curCmdType == 11 ? ManifestHelper.getOnoffExecuteCMDModels(false)
                : curCmdType == 13 ? ManifestHelper.getOnoffExecuteCMDModels(true)
                : curCmdType == 12 ? ManifestHelper.getOnoff2ExecuteCMDModels()
                : curCmdType == 10 ? ManifestHelper.getOnoffCMDConditionModels() : AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);


        // A fresh ArrayList lets the adapter own its rows; addAll throws if the source list is
        // null.
        mData = new ArrayList<>();
        mData.addAll(list);
    }

    public AlertCmdAdapter2(String curCmdId, String curPid, int curCmdType, int deviceId) {

        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;
        this.deviceId = deviceId;

        // Same choice as the three-argument constructor, plus a branch for a nonzero deviceId with
        // type 0, which still ends with the AutoCmdManager list.
        List list;
        if (curCmdType == 11) {
            list = ManifestHelper.getOnoffExecuteCMDModels(false);
        } else if (curCmdType == 13) {
            list = ManifestHelper.getOnoffExecuteCMDModels(true);
        } else if (curCmdType == 12) {
            list = ManifestHelper.getOnoff2ExecuteCMDModels();
        } else if (curCmdType == 10) {
            list = ManifestHelper.getOnoffCMDConditionModels();
        } else if (deviceId != 0 && curCmdType == 0) {
            // 查询设备的manifest，结果暂未使用
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(deviceId);
            // An unknown device id returns null here, so the manifest lookup is skipped.
            if (deviceModel != null) {
                AppHelper.getDeviceManifest(deviceModel.getProductId());
            }
            list = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
        } else {
            list = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
        }


        mData = new ArrayList<>();
        mData.addAll(list);
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseCmdModel model) {
        // For types 11, 12 and 13 the label is set only when cmdHint is nonzero; otherwise the
        // text view is left unchanged.
        if (curCmdType == 11 || curCmdType == 13) {
            if (model.cmdHint != 0) {
                holder.setText(R.id.item_name, model.cmdHint);
            }
        } else if (curCmdType == 12) {
            if (model.cmdHint != 0) {
                holder.setText(R.id.item_name, model.cmdHint);
            }

        }
        //点击 条件list
        else if (curCmdType == 10) {
            // cmdHint is read as a string resource and passed through formatCmdWhen.
            holder.setText(R.id.item_name, AppHelper.formatCmdWhen(App.getApp().getString(model.cmdHint)));

        } else {
            // Display text is looked up by pid, type and the model's command id.
            String cmdText = AutoCmdManager.getInstance().getCmdString(curPid, curCmdType, model.getCmdId());

            if (curCmdType == 0) {

                DeviceDataManager.getInstance().getDeviceForId(deviceId);
                String tip = null;

                // Rows with hasNextPage show their cmdHint string; others show the formatted
                // cmdText.
                if (model.hasNextPage) {
                    holder.setText(R.id.item_name, TextUtils.isEmpty(tip) ? mContext.getString(model.cmdHint) : tip);

                } else {
                    holder.setText(R.id.item_name, TextUtils.isEmpty(tip) ? AppHelper.formatCmdWhen(cmdText) : tip);
                }

            } else {

                holder.setText(R.id.item_name, cmdText);
            }


        }
        // The divider shows when there are two or more rows; the last row hides it again below.
        if (getData().size() > 1) {
            holder.setVisible(R.id.item_line, true);
        }
        // With 3 rows, index 0 gets the top background, index 2 the bottom one with no divider,
        // and index 1 the center one; 0 or 1 rows get the single background.
        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // The index comes from a linear search by command id, so rows that share an id all get
            // the first match's index.
            if (getPositionOfItem(model.getCmdId()) == 0) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(model.getCmdId()) == (getData().size() - 1)) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }

    }

    /**
     * 设置点击位置
     */
    public void setClickPosition(int position) {
        // Throws if position is outside the data.
        curCmdId = getData().get(position).getCmdId();
        notifyDataSetChanged();
    }

    /**
     * Returns the first index whose id equals cmdId, or 0 when none matches; a null cmdId throws.
     */
    public int getPositionOfItem(String cmdId) {
        for (int i = 0; i < mData.size(); i++) {
            if (cmdId.equals(mData.get(i).getCmdId())) {
                return i;
            }
        }
        return 0;
    }
}
