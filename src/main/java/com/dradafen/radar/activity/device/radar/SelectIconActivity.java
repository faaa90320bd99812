/*
 * Lets the user pick an icon for the scene that SceneHelper holds as the one being edited, from a
 * three-column grid of the icons AppHelper lists. initVariables reads that scene and preselects
 * its icon, tapping a cell only moves the adapter's highlighted position, and the title-bar menu
 * writes the choice back and closes the screen. Icon numbers on the scene are one-based while grid
 * positions are zero-based.
 */
package com.dradafen.radar.activity.device.radar;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.SceneHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectIconActivity extends BaseActionActivity {
    int curSelect;
    IconAdapter iconAdapter;
    SceneModel mModel;

    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_icon);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.key_0025), getString(R.string.key_0145));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        mModel = SceneHelper.getInstance().getEditScene();
        // Converts the one-based icon to a grid position: icon 1 selects position 0, and an icon
        // of 0 gives -1.
        curSelect = mModel.getIcon() - 1;
        iconAdapter = new IconAdapter(getItemBeans(), curSelect);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvIcon.setAdapter(iconAdapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * One ItemBean per icon in AppHelper's order, so position j stands for saved icon j + 1.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        int[] sceneIconList = AppHelper.getSceneIconList();
        for (int j = 0; j < sceneIconList.length; j++) {
            itemBeans.add(new ItemBean(sceneIconList[j]));
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        iconAdapter.setOnItemClickListener((adapter, view, position) -> {
            iconAdapter.setClickPosition(position);
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Back to one-based: position 2 is saved as icon 3. The scene is stored as the edit scene
        // and then passed to updateScene before the screen closes.
        mModel.setIcon(iconAdapter.getClickPosition() + 1);
        SceneHelper.getInstance().setEditScene(mModel);
        SceneHelper.getInstance().updateScene(mModel);
        finish();
    }
}
