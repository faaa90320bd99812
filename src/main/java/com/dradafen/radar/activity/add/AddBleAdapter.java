/*
 * Shows Bluetooth devices as rows of title, hint and icon in the item_add_device layout. The Map
 * overload of setNewData turns each scanned device into an ItemBean, titled with the product name
 * for its pid and hinted with its MAC address, and keeps the device in the bean's model.
 */
package com.dradafen.radar.activity.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.manifest.ManifestManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddBleAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
  public AddBleAdapter() {
    super(R.layout.item_add_device, new ArrayList<>());
  }

  @Override
  protected void convert(BaseViewHolder helper, ItemBean item) {
    // The Map overload never sets itemIcon, so those rows use whatever icon value the bean already
    // has.
    helper.setText(R.id.item_title, item.itemTitle)
        .setText(R.id.item_hint, item.itemHint)
        .setImageResource(R.id.item_icon, item.itemIcon);
  }

  public void setNewData(Map<String, BleDevice> list) {
    List<ItemBean> data = new ArrayList<>();

    // Only the map's values are read, in the map's own iteration order; the keys are ignored.
    Iterator<BleDevice> it = list.values().iterator();
    while (it.hasNext()) {
      BleDevice device = it.next();
      ItemBean bean = new ItemBean();
      bean.itemTitle = App.getApp().getString(
          ManifestManager.getInstance().getDeviceProductName(device.getPid()));
      bean.itemHint = device.getMac();
      bean.model = device;
      data.add(bean);
    }

    // Calls the List overload inherited from the base adapter, which replaces the data that is
    // shown.
    setNewData(data);
  }
}
