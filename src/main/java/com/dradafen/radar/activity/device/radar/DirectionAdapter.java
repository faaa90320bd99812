package com.dradafen.radar.activity.device.radar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a radar group (id = device id). Type 0 lists them with the hint of their saved
 * direction; type 1 shows a check mark to pick the devices that follow one member. Each row has a
 * blink button (item_blink, a child click).
 */
public class DirectionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int type = 0;

    public DirectionAdapter(List<ItemBean> data) {
        super(R.layout.item_direction, data);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setGone(R.id.item_hint, type == 0)
                .setText(R.id.item_hint, item.itemHint)
                .setGone(R.id.item_check, type == 1)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .addOnClickListener(R.id.item_blink);
    }

    /**
     * Toggles the row at position.
     */
    public void check(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        ItemBean bean = getData().get(position);
        bean.itemCheck = !bean.itemCheck;
        notifyItemChanged(position);
    }

    /**
     * Ids of the checked rows in list order.
     */
    public List<Integer> getCheckIds() {
        List<Integer> list = new ArrayList<>();
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                list.add(bean.id);
            }
        }
        return list;
    }
}
