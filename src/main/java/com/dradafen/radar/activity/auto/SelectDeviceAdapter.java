/*
 * Renders one SelectData row per list entry, showing name, room, icon, check mark and background
 * state. It also supplies the checked-state queries and toggles the pages use. Offline entries get
 * a red status prefix and are marked disabled while being bound, so the disabled flag is written
 * as a side effect of drawing.
 */
package com.dradafen.radar.activity.auto;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter extends BaseItemDraggableAdapter<SelectData, BaseViewHolder> {

    public SelectDeviceAdapter(List<SelectData> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectData item) {
        String name = item.getDeviceName();
        int iconId;
        // Model type 2 selects the second icon variant for the pid; every other type uses the
        // first.
        if (item.getModelType() == 2) {
            iconId = IconManager.getDeviceIcon(item.getPid(), 2);
        } else {
            iconId = IconManager.getDeviceIcon(item.getPid(), 1);
        }
        helper.setText(R.id.item_title, name)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getRid()))
                .setImageResource(R.id.item_icon, iconId);
        // The red prefix replaces the plain title set just above. setDisable(true) is written into
        // the shared item and is never cleared in this adapter, so the row stays disabled after it
        // comes back online until the item is rebuilt.
        if (item.isOffline()) {
            String offlineStatus = "[" + App.getApp().getString(R.string.device_status_offline) + "]";
            Spanned spanned = Html.fromHtml(AppHelper.getRedString(offlineStatus) + name);
            helper.setText(R.id.item_title, spanned);
            item.setDisable(true);
        }
        helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // Disabled rows get a grey background and enabled rows get a white one. Both branches set
        // the color explicitly because recycled views keep the previous row's color.
        if (item.getDisable()) {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
        } else {
            helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
        }
        // Only taps on the icon reach the fragment's child-click listener. Taps elsewhere on the
        // row go to the item-click listener.
        helper.addOnClickListener(R.id.item_icon);
    }

    public void checkDevice(int position) {
        // An out-of-range position is ignored silently rather than throwing.
        if (getData().size() > position) {
            getData().get(position).setCheck(!getData().get(position).isCheck());
            notifyItemChanged(position);
        }
    }

    public boolean isCheckAll() {
        // The check compares counts. An empty list gives 0 == 0 and therefore reports true.
        return getCheckSize() == getData().size();
    }

    public void setCheckAll(boolean checkAll) {
        for (SelectData myCardModel : getData()) {
            myCardModel.setCheck(checkAll);
        }
        // A full refresh is needed because every row's check mark may have changed.
        notifyDataSetChanged();
    }

    /**
     * 被选中设备数量
     *
     * @return 被选中设备数量
     */
    public int getCheckSize() {
        int size = 0;
        for (SelectData model : getData()) {
            // Reads the isCheck field directly, which gives the same value that isCheck() returns
            // in convert.
            if (model.isCheck) {
                size++;
            }
        }
        return size;
    }

    /**
     * 选中的设备ID列表
     *
     * @return 选中的设备ID列表
     */
    public List<Integer> getCheckDidList() {
        List<Integer> list = new ArrayList<>();
        for (SelectData model : getData()) {
            if (model.isCheck) {
                // Collects getModelId of each checked entry in list order. Two checked entries
                // with the same model id produce duplicates.
                list.add(model.getModelId());
            }
        }
        return list;
    }
}
