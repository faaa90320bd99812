/*
 * Binds the home screen's draggable card grid, where each CardBean is a device card, a group card
 * (type 0) or an "add" card (type 5). convert chooses the icon, status text, colour, background
 * and check mark of a card from live state, while a menu mode picks device or group cards for
 * batch actions. The selection helpers (checkAll, checkDevice, getCheckNum, getCheckIds and
 * others) read and write each card's cardCheck flag, which is filtered by the current menuType.
 * updateOnceDevice and updateOnceGroupId reload one card's model from the data managers and redraw
 * only that card.
 */
package com.dradafen.radar.fragment.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.DeviceHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {

    private static final String TAG = "HomeAdapter";

    /**
     * isMenuMode and menuType are always set together by setMenuMode; menuType decides which kind
     * of card can be checked.
     */
    boolean isMenuMode = false;
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_DEVICE = 1;
    public static final int MENU_TYPE_GROUP = 2;
    int menuType = MENU_TYPE_NONE;

    public HomeAdapter(List<CardBean> data) {
        super(data);
        // The view type is simply cardType, so it must be one of the values registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(final CardBean item) {
                // 根据数据确定返回真实的类型.
                return item.cardType;
            }
        });
        getMultiTypeDelegate().
                //注册类型
                        registerItemType(0, R.layout.item_card_device)
                .registerItemType(5, R.layout.item_card_add);
    }

    /**
     * A device is the "main" one when its MAC equals the MAC of the device the mesh manager
     * currently uses. Any exception, such as a null MAC, counts as not main.
     */
    private boolean isMainMac(DeviceModel deviceModel) {
        try {
            return deviceModel.getDeviceMac().equals(MeshManager.getInstance().getCurDeviceMac());
        } catch (Exception ignored) {
        }
        return false;
    }


    private boolean isDeviceOnline(CardBean cardBean) {
        return AppHelper.isDeviceOnLine(cardBean.deviceModel);
    }

    private boolean isGroupOnline(CardBean cardBean) {
        return GroupHelper.isOnLine(cardBean.groupModel);
    }


    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Every exception in binding is caught and printed, so a failing card stays as far as it
        // got bound.
        try {
            if (item.cardType == 0) {
                int bgRes = R.mipmap.bg_card_device;
                int color = 0;
                // Cards are bound only when one model is set; when both are set, the device model
                // wins.
                if (item.deviceModel != null || item.groupModel != null) {


                    boolean isMainDevice = false;

                    int deviceState = 0;
                    boolean deviceOnLine = true;
                    String productId = "";
                    String deviceName = "";
                    boolean onOff = false;

                    String roomName = "";
                    int icon = 0;
                    int icon_state = 0;
                    // The offline background is the default, and each branch below only raises it
                    // to the normal background.
                    bgRes = R.mipmap.bg_card_device_offline;

                    if (item.deviceModel != null) {
                        isMainDevice = isMainMac(item.deviceModel);
                        onOff = DeviceHelper.isOnOff(item.deviceModel);
                        productId = item.deviceModel.getProductId();
                        roomName = AppHelper.getRoomName(item.deviceModel.getRoomId());
                        deviceName = AppHelper.getDeviceName(item.deviceModel);
                        deviceState = item.deviceModel.getDeviceStatus();
                        deviceOnLine = isDeviceOnline(item);
                        // An offline device is drawn as off, so both icons and the status text
                        // show the off state.
                        if (!deviceOnLine) {
                            onOff = false;
                        }

                        icon = AppHelper.getDeviceCardIcon(productId, onOff, 2);
                        icon_state = AppHelper.getDeviceCardStateIcon(productId, onOff);
                        // StateBean receives the already adjusted onOff, so an offline device gets
                        // the status text for off.
                        String statusStr = new StateBean(item, onOff, productId, deviceName, deviceState).invoke().getStatusStr();

                        // While groups are being picked, online devices keep the offline
                        // background so they look disabled.
                        if (!isMenuMode || menuType != MENU_TYPE_GROUP) {
                            if (deviceOnLine) {
                                bgRes = R.mipmap.bg_card_device;
                            }
                        }
                        // The main device always gets the normal background and is marked locally
                        // online, whatever the online check said.
                        if (isMainDevice) {
                            item.deviceModel.setLocalStatus(true);
                            bgRes = R.mipmap.bg_card_device;
                        }

                        color = deviceOnLine ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);

                        // setGone shows the check mark only in device menu mode. The icon gets a
                        // click listener so taps on it reach the item-child click callback.
                        helper.setImageResource(R.id.item_icon_indicator, icon_state)
                                .setGone(R.id.item_check, (isMenuMode && menuType == MENU_TYPE_DEVICE))
                                .setText(R.id.item_title, deviceName).setText(R.id.item_room, roomName).setText(R.id.item_status, statusStr)
                                .setTextColor(R.id.item_status, color)
                                .setImageResource(R.id.item_icon, icon)
                                .setBackgroundRes(R.id.item_view, bgRes)
                                .addOnClickListener(R.id.item_icon)
                                .setImageResource(R.id.item_check, item.cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                                .setVisible(R.id.item_room, true)
                                .setVisible(R.id.item_status, true);

                        // The blue dot is shown only for a BLE mesh device that is also the main
                        // device.
                        if (AppHelper.isBleMeshDevice(item.deviceModel)) {
                            helper.setVisible(R.id.item_blu_dot, isMainDevice);
                        } else {
                            helper.setVisible(R.id.item_blu_dot, false);
                        }


                    } else {// 群组
                        onOff = GroupHelper.isOnOff(item.groupModel);
                        productId = GroupHelper.getPid(item.groupModel);
                        deviceName = item.groupModel.getGroupName();
                        if (!isGroupOnline(item)) {
                            onOff = false;
                        }
                        roomName = AppHelper.getRoomName(item.groupModel.getRoomId());

                        icon = AppHelper.getDeviceCardIcon(productId, onOff, 1);
                        icon_state = AppHelper.getDeviceCardStateIcon(productId, onOff);

                        // In device menu mode a group card is drawn disabled, with grey status
                        // text and the offline background.
                        boolean enable = true;
                        if (isMenuMode && menuType == MENU_TYPE_DEVICE) {
                            enable = false;
                        }

                        if (enable) {
                            // An enabled group uses the offline background only when the group is
                            // offline; its status text stays accent-coloured either way.
                            bgRes = !isGroupOnline(item) ? R.mipmap.bg_card_device_offline : R.mipmap.bg_card_device;
                            color = AppHelper.getColor(R.color.colorAccent);
                        } else {
                            color = AppHelper.getColor(R.color.text_uncheck);
                            bgRes = R.mipmap.bg_card_device_offline;
                        }

                        String statusStr = AppHelper.getGroupStateDescription(item.groupModel);


                        helper.setImageResource(R.id.item_icon_indicator, icon_state)
                                .setGone(R.id.item_check, (isMenuMode && menuType == MENU_TYPE_GROUP))

                                .setVisible(R.id.item_blu_dot, false)
                                .setText(R.id.item_title, deviceName).setText(R.id.item_room, roomName).setText(R.id.item_status, statusStr)
                                .setTextColor(R.id.item_status, color)
                                .setImageResource(R.id.item_icon, icon)
                                .setBackgroundRes(R.id.item_view, bgRes)
                                .addOnClickListener(R.id.item_icon)
                                .setImageResource(R.id.item_check, item.cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                                .setVisible(R.id.item_room, true)
                                .setVisible(R.id.item_status, true);
                    }


                }


            } else {//添加
                helper.addOnClickListener(R.id.add_device);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the mode and redraws all cards; each card's check flag is left as it is.
     */
    public void setMenuMode(int menuType, boolean b) {
        this.isMenuMode = b;
        this.menuType = menuType;
        notifyDataSetChanged();
    }

    /**
     * Also sets every card's check flag to check, for example to clear all selections when the
     * menu opens or closes.
     */
    public void setMenuMode(int menuType, boolean b, boolean check) {
        this.isMenuMode = b;
        this.menuType = menuType;
        for (CardBean cardBean : getData()) {
            cardBean.cardCheck = check;
        }
        notifyDataSetChanged();
    }

    public boolean isMenuMode() {
        return isMenuMode;
    }

    public int getMenuType() {
        return menuType;
    }


    /**
     * Returns keys for the cards of the current type: "2_<deviceId>" for devices and "1_<groupId>"
     * for groups. Shared devices are never checked. With devices 7 (own) and 9 (shared),
     * checkAll(true) returns ["2_7"] and leaves 9 unchecked. checkAll(false) unchecks all cards
     * and returns an empty list. With MENU_TYPE_NONE nothing changes and the list is empty.
     */
    public List<String> checkAll(boolean b) {
        List<String> checkNum = new ArrayList<>();
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null && !item.deviceModel.isDeviceShared()) {
                    item.cardCheck = b;
                    checkNum.add(2 + "_" + item.deviceModel.getDeviceId());
                } else {
                    item.cardCheck = false;
                }

            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean item : getData()) {
                if (item.groupModel != null) {
                    item.cardCheck = b;
                    checkNum.add(1 + "_" + item.groupModel.getGroupId());
                } else {
                    item.cardCheck = false;
                }
            }
        }
        notifyDataSetChanged();
        if (!b) {
            checkNum.clear();
        }

        return checkNum;
    }


    /**
     * Toggles the check flag of one card and redraws only that card. A position past the end
     * returns a fresh, empty CardBean instead of throwing.
     */
    public CardBean checkDevice(int p) {
        if (getData().size() > p) {
            getData().get(p).cardCheck = !getData().get(p).cardCheck;

            notifyItemChanged(p);

            return getData().get(p);
        } else {
            return new CardBean();
        }
    }

    /**
     * Counts the checked cards of the current menu type; in any other mode the count is 0.
     */
    public int getCheckNum() {
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null && item.cardCheck) {
                    num++;
                }
            }
        } else if (menuType == MENU_TYPE_GROUP) {
            for (CardBean item : getData()) {
                if (item.groupModel != null && item.cardCheck) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Counts the device cards whose user is not admin, and only in device menu mode; otherwise it
     * returns 0.
     */
    public int getSharedNum() {
        int num = 0;
        if (menuType == MENU_TYPE_DEVICE) {
            for (CardBean item : getData()) {
                if (item.deviceModel != null) {
                    if (!item.deviceModel.isAdmin()) {
                        num++;
                    }
                }

            }
        }
        return num;
    }

    /**
     * Returns raw device or group ids, without the type prefix that checkAll adds, in list order.
     */
    public List<Integer> getCheckIds() {
        List<Integer> ids = new ArrayList<>();

        for (CardBean item : getData()) {
            if (menuType == MENU_TYPE_DEVICE) {
                if (item.cardCheck && item.deviceModel != null) {
                    int deviceId = item.deviceModel.getDeviceId();
                    ids.add(deviceId);
                }
            } else if (menuType == MENU_TYPE_GROUP) {
                if (item.cardCheck && item.groupModel != null) {
                    int groupId = item.groupModel.getGroupId();
                    ids.add(groupId);
                }
            }
        }

        return ids;

    }

    /**
     * The number of cards that can be checked in the current mode, for example to compare with
     * getCheckNum for a "select all" state.
     */
    public int getItemCountByMenuType() {
        int num = 0;
        for (CardBean item : getData()) {

            if (menuType == MENU_TYPE_DEVICE) {
                if (item.deviceModel != null) {
                    num++;
                }
            } else if (menuType == MENU_TYPE_GROUP) {
                if (item.groupModel != null) {
                    num++;
                }
            }

        }
        return num;
    }

    public void updateOnceDevice(int did) {
        // 只更新该设备所在的卡片
        int updateIndex = getDeviceInListIndex(did);
        if (updateIndex != -1) {
            LogUtil.d(TAG, "updateOnceDevice() called with: did = [" + did + "] updateIndex=[" + updateIndex + "] ");
            // The card takes the manager's current model for this id, and only this position is
            // redrawn. An id with no card is ignored.
            getData().get(updateIndex).deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
            notifyItemChanged(updateIndex);
        }
    }

    public void updateOnceGroupId(int groupId) {

        int updateIndex = getGroupInListIndex(groupId);
        LogUtil.d(TAG, "updateOnceGroupId() called with: groupId = [" + groupId + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            // Same as updateOnceDevice, but the lookup is by group id and the model comes from
            // GroupDataManager.
            getData().get(updateIndex).groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Returns the first card holding this device id, or -1 when there is none.
     */
    private int getDeviceInListIndex(int did) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean item = getData().get(i);
            if (item.deviceModel != null && item.deviceModel.getDeviceId() == did) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first card holding this group id, or -1 when there is none, which
     * updateOnceGroupId treats as nothing to update.
     */
    private int getGroupInListIndex(int groupId) {
        for (int i = 0; i < getData().size(); i++) {
            CardBean item = getData().get(i);
            if (item.groupModel != null && item.groupModel.getGroupId() == groupId) {
                return i;
            }
        }
        LogUtil.v(TAG, "获取群组所在的列表位置为null,不需要更新该group=" + groupId);
        return -1;
    }

    /**
     * Holds the device card's inputs; statusStr stays null until invoke is called.
     */
    private class StateBean {
        private CardBean item;
        private boolean onOff;
        private String pid;
        private String deviceName;
        private int deviceState;
        private String statusStr;

        public StateBean(CardBean item, boolean onOff, String pid, String deviceName, int deviceState) {
            this.item = item;
            this.onOff = onOff;
            this.pid = pid;
            this.deviceName = deviceName;
            this.deviceState = deviceState;
        }

        public boolean isOnOff() {
            return onOff;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public String getStatusStr() {
            return statusStr;
        }

        /**
         * Recomputes the online state itself, but uses the caller's onOff, so an offline device is
         * described as off.
         */
        public StateBean invoke() {
            statusStr = AppHelper.getDeviceStateHint(item.deviceModel.getProductId(), onOff, AppHelper.isDeviceOnLine(item.deviceModel));
            return this;
        }
    }
}
