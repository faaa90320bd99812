/*
 * Builds a menu cell from an icon and a text, with three states, each with its own image, text
 * colour and enabled flag. init reads the images, colours and an animation flag from XML. It also
 * installs a touch listener that swaps in the pressed image while the cell is held. setState
 * applies a state's image and colour, and the three-argument setState overrides the text and image
 * afterwards. setOnItemClickListener wires clicks to a sound, the caller's callback and an
 * optional press animation.
 */
package com.dradafen.radar.ui;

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
import com.dradafen.radar.common.SoundPoolUtil;

public class ImpStateItem extends RelativeLayout {
    /**
     * setState sends any value other than 0 and 1 to the disabled branch, not only -1.
     */
    public static final int STATE_DISABLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;

    ImageView itemIcon;
    TextView itemHint;
    View parent;

    /**
     * Image ids default to -1 when the attribute is missing. A resPress of -1 turns off the press
     * swap.
     */
    int res;                //图标
    int resDisable;
    int resSelect;
    int resPress;

    int hintColor;
    int hintColorDisable;
    int hintColorSelect;

    /**
     * Starts at 0, STATE_NORMAL, until setState is first called.
     */
    int state;              //状态 正常 选中 失效
    OnItemClickListener mOnItemClickListener;
    boolean animation;

    public ImpStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        parent = inflate(context, R.layout.item_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        res = typedArray.getResourceId(5, -1);
        String hint = typedArray.getString(1);

        resSelect = typedArray.getResourceId(8,-1);
        resDisable = typedArray.getResourceId(6,-1);
        resPress = typedArray.getResourceId(7,-1);

        // If no colours are given, the normal text uses 0xff404040, the disabled text 0xffdddddd
        // and the selected text R.color.colorAccent.
        hintColor = typedArray.getColor(2,0xff404040);
        hintColorSelect = typedArray.getColor(4,context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = typedArray.getColor(3,0xffdddddd);
        animation = typedArray.getBoolean(0,false);
        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);
        // Shows resPress on ACTION_DOWN and res on ACTION_UP. Returning false lets the event go on
        // to the normal click handling, so clicks still fire.
        parent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(resPress != -1){
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            itemIcon.setImageResource(resPress);
                            break;
                        case MotionEvent.ACTION_UP:
                            itemIcon.setImageResource(res);
                            break;
                    }
                }
                return false;
            }
        });
        typedArray.recycle();

    }

    public int getState(){
        return state;
    }

    /**
     * Stores the state, then applies its image, text colour, enabled and clickable flags. Normal
     * and selected leave the cell clickable; every other value makes it unclickable.
     */
    public void setState(int digitalState) {
        state = digitalState;
        if(digitalState == STATE_NORMAL){
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            setEnabled(true);
            setClickable(true);
        }else if(digitalState == STATE_SELECTED){
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            setEnabled(true);
            setClickable(true);
        }else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            setEnabled(false);
            setClickable(false);
        }
    }
    /**
     * Applies the state first, then overrides. An s of 0 sets the text to R.string.cmd_mode, and a
     * res of 0 keeps the state's image. For example, setState(STATE_SELECTED, 0, 0) shows
     * resSelect with the cmd_mode text.
     */
    public void setState(int digitalState,int res,int s) {
        setState(digitalState);
        if(s!=0){
            itemHint.setText(s);
        }else{
            itemHint.setText(R.string.cmd_mode);
        }
        if(res!=0){
            itemIcon.setImageResource(res);
        }
    }

    /**
     * Each call installs a new click listener. A click plays sound 1 through SoundPoolUtil, calls
     * the callback, and then starts the img_press animation only if the animation attribute was
     * true. A null listener makes clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImpStateItem.this.mOnItemClickListener != null){
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    ImpStateItem.this.mOnItemClickListener.onClicked(ImpStateItem.this);
                    if(animation){
                        itemIcon.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.img_press));
                    }
                }
            }
        });
    }
    public interface OnItemClickListener{
        void onClicked(View item);
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemTextView() {
        return itemHint;
    }
}
