/*
 * Lets the user choose the brightness and colour temperature a light strip comes on with when
 * powered, in the custom on-status mode. initView sets the layout, binds views and builds the two
 * label prefixes. initVariables uses these, so it has to run after initView. It finds the device,
 * prepares the seek bars and calls getCustomOnStatus, which reads the stored values from the
 * device and moves the bars to them on the main thread. initListener keeps each label in step with
 * its bar, and onViewClicked sends the bar values back and closes the screen with RESULT_OK once
 * the device accepts them.
 */
package com.dradafen.radar.activity.device.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.UIHelper;

public class OnStatusBrightnessSelectActivity extends BaseActionActivity {
  private static final String                 TAG  = "BrightnessSelectActivit";
  /**
   * Mode code sent as the first byte of the save command and stored in the device state after a
   * successful save. OnStatusControlSelectActivity reuses it to tell whether stored switch states
   * are in the custom mode.
   */
  public static final byte ON_STATUS_CUSTOM = 0x04;
  @BindView(R.id.ptv_light)     TextView          mPtvLight;
  @BindView(R.id.sb_light)      SeekBar           mSbBrightness;
  @BindView(R.id.ptv_temp)      TextView          mPtvTemp;
  @BindView(R.id.rb_item1)      RadioButton       mRbItem1;
  @BindView(R.id.rb_item2)      RadioButton       mRbItem2;
  @BindView(R.id.rb_item3)      RadioButton       mRbItem3;
  @BindView(R.id.rb_item4)      RadioButton       mRbItem4;
  @BindView(R.id.rg_temp)       RadioGroup        mRgTemp;
  @BindView(R.id.rl_temp)       RelativeLayout    mRlTemp;
  @BindView(R.id.sb_temp)      SeekBar mSbTemp;
  @BindView(R.id.rl_temp_parent)     RelativeLayout                mRlTempParent;
  /**
   * Label prefixes are built once in initView from string resources and passed to every label
   * update.
   */
  private String lightnessPrefix;
  private String tempPrefix;
  /***
   * 设备模型
   */
   DeviceModel mModel;


  protected IControlModel mIControlModel;
  protected DeviceState currentDeviceState;
  AbstractDeviceManifest abstractDeviceManifest;
  /**
   * Set to true whenever the user releases either seek bar.
   */
  private boolean isChange;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_operate_brightness_select);
    ButterKnife.bind(this);
    initBlackStatusBar();
    tempPrefix=getString(R.string.device_property_cw)+":";
    lightnessPrefix=getString(R.string.device_property_bright)+":";
  }

  @Override
  protected void initVariables() {
    // The start type carries the id of the device this screen was opened for.
    int id = getStartType();
    mModel = DeviceDataManager.getInstance().getDeviceForId(id);
    currentDeviceState = DeviceState.getDeviceState(mModel);
    // With no device for that id the screen closes before any later step reads mModel.
    if (mModel == null) {
      finish();
      return;
    }
    setTitleAndMenu(mModel.getDeviceName(), getString(R.string.common_btn_save));
    // The manifest is looked up by product id; getCustomOnStatus fills the bars only when it is a
    // CWLightStripManifest.
    abstractDeviceManifest = ManifestManager.getInstance().getManifest(mModel.getProductId());
    mIControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
    // Without a usable control model, setup stops after a toast: the bars keep their defaults, no
    // query is sent, and the screen stays open.
    if(mIControlModel==null||!mIControlModel.isModelExist()){
      ToastUtils.show(R.string.scene_device_or_group_not_exist);
      return;
    }
    // SeekBar.setMin exists only from API 26, so only there is the brightness bar kept at 1 or
    // more; on older targets its minimum stays 0.
    if(AppHelper.isSDKTargetApi26()) mSbBrightness.setMin(1);
    // The temperature bar runs 0..100 and sits at the midpoint 50 until the device reply moves it.
    mSbTemp.setMax(100);
    mSbTemp.setProgress(50);
    // Labels are filled from the current bar positions so they show a value before the device
    // answers.
    UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, mSbBrightness.getProgress(), 1);
    UIHelper.setSwTextOfProgress(mPtvTemp, tempPrefix, mSbTemp.getProgress());
    //获取自定义模式数据
    getCustomOnStatus();
  }

  private void getCustomOnStatus(){

    mIControlModel.getOnStatus(new ResultCallBack() {
      @Override
      public void onSuccess(Object o) {
        if (o instanceof byte[]) {
          Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
        }
        byte[] status = (byte[]) o;
        // The reply needs the mode byte at index 1; a shorter reply changes nothing.
        if (status.length < 2) return;
        final byte onStatus = status[1];
        // The mode is recorded in the shared device state even when the reply is too short to show
        // brightness and temperature.
        currentDeviceState.setOnStatus(onStatus);
        if (abstractDeviceManifest instanceof CWLightStripManifest) {
          if (status.length < 4) return;
          byte lightness = status[2];
          // Java bytes are signed, so stored values above 127 read as negative and are replaced by
          // 50, as are 101..127; e.g. a stored 150 reads as -106, and the bar shows 50.
          if (lightness > 100 || lightness < 0) lightness = 50;
          // Temperature gets no range check here; SeekBar clamps an out-of-range progress to its
          // bounds.
          byte temperature = status[3];
          Log.d(TAG, "getCustomOnStatus onSuccess() called with: status = [" + onStatus + "]  lightness=【"+lightness+"】 temperature=【"+temperature+"】");
          final byte finalLightness = lightness;
          // The callback may arrive off the main thread, and views may only be changed on it, so
          // the update is posted to the main looper.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              mSbBrightness.setProgress(finalLightness);
              mSbTemp.setProgress(temperature);
              UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, finalLightness, 1);
              UIHelper.setSwTextOfProgress(mPtvTemp, tempPrefix, temperature);
            }
          });
        } else {
          // Other manifest types are only logged; the bars keep their defaults.
          Log.w(TAG, "onSuccess: 使用页面错误");
        }
      }

      @Override
      public void onError(String code, String error) {

      }
    });
  }



  @Override
  protected void initListener() {
    // The label is updated on every progress change, not only user changes, so the setProgress
    // calls in getCustomOnStatus also refresh the text.
    mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, progress, 1);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch() called with: seekBar = [" + seekBar.getProgress() + "]");
        UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, seekBar.getProgress(), 1);
        isChange = true;
      }
    });

    mSbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        UIHelper.setSwTextOfProgress(mPtvTemp, tempPrefix, progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch() called with: seekBar = [" + seekBar.getProgress() + "]");
        UIHelper.setSwTextOfProgress(mPtvTemp, tempPrefix, seekBar.getProgress());
        isChange = true;
      }
    });
  }



  /**
   * 保存并退出
   */
  @OnClick(R.id.tb_menu)
  public void onViewClicked() {
    // The progress dialog stays up until one of the callbacks dismisses it on the UI thread.
    showProgress(R.string.global_tip_saving);
    IControlModel iControlModel = ControlModelCreateFactory.createControlModel(mModel.getDeviceId(), 2);
    // Layout: mode, brightness, temperature; e.g. brightness 80 and temperature 30 give {0x04, 80,
    // 30}. Both bars stay within 0..100, so the byte casts keep the values.
    byte[] command=new byte[3];
    command[0]= (byte) ON_STATUS_CUSTOM;
    command[1]= (byte) mSbBrightness.getProgress();
    command[2]= (byte) mSbTemp.getProgress();
    iControlModel.controlOnStatus(command, new ResultCallBack() {
      @Override
      public void onSuccess(Object o) {
        // Local state becomes custom only after the device confirms, so a failed save leaves the
        // recorded mode unchanged.
        currentDeviceState.setOnStatus(ON_STATUS_CUSTOM);
        runOnUiThread(() -> {
          dismissProgress();
          // RESULT_OK tells the calling screen that the on-status was changed.
          setResult(Activity.RESULT_OK);
          finish();
        });
      }

      @Override
      public void onError(String code, String error) {
        // On error the screen stays open with the chosen values, so the user can save again.
        runOnUiThread(() -> {
          dismissProgress();
          ToastUtils.show(R.string.x0512);
        });
      }
    });

  }

}
