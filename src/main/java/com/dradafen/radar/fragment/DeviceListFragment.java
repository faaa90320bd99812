/*
 * Shows the devices and groups of one room as a two-column card grid and lets the user open,
 * select, delete or move them. loadDeviceList builds the cards from the shared device and group
 * managers, filtered by the room in curRid and an optional search text. deviceAllChange rebuilds
 * the list whenever an EventBus event with one of the listed codes arrives. A tap either opens the
 * card's control screen or, in menu mode, toggles its check. Keys of checked cards are kept in
 * selectedCardList so checks survive a rebuild, and the attached MainActivity is sent item and
 * checked counts after each change.
 */
package com.dradafen.radar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.adapter.HomeAdapter;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.CustomGridLayoutManager;
import com.dradafen.radar.ui.SpacesItemDecoration2;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.dradafen.radar.ui.dialog.MoveDeviceDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends BaseActionFragment {

    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private HomeAdapter homeAdapter;
    private List<CardBean> curCardList = new ArrayList<>();

    /**
     * checkDevice and onMenuSelectAll update it, loadDeviceList uses it to re-mark rebuilt cards
     * as checked, and onMenuHide empties it.
     */
    private final List<String> selectedCardList = new ArrayList<>();//选中的位置,当复用列表时用来记录位置数据
    /**
     * One buffer reused by getAppend, which resets its length before each use, so a returned
     * string must be taken before the next call.
     */
    StringBuilder builder = new StringBuilder();
    /**
     * Room whose cards are shown. newInstance sets it, and initView reads it again from the
     * arguments, so it is restored when the fragment is recreated from its bundle.
     */
    private int curRid;
    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;
    Unbinder unbinder;
    private MainActivity mMainActivity;


    /**
     * The room id goes both into the field and into the arguments bundle. Only the bundle survives
     * a framework recreation, and initView reads it back from there.
     */
    public static DeviceListFragment newInstance(int roomId, int roomIndex) {

        LogUtil.d(TAG, "newInstance() called with: rid = [" + roomId + "], index = [" + roomIndex + "]");
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setCurRid(roomId);
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", roomId);
        args.putInt("fragment_room_index", roomIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Subscribes both onEventMainThread handlers each time the view is created, before
        // delegating to the base class.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        root = inflater.inflate(R.layout.fragment_device_list, container, false);
        Bundle args = getArguments();
        if (args != null) {

            // Falls back to room 0 when the key is absent.
            curRid = args.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }

        // Binds rvDevice and llEmpty. The returned unbinder is released in onDestroyView, so this
        // must run before that.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    public int getCurRid() {
        return curRid;
    }

    public void setCurRid(int curRid) {
        this.curRid = curRid;

    }

    @Override
    protected void initVariables() {

        initHomeList();
    }

    /**
     * Needs the bound views from initView. Loads the first, unfiltered card list and wires the
     * adapter, spacing and two-column layout.
     */
    private void initHomeList() {

        curCardList = loadDeviceList(curRid, null);

        layoutManager = new CustomGridLayoutManager(mContext, 2);
        itemDecoration = new SpacesItemDecoration2(2, 30, false);
        homeAdapter = new HomeAdapter(curCardList);
        rvDevice.setAdapter(homeAdapter);
        rvDevice.addItemDecoration(itemDecoration);
        rvDevice.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // Exactly one of the two views is visible: with 0 cards only llEmpty shows, otherwise only
        // the list.
        llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(curCardList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // Only cards with cardType 0 react. Outside menu mode a tap opens the control screen, and
        // in menu mode it toggles the check. A second tap on the same view id within 500 ms is
        // ignored.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {

                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 500L)) {
                    return;
                }

                if (homeAdapter.getData().get(position).cardType == 0) {
                    if (!homeAdapter.isMenuMode()) {

                        startDeviceActivity(position);

                    } else {

                        checkDevice(position);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A long press enters menu mode. menuType is 1 when the card holds a device and 2
        // otherwise, and both the adapter and the activity switch to it. If menu mode is already
        // on, only the activity menu is shown again and the adapter keeps its type. Returning true
        // marks the press as handled.
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    if (homeAdapter.getData().get(position).cardType == 0) {
                        // 1 = device menu, 2 = group menu
                        int menuType = homeAdapter.getData().get(position).deviceModel != null ? 1 : 2;

                        if (!homeAdapter.isMenuMode()) {
                            homeAdapter.setMenuMode(menuType, true, false);
                            if (mMainActivity != null) {
                                mMainActivity.showMenu(menuType);
                                // The array carries {items counted for the current menu type,
                                // checked items}.
                                mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType(), homeAdapter.getCheckNum()});

                            }
                        } else {
                            if (mMainActivity != null) {
                                mMainActivity.showMenu(menuType);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


    }


    /**
     * Toggles the card in the adapter, then keeps selectedCardList in step. The key is removed
     * first and re-added only if the card is now checked, so it never appears twice. A null card
     * leaves the list as it is, but the counts are still sent.
     */
    private void checkDevice(int position) {
        CardBean cardBean = homeAdapter.checkDevice(position);
        if (cardBean != null) {
            selectedCardList.remove(cardBean.getCardKey());
            if (cardBean.cardCheck) {
                selectedCardList.add(cardBean.getCardKey());
            }
        }
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType(), homeAdapter.getCheckNum()});
        }
    }

    /**
     * Joins the string forms of the arguments: getAppend("a", 1, null) gives "a1null".
     */
    private String getAppend(Object... o) {
        builder.setLength(0);
        for (Object obj : o) {
            builder.append(obj);
        }

        return builder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        builder.setLength(0);

        if (event == null) {
            return;
        }

        switch (event.what) {
            case 102:
            case 108:
                deviceAllChange();
                break;
            case 22220:
            case 22221:
            case 22222:
            case 22223:
            case 22226:
            case 22232:
                deviceAllChange();
                break;

            case 22004:
                // event.object must be an Integer adapter position; anything else throws here.
                int updatePosition = (Integer) event.object;
                homeAdapter.updateOnceDevice(updatePosition);
                break;


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        switch (event.getWhat()) {

            case 80001:
            case 80002:
            case 3:
            case 5:
            case 6:
                deviceAllChange();
                Log.d(TAG, "EventGroup() called with: event = [" + event + "]");

                break;
        }
    }


    /**
     * 刷新列表数据
     */
    public void deviceAllChange() {
        deviceAllChange(null);
    }

    /**
     * 刷新列表数据
     */
    public void deviceAllChange(String search) {

        try {
            // A null or empty search shows the whole room. Any exception, for example from an
            // adapter not yet created, is caught and printed.
            curCardList = loadDeviceList(curRid, search);


            // Visibility is only changed while llEmpty is bound.
            if (llEmpty != null) {
                llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
                rvDevice.setVisibility(curCardList.size() == 0 ? View.GONE : View.VISIBLE);
            }


            // Both the spacing decoration and the layout manager are reset to 2 columns on every
            // refresh, so spacing matches columns.
            itemDecoration.setSpanCount(2);
            layoutManager.setSpanCount(2);

            homeAdapter.setNewData(curCardList);

        } catch (Exception cause) {
            cause.printStackTrace();
        }
    }


    /**
     * Adds device cards first, then group cards, then sorts them by CardBean's own ordering. Room
     * matching uses the field curRid, while rid only goes into each CardBean; every caller here
     * passes curRid. Example with search "Lamp": a device "Desk Lamp" in this room that belongs to
     * a group is shown. With no search the same device is hidden, because it sits in a group of
     * the room.
     */
    public List<CardBean> loadDeviceList(int rid, String search) {


        LogUtil.d(TAG, "loadDeviceList() end called rid=" + rid + " filter=" + search);
        List<CardBean> cardList = new ArrayList<>();
        // An empty string counts as no filter, the same as null.
        boolean filter = !TextUtils.isEmpty(search);

        List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
        List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();


        //deviceList
        if (deviceList != null && deviceList.size() > 0) {
            boolean containDeviceName;
            for (DeviceModel deviceModel : deviceList) {

                boolean deviceInGroup = GroupHelper.isDeviceInGroup(deviceModel.getDeviceId(), curRid);

                int defaultRoomId = SpData.getInstance().getDefaultRoomId();

                // Match is case-sensitive: "lamp" does not find "Desk Lamp".
                containDeviceName = filter && deviceModel.getDeviceName().contains(search);

                // Without a filter, grouped devices are left out. With a filter, a name match is
                // enough.
                if (curRid == deviceModel.getRoomId() && ((!filter && !deviceInGroup) || (filter && containDeviceName))) {
                    CardBean deviceCard = new CardBean(deviceModel, rid, 0);
                    // Restores the check on a rebuilt card whose key was selected before.
                    if (selectedCardList.contains(deviceCard.getCardKey())) {
                        deviceCard.cardCheck = true;
                    }
                    cardList.add(deviceCard);
                }

            }
        }


        //groupList
        if (groupList != null && groupList.size() > 0) {


            boolean containSearch;
            for (GroupModel groupModel : groupList) {


                containSearch = filter && groupModel.getGroupName().contains(search);

                // Without a filter, every group of the room is shown. With a filter, only groups
                // whose name contains the text are shown.
                if (curRid == groupModel.getRoomId() && ((!filter) || containSearch)) {
                    CardBean deviceCard = new CardBean(groupModel, rid, 0);
                    if (selectedCardList.contains(deviceCard.getCardKey())) {
                        deviceCard.cardCheck = true;
                    }
                    cardList.add(deviceCard);
                }


            }
        }


        Collections.sort(cardList);


        return cardList;
    }


    /**
     * 跳转设备界面
     */
    private void startDeviceActivity(int position) {
        try {


            if (homeAdapter.getData().size() <= position) {
                return;
            }
            CardBean deviceCardBean = homeAdapter.getData().get(position);
            if (deviceCardBean.cardType != 5 && (deviceCardBean.cardType == 0 || deviceCardBean.cardType == 3)) {
                if (deviceCardBean.deviceModel != null) {
                    String productId = deviceCardBean.deviceModel.getProductId();
                    BaseDeviceManifest deviceManifestModel = AppHelper.getDeviceManifest(productId);

                    if (deviceManifestModel != null) {
                        Class deviceActivityClass = deviceManifestModel.getDeviceConfig().getDeviceActivityClass();
                        if (deviceActivityClass != null) {
                            startActivity(deviceActivityClass, deviceCardBean.deviceModel.getDeviceId());
                        }
                    } else {

                        ToastUtils.show(getString(R.string.key_0522));
                        LogUtil.w(TAG, "startDeviceActivity() called with: position = [" + position + "] deviceManifest=null" + " pid=[" + productId + "]");
                    }
                } else if (deviceCardBean.groupModel != null) {

                    BaseDeviceManifest deviceManifestModel = AppHelper.getDeviceManifest(GroupHelper.getPid(deviceCardBean.groupModel));
                    if (deviceManifestModel != null) {
                        Class groupActivityClass = deviceManifestModel.getDeviceConfig().getGroupActivityClass();
                        if (groupActivityClass != null) {
                            Intent intent = new Intent(mContext, groupActivityClass);

                            intent.putExtra("CONTROL_TYPE", 1);
                            intent.putExtra("intentCode", deviceCardBean.groupModel.getGroupId());
                            startActivity(intent);

                        }
                    } else {
                        ToastUtils.show(getString(R.string.key_0522));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全选
     */

    public void onMenuSelectAll(boolean selectAll) {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuSelectAll homeAdapter==null" + this + " curid=" + curRid);
            return;
        }


        // The list returned by checkAll becomes the new selection, replacing any earlier keys.
        List<String> list = homeAdapter.checkAll(selectAll);
        try {

            selectedCardList.clear();
            selectedCardList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType(), homeAdapter.getCheckNum()});
        }

    }


    /**
     * 关闭菜单,恢复原状
     */

    public void onMenuHide() {


        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuHide homeAdapter==null" + this + " curid=" + curRid);
            return;
        }

        LogUtil.d(TAG, "onMenuHide() called isCurrentFragment");
        homeAdapter.setMenuMode(0, false);

        if (selectedCardList != null) {
            selectedCardList.clear();
        }

    }


    /**
     * 删除设备
     */
    public void onMenuDelete() {

        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuDelete homeAdapter==null" + this + " curid=" + curRid);
            return;
        }

        // Menu type 1 deletes devices; any other type deletes groups.
        if (homeAdapter.getMenuType() == 1) {

            deleteDeviceList();
        } else {
            deleteGroupList();
        }

    }


    /**
     * 删除Group
     */
    private void deleteGroupList() {


        if (homeAdapter.getCheckIds().size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.key_0166));
            return;
        }

        AlertMsgDialog dialog = new AlertMsgDialog(mContext, R.string.key_0488, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.key_0173, false);
                List<Integer> checkIdList = homeAdapter.getCheckIds();

                List<GroupModel> groupModels = new ArrayList<>();

                for (Integer index : checkIdList) {

                    groupModels.add(GroupDataManager.getInstance().getGroupForId(index));
                }


                MeshManager.getInstance().deleteGroupList(groupModels, new MeshSubscribe.OnGroupConfigListener() {
                    @Override
                    public void onConfig(List<MeshSubscribe.GroupSub> groupSubs, boolean isSuc) {


                        // Groups are removed locally whatever isSuc reports.
                        for (Integer index : checkIdList) {
                            GroupDataManager.getInstance().deleteGroup(index);
                        }


                        // Moves delSuc onto the main thread, since it touches views and the
                        // callback thread is not fixed.
                        rvDevice.post(new Runnable() {
                            @Override
                            public void run() {
                                delSuc();
                            }
                        });

                    }

                    @Override
                    public void onProgress(int total, int progress, boolean last) {

                        updateProgressMsg(getString(R.string.key_0173) + progress + "/" + total);
                    }
                });


            }
        });
        dialog.show();


    }


    /**
     * 删除设备
     */
    private void deleteDeviceList() {


        if (homeAdapter.getCheckIds().size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.key_0166));
            return;
        }

        AlertMsgDialog dialog = new AlertMsgDialog(mContext, R.string.key_0178, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.key_0173, false);
                List<Integer> checkIdList = homeAdapter.getCheckIds();

                MeshManager.getInstance().deleteDeviceListCmd(checkIdList, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        rvDevice.post(new Runnable() {
                            @Override
                            public void run() {
                                delSuc();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        rvDevice.post(new Runnable() {
                            @Override
                            public void run() {
                                delSuc();
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * Order matters: onMenuHide clears selectedCardList before deviceAllChange rebuilds. Otherwise
     * loadDeviceList would re-mark the old keys as checked.
     */
    private void delSuc() {
        try {

            dismissProgress();
            if (mMainActivity != null) {

                mMainActivity.hideMenu();
            }
            onMenuHide();


            deviceAllChange();


            ToastUtils.show(R.string.key_0174);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 移动设备
     */

    public void onMenuMove() {

        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuMove homeAdapter==null");

            return;
        }

        if (mContext == null) {
            mContext = getActivity();
        }

        if (mContext == null) {
            return;
        }

        if (homeAdapter.getCheckIds().size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.key_0166));
            return;
        }

        MoveDeviceDialog dialog = new MoveDeviceDialog(mContext, curRid, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int pos, int newRid) {
                showProgress(R.string.key_0485);
                for (CardBean cardBean : homeAdapter.getData()) {
                    if (cardBean.cardCheck && cardBean.deviceModel != null && homeAdapter.getMenuType() == 1) {
                        cardBean.deviceModel.setRoomId(newRid);
                        cardBean.deviceModel.save();
                    } else if (cardBean.cardCheck && cardBean.groupModel != null && homeAdapter.getMenuType() == 2) {
                        cardBean.groupModel.setRoomId(newRid);
                        cardBean.groupModel.save();
                    }

                }
                mMainActivity.hideMenu();
                // Code 22223 makes onEventMainThread rebuild every subscribed list, so moved cards
                // leave this room's grid.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));

                dismissProgress();
                ToastUtils.show(R.string.key_0486);
            }
        });

        dialog.show();
    }


    /**
     * Filters this room's cards by name; an empty string brings back the full list.
     */
    public void searchDevice(String content) {

        deviceAllChange(content);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {

            // Casts the host to MainActivity. If the host is another class, the exception is
            // printed and mMainActivity stays null, which checkDevice, onMenuSelectAll and delSuc
            // test for.
            mMainActivity = (MainActivity) context;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops menu updates from reaching an activity that is gone.
        mMainActivity = null;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called curRid=[" + curRid + "]" + this);
        // Assumes initView ran, since that is where unbinder is set.
        unbinder.unbind();

    }



}
