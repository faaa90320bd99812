/*
 * Shows a two-column grid of pictures and closes as soon as one is tapped, returning RESULT_OK
 * with the launching intent. With an imgIndex extra it works as a plain picker and puts the chosen
 * 1-based index back into that intent. Without that extra it edits the shared WisdomBean held by
 * AutoManager, creating one with the default icon when none exists, and saves the choice into the
 * bean's icon string. In that mode the caller reads the choice from AutoManager, not from the
 * intent.
 */
package com.dradafen.radar.activity.auto;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.ImageBean;
import com.dradafen.radar.ui.CustomGridLayoutManager;
import com.dradafen.radar.ui.SpacesItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class WisdomImageActivity extends BaseActionActivity {
    /**
     * Icon strings hold 1-based picture positions, so "1" matches the first grid cell.
     */
    public static final String DEFAULT_WISDOM_ICON_INT = "1";
    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;

    @BindView(R.id.rv)
    RecyclerView mRv;
    private WisdomImageAdapter mAdapter;
    private List<ImageBean> curCardList = new ArrayList<>();
    private int imgIndex;
    WisdomModel.WisdomBean wisdomBean;
    private int recommendType;
    private int wisdomTopType;


    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_wisdom_wall_pager);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0257));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // -1 marks the mode where no imgIndex extra was given; any other value goes to
        // ImageBean.getWisdomPicBeans to build the list.
        imgIndex = getIntent().getIntExtra("imgIndex", -1);
        if (imgIndex != -1) {
            curCardList = ImageBean.getWisdomPicBeans(imgIndex);
        } else {
            recommendType = getIntent().getIntExtra("recommendType", 0);
            wisdomTopType = getIntent().getIntExtra("wisdomTopType", 0);
            wisdomBean = AutoManager.getInstance().getWisdomBean();
            if (wisdomBean == null) {
                wisdomBean = new WisdomModel.WisdomBean();
                wisdomBean.setWisdomIcon(DEFAULT_WISDOM_ICON_INT);
                if (wisdomTopType == 1) {//建议自动化
                    wisdomBean.setWisdomSuggestType(recommendType);
                }
                AutoManager.getInstance().saveWisdomBean(wisdomBean);
            }
            int icon = SafeUtils.parseInt(wisdomBean.getWisdomIcon());
            // The picture set follows the bean's own wisdomTopType, not the wisdomTopType extra. A
            // bean created just above never had that field set, so it stays 0 and takes the
            // getWisdomPicBeans branch.
            if (wisdomBean.getWisdomTopType() == 1) {//建议自动化
                curCardList = ImageBean.getSuggestWisdomEditPicBeans(recommendType, icon);
            } else {
                curCardList = ImageBean.getWisdomPicBeans(icon);
            }
        }

        // This relies on initView having already bound mRv through ButterKnife.
        layoutManager = new CustomGridLayoutManager(mContext, 2);
        itemDecoration = new SpacesItemDecoration2(2, 20, false);
        mAdapter = new WisdomImageAdapter(curCardList);
        mAdapter.setHasStableIds(true);
        mAdapter.openLoadAnimation();
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);


    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setChecked(position);
            Intent intent = getIntent();
            if (imgIndex != -1) {
                // Positions are 0-based while picture indexes start at 1, so tapping the third
                // cell (position 2) returns 3.
                intent.putExtra("imgIndex", position + 1);
            } else {
                wisdomBean.setWisdomIcon((position + 1) + "");
                AutoManager.getInstance().saveWisdomBean(wisdomBean);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }


}
