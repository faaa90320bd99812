/*
 * The devices from DeviceDataManager become ItemBean rows, each with a name, a card icon, the room
 * name as hint and the device itself kept as model. The rows show in a linear list, and the empty
 * view shows when there are none. The picked state lives only in each row's itemCheck, which a tap
 * flips. getData splits the adapter's rows by that flag into picked and unpicked devices.
 */
package com.dradafen.radar.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.fragment.adapter.SearchModelAdapter;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the current home as search results to pick group members from: a tap toggles a
 * device, getSelectData gives the picked ones and getunSelectData the others.
 */
public class SearchDeviceFragment extends BaseActionFragment {

    private RecyclerView rvDevice;
    private LinearLayout llEmpty;
    private SearchModelAdapter mAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list2, container, false);
        rvDevice = root.findViewById(R.id.rv_device);
        llEmpty = root.findViewById(R.id.ll_empty);
        return root;
    }

    @Override
    protected void initVariables() {
        List<ItemBean> list = new ArrayList<>();
        List<DeviceModel> devices = DeviceDataManager.getInstance().getDeviceList();
        // A null device list is handled like an empty one: no rows, and the empty view shows.
        if (devices != null) {
            for (DeviceModel device : devices) {
                ItemBean bean = new ItemBean(device.getDeviceId(), AppHelper.getDeviceName(device),
                        AppHelper.getDeviceCardIcon(device.getProductId(), false, 2), device);
                bean.itemHint = AppHelper.getRoomName(device.getRoomId());
                list.add(bean);
            }
        }
        mAdapter = new SearchModelAdapter(list);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mAdapter);
        llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean bean = mAdapter.getItem(position);
            // Flipping the flag on the bean itself and redrawing only that row keeps the choice
            // when the row scrolls out of view and back.
            bean.itemCheck = !bean.itemCheck;
            mAdapter.notifyItemChanged(position);
        });
    }

    public List<DeviceModel> getSelectData() {
        return getData(true);
    }

    public List<DeviceModel> getunSelectData() {
        return getData(false);
    }

    /**
     * Reads the rows as they stand in the adapter right now. Before initVariables has run, the
     * adapter is null and both lists come back empty. Example: three rows with only the second
     * checked give [second] for true and [first, third] for false.
     */
    private List<DeviceModel> getData(boolean checked) {
        List<DeviceModel> list = new ArrayList<>();
        if (mAdapter == null) {
            return list;
        }
        for (ItemBean bean : mAdapter.getData()) {
            if (bean.itemCheck == checked) {
                // model holds the DeviceModel that initVariables put there, so the cast matches
                // what each row was built with.
                list.add((DeviceModel) bean.model);
            }
        }
        return list;
    }
}
