/*
 * Shows the user's check-in records as a paged list. initView wires the RecyclerView and refresh
 * layout, and autoRefresh then triggers onRefresh, which resets to page 1, while a pull-up calls
 * onLoadmore for the next page. Both paths go through getData, which posts the user id, type 2,
 * the page and a row count of 20. The reply decides whether the empty or list layout is shown and
 * whether more pages may load.
 */
package com.rennotia.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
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
 * 签到记录界面
 */

public class CheckRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener{

    RefreshLayout refreshLayout;

    RelativeLayout rl_no_data_list;

    //列表界面
    RelativeLayout rl_have_data_layout;

    //列表
    RecyclerView rcv_data_list;


    private CheckRecordAdapter adapter;
    private List<CheckRecordBean> all_list = new ArrayList<>();
    private BaseClient client;
    /**
     * One-based page number sent to the server; onRefresh resets it and onLoadmore advances it
     * before each request.
     */
    private int page = 1;
    @Override
    public int getContentViewId() {
        return R.layout.activity_check_record;
    }

    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setCenterTxt("签到记录");
            setLeftBack();
            client = new BaseClient();
            adapter = new CheckRecordAdapter(this,all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Starts the first load through onRefresh, so the list fills without the user pulling.
            refreshLayout.autoRefresh();
        }catch (Exception e){

        }
    }

    /**
     * 获取签到记录数据
     */
    private void getData(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("type", 2);
            params.put("page",page);
            params.put("row", 20);
            client.postHttpRequest( "http://203.0.113.10:8604/businessLinkController/getScoreList.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(CheckRecordActivity.this,"获取签到记录失败");
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // Only a code of "1" counts as success; any other code shows the server's
                        // msg text.
                        if ("1".equals(object.getString("code"))){
                            List<CheckRecordBean> addList = JsonUtil.getList( object.getJSONObject("response").toString(),
                                    "body",new TypeToken<List<CheckRecordBean>>(){});
                            if (addList != null && addList.size()>0) {

                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                //判断是否能上拉加载
                                if (addList.size() < 20) {
                                    // Fewer rows than the 20 requested marks the last page: 13
                                    // records stops further load-more, while exactly 20 keeps it
                                    // open for another request.
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                //加载数据到列表
                                adapter.refreshData(addList);
                            } else {
                                // An empty first page shows the no-data layout; an empty later
                                // page leaves the rows already shown in place.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(CheckRecordActivity.this, object.getString("msg"));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Runs after any success response, whatever its code and even after a JSON
                    // error, and ends both indicators because either gesture may have started this
                    // request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advanced before the request, so getData asks for the page after the last one loaded.
        page ++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Empties the list handed to the adapter at construction before the first page is fetched
        // again.
        all_list.clear();
        getData();
    }
}
