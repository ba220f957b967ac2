/*
 * Shows the merchant's quoted enquiries (state 1) in a pull-to-refresh list, ten rows per page. A
 * pull-down or the fragment becoming visible resets the start and reloads from the first page;
 * reaching the last row asks the list view's helper for the next page. Each load posts to the
 * enquiry endpoint and hands the body list to the list view, which applies it according to the
 * direction; request failures and bad JSON show the error layout. Tapping a row opens the enquiry
 * detail screen with that row's bean.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.QuotedAdapter;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.InquiryOrderDetailsActivity;
import com.rennotia.bean.QuotedBean;
import com.talletia.business.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 已报价: the merchant's quoted enquiries (state 1), as NotQuotedFragment lists the open ones. */
public class QuotedFragment extends BaseFragment implements BaseInitData {
    private MyPullToRefreshView listview;
    private QuotedAdapter adapter;
    private EptyLayout eptyLayout;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quoted_layout;
    }

    @Override
    public void initView() {
        listview = view.findViewById(R.id.refresh_quoted);
        // The adapter starts with an empty list that later loads fill.
        adapter = new QuotedAdapter(getActivity(), new ArrayList<QuotedBean>(), 2);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging first so the refresh starts over instead of going on from the
                // current page.
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        // Built once the list view and adapter are set up; it receives this fragment as its
        // BaseInitData.
        eptyLayout = new EptyLayout(getActivity(), listview, this);
        adapter.setOnItemClickListener(new QuotedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuotedBean data, int position, int type) {
                Intent intent = new Intent(getActivity(), InquiryOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // QuotedBean is Serializable, so it can travel in the Bundle under the key "bean".
                bundle.putSerializable("bean", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(final Object direction) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("state", 1);
        // The page is the list view's start for this direction plus one, so a start of 0 asks for
        // page 1.
        params.put("page", listview.getStart(direction) + 1);
        params.put("row", 10);
        new BaseClient().postHttpRequest("http://203.0.113.10:8088/enquiry/listMerchantEnquiry.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, direction);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if ("1".equals(json.optString("code"))) {
                        // Rows come from the "body" array inside the "response" object; a missing
                        // "response" throws JSONException and ends in the error state.
                        List<QuotedBean> list = JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<QuotedBean>>() {
                        });
                        // The direction tells the list view how to apply this page to the
                        // adapter's rows.
                        listview.notifyDataSetChange(direction, list, adapter, eptyLayout);
                        // Checked after the page is applied, so the no-enquiries message shows
                        // only when the whole list is empty, not when a later page is.
                        if (adapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("暂无询价单");
                        }
                    } else {
                        // Any code other than "1" shows the server's msg as the empty text.
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    eptyLayout.showError(listview, direction);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loads only when a user is logged in, because the request reads App.user's id.
        if (App.user != null) {
            eptyLayout.showLoading();
            listview.setStart(0);
            initData("down");
        }
    }
}
