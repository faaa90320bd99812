/*
 * Fills WelcomeActivity's background and logo image fields from the view tree and clears them
 * again on unbind.
 */
package com.dradafen.radar.activity.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds WelcomeActivity's background image and logo.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not an ImageView, and the quoted
    // field name goes into that error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'mLogoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLogoImageView = null;
  }
}
