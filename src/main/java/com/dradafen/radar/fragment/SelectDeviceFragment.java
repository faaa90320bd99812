package com.dradafen.radar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.activity.device.DeviceRoomAdapter;
import com.dradafen.radar.activity.device.RoomDeviceFragment;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of the current home with a check mark each, to choose the members of a group, by the
 * rules of RoomDeviceFragment.loadDeviceListToSelect: only devices that can join a BLE group and pass
 * the filter type the caller set in ViewDataHelper. With a group id (editing a group) its present
 * members start checked; with none checked, a device already in the most groups it can join (or,
 * under the relation filter, in a relation group) is disabled.
 */
public class SelectDeviceFragment extends BaseActionFragment {

    private static final String ARG_GROUP_ID = "fragment_group_id";

    private int groupId;
    private RecyclerView rvDevice;
    private LinearLayout llEmpty;
    private DeviceRoomAdapter mAdapter;
    private final List<CardBean> cardList = new ArrayList<>();

    public SelectDeviceFragment() {
    }

    public SelectDeviceFragment(int groupId) {
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_ID, groupId);
        setArguments(args);
        this.groupId = groupId;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list2, container, false);
        if (getArguments() != null) {
            groupId = getArguments().getInt(ARG_GROUP_ID, 0);
        }
        rvDevice = root.findViewById(R.id.rv_device);
        llEmpty = root.findViewById(R.id.ll_empty);
        return root;
    }

    @Override
    protected void initVariables() {
        cardList.clear();
        int filterType = ViewDataHelper.getInstance().getFilterType();
        List<DeviceModel> devices = DeviceDataManager.getInstance().getDeviceList();
        if (devices != null) {
            for (DeviceModel device : devices) {
                if (!AppHelper.isBleGroup(device.getProductId())) continue;
                if (!RoomDeviceFragment.relationGroupFilter(device, filterType)) continue;
                CardBean bean = new CardBean();
                bean.deviceModel = device;
                bean.isDevice = true;
                bean.enable = true;
                bean.cardCheck = groupId != 0 && GroupHelper.isInGroup(groupId, device.getDeviceId());
                cardList.add(bean);
            }
        }
        if (getSelectData(true).isEmpty()) {
            for (CardBean bean : cardList) {
                bean.enable = !AppHelper.checkDeviceMax(bean.deviceModel.getDeviceId())
                        && RoomDeviceFragment.relationEnable(bean.deviceModel, filterType);
            }
        }
        // Type 1: check marks.
        mAdapter = new DeviceRoomAdapter(R.layout.item_room_device2, cardList, 1);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mAdapter);
        llEmpty.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(cardList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CardBean bean = mAdapter.getItem(position);
            if (!bean.cardCheck && AppHelper.checkDeviceMax(bean.deviceModel.getDeviceId())) {
                ToastUtils.show(getString(R.string.key_0279));
                return;
            }
            if (bean.enable) {
                mAdapter.check(position);
            }
        });
    }

    /**
     * The devices whose check state equals checked (true: the chosen members).
     */
    public List<DeviceModel> getSelectData(boolean checked) {
        List<DeviceModel> list = new ArrayList<>();
        for (CardBean bean : cardList) {
            if (bean.cardCheck == checked) {
                list.add(bean.deviceModel);
            }
        }
        return list;
    }

    /**
     * The membership changes against the group: local device id → 0 to add, 1 to remove. Devices
     * whose membership does not change are left out.
     */
    public Map<Integer, Integer> getUpdateList() {
        Map<Integer, Integer> map = new HashMap<>();
        for (CardBean bean : cardList) {
            boolean inGroup = GroupHelper.isInGroup(groupId, bean.deviceModel.getDeviceId());
            if (bean.cardCheck && !inGroup) {
                map.put(bean.deviceModel.getLocalDid(), 0);
            } else if (!bean.cardCheck && inGroup) {
                map.put(bean.deviceModel.getLocalDid(), 1);
            }
        }
        return map;
    }
}
