/*
 * Runs HttpKit against the test server and collects each callback result in the answers and
 * failures lists shared by the tests. The checks are: get and post both send username and password
 * and hand back the raw JSON text. A post to a path the server does not serve fails exactly once.
 * With no active network, two failures arrive before get returns. ErrorHandler.handlerMsg turns
 * failure text into toasts.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lidroid.xutils.http.RequestParams;
import com.melsaro.biz.utils.ErrorHandler;
import com.melsaro.biz.utils.HttpKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** HttpKit's requests to the back-end stand-in, and the toast ErrorHandler makes of a failure. */
public class HttpKitTest extends BackendTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private final List<Object> failures = new ArrayList<>();
    /**
     * One callback serves every request in a test, so the sizes of the lists count how often each
     * outcome occurred.
     */
    private final HttpKit.HttpCallBack<Object> callBack = new HttpKit.HttpCallBack<Object>() {
        @Override
        public void onSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void onFail(Object fail) {
            failures.add(fail);
        }
    };

    @Test
    public void getAndPostSendTheirParametersAndHandBackTheAnswer() throws Exception {
        // get takes its parameters as name, value pairs; the post below takes xUtils RequestParams
        // with body parameters.
        new HttpKit(context).setUrl(server.url() + "/ci/wUserController.do?userLogin")
                .setRequestParams("username", USER, "password", PASSWORD).setHttpCallBack(callBack).get();
        waitFor(() -> answers.size() == 1);
        // The answer arrives as the response body string, which is parsed here.
        assertTrue(new JSONObject((String) answers.get(0)).getBoolean("success"));

        RequestParams params = new RequestParams();
        params.addBodyParameter("username", USER);
        params.addBodyParameter("password", PASSWORD);
        new HttpKit(context).setUrl(server.url() + "/ci/wUserController.do?userLogin")
                .setRequestParams(params).setHttpCallBack(callBack).post();
        waitFor(() -> answers.size() == 2);
        assertTrue(new JSONObject((String) answers.get(1)).getBoolean("success"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aPostToAnUnservedPathFailsOnceAndOfflineFailsTwiceWithoutSending() {
        new HttpKit(context).setUrl(server.url() + "/nowhere.do").setRequestParams("page", 1)
                .setHttpCallBack(callBack).post();
        waitFor(() -> !failures.isEmpty());
        // Exactly one failure is asserted, not merely a non-empty list.
        assertEquals(1, failures.size());
        assertTrue(answers.isEmpty());

        failures.clear();
        // With no active network, both failures arrive before get returns, so no wait is needed.
        // The first is a JSONObject with errorCode 0 and the second is the message text.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new HttpKit(context).setUrl(server.url() + "/ci/wUserController.do?userLogin").setHttpCallBack(callBack).get();
        assertEquals(2, failures.size());
        assertEquals(0, ((JSONObject) failures.get(0)).optInt("errorCode", -1));
        assertEquals("请检查您的网络.....", failures.get(1));
    }

    @Test
    public void aRefusedConnectionToastsItsOwnMessage() {
        String url = server.url() + "/ci/wUserController.do?userLogin";
        // Stopping the server makes the connection fail. HttpKit's failure text is then handed to
        // ErrorHandler.
        server.stop();
        new HttpKit(context).setUrl(url).setHttpCallBack(callBack).get();
        waitFor(() -> !failures.isEmpty());
        ErrorHandler.handlerMsg(context, (String) failures.get(0));
        assertEquals("网络连接失败..", ShadowToast.getTextOfLatestToast());
        // Other texts are matched by content. A read timeout gets its own toast, and the
        // server-error text is shown as it is.
        ErrorHandler.handlerMsg(context, "Read Timeout");
        assertEquals("连接超时..", ShadowToast.getTextOfLatestToast());
        ErrorHandler.handlerMsg(context, "服务器错误");
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }
}
