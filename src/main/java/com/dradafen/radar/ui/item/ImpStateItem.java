/*
 * Custom RelativeLayout that inflates an icon-and-label row into itself and shows one of three
 * looks: normal, selected or disabled. Each look has its own icon resource and text color, read
 * from the ImpStateItem styleable. A touch listener swaps in a pressed icon while a finger is
 * down. setState also toggles enabled and clickable, so a disabled item ignores clicks. Callers
 * get clicks only through setOnItemClickListener, which wraps their listener and can play a press
 * animation on the icon.
 */
package com.dradafen.radar.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.radar.R;

public class ImpStateItem extends RelativeLayout {
    public final static int STATE_DISABLE = -1;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_SELECTED = 1;
    TextView itemHint;
    ImageView itemIcon;
    View parent;
    OnItemClickListener mOnItemClickListener;   //点击事件
    int hintColor;
    int hintColorDisable;
    int hintColorSelect;
    int res;
    int resDisable;
    int resPress;
    int resSelect;
    int state;
    boolean animation;

    public ImpStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        // Attributes are read by their position in the styleable. A missing resource id becomes
        // -1, which the touch listener takes to mean there is no pressed icon. A missing selected
        // color falls back to the app's accent color.
        res = a.getResourceId(5, -1);
        String title = a.getString(1);
        resSelect = a.getResourceId(8, -1);
        resDisable = a.getResourceId(6, -1);
        resPress = a.getResourceId(7, -1);
        hintColor = a.getColor(2, 0XFF404040);
        hintColorSelect = a.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = a.getColor(3, 0xffdddddd);
        animation = a.getBoolean(0, false);
        itemIcon.setImageResource(res);
        itemHint.setText(title);
        itemHint.setTextColor(hintColor);
        // parent is this view itself, because View.inflate with a root returns that root, so this
        // listener sees every touch on the item.
        parent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (resPress != -1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemIcon.setImageResource(resPress);
                            break;
                        // On release the icon goes back to res, not to the selected or disabled
                        // icon, whatever the current state is.
                        case MotionEvent.ACTION_UP:
                            itemIcon.setImageResource(res);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the click listener set in
                // setOnItemClickListener still fires.
                return false;
            }
        });
        a.recycle();
    }


    public int getState() {
        return state;
    }

    /**
     * Any value other than STATE_NORMAL or STATE_SELECTED falls into the disabled branch, which
     * also makes the item unclickable.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            setEnabled(true);
            setClickable(true);
        } else if (state == STATE_SELECTED) {
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            setEnabled(true);
            setClickable(true);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            setEnabled(false);
            setClickable(false);
        }
    }

    /**
     * Applies the look for the given state first, then overrides the label and icon. A hintRes of
     * 0 falls back to the cmd_mode string, and an imgRes of 0 keeps the icon chosen by the state.
     */
    public void setState(int state, int imgRes, int hintRes) {
        setState(state);
        if (hintRes != 0)
            itemHint.setText(hintRes);
        else
            itemHint.setText(R.string.cmd_mode);
        if (imgRes != 0)
            itemIcon.setImageResource(imgRes);
    }


    /**
     * Replaces any click listener already on this view. The callback runs before the animation; if
     * the listener is null, neither runs, though the item stays clickable.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClicked(ImpStateItem.this);
                    if (animation) {
                        itemIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }
                }
            }
        });
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemTextView() {
        return itemHint;
    }

    public interface OnItemClickListener {
        void onClicked(View v);
    }
}
