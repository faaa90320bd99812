/*
 * Builds a settings row as a custom RelativeLayout: init inflates a fixed layout into the view and
 * configures it once from XML attributes. Those attributes set the title, content, hint, which
 * optional parts show, the positional background, corner rounding and an icon. Public setters then
 * change the row at runtime. The content text and the icon take turns being visible: each content
 * setter hides the icon, and setItemIcon hides the content. The toggle's on/off state is kept in a
 * field beside its image. getContent feeds setItemTipVisible's choice of layout rules.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.ScreenUtils;

public class DeviceSettingItem extends RelativeLayout {
    /**
     * Values of the background-position attribute. Values 0 to 3 give the whole row a top, center,
     * bottom or single background image. -1, the default, and any other value leave the layout's
     * own backgrounds in place.
     */
    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;
    public static final int ITEM_BG_ITEM = -1;
    /**
     * Values of the set-type attribute. Only SET_ITEM_TYPE_NO_CONTENT changes anything: it caps
     * the title's width.
     */
    public static final int SET_ITEM_TYPE_CONTENT = 0;
    public static final int SET_ITEM_TYPE_NO_CONTENT = 1;

    TextView itemContent;
    TextView itemTitle;
    TextView itemHint;
    TextView itemRedTip;
    TextView itemSave;
    TextView itemLine;
    TextView itemStatus;

    ImageView itemIcon;
    ImageView itemNext;
    ImageView itemSelect;
    ImageView itemToggle;
    private RelativeLayout rlView;

    /**
     * Image for the selected toggle, read from the attributes with R.mipmap.ic_open as the
     * default. setToggleIcon uses it, while setToggleIconDisable always uses its own fixed image.
     */
    private int resToggleSelectedIcon;
    /**
     * Toggle state as last passed to setToggleIcon or setToggleIconDisable. It is not read back
     * from the image, so setToggleIconGone leaves it unchanged.
     */
    private boolean toggleIconSelected;

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With a non-null root, inflate returns that root, so parent is this view itself. The
        // background calls on parent below therefore change this row's own background.
        View parent = inflate(context, R.layout.item_device_setting, this);
        itemTitle = parent.findViewById(R.id.item_title);
        itemHint = parent.findViewById(R.id.item_hint);
        itemContent = parent.findViewById(R.id.item_content);
        itemLine = parent.findViewById(R.id.item_line);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemNext = parent.findViewById(R.id.item_next);
        itemSelect = parent.findViewById(R.id.item_select);
        itemToggle =  parent.findViewById(R.id.item_toggle);
        itemRedTip = parent.findViewById(R.id.item_red_small_tip_right);
        itemStatus = parent.findViewById(R.id.item_status);
        rlView = parent.findViewById(R.id.rl_item);
        itemSave = parent.findViewById(R.id.item_save);

        // TypedArray reads by position in the R.styleable.DeviceSettingItem array, so every index
        // below must match that styleable's attribute order. DeviceSettingItem2 depends on the
        // same order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItem);

        String title = typedArray.getString(12);
        String content = typedArray.getString(2);
        String hint = typedArray.getString(4);

        boolean isLineShow = typedArray.getBoolean(6, true);
        boolean isNextShow = typedArray.getBoolean(7, true);
        boolean isSelectShow = typedArray.getBoolean(11, false);
        boolean isContentShow = typedArray.getBoolean(3, true);
        boolean isToggleShow = typedArray.getBoolean(14, false);
        boolean isStatusShow = typedArray.getBoolean(8, false);
        boolean isSaveShow = typedArray.getBoolean(10, false);
        int bgSiteInt = typedArray.getInteger(0, ITEM_BG_ITEM);

        int resIcon = typedArray.getResourceId(5, 0);
        resToggleSelectedIcon = typedArray.getResourceId(13, R.mipmap.ic_open);

        // A null or empty hint removes the hint view from the layout entirely.
        if (TextUtils.isEmpty(hint)) {
            itemHint.setVisibility(GONE);
        } else {
            itemHint.setVisibility(VISIBLE);
            itemHint.setText(hint);
        }

        // For positions 0 to 3, the outer view takes the positional image and rl_item's background
        // is cleared so that only one background shows. The single position also moves the toggle
        // to dp2px(18) from the right.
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
        // A nonzero value becomes a white rounded background on rl_item, used directly as a pixel
        // radius; for example, 12 gives 12 px corners. Because this runs after the position
        // branch, it replaces the rl_item background cleared there.
        int round_rectangle = typedArray.getInteger(1, 0);
        if (round_rectangle != 0 ) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(round_rectangle);
            parent.findViewById(R.id.rl_item).setBackground(gradientDrawable);
        }

        itemTitle.setText(title);
        itemContent.setText(content);

        itemLine.setVisibility(isLineShow ? VISIBLE : GONE);
        itemNext.setVisibility(isNextShow ? VISIBLE : GONE);
        itemSelect.setVisibility(isSelectShow ? VISIBLE : GONE);
        // A hidden content view uses INVISIBLE rather than GONE, so it keeps its place for the
        // views laid out relative to it.
        itemContent.setVisibility(isContentShow ? VISIBLE : View.INVISIBLE);
        itemToggle.setVisibility(isToggleShow ? VISIBLE : GONE);
        itemStatus.setVisibility(isStatusShow? VISIBLE : GONE);
        itemSave.setVisibility(isSaveShow? VISIBLE : GONE);

        //根据next图标是否显示，设置contentTextview的rightMargin
        RelativeLayout.LayoutParams lp = (LayoutParams) itemContent.getLayoutParams();
        // With the next arrow shown the margin is dp2px(13); with it hidden the margin is
        // dp2px(17).
        lp.rightMargin = ScreenUtils.dp2px(getContext(),isNextShow ? 13 : 17);
        itemContent.setLayoutParams(lp);

        // An icon attribute wins over the content flag: setItemIcon makes the content INVISIBLE
        // even when the flag asked to show it.
        if (resIcon != 0) {
            setItemIcon(resIcon);
        }
        // Recycling hands the TypedArray back to the system; no reads may follow it.
        typedArray.recycle();
    }

    /**
     * The same width, run once through dp2px, caps both the content and the hint. For example, 120
     * caps both at dp2px(120).
     */
    public void setItemContentMaxWidth(int maxwidth) {
        itemContent.setMaxWidth(ScreenUtils.dp2px(getContext(), maxwidth));
        itemHint.setMaxWidth(ScreenUtils.dp2px(getContext(), maxwidth));
    }

    /**
     * Each setItemContent overload shows the content and hides the icon with GONE, which undoes an
     * earlier setItemIcon.
     */
    public void setItemContent(String content) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(content);
    }

    public void setSaveOnclick(OnClickListener listener){
        itemSave.setOnClickListener(listener);
    }

    public void setItemContent(String content,int color) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(content);
        itemContent.setTextColor(color);
    }
    public void setItemContent(int resId) {
        setItemContent(getContext().getString(resId));
    }
    /**
     * Sets the content text, then shows or hides the whole row, not just the content.
     */
    public void setItemContent(int resId,boolean bool) {
        setItemContent(resId);
        setVisibility(bool?VISIBLE:GONE);
    }
    public void setItemContent(Spanned content) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(content);
    }

    /**
     * A null or empty hint clears the text but does not hide the hint view; only a nonempty hint
     * makes it visible.
     */
    public void setItemHint(String hint) {
        itemHint.setText(hint);
        if(!TextUtils.isEmpty(hint)){
            itemHint.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the content with INVISIBLE, so the content's space stays reserved while the icon
     * shows.
     */
    public void setItemIcon(int resImage) {
        itemContent.setVisibility(View.INVISIBLE);
        itemIcon.setVisibility(VISIBLE);
        itemIcon.setImageResource(resImage);
    }

    /**
     * Does nothing if the red tip view was not found. When the tip is shown, getContent decides
     * which rule is removed. In both branches the tip ends up vertically centered; the
     * empty-content branch also drops any ALIGN_TOP rule.
     */
    public void setItemTipVisible(boolean visible){
        if(itemRedTip != null){
            itemRedTip.setVisibility(visible ? VISIBLE: GONE);
            if (visible) {
                boolean isContentShow = !TextUtils.isEmpty(getContent());
                RelativeLayout.LayoutParams lp = (LayoutParams) itemRedTip.getLayoutParams();
                if (isContentShow) {
                    lp.removeRule(CENTER_VERTICAL);
                    lp.addRule(CENTER_VERTICAL);
                } else {
                    lp.removeRule(ALIGN_TOP);
                    lp.addRule(CENTER_VERTICAL);
                }
                itemRedTip.setLayoutParams(lp);
            }
        }
    }

    /**
     * A status of 0 shows the key_0532 string; every other value, negative ones included, shows
     * key_0533.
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
     * Clears only the toggle image. The view stays visible and toggleIconSelected keeps its value.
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
    public TextView getContentTextView(){
        return itemContent;
    }

    public void setItemSelect(boolean selected) {
        itemSelect.setVisibility(selected ? VISIBLE : GONE);

    }
    /**
     * Returns the content text, except that text equal to the key_0024 string, ignoring case, is
     * reported as empty. setItemTipVisible relies on this result.
     */
    public String getContent(){
        String content = itemContent.getText().toString();
        if (App.getApp().getString(R.string.key_0024).equalsIgnoreCase(content)) {
            return "";
        } else {
            return content;
        }
    }
    /**
     * Hides the arrow with INVISIBLE, keeping its space; setItemNextGone uses GONE instead, which
     * frees the space.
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
     * Disabling hides the next arrow but keeps its space, and removes the save button. setEnabled
     * on a ViewGroup does not reach its children, so the toggle's listener still responds.
     */
    public void setViewEnable(boolean enable){
        itemNext.setVisibility(enable? VISIBLE:View.INVISIBLE);
        itemSave.setVisibility(enable? VISIBLE: GONE);
        setEnabled(enable? true:false);
    }
    public void setViewColorEnable(boolean enable){
        // setBackgroundColor replaces rl_item's whole background, including any rounded drawable
        // set in init.
        rlView.setBackgroundColor(enable? Color.WHITE:Color.parseColor("#ededed"));
        setEnabled(enable? true:false);
    }
}
