/*
 * Renders cards that each show a device or a group, with a title, a room name and an icon. The
 * type chosen in the constructor picks the mode: 0 shows sort handles with no checkboxes, and 1
 * shows checkboxes and marks offline devices. checkAll and check change the card flags and redraw
 * the cards, so the list itself controls what is shown.
 */
package com.dradafen.radar.activity.device;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;

import java.util.List;

public class DeviceRoomAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    /**
     * 0 means sort mode and 1 means selection mode; with any other value, rows get only the title,
     * hint and icon.
     */
    int type = 0;

    public DeviceRoomAdapter(int layoutResId, List<CardBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean it) {
        // A card with neither a device nor a group is left as the holder last showed it.
        if (it.deviceModel == null && it.groupModel == null) {
            return;
        }
        String title = "";
        String room = "";
        int iconId = -1;

        // When a card has both a device and a group, the device wins.
        if (it.deviceModel != null) {
            DeviceModel deviceModel = it.deviceModel;
            String pid = deviceModel.getProductId();
            title= AppHelper.getDeviceName(deviceModel);
            room=AppHelper.getRoomName(deviceModel.getRoomId());
            iconId=  AppHelper.getDeviceCardIcon( pid,false, 2);
        } else {
            GroupModel groupModel = it.groupModel;
            iconId = AppHelper.getDeviceCardIcon(GroupHelper.getPid(groupModel), false,1);
            title = groupModel.getGroupName();
            room=AppHelper.getRoomName(groupModel.getRoomId());
        }
        helper.setText(R.id.item_hint, room);
        helper.setImageResource(R.id.item_icon, iconId);
        if (type == 0) {
            helper.setVisible(R.id.item_check,false);
            // The sort handle is hidden on the first row only, and its taps are reported through
            // the adapter's child-click listener.
            helper.setVisible(R.id.item_sort,helper.getLayoutPosition()!=0);
            helper.setGone(R.id.item_blink,false);
            helper.addOnClickListener(R.id.item_sort);
        } else if (type == 1) {
            // Selection mode reads deviceModel directly, so it expects every card to carry a
            // device.
            if (!it.deviceModel.isOnline()) {
               title= AppHelper.getOfflineString(title);
            }
            helper.setVisible(R.id.item_sort,false);

            helper.setVisible(R.id.item_check,true);
            helper.setVisible(R.id.item_blink,false);
            helper.addOnClickListener(R.id.item_blink);
            // A disabled card always shows the disabled icon, whatever its cardCheck value.
            helper.setImageResource(R.id.item_check,it.enable == false ? R.mipmap.ic_unselected_disable : it.cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        }
        helper.setText(R.id.item_title, Html.fromHtml(title));
    }

    /**
     * Only enabled cards change, so disabled cards keep their current checked state.
     */
    public void checkAll(boolean checked) {
        for (CardBean cardBean : getData()) {
            if (cardBean.enable)
                cardBean.cardCheck = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles cardCheck whether or not the card is enabled, then redraws only that row.
     */
    public void check(int position) {
        CardBean cardBean = getData().get(position);
        cardBean.cardCheck = !cardBean.cardCheck;
        notifyItemChanged(position);
    }

}
