/*
 * Shows a list of actions in a dialog, with a cancel row below it. The constructor builds the
 * adapter from the items, and onCreate inflates the layout and attaches that adapter to a vertical
 * RecyclerView. Tapping a row passes the dialog, the row position and its ActionItem to the
 * listener if one was given, and the dialog closes either way. Cancel only closes the dialog.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.ui.ActionItem;

import java.util.List;

public class AlertBottomCommonDialog extends BaseDialog {
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    /**
     * Created in the constructor, before any view exists, and attached to the list in init.
     */
    protected AlertBottomCommonAdapter cmdAdapter;
    public AlertBottomCommonDialog(Context context,List<ActionItem> items, ListDialogListener listener) {
        super(context);
        this.listDialogListener = listener;
        this.mContext = context;
        cmdAdapter=new AlertBottomCommonAdapter(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The view lookups below only find these views once this layout is set.
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView=findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (listDialogListener != null) {
                    listDialogListener.onItemClick(AlertBottomCommonDialog.this,i,cmdAdapter.getItem(i));
                }
                // The listener runs before dismiss, so it gets the dialog while it is still
                // showing.
                dismiss();
            }
        });
        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }
    /**
     * Receives row taps; the third argument is the ActionItem at the tapped position.
     */
    public interface ListDialogListener {
        void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem activity);
    }
}
