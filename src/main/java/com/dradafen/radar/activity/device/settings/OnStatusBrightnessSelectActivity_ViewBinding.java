/*
 * Connects OnStatusBrightnessSelectActivity's annotated fields to the views in its layout and
 * sends toolbar menu clicks to onViewClicked. ButterKnife.bind(this) finds this class by the
 * target's name and builds it. The views are looked up from the target's window. unbind reverses
 * all of it and can run only once.
 */
package com.dradafen.radar.activity.device.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class OnStatusBrightnessSelectActivity_ViewBinding implements Unbinder {
  private OnStatusBrightnessSelectActivity target;

  private View tbMenu;

  public OnStatusBrightnessSelectActivity_ViewBinding(OnStatusBrightnessSelectActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run, as
    // initView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public OnStatusBrightnessSelectActivity_ViewBinding(final OnStatusBrightnessSelectActivity target, View source) {
    this.target = target;

   // findRequiredViewAsType throws if the id is absent or the view has another type, and the
   // quoted text names the field in that error.
   target.mSbBrightness =  Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbBrightness'", SeekBar.class);
   target.  mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
   target.  mSbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'mSbTemp'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    target.mRlTempParent = Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'mRlTempParent'", RelativeLayout.class);
   target.mRbItem1 = Utils.findRequiredViewAsType(source, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
    target.mRbItem2 = Utils.findRequiredViewAsType(source, R.id.rb_item2, "field 'mRbItem2'", RadioButton.class);
   target.mRbItem3 =  Utils.findRequiredViewAsType(source, R.id.rb_item3, "field 'mRbItem3'", RadioButton.class);
    target.mRbItem4 =  Utils.findRequiredViewAsType(source, R.id.rb_item4, "field 'mRbItem4'", RadioButton.class);
    target.mRgTemp =   Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'mRgTemp'", RadioGroup.class);
   target.mRlTemp =    Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    // The menu view is kept in a field so unbind can detach its listener.
    tbMenu = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // DebouncingOnClickListener filters rapid repeated taps, so one quick double tap on save
    // triggers onViewClicked once.
    tbMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnStatusBrightnessSelectActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSbBrightness = null;
    target. mPtvLight = null;
    target.mSbTemp = null;
    target.mPtvTemp = null;
    target. mRlTempParent= null;
    target.mRbItem1 = null;
    target.mRbItem2 = null;
    target.mRbItem3 = null;
    target.mRbItem4 = null;
    target. mRgTemp = null;
    target.mRlTemp = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tbMenu.setOnClickListener(null);
    tbMenu = null;
  }
}
