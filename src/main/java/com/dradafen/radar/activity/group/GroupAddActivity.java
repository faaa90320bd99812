/*
 * Screen that creates a new device group, or changes the members of an existing one, over the mesh
 * network. initVariables picks the mode from the control value: zero means a new group with a
 * suggested default name, and any other value edits the group with that id. The toolbar menu
 * button collects the chosen devices from the current pager fragment and hands them to addGroup or
 * updateGroup. Those two methods reject mixed products and exceeded per-product group limits
 * before starting the MeshManager operation. Its callback saves the result, posts an EventGroup,
 * shows the outcome and closes the screen, while the name row opens a dialog that refuses blank or
 * emoji names.
 */
package com.dradafen.radar.activity.group;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.SearchDeviceFragment;
import com.dradafen.radar.fragment.SelectDeviceFragment;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.mesh.bean.EmptyCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.NoScrollViewPager;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.tablayout.TabLayout;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAddActivity extends BaseActionActivity {

  @BindView(R.id.tb_title)
  TextView tbTitle;
  @BindView(R.id.si_name)
  DeviceSettingItem siName;
  @BindView(R.id.tab_title)
  TabLayout tabTitle;
  @BindView(R.id.vp_view)
  NoScrollViewPager vpView;
  @BindView(R.id.rl_state)
  RelativeLayout rlState;
  @BindView(R.id.iv_state)
  ImageView ivState;
  @BindView(R.id.tv_state)
  TextView tvState;
  /**
   * Zero while creating a new group, otherwise the id of the group being edited. This value picks
   * every branch between adding and updating.
   */
  int groupId;
  /**
   * Group type from the start value. Type 6 switches the device filter to 1 and adds a relation
   * sync after the group is created.
   */
  int curGroupType;
  /**
   * Number appended to the default group name. It is written back to SpData only inside the
   * creation callback.
   */
  int groupNameIndex;

  /**
   * Pages of the view pager. As filled in initVariables, it holds one SelectDeviceFragment, which
   * is looked up by the pager's current item when saving.
   */
  List<Fragment> views = new ArrayList<>();

  @Override
  protected void initView(Bundle savedInstanceState) {
    View view = View.inflate(this, R.layout.activity_add_group, null);
    setContentView(view);
    ButterKnife.bind(this);
    initBlackStatusBar();
    setTitleAndMenu(
        getString(R.string.key_0037),
        getString(R.string.key_0145)
    );
    // Registers with the event bus so that onEventMainThread receives EventMsgObject posts.
    registerEventBus();
  }

  @Override
  protected void initVariables() {
    curGroupType = getStartType();
    groupId = getControlType();
    if (groupId == 0) {
      tbTitle.setText(getString(R.string.key_0442) + AppHelper.getGroupTypeName(curGroupType));
      // Example: if the stored index for this type is 2, the default name becomes the type name
      // followed by 3.
      groupNameIndex = SpData.getInstance().getGroupNameIndex(curGroupType) + 1;
      siName.setItemContent(AppHelper.getGroupTypeName(curGroupType) + groupNameIndex);
    } else {
      tbTitle.setText(R.string.key_0167);
      siName.setVisibility(View.GONE);
    }
    //初始化筛选类型
    ViewDataHelper.getInstance().setFilterType(curGroupType != 6 ? 0 : 1);
    views.add(new SelectDeviceFragment(groupId));
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        //根据position返回相对应的Fragment
        return views.get(position);
      }

      @Override
      public int getCount() {
        return views.size();
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return getString(R.string.key_0182);
      }
    };
    vpView.setAdapter(pagerAdapter);
    tabTitle.setupWithViewPager(vpView);
    vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Saves the chosen page so the next visit reopens it through the setCurrentItem call
        // below.
        SpData.getInstance().setGroupCurrent(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    vpView.setCurrentItem(SpData.getInstance().getGroupCurrent());
    vpView.setNoScroll(false);
  }

  private void initStateView(EventMsgObject event) {
    LogUtil.d(TAG, "initStateView() called with: event = [" + event + "]");
    rlState.setVisibility(View.VISIBLE);
    // The checks run in order. Code 201 is shown even when Bluetooth is off, and Bluetooth being
    // off outranks every later code. Codes 208 and 200, or an empty mesh, hide the bar before
    // codes 207, 204, 205 and 206 are considered.
    if (event.what == 201) {
      tvState.setText(R.string.key_0444);
      ivState.setImageResource(R.drawable.shape_small_red);
    } else if (!BleManager.getInstance().isBlueEnable()) {
      tvState.setText(R.string.key_0335);
      ivState.setImageResource(R.drawable.shape_small_red);
    } else if (event.what == 208
        || event.what == 200
        || MeshManager.getInstance().isMeshEmpty()) {
      rlState.setVisibility(View.GONE);
    } else if (event.what == 207) {
      tvState.setText(R.string.key_0340);
      ivState.setImageResource(R.drawable.shape_small_red);
      // This toast is in addition to the status text and appears only when the saved connect-toast
      // setting is on.
      if (SpData.getInstance().getConnectToast()) {
        ToastUtils.show(getString(R.string.key_0340));
      }
    } else if (event.what == 204) {
      tvState.setText(R.string.key_0337);
      ivState.setImageResource(R.drawable.shape_small_yellow);
    } else if (event.what == 205) {
      tvState.setText(R.string.key_0338);
      ivState.setImageResource(R.drawable.shape_small_yellow);
    } else if (event.what == 206) {
      tvState.setText(R.string.key_0339);
      if (SpData.getInstance().getConnectToast()) {
        ToastUtils.show(getString(R.string.key_0339));
      }
      ivState.setImageResource(R.drawable.shape_small_green);
    }
  }

  @Override
  protected void initListener() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsgObject event) {
    int what = event.what;
  }

  @OnClick({R.id.si_name, R.id.tb_menu})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.si_name:
        showNameDialog();
        break;
      case R.id.tb_menu:
        // The page shown at the moment of saving decides which fragment method supplies the
        // selection.
        Fragment fragment = views.get(vpView.getCurrentItem());
        if (groupId == 0) {
          List<DeviceModel> deviceList = null;
          if (fragment instanceof SearchDeviceFragment) {
            deviceList = ((SearchDeviceFragment) fragment).getSelectData();
          } else if (fragment instanceof SelectDeviceFragment) {
            deviceList = ((SelectDeviceFragment) fragment).getSelectData(true);
          }
          addGroup(deviceList);
        } else {
          // Maps a local device id to an action: 0 adds the device to the group and 1 removes it.
          Map<Integer, Integer> updateMap = new HashMap<>();
          if (fragment instanceof SearchDeviceFragment) {
            SearchDeviceFragment searchDeviceFragment = (SearchDeviceFragment) fragment;
            //添加
            for (DeviceModel deviceTypeList : searchDeviceFragment.getSelectData()) {
              // Only selected devices not yet in the group get an add entry, and only unselected
              // devices still in it get a remove entry, so unchanged members are left out of the
              // map.
              if (!GroupHelper.isInGroup(groupId, deviceTypeList.getDeviceId())) {
                updateMap.put(deviceTypeList.getLocalDid(), 0);
              }
            }
            //删除
            for (DeviceModel deviceTypeList : searchDeviceFragment.getunSelectData()) {
              if (GroupHelper.isInGroup(groupId, deviceTypeList.getDeviceId())) {
                updateMap.put(deviceTypeList.getLocalDid(), 1);
              }
            }
          } else {
            // Any page that is not a SearchDeviceFragment is cast to SelectDeviceFragment, which
            // builds the same kind of map itself.
            updateMap = ((SelectDeviceFragment) fragment).getUpdateList();
          }
          updateGroup(updateMap);
        }
    }
  }

  private void updateGroup(Map<Integer, Integer> updateMap) {
    GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
    // total sums the map values, which counts the removals because each removal is 1. For {5:0,
    // 7:1, 9:1} the total is 2.
    int total = 0;
    for (Integer i : updateMap.values()) {
      total += i;
    }
    int oldSize = groupModel.getGroupDeviceList().size();

    List<DeviceModel> deviceModelList = null;
    Fragment fragment = views.get(vpView.getCurrentItem());
    if (fragment instanceof SearchDeviceFragment) {
      deviceModelList = ((SearchDeviceFragment) fragment).getSelectData();
    } else if (fragment instanceof SelectDeviceFragment) {
      deviceModelList = ((SelectDeviceFragment) fragment).getSelectData(true);
    }

    // The whole current selection is checked, not only the changed devices, so the edited group
    // must still hold one product and stay within that product's group limit.
    if (checkNotSameDevice(deviceModelList)) {
      ToastUtils.show(getString(R.string.key_1017));
      return;
    }
    // A non-null result is the id of a device whose product has reached its group limit.
    // Characters 4 to 13 of that id pick the product name shown in the message, so the id must be
    // at least 14 characters long or substring throws.
    String highLightOvertakeId = AppHelper.checkGroupExistOvertake(deviceModelList);
    if (highLightOvertakeId != null) {
      AbstractDeviceManifest manifest = ManifestManager
          .getInstance()
          .getManifest(highLightOvertakeId);
      String productName = getString(manifest
          .getDeviceConfig()
          .getDeviceProductName(highLightOvertakeId.substring(4, 14)));
      ToastUtils.show(String.format(getString(R.string.key_0548), productName, manifest.getGroupExistMax()));
      return;
    }
    showProgress(R.string.key_0125);
    // Passes updateMap and the group's local id to the mesh layer. onProgress reports each step as
    // current/max, and onConfig receives the resulting subscriptions when the run ends.
    MeshManager.getInstance().updateGroup(updateMap, groupModel.getGroupLocalId(), new MeshSubscribe.OnGroupConfigListener() {
      @Override
      public void onConfig(List<MeshSubscribe.GroupSub> list, boolean status) {
        // The local model is rebuilt from the mesh result and saved even when status is false.
        // EventGroup(3) is then posted for subscribers before the screen closes.
        groupModel.updateDeviceList(list);
        groupModel.save();
        EventBus.getDefault().post(new EventGroup(3));
        dismissProgress();
        ToastUtils.show(status ? App.getApp().getString(R.string.key_0126) : getString(R.string.key_0416));
        finish();
      }

      @Override
      public void onProgress(int max, int current, boolean status) {
        updateProgressMsg(getString(R.string.key_0125) + current + "/" + max);
      }
    });
  }


  /**
   * 检查所选设备是否属于不同产品
   */
  private boolean checkNotSameDevice(List<DeviceModel> deviceModelList) {
    // Below Android N the stream API is unavailable, so the mixed-product check is skipped and
    // every list passes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
      return false;
    // Groups the devices by short product id. Devices with short ids A, A and B give two keys, so
    // the selection is rejected, while an empty list gives zero keys and passes.
    Map<String, List<DeviceModel>> groups = deviceModelList.stream().collect(Collectors.groupingBy(DeviceModel::getProductIdShort));
    if (groups.size() > 1) {
      return true;
    }
    return false;
  }

  private void addGroup(List<DeviceModel> deviceModelList) {
    final String name = siName.getContent();
    // A name made only of spaces counts as empty.
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
      ToastUtils.show(R.string.key_0024);
      return;
    }
    if (deviceModelList == null || deviceModelList.isEmpty()) {
      ToastUtils.show(R.string.key_0166);
      return;
    }

    if (checkNotSameDevice(deviceModelList)) {
      ToastUtils.show(getString(R.string.key_1017));
      return;
    }

    String highLightOvertakeId = AppHelper.checkGroupExistOvertake(deviceModelList);
    if (highLightOvertakeId != null) {
      AbstractDeviceManifest manifest = ManifestManager
          .getInstance()
          .getManifest(highLightOvertakeId);
      String productName = getString(manifest
          .getDeviceConfig()
          .getDeviceProductName(highLightOvertakeId.substring(4, 14)));
      ToastUtils.show(String.format(getString(R.string.key_0548), productName, manifest.getGroupExistMax()));
      return;
    }

    showProgress(R.string.key_0125, false);
    // The group address comes from a per-type counter in SpData. It is read before the mesh call,
    // so the callback stores the same address the devices were configured with.
    final int groupAddress = SpData.getInstance().getGroupAddressIndex(curGroupType);
    MeshManager.getInstance().addGroup(deviceModelList, groupAddress, new MeshSubscribe.OnGroupConfigListener() {
      @Override
      public void onConfig(List<MeshSubscribe.GroupSub> list, boolean status) {
        //创建分组

        SpData.getInstance().setGroupNameIndex(curGroupType, groupNameIndex);
        // The name index is saved before the group is created, so the next default name moves on.
        // The new group takes its product id and room from the first selected device, which the
        // earlier empty check guarantees exists.
        GroupModel groupModel = GroupDataManager.getInstance().createGroup(name, groupAddress, deviceModelList.get(0).getProductId(), list, curGroupType);
        groupModel.setRoomId(deviceModelList.get(0).getRoomId());

        if (curGroupType == 6) {
          // Type 6 groups also sync a relation using the count of lights related to the new group.
          // The empty callback ignores the result.
          int num = GroupHelper.getRelationGroupLightNum(groupModel.getGroupId());
          MeshGroupHelper.getInstance().syncRelation(groupModel.getGroupId(), num, new EmptyCallBack());
        }

        EventBus.getDefault().post(new EventGroup(6));
        dismissProgress();
        ToastUtils.show(status ? App.getApp().getString(R.string.key_0126) : getString(R.string.key_0416));
        finish();
      }

      @Override
      public void onProgress(int max, int current, boolean status) {
        updateProgressMsg(getString(R.string.key_0125) + current + "/" + max);
      }
    });


  }


  /**
   * Matches the code points U+1F000 to U+1F7FF, written here as surrogate pairs, and the symbol
   * range U+2600 to U+27FF.
   */
  private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
      Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

  private void showNameDialog() {
    AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
    alertEditDialog.setClickOkCancel(false);
    alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
      @Override
      public void onText(String text) {
        // Blank or emoji input shows a toast and keeps the dialog open. Only an accepted name
        // dismisses the dialog and replaces the row text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
          ToastUtils.show(R.string.key_0024);
        } else {
          if (emoji.matcher(text).find()) {
            Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
            return;
          }
          alertEditDialog.dismiss();
          siName.setItemContent(text);
        }
      }
    });
    alertEditDialog.setView(new EditText(mContext));
    alertEditDialog.show();


  }

}
