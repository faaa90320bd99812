/*
 * Lists homes and opens the add and detail screens. The adapter starts empty and fills itself in
 * refresh, which runs on every onResume, including the first one after creation. As a result,
 * homes added, renamed or deleted in AreaAddActivity or AreaInfoActivity show up on return.
 */
package com.dradafen.radar.activity.area;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.ArrayList;

public class AreaListActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView           rv;
    private AreaListAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_area_manager, null);
        setContentView(view);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0066), getString(R.string.key_0233));
    }

    @Override
    protected void initVariables() {
        mAdapter = new AreaListAdapter(new ArrayList());
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped item is cast to ItemBean, and its id becomes curHid in AreaInfoActivity.
            startActivity(AreaInfoActivity.class, ((ItemBean) mAdapter.getItem(position)).id);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.refresh();
    }

    @OnClick(R.id.tb_menu)
    public void onClick() {
        // No id is passed, because AreaAddActivity creates its own.
        startActivity(AreaAddActivity.class);
    }
}
