/*
 * Shows an explanation of an organisation's functions in a WebView. onCreate sets up the WebView
 * and calls loadData, which asks CommonSiAccount for the explanation list. finishCallBack takes
 * the first record's id, builds the page address from it and the intent's doc_ot_type_id, and
 * loads that page. The WebViewClient switches between the WebView and an error layout through the
 * shared loadErr flag, and tapping the error layout repeats the request and reloads the last
 * address. The back key walks the WebView history before leaving the screen.
 */
package com.valrevan.ebao.convenient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.DialogUtils;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.docssother.DocSsOtherDTO;

/**
 * 机构职能
 */
public class OrganizationBrowserActivity extends BaseActivity {

    public static String BROWSER_URL = "browser_url";
    public static final String DOC_SSID = "docSsId";
    /**
     * Static so that clearCache can reach the most recently created WebView without an instance.
     */
    private static WebView webview;
    private Context mContext;
    private LinearLayout imgErr;
    private CommonSiAccount commonSiAccount;
    protected String url;
    /**
     * Set by onReceivedError, or at start when offline, and cleared by onPageStarted.
     * onPageFinished shows the page only while it is false.
     */
    boolean loadErr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setTitle("机构职能说明");
        mContext = this;
        webview = (WebView) findViewById(R.id.webview);
        imgErr = (LinearLayout) findViewById(R.id.layout_err);
        ((TextView) findViewById(R.id.tv_err)).setText(Html.fromHtml(getResources().getString(R.string.no_net)));
        imgErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying requests the list again and, if an address was already built, reloads
                // it directly as well.
                loadData("0","0");
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                }
            }
        });
        initView();
        loadData("0","0");
        // When offline at start, the error layout is shown at once, although the request above has
        // already been sent.
        if(!NetworkUtils.isNetworkAvailable()){
            loadErr = true;
            webview.setVisibility(View.GONE);
            imgErr.setVisibility(View.VISIBLE);
        }
    }

    protected void getIntentExtra() {
        url = getIntent().getExtras().getString(BROWSER_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        // The cache mode is chosen once, at creation, from the network state at that moment.
        if (NetworkUtils.isNetworkAvailable()){
            // 有网则从网络获取资源
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 无网则优先使用本地缓存
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.setWebChromeClient(new MyWebChromeClient());
        intWebClient();
        webview.getSettings().setJavaScriptEnabled(true);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is shown at progress 0 and dismissed at 100; values in between are
                // ignored.
                if (newProgress == 0) {
                    DialogUtils.showProgressDialog(OrganizationBrowserActivity.this);
                } else if (newProgress == 100) {
                    DialogUtils.dismissProgressDialog();
                }
            super.onProgressChanged(view, newProgress);
        }
    }

    protected void intWebClient() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadErr = false;
                // After an error, a retry hides both views until the page either finishes or fails
                // again.
                if (imgErr.getVisibility() == View.VISIBLE) {
                    webview.setVisibility(View.GONE);
                    imgErr.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadErr) {
                    imgErr.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    // The right-hand button appears only after a successful load and is hidden
                    // again in onReceivedError.
                    btnRight.setVisibility(View.VISIBLE);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadErr = true;
                webview.setVisibility(View.GONE);
                imgErr.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
            }
        });
    }

    public static void clearCache() {
        if (webview != null) {
            webview.clearCache(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while one exists, and closes the activity only at the
        // start of the history.
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void loadData(String recordStart,String status) {
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        // Sends request type "1", the start record and the page size, with status passed
        // separately. Both callers pass "0" for start and status.
        commonSiAccount.getCommonExplainDetail(SiAccountParamsHelper.getCommonExplainParams("1", recordStart, Config.DEFAULT_PAGE_COUNT
                + ""), status);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("getCommonExplain".equals(tag)) {
            // An empty list, or any non-zero code, loads nothing and leaves the current view
            // unchanged.
            if ("0".equals(code) && !((DocSsOtherDTO) obj).getList().isEmpty()) {
                // Only the first record is used; with none, nothing is loaded.
                String doc_ss_id = ((DocSsOtherDTO) obj).getList().get(0).getDoc_ss_id();
                doc_ss_id = StringUtils.formatString(doc_ss_id);
                // doc_ot_type_id falls back to 0 when the intent does not carry it.
                url = "http://portal.example:8888/ebao123/docssother/detail.htm?"+DOC_SSID+"="+doc_ss_id
                        + "&doc_ot_type_id="+getIntent().getIntExtra("doc_ot_type_id", 0);
                if(!TextUtils.isEmpty(url)){
                    webview.loadUrl(url);
                }
            }
        }
    }
}
