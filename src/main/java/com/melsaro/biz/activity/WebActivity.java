/*
 * Shows the page named by the "url" extra in a WebView, under the title from the "title" extra,
 * and loads followed links in the same WebView. Back, from the title bar or the key, steps through
 * the WebView's history first and closes the screen only when there is no history left.
 */
package com.melsaro.biz.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsaro.biz.R;

public class WebActivity extends com.talletia.business.base.BaseActivity {
    private WebView web;
    private String url="";
    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftIco(R.drawable.back);
        setLeftListener(v -> {
            if(web.canGoBack()){
                web.goBack();
            }else {
                finish();
            }
        });
        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        // An empty url closes the screen right away and skips the WebView setup, so web is not
        // assigned in that case.
        if("".equals(url)){
            finish();
            return;
        }
        setCenterTxt(intent.getStringExtra("title"));
        web=findViewById(R.id.web);
        setWebView();
        web.loadUrl(url);
        // Loading the request's URL into this view and returning true keeps link navigation inside
        // this activity instead of passing it to another app.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    private void setWebView(){
        WebSettings settings = web.getSettings();
        // JavaScript and DOM storage are switched on, while the database, app cache and file
        // access are switched off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);

        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(false);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21, hence the guard; this mode lets HTTPS pages
        // load HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the WebView can go back. Otherwise finish is called
        // and the event still goes on to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (web.canGoBack()) {
                web.goBack();
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
