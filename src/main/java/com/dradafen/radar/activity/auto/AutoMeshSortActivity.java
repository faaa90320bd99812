/*
 * Screen that lists the automations for one room and lets the user reorder them, then saves that
 * order for the room. The room id comes from getStartType; the default room shows every
 * automation, and other rooms show only their own. The list starts with the saved id order,
 * followed by any matching automations not yet saved. Items are reordered by long-press drag or by
 * a button that moves an item to the top. The menu button stores the ids in display order under
 * the room id, posts a change event and closes the screen.
 */
package com.dradafen.radar.activity.auto;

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
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.OnRecyclerItemClickListener;
import com.dradafen.radar.ui.RecyItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMeshSortActivity extends BaseActionActivity {

    @BindView(R.id.rv_room)
    RecyclerView rv;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    AutoMeshSortAdapter mAdapter;
    int curRid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wisdom_manager);
        // Fills the @BindView fields that the later setup methods use.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curRid = getStartType();
        registerEventBus();

        mAdapter = new AutoMeshSortAdapter(R.layout.item_wisdom_manager, getItemBean());
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv.setAdapter(mAdapter);

        // The empty-state view is shown only when no automation matched the room.
        mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        setTitleAndMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
    }

    /**
     * For example, saved ids [3, 1] and room automations 1, 2, 3, 4 give the order 3, 1, 2, 4:
     * saved ids come first, then the rest in AutoMeshHelper's list order. When nothing is saved
     * for the room, the helper's order is used as is.
     */
    private List<ItemBean> getItemBean() {
        List<ItemBean> items = new ArrayList<>();
        int[] devices = CacheHelper.getAutoSortIdsByRid(curRid);
        boolean isDefaultRid = RoomDataManager.getInstance().getDefaultRoomId() == curRid;
        if (devices != null) {
            for (int id : devices) {
                AutoMesh autoMesh = AutoMeshHelper.getInstance().getAutoMesh(id);
                // The room filter is applied again to saved ids, so an id whose automation moved
                // to another room drops out unless this is the default room.
                if (isDefaultRid || autoMesh.getRoomId() == curRid) {// 默认房间显示全部
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = autoMesh.getId();
                    itemBean.itemTitle = AppHelper.getAutoMeshName(autoMesh);
                    items.add(itemBean);
                }
            }
            for (AutoMesh autoMesh : AutoMeshHelper.getInstance().getAutoMeshList()) {
                // The containsId check keeps automations that were already placed from the saved
                // order from being added twice.
                if ((isDefaultRid || autoMesh.getRoomId() == curRid) && !containsId(items, autoMesh.getId())) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = autoMesh.getId();
                    itemBean.itemTitle = AppHelper.getAutoMeshName(autoMesh);
                    items.add(itemBean);
                }
            }

        } else {
            for (AutoMesh autoMesh : AutoMeshHelper.getInstance().getAutoMeshList()) {
                if (isDefaultRid || autoMesh.getRoomId() == curRid) {// 默认房间显示全部
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = autoMesh.getId();
                    itemBean.itemTitle = AppHelper.getAutoMeshName(autoMesh);
                    items.add(itemBean);
                }
            }

        }
        return items;
    }

    /**
     * Linear scan by id over the items built so far.
     */
    private boolean containsId(List<ItemBean> items, int id) {
        for (ItemBean item : items) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void initListener() {
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter
                , false
                , false);
        // Enables dragging; a drag itself is started only by the long-press listener below.
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                // Redraws the whole list once a drag ends, so every row shows its new position.
                mAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        rv.addOnItemTouchListener(new OnRecyclerItemClickListener(rv) { //长按 拖拽
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press starts the drag for the pressed row.
                itemTouchHelper.startDrag(vh);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sort) {
                    // Adjacent swaps from the tapped position down to 0 put the item first and
                    // keep the others in order; tapping position 2 of [A, B, C] gives [C, A, B].
                    for (int i = position; i > 0; i--) {
                        Collections.swap(mAdapter.getData(), i, i - 1);
                    }
                    mAdapter.notifyItemMoved(position, 0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onClick() {
        // Ids are copied in display order, which becomes the saved order the next time this screen
        // loads the room.
        int[] shorts = new int[mAdapter.getData().size()];
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            shorts[i] = mAdapter.getData().get(i).id;
        }
        CacheHelper.putAutoSortIdsByRid(curRid, shorts);
        ToastUtils.show(R.string.common_0001);
        // Lets other subscribers know the automation order changed before this screen closes.
        EventBus.getDefault().post(new EventWisdom(EventWisdom.EVENT_WISDOM_MESH_CHANGED));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom eventWisdom) {
        // Only reads the event's code and acts on nothing, so events received here change nothing
        // on this screen.
        eventWisdom.getWhat();
    }
}
