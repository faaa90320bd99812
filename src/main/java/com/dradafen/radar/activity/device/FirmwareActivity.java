/*
 * Shows the device's current firmware version and lets the user download a newer one with visible
 * progress. initVariables first fills the screen from the version cached in VersionHelper, then
 * asks HttpManagerSY for the OTA version and, on success, caches and shows that one instead.
 * Tapping the version row runs onClick. It does nothing while no version is known and only shows a
 * toast if that version name is already downloaded. Otherwise it asks for confirmation before
 * starting the download. mVersion is the state shared by the fetch callback and the tap handler,
 * and progress callbacks are moved onto the UI thread before they touch views.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.OnProgressListener;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.VersionHelper;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.http.bean.Version;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;

public class FirmwareActivity extends BaseActionActivity {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.tv_version_now)
    TextView tvVersionNow;
    @BindView(R.id.tv_small_tip_right)
    TextView tvSmallTipRight;
    @BindView(R.id.item_next)
    ImageView itemNext;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.pb_update_progress)
    ProgressBar pbUpdateProgress;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.tv_update_tip)
    TextView tvUpdateTip;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.tb_back)
    ImageView tbBack;

    /**
     * Null until the cache or the OTA request supplies a version, and replaced by each successful
     * fetch, so a tap acts on whichever version arrived last.
     */
    Version mVersion;

    boolean isRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake while this activity is in front, so the screen does not turn off
        // during a long download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Assigned before super.onCreate so that any base-class setup reading it already sees
        // false.
        enableBack = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_update);

        ButterKnife.bind(this);


        setTitleBar(getString(R.string.key_0272));

        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        itemTitle.setText(R.string.key_0159);
        mVersion = VersionHelper.getInstance().getVersion();
        if (mVersion != null) {
            tvVersionNow.setText(mVersion.getVersionName());

            // The small tip is hidden once this version name counts as downloaded and shown
            // otherwise; the fetch callback applies the same rule to the fresh version.
            tvSmallTipRight.setVisibility(VersionHelper.getInstance().isDownload(mVersion.getVersionName()) ? View.GONE : View.VISIBLE);
        }


        HttpManagerSY.getInstance().getOTAVersion(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    mVersion = (Version) data;
                    VersionHelper.getInstance().setVersion(mVersion);
                    tvVersionNow.setText(mVersion.getVersionName());
                    tvSmallTipRight.setVisibility(VersionHelper.getInstance().isDownload(mVersion.getVersionName()) ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message) {

            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.rl_item)
    public void onClick() {
        if (mVersion == null) {
            return;
        }

        if (VersionHelper.getInstance().isDownload(mVersion.getVersionName())) {

            ToastUtils.show(getString(R.string.key_0427));
            return;
        }

        String message = String.format(getString(R.string.key_0428), mVersion.getVersionName());

        new AlertMsgCenterDialog(mContext, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The progress panel is revealed and given its starting text before the download
                // begins, so the first progress callback has visible views to update.
                tvUpdateState.setText(R.string.key_0429);
                llUpdate.setVisibility(View.VISIBLE);
                tvUpdateTip.setVisibility(View.GONE);
                VersionHelper.getInstance().download(mVersion.getVersionName(), new OnProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress can be reported off the main thread, so each update is posted
                        // to the UI thread before any view changes.
                        FirmwareActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbUpdateProgress.setProgress(progress);
                                // Only exactly 100 switches to the finished text and hides the
                                // tip; any other value, e.g. 42, is formatted into the progress
                                // text and followed by "%...".
                                if (progress == 100) {
                                    tvUpdateState.setText(R.string.key_0430);
                                    tvSmallTipRight.setVisibility(View.GONE);
                                } else {
                                    tvUpdateState.setText(String.format(getString(R.string.key_0431), progress) + "%...");
                                }
                            }
                        });

                    }
                });


            }
        }).show();


    }
}
