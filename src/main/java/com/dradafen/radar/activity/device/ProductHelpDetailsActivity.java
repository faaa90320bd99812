/*
 * Shows the factory-reset help for the device being added. initView binds the layout and shows a
 * loading state. initVariables configures the WebView and picks a built-in product JSON string by
 * the runtime type of that device, then parses it with Gson into a ProductItemBean. updateUi swaps
 * the loading state for content, renders the bean's help HTML in the WebView and labels the
 * confirm button from the same bean. Tapping the button, unless it counts as a fast repeat,
 * returns RESULT_OK and closes the screen.
 */
package com.dradafen.radar.activity.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.Control4KeyManifest;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.http.bean.ProductItemBean;

public class ProductHelpDetailsActivity extends BaseActionActivity {
    /**
     * Kept as a field so the onPageFinished callback can reach the same settings object configured
     * in initWebview; it is null until initWebview runs.
     */
    WebSettings mWebSettings;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    private LoadService customService;

    private boolean haveCache;//是否存在缓存数据

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before ButterKnife.bind, because the binding looks up the webview, bt_ok and
        // rl_container ids in this layout and throws if any is missing.
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.product_page_help));
        initBlackStatusBar();
        setLoadSir(mRlContainer);
        // The loading state stays until updateUi calls showContent; if no built-in JSON matches
        // the device, nothing replaces it.
        showLoading();
    }

    @Override
    protected void initVariables() {
        // The WebView has to be configured first, because loadDataWithCache reaches updateUi,
        // which loads the HTML straight away.
        initWebview();
        loadDataWithCache();
        // The button is shown whether or not a JSON entry matched; without a match it keeps the
        // text it has from the layout.
        mBtOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetryBtnClick() {
        // Only puts the loading state back; nothing is reloaded here.
        showLoading();
    }


    /**
     * Checks the runtime class of the device currently being added, as held by ViewDataHelper,
     * against two manifest types. Any other type, or a null device, fails both instanceof tests
     * and leaves json null, so nothing is parsed.
     */
    private void loadDataWithCache() {
        //加载缓存数据
        String json = null;
        BaseDeviceManifest addDevice = ViewDataHelper.getInstance().getAddDevice();
        if (addDevice instanceof CWLightStripManifest) {
            json = "{\n" +
                    "     \"productShowId\": 169,\n" +
                    "     \"productShowName\": \"CW灯(蓝牙版)\",\n" +
                    "     \"productConfigureContent\": \"1.连通电源；\\n2.点击“下一步”进行配网；\\n3.如果配网失败请点击“帮助”，恢复出厂后重试；\",\n" +
                    "     \"productConfigureImage\": \"http://assets.example/data/80aa4c0d-7730-4376-a7c3-6a0022ff99f01587697037454.png\",\n" +
                    "     \"connectionMode\": \"ble\",\n" +
                    "     \"updateNum\": 23,\n" +
                    "     \"configureUrls\": \"http://assets.example/data/37474d29-4e22-462a-b996-c4afe64737201623312542141.png\",\n" +
                    "     \"apConfigureUrls\": \"\",\n" +
                    "     \"factoryResetContent\": \"\",\n" +
                    "     \"notConfigureContent\": \"1\",\n" +
                    "     \"offlineContent\": \"\",\n" +
                    "     \"configureHelpContent\": \"<p>恢复出厂设置<br>1.连通电源；<br>2.开/关-开/关-开/关-开/关-开/关-开（连续操作开/关5次，第6次开，开/关间隔时间小于2秒）或长按设备复位按键10秒以上；<br>3.灯光慢闪；</p><p><img src=\\\"http://assets.example/helpCenter/775a0d1a-9dd2-4e09-b9b7-61b21ac350c11623311392373.gif\\\" style=\\\"max-width:100%;\\\"><br></p>\",\n" +
                    "     \"normalConfirmContent\": \"下一步\",\n" +
                    "     \"compatibleConfirmContent\": \"确认灯光慢闪\",\n" +
                    "     \"aligenieProductId\": 0,\n" +
                    "     \"connectionModes\": \"ble\"\n" +
                    "}";
        } else if (addDevice instanceof Control4KeyManifest) {
            json = "{\n" +
                    "          \"productShowId\": 203,\n" +
                    "          \"productShowName\": \"四位开关\",\n" +
                    "          \"productConfigureContent\": \"1.连通电源；\\n2.点击“下一步”进行配网；\\n3.如果配网失败请点击“帮助”，恢复出厂后重试；\",\n" +
                    "          \"productConfigureImage\": \"http://assets.example/data/7d47bc36-1891-461b-83cf-8d3eeaef3e9a1628753572243.png\",\n" +
                    "          \"connectionMode\": \"ble\",\n" +
                    "          \"updateNum\": 2,\n" +
                    "          \"configureUrls\": \"http://assets.example/data/1fb816ec-da33-4d86-8a6c-a59ae04baebf1628756597963.png\",\n" +
                    "          \"apConfigureUrls\": \"\",\n" +
                    "          \"factoryResetContent\": \"1\",\n" +
                    "          \"notConfigureContent\": \"1\",\n" +
                    "          \"offlineContent\": \"暂无数据\",\n" +
                    "          \"configureHelpContent\": \"<p>恢复出厂设置<br>1.连通电源；<br>2.长按开关按键10秒以上，至灯闪烁两次；<br>3.松开按键灯灭，等待灯再次亮；<br>4.等待灯再次亮起；<br>5.再次长按10s直至灯慢闪;<br>6.复位成功。<img src=\\\"http://assets.example/helpCenter/8df355c6-f327-44e8-a44d-74ec4afb98f81631680009653.gif\\\" style=\\\"color: inherit; max-width: 100%;\\\"></p><p><img src=\\\"http://assets.example/helpCenter/d3f79a5b-03d6-4fb6-b674-252cf89591cd1631680016755.gif\\\" style=\\\"max-width:100%;\\\"><br></p>\",\n" +
                    "          \"normalConfirmContent\": \"下一步\",\n" +
                    "          \"compatibleConfirmContent\": \"灯光已闪烁\",\n" +
                    "          \"aligenieProductId\": 0,\n" +
                    "          \"connectionModes\": \"ble\"\n" +
                    "     }";
        }

        // TextUtils.isEmpty is true for both null and "", so unmatched device types skip the parse
        // and never set haveCache.
        if (!TextUtils.isEmpty(json)) {
            // Gson maps the JSON keys onto ProductItemBean fields. A malformed string would throw
            // here, because nothing catches it.
            ProductItemBean bean = new Gson().fromJson(json, ProductItemBean.class);
            updateUi(bean);
            haveCache = true;
        }
    }

    /**
     * A null bean returns early and leaves the loading state in place.
     */
    protected void updateUi(ProductItemBean pageDetail) {
        if (pageDetail == null) {
            return;
        }
        showContent();
        // Renders the help HTML directly as UTF-8 text/html instead of fetching a page; with a
        // null base URL, only absolute resource addresses inside the HTML can load.
        mWebview.loadDataWithBaseURL(null, pageDetail.getConfigureHelpContent(), "text/html", "utf-8", null);

        // The label comes from the compatible-confirm text, not the normal-confirm text that the
        // bean also carries.
        mBtOk.setText(pageDetail.getCompatibleConfirmContent());
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebSettings = mWebview.getSettings();
        // JavaScript is turned on for the rendered help HTML, and the annotation on this method
        // suppresses the lint warning about it.
        mWebSettings.setJavaScriptEnabled(true);
        //优先加载本地资源
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //true表示在当前webview中执行跳转操作
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView, and returning true stops the
                // system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // If automatic image loading has been switched off, it is switched back on once a
                // page finishes, so the images in the help HTML get fetched.
                if (mWebSettings != null) {
                    try {
                        boolean cachedImage = mWebSettings.getLoadsImagesAutomatically();
                        if (!(cachedImage)) {
                            mWebSettings.setLoadsImagesAutomatically(true);
                        }
                    } catch (Exception e) {
                        // A failure while toggling the setting is only logged, so
                        // super.onPageFinished still runs.
                        e.printStackTrace();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void initListener() {
    }


    /**
     * The generated ViewBinding calls this method through a debouncing click listener.
     */
    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        int id = R.id.bt_ok;
        // The button id is the key for the repeat-tap check; a tap judged too soon after the
        // previous one is dropped.
        if (ButtonFastUtil.isFastDoubleClick(id)) {
            return;
        }
        // The result has to be set before finish so the caller receives RESULT_OK when this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
