package com.dradafen.radar.common.app;

import android.app.Activity;
import android.content.Context;

import com.dradafen.radar.activity.base.BaseActivity;

/**
 * Screen size helpers: dp to px with the current density, and the density adaption every activity
 * applies before it is created (design width of 360 dp, done by BaseActivity.adaptScreen).
 */
public class ScreenUtils {

    public static final int DESIGN_WIDTH_DP = 360;

    public static void setCustomDensity(Activity activity) {
        BaseActivity.adaptScreen(activity, DESIGN_WIDTH_DP, true);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
