/*
 * Shows a paged, searchable list of a merchant store's warehouse stock. onCreate wires the back
 * button, search box and list, then calls onRefresh for the first load. onRefresh, used both by
 * pull-to-refresh and by every search edit, empties the shared all_list and resets curpage to 1.
 * onLoadMore advances curpage, and both end in getData, which posts the query and appends the
 * decoded items on success. Each request is numbered through requestSeq, so only the newest
 * response changes the list or the views.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.StoreRepertoryAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.domain.StoreRepertoryData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreRepertoryActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener {
    EditText et_search_key_avr;
    LinearLayout ll_search_layout_avr;
    private Dialog loadingDialog;

    private ScrollerListView slv_visit_list_lvf;
    /**
     * Backing list handed to cAdapter in onCreate; it is only mutated in place with clear and
     * addAll, so each change must be followed by notifyDataSetChanged to reach the screen.
     */
    private List<StoreRepertoryData> all_list = new ArrayList<>();

    private StoreRepertoryAdapter cAdapter;
    /**
     * 1-based page number sent to the server: onRefresh sets it to 1 and onLoadMore increments it
     * before the request.
     */
    private int curpage;
    /**
     * Bumped once per getData call; each callback compares its captured copy against it. For
     * example, typing "a" then "ab" sends requests 1 and 2, and if reply 1 arrives after request 2
     * went out, it is dropped.
     */
    private int requestSeq;

    /**
     * Starts empty and is overwritten by every text change; it is sent as is, so an empty string
     * asks for the unfiltered list.
     */
    String keyword = "";
    private LinearLayout line_footer;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setColorStatu(R.color.app_color,false,18);
        setContentView(R.layout.activity_store_repertory);
        findViewById(R.id.rl_back_avr).setOnClickListener(this);
        et_search_key_avr = findViewById(R.id.et_search_key_avr);
        ll_search_layout_avr = findViewById(R.id.ll_search_layout_avr);
        et_search_key_avr.addTextChangedListener(this);

        // Dismissed in both response callbacks before the staleness check, so any reply, even a
        // dropped one, closes it.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        slv_visit_list_lvf = findViewById(R.id.slv_visit_list_lvf);
        line_footer = findViewById(R.id.line_footer);
        ll_system_message_not = findViewById(R.id.view_empty_ll);
        // The empty view is visible from the start and is hidden only when a non-empty page
        // arrives.
        ll_system_message_not.setVisibility(View.VISIBLE);
        line_head = findViewById(R.id.line_head);
        cAdapter = new StoreRepertoryAdapter(StoreRepertoryActivity.this, all_list);
        // The search header is inflated without a parent and added before setAdapter, the order
        // older Android versions require for list headers.
        View homePage = LayoutInflater.from(this).inflate(R.layout.store_repertory_search_item, null);
        slv_visit_list_lvf.addHeaderView(homePage);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        slv_visit_list_lvf.setOnItemClickListener(this);
        // Initial load of page 1 with the empty keyword.
        onRefresh();
    }

    @Override
    public void initView() {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit replaces the keyword and restarts from page 1, so fast typing fires one
        // request per change; requestSeq keeps only the last one's reply.
        keyword = s.toString();
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("keyword", keyword);
        // Asks for 20 rows per page, while the footer check in onSuccess uses 10 as its cut-off.
        params.put("row", 20);
        // Captured per request so the anonymous callbacks can tell whether a newer request has
        // since been issued.
        final int seq = ++requestSeq;

        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/getMerchantStoreWarehouseStock", params, new Response() {
            @Override
            public void onFailure(HttpException e, String strMsg) {
                loadingDialog.dismiss();
                // A stale reply returns without stopping the refresh indicators, leaving that to
                // the newer request's callback.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtil.show(StoreRepertoryActivity.this,"获取数据失败");
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
            }

            @Override
            public void onSuccess(Object t) {
                loadingDialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }

                try {
                    Type tClass = new TypeToken<ResponseMessage<Body<List<StoreRepertoryData>>>>() {
                    }.getType();

                    ResponseMessage<Body<List<StoreRepertoryData>>> userDemandResponse = JsonUtils.deserialize(t.toString(), tClass);
                    // Only a status code of "1" is read as data; any other code shows the server's
                    // status message and leaves the list as it is.
                    if ("1".equals(userDemandResponse.getStatusCode())) {
                        Body<List<StoreRepertoryData>> bean = userDemandResponse.getData();
                        List<StoreRepertoryData> data = bean.getBody();
                        if (data == null || data.size() == 0) {
                            // On an empty page the empty view is shown only if nothing has been
                            // loaded yet, so an empty later page keeps the earlier rows.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            // Both branches hide the load-more footer; page 1 additionally clears
                            // the list again and redraws it.
                            if (curpage == 1) {
                                slv_visit_list_lvf.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(data);
                            cAdapter.notifyDataSetChanged();
                            // A page with fewer than 10 items hides the footer, so no further
                            // load-more is offered. For example, 7 items hide it, while 20 items
                            // show it.
                            if (data.size() < 10) {
                                slv_visit_list_lvf.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_visit_list_lvf.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(StoreRepertoryActivity.this, userDemandResponse.getStatusMessage());
                    }
                    // Stops both indicators, because either a refresh or a load-more may have
                    // started this request.
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();

                } catch (Exception e) {
                    ToastUtil.show(StoreRepertoryActivity.this,"获取数据失败");
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_avr:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // The list is emptied at once, before the reply arrives, so the screen is blank while page
        // 1 loads.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and reuses the current keyword.
        curpage++;
        getData();
    }
}
