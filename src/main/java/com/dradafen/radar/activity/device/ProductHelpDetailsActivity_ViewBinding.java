/*
 * Binds the help activity's webview, confirm button and container fields to views found under a
 * root view, and routes taps on the button to onViewClicked through a DebouncingOnClickListener.
 * The one-argument constructor uses the window's decor view as the root. unbind clears the fields
 * and the listener, and a second call throws.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class ProductHelpDetailsActivity_ViewBinding implements Unbinder {
  private ProductHelpDetailsActivity target;

  private View btOkView;

  @UiThread
  public ProductHelpDetailsActivity_ViewBinding(ProductHelpDetailsActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductHelpDetailsActivity_ViewBinding(final ProductHelpDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if the id is absent or the view has the wrong type, and
    // name the field in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    // The button view is kept so unbind can detach the listener from this same view later.
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHelpDetailsActivity target = this.target;
    // After a first unbind, target is null and a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBtOk = null;
    target.mRlContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
