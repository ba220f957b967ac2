/*
 * Shows a paged, pull-to-refresh list of GiftBean records filtered by a state value kept in the
 * fragment's arguments. initView reads that state and builds the adapter on listview, which
 * GiftFragment$$ViewBinder fills in. Pull-down resets the list start and reloads, the last-item
 * listener passes listview to ILstItemVisibleListener for the next load, and onVisible shows the
 * loading view and loads from the start. Each load sends userId, reward (the state), a page and a
 * row count of 10. It hands the parsed list, or null on any failure, to
 * listview.notifyDataSetChange together with the adapter and the empty layout.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.GiftAdapter;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseFragment;
import com.rennotia.bean.GiftBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends BaseFragment implements BaseInitData {


    /**
     * Reward filter sent with each request and used as the adapter's type; it stays null until
     * initView reads it from the arguments.
     */
    private Integer state;

    MyPullToRefreshView listview;

    EptyLayout eptyLayout;
    GiftAdapter adapter;
    Dialog dialog = null;

    /** Used by the system when it re-creates the fragment; the state comes back from the arguments. */
    public GiftFragment() {
        client = new BaseClient();
    }

    /**
     * Bundle.putInt takes an int, so a null state is auto-unboxed and throws NullPointerException
     * here.
     */
    public GiftFragment(Integer state) {
        this();
        Bundle args = new Bundle();
        args.putInt("state", state);
        setArguments(args);
    }

    List<GiftBean> gift_list;
    BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;
    }

    @Override
    public void initView() {
        // Requires arguments set by the one-argument constructor; without them getArguments()
        // returns null and this line throws.
        state = getArguments().getInt("state");
        dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后");
        gift_list = new ArrayList<>();
        adapter = new GiftAdapter(getActivity(), gift_list);
        adapter.setType(state);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    @Override
    public void onVisible() {
        // eptyLayout is set only at the end of initView, so this guard skips loading until the
        // views are ready.
        if (eptyLayout == null) {
            return;
        }
        eptyLayout.showLoading();
        getData("down");
    }

    @Override
    public void initData(Object obj) {
        getData(obj);
    }


    private void getData(final Object obj) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // The page sent is listview.getStart(obj) plus one, so it depends on the load mode in obj
        // and on the start that pull-down resets to 0.
        int start = listview.getStart(obj) + 1;
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("reward", state);
        netRequestParams.put("page", start);
        netRequestParams.put("row", 10);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController/getLotteryOrder.do", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                listview.notifyDataSetChange(obj, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String outside the try block, so a non-String result would
                // throw ClassCastException here rather than reach the JSON handling.
                Log.e("gift", (String) result);
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if ("1".equals(json.getString("code"))) {
                        List<GiftBean> list = JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<GiftBean>>() {
                        });
                        listview.notifyDataSetChange(obj, list, adapter, eptyLayout);
                    } else {
                        // Every failure path passes null instead of a list, so one call handles
                        // success, a wrong code and bad JSON alike.
                        listview.notifyDataSetChange(obj, null, adapter, eptyLayout);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.notifyDataSetChange(obj, null, adapter, eptyLayout);
                }
            }
        });
    }
}
