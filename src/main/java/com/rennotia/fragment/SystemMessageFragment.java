/*
 * Shows the user's system messages in a pull-to-refresh list that is filled page by page from an
 * HTTP POST, with an empty, loading and error layout wrapped around it. onCreateView builds the
 * view and calls initView once, and initView sets up the client, adapter, retry click and pull
 * listener. initData posts the user id, app type and the current paging values, then passes the
 * parsed list to the adapter and advances the paging state. The paging fields carry over between
 * calls, and onResume starts a fresh "down" load whenever App.user is set.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.store.NewsAdapter;
import com.talletia.business.store.NewsModle;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息-系统消息
 */

public class SystemMessageFragment extends Fragment implements BaseInitData {

    /**
     * Root view kept across onCreateView calls, so the layout and its listeners are only built
     * once per fragment instance.
     */
    private View view;
    private EptyLayout layout;
    private NewsAdapter adapter = null;
    private MyPullToRefreshView lv_news;
    /**
     * Backing list passed to NewsAdapter at creation; the success handler's local list shadows it
     * and reaches the adapter through notifyDataSetChanged(list) instead.
     */
    private List<NewsModle> list = new ArrayList<>();
    /**
     * True until the first non-empty response after a resume; the empty view is only ever shown
     * while this is true.
     */
    private boolean isFirst = true;
    /**
     * Sent as "page"; the first request after a resume asks page=1 with row=4, after which the
     * success handler sets page 3 and row 2, and each later non-null response adds one.
     */
    private int pageNum = 1;
    private int pageSize = 4;
    private BaseClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the reused view is detached from the old container
        // before it is returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_system_message_layout, container, false);
            initView();
        }
        return view;
    }
    /**
     * Must run after view is inflated, because every widget here is looked up inside it.
     */
    private void initView() {
        client = new BaseClient();
        lv_news=view.findViewById(R.id.lv_news);
        layout=new EptyLayout(getContext(),lv_news,this);
        // Retry from the empty or error state: show the loader, allow pulling from the top again
        // (it may have been DISABLED) and reload.
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                initData("down");
            }
        });

        // 设置上拉下拉
        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");

        // The adapter is attached before any data arrives, so later responses only need to notify
        // it.
        adapter = new NewsAdapter(getActivity(), list);
        lv_news.setAdapter(adapter);
        // Every pull calls initData("more"); the argument only matters if the request fails, where
        // it is passed on to showError.
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("more");
            }
        });
    }

    public static SystemMessageFragment newInstance(){
        return new SystemMessageFragment();
    }

    /**
     * Reads pageSize and pageNum when it is called, so two overlapping calls can both request the
     * same page.
     */
    @Override
    public void initData(Object errorTarget) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("appType", "KKY");
        params.put("row", pageSize);
        params.put("page", pageNum);

        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMessageListByApptypeUserId.do", params, new Response() {

            @Override
            public void onSuccess(Object response) {
                try {
                    // The refresh spinner is stopped before parsing, so it stops even if the JSON
                    // below throws.
                    lv_news.onRefreshComplete();
                    JSONObject json = new JSONObject(response.toString());
                    String newList = json.getString("messageList");
                    List<NewsModle> list = GsonUtil.fromJson(newList, new TypeToken<List<NewsModle>>() {
                    }.getType());

                    // Content is shown and the adapter updated before the emptiness checks, which
                    // may then switch to the empty view.
                    layout.showContext();
                    adapter.notifyDataSetChanged(list);
                    // An empty or missing list on the first load shows the empty view and leaves
                    // the paging fields untouched.
                    if (isFirst && (list == null || (list != null && list.size() == 0))) {
                        layout.showEmpty();
                        lv_news.footerStatus(2);
                    } else if (list != null) {
                        pageNum++;
                        // First load: a reply shorter than a full page of 4 turns pulling off,
                        // then paging switches to 2 rows starting at page 3.
                        if (isFirst) {
                            lv_news.getRefreshableView().setSelection(130);
                            if (list.size() < 4) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                            pageSize = 2;
                            pageNum = 3;
                            isFirst = false;
                        } else {
                            // Later pages: 1 item ends paging, 2 items keeps it on, and sizes
                            // above 2 change nothing.
                            if (list.size() == 1) {
                                lv_news.getRefreshableView().setSelection(2);
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else if (list.size() == 2) {
                                lv_news.getRefreshableView().setSelection(3);
                            } else if (list.size() == 0) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }

                    } else if (list == null) {
                        // A null list after the first load also ends paging.
                        lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                } catch (Exception e) {

                    // Parse errors are printed and the error view is shown; the spinner has
                    // already stopped.
                    e.printStackTrace();
                    layout.showError(lv_news,errorTarget);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The error view gets the same errorTarget this call was given.
                if (lv_news != null) {
                    layout.showError(lv_news,errorTarget);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, but only while App.user is set.
        if (App.user != null) {
            pageNum = 1;
            pageSize = 4;
            isFirst = true;
            list.clear();
            adapter.notifyDataSetChanged();
            lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initData("down");
        }
    }
}
