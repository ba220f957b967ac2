/*
 * Message-centre screen that loads a server message list page by page into a pull-to-refresh list.
 * A title-bar icon fetches pop-up messages. initView builds the empty/error layout, the adapter
 * and the listeners, then calls initData for the first page, and each later pull calls initData
 * again. initData posts userId, appType, row and page, then parses "messageList" from the JSON
 * reply and hands it to the adapter. isFirst, pageNum and pageSize carry the paging state between
 * calls.
 */
package com.talletia.business.store;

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
import com.talletia.business.base.BaseActivity;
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
 * 消息中心页面
 *
 * @ClassName: NewsActivity
 */
public class NewsActivity extends BaseActivity implements BaseInitData {
    private BaseClient client;
    MyPullToRefreshView lv_news;
    private NewsAdapter adapter = null;
    private List<NewsModle> list = new ArrayList<NewsModle>();
    private EptyLayout layout;
    //是否第一次加载数据
    private boolean isFirst = true;
    //当前页
    private int pageNum = 1;
    //每页加载个数
    private int pageSize = 4;
    //根布局
    private View parent_view;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("消息中心");
        setLeftBack();
        setRightIco(R.drawable.warn);
        parent_view = findViewById(R.id.parent_view);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiAdvPop();
            }
        });
        client = new BaseClient();
        // The empty layout wraps lv_news and calls back into this activity as BaseInitData.
        // Tapping it shows loading, sets the pull mode back to PULL_FROM_START and reloads. The
        // mode reset matters because earlier paging may have set the mode to DISABLED.
        layout = new EptyLayout(this, lv_news, this);
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                layout.showLoading();
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                NewsActivity.this.initData("down");
            }
        });
        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");
        adapter = new NewsAdapter(this, list);
        lv_news.setAdapter(adapter);
        // The argument passed to initData ("down" here, "more" on pull) is used only when calling
        // layout.showError. The request itself is the same in both cases.
        initData("down");
        // Each pull requests the current pageNum, which the previous successful load has already
        // advanced.
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //下拉刷新
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("more");
            }
        });
    }

    @Override
    public void initData(final Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("appType", "KKY");
        params.put("row", Integer.valueOf(pageSize));
        params.put("page", Integer.valueOf(pageNum));
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMessageListByApptypeUserId.do",
                params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The refresh is ended before parsing, so a malformed reply still stops the
                    // refreshing state before the catch block runs.
                    lv_news.onRefreshComplete();
                    JSONObject jo = new JSONObject(result.toString());
                    List<NewsModle> nlist = (List<NewsModle>) GsonUtil.fromJson(jo.getString("messageList"), new TypeToken<List<NewsModle>>() {
                    }.getType());
                    layout.showContext();
                    adapter.notifyDataSetChanged(nlist);
                    // Only the first load can show the empty view and set footer status 2. A later
                    // null or empty page goes to the paging branches below.
                    if (isFirst && (nlist == null || (nlist != null && nlist.size() == 0))) {
                        layout.showEmpty();
                        lv_news.footerStatus(2);
                    } else if (nlist != null) {
                        //更新当前页
                        pageNum++;
                        // Worked example: the first request sends page 1 with row 4. On success
                        // pageNum becomes 2, then this branch overwrites it with 3 and pageSize
                        // with 2. The next pull therefore asks for page 3 with row 2. A first page
                        // with fewer than four items disables pulling.
                        if (isFirst) {
                            lv_news.getRefreshableView().setSelection(130);
                            if (nlist.size() < pageSize) {
                                //小于4条数据，
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            pageSize = 2;//每页查两条数据
                            pageNum = 3;//直接查第三页数据
                            isFirst = false;
                        } else {
                            // For later pages, one item or zero items disables pulling, and two
                            // items keep it enabled. pageNum has already gone up, for example from
                            // 3 to 4, even when the page is empty.
                            if (nlist.size() == 1) {
                                //定位到第一个数据
                                lv_news.getRefreshableView().setSelection(2);
                                //剩下一条数据，禁用上拉刷新
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else if (nlist.size() == 2) {
                                //定位到第一个数据
                                lv_news.getRefreshableView().setSelection(3);
                            } else if (nlist.size() == 0) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    } else if (nlist == null) {
                        //刷新到最后一页
                        lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } catch (Exception e) {
                    // A parse or cast failure, including a reply without "messageList", shows the
                    // error view and passes obj through to it.
                    e.printStackTrace();
                    if (lv_news != null) {
                        layout.showError(lv_news, obj);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the same error view. pageNum does not change, because
                // only onSuccess advances it.
                if (lv_news != null) {
                    layout.showError(lv_news, obj);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_news;
    }


    /**
     * 获取爆窗消息列表
     */
    private void showMultiAdvPop() {
        // Uses its own client, a GET request and a local list, so the paged list and its state are
        // not touched.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        client.httpRequest(NewsActivity.this, HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8604/messageController.do?getBombMessageList", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    List<NewsModle> list = JsonUtil.getRootList(result.toString(), new TypeToken<List<NewsModle>>() {
                    });
                    // An empty or missing result only shows a toast. Otherwise an analytics event
                    // is logged and the pop-up is shown, anchored to parent_view. The cast to
                    // ArrayList requires JsonUtil.getRootList to return that type.
                    if (list == null || list.size() == 0) {
                        //如果请求数据为空就不显示悬浮窗了
                        Toast.makeText(NewsActivity.this, "老板，暂时没有惊喜哟！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MobclickAgent.onEvent(NewsActivity.this, "main_pop", "消息列表页点击");
                    MultAdvertiseDialogUtil.showMultAdvPop(NewsActivity.this, parent_view, (ArrayList<NewsModle>) list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(NewsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
