/*
 * Shows a popup with the pop_add_gateway_device_type layout, offering a cable choice and a BLE
 * choice. The constructor inflates the layout, binds the views, wires both items and configures
 * the window, in that order. Tapping either item passes the tapped view to the caller's listener
 * and then dismisses the popup. The host activity window is dimmed to alpha 0.5 during
 * construction and set back to 1 by the dismiss listener.
 */
package com.dradafen.radar.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;

/**
 * Description:  添加设备方式选择
 */

public class AddDeviceTypePopupWindow extends PopupWindow {
    @BindView(R.id.item_cable)
    TextView mItemCable;
    @BindView(R.id.item_ble)
    TextView mItemBle;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    private final View view;
    private  View.OnClickListener itemClick ;
    private Activity context;
    private boolean hasBluetooth;
    private boolean hasCable;

    public AddDeviceTypePopupWindow(Activity context, View.OnClickListener itemClick) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_add_gateway_device_type, null);
        // Binding must come before initView, because the annotated view fields are null until this
        // call fills them.
        ButterKnife.bind(this, view);
        this.itemClick=itemClick;
        this.context=context;
        initView();
        initPopWindow();
    }

    private void initView() {
        // The caller receives the tapped view itself, so one listener can tell cable from BLE by
        // the view id.
        mItemCable.setOnClickListener((v)->{
            itemClick.onClick(v);
            dismiss();

        });
        mItemBle.setOnClickListener((v)->{
            itemClick.onClick(v);
            dismiss();

        });

    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
        // A non-null background is set together with outside-touchable, which lets a tap outside
        // the popup dismiss it.
        this.setBackgroundDrawable(null);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        setBackgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The attributes are read, changed and written back, because changing lp alone does not
        // update the window; context must be an Activity for this.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


}
