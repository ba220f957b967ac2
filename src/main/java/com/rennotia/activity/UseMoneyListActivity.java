/*
 * Shows the user's income and expense records in a pull-to-refresh list. getIncome posts the user
 * id and session key and parses the JSON array under obj. The adapter holds all_list, so changing
 * that list and calling notifyDataSetChanged redraws the rows. onResume and the pull-down gesture
 * both go through onRefresh, so the list reloads each time the screen comes back to the
 * foreground, while pull-up goes through onLoadMore.
 */
package com.rennotia.activity;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.UseMoneyListAdapter;
import com.rennotia.bean.UseMoneyBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UseMoneyListActivity extends BaseActivity implements ScrollerListView.IXListViewListener {
    private ScrollerListView use_money_list;
    private LinearLayout back;
    private TextView tv_title_name;
    /**
     * Passed to the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<UseMoneyBean> all_list;
    private UseMoneyListAdapter uAdapter;
    private int page = 1;
    private int page_size = 10;

    @Override
    public void initView() {
        use_money_list = this.findViewById(R.id.use_money_list);
        all_list = new ArrayList<>();
        uAdapter = new UseMoneyListAdapter(this, all_list);
        use_money_list.setAdapter(uAdapter);
        // Enables the pull-up footer that triggers onLoadMore.
        use_money_list.setPullLoadEnable(true);
        use_money_list.setXListViewListener(this);
        setCenterTxt("收支明细");
        setLeftBack();
    }


    private void getIncome(int page, int page_size) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", "" + App.user.getUserId());
        netRequestParams.put("sessionkey", App.getSessionKey());

        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.21:8600/ci/wUserController.do?getBudget",netRequestParams, new Response() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.show(UseMoneyListActivity.this, "联系客服"+ arg1);
                use_money_list.stopRefresh();
                use_money_list.stopLoadMore();
            }

            @Override
            public void onSuccess(Object json) {
                try {
                    Log.e("收支记录:",json.toString());
                    JSONObject jsonObject = new JSONObject(json.toString());
                    String pageNum = jsonObject.optString("obj");
                    List<UseMoneyBean> list = (List<UseMoneyBean>) GsonUtil.fromJson(pageNum,new TypeToken<List<UseMoneyBean>>() {}.getType());
                    // A non-empty reply replaces the current rows; an empty or null list leaves
                    // the rows already shown untouched.
                    if (list != null && list.size() > 0) {
                        all_list.clear();
                    }
                    if (list != null) {
                        all_list.addAll(list);
                    }
                    uAdapter.notifyDataSetChanged();
                    // Both indicators are stopped whichever gesture started the request.
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1. The toast appears at once, before the reply arrives.
        getIncome(1, page_size);
        ToastUtil.show(this, "已经是最新数据了");
    }

    @Override
    public void onLoadMore() {
        // Post-increment passes the current value and then advances it: the first load-more passes
        // 1 and leaves page at 2.
        getIncome(page++, page_size);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_use_money_list;
    }
}
