/*
 * Shows the detail of one message. initView sets the status bar colour, back button and title,
 * reads messageId from the launching intent, then calls getNewsDetail. getNewsDetail posts the
 * user id and the message id to the server. On success the JSON is parsed into a NewsDetailBean
 * and its message body goes through setHtmlTv into htmlTv; on failure the server's message is
 * shown as a toast.
 */
package com.rennotia.activity;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.NewsDetailBean;
import com.rennotia.utils.HtmlFromUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

public class NewsDetailActivity extends BaseActivity {


    /**
     * Left package-private so NewsDetailActivity$$ViewBinder can assign and clear it directly; it
     * is null until that binder runs.
     */
    TextView htmlTv;

    private BaseClient client;
    private int messageId;//消息的id

    @Override
    public void initView() {
        client = new BaseClient();

        setColorStatu(R.color.app_color, false, 18);
        setLeftBack();
        setCenterTxt("消息中心");
        // Falls back to 0 when the intent has no messageId extra, and that 0 is still sent to the
        // server.
        messageId = getIntent().getIntExtra("messageId",0);
        getNewsDetail();
    }


    /**
     * 获取消息详情
     */
    private void getNewsDetail() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("messageId",messageId);

        client.postHttpRequest("http://203.0.113.21:8604/businessLinkController/getMessageById.do", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    NewsDetailBean userGiveBean = (NewsDetailBean) GsonUtil.fromJson(result.toString(), new TypeToken<NewsDetailBean>() {
                    }.getType());
                    // A parse failure or a null message throws here and lands in the catch below,
                    // which prints the stack trace, shows a toast and leaves htmlTv as it was.
                    setHtmlTv(userGiveBean.getMessage().getBody());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(NewsDetailActivity.this, "获取消息详情失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
    }

    /**
     * html自定义
     */
    private void setHtmlTv(String s) {
        Spanned spanned = Html.fromHtml(s);
        // Html.fromHtml parses tags and entities, and toString keeps only the characters, so the
        // markup is dropped before the text reaches HtmlFromUtils.
        String text = spanned.toString();
        HtmlFromUtils.setTextFromHtml(this, htmlTv, text);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_news_detail;
    }
}
