/*
 * A compound view that shows an icon above a hint text and switches both between a normal,
 * selected and disabled look. The constructor reads three icon resources, three hint colours, the
 * hint text and an animation flag from styled attributes, and applies only the normal look.
 * setState then chooses from those stored values. The click wrapper installed by
 * setOnItemClickListener plays a sound, notifies the listener and can run a press animation on the
 * icon.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.SoundPoolUtil;

//中间式的状态条目, 底部有一个文字标题
public class ImpStateMiddleItem extends RelativeLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLE = -1;


    /**
     * The layout is attached to this view, so the inflater returns this view itself, and the
     * children are looked up through it.
     */
    View parent;
    ImageView itemIcon;
    TextView itemHint;
    /**
     * Starts at 0, which equals STATE_NORMAL, although the constructor applies only the normal
     * icon and colour and does not call setState.
     */
    int state;
    int res, resSelect, resDisable;
    int hintColor, hintColorSelect, hintColorDisable;
    boolean animation;
    OnItemClickListener mOnItemClickListener;

    public ImpStateMiddleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_imp_middle_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        // Values are read by position in the ImpStateItem styleable array. Missing icons fall back
        // to -1 and missing colours to the given defaults, and the array is recycled once all
        // reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);

        res = ta.getResourceId(5, -1);
        String hint = ta.getString(1);

        resSelect = ta.getResourceId(8, -1);
        resDisable = ta.getResourceId(6, -1);

        hintColor = ta.getColor(2, 0xff404040);
        hintColorSelect = ta.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = ta.getColor(3, 0xffdddddd);
        animation = ta.getBoolean(0, false);

        // Only the normal look is shown at construction; the selected and disabled resources are
        // kept for setState.
        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);

        ta.recycle();
    }

    public int getState() {
        return state;
    }

    /**
     * Any value other than STATE_NORMAL or STATE_SELECTED, not just STATE_DISABLE, takes the
     * disabled branch, which also turns off enabling and clicking so the click handler cannot
     * fire.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            itemIcon.setColorFilter(null);
            setEnabled(true);
            setClickable(true);
        } else if (state == STATE_SELECTED) {
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            // The selected icon is also tinted with the accent colour; the other branches clear
            // the tint so it does not remain after deselection.
            itemIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
            setEnabled(true);
            setClickable(true);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            itemIcon.setColorFilter(null);
            setEnabled(false);
            setClickable(false);
        }
    }

    public void setState(int state, int res, int hint) {
        // Applied first so the hint and icon below override what the state chose. A hint of 0
        // falls back to the cmd_mode string and a res of 0 keeps the state's icon.
        setState(state);
        if (hint != 0)
            itemHint.setText(hint);
        else
            itemHint.setText(R.string.cmd_mode);
        if (res != 0) {
            itemIcon.setImageResource(res);
        }
    }

    public void setOnItemClickListener(ImpStateMiddleItem.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Each call replaces the view's own click listener; with a null listener, clicks still
        // arrive but do nothing, not even the sound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnItemClickListener) {
                    //播放声音
                    SoundPoolUtil.getInstance(getContext())
                            .play(1);
                    mOnItemClickListener.onClicked(ImpStateMiddleItem.this);
                    // The press animation starts only after the listener callback returns, and
                    // only when the animation attribute was true.
                    if (ImpStateMiddleItem.this.animation) {
                        itemIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }
                }
            }
        });
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public interface OnItemClickListener {
        void onClicked(View view);
    }
}
