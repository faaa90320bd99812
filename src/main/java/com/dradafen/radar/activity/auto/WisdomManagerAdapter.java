/*
 * Lists automations for sorting. setData turns WisdomModel entries into ItemBean rows, puts
 * wisdomType 1 entries ahead of all others, and orders each group by the position of its wid in an
 * id array cached per home. Each row shows its name and shows a sort handle on every row but the
 * first. Clicks on the handle and icon, and long clicks on the whole row, go to the adapter's
 * listeners.
 */
package com.dradafen.radar.activity.auto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WisdomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    List<WisdomModel> infoList;

    private boolean editable;

    public WisdomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.i(TAG, "item.id:" + item.id);
        helper.setText(R.id.item_name, item.itemTitle);
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
        helper.addOnClickListener(R.id.item_icon);
        helper.addOnLongClickListener(R.id.item_view);

    }

    public void setData(List<WisdomModel> infoList) {
        this.infoList = infoList;
        editable = AppHelper.isCurrentHomeAdmin();
        setNewData(getList(infoList));
    }

    private List<ItemBean> getList(List<WisdomModel> infoList) {
        List<ItemBean> beanList = new ArrayList<>();
        // The cache key is the class simple name plus the current home id, so each home keeps its
        // own saved order.
        long[] wids = (long[]) CacheHelper.get(WisdomModel.class.getSimpleName() + SpData.getInstance().getHomeId(), long[].class);

        Map<Integer, List<ItemBean>> groups = new HashMap<>();
        for (int i = 0; i < infoList.size(); i++) {
            ItemBean bean = new ItemBean();
            bean.itemTitle = infoList.get(i).getWisdom().getWisdomName();
            bean.model = infoList.get(i).getWisdom();
            // Example: with cached wids [7, 3], wid 7 gets 0, wid 3 gets 1 and an unlisted wid 9
            // gets 10000, so the rows come out 7, 3, 9.
            bean.sortNum = getIndexInArray(infoList.get(i).getWisdom().getWid(), wids);
            bean.idLong = infoList.get(i).getWisdom().getWid();
            //type: 1一键执行 2自动化
            int key = (infoList.get(i).getWisdom().getWisdomType() == 1) ? 1 : 2;
            if (groups.get(key) == null) {
                List<ItemBean> groupInfo = new ArrayList<>();
                groups.put(key, groupInfo);
            }
            groups.get(key).add(bean);
        }
        List<ItemBean> group1 = groups.get(1);
        List<ItemBean> group2 = groups.get(2);
        if (group1 != null) {
            sort(group1);
            beanList.addAll(group1);
        }
        if (group2 != null) {
            sort(group2);
            beanList.addAll(group2);
        }
        return beanList;
    }

    private void sort(List<ItemBean> beanList) {
        // Collections.sort is stable, so rows with equal sort numbers keep the order of the
        // incoming list; this includes every row when no cache exists.
        Collections.sort(beanList, (o1, o2) -> {
            if (o1.getSortNum() > o2.getSortNum())
                return 1;
            else if (o1.getSortNum() == o2.getSortNum())
                return 0;
            else
                return -1;
        });

    }

    private int getIndexInArray(long curId, long[] wids) {
        // With no cache every row gets 0, while an id absent from an existing cache gets 10000 so
        // it sorts after the saved ones.
        if (wids == null) return 0;
        for (int i = 0; i < wids.length; i++) {
            if (curId == wids[i]) {
                return i;
            }
        }
        return 10000;
    }
}
