/*
 * Robolectric checks of two screens that need no backend: WebActivity, started with url and title
 * extras, and DisclaimerActivity. The web test follows a link and presses back through the shadow
 * WebView, putting each page into its history by hand, since the shadow loads nothing. request
 * builds the minimal WebResourceRequest that the activity's WebViewClient takes in
 * shouldOverrideUrlLoading.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsaro.biz.activity.WebActivity;
import com.rennotia.activity.DisclaimerActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void webPageShowsUrlOpensLinksAndBackWalksHistoryThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://pages.example/rules")
                .putExtra("title", "积分规则");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("积分规则", ((TextView) activity.findViewById(R.id.title_center_txt)).getText().toString());
        // The url extra is loaded at start and the title extra fills the title bar.
        assertEquals("http://pages.example/rules", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing: each page is put into the history as a loaded page would be.
        shadowOf(web).pushEntryToHistory("http://pages.example/rules");

        // A link passed to the activity's WebViewClient is loaded in this same WebView, as
        // getLastLoadedUrl shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://pages.example/detail"));
        assertEquals("http://pages.example/detail", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://pages.example/detail");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press steps back through the web history to the rules page and keeps the
        // activity open; with no history left, the second press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals("http://pages.example/rules", web.getUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclaimerBackIconCloses() {
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // The back icon alone is enough to finish the disclaimer screen.
        activity.findViewById(R.id.iv_back_disclaimer).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Only getUrl carries test data; the other methods describe a main-frame GET made by a user
     * gesture, with no redirect and no request headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
