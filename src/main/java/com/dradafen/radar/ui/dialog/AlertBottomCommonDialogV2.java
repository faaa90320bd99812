/*
 * Presents ItemBean rows through AlertBottomCommonDialogV3. toActionItems turns each bean into an
 * ActionItem titled with its itemTitle and carrying the bean as its object. The caller's listener
 * is wrapped in a V3 listener that casts the dialog to this type and the item's object back to
 * ItemBean before forwarding.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;

import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.ui.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * AlertBottomCommonDialogV3 over ItemBean rows: each row shows the bean's itemTitle, and the
 * listener gets the bean back. A null btName hides the extra button.
 */
public class AlertBottomCommonDialogV2 extends AlertBottomCommonDialogV3 {

    public AlertBottomCommonDialogV2(Context context, List<ItemBean> items, String btName, ListDialogListener listener) {
        // A null caller listener stays null, so the parent dialog gets no listener.
        super(context, toActionItems(items), btName, listener == null ? null : new AlertBottomCommonDialogV3.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialogV3 dialog, int position, ActionItem item) {
                listener.onItemClick((AlertBottomCommonDialogV2) dialog, position, (ItemBean) item.getObject());
            }

            @Override
            public void onButtonClick(AlertBottomCommonDialogV3 dialog) {
                listener.onButtonClick((AlertBottomCommonDialogV2) dialog);
            }
        });
    }

    /**
     * Package-private so that AlertBottomActionDialog can share it. The rows keep the list's
     * order, and items must not be null because the loop reads it directly.
     */
    static List<ActionItem> toActionItems(List<ItemBean> items) {
        List<ActionItem> actionItems = new ArrayList<>();
        for (ItemBean bean : items) {
            actionItems.add(new ActionItem(bean.itemTitle, bean));
        }
        return actionItems;
    }

    public interface ListDialogListener {
        void onItemClick(AlertBottomCommonDialogV2 dialog, int position, ItemBean item);

        void onButtonClick(AlertBottomCommonDialogV2 dialog);
    }
}
