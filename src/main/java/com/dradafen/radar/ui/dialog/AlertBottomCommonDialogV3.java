/*
 * Shows a list of actions in a dialog like the plain bottom list, and adds an optional extra
 * button and a cap on the list's height. A null button label hides that button; otherwise a tap on
 * it reaches onButtonClick. init calls notifyWithLimitItemNumb with 6 rows of 65, so the list
 * wraps its content below six items and is fixed at six rows' height from six items up, and longer
 * lists scroll. A row tap, a button tap or cancel always ends by dismissing the dialog.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.ScreenUtils;
import com.dradafen.radar.ui.ActionItem;

import java.util.List;

public class AlertBottomCommonDialogV3 extends BaseDialog {
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected AlertBottomCommonAdapter cmdAdapter;
    /**
     * Label for the extra button; when it is null the button is hidden and its callback cannot be
     * reached.
     */
    protected String btName;
    public AlertBottomCommonDialogV3(Context context, List<ActionItem> items, String btName, ListDialogListener listener) {
        super(context);
        this.listDialogListener = listener;
        this.mContext = context;
        this.btName = btName;
        cmdAdapter=new AlertBottomCommonAdapter(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.alert_dialog_bottom_list2);
        RecyclerView recyclerView=findViewById(R.id.alert_list);
        TextView tvBt = findViewById(R.id.item_bt);
        if (btName!=null) {
            tvBt.setText(btName);
        }else {
            tvBt.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (listDialogListener != null) {
                    listDialogListener.onItemClick(AlertBottomCommonDialogV3.this,i,cmdAdapter.getItem(i));
                }
                dismiss();
            }
        });
        // Runs after the adapter is attached, so the refresh inside it redraws rows that already
        // belong to this list.
        notifyWithLimitItemNumb(6,65,recyclerView);
        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        findViewById(R.id.item_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listDialogListener != null){
                    listDialogListener.onButtonClick(AlertBottomCommonDialogV3.this);
                }
                dismiss();
            }
        });
    }
    /**
     * Chooses the list height from the adapter's item count. Below number items the list wraps its
     * content; otherwise the height is number times dp2px(height). For example, (6, 65) with 5
     * items wraps, while with 8 items it fixes the height at six times dp2px(65) and the last two
     * rows must be scrolled to. The width is always set to match the parent.
     */
    public void notifyWithLimitItemNumb(int number, int height, RecyclerView mListView) {
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (cmdAdapter.getData().size() < number) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = ScreenUtils.dp2px(App.getApp(), height) * number;
        }
        mListView.setLayoutParams(params);
        //必须要刷新
        cmdAdapter.notifyDataSetChanged();
    }
    /**
     * onItemClick reports row taps, and onButtonClick reports taps on the extra button, which is
     * only shown when a label was given.
     */
    public interface ListDialogListener {
        void onItemClick(AlertBottomCommonDialogV3 dialog, int position, ActionItem activity);

        void onButtonClick(AlertBottomCommonDialogV3 dialog);
    }
}
