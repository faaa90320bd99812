/*
 * Lets the user pick the room for one device, group or automation. initVariables reads the entity
 * id from the start type and its kind from the control type (2 device, 1 group, 3 automation),
 * loads that entity and seeds the adapter with its current room id. Tapping a row moves the check.
 * The menu button writes the checked room id into the entity, saves it, posts event 22226 with
 * that id and closes the screen. The screen also closes when admin rights are lost.
 */
package com.dradafen.radar.activity.room;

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
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;

/**
 * 房间切换
 */
public class RoomChangeActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView rvRoom;

    RoomChangeAdapter mAdapter;
    /**
     * The id, kind and loaded entity are set together in initVariables and read again in
     * onViewClicked, which casts model according to modelType.
     */
    protected int modelId;
    protected int modelType;
    protected Object model;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.key_1016), getString(R.string.key_0145));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        modelId = getStartType();
        modelType = getControlType();
        // For any other control type this stays 0 and model stays null, so the adapter starts with
        // room 0.
        int roomId = 0;
        // The lookups are used without a null check, so the id must exist for its kind.
        if (modelType == 2) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(modelId);
            roomId = deviceModel.getRoomId();
            model = deviceModel;
        } else if (modelType == 1) {
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(modelId);
            roomId = groupModel.getRoomId();
            model = groupModel;
        } else if (modelType == 3) {
            AutoMesh autoMesh = AutoMeshHelper.getInstance().getAutoMesh(modelId);
            roomId = autoMesh.getRoomId();
            model = autoMesh;
        }
        mAdapter = new RoomChangeAdapter(roomId);
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are checked by the room id of the item rather than by position, so checkId
                // holds a room id when saving.
                mAdapter.check(((ItemBean) mAdapter.getItem(position)).id);
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // The guard is keyed by the menu's id, so a quick second tap does not save again.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        if (modelType == 2) {
            DeviceModel deviceModel = (DeviceModel) model;
            deviceModel.setRoomId(mAdapter.checkId);
            deviceModel.save();
        } else if (modelType == 1) {
            GroupModel groupModel = (GroupModel) model;
            groupModel.setRoomId(mAdapter.checkId);
            groupModel.save();
        } else if (modelType == 3) {
            AutoMesh autoMesh = (AutoMesh) model;
            autoMesh.setRoomId(mAdapter.checkId);
            // Automations are saved through the helper as a whole, not through the object itself.
            AutoMeshHelper.getInstance().save();
        }
        // The checked room id is the event payload; the event is posted even when modelType
        // matched none of the three kinds.
        EventMsgObject eventMsgObject = EventMsgObjFactory.createEventMsgObj(22226);
        eventMsgObject.object = mAdapter.checkId;
        postEvent(eventMsgObject);
        finish();
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        if (!isAdmin) {
            finish();
        }
    }
}
