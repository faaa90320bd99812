/*
 * Lists the light mode menu rows, each showing a title and an icon, through BaseQuickAdapter. A
 * row shows its checked icon when its SceneBean value equals the selected scene mScene. The list
 * is either supplied by the caller or built from four default modes. setClickScene changes the
 * selection and redraws every row.
 */
package com.dradafen.radar.ui.dialog;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.manifest.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
  /**
   * Selected scene value compared against each row's SceneBean; -1 is overwritten by both
   * constructors.
   */
  private int mScene = -1;

  /**
   * res, resChecks and modeHints are read at the same index, so all three must keep the same
   * length. The default constructor loops over modeHints.length and would overrun a shorter array.
   */
  private int[] res = new int[]{
          R.mipmap.ic_toplight_mode_read_nromal, R.mipmap.ic_toplight_mode_cinema_nromal,
          R.mipmap.ic_toplight_mode_warm_nromal, R.mipmap.ic_toplight_mode_night_nromal
  };
  private int[] resChecks = new int[]{
          R.mipmap.ic_toplight_mode_read, R.mipmap.ic_toplight_mode_cinema,
          R.mipmap.ic_toplight_mode_warm, R.mipmap.ic_toplight_mode_night
  };
  /**
   * Strings are resolved through App.getApp() when the adapter is created, so the Application must
   * already exist and the text keeps the locale of that moment.
   */
  private String[] modeHints = new String[]{
          App.getApp().getString(R.string.menu_mode_3),
          App.getApp().getString(R.string.menu_mode_4),
          App.getApp().getString(R.string.menu_mode_5),
          App.getApp().getString(R.string.menu_mode_6)
  };

  public MenuAdapter(int scene, List<ItemBean> datas) {
    super(R.layout.item_menu);

    this.mScene = scene;
    // The caller's list object itself becomes the adapter data, so later changes to it show up
    // after the next notify.
    this.mData = datas;
  }

  public MenuAdapter(int scene) {
    super(R.layout.item_menu);
    this.mScene = scene;
    List<ItemBean> datas = new ArrayList<>();
    for (int i = 0; i < modeHints.length; i++) {
      ItemBean item = new ItemBean(res[i], resChecks[i], modeHints[i]);
      datas.add(item);
    }
    this.mData = datas;
  }

  @Override
  protected void convert(BaseViewHolder helper, ItemBean item) {
    Log.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
    // A row whose model is null keeps its title but has its icon cleared to resource 0; a null
    // item gets empty text.
    if (item != null && item.model != null) {
      int icon = item.itemIcon;
      // The model must be a SceneBean or this cast throws. For example, with mScene 2, the row
      // whose value is 2 shows itemIconCheck.
      if (((SceneBean) item.model).getValue() == mScene) {
        icon = item.itemIconCheck;
      }
      helper.setText(R.id.item_hint, item.itemTitle)
              .setImageResource(R.id.item_icon, icon);
    } else {
      helper.setText(R.id.item_hint, item == null ? "" : item.itemTitle)
              .setImageResource(R.id.item_icon, 0);
    }
  }


  /**
   * 点击了当前的项目, 修改数据展示
   *
   * @param scene 点击的模式值
   */
  public void setClickScene(int scene) {
    this.mScene = scene;
    // A full refresh redraws both the newly selected row and the previously selected one.
    notifyDataSetChanged();
  }

  public int getClickScene() {
    return mScene;
  }
}
