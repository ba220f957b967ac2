/*
 * Screen listing bill detail rows for one month and one type taken from the launching intent,
 * fetched 20 at a time by POST and shown in a pull-to-refresh list. curpagev, keyword and all_list
 * are the shared state. onRefresh resets to page 1 and empties the list, and onLoadMore advances
 * the page. getData's callback appends rows, hides the footer once a short page signals the end,
 * and rolls the page back after a failed load. Every edit to the search box reruns the query from
 * page 1, and tapping a row opens the order detail for types below 3.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BillDetailsAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.store.bean.BillDetailsVO;
import com.talletia.business.supply.SupplyOrderDetailActivity2;
import com.rennotia.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class BillDetailsActivity extends com.talletia.business.base.BaseActivity implements ScrollerListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    private BillDetailsAdapter cAdapter;
    private BaseClient client;
    private Dialog dialog;
    /**
     * Page last requested, starting at 1. onLoadMore raises it before the call, and a failed call
     * lowers it again.
     */
    private int curpagev = 1;
    private LinearLayout line_head, line_footer;
    private ScrollerListView slv_list_data_merchant;
    /**
     * Same list instance the adapter holds, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<BillDetailsVO> all_list = new ArrayList<BillDetailsVO>();
    private LinearLayout ll_system_message_not;
    EditText et_search_key_avr;
    LinearLayout ll_search_layout_avr;
    ImageView iv_search_icon_avr;
    TextView tv_cancel_avr;
    String keyword = null;
    /**
     * Defaults to -1 when the intent has no tagType; it goes to the adapter, to the request's type
     * and to the item click check.
     */
    int tagType = -1;
    String month;

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        client = new BaseClient();
        // Shown only once, at the end of initView. Both callbacks dismiss it, so later refreshes
        // and page loads run without it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        tagType = getIntent().getIntExtra("tagType", -1);
        month = getIntent().getStringExtra("month");
        TextView tv_adjust = findViewById(R.id.tv_adjust);
        tv_adjust.setText(getIntent().getStringExtra("titleValue") + "(" + month + ")");
        View rl_back_avr = findViewById(R.id.rl_back_avr);
        rl_back_avr.setOnClickListener(this);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        slv_list_data_merchant = findViewById(R.id.slv_list_data_merchant);
        ll_system_message_not = findViewById(R.id.view_empty_ll);
        et_search_key_avr = findViewById(R.id.et_search_key_avr);
        ll_search_layout_avr = findViewById(R.id.ll_search_layout_avr);
        iv_search_icon_avr = findViewById(R.id.iv_search_icon_avr);
        iv_search_icon_avr.setOnClickListener(this);
        tv_cancel_avr = findViewById(R.id.tv_cancel_avr);
        tv_cancel_avr.setOnClickListener(this);
        et_search_key_avr.addTextChangedListener(this);

        cAdapter = new BillDetailsAdapter(this, all_list, tagType);
        slv_list_data_merchant.setAdapter(cAdapter);
        slv_list_data_merchant.setPullLoadEnable(true);
        slv_list_data_merchant.setXListViewListener(this);
        slv_list_data_merchant.setOnItemClickListener(this);
        //获取数据
        dialog.show();
        onRefresh();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_details_layout;
    }

    /**
     * Empties the list and redraws before requesting, so old rows disappear at once instead of
     * mixing with the new first page.
     */
    @Override
    public void onRefresh() {
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Example: after pages 1 and 2 have loaded, this asks for page 3. If that fails, onFailure
     * sets curpagev back to 2, so the next pull asks for page 3 again.
     */
    @Override
    public void onLoadMore() {
        curpagev++;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("page", curpagev);
        // The page size 20 must match the size check in onSuccess, which treats any shorter page
        // as the last one.
        params.put("row", 20);
        params.put("month", month);
        params.put("type", tagType);
        params.put("keyword", keyword);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantBillDetails.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(BillDetailsActivity.this, "获取数据失败");
            }
            @Override
            public void onSuccess(Object arg0) {
                dialog.dismiss();
                try {
                    ResponseMessage<Body<List<BillDetailsVO>>> responseMessage = JsonUtils.deserialize(arg0.toString(), new TypeToken<ResponseMessage<Body<List<BillDetailsVO>>>>() {
                    }.getType());
                    // Only status code 1 counts as success. Any other code shows the server's
                    // message and leaves the list as it is.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<BillDetailsVO> list = responseMessage.getData().getBody();
                        if (list != null && list.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(list);
                            cAdapter.notifyDataSetChanged();
                            // Example: 45 rows arrive as 20, 20 and 5, and the 5-row page hides
                            // the footer. If the last page holds exactly 20 rows, the footer stays
                            // and the next load returns nothing, which then hides it.
                            if (list.size() < 20) {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {//数据为空
                            // The empty view appears only when no rows are held at all, so an
                            // empty later page keeps the rows already shown.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpagev == 1) {//第一页没有数据
                                slv_list_data_merchant.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {//以后的页数没有数据
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // stopRefresh and stopLoadMore are called on every path, including
                        // failures and parse errors, so the list's loading indicator ends whatever
                        // the outcome.
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                    } else {
                        ToastUtil.show(BillDetailsActivity.this, responseMessage.getStatusMessage());
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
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
            case R.id.iv_search_icon_avr:
                // The search icon only reveals the search row; the query itself runs as the text
                // changes.
                ll_search_layout_avr.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel_avr:
                ll_search_layout_avr.setVisibility(View.GONE);
                // setText fires afterTextChanged, which already refreshes with an empty keyword.
                // keyword is then set to null and onRefresh runs again, so cancel sends two
                // requests.
                et_search_key_avr.setText("");
                keyword = null;
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only types below 3 open the order detail, and that includes the default -1. The row is
        // looked up by id, not position, so the adapter's id must equal the index in all_list.
        if(tagType < 3) {
            Intent intent = new Intent(this, SupplyOrderDetailActivity2.class);
            intent.putExtra("orderId", "" + all_list.get((int) id).getId());
            intent.putExtra("default_order", "true");
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit, including every typed character, resets to page 1 and sends a request with the
     * full current text; typing three letters sends three requests.
     */
    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString();
        onRefresh();
    }
}
