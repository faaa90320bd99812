/*
 * Shows a list built on an AreaListAdapter with a manage button below it, positioned at the top of
 * the screen. The constructor moves the window there after BaseDialog has set it up. onCreate
 * builds the list and wires the clicks.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.area.AreaListAdapter;

import java.util.ArrayList;

/**
 * Drops down from the top of the screen with the user's homes (ItemBean rows, id = home id).
 * Tapping a home hands it to onItemClickListener and closes the dialog; the button below the list
 * calls onManageClickListener and closes it.
 */
public class AlertMsgTopDialog extends BaseDialog {
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private final View.OnClickListener onManageClickListener;

    public AlertMsgTopDialog(Context context, BaseQuickAdapter.OnItemClickListener onItemClickListener, View.OnClickListener onManageClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        this.onManageClickListener = onManageClickListener;
        // This runs after BaseDialog's constructor has set the gravity to the bottom, so TOP
        // replaces it while the width and height set there are kept.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg_top);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter starts with an empty list, and refresh() is called on it before the click
        // listener is set.
        AreaListAdapter adapter = new AreaListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.refresh();
        // The dialog closes after every tap on an item, even with no caller listener. The caller
        // gets the adapter, the view and the position unchanged and can read the row from the
        // adapter.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(baseQuickAdapter, view, position);
            }
            dismiss();
        });
        // The manage button forwards its click the same way and also closes the dialog.
        findViewById(R.id.item_manage).setOnClickListener(v -> {
            if (onManageClickListener != null) {
                onManageClickListener.onClick(v);
            }
            dismiss();
        });
    }
}
