/*
 * Lists the drivers the logged-in user has invited, paged 10 at a time from a remote endpoint. It
 * follows the same paging flow as the earnings screen: `initView` loads page 1, `onRefresh` resets
 * `curpage` to 1, and `onLoadMore` advances it. `onSuccess` replaces or appends rows in `allList`,
 * which backs `mAdapter`. Unlike that screen, no total is shown, and the response list is typed as
 * `UserDriverListDTO`.
 */
package com.rennotia.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.InvateAdapter;
import com.rennotia.bean.InvateBean;
import com.rennotia.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class InvateRecordActivity extends BaseActivity implements ScrollerListView.IXListViewListener {


    /**
     * Package-private so the generated binder can assign them.
     */
    ScrollerListView invateList;
    LinearLayout lineHead;
    LinearLayout lineFooter;
    LinearLayout llNoData;

    private BaseClient client;
    /**
     * Given to `mAdapter` in `initView`, so any change to it must be followed by
     * `notifyDataSetChanged`.
     */
    private List<InvateBean.UserDriverListDTO> allList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1.
     */
    private int curpage = 1;
    private InvateAdapter mAdapter;


    @Override
    public void initView() {
        setLeftBack();
        setTraditionalTitleBar();
        setCenterTxt("我的邀请");
        client = new BaseClient();
        mAdapter = new InvateAdapter(this, allList);
        invateList.setAdapter(mAdapter);
        // Enables the footer that triggers `onLoadMore`; `onSuccess` shows or hides it per page.
        invateList.setPullLoadEnable(true);
        invateList.setXListViewListener(this);
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("page",curpage);
        // A response with fewer than this many rows is treated as the final page.
        params.put("row",10);
        client.otherHttpRequest("http://203.0.113.1:8604/businessLinkController/getUserDriverList.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String strMsg) {
                // Shows the server message, or a generic failure text when the message is null or
                // empty.
                if (strMsg==null||strMsg.isEmpty()) {
                    ToastUtil.show(InvateRecordActivity.this, "数据获取失败");
                } else {
                    ToastUtil.show(InvateRecordActivity.this, strMsg);
                }
                // Rolls back the increment made by `onLoadMore` so a retry asks for the same page;
                // page 1 stays at 1.
                if (curpage > 1) {
                    curpage--;
                }
                invateList.stopRefresh();
                invateList.stopLoadMore();
            }

            @Override
            public void onSuccess(Object arg) {
                InvateBean listBean = (InvateBean) JsonUtils.deserialize(arg.toString(), new TypeToken<InvateBean>() {
                }.getType());
                List<InvateBean.UserDriverListDTO> list = listBean.getUserDriverList();
                Log.e("xxxxxxxxxxx", "onSuccess: " + (list == null ? 0 : list.size()));
                if (list != null && list.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                    // The first load from `initView` does not clear the list, so page 1 clears it
                    // here before appending.
                    if(curpage==1){
                        allList.clear();
                    }
                    allList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // With 15 invitees, page 1 returns 10 rows and keeps the footer, and page 2
                    // returns 5 rows and hides it.
                    if (list.size() < 10) {
                        invateList.hideFoort();
                        lineHead.setVisibility(View.GONE);
                        lineFooter.setVisibility(View.GONE);
                    } else {
                        invateList.showFoort();
                        lineHead.setVisibility(View.GONE);
                        lineFooter.setVisibility(View.GONE);
                    }
                } else {
                    // An empty page shows the no-data view only when no rows have been loaded so
                    // far; otherwise the earlier rows stay visible.
                    if (allList.size()==0){
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    // On page 1, an empty result also clears any rows left on screen.
                    if (curpage == 1) {
                        invateList.hideFoort();
                        allList.clear();
                        mAdapter.notifyDataSetChanged();
                        lineHead.setVisibility(View.GONE);
                        lineFooter.setVisibility(View.GONE);
                    } else {
                        invateList.hideFoort();
                        lineHead.setVisibility(View.GONE);
                        lineFooter.setVisibility(View.GONE);
                    }
                }
                // Ends both the refresh and load-more indicators after any successful response.
                invateList.stopRefresh();
                invateList.stopLoadMore();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invate_record;
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the new page-1 request goes out.
        allList.clear();
        mAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure callback decrements it again.
        curpage++;
        getData();
    }
}
