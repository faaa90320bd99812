/*
 * Lets the user reorder devices room by room and then stores that order. initView sets the layout
 * and binds the views, and initVariables attaches a room pager and its tabs. A tap on the toolbar
 * menu walks every page's current card list and writes each card's 1-based position into its
 * device or group model, then saves it. Finally it posts an event, shows a toast and closes the
 * screen.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.ui.ScrollViewpager;
import com.dradafen.radar.ui.tablayout.TabLayout;

/**
 * 设备排序页面
 */
public class DeviceSortActivity extends BaseActionActivity {

    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.view_title)
    TextView mViewTitle;

    RoomPagerAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which finds views in the window; bind
        // assigns the three @BindView fields and wires tb_menu to onViewClicked.
        setContentView(View.inflate(this, R.layout.activity_device_sort, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0222),getString(R.string.key_0145));

        mViewTitle.setText(getString(R.string.key_0153));
    }

    @Override
    protected void initVariables() {
        // Uses vpDevice and tabRoom, so initView must already have bound those views.
        mAdapter = new RoomPagerAdapter(getSupportFragmentManager(), 0);
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice,true);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            RoomDeviceFragment roomDeviceFragment = (RoomDeviceFragment) mAdapter.getItem(i);
            for (int j = 0; j < roomDeviceFragment.getCurCardList().size(); j++) {

                CardBean cardBean = roomDeviceFragment.getCurCardList().get(j);
                // A card with neither model ends the whole method at once, so later cards and
                // pages are not saved, and no event, toast or finish follows.
                if (cardBean.deviceModel == null && cardBean.groupModel == null) {
                    return;
                }
                // Positions start at 1, so the third card on a page gets sort number 3.
                int sortNum = (j + 1);
                if (cardBean.deviceModel != null) {
                    DeviceModel deviceModel = cardBean.deviceModel;
                    // The page's rid decides which field receives the number, so a model keeps
                    // separate orders for the default room and for other rooms.
                    if (AppHelper.isDefaultRoom(roomDeviceFragment.getCurRid())) {
                        deviceModel.setSortNum(sortNum);
                    } else {
                        deviceModel.setUnDefaultRoomSortNum(sortNum);
                    }
                    deviceModel.save();
                } else {
                    GroupModel groupModel = cardBean.groupModel;
                    if (AppHelper.isDefaultRoom(roomDeviceFragment.getCurRid())) {
                        groupModel.setSortNum(sortNum);
                    } else {
                        groupModel.setUnDefaultRoomSortNum(sortNum);
                    }
                    groupModel.save();
                }
            }
        }

        postEvent(EventMsgObjFactory.createEventMsgObj(22232));
        ToastUtils.show(R.string.key_0126);
        finish();
    }
}
