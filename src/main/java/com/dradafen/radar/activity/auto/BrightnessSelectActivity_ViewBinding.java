/*
 * Connects BrightnessSelectActivity's fields to the views of its layout through ButterKnife and
 * wires its clicks. The four preset radio buttons call onClick with the tapped view, and the
 * tb_menu view calls onViewClicked. Each listener is a DebouncingOnClickListener, which ignores a
 * click arriving before the re-enable posted after the previous click has run. unbind clears every
 * field and detaches each listener, and a second call throws.
 */
package com.dradafen.radar.activity.auto;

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

public class BrightnessSelectActivity_ViewBinding implements Unbinder {
  private BrightnessSelectActivity target;

  /**
   * Views holding listeners are kept so unbind can detach them.
   */
  private View rbItem1View;

  private View rbItem2View;

  private View rbItem3View;

  private View rbItem4View;

  private View tbMenuView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  public BrightnessSelectActivity_ViewBinding(BrightnessSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrightnessSelectActivity_ViewBinding(final BrightnessSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type, naming the field in the quoted text.
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
    target.mSbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'mSbTemp'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    target.mRlTempParent = Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'mRlTempParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_item1, "field 'mRbItem1' and method 'onClick'");
    target.mRbItem1 = Utils.castView(view, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
    rbItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item2, "field 'mRbItem2' and method 'onClick'");
    target.mRbItem2 = Utils.castView(view, R.id.rb_item2, "field 'mRbItem2'", RadioButton.class);
    rbItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item3, "field 'mRbItem3' and method 'onClick'");
    target.mRbItem3 = Utils.castView(view, R.id.rb_item3, "field 'mRbItem3'", RadioButton.class);
    rbItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item4, "field 'mRbItem4' and method 'onClick'");
    target.mRbItem4 = Utils.castView(view, R.id.rb_item4, "field 'mRbItem4'", RadioButton.class);
    rbItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'mRgTemp'", RadioGroup.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    // tb_menu gets no field here, only the click route to onViewClicked, so unbind has no field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrightnessSelectActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of running the clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBrightness = null;
    target.mPtvLight = null;
    target.mSbTemp = null;
    target.mPtvTemp = null;
    target.mRlTempParent = null;
    target.mRbItem1 = null;
    target.mRbItem2 = null;
    target.mRbItem3 = null;
    target.mRbItem4 = null;
    target.mRgTemp = null;
    target.mRlTemp = null;

    // Detaching the listeners drops the references from these views back to the activity, which
    // the anonymous listeners hold.
    rbItem1View.setOnClickListener(null);
    rbItem1View = null;
    rbItem2View.setOnClickListener(null);
    rbItem2View = null;
    rbItem3View.setOnClickListener(null);
    rbItem3View = null;
    rbItem4View.setOnClickListener(null);
    rbItem4View = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
