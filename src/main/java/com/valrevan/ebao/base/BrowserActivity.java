/*
 * Web page screen built on BaseActivity: onCreate inflates the layout, reads the URL extra, then
 * configures the WebView and loads the page. The WebViewClient switches between the page and an
 * error panel using the loadErr flag, shows the progress dialog while loading and copies the page
 * title into the top bar. Back moves through web history first. Pages can call toActivity through
 * the "nativeMethod" JavaScript bridge to open SurvivalRecActivity. Subclasses can override
 * getIntentExtra, initView or intWebClient.
 */
package com.valrevan.ebao.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.hall.activity.SurvivalRecActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DialogUtils;
import com.valrevan.ebao.util.NetworkUtils;

public class BrowserActivity  extends BaseActivity{

	private WebView webview;
	
	/**
	 * Intent extra key for the page address, read by getIntentExtra.
	 */
	public static String BROWSER_URL = "browser_url";
	
	protected String url;

	private LinearLayout imgErr;
	
	/**
	 * Only this exact argument to toActivity opens SurvivalRecActivity.
	 */
	private String EBAO = "eBao";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs first so that tvTitle and btnRight, used later by the page
		// callbacks, are already found.
		setContentView(R.layout.activity_browser);
		webview = (WebView) findViewById(R.id.webview);
		imgErr = (LinearLayout) findViewById(R.id.layout_err);
		TextView tvErr = (TextView) findViewById(R.id.tv_err);
		tvErr.setText(Html.fromHtml(getResources().getString(R.string.no_net)));
		imgErr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error panel reloads the page; onPageStarted then hides the panel
				// while loading.
				webview.reload();
			}
		});
		// Order matters: initView loads url, so the extra must be read first.
		getIntentExtra();
		initView();
	}
	
	protected void getIntentExtra(){
		// getExtras() is null when the intent carries no extras, and this line then throws; a
		// missing or empty value only leaves the WebView unloaded.
		url = getIntent().getExtras().getString(BROWSER_URL);
	}
	/**
	 * Set by onReceivedError and cleared by onPageStarted, so onPageFinished reveals the page only
	 * if no error arrived during this load.
	 */
	boolean loadErr = false;
	@SuppressLint("JavascriptInterface")
	protected void initView(){
		// Network availability is checked once, at setup; when offline, cached copies are used
		// even if they are stale.
		if(NetworkUtils.isNetworkAvailable()){
			webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.setWebChromeClient(new MyWebChromeClient());
		intWebClient();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(this, "nativeMethod");
		if(!TextUtils.isEmpty(url)){
			webview.loadUrl(url);
		}
	}
	
	protected void intWebClient(){
		webview.setWebViewClient(new WebViewClient(){
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				loadErr = false;
				// During a retry after an error, both views stay hidden while loading;
				// onPageFinished shows the page again if no new error arrives.
				if (imgErr.getVisibility() == View.VISIBLE) {
					webview.setVisibility(View.GONE);
					imgErr.setVisibility(View.GONE);
				}
				DialogUtils.showProgressDialog(BrowserActivity.this);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// The title is copied even when the load failed.
				tvTitle.setText(webview.getTitle());
				if (!loadErr) {
					imgErr.setVisibility(View.GONE);
					webview.setVisibility(View.VISIBLE);
					btnRight.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
				DialogUtils.dismissProgressDialog();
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
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
	
	public void clearCache(){
		if(webview!=null){
			webview.clearCache(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back through the WebView history before leaving the screen.
		if(webview.canGoBack()){
			webview.goBack();
		}else{
			super.onBackPressed();
		}
	}
	@JavascriptInterface
	public void toActivity(String activityName) {
		// Called from page JavaScript; any name other than the one in EBAO is ignored.
		if (TextUtils.equals(activityName, EBAO)) {//联接跳转
			startActivity(new Intent(BrowserActivity.this, SurvivalRecActivity.class));
		}
	}
}
