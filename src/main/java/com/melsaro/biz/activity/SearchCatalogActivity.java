/*
 * Shows a fixed web search page inside a fragment. initView turns off pulling on the wrapper and
 * configures its embedded WebView. It also hooks progress and file-chooser callbacks, shows the
 * page's host in a caption and loads the URL. When the page asks for a file, a chooser callback
 * stores the WebView's ValueCallback in a field and starts a system content picker with
 * FILECHOOSER_RESULTCODE. onActivityResult then hands the picked Uri back through whichever
 * callback is stored and clears it. The two callback fields are the only state carried between
 * those two steps.
 */
package com.melsaro.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SearchCatalogActivity extends BaseFragment implements View.OnClickListener {


    /**
     * Set by SearchCatalogActivity$$ViewBinder from the ids of the same names. initView reads them
     * directly, so they must be bound before it runs.
     */
    ProgressBar pb_update;
    PullToRefreshWebView ptrsv_main;
    /**
     * Not bound by id: initView takes it from ptrsv_main, so it stays null until then.
     */
    WebView wv_main;  //from android.webkit WebView
    TextView tv_bg;

    private String TAG = "SearchCatalogActivity";
    /**
     * Request code used by every chooser launch; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int  FILECHOOSER_RESULTCODE = 1;
    /**
     * Single-Uri callback stored by the openFileChooser overloads and answered once in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback stored by onShowFileChooser; onActivityResult checks it before the
     * single-Uri one.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }


    /**
     * The caption's host and the loaded page both come from this one URL.
     */
    private String  bodyUrl  = "https://search.example/h5/";
    @Override
    public void initView() {
        setCenterTxt("搜索");
        // Null labels and drawable blank the pull header, and with mode DISABLED the user cannot
        // pull, so the wrapper only hosts its WebView.
        ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
        ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);
        wv_main = ptrsv_main.getRefreshableView();

        WebSettings wSet = wv_main.getSettings();
        wSet.setJavaScriptEnabled(true);
        //将dom和storage打开
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        wSet.setAppCacheEnabled(true);
        // 设置是否加载全屏幕  支持双击放大缩小
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setLoadWithOverviewMode(true);
        // 设置是否网页宽度适应屏幕宽度
        wSet.setUseWideViewPort(true);
        wSet.supportMultipleWindows();
        wSet.setAllowFileAccess(true);
        //自动获取焦点
        wSet.setNeedInitialFocus(true);
        //支持自动弹窗
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT>=21){
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv_main.setWebChromeClient(new WebChromeClient() {
            //页面加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ends any refresh state of the wrapper once the page reports full load; the null
                // check covers the field after unbind has cleared it.
                if(newProgress == 100) {
                    if (ptrsv_main != null) {
                        ptrsv_main.onRefreshComplete();
                    }
                }
            }


            //以下为LOLLIPOP 版本支持，定义了mUploadCallbackAboveL
            //支持5.0以上的webview上传文件的方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {

                // Returning true tells the WebView that this client will answer through
                // filePathCallback, which onActivityResult does.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent,"文件浏览"), FILECHOOSER_RESULTCODE);
                return true;
            }



            //以下未定义mUploadCallbackAboveL
            public  void  openFileChooser(ValueCallback<Uri> uploadMsg){
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent,"文件浏览"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent,"文件浏览r"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent,"文件浏览"), FILECHOOSER_RESULTCODE);
            }

        });


        // Drives the thin progress bar: below 100 it shows the percent, and at 100 it hides the
        // bar. Nothing here makes the bar visible again.
        ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pb_update.setVisibility(View.GONE);
                } else {
                    pb_update.setProgress(newProgress);
                }
            }
        });



        // The caption is set from the same URL right before the page starts loading.
        setTv_bg(bodyUrl);
        wv_main.loadUrl(bodyUrl);
    }



    // 取出网址中的主机名并显示在提示文字中
    void setTv_bg(String url){
         try{
             int i = url.indexOf("://");
             if(i!=-1){
                 url = url.substring(i+3,url.length());
                 int i1 = url.indexOf("/");
                 if(i1!=-1){
                      url = url.substring(0,i1);
                 }
             }
         }catch (Exception e){
             e.printStackTrace();
         }

         // If anything above throws, url keeps its last assigned value, so a caption is still
         // shown.
         tv_bg.setText("网页由 "+url+" 提供");
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach the base class.
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        // The array callback takes precedence; each callback is nulled after use, so one picker
        // result is delivered only once.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            // A cancelled pick or missing intent still sends null, so the page's pending request
            // is always answered.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
