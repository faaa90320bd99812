/*
 * Hosts the main screen: a ViewPager with home, auto and my pages kept in step with a bottom
 * RadioGroup, plus a top and bottom selection menu whose select-all, move and delete actions go to
 * the HomeFragment. On each resume it checks Bluetooth and location permissions for the running
 * Android level, then calls MeshManager.autoConnect once they are held, or after a single request
 * on Android 10 and 11. An intent carrying a data URI opens a confirmation dialog that imports a
 * backup through BackupManager. Such an intent can arrive at launch, through onNewIntent, or as a
 * result for request code 1000. The public updateMenu, selectDevice, showMenu and hideMenu methods
 * set the menu's text and visibility.
 */
package com.dradafen.radar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.fragment.AutoFragment;
import com.dradafen.radar.fragment.HomeFragment;
import com.dradafen.radar.fragment.MyFragment;
import com.dradafen.radar.iot.BackupManager;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.ui.ScrollViewpager;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Page indexes into views, which are also the ViewPager positions that initListener maps to
     * and from the radio button ids.
     */
    public static final int tab_home = 0;
    public static final int tab_search = 1;
    public static final int tab_my = 2;

    private HomeFragment mHomeFragment;

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.vp_main)
    ScrollViewpager vpMain;
    @BindView(R.id.rl_menu_top)
    RelativeLayout rlMenuTop;
    @BindView(R.id.rl_menu_bottom)
    RelativeLayout rlMenuBottom;
    @BindView(R.id.menu_all)
    TextView menuAll;
    @BindView(R.id.menu_select_hint)
    TextView menuHint;
    @BindView(R.id.menu_delete)
    TextView menuDelete;
    @BindView(R.id.menu_move)
    TextView menuMove;

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.ll_msg_placeholder)
    LinearLayout mLlMsgPlaceholder;

    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_search)
    RadioButton mRbAuto;
    @BindView(R.id.rb_my)
    RadioButton mRbMy;

    @BindView(R.id.rl_guide)
    RelativeLayout mRlGuide;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.vp_guide)
    ViewPager2 mVpGuide;
    @BindView(R.id.rg_indicate)
    RadioGroup mRgIndicate;


    /**
     * Pages in ViewPager order: index 0 home, 1 auto, 2 my; rebuilt by initViewList.
     */
    private List<Fragment> views = new ArrayList<>();

    /**
     * Passed unchanged to HomeFragment.checkAll on menu_all clicks.
     */
    private int currentMenuType;
    /**
     * Set by selectDevice: true while fewer than all devices are selected, false once every one
     * is; passed to checkAll on the next menu_all click.
     */
    private boolean isAllCheck = false;
    /**
     * Set after the first permission request on Android 10 or 11, so later resumes of this
     * instance connect instead of asking again.
     */
    private boolean requested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles a backup URI the activity was launched with; URIs delivered to a running
        // instance come through onNewIntent instead.
        handleShareData(getIntent());
    }

    private void handleShareData(Intent intent) {
        // Only intents carrying a data URI are handled; a null intent, or a result without data,
        // is ignored.
        if (intent == null || intent.getData() == null) return;
        ToastUtils.show(intent.getDataString());
        Log.d(TAG, "handleShareData() called with: intent = [" + intent + "]");
        // Posting defers building the dialog until the current lifecycle callback, such as
        // onCreate, has returned.
        new Handler().post(() -> new AlertMsgDialog(this, getString(R.string.key_1045), R.string.key_1044, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = intent.getData();
                // Resets the backup share values to null before the import reads from the URI.
                BackupManager.getInstance().setBackupShare(null, null);
                BackupManager.getInstance().inputBackupWithUri(MainActivity.this, uri);
            }
        }).show()
        );
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which fills the @BindView fields and
        // fails if a required id is missing from activity_main.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setStatusBar();
        initBackup();
        changeStatusBarTextColor(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarTextColor(true);

        Log.i(TAG, "onResume() called Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        // From Android 10 up the runtime permissions are checked; below that autoConnect runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                    checkPermission(Manifest.permission.BLUETOOTH_CONNECT) &&
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                MeshManager.getInstance().autoConnect();
            } else {
                String permissionArrays[] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                        : new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // On Android 10 and 11 the request is made once per activity instance, and the
                // next resume calls autoConnect even if the user denied. On newer versions the
                // request repeats on every resume while a permission is missing.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    if (requested) {
                        MeshManager.getInstance().autoConnect();
                    } else {
                        requestPermissions(permissionArrays, 10001);
                        requested = true;
                    }
                } else {
                    requestPermissions(permissionArrays, 10001);
                }
            }
        } else {
            MeshManager.getInstance().autoConnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Connects only when every result is granted. An empty grantResults array leaves
        // allGranted true, so it still connects.
        if (requestCode == 10001) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                MeshManager.getInstance().autoConnect();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // Callers can set isNeedChangePage to return to the home tab; when the page actually
        // changes, onPageSelected also checks rb_home.
        if (intent.getBooleanExtra("isNeedChangePage", false)) {
            vpMain.setCurrentItem(tab_home);
        }

        handleShareData(intent);

    }

    /**
     * Loads the drawable and applies the selector_imageview tint list through a DrawableCompat
     * wrapper sized to its minimum width and height.
     */
    private Drawable getColorfulDrawable(int imgId) {
        Drawable d = getResources().getDrawable(imgId);
        Drawable wrapDrawable = DrawableCompat.wrap(d);
        //设置Drawable范围
        wrapDrawable.setBounds(0, 0, wrapDrawable.getMinimumWidth(), wrapDrawable.getMinimumHeight());
        //设置颜色
        DrawableCompat.setTintList(wrapDrawable, getResources().getColorStateList(R.color.selector_imageview));
        return d;
    }

    @Override
    protected void initVariables() {
        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        initViewList();
    }

    //根据选中状态切换图片
    public Drawable getSelectorFromDrawable(int imageUnSelectorId, int imageSelectorId) {
        // StateListDrawable picks the first state that matches, so checked is added before
        // unchecked; a checked RadioButton shows imageSelectorId, and any other shows
        // imageUnSelectorId.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable imageNormal = getResources().getDrawable(imageUnSelectorId);
        Drawable imageChecked = getResources().getDrawable(imageSelectorId);

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, imageChecked);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, imageNormal);

        Drawable wrapDrawable = DrawableCompat.wrap(stateListDrawable);
        wrapDrawable.setBounds(0, 0, wrapDrawable.getMinimumWidth(), wrapDrawable.getMinimumHeight());
        return wrapDrawable;
    }

    private void initViewList() {
        // Clearing first keeps the list at exactly three pages if this runs again.
        views.clear();
        mHomeFragment = new HomeFragment();
        views.add(mHomeFragment);
        views.add(new AutoFragment());
        views.add(new MyFragment());

        // getItem hands out the prebuilt instances, so mHomeFragment is the same object shown on
        // page 0 and the target of the menu calls.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return views.get(i);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                super.destroyItem(container, index, object);
            }
        };

        vpMain.setAdapter(adapter);
        // A limit of 4 covers more than the three pages, so every page stays created while another
        // tab is shown.
        vpMain.setOffscreenPageLimit(4);
        mRlMain.setBackgroundColor(0xfff6f6f6);
    }

    @Override
    protected void initListener() {
        // This listener and the RadioGroup one below mirror each other: a swipe checks the
        // matching button, and a check moves the pager without animation. Reaching a state that is
        // already current fires no further callback, which ends the round trip.
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside the three tab constants check nothing.
                switch (position) {
                    case tab_home:
                        rgTab.check(R.id.rb_home);
                        break;
                    case tab_search:
                        rgTab.check(R.id.rb_search);
                        break;
                    case tab_my:
                        rgTab.check(R.id.rb_my);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        vpMain.setCurrentItem(tab_home, false);
                        break;
                    case R.id.rb_search:
                        vpMain.setCurrentItem(tab_search, false);
                        break;
                    case R.id.rb_my:
                        vpMain.setCurrentItem(tab_my, false);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
    }

    /**
     * rl_menu_top and rl_menu_bottom have no case of their own, so clicks on the bars do nothing,
     * but having a listener makes them clickable, so they consume touches instead of passing them
     * to views underneath.
     */
    @OnClick({R.id.rl_menu_top, R.id.rl_menu_bottom, R.id.menu_all, R.id.menu_cancel, R.id.menu_delete, R.id.menu_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_all:
                if (mHomeFragment != null) {
                    // Guarded because mHomeFragment stays null until initViewList runs.
                    mHomeFragment.checkAll(isAllCheck, currentMenuType);
                }
                break;
            case R.id.menu_move:
                if (mHomeFragment != null) {
                    mHomeFragment.moveDevices();
                }
                break;
            case R.id.menu_delete:
                if (mHomeFragment != null) {
                    mHomeFragment.deleteDevice();
                }
                break;
            case R.id.menu_cancel:
                hideMenu();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As task root, Back first closes an open menu; otherwise it sends the task to the
        // background instead of finishing, so the activity and its pages survive. When this is not
        // the root, Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if (rlMenuTop.getVisibility() == View.VISIBLE) {
                    hideMenu();
                    return true;
                }
                moveTaskToBack(false);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Removes the bundle entry stored under the support library's fragment-state key
            // before the state is kept.
            outState.remove("android:support:fragments");
            LogUtil.d(TAG, "onSaveInstanceState() called with: remove  fragments ");
        }
        LogUtil.d(TAG, "onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    /**
     * data holds the total first and the selected count second, so it needs at least two elements.
     */
    public void updateMenu(int[] data) {
        selectDevice(data[0], data[1]);
    }

    public void selectDevice(int total, int count) {
        // Any "item" in the formatted key_0038 text becomes "items" unless count is 1; a count of
        // 0 or 3 is therefore plural.
        String hint = AppHelper.format(Locale.ENGLISH, getString(R.string.key_0038), count);
        if (count != 1) {
            hint = hint.replace("item", "items");
        }
        menuHint.setText(hint);
        // With total 5 and count 5 the button shows key_0150 and isAllCheck is false; with count 4
        // it shows key_0151 and isAllCheck is true. A total of 0 with a count of 0 counts as all
        // selected.
        menuAll.setText(total == count ? R.string.key_0150 : R.string.key_0151);
        isAllCheck = total == count ? false : true;
    }

    /**
     * Type 1 shows the delete action and any other type hides it, while move stays visible.
     * mHomeFragment is used without a null check, so this must follow initViewList.
     */
    public void showMenu(int type) {
        rlMenuTop.setVisibility(View.VISIBLE);
        rlMenuBottom.setVisibility(View.VISIBLE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
        menuDelete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mHomeFragment.showMenu();
    }

    /**
     * The exit animations are started before the views are set to GONE.
     */
    public void hideMenu() {
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
        rlMenuTop.setVisibility(View.GONE);
        rlMenuBottom.setVisibility(View.GONE);
        // Reached from menu_cancel and from Back; like showMenu, it needs mHomeFragment to exist.
        mHomeFragment.hideMenu();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the focused view: a press outside a focused EditText hides the
        // keyboard, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume fall back to the activity's onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true, after dropping focus, only when v is an EditText and the touch lies outside
     * its window bounds. For example, a field at left 40, top 200 that is 300 by 80 spans x 40 to
     * 340 and y 200 to 280. A press at y 281 returns true, and so does one at exactly x 40,
     * because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            // setFocusable(false) clears the field's focus, and setFocusableInTouchMode(true)
            // makes it focusable again, so tapping it later brings the keyboard back.
            v.setFocusable(false);
            v.setFocusableInTouchMode(true);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //备份
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // A RESULT_OK answer to request code 1000 sends the returned intent's URI into the
            // same import dialog.
            handleShareData(data);
        }
    }

    private void initBackup() {
    }
}
