/*
 * Shows a paged list of nearby service vehicles for the location passed in by the caller, and
 * hands the chosen one on to MobileServiceActivity. initView reads the location extras, wires the
 * adapter and the pull-to-refresh listener, then shows the loading dialog and calls onRefresh.
 * onRefresh and onLoadMore set curpage and call getData, which posts the request and appends each
 * returned page to all_list, the list the adapter is built over. When the next screen reports
 * isBack, this activity passes the same result back to its own caller and finishes.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.ServiceCarAdapter;
import com.rennotia.bean.ServiceCarBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseServiceCarActivity extends BaseActivity implements ScrollerListView.IXListViewListener{
    LinearLayout line_head;
    ScrollerListView slv_list_order_view;
    LinearLayout line_footer;
    LinearLayout ll_system_message_not;
    private BaseClient client;
    private Dialog dialog;
    private String address = "";
    private String latitude;
    private String longitude;
    private ServiceCarAdapter cAdapter;
    /**
     * Shared with cAdapter, which is built over this list, so each addAll or clear here is
     * followed by notifyDataSetChanged.
     */
    private List<ServiceCarBean> all_list = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1: onRefresh resets it to 1, onLoadMore raises
     * it by one, and a failed load moves it back by one.
     */
    private int curpage;
    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setCenterTxt("选择服务车");
            setLeftBack();
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            Intent i = getIntent();
            latitude = i.getStringExtra("latitude");
            address = i.getStringExtra("address");
            longitude = i.getStringExtra("longitude");

            // The adapter must exist before onRefresh runs at the end of initView, because
            // onRefresh calls cAdapter.notifyDataSetChanged.
            cAdapter = new ServiceCarAdapter(this, all_list);
            slv_list_order_view.setAdapter(cAdapter);
            slv_list_order_view.setPullLoadEnable(true);
            slv_list_order_view.setXListViewListener(this);
            cAdapter.setOnItemClickListener(new ServiceCarAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ServiceCarBean bean, int position, int wStatus) {
                    // The selected bean's user id is sent as agentId along with the location this
                    // screen received; request code 119 is the one onActivityResult checks for.
                    Intent i = new Intent(ChooseServiceCarActivity.this, MobileServiceActivity.class);
                    i.putExtra("address", address);
                    i.putExtra("latitude", "" + latitude);
                    i.putExtra("longitude", "" + longitude);
                    i.putExtra("agentId", "" + bean.getUserId());
                    startActivityForResult(i, 119);
                }
            });
            dialog.show();
            onRefresh();
        }catch (Exception e){
        }
    }

    private void getData(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // Integer.valueOf parses the current user's id, so a non-numeric id throws
            // NumberFormatException, which the outer catch handles by only dismissing the dialog.
            params.put("userId",    Integer.valueOf(App.user.getUserId()));
            params.put("latitude",  latitude);
            params.put("longitude", longitude);
            params.put("type", 1);
            params.put("page",      curpage);
            // Page size is 20, and onSuccess compares the returned count with the same 20 to
            // decide whether another page may exist.
            params.put("row",       20);

            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getNearbyOperationsOfficer", params, new Response() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page; page 1 is never decremented. For example, a failed load of page 3
                    // leaves curpage at 2, and the next load-more asks for 3 again.
                    if (curpage > 1) curpage--;
                    slv_list_order_view.stopRefresh();
                    slv_list_order_view.stopLoadMore();
                    ToastUtil.show(ChooseServiceCarActivity.this, "获取服务车信息失败");
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(t.toString());
                        // Only code "1" counts as success; any other code shows the server's msg
                        // text and rolls back the page like a network failure.
                        if ("1".equals(json.getString("code"))) {
                            // The page's items are read from the body array inside the response
                            // object.
                            List<ServiceCarBean> orders_list = JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<ServiceCarBean>>(){});
                            if(orders_list == null || orders_list.size() == 0){
                                // The empty view appears only when nothing has been loaded at all;
                                // an empty later page keeps the rows already shown.
                                if (all_list.size()==0){
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                                // On the first page an empty result also clears the list and
                                // refreshes the adapter; on later pages the loaded rows stay and
                                // only the footer is hidden.
                                if(curpage==1){
                                    slv_list_order_view.hideFoort();
                                    all_list.clear();
                                    cAdapter.notifyDataSetChanged();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }else{
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }else{
                                ll_system_message_not.setVisibility(View.GONE);
                                all_list.addAll(orders_list);
                                cAdapter.notifyDataSetChanged();
                                // Fewer than 20 items marks the last page, so the load-more footer
                                // is hidden; exactly 20 keeps it shown. For example, 45 results
                                // arrive as pages of 20, 20 and 5, and the footer disappears after
                                // the third.
                                if(orders_list.size()<20){
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }else{
                                    slv_list_order_view.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                            // Both the refresh and the load-more indicators are stopped, whichever
                            // of the two started this request.
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                        } else {
                            if (curpage > 1) curpage--;
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                            ToastUtil.show(ChooseServiceCarActivity.this,  json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_service_car;
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1 and empties the list before the request, so the list is blank
        // while the first page loads.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments before the request; the failure paths in getData undo this.
        curpage++;
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result from MobileServiceActivity that arrives under request
        // code 119 with data attached.
        if (resultCode == RESULT_OK && data != null && requestCode == 119) {
            boolean isBack = data.getBooleanExtra("isBack", false);
            // When isBack is true, the flag is forwarded to this activity's own caller and this
            // screen closes too, so both screens leave the stack together.
            if(isBack) {
                Intent i = new Intent();
                i.putExtra("isBack",true);
                setResult(RESULT_OK, i);
                this.finish();
            }
        }
    }
}
