/*
 * Lists the devices, and outside select mode also the groups, of one room as cards, and in select
 * mode lets the user tick devices for the group being edited. initView reads the room id and data
 * type from the arguments. initVariables then builds the cards from the device and group managers,
 * marking members of the edited group from mSelectList, and initListener wires dragging,
 * move-to-top, blink and ticking. Each tick change posts event 22233 with isCheckAll and the
 * enabled checked count. The getters read back from mAdapter, so they need initVariables to have
 * run.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.BaseActionFragment;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.OnRecyclerItemClickListener;
import com.dradafen.radar.ui.RecyItemTouchHelperCallback;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomDeviceFragment extends BaseActionFragment {

    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    Unbinder unbinder;
    /**
     * Room id whose cards are listed; the loaders treat 0 as every room. RoomPagerAdapter can
     * change it through setCurRid when it reuses this fragment for another room.
     */
    private int curRid ;
    private DeviceRoomAdapter mAdapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * RoomPagerAdapter.TYPE_SORT or TYPE_SELECT from the arguments; it picks the loader and
     * whether item taps tick cards.
     */
    private int curType;
    /**
     * Read from ViewDataHelper when the view is built; in select mode it limits which devices are
     * listed and enabled.
     */
    private int filterType;


    /**
     * RoomPagerAdapter reads "fragment_room_id" back from this bundle for page ids and titles, so
     * the key must stay in step with it.
     */
    public static RoomDeviceFragment newInstance(int rid, int index, int dataType) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        RoomDeviceFragment fragmentList = new RoomDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        bundle.putInt("fragment_data_type", dataType);
        fragmentList.setArguments(bundle);
        return fragmentList;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list2, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
                curRid = bundle.getInt("fragment_room_id", 0);
                curType = bundle.getInt("fragment_data_type", 0);
            filterType = ViewDataHelper.getInstance().getFilterType();
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        unbinder = ButterKnife.bind(this, root);

        return root;
    }



    @Override
    protected void initVariables() {
        // Must run before loading, because loadDeviceListToSelect reads mSelectList to set each
        // card's check and enable flags.
        getSelectList();
        curCardList = loadDeviceList(curRid, true);


        mAdapter = new DeviceRoomAdapter(R.layout.item_room_device2, curCardList, curType);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mAdapter);

        // The placeholder and the list always take opposite visibilities, so a null or empty list
        // shows only the placeholder.
        llEmpty.setVisibility(curCardList == null || curCardList.isEmpty() ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(curCardList == null || curCardList.isEmpty() ? View.GONE : View.VISIBLE);


        // Counts ticked cards including disabled ones, so opening on a group that already has
        // members tells the host its initial state.
        if (getCheckNum(false) != 0) {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233).append(isCheckAll()).append(getCheckNum(true)));
        }

    }

    /**
     * Device ids in the group being edited, taken when the view is set up; getUpdateList diffs the
     * current ticks against this snapshot.
     */
    List<Integer> mSelectList;

    private List<Integer> getSelectList() {
        mSelectList = new ArrayList<>();
        // An edit group id of 0 means no group is being edited, so the list stays empty and every
        // device starts unticked.
        if (ViewDataHelper.getInstance().getEditGroup() != 0) {
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(ViewDataHelper.getInstance().getEditGroup());
            List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
            for (GroupDevice groupDevice : groupDeviceList) {
                mSelectList.add(groupDevice.getDid());
            }

        }
        return mSelectList;
    }


    RecyItemTouchHelperCallback itemTouchHelperCallback;
    @Override
    protected void initListener() {
        // Dragging is enabled here; when a drag ends the whole list is rebound so every row shows
        // its new position.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false,false);
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                mAdapter.notifyDataSetChanged();
            }
        });
        //通过ItemTouchHelper跟踪RecyclerView
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(rvDevice);
        rvDevice.addOnItemTouchListener(new OnRecyclerItemClickListener(rvDevice) {
            @Override
            public void onItemClick( RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter + "]");
                // A long press starts the drag for that row; plain taps are handled by the adapter
                // listeners below.
                touchHelper.startDrag(vh);

            }


        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_sort) {
                // Swapping down to index 0 moves the tapped card to the top while the others keep
                // their order, e.g. position 3 swaps 3↔2, 2↔1, then 1↔0.
                for (int i = position; i > 0; i--) {
                    Collections.swap(mAdapter.getData(), i, i - 1);

                }
                mAdapter.notifyItemMoved(position, 0);
                mAdapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.item_blink) {

                // Asks the mesh helper to blink the card's device; both outcomes are ignored.
                MeshDeviceHelper.getInstance().blink(mAdapter.getItem(position).deviceModel.getDeviceId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only select mode reacts to taps; in sort mode a tap does nothing.
                if (curType == RoomPagerAdapter.TYPE_SELECT) {
                    CardBean cardBean = mAdapter.getItem(position);
                    // An unticked card cannot be ticked once AppHelper.checkDeviceMax reports that
                    // device at its limit; a toast is shown instead.
                    if (!cardBean.cardCheck && AppHelper.checkDeviceMax(cardBean.deviceModel.getDeviceId())) {

                        ToastUtils.show(getString(R.string.key_0279));
                        return;
                    }
                    // Disabled cards ignore taps, so their check state cannot be changed here.
                    if (cardBean.enable) {
                        mAdapter.check(position);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233).append(isCheckAll()).append(getCheckNum(true)));
                    }
                }
            }
        });
    }


    private List<CardBean> curCardList = new ArrayList<>();

    /**
     * Select mode delegates to loadDeviceListToSelect. Otherwise cards are built for devices in
     * room rid (0 matches all) that GroupHelper does not place in a group for curRid, then for
     * groups in the same room. isLoadDevices only matters on the select path.
     */
    public List<CardBean> loadDeviceList(int rid, boolean isLoadDevices) {
        if (this.curType == RoomPagerAdapter.TYPE_SELECT) {
            return loadDeviceListToSelect(rid, isLoadDevices);
        } else {
            List<CardBean> cardBeanList = new ArrayList<>();
            //设备
            List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
            //组
            List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();


            if (deviceList != null && deviceList.size() > 0) {
                for (DeviceModel deviceModel : deviceList) {
                    if (GroupHelper.isDeviceInGroup(deviceModel.getDeviceId(), curRid)) continue;
                    if (rid == 0 || rid == deviceModel.getRoomId()) { //在当前房间里
                        CardBean cardBean = new CardBean(deviceModel, rid, 0);
                        cardBeanList.add(cardBean);
                    }
                }
            }
            if (groupList != null && groupList.size() > 0) {
                for (GroupModel groupModel : groupList) {
                    if (rid == 0 || rid == groupModel.getRoomId()) {
                        CardBean cardBean = new CardBean(groupModel, rid, 0);
                        cardBeanList.add(cardBean);
                    }
                }
            }

            // Sorting by CardBean's own ordering can interleave devices and groups.
            Collections.sort(cardBeanList);
            return cardBeanList;
        }

    }



    /**
     * Lists only devices whose product AppHelper reports as a BLE group product and that pass
     * relationGroupFilter. When isLoadDevices is true, cards already in the edited group start
     * ticked. The enable flag is computed only when mSelectList is empty; otherwise CardBean's
     * constructor value stays.
     */
    public List<CardBean> loadDeviceListToSelect(int rid, boolean isLoadDevices) {
        List<CardBean> cardBeanList = new ArrayList<>();
        //设备
        List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();

        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                if (rid == 0 || rid == deviceModel.getRoomId()) { //在当前房间里
                    if (!AppHelper.isBleGroup(deviceModel.getProductId())) continue;
                    if (!relationGroupFilter(deviceModel, filterType)) continue;
                    CardBean cardBean = new CardBean(deviceModel, rid, 0);
                    if (isLoadDevices) {
                        cardBean.cardCheck = mSelectList.contains(deviceModel.getDeviceId());
                    }
                    // For a new group, a device at its limit or, under the relation filter,
                    // already in a relation group is disabled and cannot be ticked.
                    if (mSelectList.size() == 0) {
                        cardBean.enable = !AppHelper.checkDeviceMax(deviceModel.getDeviceId()) && relationEnable(deviceModel, filterType);
                    }
                    cardBeanList.add(cardBean);
                }
            }
        }

        Collections.sort(cardBeanList);
        return cardBeanList;
    }

    /**
     * FILTER_TYPE_NORMAL lets every device through, FILTER_TYPE_RELATION only products that
     * support relation groups, and any other type excludes every device.
     */
    public static boolean relationGroupFilter(DeviceModel deviceModel, int type) {
        if (type == RoomPagerAdapter.FILTER_TYPE_NORMAL) {
            return true;
        }
        if (type == RoomPagerAdapter.FILTER_TYPE_RELATION) {
            return AppHelper.isSupportRelationGroup(deviceModel.getProductId());
        }
        return false;
    }


    /**
     * 过滤在其他联动组
     */
    public static boolean relationEnable(DeviceModel deviceModel, int type) {
        // Unlike relationGroupFilter, an unknown type returns true; under FILTER_TYPE_RELATION a
        // device already in one or more relation groups is disabled.
        if (type == RoomPagerAdapter.FILTER_TYPE_NORMAL) {
            return true;
        }
        if (type == RoomPagerAdapter.FILTER_TYPE_RELATION) {
            return GroupHelper.getInRelationGroupNum(deviceModel.getDeviceId()) == 0;
        }
        return true;
    }




    public List<CardBean> getCurCardList() {
        return curCardList;
    }

    /**
     * Returns the model of every card in current adapter order, disabled ones included; empty
     * before the adapter exists.
     */
    public List<DeviceModel> getAllList() {
        List<DeviceModel> deviceModels = new ArrayList<>();
        if (mAdapter != null) {
            List<CardBean> data = mAdapter.getData();
            for (CardBean cardBean : data) {
                deviceModels.add(cardBean.deviceModel);
            }
        }
        return deviceModels;
    }

    /**
     * With enable true, only enabled ticked cards count; with false, disabled ticked cards are
     * included too. Any exception is printed and the list collected so far is returned.
     */
    public List<DeviceModel> getCheckList(boolean enable) {
        List<DeviceModel> checkList = new ArrayList<>();
        try {
            List<CardBean> data = mAdapter.getData();
            for (CardBean cardBean : data) {
                if (!enable || cardBean.enable) {
                    if (cardBean.cardCheck) {
                        checkList.add(cardBean.deviceModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkList;
    }

    /**
     * Keys are local device ids. A newly ticked device maps to 0 and an unticked former member
     * maps to 1; unchanged and disabled cards are left out. E.g. with mSelectList holding 5 and 7
     * and cards 5 and 9 ticked, 9 maps to 0 and 7 maps to 1.
     */
    public Map<Integer, Integer> getUpdateList() {
        Map<Integer, Integer> result = new HashMap<>();
        try {
            List<CardBean> data = mAdapter.getData();
            for (CardBean cardBean : data) {
                if (cardBean.enable) {
                    DeviceModel deviceModel = cardBean.deviceModel;
                    if (cardBean.cardCheck && !mSelectList.contains(deviceModel.getDeviceId())) {
                        result.put(deviceModel.getLocalDid(), 0);
                    }
                    if (!cardBean.cardCheck && mSelectList.contains(deviceModel.getDeviceId())) {
                        result.put(deviceModel.getLocalDid(), 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the same event as a single tap so the host's counter and check-all state follow.
     */
    public void checkAll(boolean isCheckAll) {
        mAdapter.checkAll(isCheckAll);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233).append(isCheckAll()).append(getCheckNum(true)));
    }

    /**
     * Disabled cards are ignored, so an empty list, or one with only disabled cards, counts as all
     * checked.
     */
    public boolean isCheckAll() {
     boolean isCheckAll = true;
        for (CardBean cardBean : mAdapter.getData()) {
            if (cardBean.enable && !cardBean.cardCheck) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }

    public int getCheckNum(boolean enable) {
        int num = 0;
        for (CardBean cardBean : mAdapter.getData()) {
            if (!enable || cardBean.enable) {
                if (cardBean.cardCheck) {
                    num++;
                }
            }
        }
        return num;
    }


    public int getCurRid() {
        return curRid;
    }

    /**
     * Only the field changes; RoomPagerAdapter writes the matching argument itself.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");

    }
}
