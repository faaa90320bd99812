/*
 * Shows one room's slice of the shared SelectData list and lets the user toggle entries. Room 0
 * shows every entry except type-2 entries in group 0. A row tap toggles every matching entry in
 * the shared SelectDataHelper list, then posts event 22238. Every page instance, this one
 * included, receives that event on the main thread and rebuilds its adapter from the shared list.
 * The pages therefore never keep their own check state: the adapter rows are the shared objects
 * themselves.
 */
package com.dradafen.radar.activity.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.Constant;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.DeviceControlModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.BaseActionFragment;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceListFragment extends BaseActionFragment {

    /**
     * 0 means the all-devices page. Any other value filters entries by getRid. SelectPagerAdapter
     * can rewrite it through setCurRid.
     */
    private int curRid;

    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    Unbinder unbinder;

    protected SelectDeviceAdapter mSelectDeviceAdapter;

    private int selectDataType;


    private List<SelectData> curCardList = new ArrayList<>();

    /**
     * Room id, index and data type travel through fragment arguments so they survive fragment
     * re-creation. The pager adapter also reads the room id back from these arguments.
     */
    public static SelectDeviceListFragment newInstance(int cardID, int index, int selectDataType) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + cardID + "], index = [" + index + "] " +
                "selectDataType=[" + selectDataType + "]");
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", cardID);
        args.putInt("fragment_room_index", index);
        args.putInt("fragment_data_type", selectDataType);
        SelectDeviceListFragment fragment = new SelectDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is built so that event 22238 reaches onEventMainThread.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            curRid = bundle.getInt("fragment_room_id", 0);
            // A missing data type falls back to Constant.DATA_SELECT_TYPE_EDGE.
            selectDataType = bundle.getInt("fragment_data_type", Constant.DATA_SELECT_TYPE_EDGE);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // Binding must follow inflation. The generated binder looks up rv_device inside root and
        // assigns rvDevice, which initHomeList uses next.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();
    }

    private void initHomeList() {
        List<SelectData> selectDataList = loadDeviceList(curRid);
        curCardList = selectDataList;
        // The adapter holds the filtered list, whose elements are the shared SelectData objects.
        // Changing a row's check state therefore changes the shared list too.
        mSelectDeviceAdapter = new SelectDeviceAdapter(selectDataList);
        mSelectDeviceAdapter.setHasStableIds(true);

        mSelectDeviceAdapter.openLoadAnimation();

        View view = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        mSelectDeviceAdapter.setEmptyView(view);

        rvDevice.setAdapter(mSelectDeviceAdapter);

        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvDevice.getItemAnimator();
        // Turning off change animations stops notifyItemChanged from cross-fading a row each time
        // it is toggled.
        itemAnimator.setSupportsChangeAnimations(false);

        try {
            // Only the all-devices page asks the activity to update its menu. A host activity of
            // another type fails the cast, and the catch absorbs that failure.
            if (curRid == 0) {
                ((SelectDataActivity) getActivity()).changeMenuView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

        mSelectDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An icon tap only plays a press animation, and only when a control model can be
                // created for the item's model id and type.
                if (view.getId() == R.id.item_icon) {
                    try {
                        SelectData item = mSelectDeviceAdapter.getItem(position);
                        DeviceControlModel controlModel = (DeviceControlModel) ControlModelCreateFactory.createControlModel(item.modelId, item.modelType);
                        if (controlModel != null) {
                            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.img_press));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mSelectDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectData item = mSelectDeviceAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Disabled, which here includes offline, entries can still be toggled when the
                // stored DATA_SUPPORT_OFFLINE flag is true. The flag defaults to false.
                boolean support_offline = (boolean) SPUtil.get(mContext, "DATA_SUPPORT_OFFLINE", false);
                if (item.getDisable() && !support_offline) {
                    ToastUtils.show(R.string.x0456);
                    return;
                }
                // For model type 1, only checking an empty group is blocked. Unchecking an already
                // checked empty group is still allowed.
                if (item.getModelType() == 1) {
                    boolean empty = isEmptyGroup(item);
                    if (!item.isCheck() && empty) {
                        ToastUtils.show(R.string.scene_group_nodevice);
                        return;
                    }

                }
                // Toggles every shared entry with the same model type and id, so the item's state matches
                // on every room page. Each page then rebuilds from the shared list on event 22238.
                List<SelectData> selectList = SelectDataHelper.getInstance().getSelectList();
                SelectData currentData = mSelectDeviceAdapter.getData().get(position);
                // The new state is computed once from the tapped row. Every matching entry then
                // ends with the same value even if the entries differed before the tap.
                boolean newCheck = !currentData.isCheck();
                for (SelectData selectData : selectList) {
                    if (selectData.getModelType() == currentData.getModelType()
                            && selectData.getModelId() == currentData.getModelId()) {
                        selectData.setCheck(newCheck);
                    }
                }
                // Nothing is refreshed here directly. This page redraws when it handles its own
                // copy of event 22238.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));

            }
        });
    }

    /**
     * Type 2 never counts as empty. Any other type counts as empty when the group lookup by model
     * id is null, has a null device list, or has a real size of 0.
     */
    private boolean isEmptyGroup(SelectData item) {
        if (item.getModelType() == 2) {
            return false;
        }
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(item.getModelId());
        return groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(groupModel) == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] rid= [" + curRid + "]");
        if (event == null) {
            return;
        }
        // Other event codes are ignored.
        if (event.what == 22238) {
            deviceAllChange();
        }
    }

    public void deviceAllChange() {
        try {
            LogUtil.d(TAG, "deviceAllChange() called");
            // Exceptions are swallowed, so an event arriving before initHomeList has created the
            // adapter only prints a stack trace.
            List<SelectData> selectDataList = loadDeviceList(curRid);
            curCardList = selectDataList;
            mSelectDeviceAdapter.setNewData(selectDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new list that holds the shared elements. Example: the shared list is [A rid 3, B
     * rid 5, C type 2 in group 0]. Rid 3 gives [A], and rid 0 gives [A, B]. Only type-2 entries
     * are tested for group membership on the all-devices page.
     */
    public List<SelectData> loadDeviceList(int rid) {
        List<SelectData> selectDataList = new ArrayList<>();
        List<SelectData> curCardList = SelectDataHelper.getInstance().getSelectList();
        if (rid == 0) {
            for (SelectData data : curCardList) {
                if (data.getModelType() == 2) {
                    if (GroupHelper.isDeviceInGroup(data.getModelId(), 0)) {
                        continue;
                    }
                }

                selectDataList.add(data);
            }
        } else {
            for (SelectData data : curCardList) {
                if (data.getRid() == rid) {
                    selectDataList.add(data);
                }
            }
        }
        return selectDataList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Clears rvDevice through the generated binder. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * Does not reload the list. The next reload, such as on event 22238, uses the new room.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * Counts entries that are checked, online, and in the current room. On page 0 the room test
     * always passes.
     */
    private int selectedNum(List<SelectData> list) {
        int num = 0;
        for (SelectData mendCouponBean : list) {
            if (mendCouponBean.isCheck() && !mendCouponBean.isOffline() && (this.curRid == 0 || mendCouponBean.getRid() == this.curRid)) {
                num++;
            }
        }
        return num;
    }

    /**
     * Counts online rows currently in the adapter, ignoring check state.
     */
    public int getSize() {
        int num = 0;
        for (SelectData mendCouponBean : mSelectDeviceAdapter.getData()) {
            if (!mendCouponBean.isOffline()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns false when there are no rows or every row is offline. Example: 3 rows with 1 offline
     * gives getSize 2, and 2 checked online rows give 2 >= 2, which is true. Checked offline rows
     * never count toward the total.
     */
    public boolean isAllSelected() {
        if (mSelectDeviceAdapter.getData().size() == 0 || getSize() == 0) {
            return false;
        }
        return selectedNum(mSelectDeviceAdapter.getData()) >= getSize();
    }
}
