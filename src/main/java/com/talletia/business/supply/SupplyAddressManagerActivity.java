/*
 * Lists the user's delivery addresses. initView builds the adapter over addressList, shows the
 * loading state and calls initData("down"). That call requests a page through BaseClient and hands
 * the parsed list, or null, to the listview together with the adapter and empty layout. When the
 * screen is started with a select_address extra, tapping a row returns that address as the result.
 * A static flag lets onResume reload the list.
 */
package com.talletia.business.supply;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description: 我的收货地址
 */
public class SupplyAddressManagerActivity extends BaseActivity implements View.OnClickListener, BaseInitData {


    @Override
    public void finish() {
        // An empty or missing list on closing is reported to SubmitOrderActivity2 through its
        // static flag; a non-empty list leaves that flag as it was.
        if (addressList == null||addressList.size() < 1) {
            SubmitOrderActivity2.clear_address_bool = true;
        }

        super.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_manager_address;
    }

    @Override
    public void initView() {

        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("我的收货地址");


        // client and addressList must exist before the adapter and the first request, which both
        // use them.
        client = new BaseClient();
        addressList = new ArrayList<>();

        adapter = new SupplyAddressAdapter(this, addressList, SupplyAddressAdapter.UI_TYPE_INDEX);
        listview.setAdapter(adapter);
        listview.addFooter();

        // Only the presence of the extra matters here, not its value.
        if (getIntent().getStringExtra("select_address") != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("cqjf", "onItemClick-->" + position);
                    // Row positions are one ahead of the addressList indices here, so the entry at
                    // position - 1 is returned.
                    SupplyAddress address = addressList.get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    // The finish override then runs its empty-list check, which sets nothing here
                    // because the list had a row to tap.
                    finish();
                }
            });
        }


        // The EptyLayout is created before initData so the loading view shows while the first
        // request is pending.
        eptyLayout = new EptyLayout(this, listview, this);
        eptyLayout.showLoading();
        initData("down");

        ll_address_add.setOnClickListener(this);

        Log.e("cqjf", "------------------------->");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_add:
                // Opens the editor with no address extra, unlike gotoEditAddress.
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
        }
    }

    SupplyAddressAdapter adapter;
    List<SupplyAddress> addressList;
    EptyLayout eptyLayout;
    MyPullToRefreshView listview;
    View ll_address_add;


    BaseClient client;


    @Override
    public void initData(Object type) {
        getAddressList((String) type);
    }

    /**
     * Records the moment of the last successful load.
     */
    long time = 0;
    int pageNum;

    private void getAddressList(final String loadingType) {

        Log.e("cqjf", "getAddressList：getAddressList:");

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The page number is one past the start value the listview gives for this loading type.
        int page = listview.getStart(loadingType) + 1;

        params.put("userId", App.user.getUserId());
        params.put("pageNum", page);
        params.put("pageSize", Integer.MAX_VALUE);

        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure and JSON parse errors both pass null instead of a list to the
                // same update call.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    Log.e("cqjf", "getAddressList ：" + o);
                    List<SupplyAddress> list = JsonUtil.getList((String) o, "list", new TypeToken<List<SupplyAddress>>() {
                    });
                    listview.notifyDataSetChange(loadingType, list, adapter, eptyLayout);
                    // Reached only when parsing succeeded.
                    time = System.currentTimeMillis();
                    Log.e("cqjf", "getAddressList数据：" + list.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }


    public static boolean update_address;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set it triggers one "down"
        // refresh.
        if (update_address) {
            update_address = false;
            initData("down");
        }
    }
}
