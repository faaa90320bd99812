/*
 * Lists the rooms of one home and lets the user open, bulk-delete and reorder them. The adapter's
 * state drives everything: 0 is plain browsing, 1 is multi-select with the bottom menu shown, and
 * 2 is drag-and-sort. Row clicks, long-presses and the toolbar menu all branch on that state, and
 * changeMenu moves between states. Deleting moves the deleted rooms' devices and groups to the
 * home's default room, and saving a sort writes new ranks. Both post the same event, and onResume
 * reloads the list so edits made elsewhere appear.
 */
package com.dradafen.radar.activity.room;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.OnRecyclerItemClickListener;
import com.dradafen.radar.ui.RecyItemTouchHelperCallback;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListActivity extends BaseActionActivity {

    @BindView(R.id.item_select_all)
    TextView itemSelectAll;
    @BindView(R.id.ll_bottom_menu)
    RelativeLayout llBottomMenu;

    /**
     * Home id taken from the start type and handed to the adapter, the edit screen and the
     * default-room lookup.
     */
    int curHid;
    @BindView(R.id.rv)
    RecyclerView rv;
    private RoomListAdapter mAdapter;
    RecyItemTouchHelperCallback itemTouchHelperCallback;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_room_manager,null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0137), getString(R.string.key_0233));
    }

    @Override
    protected void initVariables() {
        // rv is only filled by ButterKnife.bind in initView, so that step has to have run before
        // this one. mAdapter, created here, is in turn needed by initListener and onResume.
        curHid = getStartType();
        mAdapter = new RoomListAdapter(curHid);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
    }
    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // In browse mode a tap opens the editor for that row's room id. In select mode it
            // toggles the row's check and relabels select-all.
            if (mAdapter.getState() == 0) {
                startActivity(RoomEditActivity.class, mAdapter.getItem(position).id,curHid);
            } else if (mAdapter.getState() == 1) {
                //未选择 已选择
                mAdapter.check(position);
                updateSelectAll();
            }
        }));

        mAdapter.setOnItemLongClickListener(((baseQuickAdapter, view, i) -> {
            // A long-press in browse mode enters select mode and shows the bulk menu. In sort mode
            // it turns dragging on in the touch callback. Returning true marks the long-press as
            // handled.
            if (mAdapter.getState() == 0) {
                mAdapter.changeMenu(1);
                llBottomMenu.setVisibility(View.VISIBLE);
                updateSelectAll();
            }else if(mAdapter.getState() == 2){
                itemTouchHelperCallback.setCanDrag(true);
            }
            return true;
        }));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.item_sort){
                    // Swapping downward from position to 1 moves the tapped row to the top while
                    // keeping the others in order. For [A, B, C, D] at position 2, the swaps give
                    // [A, C, B, D] and then [C, A, B, D].
                    for (int j = position; j > 0; j--) {
                        Collections.swap(adapter.getData(), j, j - 1);
                    }
                    mAdapter.notifyItemMoved(position, 0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

       itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                try{
                    // After a drag ends, the whole list is redrawn so every row rebinds at its new
                    // position. Any exception from that is printed and otherwise ignored.
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        // A long-press on any row asks the helper to start a drag. Whether the row actually moves
        // is decided by the callback's drag settings.
        rv.addOnItemTouchListener(new OnRecyclerItemClickListener(rv) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter + "]");
                itemTouchHelper.startDrag(vh);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
        // This is registered again with the same move-to-top behaviour for the sort handle, so the
        // result is the same whichever listener the adapter keeps.
        mAdapter.setOnItemChildClickListener(((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.item_sort) {
                for (int i = position; i > 0; i--) {
                    Collections.swap(mAdapter.getData(), i, i - 1);
                }
                mAdapter.notifyItemMoved(position, 0);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rooms on every return, so changes made in the edit screen show up.
        mAdapter.refresh();
    }

    @OnClick({R.id.item_select_all, R.id.item_sort, R.id.item_delete, R.id.item_cancel, R.id.tb_left_menu, R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // Toggles: if every row is checked, all are cleared; otherwise all are checked.
                mAdapter.checkAll(!mAdapter.isAllCheck());
                updateSelectAll();
                break;
            case R.id.item_sort:
                // Sort mode hides the bulk menu and switches the toolbar. The toolbar menu,
                // handled under tb_menu, then saves the order while the state is 2.
                llBottomMenu.setVisibility(View.GONE);
                mAdapter.changeMenu(2);
                setBackAndMenu(getString(R.string.key_0115), getString(R.string.key_0145), true);
                //拖动
                break;
            case R.id.item_delete:
                List<Integer> checkIds= mAdapter.getCheckIds();
                // With nothing checked, only a toast is shown and no dialog opens.
                if(checkIds.size() == 0){
                    ToastUtils.show(R.string.key_0502);
                    return;
                }else{
                        new AlertMsgCenterDialog(mContext, getString(R.string.key_0503), view1 -> {
                        // Runs only after the user confirms. Each checked room id is deleted. Then
                        // every device and group still pointing at it is moved to the home's
                        // default room and saved, and the row is dropped from the adapter.
                        for(Integer i: checkIds){
                            //删除房间
                            RoomDataManager.getInstance().deleteRoom(i);
                            //将已删除的房间下的设备移动到默认房间
                            int defRoomId = SpData.getInstance().getDefaultRoomId(curHid);
                            for(DeviceModel device : DeviceDataManager.getInstance().getDeviceList()){
                                if(device.getRoomId() == i){
                                    device.setRoomId(defRoomId);
                                    device.save();
                                }
                            }
                            for(GroupModel device : GroupDataManager.getInstance().getGroupList()){
                                if(device.getRoomId() == i){
                                    device.setRoomId(defRoomId);
                                    device.save();
                                }
                            }
                            //界面移除
                            mAdapter.removeItem(i);
                        }
                        //取消选择状态
                        mAdapter.changeMenu(0);
                        // Returns to browse mode with the bulk menu hidden once all checked rooms
                        // are handled.
                        llBottomMenu.setVisibility(View.GONE);



                                // Posts event code 22226, the same code sent after saving a sort.
                                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                        ToastUtils.show(R.string.key_0174);
                    }).show();
                }
                break;
            case R.id.item_cancel:
                setTitleAndMenu(getString(R.string.key_0137), getString(R.string.key_0233));
                llBottomMenu.setVisibility(View.GONE);
                mAdapter.changeMenu(0);
                break;
            case R.id.tb_left_menu:
                setBackAndMenu(getString(R.string.key_0115), getString(R.string.key_0233), false);
                mAdapter.changeMenu(0);
                break;
            case R.id.tb_menu:
                // In sort mode the menu saves the order. The default room gets rank 1 and each
                // listed room gets its index plus 2, so three listed rooms get 2, 3 and 4.
                if(mAdapter.getState() == 2){
                    //更新数据库
                    Map<Integer,Integer> map = new HashMap<>();
                    map.put(SpData.getInstance().getDefaultRoomId(),1);
                    for(int i=0;i<mAdapter.getData().size();i++) {
                        map.put(mAdapter.getItem(i).id,i+2);
                    }
                    //更新数据库
                    RoomDataManager.getInstance().updateRoomSort(map);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                    ToastUtils.show(R.string.key_0126);
                    finish();
                }else {
                    // Outside sort mode the menu opens the edit screen with room id 0 instead of a
                    // listed room's id.
                    startActivity(RoomEditActivity.class, 0,curHid);
                }
                break;
        }
    }

    private void updateSelectAll() {
        // The select-all label shows one text when every row is checked and another otherwise.
        if (mAdapter.isAllCheck()) {
            itemSelectAll.setText(R.string.key_0150);
        } else {
            itemSelectAll.setText(R.string.key_0151);
        }
    }
}
