/*
 * Builds one SelectDeviceListFragment page per room of the current home, plus a leading
 * all-devices page with room id 0. Rooms of type 1 are skipped. getItemId returns each page's room
 * id, so the base FragmentPagerAdapter tags and reuses fragments by room. initForceRefresh
 * rebuilds the page list, and it also rewrites the room id of fragments already attached to the
 * FragmentManager, by position, so that reused fragments match the new page order.
 */
package com.dradafen.radar.activity.auto;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.Constant;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 兼容的PagAdapter
 */
public class SelectPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * List order is page order. Index 0 is always the room-0 all-devices page.
     */
    List<SelectDeviceListFragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Passed to every fragment that init or initForceRefresh creates. The constructor runs init
     * before any setter call, so the first pages always use this default.
     */
    private int selectDateType = Constant.DATA_SELECT_TYPE_EDGE;

    public SelectPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        init();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);
        // Room id 0 gets the fixed all-devices title. Every other page is titled with its room
        // name.
        return rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + fragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        int returnId;
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            returnId = bundle.getInt("fragment_room_id");
        } else {
            returnId = mFragmentList.get(position).hashCode();
        }
        return returnId;
    }

    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            return bundle.getInt("fragment_room_id", 0);
        }
        return 0;
    }


    public void dataUpdate() {
        // 增加 移除 rid变更 等操作都需要进行刷新更新
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    public void dataAdd() {
        
    }

    public void dataDelete() {

    }

    /**
     * Example: the rooms are [7 type 0, 9 type 1, 4 type 0], so the pages are rids 0, 7, 4 with
     * indexes 0, 0, 1. The position counter starts at 0 for the first real room, just as for the
     * leading page.
     */
    public void init() {
        // 从RoomManager获得所有的房间
        mFragmentList.clear();
        List<RoomModel> roomList = RoomDataManager.getInstance().getRoomList(AppHelper.getCurrentHomeId());
        int position = 0;
        mFragmentList.add(SelectDeviceListFragment.newInstance(0, 0, selectDateType));
        for (RoomModel data : roomList) {
            if (data.getRoomType() == 1) {
                continue;
            }
            mFragmentList.add(SelectDeviceListFragment.newInstance(data.getRoomId(), position++, selectDateType));
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * The page list is built the same way as in init. Before it replaces mFragmentList, the
     * attached fragments are updated so the reused instances show the new rooms.
     */
    public void initForceRefresh() {
        // 从RoomManager获得所有的房间
        List<RoomModel> roomList = RoomDataManager.getInstance().getRoomList(AppHelper.getCurrentHomeId());
        int position = 0;
        List<SelectDeviceListFragment> tempFragmentList = new ArrayList<>();
        tempFragmentList.add(SelectDeviceListFragment.newInstance(0, 0, selectDateType));
        for (RoomModel data : roomList) {
            if (data.getRoomType() == 1) {
                continue;
            }
            tempFragmentList.add(SelectDeviceListFragment.newInstance(data.getRoomId(), position++, selectDateType));
        }
        List<SelectDeviceListFragment> allAttachFragment = new ArrayList<>();
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();

            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof SelectDeviceListFragment) {
                    allAttachFragment.add((SelectDeviceListFragment) fragment);
                }
            }
        }
        // Both branches walk up to the smaller of the two sizes, pairing the i-th attached
        // fragment with the i-th new page.
        if (allAttachFragment.size() > tempFragmentList.size()) {
            // 需要删除一些
            for (int i = 0; i < tempFragmentList.size(); i++) {
                changeFragmentRid(tempFragmentList, allAttachFragment, i);
            }
        } else {
            for (int i = 0; i < allAttachFragment.size(); i++) {
                changeFragmentRid(tempFragmentList, allAttachFragment, i);
            }
        }

        // The fresh instances replace the list. The base adapter will still hand back attached
        // fragments whose tag rid matches.
        mFragmentList.clear();
        mFragmentList.addAll(tempFragmentList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * When the room argument or curRid differs from the new page at the same index, the attached
     * fragment takes the new rid in both curRid and its arguments. Its rows are not redrawn here.
     * Exceptions such as missing arguments are absorbed per pair.
     */
    private void changeFragmentRid(List<SelectDeviceListFragment> tempFragmentList, List<SelectDeviceListFragment> allAttachFragment, int i) {
        SelectDeviceListFragment listFragment = tempFragmentList.get(i);
        SelectDeviceListFragment attachFragment = allAttachFragment.get(i);
        try {
            int rid = listFragment.getArguments().getInt("fragment_room_id");
            int curRid = attachFragment.getArguments().getInt("fragment_room_id");
            if (rid != curRid || listFragment.getCurRid() != attachFragment.getCurRid()) {
                attachFragment.setCurRid(rid);
                attachFragment.loadDeviceList(rid);
                Bundle bundle = attachFragment.getArguments();
                bundle.putInt("fragment_room_id", rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void test() {
        List<SelectDeviceListFragment> allAttachFragment = new ArrayList<>();
        for (int i = 0; i < mFragmentList.size(); i++) {
            SelectDeviceListFragment currentWantDeleteFragment = mFragmentList.get(i);
            Bundle bundle = currentWantDeleteFragment.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));
            boolean find = false;
            for (SelectDeviceListFragment attachFragment : allAttachFragment) {
                Bundle curBundle = attachFragment.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));
                if (bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                // 正常应该进行删除，因为原来可能是正常的RID 但是没有进行删除
                removeItem(currentWantDeleteFragment, bundle.getInt("fragment_room_id"));
            }
        }
    }

    private void removeItem(SelectDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction mCurTransaction = mFragmentManager.beginTransaction();
        mCurTransaction.remove(tobeDelete);
        mCurTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Return a unique identifier for the item at the given position.
     * 创建某个固定不变的标识，用来获取Fragment
     *
     * @param viewId ViewPager ID
     * @param id     唯一ID （Tag）
     * @return the fragment name
     */
    protected static String makeFragmentName(int viewId, long id) {
        // Matches the tag format FragmentPagerAdapter itself assigns, so findFragmentByTag locates
        // fragments that the base class added.
        return "android:switcher:" + viewId + ":" + id;
    }

    public int getSelectDateType() {
        return selectDateType;
    }

    public void setSelectDateType(int selectDateType) {
        this.selectDateType = selectDateType;
    }
}
