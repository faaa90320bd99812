/*
 * Custom RelativeLayout that inflates an icon-and-label row into itself and reads its first icon,
 * title, colors and animation flag from the ImpStateItem styleable. setState switches between the
 * normal pair and the disabled pair of icon and color. updateValue forces the normal look first,
 * then replaces the icon and text from the resIds and textIds arrays by a 1-based value. Those
 * arrays must therefore be set before updateValue is called.
 */
package com.dradafen.radar.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.radar.R;

/**
 * 多种状态item
 */
public class ImpMultiStateItem extends RelativeLayout {
    public final static int STATE_DISABLE = -1;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_SELECTED = 1;
    TextView itemHint;
    ImageView itemIcon;
    View parent;
    int hintColor;
    int hintColorDisable;
    int res;
    int resDisable;
    int state;
    String originTitle;
    boolean animation;
    int value;
    int[] resIds;
    int[] textIds;

    public ImpMultiStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // View.inflate with a root attaches the layout to this view and returns this view, so
        // parent and this are the same object.
        parent = View.inflate(context, R.layout.item_mutil_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        // Attributes are read by their position in the ImpStateItem styleable; a missing resource
        // id becomes -1 and a missing color takes the default given here.
        res = a.getResourceId(5, -1);
        originTitle = a.getString(1);
        resDisable = a.getResourceId(6, -1);
        hintColor = a.getColor(2, 0xff404040);
        hintColorDisable = a.getColor(3, 0xffdddddd);
        animation = a.getBoolean(0, false);
        itemIcon.setImageResource(res);
        itemHint.setText(originTitle);
        itemHint.setTextColor(hintColor);
        a.recycle();
    }

    public int getState() {
        return state;
    }

    /**
     * Only STATE_NORMAL gets the normal icon and color. Every other value, STATE_SELECTED
     * included, gets the disabled icon and color and has its title reset to the one from the
     * layout attributes.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            itemHint.setText(originTitle);
        }
    }

    public int[] getResIds() {
        return resIds;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    public int getValue() {
        return value;
    }

    public int[] getTextIds() {
        return textIds;
    }

    public void setTextIds(int[] textIds) {
        this.textIds = textIds;
    }

    /**
     * value is 1-based: with a resIds array of length 3, value 2 shows resIds[1]. The length check
     * keeps values above the array size out, but 0 or a negative value gives a negative index.
     * That throws, the exception is caught, and the normal icon and text set by setState stay.
     */
    public void updateValue(int value) {
        this.value = value;
        setState(STATE_NORMAL);
        if (resIds != null && resIds.length >= value) {
            try {
                itemIcon.setImageResource(resIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textIds != null && textIds.length >= value) {
            try {
                itemHint.setText(textIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemTextView() {
        return itemHint;
    }
}
