/*
 * Lists the automations for one room, taken from the helper's automations and filtered by room id,
 * with the default room showing all of them. A cached per-room id list sets the order. Tapping a
 * row sends that scene over mesh and shows a spinner that turns into a success icon and then
 * hides. Edit taps, and hint taps on an empty custom automation, open the edit screen. The list is
 * rebuilt on resume, on mesh-change events and on two bus codes. mHandler carries the
 * post-animation steps so onDestroyView can cancel them.
 */
package com.dradafen.radar.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.AutoMeshEditActivity;
import com.dradafen.radar.activity.auto.EventWisdom;
import com.dradafen.radar.activity.auto.MeshAutoAdapter;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.common.SoundPoolUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.ScreenUtils;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.LinearItemDecoration;
import com.dradafen.radar.ui.SwipeMenuLayout;
import com.dradafen.radar.ui.tablayout.AnimationUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMeshFragment extends BaseActionFragment {


    private static final String TAG = "AutoMeshFragment";

    /**
     * curRid is set directly because getMeshAutoBeans reads the field, not the arguments bundle.
     */
    public static AutoMeshFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        AutoMeshFragment fragment = new AutoMeshFragment();
        fragment.setCurRid(rid);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in initListView and dereferenced by initListener, so initVariables must run before
     * initListener.
     */
    MeshAutoAdapter meshAdapter;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tab_type)
    TabLayout tabType;
    Unbinder unbinder;
    /**
     * Room whose automations are listed; the default room id means every room.
     */
    private int curRid;
    /**
     * Runs the steps after the spin ends and is cleared in onDestroyView.
     */
    private Handler mHandler;

    public int getCurRid() {
        return curRid;
    }

    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto_recommend, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        mHandler = new Handler();
        initListView();
    }

    @Override
    protected void initListener() {
        meshAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_view:
                        // Drops a repeat tap on the same row within 1000 ms. The key is a fixed
                        // number plus the position, so each row is throttled separately.
                        if (ButtonFastUtil.isFastDoubleClick(2131296613 + position, 1000)) {
                            return;
                        }
                        try {
                            final View mask = view.findViewById(R.id.item_mask);
                            // The mask stays up through the spin and until 500 ms after the
                            // success icon appears.
                            mask.setVisibility(View.VISIBLE);
                            ImageView loadingView = view.findViewById(R.id.item_loading);
                            //下发场景
                            if (loadingView != null) {
                                loadingView.setImageResource(R.mipmap.ic_auto_loading_white);
                                //代码创建旋转动画
                                Animation rotateAnimation = AnimationUtils.getRotateAnimation(2500);
                                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        LogUtil.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Both the icon swap and the delayed mask hide go through
                                        // mHandler, so onDestroyView can cancel whichever is still
                                        // pending.
                                        mHandler.post(() -> {
                                            loadingView.clearAnimation();
                                            loadingView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                            mHandler.postDelayed(() -> {
                                                try {
                                                    mask.setVisibility(View.GONE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }, 500);
                                        });
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                        LogUtil.d(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
                                    }
                                });
                                loadingView.startAnimation(rotateAnimation);
                            }
                            SoundPoolUtil.getInstance(getContext()).play(1);
                            // The scene id comes from the tapped row. The spinner is timed by the
                            // animation alone, not by this call's result.
                            MeshDeviceHelper.getInstance().controlMeshScene(0, meshAdapter.getItem(position).getId(), new EmptyResultCallback());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.btn_edit:
                        startActivity(AutoMeshEditActivity.class, meshAdapter.getItem(position).getId());
                        break;
                    case R.id.item_hint:
                        // Opens the editor only for a non-fixed automation with zero models; a tap
                        // on a fixed automation or one that has models does nothing.
                        if (!meshAdapter.getItem(position).isFixed() && ((AutoMesh) meshAdapter.getItem(position)).getModelList().size() == 0) {
                            startActivity(AutoMeshEditActivity.class, meshAdapter.getItem(position).getId());
                        }
                        break;
                }
            }
        });

        tabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tag = (int) tab.getTag();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p0) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab p0) {

            }
        });
    }

    private void initListView() {
        meshAdapter = new MeshAutoAdapter(getMeshAutoBeans(), AppHelper.isCurrentHomeAdmin());
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Item spacing is converted from dp to pixels (8, 8 and 10 dp) and drawn in a transparent
        // color.
        rvRecommend.addItemDecoration(new LinearItemDecoration(ScreenUtils.dp2px(App.getApp(), 8), ScreenUtils.dp2px(App.getApp(), 8), ScreenUtils.dp2px(App.getApp(), 10), Color.TRANSPARENT));
        rvRecommend.setAdapter(meshAdapter);
        tabType.addTab(tabType.newTab().setText(getString(R.string.x0565)));
        // Exactly one tab is added above, so getTabCount is 1 and the strip stays hidden.
        tabType.setVisibility(tabType.getTabCount() == 1 ? View.GONE : View.VISIBLE);
        // Shown in place of the list when no automation matches curRid.
        meshAdapter.setEmptyView(R.layout.empty_device, rvRecommend);
    }

    /**
     * If a non-empty sorted id list is cached for curRid, its order is used, and automations
     * missing from it follow in the helper's order. Otherwise the helper's own order is used.
     * Example: ids [5, 2, 9] with only 2 in room curRid gives [2], unless curRid is the default
     * room, which gives all three.
     */
    private List<AutoMesh> getMeshAutoBeans() {
        // A null or empty result means no custom order is saved for this room, so the fallback
        // below is used.
        int[] ids = CacheHelper.getAutoSortIdsByRid(curRid);
        // The default room stands for the whole home, so the room filter is skipped for it.
        boolean isAll = RoomDataManager.getInstance().getDefaultRoomId() == curRid;
        if (ids != null && ids.length != 0) {
            List<AutoMesh> list = new ArrayList<>();
            for (int id : ids) {
                AutoMesh autoBean = AutoMeshHelper.getInstance().getAutoMesh(id);
                //全屋
                if (isAll) {
                    list.add(autoBean);
                } else {
                    //房间
                    if (autoBean.getRoomId() == curRid) {
                        list.add(autoBean);
                    }
                }
            }
            // Appends automations the sorted ids do not cover, in helper order. contains skips
            // entries already placed, so this pass adds nothing twice.
            for (AutoMesh autoBean : AutoMeshHelper.getInstance().getAutoMeshList()) {
                if ((isAll || autoBean.getRoomId() == curRid) && !list.contains(autoBean)) {
                    list.add(autoBean);
                }
            }
            return list;
        }
        // No saved order: the helper's own order is kept, with only the room filter applied.
        List<AutoMesh> autoSceneBeans = AutoMeshHelper.getInstance().getAutoMeshList();
        List<AutoMesh> autoSceneBeansWithSort = new ArrayList<>();
        for (AutoMesh autoBean : autoSceneBeans) {
            if (isAll) {
                autoSceneBeansWithSort.add(autoBean);
            } else {
                //房间
                if (autoBean.getRoomId() == curRid) {
                    autoSceneBeansWithSort.add(autoBean);
                }
            }
        }
        return autoSceneBeansWithSort;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom msg) {
        switch (msg.getWhat()) {
            case EventWisdom.EVENT_WISDOM_MESH_CHANGED:
                // Replaces the adapter's whole list with a fresh build for curRid.
                meshAdapter.setNewData(getMeshAutoBeans());
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 10006:
            case 22030:
                // These two codes trigger the same full rebuild; every other code is ignored.
                meshAdapter.setNewData(getMeshAutoBeans());
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Closes the cached swipe layout at once so no row is left with its menu open when the
        // list is replaced.
        SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
        if (swipeMenuLayout != null) {
            swipeMenuLayout.quickClose();
        }
        // Asks the helper to refresh, then rebuilds immediately from the data it holds now; a
        // later mesh-change event rebuilds the list again.
        AutoMeshHelper.getInstance().requestAutoMesh();
        meshAdapter.setNewData(getMeshAutoBeans());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removes pending icon-swap and mask-hide posts so they cannot run after the views are
        // released.
        mHandler.removeCallbacksAndMessages(null);
    }

}
