/*
 * Shows the agreement screen and opens either the user agreement or the privacy policy in
 * WebViewActivity, depending on which of two rows was tapped. Each tap builds an intent carrying
 * the screen title under "title" and the page address under "url", the two extras WebViewActivity
 * reads when it starts.
 */
package com.dradafen.radar.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.telink.ble.mesh.util.LogUtil;

import org.litepal.LitePalApplication;

public class ServiceAgreementActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_service_agreement, null);
        setContentView(view);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0068));
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Both rows share one handler, and the clicked view's id selects the page. Any other id falls
     * through the switch without starting anything.
     */
    @OnClick({R.id.si_licence, R.id.si_privacy})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.si_licence:
                // The application context here only names the target class; this activity is what
                // starts the intent.
                intent = new Intent(LitePalApplication.getContext(),WebViewActivity.class);
                intent.putExtra("title",getString(R.string.key_0056));
                intent.putExtra("url",WebViewActivity.SYKJ_USER_AGREEMENT_CN);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + WebViewActivity.SYKJ_USER_AGREEMENT_CN + "]");
                startActivity(intent);
                break;
            case R.id.si_privacy:
                intent = new Intent(LitePalApplication.getContext(),WebViewActivity.class);
                intent.putExtra("title",getString(R.string.key_0084));
                intent.putExtra("url",WebViewActivity.SYKJ_PRIVACY_CN);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + WebViewActivity.SYKJ_PRIVACY_CN + "]");
                startActivity(intent);
                break;
        }
    }
}
