/*
 * Shows how much of one product is available in each warehouse. onCreate sets up the title bar and
 * a vertical RecyclerView, then getNetData fetches stock for the goodsId extra. The resulting list
 * goes to StockAdapter, which writes each warehouse name and its available amount into a row.
 */
package com.melsaro.biz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.domain.StockDetail;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.rennotia.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class StockDetailActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    StockAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        setColorStatu(R.color.app_color, false, 18);
        setLeftBtn("返回");
        setCenterBtn("库存详情");

        mRecyclerView = this.findViewById(R.id.rv_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockAdapter(R.layout.stock_detail_item);
        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the response can replace the adapter's data
        // directly.
        getNetData();
    }

    @Override
    public void initView() {

    }

    /**
     * Fetches per-warehouse stock for the product named by the intent's goodsId extra, which is
     * null when that extra is absent.
     */
    private void getNetData() {
        String url = "http://203.0.113.10:8605/mchIndex/getWarehouseAvl";
        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        String goodsId = getIntent().getStringExtra("goodsId");
        requestParams.put("goodsId", goodsId);
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest(url, requestParams, new Response() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure only shows a fixed toast and leaves the list empty.
                ToastManager.showShortText(StockDetailActivity.this, "获取商品库存详情失败");
            }

            @Override
            public void onSuccess(Object o) {

                String json = o.toString();
                // The TypeToken keeps the full nested generic type, so the inner list is built as
                // StockDetail objects.
                ResponseMessage<Body<List<StockDetail>>> reponse = (ResponseMessage<Body<List<StockDetail>>>) JsonUtils.deserialize(json, new TypeToken<ResponseMessage<Body<List<StockDetail>>>>() {
                }.getType());
                // Status "1" means success. Calling equals on the constant means a null status
                // code also falls to the error toast.
                if ("1".equals(reponse.getStatusCode())) {
                    List<StockDetail> body = reponse.getData().getBody();
                    // setNewData replaces the adapter's whole list and redraws the rows.
                    adapter.setNewData(body);
                } else {
                    ToastUtil.show(StockDetailActivity.this, reponse.getStatusMessage());
                }

            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Binds one StockDetail per row of stock_detail_item, filling the warehouse name and the
     * available amount.
     */
    class StockAdapter extends BaseQuickAdapter<StockDetail, BaseViewHolder> {

        public StockAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StockDetail stockDetail) {
            baseViewHolder.setText(R.id.tv_stock_name, stockDetail.getWarehouseName());
            baseViewHolder.setText(R.id.tv_stock_num, stockDetail.getAvlSum());
        }
    }
}
