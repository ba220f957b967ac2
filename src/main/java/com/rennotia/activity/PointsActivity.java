/*
 * Shows the user's points records as a paged list with pull-to-refresh and load-more. initView
 * attaches the adapter over all_list and calls autoRefresh, which leads to onRefresh. onRefresh
 * resets page to 1 and onLoadmore increments it; both then call getData, which posts that page and
 * passes the result to the adapter. page is shared between these methods: a failed or rejected
 * request steps it back so the next load-more asks for the same page again. A page with fewer than
 * 20 rows marks the list as having no more data.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.CheckRecordAdapter;
import com.rennotia.bean.CheckRecordBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:积分页面
 */
public class PointsActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    //积分列表
    private List<CheckRecordBean> all_list = new ArrayList<>();
    //当前页
    private int page = 1;

    /**
     * These four views are set by the generated binder from the layout and are null after unbind.
     */
    RefreshLayout refreshLayout;  //刷新控件
    RelativeLayout rl_no_data_list; //没有数据时的布局
    RelativeLayout rl_have_data_layout; //有数据时的布局
    RecyclerView rcv_data_list;  //列表数据

    private CheckRecordAdapter adapter; //数据列表适配器
    private BaseClient client;      //网络请求类


    @Override
    public int getContentViewId() {
        return R.layout.activity_points;
    }

    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setCenterTxt("我的积分");
            setLeftBack();
            setRightTxt("规则");
            setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointsActivity.this, WebActivity.class);
                    intent.putExtra("title", "积分规则");
                    // Opens the rules page in WebActivity, with the current user's id appended as
                    // a query parameter.
                    intent.putExtra("url", "http://admin.pointsrule.example/index/index/regulation?userId=" + App.user.getUserId());
                    startActivity(intent);
                }
            });
            client = new BaseClient();
            adapter = new CheckRecordAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            // autoRefresh starts a refresh through the listener registered here, so onRefresh runs
            // and page 1 is loaded when the screen opens.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    //获取积分列表
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            params.put("page", page);
            // 20 rows are requested per page, and onSuccess uses the same 20 to tell whether the
            // page is the last one.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getScoreList.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(PointsActivity.this, "获取积分记录失败");
                    // Undoes the increment from onLoadmore so the page is fetched again; page 1 is
                    // never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // Both finish calls run because the request may have come from either a
                    // refresh or a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(final Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        // Success here is the string code "1"; the records are read from
                        // response.body.
                        if ("1".equals(json.getString("code"))) {
                            String list_data = json.getJSONObject("response").toString();
                            List<CheckRecordBean> list = JsonUtil.getList(list_data, "body", new TypeToken<List<CheckRecordBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page is treated as the last one. For example, 13 rows on
                                // page 3 turns off load-more, while a full 20 turns it back on.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty page after the first leaves the shown rows in place;
                                // only an empty page 1 switches to the no-data layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A rejected request rolls page back for the same reason as a network
                            // failure.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(PointsActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success, after a server error and after a JSON parse failure
                    // alike.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is advanced before the request; getData's failure paths undo it.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // all_list, which the adapter was built on, is emptied and the adapter notified before the
        // request, so old rows disappear at once.
        page = 1;
        all_list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
