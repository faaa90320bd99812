/*
 * Builds a settings row whose on/off value lives in a radio group of two buttons, rb_open and
 * rb_close, instead of a content text. init inflates the row into this view and configures it from
 * the DeviceSettingItem attributes, adding one flag for the radio group. Callers register a
 * checked-change listener with setRgListener, set the position with setRgOnOff and read it back
 * with getRgOnOff. setViewEnable disables the radio buttons together with the row. The toggle,
 * status, hint and title setters work as in DeviceSettingItem.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.ScreenUtils;

public class DeviceSettingItem2 extends RelativeLayout {
    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;
    public static final int ITEM_BG_ITEM = -1;
    public static final int SET_ITEM_TYPE_CONTENT = 0;
    public static final int SET_ITEM_TYPE_NO_CONTENT = 1;

    TextView itemTitle;
    TextView itemHint;
    TextView itemRedTip;
    TextView itemSave;
    TextView itemLine;
    /**
     * Holds the row's on/off value; the checked button's id, rb_open or rb_close, is the value.
     */
    RadioGroup itemRadio;
    TextView itemStatus;

    ImageView itemIcon;
    ImageView itemNext;
    ImageView itemSelect;
    ImageView itemToggle;
    private RelativeLayout rlView;

    /**
     * Selected-toggle image, defaulting to R.mipmap.ic_open; setToggleIconDisable uses its own
     * fixed image instead.
     */
    private int resToggleSelectedIcon;
    /**
     * Toggle state as last passed to the two toggle setters, independent of the image shown.
     */
    private boolean toggleIconSelected;

    public DeviceSettingItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate returns the root it was given, so parent is this row and its background calls
        // style the row itself.
        View parent = inflate(context, R.layout.item_device_setting2, this);
        itemTitle = parent.findViewById(R.id.item_title);
        itemHint = parent.findViewById(R.id.item_hint);
        itemLine = parent.findViewById(R.id.item_line);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemNext = parent.findViewById(R.id.item_next);
        itemSelect = parent.findViewById(R.id.item_select);
        itemToggle =  parent.findViewById(R.id.item_toggle);
        itemRedTip = parent.findViewById(R.id.item_red_small_tip_right);
        itemStatus = parent.findViewById(R.id.item_status);
        rlView = parent.findViewById(R.id.rl_item);
        itemSave = parent.findViewById(R.id.item_save);
        itemRadio = parent.findViewById(R.id.item_rg);

        // Reads the same styleable with the same indices as DeviceSettingItem, so the attribute
        // order must match there too; index 9 adds the radio group's visibility.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItem);

        String title = typedArray.getString(12);
        typedArray.getString(2);
        String hint = typedArray.getString(4);

        boolean isLineShow = typedArray.getBoolean(6, true);
        boolean isNextShow = typedArray.getBoolean(7, true);
        boolean isSelectShow = typedArray.getBoolean(11, false);
        typedArray.getBoolean(3, true);
        boolean isToggleShow = typedArray.getBoolean(14, false);
        boolean isStatusShow = typedArray.getBoolean(8, false);
        boolean isSaveShow = typedArray.getBoolean(10, false);
        boolean isRadioShow = typedArray.getBoolean(9, false);
        int bgSiteInt = typedArray.getInteger(0, ITEM_BG_ITEM);

        typedArray.getResourceId(5, 0);
        resToggleSelectedIcon = typedArray.getResourceId(13, R.mipmap.ic_open);

        if (TextUtils.isEmpty(hint)) {
            itemHint.setVisibility(GONE);
        } else {
            itemHint.setVisibility(VISIBLE);
            itemHint.setText(hint);
        }

        // The radio group stays GONE unless its attribute is true.
        itemRadio.setVisibility(isRadioShow ? VISIBLE : GONE);
        // Positions 0 to 3 put an image on the row and clear rl_item's background; the single
        // position also moves the toggle to dp2px(18) from the right.
        if (bgSiteInt == ITEM_BG_TOP) {
            parent.setBackgroundResource(R.mipmap.bg_item_top);
            parent.findViewById(R.id.rl_item).setBackground(null);
        } else if (bgSiteInt == ITEM_BG_CENTER) {
            parent.setBackgroundResource(R.mipmap.bg_item_center);
            parent.findViewById(R.id.rl_item).setBackground(null);
        } else if (bgSiteInt == ITEM_BG_BOTTOM) {
            parent.setBackgroundResource(R.mipmap.bg_item_bottom);
            parent.findViewById(R.id.rl_item).setBackground(null);
        } else if (bgSiteInt == ITEM_BG_SINGLE){
            parent.setBackgroundResource(R.mipmap.bg_item_single);
            parent.findViewById(R.id.rl_item).setBackground(null);
            RelativeLayout.LayoutParams lp = (LayoutParams) itemToggle.getLayoutParams();
            lp.rightMargin = ScreenUtils.dp2px(getContext(),18);
            itemToggle.setLayoutParams(lp);
        }
        int set_type = typedArray.getInteger(15, SET_ITEM_TYPE_CONTENT);
        if (set_type == SET_ITEM_TYPE_NO_CONTENT) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), 260));
        }
        // A nonzero value is a pixel corner radius for a white background on rl_item, applied
        // after the position branch; for example, 8 gives 8 px corners.
        int round_rectangle = typedArray.getInteger(1, 0);
        if (round_rectangle != 0 ) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(round_rectangle);
            parent.findViewById(R.id.rl_item).setBackground(gradientDrawable);
        }

        itemTitle.setText(title);

        itemLine.setVisibility(isLineShow ? VISIBLE : GONE);
        itemNext.setVisibility(isNextShow ? VISIBLE : GONE);
        itemSelect.setVisibility(isSelectShow ? VISIBLE : GONE);
        itemToggle.setVisibility(isToggleShow ? VISIBLE : GONE);
        itemStatus.setVisibility(isStatusShow? VISIBLE : GONE);
        itemSave.setVisibility(isSaveShow? VISIBLE : GONE);

        // Every attribute read must come before this recycle.
        typedArray.recycle();
    }

    /**
     * Only the hint is capped, since this row has no content text view.
     */
    public void setItemContentMaxWidth(int maxwidth) {
        itemHint.setMaxWidth(ScreenUtils.dp2px(getContext(), maxwidth));
    }



    public void setSaveOnclick(OnClickListener listener){
        itemSave.setOnClickListener(listener);
    }

    public void setRgListener(RadioGroup.OnCheckedChangeListener listener){
        itemRadio.setOnCheckedChangeListener(listener);
    }
    /**
     * RadioGroup.check notifies a registered OnCheckedChangeListener when the checked id changes.
     * Calling this after setRgListener can therefore fire the callback.
     */
    public void setRgOnOff(boolean isOpen){
        itemRadio.check(isOpen ? R.id.rb_open : R.id.rb_close);
    }

    /**
     * True only when rb_open is checked. With nothing checked, getCheckedRadioButtonId returns -1
     * and this reports false.
     */
    public boolean getRgOnOff(){
        return itemRadio.getCheckedRadioButtonId() == R.id.rb_open;
    }


    /**
     * An empty hint clears the text without hiding the hint view.
     */
    public void setItemHint(String hint) {
        itemHint.setText(hint);
        if(!TextUtils.isEmpty(hint)){
            itemHint.setVisibility(VISIBLE);
        }
    }

    /**
     * A status of 0 shows key_0532; any other value shows key_0533.
     */
    public void setItemOpenStatus(int status) {
        itemStatus.setText(status == 0 ? App.getApp().getString(R.string.key_0532) : App.getApp().getString(R.string.key_0533));
    }
    public void setToggleIcon(boolean selected) {
        toggleIconSelected = selected;
        itemToggle.setImageResource(selected ? resToggleSelectedIcon : R.mipmap.ic_close);
    }
    public void setToggleIconDisable(boolean selected) {
        toggleIconSelected = selected;
        itemToggle.setImageResource(selected ? R.mipmap.ic_open_disable : R.mipmap.ic_close);
    }
    public boolean isToggleIconSelected() {
        return toggleIconSelected;
    }
    /**
     * Removes only the image; toggleIconSelected is left as it was.
     */
    public void setToggleIconGone() {
        itemToggle.setImageResource(0);
    }
    public void setToggleClickedListener(OnClickListener listener){
        itemToggle.setOnClickListener(listener);
    }

    public void setItemTitle(int title) {
        itemTitle.setText(title);
    }
    public void setItemTitle(String title) {
        itemTitle.setText(title);
    }

    public TextView getItemLine() {
        return itemLine;
    }

    public void setItemSelect(boolean selected) {
        itemSelect.setVisibility(selected ? VISIBLE : GONE);

    }
    /**
     * INVISIBLE keeps the arrow's space, while setItemNextGone below uses GONE.
     */
    public void setItemNextVisible(boolean visable){
        itemNext.setVisibility(visable? VISIBLE : View.INVISIBLE);
    }
    public void setItemNextGone(boolean visable){
        itemNext.setVisibility(visable? VISIBLE : GONE);
    }
    /**
     * 改变小图标的右边距
     *
     * @param margin
     */
    public void setItemIconRightMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) itemIcon.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), margin);
        itemIcon.setLayoutParams(layoutParams);
    }

    /**
     * Each radio button is disabled in the loop because setEnabled on this row does not reach its
     * children. The next arrow becomes INVISIBLE and the save button GONE.
     */
    public void setViewEnable(boolean enable){
        itemNext.setVisibility(enable? VISIBLE:View.INVISIBLE);
        itemSave.setVisibility(enable? VISIBLE: GONE);
        for(int i=0; i<itemRadio.getChildCount(); i++){
            itemRadio.getChildAt(i).setEnabled(enable);
        }
        setEnabled(enable? true:false);
    }

}
