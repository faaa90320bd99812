/*
 * Shows one tab per room above a ViewPager2 whose pages come from the adapter. Each tab's tag and
 * title are derived from the room id at its position. Selecting a tab stores that room id under
 * "current_auto_mesh_rid", which AutoFragment's more icon reads. Building the pager resets that
 * value to the default room. Two bus codes make the adapter reload; resume closes any open swipe
 * menu and asks the helper to refresh.
 */
package com.dradafen.radar.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.EventWisdom;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.fragment.adapter.AutoMeshSupperFragmentStateAdapter;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.SwipeMenuLayout;
import com.telink.ble.mesh.util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 自动化模块详情顶部房间导航tab栏
 */
public class AutoRoomMeshFragment extends BaseActionFragment {

    Unbinder unbinder;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ViewPager2 viewPager2;

    /**
     * Supplies both the pages and the room id for each tab position.
     */
    private AutoMeshSupperFragmentStateAdapter mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto_room_mesh, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        initViewPager();
    }

    @Override
    protected void initListener() {

    }

    private void initViewPager() {
        mAdapter = new AutoMeshSupperFragmentStateAdapter(getActivityCustom());
        viewPager2.setAdapter(mAdapter);
        // Keeps up to four pages on each side alive, so nearby rooms are not rebuilt when the tab
        // changes.
        viewPager2.setOffscreenPageLimit(4);
        //将TabLayout和Viewpager2绑定。
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabRoom, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                int roomId = mAdapter.getItemRid(position);
                // The tab's tag holds the room id so onTabSelected can store it without looking it
                // up again.
                tab.setTag(roomId);
                LogUtil.i(TAG,"rid: "+roomId+" pageTitle: "+ AppHelper.getRoomName(roomId));
                tab.setText(AppHelper.getRoomName(roomId));
            }
        });
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter, so it must follow
        // setAdapter.
        tabLayoutMediator.attach();
        tabRoom.clearFocus();
        tabRoom.setTabIndicatorFullWidth(false);
        tabRoom.setSelectedTabIndicatorColor(AppHelper.getColor(R.color.text_black));
        tabRoom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected() called with: tab = [" + tab.getTag() + "]");
                // The tag is the Integer room id set in onConfigureTab.
                SPUtil.putSetting("current_auto_mesh_rid",  tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p0) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab p0) {

            }
        });
        mAdapter.dataUpdate();
        // Disables swiping, so pages change only when a tab is selected.
        viewPager2.setUserInputEnabled(false);
        // Written last, so the stored room starts as the default room whatever selections happened
        // during setup.
        SPUtil.putSetting("current_auto_mesh_rid",  RoomDataManager.getInstance().getDefaultRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom msg) {
        switch (msg.getWhat()) {
            case EventWisdom.EVENT_WISDOM_MESH_CHANGED:

                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 10006:
            case 22030:
                // Reloads the adapter; through the mediator this also refreshes the tab titles.
                mAdapter.dataUpdate();
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
        if (swipeMenuLayout != null) {
            swipeMenuLayout.quickClose();
        }
        // Unlike AutoMeshFragment, this method only asks the helper to refresh and does not
        // rebuild anything itself.
        AutoMeshHelper.getInstance().requestAutoMesh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
