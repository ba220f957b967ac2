/*
 * Shows a paged message list with pull-to-refresh and a pop-up list of messages. initView sets up
 * the title bar, the empty-state wrapper, the adapter and the listeners, and must run before
 * initData, which uses client, layout, adapter and lv_news. onVisible and the empty-state click
 * request with "down", and each pull requests with "more", but that tag only reaches
 * layout.showError; the request itself depends only on pageNum and pageSize. The success callback
 * gives each page to the adapter and then advances the paging state kept in pageNum, pageSize and
 * isFirst. The title bar's right icon calls showMultiAdvPop.
 */
package com.rennotia.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.MultAdvertiseDialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.NewsAdapter;
import com.talletia.business.store.NewsModle;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 *
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener, BaseInitData {

    private BaseClient client;

    private NewsAdapter adapter = null;
    private EptyLayout layout;
    private View parent_view;
    /**
     * Given to the adapter once in initView; this fragment never adds to it, and pages go in
     * through adapter.notifyDataSetChanged instead.
     */
    private List<NewsModle> list = new ArrayList<NewsModle>();
    /**
     * Paging starts at page 1 with 4 rows; after the first non-empty result it switches to 2 rows
     * from page 3, because rows 1 to 4 at 2 per page are pages 1 and 2.
     */
    private boolean isFirst = true;
    private int pageNum = 1;
    private int pageSize = 4;

    /**
     * Assigned by MsgFragment$$ViewBinder, so it is left package-private and not set in initView.
     */
    MyPullToRefreshView lv_news;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initView() {
        setCenterTxt("消息中心");
        setRightIco(R.drawable.warn);
        parent_view = view.findViewById(R.id.parent_view);

        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiAdvPop();
            }
        });

        client = new BaseClient();
        layout = new EptyLayout(getActivity(), lv_news, this);
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                // Re-enables pulling, which the success callback may have set to DISABLED.
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                initData("down");
            }
        });

        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");
        adapter = new NewsAdapter(getActivity(), list);
        lv_news.setAdapter(adapter);
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("more");
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // pageNum and isFirst are not reset here, so a later visit asks for the page after the
        // last one loaded.
        initData("down");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("appType", "KKY");
        params.put("row", pageSize);
        params.put("page", pageNum);

        final Object finalObj = obj;
        String url = "http://203.0.113.10:8604/businessLinkController/getMessageListByApptypeUserId.do";
        client.postHttpRequest(url, params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    // Stops the refresh indicator before parsing, so it also stops when parsing
                    // throws.
                    lv_news.onRefreshComplete();
                    JSONObject obj = new JSONObject(t.toString());
                    // A missing messageList key throws JSONException, which the catch turns into
                    // showError.
                    String messageListStr = obj.getString("messageList");
                    List<NewsModle> messageList = GsonUtil.fromJson(messageListStr, new TypeToken<List<NewsModle>>() {
                    }.getType());
                    layout.showContext();
                    adapter.notifyDataSetChanged(messageList);
                    // The empty view shows only for an empty or null first load; later empty pages
                    // just disable pulling.
                    if (isFirst && (messageList == null || (messageList != null && messageList.size() == 0))) {
                        layout.showEmpty();
                        lv_news.footerStatus(2);
                    } else if (messageList != null) {
                        // On the first load this increment is overwritten by pageNum = 3 below.
                        pageNum++;
                        if (isFirst) {
                            lv_news.getRefreshableView().setSelection(130);
                            // Fewer than the 4 requested rows means there are no more pages, so
                            // pulling is turned off; for example 3 messages disable it and 4 keep
                            // it on.
                            if (messageList.size() < 4) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            pageSize = 2;
                            pageNum = 3;
                            isFirst = false;
                        } else if (messageList.size() == 1) {
                            lv_news.getRefreshableView().setSelection(2);
                            lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else if (messageList.size() == 2) {
                            lv_news.getRefreshableView().setSelection(3);
                        } else if (messageList.size() == 0) {
                            lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else if (messageList == null) {
                        lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } catch (Exception e) {
                    // Any failure in the callback, parsing included, shows the error view with the
                    // same tag the request was made with.
                    e.printStackTrace();
                    if (lv_news != null) {
                        layout.showError(lv_news, finalObj);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (lv_news != null) {
                    layout.showError(lv_news, finalObj);
                }
            }
        });
    }

    /**
     * 显示弹出窗
     */
    private void showMultiAdvPop() {
        // Uses its own BaseClient and a GET through httpRequest with the activity, separate from
        // the client field that initData uses.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        String url = "http://203.0.113.10:8604/messageController.do?getBombMessageList";
        client.httpRequest(getActivity(), HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    List<NewsModle> messageList = JsonUtil.getRootList(result.toString(), new TypeToken<List<NewsModle>>() {});
                    // With no messages the user gets a toast, and neither the analytics event nor
                    // the dialog fires.
                    if (messageList == null || messageList.size() == 0) {
                        Toast.makeText(getActivity(), "老板，暂时没有惊喜哟！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "main_pop", "消息列表页点击");
                    MultAdvertiseDialogUtil.showMultAdvPop(getActivity(), parent_view, (ArrayList<NewsModle>) messageList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
