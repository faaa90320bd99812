package com.dradafen.radar.ui.dialog;

import android.content.Context;

import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.ui.ActionItem;

import java.util.List;

/**
 * AlertBottomCommonDialog over ItemBean rows: each row shows the bean's itemTitle. A tap reports
 * the bean and its position, then closes the dialog.
 */
public class AlertBottomActionDialog extends AlertBottomCommonDialog {

    public AlertBottomActionDialog(Context context, List<ItemBean> items, ListDialogListener listener) {
        super(context, AlertBottomCommonDialogV2.toActionItems(items), listener == null ? null : new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem item) {
                listener.onItemClick((AlertBottomActionDialog) dialog, (ItemBean) item.getObject(), position);
            }
        });
    }

    public interface ListDialogListener {
        void onItemClick(AlertBottomActionDialog dialog, ItemBean item, int position);
    }
}
