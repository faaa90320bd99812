/*
 * Supplies ViewPager2 with one AutoMeshFragment page per room of the current home, as loaded from
 * RoomDataManager. initForceRefresh rebuilds four parallel lists in one pass: the fragments, their
 * room ids, their stable item keys and their tags, so index i in each list refers to the same
 * room. getItemId and containsItem read the key list, which lets ViewPager2 keep, restore or drop
 * saved pages when the room set changes. Call dataUpdate or initForceRefresh before use, because
 * all lists start empty.
 */
package com.dradafen.radar.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.fragment.AutoMeshFragment;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoMeshSupperFragmentStateAdapter extends FragmentStateAdapter {

    private static final String TAG = "SupperFragmentStateAdapter";

    /**
     * Prebuilt pages in room order; createFragment hands these out instead of building new ones.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    List<Integer> rids = new ArrayList<>();
    /**
     * Item keys as strings, built from the current home id and the room id, that getItemId parses
     * back to a long.
     */
    List<String> ridsUnique = new ArrayList<>();
    List<String> tags = new ArrayList<>();

    public AutoMeshSupperFragmentStateAdapter(FragmentActivity fm) {
        super(fm);
    }

    @Override
    public long getItemId(int position) {
        try {
            // The key string is parsed, so it must hold only digits. If parsing fails or the
            // position is out of range, the room id from the fragment's "fragment_room_id"
            // argument is used, or the fragment's hash code when it has no arguments.
            return Long.parseLong(ridsUnique.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            Bundle arguments = mFragmentList.get(position).getArguments();
            return arguments != null ? arguments.getInt("fragment_room_id") : mFragmentList.get(position).hashCode();
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // Only keys from the latest rebuild count, so after the room set changes ViewPager2 treats
        // pages whose keys are no longer listed as removed.
        return ridsUnique.contains(String.valueOf(itemId));
    }


    @Override
    public Fragment createFragment(int position) {
        LogUtil.d(TAG, "createFragment() called with: position = [" + position + "]" + " fragment=" + mFragmentList.get(position));
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    /**
     * Returns 0 instead of throwing when the position has no room id, for example after a rebuild
     * left fewer rooms.
     */
    public int getItemRid(int position) {
        try {
            return rids.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getTag(int position) {
        return tags.get(position);
    }

    /**
     * Joins the view pager id and the item id into a tag of the form
     * "android:switcher:<viewPagerId>:<id>".
     */
    public String makeFragmentName(int viewPagerId, long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }

    public void dataUpdate() {

        initForceRefresh();

        LogUtil.d(TAG, "dataUpdate() called");


    }

    /**
     * The side lists are cleared first, but the page list is swapped only after the loop, so until
     * then getItemCount still reports the old page count.
     */
    public void initForceRefresh() {
        rids.clear();
        ridsUnique.clear();
        tags.clear();
        List<RoomModel> roomModelList = RoomDataManager.getInstance().getRoomList(AppHelper.getCurrentHomeId());
        List<Fragment> fragments = new ArrayList<>();
        int index = 0;
        for (RoomModel roomModel : roomModelList) {
            // ++index passes a 1-based position, so the first room gets 1.
            Fragment fragment = AutoMeshFragment.newInstance(roomModel.getRoomId(), ++index);
            fragments.add(fragment);
            tags.add(fragment.getTag());

            LogUtil.d(TAG, "initForceRefresh() called roomModel " + roomModel.getRoomName() + " tag " + fragment.getTag());

            rids.add(roomModel.getRoomId());
            ridsUnique.add(String.valueOf(AppHelper.getCurrentHomeId() + roomModel.getRoomId()));

        }
        mFragmentList.clear();
        mFragmentList.addAll(fragments);
        // ViewPager2 then calls getItemId and containsItem again to match saved pages to the new
        // keys.
        notifyDataSetChanged();

        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());

    }

}
