/*
 * Screen for picking devices and groups, tabbed by room, whose outcome depends on a mode read from
 * shared preferences. On start it loads the earlier selection list and mode, hands the list to
 * SelectDataHelper and builds the room pager. The select-all icon toggles items of the visible
 * room and posts event 22238, which this screen also receives to refresh the icon. Once something
 * is checked, the next button saves the list back to preferences and then binds a light threshold,
 * notifies listeners, or binds a BLE remote, depending on the mode.
 */
package com.dradafen.radar.activity.auto;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.Constant;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.NetStatusUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.DeviceControlModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.ui.ScrollViewpager;
import com.dradafen.radar.ui.tablayout.TabLayout;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDataActivity extends BaseActionActivity {

    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    @BindView(R.id.item_select)
    ImageView mItemSelect;
    SelectPagerAdapter mAdapter;
    SelectDeviceListFragment mCurrentFragment;
    /**
     * Working list, replaced by the preference copy at start, by the current fragment's adapter
     * data on select-all, and by SelectDataHelper's list in checkSelect; that last one is what
     * next saves.
     */
    List<SelectData> mSelectList=new ArrayList<>();
    private int selectDateType= Constant.DATA_SELECT_TYPE_EDGE;  //选择数据来源 边界  亮度阈值绑定
    /**
     * When false, select-all leaves offline items unchanged.
     */
    private boolean supportOffline;  // 是否支持离线绑定

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_implement_page_title),getString(R.string.common_text_next));
    }

    /**
     * Order matters: preferences are read before the pager is built, because the adapter gets
     * selectDateType and SelectDataHelper gets the list first.
     */
    @Override
    protected void initVariables() {
        registerEventBus();
        initCheckedDevices();
        initViewPager();
        initOnPageChangeListener();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Reads the list JSON, the mode (defaulting to the edge type) and the offline flag (defaulting
     * to false), then parses the JSON into SelectData items.
     */
    private void initCheckedDevices() {
        String checkDevices = (String) SPUtil.get(mContext, "data_select_device", "");
        selectDateType= (int) SPUtil.get(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_EDGE);
        supportOffline= (boolean) SPUtil.get(mContext,"DATA_SUPPORT_OFFLINE",false);
        mSelectList = GsonUtils.getGson().fromJson(checkDevices, new TypeToken<List<SelectData>>() {
        }.getType());
        //转换为已选列表
        SelectDataHelper.getInstance().init(mSelectList);
    }



    private void initViewPager() {
        try {
            mAdapter = new SelectPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.setSelectDateType(selectDateType);
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one created, so switching nearby tabs
        // does not rebuild their room lists.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            mCurrentFragment = (SelectDeviceListFragment) mAdapter.getItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getSelectDateType() {
        return selectDateType;
    }

    public void setSelectDateType(int selectDateType) {
        this.selectDateType = selectDateType;
    }


    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Looks the fragment up again on each page change, so later clicks act on the
                    // room now visible.
                    mCurrentFragment = getCurrentFragment();
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]" + "  mCurrentFragment=[" + mCurrentFragment+"]");

                    changeMenuView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpDevice.setCurrentItem(0);
    }



    public void changeMenuView() {
        mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select :
                R.mipmap.ic_day_normal);
    }

    /**
     * Finds the visible fragment by the tag FragmentPagerAdapter gives its fragments, built from
     * the pager id and the adapter's item id for the current tab; returns null if the lookup
     * throws.
     */
    public SelectDeviceListFragment getCurrentFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            return (SelectDeviceListFragment) fragmentManager.findFragmentByTag(makeFragmentName(vpDevice.getId(), mAdapter.getItemRid(vpDevice.getCurrentItem())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors the tag format "android:switcher:<viewId>:<id>"; for item id 5 the tag ends in ":5".
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * Builds the tab list: a default room first, then each room of the current home whose type is
     * not 1, the index RoomType.NORMAL uses, so type-1 rooms are not listed beside the default
     * entry.
     */
    public List<RoomBean> getRoomList() {
        List<RoomModel> roomList = RoomDataManager.getInstance().getRoomList(AppHelper.getCurrentHomeId());
        List<RoomBean> list = new ArrayList<>();
        list.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (roomList != null && roomList.size() > 0) {
            for (RoomModel roomModel : roomList) {
                if (roomModel.getRoomType() != 1) {
                    list.add(AppHelper.toRoomBean(roomModel));
                }
            }
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject obj) {
        if (obj == null) {
            return;
        }
        // 22238 is posted after select-all and in the 8-key and mesh-scene branch; here it only
        // refreshes the select-all icon.
        if (obj.what == 22238) {
            LogUtil.d(TAG, "getCurrentFragment().isAllSelected() " + getCurrentFragment().isAllSelected());
            changeMenuView();
        }
    }

    /**
     * Toggles every item in the visible room, or in all rooms when the current rid is 0: if all
     * are selected they are cleared, otherwise they are checked. Offline items are skipped unless
     * offline binding is supported but are still counted, so the empty toast appears only when the
     * scope has no items at all.
     */
    @OnClick(R.id.item_select)
    public void onViewClicked() {
        try {
            mCurrentFragment = getCurrentFragment();
            mSelectList = mCurrentFragment.mSelectDeviceAdapter.getData();
            boolean choice = mCurrentFragment.isAllSelected();
            int curRid = mCurrentFragment.getCurRid();
            int size = 0;
            for (SelectData selectData : mSelectList) {
                //全部或当前房间
                if (curRid == 0 || selectData.getRid() == curRid) {
                    boolean check = (!selectData.isOffline()) || (selectData.isOffline() && supportOffline);
                    if (check)
                        selectData.setCheck(!choice);
                    size++;

                }
            }
            if (size == 0) {
                ToastUtils.show(R.string.scene_execute_no_tips);
                return;
            }
            // Broadcast so the icon here and other subscribers refresh from the changed check
            // states.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Besides testing for at least one checked item, it replaces mSelectList with
     * SelectDataHelper's list, which the rest of onNextViewClicked saves and reads, so it must run
     * first.
     */
    private boolean checkSelect() {
        boolean isCheck = false;
        mSelectList = SelectDataHelper.getInstance().getSelectList();   //已选列表
        for (SelectData selectData : mSelectList) {
            if (selectData.isCheck()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    @OnClick(R.id.tb_menu)
    public void onNextViewClicked() {
        if (!checkSelect()) {
            ToastUtils.show(getString(R.string.auto_page_select_auto_device_toast));
            return;
        }

        // The jump class is only checked for being non-empty; when it is empty the click does
        // nothing and shows no message.
        String cls = (String) SPUtil.get(mContext, "data_select_device_jump_class", "");

        if (TextUtils.isEmpty(cls)) {
            return;
        }

        // Saves the whole list, checked and unchecked, so reopening the screen restores the same
        // selection.
        SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(mSelectList));

        // These are model ids; the threshold branch sends local ids instead.
        List<Integer> selectIds = new ArrayList<>();
        for (SelectData selectData : mSelectList) {
            if (selectData.isCheck()) {
                selectIds.add(selectData.getModelId());
            }
        }
        // The stored id names the controlling device, which is created with type 2, the same value
        // that marks devices in the loop below.
        int curSceneId = (int) SPUtil.get(mContext, "data_select_edge", 0);

        if (selectDateType == Constant.DATA_SELECT_TYPE_LUM_THRESHOLD) {

            // At most eight bindings; a ninth selection shows a toast and sends nothing.
            if (selectIds.size() > 8) {
                ToastUtils.show(R.string.x0142);
                return;
            }


            showProgress(getString(R.string.global_tip_sending));
            DeviceControlModel control = (DeviceControlModel) ControlModelCreateFactory.createControlModel(curSceneId, 2);
            if (control == null) {
                dismissProgress();
                return;

            }

            List<Integer> localDids = new ArrayList<>();
            for (SelectData selectData : mSelectList) {
                if (selectData.isCheck()) {
                    // Type 2 items resolve as devices through their local did, all others as
                    // groups through their group local id.
                    if (selectData.getModelType() == 2) {

                        localDids.add(DeviceDataManager.getInstance().getDeviceForId(selectData.modelId).getLocalDid());
                    } else {
                        localDids.add(GroupDataManager.getInstance().getGroupForId(selectData.modelId).getGroupLocalId());
                    }
                }
            }
            control.setBindThreshold(localDids, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins ids with a trailing comma, so [3, 7] is stored as "3,7,".
                        for (Integer lid : localDids) {
                            stringBuilder.append(lid).append(",");
                        }
                        SPUtil.put(mContext, "data_lumination_bind", stringBuilder.toString());
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                }
            });
        } else if (selectDateType == Constant.DATA_SELECT_TYPE_8KEY_CONTROL || selectDateType == Constant.DATA_SELECT_TYPE_MESH_SCENE) {   //通知目标页面保存数据
            // Only notifies and closes; no device command is sent in these modes.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
            finish();
        } else if (selectDateType == Constant.DATA_SELECT_TYPE_BLE_REMOTE_CONTROL) {  //蓝牙遥控器绑定数据操作
            // Network is checked before the count, so an offline user sees the network toast
            // first.
            if (!NetStatusUtil.isConnected(App.getApp())) {
                ToastUtils.show(R.string.global_tip_network_error);
                return;
            }
            // Up to ten devices here; an eleventh selection shows the same toast as the threshold
            // limit.
            if (selectIds.size() > 10) {
                ToastUtils.show(R.string.x0142);
                return;
            }
            DeviceControlModel control = (DeviceControlModel) ControlModelCreateFactory.createControlModel(curSceneId, 2);
            if (control == null) {
                return;
            }
            // If the controller reports wake-up 0 or is offline, binding waits until the user
            // confirms the dialog; otherwise it is sent at once.
            if (control.getCurrentDeviceState().getWakeUp() == 0 || (!control.isOnline())){
                new AlertMsgActiveDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRemoteBindDevices(selectIds, control);
                    }
                }).show();
            }else {
                setRemoteBindDevices(selectIds, control);
            }
        } else {
            showProgress(getString(R.string.global_tip_sending));
        }
    }

    /**
     * Sends the selected model ids with value 2 to the controller. On success it posts an
     * EventBleRemoteControlBind with code 10 carrying the ids and a bind type of 2 for
     * mesh-controllable controllers or 0 otherwise, then closes; on error it hides the progress
     * and passes the code to the shared network error handler.
     */
    private void setRemoteBindDevices(List<Integer> selectIds, DeviceControlModel control) {
        showProgress(getString(R.string.global_tip_sending));
        control.setBleRemoteControl(2, AppHelper.convertListToIntArray(selectIds), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.device_page_set_daylight_success);
                BleRemoteBindBean bindBean = new BleRemoteBindBean();
                bindBean.setBindType(control.isMeshControlable() ? 2 : 0);
                bindBean.setDeviceInfoList(selectIds);
                EventBus.getDefault().post(new EventBleRemoteControlBind(10).append(bindBean));
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code,error);
            }
        });
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
        if (!isAuth){
            finish();
        }
    }
}
