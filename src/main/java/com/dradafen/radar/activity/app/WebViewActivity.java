/*
 * Displays a web page whose title and address come from the launching intent's "title" and "url"
 * extras; the page base and fixed page paths are kept as constants for callers. initView sets the
 * layout, the title and the loading state. initVariables then widens the title, configures the web
 * view, starts the load and installs a client. That client keeps link navigation inside this view
 * and shows the failure state on certificate errors.
 */
package com.dradafen.radar.activity.app;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.ScreenUtils;
import com.telink.ble.mesh.util.LogUtil;

public class WebViewActivity extends BaseActionActivity {

    /**
     * Base for each page constant below; each one is this base plus a path.
     */
    public static final String SYKJ_URL = "http://file.lightvendor.example/garageLight/doc";
    public static final String SYKJ_USER_AGREEMENT_CN = SYKJ_URL + "/user_agreement_cn.html";
    public static final String SYKJ_PRIVACY_CN = SYKJ_URL + "/privacy.html";
    public static final String SYKJ_CODE_CN = SYKJ_URL + "/code.html";
    public static final String SYKJ_LUX = SYKJ_URL + "/LUX.html";
    public static final String SYKJ_FREQUENCY_CN = SYKJ_URL + "/judgment_wifi_frequency.html";
    public static final String SYKJ_SCAN_HELP = SYKJ_URL + "/queryDeviceHelp.html";
    public static final String SYKJ_ROBOT_VERIFY = SYKJ_URL + "/ali_code.html";
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setTitleBar(getIntent().getStringExtra("title"));
        initBlackStatusBar();
        setLoadSir(mRlContainer);
        showLoading();

    }

    @Override
    protected void initVariables() {
        // Lets a long page title span the bar between the 48dp margins set on each side below.
        mTbTitle.setMaxEms(30);
        // The cast assumes the title sits in a RelativeLayout. If it does not, the
        // ClassCastException is caught and only the margins are skipped, while setMaxEms above
        // still applies.
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTbTitle.getLayoutParams();
            params.leftMargin = ScreenUtils.dp2px(this,48.0F);
            params.rightMargin = ScreenUtils.dp2px(this,48.0F);
            mTbTitle.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(0);
        }

        String url = getIntent().getStringExtra("url");
        LogUtil.d(TAG, "initVariables() called url=" + url);
        mWebview.loadUrl(url);
        // The client is set right after loadUrl on the same thread, so it is in place before any
        // navigation callbacks for the page are delivered.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                view.loadUrl(url2);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load, and the screen then switches to the
                // failure state with empty texts.
                if (handler!=null){
                    handler.cancel();
                }
                showFailure("", "");
            }
        });
        // Switches to content as soon as the load is requested, not when the page finishes.
        showContent();
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onRetryBtnClick() {
        showLoading();
    }
}
