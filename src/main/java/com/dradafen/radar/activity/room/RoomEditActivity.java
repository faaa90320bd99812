/*
 * Creates a new room or edits an existing one, covering both its name and which devices and groups
 * belong to it. The start type gives the room id, where 0 means a new room, and the control type
 * gives a second id that is passed to RoomDataManager, RoomEditAdapter and SpData. Rows toggle on
 * tap, a select-all control flips every row, and updateSelectAll redraws the count hint and that
 * control after each change. Saving writes the room, moves checked items into it and unchecked
 * items to the default room for the second id, then posts event 22226 and closes.
 */
package com.dradafen.radar.activity.room;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertEditDialog;

import java.util.List;
import java.util.regex.Pattern;

public class RoomEditActivity extends BaseActionActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.si_name)
    DeviceSettingItem siName;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.select_all_top)
    TextView selectAllTop;

    private RoomEditAdapter mAdapter;

    /**
     * During the first save of a new room this changes from 0 to the new id, so later code in that
     * handler uses the real id.
     */
    private int curRid;
    private int curHid;
    private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_room_edit, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0143), getString(R.string.key_0145));
    }

    @Override
    protected void initVariables() {
        curRid = getStartType();
        curHid = getControlType();
        // A non-zero id loads the existing room to show its name and switches the title. A new
        // room keeps the title from initView and an empty name.
        if (curRid != 0) {
            setTitleAndMenu(getString(R.string.key_0144), getString(R.string.key_0145));
            RoomModel roomModel = RoomDataManager.getInstance().getRoomForId(curRid);
            siName.setItemContent(roomModel.getRoomName());
        }
        mAdapter = new RoomEditAdapter(curRid, curHid);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        // This view is shown while the adapter has no rows.
        mAdapter.setEmptyView(R.layout.empty_device, rv);
        updateSelectAll();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is toggled by position, then the hint and select-all control are
                // redrawn to match.
                mAdapter.check(position);
                updateSelectAll();
            }
        });

        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tbTitle.setText(String.valueOf(curRid));
                return true;
            }
        });
    }

    @OnClick({R.id.tb_menu, R.id.si_name, R.id.select_all_top})
    public void onClick(View view) {
        // The guard is keyed by the tapped view's id and covers all three buttons.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                String name = siName.getContent();
                // Null, empty and whitespace-only names block the whole save, including the room
                // membership changes.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(R.string.key_0024);
                    return;
                }
                boolean isNew = curRid == 0;
                // A new room takes one more than the current highest id; for example, a maximum of
                // 7 gives 8. curRid is updated before the loop, so checked items receive that id.
                curRid = isNew ? RoomDataManager.getInstance().getMaxId() + 1 : curRid;
                RoomDataManager.getInstance().updateRoomInfo(curHid, curRid, name, isNew);
                List<ItemBean> dataList = mAdapter.getData();
                for (ItemBean itemBean : dataList) {
                    // 更新DEVICE数据
                    if (itemBean.model instanceof DeviceModel) {
                        // Rows are split by model type: anything that is not a DeviceModel is cast
                        // to GroupModel in the else branch, and both are handled the same way.
                        DeviceModel model = (DeviceModel) itemBean.model;
                        // Unchecked rows are not left where they were but moved to the default
                        // room for curHid, so unchecking an item takes it out of this room.
                        model.setRoomId(itemBean.itemCheck ? curRid : SpData.getInstance().getDefaultRoomId(curHid));
                        model.save();
                    } else {
                        // 更新Group数据
                        GroupModel model = (GroupModel) itemBean.model;
                        model.setRoomId(itemBean.itemCheck ? curRid : SpData.getInstance().getDefaultRoomId(curHid));
                        model.save();
                    }
                }
                // 通知分类更新数据
                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                ToastUtils.show(R.string.key_0126);
                finish();
                break;

            case R.id.si_name:
                showNameDialog();
                break;

            case R.id.select_all_top:
                boolean curSelectFlag = mAdapter.isAllCheck();
                // Flips the whole list: if every row is checked, all become unchecked; otherwise
                // all become checked.
                mAdapter.checkAll(!curSelectFlag);
                updateSelectAll();
                break;
        }
    }


    private void updateSelectAll() {
        // For example, 3 checked rows give the prefix, a space, "3", a space and the device word
        // AppHelper picks for the count 3.
        String selectStr = getString(R.string.key_0148) + getString(R.string.blank_space)
                + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
        tvHint.setText(selectStr);

        boolean isAllSelected = mAdapter.isAllCheck();
        selectAllTop.setText(isAllSelected ? getString(R.string.key_0150) : getString(R.string.key_0151));
        Drawable selectWrap = getResources().getDrawable(isAllSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables needs the drawable's bounds to be set beforehand, so its minimum
        // size is applied first.
        selectWrap.setBounds(0, 0, selectWrap.getMinimumWidth(), selectWrap.getMinimumHeight());
        selectAllTop.setCompoundDrawables(null, null, selectWrap, null);
    }


    private void showNameDialog() {
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String s) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    ToastUtils.show(R.string.key_0024);
                    return;
                }
                if (emoji.matcher(s).find()) {
                    Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
                    return;
                }
                alertEditDialog.dismiss();
                siName.setItemContent(s);
                // The new name is stored right away with isNew false and listeners are notified
                // without waiting for the menu save; the dialog closes only after both checks
                // pass.
                RoomDataManager.getInstance().updateRoomInfo(curHid, curRid, s, false);
                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
            }
        });
        EditText editText = new EditText(mContext);
        alertEditDialog.setView(editText);
        alertEditDialog.show();
    }


}
