/*
 * Configures the panel screen for two keys: tv1 and tv2 become the scene key buttons in that
 * order, tv3 and tv4 are hidden, and modify is applied to both remaining keys.
 */
package com.dradafen.radar.activity.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;

/**
 * 墙壁2键开关
 */
public class WallPanel2KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mSceneKeyButtons = new TextView[]{tv1, tv2};
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);

        modify(R.id.tv_1);
        modify(R.id.tv_2);
    }


}
