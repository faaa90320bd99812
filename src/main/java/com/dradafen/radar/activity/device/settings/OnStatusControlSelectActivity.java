/*
 * Sets which channels of a multi-key control or dry-contact device are on or off at power-up. Each
 * channel is one row built from the manifest's sub on-status entries. getCustomOnStatus reads the
 * stored bitmask and labels each row open, close or not set. A bottom dialog changes a single row,
 * and saving sends {ON_STATUS_CUSTOM, mask}, where bit i belongs to row i, so row order must match
 * bit order. The adapter's ItemBean list is the shared state: obj holds 0 or 1, and itemHint holds
 * the label that checkItemAllChoose inspects before a save.
 */
package com.dradafen.radar.activity.device.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.settings.adapter.OnStatusCotrolCustomListAdapter;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control1KeyManifest;
import com.dradafen.radar.common.manifest.Control2KeyManifest;
import com.dradafen.radar.common.manifest.Control3KeyManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.CurtainManifest;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.DryNodeDeviceManifest;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnStatusControlSelectActivity extends BaseActionActivity {
  private static final String                 TAG  = "OnStatusControlSelectActivity";
  @BindView(R.id.rv)            RecyclerView      rv;
  /***
   * 设备模型
   */
   DeviceModel mModel;


  protected IControlModel mIControlModel;
  protected DeviceState currentDeviceState;
  AbstractDeviceManifest abstractDeviceManifest;
  OnStatusCotrolCustomListAdapter mAdapter;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_control_onstatus_select);
    ButterKnife.bind(this);
    initBlackStatusBar();
  }

  @Override
  protected void initVariables() {
    // The start type carries the id of the device this screen was opened for.
    int id = getStartType();
    mModel = DeviceDataManager.getInstance().getDeviceForId(id);
    currentDeviceState = DeviceState.getDeviceState(mModel);
    if (mModel == null) {
      finish();
      return;
    }
    setTitleAndMenu(mModel.getDeviceName(), getString(R.string.common_btn_save));
    abstractDeviceManifest = ManifestManager.getInstance().getManifest(mModel.getProductId());
    // Control model used to read the stored on-status; the save path creates its own instance with
    // the same arguments.
    mIControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
    if(mIControlModel==null||!mIControlModel.isModelExist()){
      ToastUtils.show(R.string.scene_device_or_group_not_exist);
      return;
    }
    // One row per manifest sub-entry, in manifest order; that order fixes which bit each row maps
    // to.
    mAdapter = new OnStatusCotrolCustomListAdapter(convertData(abstractDeviceManifest.getDeviceSubOnStatus()));
    rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    rv.setAdapter(mAdapter);
    //获取自定义模式数据
    getCustomOnStatus();
  }

  private void getCustomOnStatus(){
    mIControlModel.getOnStatus(new ResultCallBack() {
      @Override
      public void onSuccess(Object o) {
        if (o instanceof byte[]) {
          Log.d(TAG, "onSuccess() called with: o = [" + Arrays.toString((byte[])o) + "]");
        }
        byte[] status = (byte[]) o;
        // The reply needs the mode byte at index 1; a shorter reply changes nothing.
        if (status.length < 2) return;
        final byte onStatus = status[1];
        currentDeviceState.setOnStatus(onStatus);

        // The light strip and curtain branches only check length and update no rows; only the
        // switch-type manifests below relabel the list.
        if (abstractDeviceManifest instanceof CWLightStripManifest) {
          if (status.length < 4) return;
          byte lightness = status[2];
          byte temperature = status[3];
        } else if (abstractDeviceManifest instanceof CurtainManifest) {
          if (status.length < 5) return;

        } else if (abstractDeviceManifest instanceof Control1KeyManifest
                || abstractDeviceManifest instanceof Control2KeyManifest
                || abstractDeviceManifest instanceof Control3KeyManifest
                || abstractDeviceManifest instanceof Control4KeyManifest
                ||abstractDeviceManifest instanceof DryNodeDeviceManifest) {
          if(status.length<3) return;
          // Byte 2 holds the saved on/off state of all switch channels, one bit per channel.
          final  byte  switchStatus=  status[2];
          Log.d(TAG, "getCustomOnStatus onSuccess() called with: o = [" + BitUtil.bitToString((byte) switchStatus) + "]");
          // The reply may arrive off the main thread, so row edits and the adapter refresh are
          // posted to the main looper.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              for (int i = 0; i < mAdapter.getData().size(); i++) {
                ItemBean itemBean = mAdapter.getData().get(i);
                // Row i takes BitUtil.get of the status at index i, the same index
                // getItemCheckStatus uses when it sets 1 << i on save.
                itemBean.obj = BitUtil.get((int) switchStatus, i);
                // Rows get open/close labels only when the device's mode is custom; otherwise they
                // read not set, and saving stays blocked until each one is chosen.
                if (onStatus == OnStatusBrightnessSelectActivity.ON_STATUS_CUSTOM) {
                  itemBean.itemHint = (int) itemBean.obj == 0 ? getString(R.string.cmd_close) : getString(R.string.cmd_open);
                } else {
                  itemBean.itemHint = getString(R.string.device_not_set);
                }
              }
              mAdapter.notifyDataSetChanged();
            }
          });
        }
      }

      @Override
      public void onError(String code, String error) {
        // A failed read is only logged; rows keep the labels from convertData.
        Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
      }
    });
  }

  private List<ItemBean> convertData(List<OnStatusSubModel> deviceSubOnStatus) {
    Log.d(TAG, "convertData() called with: list = [" + deviceSubOnStatus + "]");
    List<ItemBean> ls = new ArrayList<>();
    for (int i = 0; i < deviceSubOnStatus.size(); i++) {
      OnStatusSubModel m = deviceSubOnStatus.get(i);
      ItemBean item = new ItemBean(m.getName());
      item.id = m.getId();
      // obj starts as 0 so the int casts in getItemCheckStatus and getCustomOnStatus always find
      // an Integer.
      item.obj = 0;
      ls.add(item);
    }
    return ls;
  }

  @Override
  protected void initListener() {
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ActionItem> ls = new ArrayList<>();
        ls.add(new ActionItem(R.string.cmd_open));
        ls.add(new ActionItem(R.string.cmd_close));
        // Option index 0 is open and index 1 is close, so s == 0 stores 1 and anything else stores
        // 0.
        new AlertBottomCommonDialog(OnStatusControlSelectActivity.this, ls, (dialog, s, object) -> {
          ItemBean itemBean = mAdapter.getItem(position);
          // The chosen action's name replaces the not-set label, which lets checkItemAllChoose
          // accept this row.
          itemBean.itemHint = object.getActionName();
          itemBean.itemCheck = true;
          itemBean.obj = s == 0 ? 1 : 0;
          mAdapter.notifyItemChanged(position);
        }).show();

      }
    });
  }

  private void showOnStatusDialog(){

  }

  /**
   * 保存并退出
   */
  @OnClick(R.id.tb_menu)
  public void onViewClicked() {
    // Saving is refused while any row still shows the not-set label.
    if(!checkItemAllChoose()){
      ToastUtils.show(getString(R.string.key_1184));
      return;
    }
    showProgress(R.string.global_tip_saving);
    IControlModel iControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
    // A two-byte payload: the custom mode code followed by the per-row bitmask.
    iControlModel.controlOnStatus(new byte[]{OnStatusBrightnessSelectActivity.ON_STATUS_CUSTOM,getItemCheckStatus()}, new ResultCallBack() {
      @Override
      public void onSuccess(Object o) {
        currentDeviceState.setOnStatus(OnStatusBrightnessSelectActivity.ON_STATUS_CUSTOM);
        runOnUiThread(() -> {
          dismissProgress();
          setResult(Activity.RESULT_OK);
          finish();
        });
      }

      @Override
      public void onError(String code, String error) {
        runOnUiThread(() -> {
          dismissProgress();
          ToastUtils.show(R.string.x0512);
        });
      }
    });

  }

  /**
   * Bit i is set when row i holds 1; e.g. rows [1, 0, 1] give 0b101 = 5. The |= narrows to byte,
   * so only rows 0..7 can be represented, and row 7 makes the byte negative.
   */
  private byte getItemCheckStatus() {
    byte result = 0;
    List<ItemBean> data = mAdapter.getData();
    for (int i = 0; i < data.size(); i++) {
      if ((int) data.get(i).obj == 1) {
        result |= 1 << i;
      }
    }
    Log.d(TAG, "getItemCheckStatus() called result" + Integer.toBinaryString(result));
    return result;
  }

  /****
   * 检测所有的开关是否均已经进行了设置
   * @return  true  均执行了设置 false未设置完成
   */
  private boolean checkItemAllChoose() {
    // Rows are compared by their localized label text, so a row counts as unset only if its hint
    // equals the not-set string exactly.
    boolean result=true;
    List<ItemBean> List = mAdapter.getData();
    for (int i = 0; i < List.size(); i++) {
       if(List.get(i).itemHint.equals(getString(R.string.device_not_set))){
         result=false;
       }
    }
    return result;
  }

}
