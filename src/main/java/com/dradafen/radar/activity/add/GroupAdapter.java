package com.dradafen.radar.activity.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the current home's groups to put the added devices in, at most one checked; the last
 * cell is the "new group" entry (no id, never checked).
 */
public class GroupAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.item_group_select, getGroupItemBeans());
    }

    /**
     * One cell per group (id = group id, model = the GroupModel), then the add cell.
     */
    private static List<ItemBean> getGroupItemBeans() {
        List<ItemBean> list = new ArrayList<>();
        List<GroupModel> groups = GroupDataManager.getInstance().getGroupList();
        if (groups != null) {
            for (GroupModel group : groups) {
                ItemBean bean = new ItemBean(group.getGroupId(), group.getGroupName(),
                        AppHelper.getDeviceCardIcon(GroupHelper.getPid(group), false, 1), group);
                list.add(bean);
            }
        }
        ItemBean add = new ItemBean(ItemBean.UNSET_INT, App.getApp().getString(R.string.activity_add_group),
                R.mipmap.ic_add_execution, null);
        list.add(add);
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean isAddItem = helper.getLayoutPosition() == getData().size() - 1;
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check, !isAddItem)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Checks the group at position and unchecks the others.
     */
    public void check(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).itemCheck = i == position && getData().get(i).model != null;
        }
        notifyDataSetChanged();
    }

    public void unCheckAll() {
        for (ItemBean bean : getData()) {
            bean.itemCheck = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The checked group's cell, or null.
     */
    public ItemBean getCheck() {
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The checked group's id, or -1 when none is checked.
     */
    public int getCheckId() {
        ItemBean bean = getCheck();
        return bean == null ? -1 : bean.id;
    }
}
