/*
 * Configures the panel screen for three keys, hiding tv3 and applying modify to tv_1 only.
 */
package com.dradafen.radar.activity.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;

/**
 * 墙壁3键开关
 */
public class WallPanel3KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The third key is tv4, not tv3, so array index 2 maps to the view tv_4.
        mSceneKeyButtons = new TextView[]{tv1, tv2, tv4};
        tv3.setVisibility(View.GONE);

        modify(R.id.tv_1);
    }


}
