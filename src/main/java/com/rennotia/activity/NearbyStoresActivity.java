/*
 * Lists stores near a given location that carry a given goods item, and returns the one the user
 * taps to the calling screen. `initView` reads latitude, longitude and goods id from the launching
 * intent, sets up the list and the refresh layout, then starts an automatic refresh. That refresh
 * calls `onRefresh`, which resets to page 1, clears the list and calls `getData`. `getData` posts
 * the location, goods id and page, passes each returned page to the adapter, and toggles the data
 * and no-data views. Tapping a row puts that store's fields into a result intent with `RESULT_OK`
 * and closes the screen.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.NearbyStoreAdapter;
import com.rennotia.bean.NearbyStoresBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: NearbyStoresActivity 
* @Description: 附近门店 
*/
public class NearbyStoresActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    RefreshLayout refreshLayout;
	RelativeLayout rl_no_data_list;
	RelativeLayout rl_have_data_layout;
	RecyclerView rcv_data_list;
    private NearbyStoreAdapter adapter;
	/**
	 * One-based page sent to the server: reset by `onRefresh`, incremented by `onLoadmore`.
	 */
	private int page=1;
	/**
	 * Handed to the adapter; `onRefresh` clears it and notifies the adapter before reloading.
	 */
	private List<NearbyStoresBean> all_list= new ArrayList<>();
	private BaseClient client;
	
	// 纬度
	private String lat;
	// 经度
	private String lon;
	//商品id
	private String goodsId;

	@Override
    public void initView() {
		try {
			setTraditionalTitleBar();
			setCenterTxt("附近门店");
			setLeftBack();
			client = new BaseClient();

			Intent intent = getIntent();
			// Read before the first request because `getData` sends these values. `getStringExtra`
			// returns null for any extra the caller did not supply.
			lat = intent.getStringExtra("lat");
			lon = intent.getStringExtra("lon");
			goodsId = intent.getStringExtra("goodsId");

			adapter = new NearbyStoreAdapter(NearbyStoresActivity.this, all_list);
			LinearLayoutManager ms = new LinearLayoutManager(this);
			ms.setOrientation(LinearLayoutManager.VERTICAL);
			rcv_data_list.setLayoutManager(ms);
			rcv_data_list.setAdapter(adapter);
			adapter.setOnItemClickListener(new NearbyStoreAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(NearbyStoresBean bean, int position, int flag) {
					Intent intent = new Intent();
					intent.putExtra("name", bean.getName());
					intent.putExtra("distance", bean.getDistance());
					intent.putExtra("address", bean.getAddress());
					intent.putExtra("img", bean.getImg());
					intent.putExtra("mobile",bean.getMobile());
					// The user id and warehouse-goods id are turned into strings. The avlSum and
					// warehouseId extras are stored with whatever type their getters return, so
					// the receiving screen must read each one with the matching getter.
					intent.putExtra("warehouseUserId", bean.getUserId()+"");
					intent.putExtra("avlSum", bean.getSupplyChainWarehouseGoods().getAvlSum());
					intent.putExtra("warehouseId", bean.getSupplyChainWarehouseGoods().getWarehouseId());
					intent.putExtra("warehouseGoodsId",bean.getSupplyChainWarehouseGoods().getId()+"");
					// Hands the chosen store back to the caller's result handler and closes this
					// screen.
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			//下拉刷新
			refreshLayout.setOnRefreshLoadmoreListener(this);
			// Load-more is switched off, so the layout only triggers refreshes, and `onLoadmore`
			// with its paging runs only if this is enabled.
			refreshLayout.setEnableLoadmore(false);
			// The listener is registered on the line above first, so this automatic refresh
			// reaches `onRefresh` and loads page 1.
			refreshLayout.autoRefresh();//第一次进入触发自动刷新
		} catch (Exception e) {
		}
    }

	/** 
	* @Title: getData 
	* @Description: 获取数据
	*/ 
	private void getData() {
		try{
			// Fetches one page of up to 20 stores for the stored location and goods id, using the
			// current `page` value.
			BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        	params.put("userId", App.user.getUserId());
        	params.put("lat", lat);
			params.put("lon", lon);
			params.put("goodsId", goodsId);
			params.put("page", page);
        	params.put("row", 20);
        	client.postHttpRequest("http://203.0.113.1:8605/warehouse/goods/getWarehouseList", params, new Response() {
				
				@Override
				public void onSuccess(Object arg0) {
					try {
						JSONObject ob=new JSONObject(arg0.toString());
						if(ob.getInt("code")==0){
							JSONObject re=ob.getJSONObject("response");
							List<NearbyStoresBean>list= JsonUtil.getList(re.toString(), "list", new TypeToken<List<NearbyStoresBean>>() {
							} );

							if (list!=null && list.size() >0) {
								rl_no_data_list.setVisibility(View.GONE);
								rl_have_data_layout.setVisibility(View.VISIBLE);
								// A page shorter than 20 marks the end of the data. For example,
								// 12 stores sets the no-more-data state, while exactly 20 resets
								// it so another page can be loaded.
								if(list.size() < 20){
									refreshLayout.finishLoadmoreWithNoMoreData();
								}else{
									refreshLayout.resetNoMoreData();
								}
								
								// Passes only this page's stores to the adapter; how they are
								// combined with the rows already shown is left to the adapter.
								adapter.refreshData(list);
							} else {
								// An empty reply shows the no-data view only on page 1; on later
								// pages the rows already shown stay visible.
								if(page == 1){
									rl_no_data_list.setVisibility(View.VISIBLE);
									rl_have_data_layout.setVisibility(View.GONE);
								}
							}
						}else{
							String message=ob.getString("msg");
							ToastUtil.show(NearbyStoresActivity.this, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after the try/catch, so both indicators stop whether the reply
					// succeeded, carried an error code or failed to parse.
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadmore();
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// On a network failure a toast is shown and the indicators are stopped; the
					// list stays as it was.
					ToastUtil.show(NearbyStoresActivity.this, "获取附近门店失败");
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadmore();
				}
			});
		}catch (Exception e){}
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Advances the page before the request, so `getData` asks for the next one.
		page++;
        getData();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Page 1 is set and the old rows are cleared before the request, so a refresh never
		// appends to stale results.
		page=1;
		all_list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public int getContentViewId() {
		// Layout that must contain the four ids bound by the view binder.
		return R.layout.activity_nearby_stores;
	}
	
}
