/*
 * Binds each AutoMesh entry to an item_auto_content card in a RecyclerView. For each entry it
 * counts how many models still resolve to a known device or group and turns that count into a hint
 * line. It picks black or white text from the background and registers the click targets that the
 * host handles. Device and group lookups go through the DeviceDataManager and GroupDataManager
 * singletons on every bind, so the count reflects their state at the moment the row is drawn.
 */
package com.dradafen.radar.activity.auto;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoModel;

import java.util.List;
import java.util.Locale;

public class MeshAutoAdapter extends BaseQuickAdapter<AutoMesh, BaseViewHolder> {
    private boolean editable;

    public MeshAutoAdapter(List<AutoMesh> data, boolean editable) {
        super(R.layout.item_auto_content, data);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoMesh item) {
        // Models whose id no longer resolves are left out, so a mesh whose devices were all
        // removed shows as not set. Model types other than 1 and 2 are never counted.
        int count = 0;
        for (AutoModel model : item.getModelList()) {
            // model type 2: device, 1: group
            if (model.getModelType() == 2) {
                if (DeviceDataManager.getInstance().getDeviceForId(model.getModelId()) != null) {
                    count++;
                }
            } else if (model.getModelType() == 1) {
                if (GroupDataManager.getInstance().getGroupForId(model.getModelId()) != null) {
                    count++;
                }
            }
        }
        String deviceSize;
        if (count == 0) {
            deviceSize = App.getApp().getString(R.string.device_not_set);
        } else {
            // Formats the count into the localized template using English number formatting.
            deviceSize = AppHelper.format(Locale.ENGLISH,
                    App.getApp().getString(R.string.scene_list_page_device_count), count);

            // For a count of 1 the English plural is swapped for the singular, so "1 devices"
            // becomes "1 device". A translated template without the word devices is left
            // unchanged.
            if (count == 1) {
                deviceSize = deviceSize.replace("devices", "device");
            }
        }

        int textColor;
        // When isWhiteTextItem reports true for the background, the text is drawn black; otherwise
        // it is white. Both the title and the hint use that one colour.
        if (AppHelper.isWhiteTextItem(item.getBackground())) {
            textColor = App.getApp().getResources().getColor(R.color.text_black);
        } else {
            textColor = App.getApp().getResources().getColor(R.color.white);
        }

        String name = AppHelper.getAutoMeshName(item);

        helper.setTextColor(R.id.item_hint, textColor)
                .setTextColor(R.id.item_name, textColor);

        // The button is enabled on every bind, so a recycled holder does not carry over an enabled
        // state set elsewhere.
        helper.getView(R.id.item_bt).setEnabled(true);

        helper.setVisible(R.id.item_check, false)//多选
                .setVisible(R.id.item_check_desp, false)//多选类型
                .setVisible(R.id.item_hint, true)//设备描述
                .setGone(R.id.item_mask, false)//多选按钮右上角标
                .setText(R.id.item_hint, item.isFixed() ? App.getApp().getString(R.string.x0736) : deviceSize)
                .addOnClickListener(R.id.item_bt)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.item_hint)
                .addOnClickListener(R.id.item_view);

        helper.setImageResource(R.id.item_mark, R.mipmap.ic_smart_direct_connection);
        helper.setBackgroundRes(R.id.item_view, AppHelper.getAutoBigImage(item.getBackground()));
        helper.setText(R.id.btn_edit, AppHelper.isCurrentHomeAdmin() ? R.string.common_btn_edit : R.string.x0264);
        helper.setText(R.id.item_name, name);
    }

    /**
     * Stops any animation on the loading image when the row leaves the window. Rows without that
     * view are skipped, and any exception is only printed.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.item_loading);
            if (imageView != null) {
                imageView.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
