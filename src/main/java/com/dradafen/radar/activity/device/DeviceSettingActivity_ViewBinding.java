/*
 * Connects a device settings screen to its layout. The constructor looks up each required view by
 * resource id and stores it in the matching field of the DeviceSettingActivity. Eighteen of those
 * views, seventeen settings items and the delete button, also get a click listener that forwards
 * to the activity's single onClick method. unbind reverses this by nulling the activity's fields
 * and removing every listener it attached, and it may run only once per binding. The toolbar views
 * and the MAC item are looked up but get no listener here.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept so unbind can clear its fields. unbind sets it to null to mark the
   * binding as spent.
   */
  private DeviceSettingActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, in the order the
   * constructor binds them, so unbind can remove exactly those listeners without searching the
   * layout again.
   */
  private View view2131297108;
  private View view2131297119;
  private View view2131297131;
  private View view2131296380;
  private View view2131297099;
  private View view2131297127;
  private View view2131297128;
  private View view2131297154;
  private View view2131297155;
  private View view2131297153;
  private View view2131297152;
  private View view2131297151;
  private View view2131297085;
  private View view2131297086;
  private View view2131297087;
  private View view2131297088;
  private View view2131297089;
  private View view2131297090;

  /**
   * Binds against the activity's window decor view, so the layout must already be set as the
   * content view when this runs; every view is searched for in that whole tree.
   */
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view as source, so the same bindings can be made against another tree; target
   * is final so the anonymous listeners below can capture it. A required view that is missing from
   * source, or has the wrong type, makes the Utils lookups throw with the quoted field
   * description, and fields assigned before that point stay assigned.
   */
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    // The five toolbar views get fields only; this class attaches no listener to them.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    // One scratch variable is reused for each clickable view: it is looked up untyped first, so
    // the same reference can be cast into the field, remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    view2131297108 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable posted by an earlier click, and that state is shared by all such listeners. A fast
    // double tap therefore reaches onClick once. Every listener here passes the tapped view, which
    // is how the shared onClick is told which item was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_room, "field 'siRoom' and method 'onClick'");
    target.siRoom = Utils.castView(view, R.id.si_room, "field 'siRoom'", DeviceSettingItem.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The MAC item is only stored in its field and has no listener, so tapping it triggers nothing
    // through this binding, and unbind has no view field to clear for it.
    target.siMac = Utils.findRequiredViewAsType(source, R.id.si_mac, "field 'siMac'", DeviceSettingItem.class);
    view = Utils.findRequiredView(source, R.id.si_version, "field 'siVersion' and method 'onClick'");
    target.siVersion = Utils.castView(view, R.id.si_version, "field 'siVersion'", DeviceSettingItem.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete control is cast to Button rather than DeviceSettingItem; a layout that puts
    // another type at this id fails in castView.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_home, "field 'siHome' and method 'onClick'");
    target.siHome = Utils.castView(view, R.id.si_home, "field 'siHome'", DeviceSettingItem.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_sync_gateway_address, "field 'siSyncGatewayAddress' and method 'onClick'");
    target.siSyncGatewayAddress = Utils.castView(view, R.id.si_sync_gateway_address, "field 'siSyncGatewayAddress'", DeviceSettingItem.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_sync_heartbeat_space, "field 'siSyncHeartbeatSpace' and method 'onClick'");
    target.siSyncHeartbeatSpace = Utils.castView(view, R.id.si_sync_heartbeat_space, "field 'siSyncHeartbeatSpace'", DeviceSettingItem.class);
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ssi items are cast to DeviceSettingItem as well, so their layout entries must be that
    // type or a subclass of it.
    view = Utils.findRequiredView(source, R.id.ssi_slow_off, "field 'ssiSlowOff' and method 'onClick'");
    target.ssiSlowOff = Utils.castView(view, R.id.ssi_slow_off, "field 'ssiSlowOff'", DeviceSettingItem.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_slow_on, "field 'ssiSlowOn' and method 'onClick'");
    target.ssiSlowOn = Utils.castView(view, R.id.ssi_slow_on, "field 'ssiSlowOn'", DeviceSettingItem.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_on_status, "field 'ssiOnStatus' and method 'onClick'");
    target.ssiOnStatus = Utils.castView(view, R.id.ssi_on_status, "field 'ssiOnStatus'", DeviceSettingItem.class);
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two fields carry an m prefix but follow the same sequence of look up, cast, store,
    // remember and listen; the quoted descriptions only ever appear in exception messages.
    view = Utils.findRequiredView(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal' and method 'onClick'");
    target.mSsiMotorReversal = Utils.castView(view, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_backlight, "field 'mSsiBacklight' and method 'onClick'");
    target.mSsiBacklight = Utils.castView(view, R.id.ssi_backlight, "field 'mSsiBacklight'", DeviceSettingItem.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Six virtual type items are bound one after another, each with its own view field so unbind
    // can detach it separately.
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type, "field 'siDeviceVirtualType' and method 'onClick'");
    target.siDeviceVirtualType = Utils.castView(view, R.id.si_device_virtual_type, "field 'siDeviceVirtualType'", DeviceSettingItem.class);
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type2, "field 'siDeviceVirtualType2' and method 'onClick'");
    target.siDeviceVirtualType2 = Utils.castView(view, R.id.si_device_virtual_type2, "field 'siDeviceVirtualType2'", DeviceSettingItem.class);
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type3, "field 'siDeviceVirtualType3' and method 'onClick'");
    target.siDeviceVirtualType3 = Utils.castView(view, R.id.si_device_virtual_type3, "field 'siDeviceVirtualType3'", DeviceSettingItem.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type4, "field 'siDeviceVirtualType4' and method 'onClick'");
    target.siDeviceVirtualType4 = Utils.castView(view, R.id.si_device_virtual_type4, "field 'siDeviceVirtualType4'", DeviceSettingItem.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type5, "field 'siDeviceVirtualType5' and method 'onClick'");
    target.siDeviceVirtualType5 = Utils.castView(view, R.id.si_device_virtual_type5, "field 'siDeviceVirtualType5'", DeviceSettingItem.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_device_virtual_type6, "field 'siDeviceVirtualType6' and method 'onClick'");
    target.siDeviceVirtualType6 = Utils.castView(view, R.id.si_device_virtual_type6, "field 'siDeviceVirtualType6'", DeviceSettingItem.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else means a second call
    // sees null and throws, so fields and listeners are released at most once.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so unbind must come only
    // once the views are no longer used.
    target.tbBack = null;
    target.tbLeftMenu = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.siName = null;
    target.siRoom = null;
    target.siMac = null;
    target.siVersion = null;
    target.btDelete = null;
    target.siHome = null;
    target.siSyncGatewayAddress = null;
    target.siSyncHeartbeatSpace = null;
    target.ssiSlowOff = null;
    target.ssiSlowOn = null;
    target.ssiOnStatus = null;
    target.mSsiMotorReversal = null;
    target.mSsiBacklight = null;
    target.siDeviceVirtualType = null;
    target.siDeviceVirtualType2 = null;
    target.siDeviceVirtualType3 = null;
    target.siDeviceVirtualType4 = null;
    target.siDeviceVirtualType5 = null;
    target.siDeviceVirtualType6 = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the activity through the captured target; the view field is then nulled as well.
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    // This list mirrors the eighteen view fields. A view given a listener in the constructor needs
    // its own pair here, or its listener keeps the activity reachable from that view.
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
