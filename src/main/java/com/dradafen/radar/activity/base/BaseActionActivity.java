/*
 * Base activity giving subclasses shared title-bar setup, launch helpers, EventBus registration,
 * LoadSir page states and color helpers. isBlackBar is read right after super.onCreate returns and
 * passed to changeStatusBarTextColor, so initBlackStatusBar must have run by then to take effect.
 * Most startActivity overloads share one sequence: fall back to the application context when
 * mContext is null, skip the launch on a fast repeat for the same class, add
 * FLAG_ACTIVITY_NEW_TASK for a non-activity context, and put the codes under INTENT_CODE,
 * INTENT_CODE1 and CONTROL_TYPE. The getStartType and getControlType accessors read these codes
 * back. onDestroy unregisters from EventBus only after registerEventBus ran, then clears mContext.
 */
package com.dradafen.radar.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.event.EventMsgObject;
import com.telink.ble.mesh.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActionActivity extends BaseActivity implements IBaseView {

    /**
     * Extra keys shared by the launch helpers and the accessors below. INTENT_CODE1 holds an int
     * or a String depending on the overload, so getStartType1 and getStartTypeString read the same
     * key as different types.
     */
    public static final String INTENT_CODE = "intentCode";
    public static final String INTENT_CODE1 = "intentCode1";
    public static final String INTENT_CODE2 = "intentCode2";
    protected LoadService mLoadService;
    public static final String CONTROL_TYPE = "CONTROL_TYPE";
    public static final String HOME_ID = "homeId";
    protected boolean isNotAdminNeedToFinisPage = false;
    public static final int MIN_LEN = 2;
    public static final int MIN_LEN_SWITCH = 3;
    public static final int MIN_LEN_CW = 4;
    public static final int MIN_LEN_CURTAIN = 5;
    public final static String colors[] = new String[]{"#00bbff", "#ff22c8", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    public final static String lightStripColors[] = new String[]{"#ffffff", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    public final static String colorKeys[] = new String[]{"customColor1", "customColor2", "customColor3", "customColor4", "customColor5", "customColor6", "customColor7"};
    protected boolean isBlackBar;
    public static final String COLOR = "color";
    public static final String notifyKeys[] = new String[]{"notifyEnable", "bellEnable", "bellStyle", "shakeEnable"};
    public static final String RGB_BRIGHTNESS = "rgb_brightness";
    public static final String RGB_COLOR = "rgb_color";
    public final static String SCENE = "scene";
    public final static String LIGHT = "light";
    public static final String WORK_MODE = "work_mode";
    /**
     * exitFinish closes the page only while this is false, so when it is true a back press leaves
     * the page open.
     */
    protected boolean isChange;
    public static final byte ON_STATUS_CUSTOM = (byte)0x04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(isBlackBar);
        initBack();
    }

    /**
     * Keeps registerEventBus from registering twice and tells onDestroy whether to unregister.
     */
    boolean isRegisterEventBus;

    protected void registerEventBus() {
        if (!isRegisterEventBus) {
            try {
                // The flag is set before register, so later calls do not retry even if this
                // registration throws.
                isRegisterEventBus = true;
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initBlackStatusBar() {
        isBlackBar = true;
    }

    /**
     * Does nothing when the layout lacks tb_back. Otherwise it also needs tb_title, which is cast
     * and set without a null check.
     */
    protected void setTitleBar(String title) {
        if (findViewById(R.id.tb_back) != null) {
            setTitleBar();
            ((TextView) findViewById(R.id.tb_title)).setText(title);
        }
    }

    /**
     * Sets only the title text; unlike setTitleBar(String), the back view gets no click listener
     * here.
     */
    protected void setTitleBar2(String title) {
        if (findViewById(R.id.tb_back) != null) {
            ((TextView) findViewById(R.id.tb_title)).setText(title);
        }
    }

    /**
     * A click on the back view simply finishes the page, bypassing onBackPressed and the isChange
     * check in exitFinish.
     */
    protected void setTitleBar() {
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Unlike setTitleAndMenu, this needs a tb_share view in the layout, because its visibility is
     * set without a null check.
     */
    protected void setDeviceTitleBar() {
        setTitleBar();
        findViewById(R.id.tb_share).setVisibility(View.VISIBLE);
    }

    /**
     * 设置 title 和ImageView 右侧按钮
     * @param title
     * @param menuId
     */
    protected void setTitleAndMenu(String title, int menuId) {
        setTitleBar(title);
        // menuId is an image resource set on tb_share; the step is skipped when the layout has no
        // such view.
        ImageView imgMenu = findViewById(R.id.tb_share);
        if (imgMenu != null) {
            imgMenu.setImageResource(menuId);
            imgMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置返回、设置按钮图标和标题颜色
     * @param back
     * @param setting
     * @param titleColor
     */
    protected void setTitleAndMenu(Drawable back, Drawable setting, int titleColor) {
        // All three views, tb_back, tb_setting and tb_title, must exist; none of them is
        // null-checked.
        ImageView imgBack = (ImageView) findViewById(R.id.tb_back);
        imgBack.setImageDrawable(back);
        imgBack.setVisibility(View.VISIBLE);
        ImageView imgSetting = (ImageView) findViewById(R.id.tb_setting);
        imgSetting.setImageDrawable(setting);
        imgSetting.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tb_title);
        textView.setTextColor(titleColor);
    }

    /**
     * The text goes to the tb_menu view. WkqOpSelectActivity uses this to show its save label,
     * whose click ButterKnife routes to onViewClicked.
     */
    protected void setTitleAndMenu(String title, String center) {
        setTitleBar(title);
        TextView tvCenter = findViewById(R.id.tb_menu);
        if (tvCenter != null) {
            tvCenter.setText(center);
            tvCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tb_left_menu and tb_back are shown alternately: leftMenuVis true shows the text menu and
     * hides the back icon. Both views must exist; only tb_menu is checked.
     */
    protected void setBackAndMenu(String left, String right, boolean leftMenuVis) {
        TextView tvLeft = findViewById(R.id.tb_left_menu);
        tvLeft.setVisibility(leftMenuVis ? View.VISIBLE : View.GONE);
        tvLeft.setText(left);
        findViewById(R.id.tb_back).setVisibility(leftMenuVis ? View.GONE : View.VISIBLE);

        TextView tvCenter = findViewById(R.id.tb_menu);
        if (tvCenter != null) {
            tvCenter.setText(right);
            tvCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips the launch when ButtonFastUtil flags a fast repeat for this class's hash. Unlike the
     * overloads below, it does not replace a null mContext, and any launch error is caught and
     * printed.
     */
    public void startActivity(Class<?> clazz) {
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        try {
            Intent intent = new Intent(mContext, clazz);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as startActivity(Class); the task flags are added only by
     * startActivity2(Intent).
     */
    public void startActivity2(Class<?> clazz) {
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        try {
            Intent intent = new Intent(mContext, clazz);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mContext is cleared in onDestroy, so a call afterwards uses the application context.
     * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, hence the
     * check below.
     */
    public void startActivity(Class<?> clazz, int intentKey) {
        if(mContext == null){
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivity(Class<?> clazz, int intentKey, int controlType) {
        if(mContext == null){
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        intent.putExtra(CONTROL_TYPE, controlType);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * extra1 is stored as an int under INTENT_CODE1 and read with getStartType1.
     */
    public void startActivity(Class<?> clazz, int intentKey, int controlType, int extra1) {
        if(mContext == null){
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        intent.putExtra(INTENT_CODE1, extra1);
        intent.putExtra(CONTROL_TYPE, controlType);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * extra2 goes under "paramString", which no accessor in this class reads.
     */
    public void startActivity(Class<?> clazz, int intentKey, int controlType, int extra1, String extra2) {
        if(mContext == null){
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        intent.putExtra(INTENT_CODE1, extra1);
        intent.putExtra(CONTROL_TYPE, controlType);
        intent.putExtra("paramString",extra2);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here INTENT_CODE1 carries a String, read with getStartTypeString; getStartType1 then returns
     * its default 0.
     */
    public void startActivity(Class<?> clazz, int intentKey, int controlType, String extra1) {
        if(mContext == null){
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        intent.putExtra(INTENT_CODE1, extra1);
        intent.putExtra(CONTROL_TYPE, controlType);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as startActivity(clazz, intentKey, 1): CONTROL_TYPE is fixed at 1.
     */
    public void startGroupActivity(Class<?> clazz, int intentKey) {
        if (mContext == null) {
            LogUtil.e(TAG, "-------------startActivity-------- mContext=null");
            mContext = App.getApp();
        }
        if (ButtonFastUtil.isFastDoubleClickClass(clazz.hashCode())) {
            return;
        }
        Intent intent = new Intent(mContext, clazz);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_CODE, intentKey);
        intent.putExtra(CONTROL_TYPE, 1);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent with NEW_TASK and CLEAR_TASK. The target
     * therefore starts in a fresh task, and the activities of the existing task are finished.
     */
    public void startActivity2(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        super.startActivity(intent);
    }

    /**
     * Returns 0 when the screen was started without INTENT_CODE, so a missing code cannot be told
     * apart from an explicit 0.
     */
    public int getStartType() {
        return getIntent().getIntExtra(INTENT_CODE, 0);
    }

    public int getStartType1() {
        return getIntent().getIntExtra(INTENT_CODE1, 0);
    }

    public int getControlType() {
        return getIntent().getIntExtra(CONTROL_TYPE, 0);
    }

    /**
     * Returns null when INTENT_CODE1 was stored as an int or not at all.
     */
    public String getStartTypeString() {
        return getIntent().getStringExtra(INTENT_CODE1);
    }

    public void postEvent(EventMsgObject msg) {
        EventBus.getDefault().post(msg);
    }

    /**
     * Back goes only through exitFinish, so the system default is never called and the page stays
     * open while isChange is true.
     */
    @Override
    public void onBackPressed() {
        exitFinish();
    }

    /**
     * 未修改时关闭页面
     */
    public void exitFinish() {
        if (!isChange) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing mContext is what sends later startActivity calls to the application-context
        // fallback.
        mContext = null;
    }

    /**
     * Set by showContent once LoadSir has shown the success state.
     */
    protected boolean isShowedContent = false;

    /**
     * color is a color resource id, resolved against this activity's resources.
     */
    public int getCustomColor(int color) {
        return getResources().getColor(color);
    }

    /**
     * 判断应用进程是否处于后台
     *
     * @param context 一个context
     * @return boolean 处于后台返回true,否则返回false
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }


    /**
     * Uses the application context, so it works without an activity. A null process list or no
     * foreground entry for the package gives false.
     */
    public static boolean isRunForeground() {

        ActivityManager activityManager = (ActivityManager) App.getApp().
                getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.getApp().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers only once: while mLoadService is set, calls with another view are ignored. Reload
     * clicks on the LoadSir page go to onRetryBtnClick.
     */
    public void setLoadSir(View view) {
        if (mLoadService == null)
            mLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {

                @Override
                public void onReload(View v) {
                    onRetryBtnClick();
                }
            });
    }

    /**
     * 加载失败后点击“点击重试”的处理。
     */
    public void onRetryBtnClick() {
    }

    @Override
    public void showContent() {
        // Does nothing until setLoadSir has run, and isShowedContent stays false in that case.
        if (mLoadService != null) {
            isShowedContent = true;
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showFailure(String code, String msg) {

    }

    @Override
    public void showEmpty() {

    }

    public void onWisdomDelete(int position) {
    }

    public void onAuthChanged(boolean isAdmin) {

    }

    /**
     * Returns an oval filled with the given ARGB color.
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Lifts the HSV value to at least minVal while keeping hue and saturation; with minVal 0.3,
     * pure black (value 0) becomes a dark gray of value 0.3. HSVToColor returns an opaque color,
     * so a brightened color loses its alpha, while colors already bright enough keep theirs.
     */
    public GradientDrawable getColorDrawable(int color, float minVal) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        if (hsv[2] < minVal) {
            hsv[2] = minVal;
            color = Color.HSVToColor(hsv);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Returns the hue in degrees, from 0 up to but not including 360.
     */
    public float getColorHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
    }
}
