/*
 * Shows the user's income and expense records in a pull-to-refresh list. getIncome posts the user
 * id, session key, page and page size and parses the JSON array under obj. The adapter holds
 * all_list, so changing that list and calling notifyDataSetChanged redraws the rows. onResume and
 * the pull-down gesture both go through onRefresh, so the list reloads each time the screen comes
 * back to the foreground, while pull-up goes through onLoadMore for the next page.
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
        // Enables the pull-up footer that triggers onLoadMore; it shows after a full page.
        use_money_list.setPullLoadEnable(true);
        use_money_list.setXListViewListener(this);
        setCenterTxt("收支明细");
        setLeftBack();
    }


    private void getIncome(int page, int page_size) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", "" + App.user.getUserId());
        netRequestParams.put("sessionkey", App.getSessionKey());
        netRequestParams.put("page", page);
        netRequestParams.put("row", page_size);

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
                    // A non-empty first page replaces the current rows, a later page is added
                    // below them; an empty or null list leaves the rows already shown untouched.
                    if (page == 1 && list != null && list.size() > 0) {
                        all_list.clear();
                    }
                    if (list != null) {
                        all_list.addAll(list);
                    }
                    uAdapter.notifyDataSetChanged();
                    // The footer, and with it the next page, is offered only after a full page.
                    if (list != null && list.size() >= page_size) {
                        use_money_list.showFoort();
                    } else {
                        use_money_list.hideFoort();
                    }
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
        // Asks for page 1 again. The toast appears at once, before the reply arrives.
        page = 1;
        getIncome(1, page_size);
        ToastUtil.show(this, "已经是最新数据了");
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one asked for: the first load-more asks for page 2.
        getIncome(++page, page_size);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_use_money_list;
    }
}
