/*
 * Shows a bottom list of command models and reports the tapped row to a caller-supplied listener,
 * then closes. Each constructor builds the adapter at once, so the list data is loaded at
 * construction, while views are bound later in onCreate through init. Tapping a row records the
 * selection in the adapter, passes this dialog, the position and that row's model to the listener,
 * then dismisses. The cancel view only dismisses.
 */
package com.dradafen.radar.activity.auto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.common.manifest.BaseCmdModel;
import com.dradafen.radar.ui.dialog.BaseDialog;

/**
 * 从底部显示的列表dialog
 * 有监听回调
 */

public class AlertBottomListDialog2 extends BaseDialog {

    protected Context mContext;
    protected AlertCmdAdapter2 cmdAdapter;

    protected ListDialogListener listDialogListener;

    /**
     * The adapter is built here, so its list is already filled when init attaches it.
     */
    public AlertBottomListDialog2(Context context, String curCmdId, String curPid, int curCmdType, ListDialogListener listDialogListener) {
        super(context);

        this.listDialogListener = listDialogListener;
        mContext = context;
        cmdAdapter = new AlertCmdAdapter2(curCmdId, curPid, curCmdType);

    }

    /**
     * The only difference is deviceId, which the adapter consults only when curCmdType is 0.
     */
    public AlertBottomListDialog2(Context context, String curCmdId, String curPid, int curCmdType, int deviceId, ListDialogListener listDialogListener) {

        super(context);

        this.listDialogListener = listDialogListener;
        mContext = context;
        cmdAdapter = new AlertCmdAdapter2(curCmdId, curPid, curCmdType, deviceId);

    }

    /**
     * Delegates to the adapter, which only stores the value, so both accessors work before
     * onCreate.
     */
    public int getModelId() {
        return cmdAdapter.getModelId();
    }

    public void setModelId(int id) {
        cmdAdapter.setModelId(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * setContentView must come first, because the list and cancel views exist only once the layout
     * is inflated.
     */
    private void init() {
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Stores the selected command id in the adapter and redraws all rows before the
                // callback runs.
                cmdAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    // The listener is optional; when it is null the tap still dismisses the
                    // dialog.
                    listDialogListener.onItemClick(AlertBottomListDialog2.this, position, cmdAdapter.getItem(position));
                }

                // Dismissal follows the callback, so the listener still sees the dialog open and
                // can read getModelId.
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

    public interface ListDialogListener {

        void onItemClick(AlertBottomListDialog2 dialog, int position, BaseCmdModel model);
    }
}
