/*
 * Shows one category of the user's coupons, chosen by flag, in a pull-to-refresh list with paging.
 * The int constructor stores flag in the arguments, and initView reads it back and passes it to
 * the adapter. Pull-down and onVisible both request data in the "down" direction. getData hands
 * successful results to listview.notifyDataSetChange along with the direction, and errors go to
 * eptyLayout.showError. listview must already be bound when initView runs.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.CouponAdapter;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseFragment;
import com.rennotia.bean.CouponBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseFragment implements BaseInitData {
    Dialog dialog = null;
    List<CouponBean> coupon_list = new ArrayList<>();
    CouponAdapter adapter;
    BaseClient client;
    MyPullToRefreshView listview;
    /**
     * Sent to the server as couponStatus and passed to the adapter.
     */
    private int flag;
    EptyLayout eptyLayout;

    /** Used by the system when it re-creates the fragment; the flag comes back from the arguments. */
    public CouponFragment() {
        // Both constructors create the client, because the int constructor calls this().
        client = new BaseClient();
    }

    public CouponFragment(int flag) {
        this();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        setArguments(args);
    }

    @Override
    public void initView() {
        // Assumes the arguments exist, which is true for instances built with the int constructor.
        flag = getArguments().getInt("flag");
        dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        adapter = new CouponAdapter(getActivity(), coupon_list, flag);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the start position before requesting in the "down" direction.
                listview.setStart(0);
                initData("down");
            }
        });
        // Passes this fragment as the BaseInitData that the last-item listener works with.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_coupon_fragment;
    }

    @Override
    public void initData(Object obj) {
        getData(obj);
    }

    @Override
    public void onVisible() {
        // onVisible can fire before initView has created eptyLayout. In that case no request is
        // made.
        if (eptyLayout == null) {
            return;
        }
        eptyLayout.showLoading();
        getData("down");
    }

    private void getData(final Object direction) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("couponStatus", flag);
        // Adds 1 to listview.getStart for this direction. For example, a start of 0 requests page
        // 1.
        params.put("page", listview.getStart(direction) + 1);
        // Requests 20 coupons per page.
        params.put("row", 20);
        client.otherHttpRequest("http://203.0.113.10:8605/couponController/getMyCounponList", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                eptyLayout.showError(listview, direction);
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject(o.toString());
                    String code = json.getString("code");
                    // Only the string code "1" counts as success. Any other code is shown as an
                    // error for this direction.
                    if (code.equals("1")) {
                        List<CouponBean> list = JsonUtil.getList(o.toString(), "list",
                                new TypeToken<List<CouponBean>>() {
                                });

                        // The coupons are read from the "list" key of the response.
                        listview.notifyDataSetChange(direction, list, adapter, eptyLayout);
                    } else {
                        eptyLayout.showError(listview, direction);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showError(listview, direction);
                }
            }

        });
    }


}
