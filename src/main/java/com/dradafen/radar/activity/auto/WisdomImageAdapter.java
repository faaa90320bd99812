/*
 * Renders each ImageBean as a picture cell with a title and a check mark, and setChecked keeps
 * exactly one cell checked. Items are typed by ImageBean.getType, and only type 1 is registered,
 * with the item_wisdom_image layout.
 */
package com.dradafen.radar.activity.auto;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.ImageBean;
import com.dradafen.radar.common.app.ScreenUtils;

import java.util.List;

public class WisdomImageAdapter extends BaseItemDraggableAdapter<ImageBean, BaseViewHolder> {
    private final static String TAG = "HomeWallPagerAdapter";

    public WisdomImageAdapter(List<ImageBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ImageBean>() {
            @Override
            protected int getItemType(ImageBean entity) {
                return entity.getType();
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.item_wisdom_image);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {

        // Title color and left margin both depend on AppHelper checks of the item's index as a
        // string. The color is text_black when isWhiteTextItem is true and white otherwise; the
        // margin is 37.5dp when isTextAlignLeft is true and 10dp otherwise.
        int textColor = AppHelper.isWhiteTextItem(String.valueOf(item.getIndex()))
                ? App.getApp().getResources().getColor(R.color.text_black)
                : App.getApp().getResources().getColor(R.color.white);

        helper.setVisible(R.id.item_check, item.isChecked());
        // A name of 0 leaves the title view's current text untouched.
        if (item.getName() != 0)
            helper.setText(R.id.item_title, item.getName());
        helper.setTextColor(R.id.item_title, textColor);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TextView) helper.getView(R.id.item_title)).getLayoutParams();
        if (AppHelper.isTextAlignLeft(String.valueOf(item.getIndex()))) {
            layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), 37.5f));
        } else
            layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), 10.0f));
        helper.setImageResource(R.id.item_wallPager, item.getResId());


    }

    /**
     * Clears every item's check before setting the one at index, then redraws the whole list. An
     * index outside the data list throws IndexOutOfBoundsException.
     */
    public void setChecked(int index) {
        for (int j = 0; j < mData.size(); j++) {
            mData.get(j).setChecked(false);
        }
        mData.get(index).setChecked(true);
        notifyDataSetChanged();
    }


}
