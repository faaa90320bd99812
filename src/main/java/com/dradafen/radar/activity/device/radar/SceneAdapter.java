/*
 * Shows ItemBean scenes in a list using the item_scene layout and tracks a single selection
 * through each item's itemCheck flag. The type field picks one of two summary modes when an item's
 * model is a SceneModel. Type 1 shows sense and sleep on/off text; any other type, including the 0
 * left by the one-argument constructor, shows three luminance numbers. check sets the selection
 * and redraws the list, and getCheckId reads it back.
 */
package com.dradafen.radar.activity.device.radar;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Layout mode for the model fields: 1 means on/off text, and any other value means luminance
     * numbers.
     */
    int type;

    public SceneAdapter(List<ItemBean> data) {
        super(R.layout.item_scene, data);

    }

    public SceneAdapter(List<ItemBean> data,int type) {
        super(R.layout.item_scene, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // A null title falls back to a string resource. The icon comes from both itemIcon and
        // itemCheck, so changing the selection changes the image.
        helper.setText(R.id.item_title, item.itemTitle == null ? mContext.getString(R.string.key_0012) : item.itemTitle)
                .setImageResource(R.id.item_icon, AppHelper.getSceneIconCheck(item.itemIcon, item.itemCheck));
        ImageView itemIcon = helper.getView(R.id.item_icon);
        SceneModel sceneModel= null;

        // A non-null model must be a SceneModel, or the cast throws. When the model is null,
        // item_1 to item_3 keep whatever state the recycled holder had.
        if(item.model!=null){
            sceneModel=(SceneModel) item.model;
            if(type==1){
                helper.setText(R.id.item_1,sceneModel.senseOnOff==1?"打开":"关闭")
                        .setText(R.id.item_2,sceneModel.sleepOnOff==1?"打开":"关闭");
                // setVisible hides item_1 without freeing its space, while setGone collapses
                // item_2. A value of -1 hides the text even for a special scene.
                helper.setVisible(R.id.item_1,sceneModel.isSpecial()&&sceneModel.senseOnOff!=-1);
                helper.setGone(R.id.item_2,sceneModel.isSpecial()&&sceneModel.sleepOnOff!=-1);
                helper.setGone(R.id.item_3,false);
            }else{
                helper.setText(R.id.item_1,String.valueOf(sceneModel.reactionLum))
                        .setText(R.id.item_2,String.valueOf(sceneModel.sleepLum))
                        .setText(R.id.item_3,String.valueOf(sceneModel.sleepLum2));
                // A row shows only when all its conditions hold. For example, with sleepLum2=5 but
                // sleepTime2=0, item_3 stays gone.
                helper.setGone(R.id.item_3,sceneModel.sleepTime2!=0&&sceneModel.sleepLum2!=0&&sceneModel.isSpecial());
                helper.setGone(R.id.item_2,sceneModel.sleepLum!=0&&sceneModel.isSpecial());
                helper.setGone(R.id.item_1,sceneModel.isSpecial());
            }
        }



    }

    /**
     * Sets itemCheck to true for exactly the given index and false for the rest. With a position
     * outside the list, such as -1, every item ends up unchecked.
     */
    public void check(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).itemCheck = i == position;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the id of the first checked item, or -1 when none is checked or the list is empty.
     */
    public int getCheckId() {
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                return itemBean.id;
            }
        }
        return -1;
    }

}
