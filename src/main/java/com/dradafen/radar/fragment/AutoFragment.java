/*
 * Builds the automation screen as a pager of page fragments with a tab strip and two toolbar
 * icons. The pages are created the first time the fragment becomes visible. The selected page
 * index is saved under "auto_current" in preferences and restored when the pager is built. The add
 * icon shows only away from page 0 and only for an admin of the current home; the more icon needs
 * only admin rights. Every page change, the two handled bus codes and onAuthChanged recompute both
 * icons with that same rule. Butter Knife binds the views in initView, and onDestroyView releases
 * them.
 */
package com.dradafen.radar.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.AutoMeshSortActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.ui.NoScrollViewPager;
import com.dradafen.radar.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :自动化
 */
public class AutoFragment extends BaseActionFragment {

    /**
     * Holds the binding returned by ButterKnife.bind so onDestroyView can release the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tb_add)
    ImageView tbAdd;
    @BindView(R.id.vp_view)
    NoScrollViewPager vpView;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.tb_more)
    ImageView mTbMore;

    /**
     * Page fragments in pager order; the adapter reads its positions and its count straight from
     * this list.
     */
    private List<Fragment> views = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_auto, container, false);
        unbinder = ButterKnife.bind(this, root);
        vpView.setNoScroll(true);
        return root;
    }

    @Override
    protected void initVariables() {
        // Lets onEventMainThread receive EventMsgObject posts; that handler touches bound views,
        // so binding in initView has to happen first.
        registerEventBus();
        // The add icon needs both a page other than 0 and admin rights. If no adapter is set yet,
        // the current item is 0, so the icon starts hidden.
        tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        // The more icon depends only on admin rights, not on the selected page.
        mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // This is the only page added, so getCount returns 1 and the pager has a single page.
        views.add(new AutoRoomMeshFragment());
        // The adapter uses this fragment's child FragmentManager, so the page fragments belong to
        // this fragment. FragmentPagerAdapter calls getItem only when no fragment is already stored for
        // that position.
        FragmentPagerAdapter fragementManagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance already held in views instead of creating a new fragment
                // for each call.
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gets one title and every other position gets the other; with one
                // page, only the first title appears.
                if (position == 0) {
                    return getString(R.string.x0728);
                }
                return getString(R.string.x0729);
            }
        };
        vpView.setAdapter(fragementManagerAdapter);
        // Linked after setAdapter so the tab strip sees the pager's pages.
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the index so the restore step at the end of onFragmentFirstVisible can
                // reselect this page next time.
                SPUtil.put(mContext, "auto_current", position);
                // getCurrentItem already equals position here, so this applies the same rule as
                // initVariables to the new page.
                tbAdd.setVisibility(vpView.getCurrentItem()!=0&& AppHelper.isCurrentHomeAdmin()?View.VISIBLE:View.GONE);
                mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The default 0 is an int, so the value comes back as the Integer stored by onPageSelected
        // and is cast to int.
        int current = (int) SPUtil.get(mContext, "auto_current", 0);
        // ViewPager clamps an index past the last page. For example, a saved 1 with one page
        // selects page 0.
        vpView.setCurrentItem(current);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        try {
            // Only page 0 receives the resume call. If views is still empty before the first
            // visible call, get(0) throws, and the catch prints the error and ignores it.
            if (vpView.getCurrentItem() == 0) {
                ((BaseFragment) views.get(0)).onFragmentResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgEvent) {
        // Only these two codes refresh the icons; every other code is ignored.
        switch (msgEvent.what) {
            case 10006:
            case 22030:
                tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the more-icon click listener set by
        // AutoFragment_ViewBinding.
        unbinder.unbind();
    }

    /**
     * Recomputes both icons with the same rule that onPageSelected uses.
     */
    public void onAuthChanged(boolean admin) {
        tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tb_more)
    public void onClick() {
        Intent intent = new Intent(getContext(), AutoMeshSortActivity.class);
        // Reads the room id that AutoRoomMeshFragment stores on tab selection, falling back to the
        // default room, and passes it as the int extra "intentCode".
        intent.putExtra("intentCode", (int) SPUtil.getSetting("current_auto_mesh_rid", RoomDataManager.getInstance().getDefaultRoomId()));
        startActivity(intent);
    }
}
