/*
 * Shows a lottery web page for the current user and moves to the gift screen when the page
 * navigates to one particular address. initView configures the WebView, loads the draw page with
 * the user id and the intent's acode appended as query parameters, and installs the clients.
 * MyWebViewClient watches page starts for that address, while the chrome client keeps the default
 * alert handling.
 */
package com.melsaro.biz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

public class LotteryActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_lottery;
    }

    WebView web;

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("幸运大抽奖");
        setTraditionalTitleBar();
        setWebView();
        // acode is appended exactly as read from the intent, so a missing extra ends up as the
        // text null in the query.
        web.loadUrl("http://203.0.113.10:8604/lotteryDraw/getDrawView.do?userId="+ App.user.getUserId()+"&acode="+getIntent().getStringExtra("acode"));
        web.setWebViewClient(new MyWebViewClient());
        web.setWebChromeClient(webChromeClient);
    }

    private void setWebView() {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy of the page is used whenever one exists,
        // even if expired; the network is used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        //设置能够取得焦点
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置默认解码
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content mode exists only from API 21, hence the version check; it lets https pages
        // load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private WebChromeClient webChromeClient=new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Navigating to this exact URL opens GiftActivity and finishes this activity, so going
            // back from the gift screen does not return to the draw page.
            if("http://saas.example/".equals(url)){
                Intent intent=new Intent(LotteryActivity.this,GiftActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
