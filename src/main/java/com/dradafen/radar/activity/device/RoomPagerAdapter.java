/*
 * Feeds a ViewPager one RoomDeviceFragment per room from RoomDataManager, all sharing the sort or
 * select type given at construction. Each page's id is the room id read back from its fragment's
 * arguments, which keeps FragmentPagerAdapter's fragment tags tied to rooms. init builds the list
 * from scratch. dataUpdate also repoints fragments the FragmentManager already holds at the room
 * now at their index before notifying the pager.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomPagerAdapter extends FragmentPagerAdapter {


    List<RoomDeviceFragment> mFragmentList = new ArrayList<>();
    private static final String TAG = "SupperFragmentPagerAdap";
    private FragmentManager mFragmentManager;
    /**
     * TYPE_* values are handed to every fragment as its data type; FILTER_TYPE_* values are
     * compared with ViewDataHelper's filter type.
     */
    public final static int TYPE_SORT = 0;
    public final static int TYPE_SELECT = 1;
    public static final int FILTER_TYPE_NORMAL = 0;
    public static final int FILTER_TYPE_RELATION = 1;
    private int type;

    public RoomPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        mFragmentManager = fm;
        this.type = type;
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
        String roomName = AppHelper.getRoomName(getItemRid(position));
        return roomName;
    }

    /**
     * The tag lookup only feeds the log; the superclass still finds or creates the fragment using
     * the same tag format as makeFragmentName.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragmentByTag = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + fragmentByTag);

        return super.instantiateItem(container, position);
    }

    /**
     * Uses the room id, so a page keeps its tag when rooms are reordered; the hashCode fallback
     * applies only to a fragment without arguments.
     */
    public long getItemId(int position) {
        int id;
        Bundle arguments = mFragmentList.get(position).getArguments();
        if (arguments != null) {
            LogUtil.d(TAG, "getItemId() called with: id = [" + arguments.getInt("fragment_room_id") + "]");
            id = arguments.getInt("fragment_room_id");

        } else {
            id = mFragmentList.get(position).hashCode();
        }
        return id;
    }


    public int getItemRid(int position) {
        int id = 0;
        Bundle arguments = mFragmentList.get(position).getArguments();
        if (arguments != null) {
            id = arguments.getInt("fragment_room_id", 0);
        }
        return id;
    }


    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    /**
     * Called from the constructor so getCount is correct before the pager first asks.
     */
    public void init() {

        mFragmentList.clear();
        int index = 0;
        for (RoomModel roomModel : RoomDataManager.getInstance().getRoomList()) {
            mFragmentList.add(RoomDeviceFragment.newInstance(roomModel.getRoomId(), index, type));
            index++;
        }

        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Builds a fresh fragment for each room, then pairs the fragments the manager already holds
     * with the new list by index. E.g. with 3 existing fragments and 2 rooms, only the first two
     * are repointed.
     */
    public void initForceRefresh() {
        List<RoomModel> roomList = RoomDataManager.getInstance().getRoomList();
        int index = 0;
        List<RoomDeviceFragment> mNewFragmentList = new ArrayList<>();
        for (RoomModel room : roomList) {
            mNewFragmentList.add(RoomDeviceFragment.newInstance(room.getRoomId(), index, type));
            index++;
        }
        List<RoomDeviceFragment> existList = new ArrayList<>();


        if (mFragmentManager != null) {
            for (Fragment fragment : mFragmentManager.getFragments()) {
                if (fragment instanceof RoomDeviceFragment) {
                    existList.add((RoomDeviceFragment) fragment);
                }
            }
        }


        // Looping to the smaller size keeps get(i) inside both lists.
        if (existList.size() > mNewFragmentList.size()) {
            for (int i = 0; i < mNewFragmentList.size(); i++) {
                changeFragmentRid( mNewFragmentList, existList,i);
            }
        } else {
            for (int i = 0; i < existList.size(); i++) {
                changeFragmentRid(mNewFragmentList, existList,i);
            }
        }

        // The contents are replaced rather than the list itself because getCount and getItem read
        // this field.
        mFragmentList.clear();
        mFragmentList.addAll(mNewFragmentList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * When the room id or curRid of the existing fragment differs from the new one at the same
     * index, the existing fragment takes the new room id, reloads for it and rewrites its argument
     * so getItemId and the page title follow. Missing arguments throw before any change and are
     * only printed.
     */
    private void changeFragmentRid(List<RoomDeviceFragment> mNewFragmentList, List<RoomDeviceFragment> mOldFragmentList, int i) {
        RoomDeviceFragment f1 = mNewFragmentList.get(i);
        RoomDeviceFragment f2 = mOldFragmentList.get(i);
        try {
        int currentPageRid = f1.getArguments().getInt("fragment_room_id");
        int pageRid = f2.getArguments().getInt("fragment_room_id");
        if (currentPageRid != pageRid || f1.getCurRid() != f2.getCurRid() ) {
            f2.setCurRid(currentPageRid);
                f2.loadDeviceList(currentPageRid, false);
                f2.getArguments().putInt("fragment_room_id", currentPageRid);
        }
        }catch (Exception e){
         e.printStackTrace();
        }
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();


    }


    private void removeItem(RoomDeviceFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(tobeDelete);

        // Commits at once and is allowed after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }


    /**
     * Same "android:switcher:<viewId>:<itemId>" tag FragmentPagerAdapter gives its fragments, so
     * lookups by this name find them.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


}
