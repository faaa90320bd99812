/*
 * Lets the user pick which other devices of a group are linked to one device's direction, then
 * sends that choice to the mesh and stores it locally. initVariables loads the group, the device
 * and the saved direction map, then builds one checkable row for each other group member. Tapping
 * a row toggles it, and the blink button blinks that device. The menu button collects the checked
 * device ids and converts them to local dids for MeshGroupHelper.setRoadDirection. Only on success
 * does it write the choice back into the map and persist it through DirectionHelper.
 */
package com.dradafen.radar.activity.device.radar;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.DirectionHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 方向设置页面
 */
public class DirectionActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    GroupModel mModel;

    DeviceModel mDeviceModel;

    DirectionAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_list, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0181), getString(R.string.key_0145));
    }

    @Override
    protected void initVariables() {
        // The start type is read as the group id and the control type as the id of the device
        // being edited.
        int sceneId = getStartType();
        int did = getControlType();
        mModel = GroupDataManager.getInstance().getGroupForId(sceneId);
        mDeviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        // Maps a device id string to the id strings of its chosen devices; the map is kept in a
        // field so that onClick updates and saves this same map.
        map = DirectionHelper.getInstance().get(sceneId);
        List<String> beanList = null;
        if (map.containsKey(String.valueOf(did))) {
            beanList = map.get(String.valueOf(did));
        }
        List<ItemBean> list = new ArrayList<>();
        for (GroupDevice device : mModel.getGroupDeviceList()) {
            // The edited device is never offered as its own target.
            if (device.getDid() == did) {
                continue;
            }
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(device.getDid());
            ItemBean bean = new ItemBean();
            bean.id = deviceModel.getDeviceId();
            bean.itemTitle = deviceModel.getDeviceName();
            // A row is checked unless a saved list exists for this device and leaves that row out.
            // Example: with group devices 1, 2 and 3, editing device 1 with saved entry "1" mapped
            // to ["3"] gives row 2 unchecked and row 3 checked. With no saved entry, both rows are
            // checked, and a saved empty list leaves both unchecked.
            boolean check = true;
            if (null != beanList && !beanList.contains(String.valueOf(device.getDid()))) {
                check = false;
            }
            bean.itemCheck = check;
            list.add(bean);
        }
        mAdapter = new DirectionAdapter(list);
        mAdapter.setType(1);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row only toggles its checked state in the adapter; nothing is sent
                // until the menu button is pressed.
                mAdapter.check(position);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_blink) {
                    // The blink result is ignored in both callbacks.
                    MeshDeviceHelper.getInstance().blink(((ItemBean) mAdapter.getItem(position)).id, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onError(String errorCode, String error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Filled in initVariables, so onClick depends on that method having run.
     */
    Map<String, List<String>> map;

    @OnClick(R.id.tb_menu)
    public void onClick() {
        // Adapter ids are device ids; they are mapped to local dids because those are what
        // setRoadDirection is given.
        List<Integer> list = mAdapter.getCheckIds();
        int deviceLst[] = null;
        // With no rows checked, deviceLst stays null, and setRoadDirection receives null.
        if (list.size() != 0) {
            deviceLst = new int[list.size()];
        }
        if (null != deviceLst) {
            for (int i = 0; i < list.size(); i++) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(list.get(i));
                deviceLst[i] = deviceModel.getLocalDid();
            }
        }
        showProgress(getString(R.string.key_0125));
        MeshGroupHelper.getInstance().setRoadDirection(mModel.getGroupId(), mDeviceModel.getLocalDid(), deviceLst, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The stored list holds device ids rather than the local dids sent to the mesh,
                // matching how initVariables compares rows. An empty selection is saved as an
                // empty list, which later shows every row unchecked.
                List<String> didList = new ArrayList<>();
                for (int id : list) {
                    didList.add(String.valueOf(id));
                }
                map.put(String.valueOf(mDeviceModel.getDeviceId()), didList);
                DirectionHelper.getInstance().save(mModel.getGroupId(), map);
                dismissProgress();
                ToastUtils.show(getString(R.string.key_0126));
                finish();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                ToastUtils.show(getString(R.string.key_0202));
            }
        });
    }
}
