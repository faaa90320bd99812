/*
 * Binds ActionItem entries to list rows and picks each row's background from its place in the
 * list, so the rows read as one group. convert finds that place with getPositionOfItem and hides
 * the divider on a lone row and on the last row.
 */
package com.dradafen.radar.ui.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.ui.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class AlertBottomCommonAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {

    public AlertBottomCommonAdapter(List<ActionItem> items) {
        super(R.layout.item_cmd2);
        // The adapter holds its own list, so later adds or removals on the caller's list do not
        // change the rows.
        mData = new ArrayList<>();
        mData.addAll(items);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActionItem actionItem) {
        baseViewHolder.setText(R.id.item_name, actionItem.getActionName());
        baseViewHolder.setVisible(R.id.item_line, true);
        // With fewer than two rows, the single-row background is used and no divider is shown.
        if(getData().size()<2){
            baseViewHolder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
            baseViewHolder.setVisible(R.id.item_line, false);
        }else if (getPositionOfItem(actionItem.getActionName())==0){
            baseViewHolder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
        }else if (getPositionOfItem(actionItem.getActionName())==getData().size()-1){
            baseViewHolder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
            baseViewHolder.setVisible(R.id.item_line, false);
        }else {
            baseViewHolder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
        }
    }
    /**
     * Returns the index of the first item with this action name, or 0 if none matches. With
     * duplicate names, such as [A, B, A], both A rows get index 0 and both draw the top
     * background.
     */
    public int getPositionOfItem(String item) {
        for (int i = 0; i < mData.size(); i++) {
            if (item.equals(mData.get(i).getActionName())) {
                return i;
            }
        }
        return 0;
    }
}
