/*
 * Popup menu of twelve text items, inflated from a layout and bound with ButterKnife. Tapping any
 * item passes the tapped view to the caller's listener and then dismisses the popup. The
 * constructor dims the host activity's window to half alpha right away, and the dismiss listener
 * restores full alpha. The dim therefore lasts from construction until dismissal, not just while
 * the popup is showing.
 */
package com.dradafen.radar.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;

public class HomeAddPopupWindow extends PopupWindow {

    private final View view;//布局
    private View.OnClickListener itemClick;    //item点击事件
    private Activity context;

    @BindView(R.id.item_1)
    TextView mItem1;
    @BindView(R.id.item_2)
    TextView mItem2;
    @BindView(R.id.item_3)
    TextView mItem3;
    @BindView(R.id.item_4)
    TextView mItem4;
    @BindView(R.id.item_5)
    TextView mItem5;
    @BindView(R.id.item_6)
    TextView mItem6;
    @BindView(R.id.item_7)
    TextView mItem7;
    @BindView(R.id.item_8)
    TextView mItem8;
    @BindView(R.id.item_9)
    TextView mItem9;
    @BindView(R.id.item_10)
    TextView mItem10;
    @BindView(R.id.item_11)
    TextView mItem11;
    @BindView(R.id.item_12)
    TextView mItem12;
    @BindView(R.id.rl_parent)
    ScrollView mRlParent;

    public HomeAddPopupWindow(Activity context, View.OnClickListener itemClick) {
        super(context);

        //初始化默认对象
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_home_add_new, null);
        // Binding fills the @BindView fields, so it must run before initView, which reads them.
        ButterKnife.bind(this, view);

        this.itemClick = itemClick;
        this.context = context;

        initView();
        initPopWindow();
    }


    private void initView() {
        // Every item gets the same handler; the caller tells items apart by the view passed in,
        // for example by its id.
        TextView[] textViews = new TextView[]{mItem1, mItem2, mItem3, mItem4, mItem5, mItem6, mItem7, mItem8, mItem9, mItem10, mItem11, mItem12};
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(v -> {
                itemClick.onClick(v);
                dismiss();
            });
        }
    }

    private void initPopWindow() {
        this.setContentView(view); //设置view
        this.setFocusable(true);//获取焦点
        this.setOutsideTouchable(true);//设置允许在外点击消失
        // A non-null background drawable lets outside touches dismiss the popup together with
        // setOutsideTouchable.
        this.setBackgroundDrawable(null);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // Dimming happens here, during construction, not when the popup is shown.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    /**
     * Changes the alpha of the whole host activity window, so everything behind the popup is
     * affected: 0.5f dims it and 1f restores it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = alpha;
        context.getWindow().setAttributes(param);
    }
}
