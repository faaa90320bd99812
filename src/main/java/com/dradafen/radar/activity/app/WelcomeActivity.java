/*
 * Runs the splash screen. The root layout fades in over half a second, and when the fade ends the
 * activity either moves on to MainActivity or first shows a privacy dialog that must be accepted.
 * Acceptance is stored as a boolean setting under the privacy flag key, so the dialog appears only
 * until the first acceptance, and declining finishes the activity. onCreate also finishes early
 * when a launcher start arrives while this activity is not the root of its task, so a launcher tap
 * on an existing task does not stack a second splash on top of it.
 */
package com.dradafen.radar.activity.app;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.ui.dialog.AlertPrivacyDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class WelcomeActivity extends BaseActionActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.logo_image_view)
    ImageView mLogoImageView;

    /**
     * Root of the inflated layout, kept so initVariables can animate it.
     */
    private View view;
    AlertPrivacyDialog alertPrivacyDialog;

    /**
     * The field shares its name with the Animation type. Inside the listener the parameter type
     * still means the class, and startAnimation passes this field.
     */
    Animation.AnimationListener Animation = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A missing flag reads as false, so on first run the dialog is always shown.
            if ((boolean) SPUtil.getSetting(CacheKeys.getDataPrivateFlagKey(),false)){
                start();
            }else {
                alertPrivacyDialog = new AlertPrivacyDialog(WelcomeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is saved before navigating, so the next launch skips the dialog
                        // even if this one is interrupted.
                        SPUtil.putSetting(CacheKeys.getDataPrivateFlagKey(), true);
                        start();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // setCancelable(false) keeps back presses and outside taps from dismissing the
                // dialog, so the user must either accept or decline.
                alertPrivacyDialog.show();
                alertPrivacyDialog.setCancelable(false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // A non-root instance started with MAIN and LAUNCHER is a duplicate started over an
        // existing task, and finishing it leaves the user where they were. Other non-root starts
        // continue normally.
        if (!isTaskRoot()) {


            Intent intent = getIntent();
            String action = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(action)) {
                // super.onCreate has already run, so returning here only stops the rest of this
                // method.
                finish();
                return;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The fade lasts 500 ms, and the privacy check and the move to the next screen both wait
        // for it to end.
        startAnimation(view, 500);
    }

    @Override
    protected void initListener() {
    }


    private void startAnimation(View layout, long durationMillis) {
        // 渐显动画：透明度从 0.2 到完全不透明
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
        aa.setDuration(durationMillis);
        layout.startAnimation(aa);
        // The listener is attached in the same UI-thread step as the start call, before any
        // animation frame runs, so onAnimationEnd still fires.
        aa.setAnimationListener(Animation);
    }

    PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onClose() {//权限关闭的回调
            start();
        }

        @Override
        public void onFinish() {
            start();
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissions) {
            start();
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }
    };


    private void initLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.key_0510), R.drawable.permission_ic_location));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.key_0511), R.drawable.permission_ic_storage));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.key_1087), R.drawable.permission_ic_sensors));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.key_1088), R.drawable.permission_ic_sensors));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    /**
     * Waits 300 ms, then opens MainActivity and finishes the splash so back does not return to it.
     * The new Handler binds to the calling thread's looper; both callers run on the UI thread.
     */
    private void start() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(MainActivity.class);
                finish();
            }
        }, 300);
    }
}
