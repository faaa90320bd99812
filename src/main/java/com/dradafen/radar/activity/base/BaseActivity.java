package com.dradafen.radar.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradafen.radar.common.app.AppManager;
import com.dradafen.radar.common.app.ScreenUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Activity base class
 */
public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {

    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    private SwipeBackLayout mSwipeBackLayout;
    private SwipeBackActivityHelper mHelper;
    private ProgressDialog dialog;
    /**
     * set to true, it will hide the StatusBar.
     */
    protected boolean immersiveMode = false;
    /**
     * True if slide back for Activity is enabled
     */
    protected boolean isBack = false;
    /**
     * Controlled if the activity supports swipe back
     * {@link #initBack()} only works when enableBack is true
     */
    protected boolean enableBack = true;

    /**
     * Swipe back edge size in dp
     */
    protected static int swipeBackEdgeSize = 50;
    protected final List<Integer> showTipDialogTypes = new ArrayList<>();

    public List<Integer> getShowTipDialogTypes() {
        return showTipDialogTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before every init step, so whatever it sets is already in
        // place when they run.
        ScreenUtils.setCustomDensity(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        //hide the title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // An exception from any init step is only printed. The remaining steps are skipped and the
        // activity stays open, so a later step must not assume an earlier one finished.
        try {
            //init view
            initView(savedInstanceState);
            //init member variable then
            initVariables();
            //init listenser
            initListener();
            //process logic
            loadData();
            LogUtil.d(TAG, "BaseActivity onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting up Activity slides back
     * To set the activity can back slide must call this method in the init view.
     */
    protected void initBack() {
        // When enableBack is false, isBack stays false and mHelper stays null. onPostCreate and
        // findViewById then skip the helper, but getSwipeBackLayout and the swipe methods that use
        // it will fail.
        if (enableBack) {
            isBack = true;
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();
            mSwipeBackLayout = getSwipeBackLayout();
            mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            // swipeBackEdgeSize is static, so changing it affects every activity that calls
            // initBack afterwards. For example, 50 dp at density 3.0 gives a 150 px edge.
            mSwipeBackLayout.setEdgeSize(ScreenUtils.dp2px(this, swipeBackEdgeSize));
            LogUtil.v(TAG, "initBack() called SwipeBackEdgeSize=" + swipeBackEdgeSize);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // isBack is only true if initBack ran during initView, which onCreate calls before this
        // method.
        super.onPostCreate(savedInstanceState);
        //If the return operation is enabled in the subclass, add the following statement
        if (isBack) {
            mHelper.onPostCreate();
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Falls back to the swipe back helper's views only after the content view has no match,
        // and only when initBack created the helper.
        if (v == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return v;
    }

    /**
     * Initialization View
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Initialization variable (intent get data processing)
     */
    protected abstract void initVariables();

    /**
     * Set up name Click Listener
     */
    protected abstract void initListener();

    protected void loadData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Remove from the activity stack
        AppManager.getInstance().finishActivity(this);
        // A dialog still attached when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Show a loading dialog
     */
    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    /**
     * Show a loading dialog
     */
    public void showProgress(final String msg, final boolean cancelable) {
        // Showing a dialog on a finishing or destroyed activity throws BadTokenException, so the
        // call is dropped instead.
        if (isFinishing() || isDestroyed()) return;
        // Each call dismisses any previous dialog before creating a new one and overwriting the
        // field, so dismissProgress and onDestroy only need to reach the most recent one.
        dismissProgress();
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setMessage(msg);
        if (dialog != null) dialog.show();
    }

    /**
     * Update the message of the showing loading dialog
     */
    public void updateProgressMsg(String msg) {
        if (dialog == null || !dialog.isShowing()) return;
        // The showing check runs on the calling thread. The message update is posted to the UI
        // thread, so this can be called from a worker thread.
        runOnUiThread(() -> dialog.setMessage(msg));
    }

    /**
     * Set Progress dialog can be cancelled
     */
    public void showProgress(final String msg, final boolean cancelable, final boolean canceledTouch) {
        if (isFinishing() || isDestroyed()) return;
        dismissProgress();
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // cancelable only controls touch outside, while canceledTouch controls setCancelable, i.e.
        // the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(canceledTouch);
        dialog.setMessage(msg);
        if (dialog != null) dialog.show();
    }

    /**
     * Show a loading dialog
     */
    public void showProgress(final int msg, final boolean cancelable) {
        showProgress(getString(msg), cancelable);
    }

    /**
     * Show a loading dialog
     */
    public void showProgress(final int msg) {
        showProgress(getString(msg));
    }

    /**
     * Show a loading dialog that is not cancelled by touching outside
     */
    public void showProgress(final String msg, DialogInterface.OnCancelListener listener) {
        if (isFinishing() || isDestroyed()) return;
        dismissProgress();
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        // Touch outside never cancels this dialog. The back key still can, and that cancel reaches
        // listener.
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    /**
     * Dismiss the dialog
     */
    public void dismissProgress() {
        // Null-safe, and the field keeps its reference after dismissal.
        if (dialog != null) dialog.dismiss();
    }


    /**
     * In the Activity of immersive
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window regains focus, because the flags can be cleared while
        // focus is elsewhere, such as under a dialog.
        if (immersiveMode && hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Set Bar 's status
     */
    public void changeStatusBarTextColor(boolean isBlack) {
        if (isBlack) {
            // isBlack true means dark status bar icons on a transparent bar, which needs M. On
            // KitKat to L only the translucent flag is set, and below KitKat nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }
        } else {
            setStatusBar();
        }
    }

    /**
     * Make the status bar transparent and lay the content out behind it
     */
    public void setStatusBar() {
        // Draws content behind a transparent status bar. Below KitKat this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * @param color Color
     */
    public void setStatusBarColor(int color) {
        // A no-op below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the configuration to defaults, so font scale is always 1.0 here and
        // the system font size setting does not change text size.
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return res;
    }

    /**
     * determining permissions
     *
     * @param permission The permissions to pass
     * @return true if the permission is granted, otherwise false
     */
    public boolean checkPermission(String permission) {
        // mContext is only assigned in onCreate, so the permission helpers need onCreate to have
        // run first.
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else
            return true;
    }

    /**
     * determining permissions
     *
     * @param permissions The permission array has been passed
     * @return true if all permissions are granted, otherwise false
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine whether a permission rationale should not be shown
     *
     * @param permission
     * @return true if no rationale should be shown, otherwise false
     */
    public boolean checkShouldShow(String permission) {
        // Also returns true before the permission was ever requested, not only after a permanent
        // denial.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * request permissions
     *
     * @param permissions   Permissions to request
     * @param requestCode   request code
     */
    public void requestPermissios(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) mContext, permissions, requestCode);
    }

    /**
     * Open the application details settings page
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Enable or disable the swipe back gesture.
     * initBack() must have been called first, otherwise the helper is null.
     *
     * @param enable whether the swipe back gesture is available
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Scroll the layout out and finish the activity
     */
    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity below is visible while the layout
        // slides out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Returns the swipe back layout
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // mHelper is null unless initBack ran with enableBack true.
        return mHelper.getSwipeBackLayout();
    }

    protected void showSnackbar(View view, String charSequenceText) {

    }

    protected void setButtonGravity(Button button) {

    }

    /**
     * Model id, 0 by default
     */
    public int getModelId() {
        // Subclasses override these. 0 is what callers get otherwise.
        return 0;
    }

    /**
     * Model type, 0 by default
     */
    public int getModelType() {
        return 0;
    }


    /**
     * @param activity
     * @param designSize     design size in dp
     * @param baseOnWidthDp  true to adapt to the width, false to the height
     */
    public static void adaptScreen(Activity activity, int designSize, boolean baseOnWidthDp) {
        //Get the system display metrics.
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();

        //Gets the application's display metrics
        DisplayMetrics appDisplayMetrics = activity.getApplication().getResources().getDisplayMetrics();

        //Gets the Active display metrics
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        //The base of density calculation.
        if (baseOnWidthDp) {
            //Use the current pixel value
            activityDisplayMetrics.density = (float) activityDisplayMetrics.widthPixels / designSize;
        } else {
            // In either branch, density is screen pixels per design dp. For example, 1080 px / 360
            // gives 3.0 and densityDpi 480. A system font ratio of 1.1 then gives scaledDensity
            // 3.3. designSize must be positive.
            activityDisplayMetrics.density = (float) activityDisplayMetrics.heightPixels / designSize;
        }

        //Set the font size with the rate of density growth.
        activityDisplayMetrics.scaledDensity = activityDisplayMetrics.density * (systemMetrics.scaledDensity / systemMetrics.density);

        //Set the dpi with density.
        activityDisplayMetrics.densityDpi = (int) (160 * activityDisplayMetrics.density);

        //set app displaymsetric.
        appDisplayMetrics.density = activityDisplayMetrics.density;
        // These metrics objects are changed in place, so the new values stay until something
        // resets them.
        appDisplayMetrics.scaledDensity = activityDisplayMetrics.scaledDensity;
        appDisplayMetrics.densityDpi = activityDisplayMetrics.densityDpi;
    }

    /**
     * Trim a string, null safe
     *
     * @param str
     * @return
     */
    protected String trim(String str) {
        // null, "" and whitespace-only input all give "". For example, "  a " gives "a".
        str = TextUtils.isEmpty(str) ? "" : str.trim();
        return str;
    }

    /**
     * Create a btn selector colorStateList
     *
     * @param sel
     * @param prs
     * @param nor
     * @return colorStateList
     */
    protected static ColorStateList createColorStateList(String sel, String prs, String nor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one.
        int[] colors = new int[]{Color.parseColor(sel), Color.parseColor(prs), Color.parseColor(nor)};
        //parameter 1
        int[][] states = new int[3][];
        // The first matching state wins, so a view that is both selected and pressed gets sel.
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        // The empty state set matches any view, so it must stay last as the fallback.
        states[2] = new int[0];
        //parameter 2
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Create a btn selector colorStateList
     *
     * @param sel
     * @param prs
     * @param nor
     * @return colorStateList
     */
    protected static ColorStateList createColorStateList(int sel, int prs, int nor) {
        // These are color ints used as given. A resource id passed here would be taken as a color
        // value.
        int[] colors = new int[]{sel, prs, nor};
        //parameter 1
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[0];
        //parameter 2
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
