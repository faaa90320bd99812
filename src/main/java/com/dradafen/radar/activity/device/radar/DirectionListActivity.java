/*
 * Lists every device of a group with a hint that shows whether its direction choice has been
 * narrowed, and opens DirectionActivity for the tapped device. getItemBeans builds the rows from
 * the group's members and the map from DirectionHelper. onResume rebuilds the rows, so changes
 * saved in DirectionActivity show on return. Tapping a row's blink button blinks that device, and
 * the share button opens a help dialog.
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
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.DirectionHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.dialog.AlertDirectionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备方向页面
 */
public class DirectionListActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    DirectionAdapter mAdapter;

    GroupModel mModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_list, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0271), R.mipmap.ic_illuminance_help);
    }

    @Override
    protected void initVariables() {
        // The start type is read as the group id; mModel has to be set before getItemBeans, which
        // iterates its members.
        int sceneId = getStartType();
        mModel = GroupDataManager.getInstance().getGroupForId(sceneId);
        mAdapter = new DirectionAdapter(getItemBeans(sceneId));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = mAdapter.getItem(position);
                // Passes the group id followed by the tapped device's id.
                startActivity(DirectionActivity.class, mModel.getGroupId(), bean.id);
            }
        });

                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.item_blink) {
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

    @OnClick(R.id.tb_share)
    public void onClick() {
        // Taps that ButtonFastUtil judges too quick are dropped, so a rapid double tap opens one
        // dialog.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }
        new AlertDirectionDialog(mContext).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows from the saved map each time the screen comes back; any exception,
        // such as one from a null mModel, is printed and the current rows stay.
        try {
            mAdapter.setNewData(getItemBeans(mModel.getGroupId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<ItemBean> getItemBeans(int sceneId) {
        List<ItemBean> list = new ArrayList<>();
        Map<String, List<String>> map = DirectionHelper.getInstance().get(sceneId);
        for (GroupDevice device : mModel.getGroupDeviceList()) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(device.getDid());
            // Members with no matching device model are skipped rather than shown.
            if (null == deviceModel) {
                continue;
            }
            String id = String.valueOf(deviceModel.getDeviceId());
            ItemBean bean = new ItemBean();
            bean.id = deviceModel.getDeviceId();
            bean.itemTitle = deviceModel.getDeviceName();
            // key_0197 is shown only when a saved list exists and does not hold all other members.
            // Example: in a group of 4, a saved list of 3 ids or no entry gives key_0270, while a
            // list of 1 id or an empty list gives key_0197.
            bean.itemHint = getString(map.containsKey(id) && map.get(id).size() != mModel.getGroupDeviceList().size() - 1 ? R.string.key_0197 : R.string.key_0270);
            list.add(bean);
        }
        return list;
    }
}
