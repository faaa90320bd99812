/*
 * Two-item version of the home popup. Each text item passes the tapped view to the caller's
 * listener and then dismisses the popup. Each of the two icons opens an AlertGroupDialog and
 * leaves the popup open. As with the twelve-item popup, the host activity window is dimmed to half
 * alpha during construction and set back to full alpha on dismiss. ButterKnife binding must finish
 * before initView reads the fields.
 */
package com.dradafen.radar.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.dialog.AlertGroupDialog;

public class HomeAddPopupWindow2 extends PopupWindow {

    private final View view;//布局
    @BindView(R.id.item_1)
    TextView mItem1;
    @BindView(R.id.item_2)
    TextView mItem2;
    @BindView(R.id.rl_parent)
    ScrollView mRlParent;
    private View.OnClickListener itemClick;    //item点击事件
    private Activity context;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;

    public HomeAddPopupWindow2(Activity context, View.OnClickListener itemClick) {
        super(context);

        //初始化默认对象
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_home_add2, null);
        // Fills mItem1, mItem2, ivIcon1, ivIcon2 and mRlParent from the inflated layout; the
        // listeners set up in initView depend on them.
        ButterKnife.bind(this, view);

        this.itemClick = itemClick;
        this.context = context;

        initView();
        initPopWindow();
    }


    private void initView() {
        TextView[] textViews = new TextView[]{mItem1, mItem2};
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(v -> {
                itemClick.onClick(v);
                dismiss();
            });
        }

        // Icon taps neither call itemClick nor dismiss, so the dialog opens over the popup while
        // it is still showing.
        ImageView[] iconViews = new ImageView[]{ivIcon1, ivIcon2};
        for (int i = 0; i < iconViews.length; i++) {
            iconViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //提示
                    AlertGroupDialog alertGroupDialog = new AlertGroupDialog(context);
                    alertGroupDialog.show();
                }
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
        // Dimming starts here, at construction, and ends only in the dismiss listener below.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    /**
     * Sets the alpha of the host activity's whole window, not of the popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams param = context.getWindow().getAttributes();
        param.alpha = alpha;
        context.getWindow().setAttributes(param);
    }
}
