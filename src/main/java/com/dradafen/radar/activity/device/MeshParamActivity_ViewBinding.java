/*
 * Connects MeshParamActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, assigns the typed field, keeps its own reference and
 * installs a listener that forwards clicks to onClick. unbind reverses this: it clears the
 * activity's fields and detaches every listener, so the views no longer call back into the
 * activity. The binding must be constructed after the layout is set, and unbind may be called only
 * once.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class MeshParamActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; unbind sets it to null, which is what marks
   * the bindings as cleared.
   */
  private MeshParamActivity target;

  /**
   * Own references to the clickable views, kept so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View siBlinkView;
  private View siResetView;
  private View siLinkTtlView;
  private View siLinkTimeView;
  private View siDelayView;
  private View siCmdNumView;
  private View siCmdSpaceView;
  private View siGroupRspView;
  private View siScanTypeView;
  private View siConnectToastView;
  private View siHeartbeatView;
  /**
   * The gateway save button has no activity field; this reference exists only so its listener can
   * be detached.
   */
  private View saveView;

  public MeshParamActivity_ViewBinding(MeshParamActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MeshParamActivity_ViewBinding(final MeshParamActivity target, View source) {
    this.target = target;

    View view;
    // The gateway label and text box are looked up for their fields only and get no click
    // listener. findRequiredViewAsType throws if a view is missing or has another type, using the
    // quoted description in its message.
    target.ptvGateway = Utils.findRequiredViewAsType(source, R.id.ptv_gateway, "field 'ptvGateway'", TextView.class);
    target.edGateway = Utils.findRequiredViewAsType(source, R.id.ed_gateway, "field 'edGateway'", EditText.class);
    view = Utils.findRequiredView(source, R.id.si_blink, "field 'siBlink' and method 'onClick'");
    target.siBlink = Utils.castView(view, R.id.si_blink, "field 'siBlink'", DeviceSettingItem.class);
    siBlinkView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap triggers
    // onClick once. Every clickable view below forwards to the same target.onClick, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_reset, "field 'siReset' and method 'onClick'");
    target.siReset = Utils.castView(view, R.id.si_reset, "field 'siReset'", DeviceSettingItem.class);
    siResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_link_ttl, "field 'siLinkTtl' and method 'onClick'");
    target.siLinkTtl = Utils.castView(view, R.id.si_link_ttl, "field 'siLinkTtl'", DeviceSettingItem.class);
    siLinkTtlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_link_time, "field 'siLinkTime' and method 'onClick'");
    target.siLinkTime = Utils.castView(view, R.id.si_link_time, "field 'siLinkTime'", DeviceSettingItem.class);
    siLinkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_delay, "field 'siDelay' and method 'onClick'");
    target.siDelay = Utils.castView(view, R.id.si_delay, "field 'siDelay'", DeviceSettingItem.class);
    siDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_cmd_num, "field 'siCmdNum' and method 'onClick'");
    target.siCmdNum = Utils.castView(view, R.id.si_cmd_num, "field 'siCmdNum'", DeviceSettingItem.class);
    siCmdNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_cmd_space, "field 'siCmdSpace' and method 'onClick'");
    target.siCmdSpace = Utils.castView(view, R.id.si_cmd_space, "field 'siCmdSpace'", DeviceSettingItem.class);
    siCmdSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_group_rsp, "field 'siGroupRsp' and method 'onClick'");
    target.siGroupRsp = Utils.castView(view, R.id.si_group_rsp, "field 'siGroupRsp'", DeviceSettingItem.class);
    siGroupRspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_scan_type, "field 'siScanType' and method 'onClick'");
    target.siScanType = Utils.castView(view, R.id.si_scan_type, "field 'siScanType'", DeviceSettingItem.class);
    siScanTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_connect_toast, "field 'siConnectToast' and method 'onClick'");
    target.siConnectToast = Utils.castView(view, R.id.si_connect_toast, "field 'siConnectToast'", DeviceSettingItem.class);
    siConnectToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_heartbeat, "field 'siHeartbeat' and method 'onClick'");
    target.siHeartbeat = Utils.castView(view, R.id.si_heartbeat, "field 'siHeartbeat'", DeviceSettingItem.class);
    siHeartbeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptv_gateway_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshParamActivity target = this.target;
    // A second unbind fails immediately rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbinding; any later use of
    // them in MeshParamActivity would then hit null.
    target.ptvGateway = null;
    target.edGateway = null;
    target.siBlink = null;
    target.siReset = null;
    target.siLinkTtl = null;
    target.siLinkTime = null;
    target.siDelay = null;
    target.siCmdNum = null;
    target.siCmdSpace = null;
    target.siGroupRsp = null;
    target.siScanType = null;
    target.siConnectToast = null;
    target.siHeartbeat = null;

    // Listeners are removed because each anonymous listener captures target. A view outliving the
    // binding would otherwise keep the activity reachable and could still invoke onClick.
    siBlinkView.setOnClickListener(null);
    siBlinkView = null;
    siResetView.setOnClickListener(null);
    siResetView = null;
    siLinkTtlView.setOnClickListener(null);
    siLinkTtlView = null;
    siLinkTimeView.setOnClickListener(null);
    siLinkTimeView = null;
    siDelayView.setOnClickListener(null);
    siDelayView = null;
    siCmdNumView.setOnClickListener(null);
    siCmdNumView = null;
    siCmdSpaceView.setOnClickListener(null);
    siCmdSpaceView = null;
    siGroupRspView.setOnClickListener(null);
    siGroupRspView = null;
    siScanTypeView.setOnClickListener(null);
    siScanTypeView = null;
    siConnectToastView.setOnClickListener(null);
    siConnectToastView = null;
    siHeartbeatView.setOnClickListener(null);
    siHeartbeatView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
