/*
 * Adapter for a dry-contact node screen with a fixed 24 rows, built from a DeviceState. The
 * constructor makes one row per node, taking its scene id, input state and output state by index.
 * convert colors the input label and the on/off buttons from those states.
 * notifyDataSetChangedCustom refreshes only the input and output states from a newer DeviceState
 * and redraws every row.
 */
package com.dradafen.radar.activity.device.dranode;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.manifest.DeviceState;

import java.util.ArrayList;
import java.util.List;

public class DryNodeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
  /**
   * Row count; the scene id array and the state lookups are read for indexes 0 to 23.
   */
  public static final int NODES = 24;

  public DryNodeAdapter(DeviceState state) {
    // getDryNodeSceneIdStrings must return at least NODES entries, or getItemBean throws
    // ArrayIndexOutOfBoundsException.
    super(R.layout.item_dry_node, getItemBean(state, state.getDryNodeSceneIdStrings()));
  }

  private static List<ItemBean> getItemBean(DeviceState deviceState, String[] exe_scene_ids) {
    List<ItemBean> list = new ArrayList<>();
    for (int i = 0; i < NODES; i++) {
      ItemBean itemBean = new ItemBean();
      // Titles are two-digit and one-based: index 6 gives "07", index 11 gives "12".
      itemBean.itemTitle = (i + 1 < 10 ? "0" : "") + (i + 1);
      itemBean.id = (i + 1);
      itemBean.itemHint = exe_scene_ids[i];
      // States are looked up by zero-based index while id stays one-based, so row id 1 holds index
      // 0.
      itemBean.inputType = deviceState.getResponseStateByIndex(i);
      itemBean.outputType = deviceState.getOutputStateByIndex(i);
      list.add(itemBean);
    }
    return list;
  }

  @Override
  protected void convert(BaseViewHolder holder, ItemBean item) {
    holder.setText(R.id.item_input, item.itemTitle);
    holder.setText(R.id.item_output, item.itemTitle);
    // An input state of 1 is drawn white; any other value uses the hint color.
    int textColor = item.inputType == 1 ? App.getApp().getResources().getColor(R.color.white) : App.getApp().getResources().getColor(R.color.text_hint);
    holder.setTextColor(R.id.item_input, textColor);
    // The on button is highlighted for output 1 and the off button for output 0; any other value
    // highlights neither, and revert is never highlighted.
    holder.setTextColor(R.id.radio_button_on, item.outputType == 1 ? App.getApp().getResources().getColor(R.color.white) : App.getApp().getResources().getColor(R.color.text_black));
    holder.setTextColor(R.id.radio_button_off, item.outputType == 0 ? App.getApp().getResources().getColor(R.color.white) : App.getApp().getResources().getColor(R.color.text_black));
    holder.setTextColor(R.id.radio_button_revert, App.getApp().getResources().getColor(R.color.text_black));
    holder.setBackgroundColor(R.id.radio_button_on, item.outputType == 1 ? App.getApp().getResources().getColor(R.color.colorAccent) : App.getApp().getResources().getColor(R.color.white));
    holder.setBackgroundColor(R.id.radio_button_off, item.outputType == 0 ? App.getApp().getResources().getColor(R.color.colorAccent) : App.getApp().getResources().getColor(R.color.white));
    holder.setBackgroundColor(R.id.radio_button_revert, App.getApp().getResources().getColor(R.color.white));
    // Registered child clicks reach the adapter's item-child click listener, which tells the input
    // label and the three buttons apart by view id.
    holder.addOnClickListener(R.id.item_input);
    holder.addOnClickListener(R.id.radio_button_on);
    holder.addOnClickListener(R.id.radio_button_off);
    holder.addOnClickListener(R.id.radio_button_revert);
    // Only rows with id 1 to 6 show the on, off and revert buttons; rows 7 to 24 show just the
    // labels.
    holder.setVisible(R.id.radio_button_on, item.id < 7);
    holder.setVisible(R.id.radio_button_off, item.id < 7);
    holder.setVisible(R.id.radio_button_revert, item.id < 7);
  }

  /**
   * Updates the existing ItemBeans in place, so titles, ids and scene-id hints keep their values
   * from construction.
   */
  public void notifyDataSetChangedCustom(DeviceState currentDeviceState){
    Log.d(TAG, "notifyDataSetChangedCustom() called with: currentDeviceState = [" + currentDeviceState + "]");
    List<ItemBean> datas = this.getData();
    for (int i = 0; i < datas.size(); i++) {
      ItemBean itemBean = datas.get(i);
      itemBean.inputType = currentDeviceState.getResponseStateByIndex(i);
      itemBean.outputType = currentDeviceState.getOutputStateByIndex(i);
    }
    // Rebinds all rows so convert recolors them from the new states without replacing the data
    // list.
    notifyItemRangeChanged(0,datas.size());
  }
}
