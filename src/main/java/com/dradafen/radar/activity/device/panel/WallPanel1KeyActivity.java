/*
 * Configures the panel screen for a single key. Only tv1 stays as a scene key button, the other
 * three key views and the bottom switch row are hidden, and tv1 is re-anchored to the panel image.
 */
package com.dradafen.radar.activity.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dradafen.radar.R;

/**
 * 墙壁一键开关
 */
public class WallPanel1KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Base setup runs first; tv1 to tv4 are only read after it returns.
        super.initView(savedInstanceState);

        mSceneKeyButtons = new TextView[]{tv1};
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        resetTv1Layout();

        findViewById(R.id.rl_bottom_switch).setVisibility(View.GONE);
    }


    /**
     * Constrains all four edges of tv1 to the matching edges of iv_panel_bottom with zero margins,
     * which centres it over that image. The set is cloned from cs_switch first, so the other
     * children keep their existing constraints when it is applied.
     */
    private void resetTv1Layout() {
        ConstraintLayout mCsSwitch = findViewById(R.id.cs_switch);
        TextView tv1 = findViewById(R.id.tv_1);
        ImageView ivPanelBottom = findViewById(R.id.iv_panel_bottom);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mCsSwitch);
        constraintSet.connect(tv1.getId(), ConstraintSet.TOP, ivPanelBottom.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(tv1.getId(), ConstraintSet.BOTTOM, ivPanelBottom.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(tv1.getId(), ConstraintSet.START, ivPanelBottom.getId(), ConstraintSet.START, 0);
        constraintSet.connect(tv1.getId(), ConstraintSet.END, ivPanelBottom.getId(), ConstraintSet.END, 0);
        constraintSet.applyTo(mCsSwitch);
    }


}
