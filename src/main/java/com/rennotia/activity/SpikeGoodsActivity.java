/*
 * Lists the user's flash-sale goods in a pull-to-refresh list, twenty per page. A pull-down resets
 * the start to 0 and reloads with "down". Reaching the end of the list calls onLastItemVisible2.
 * The EptyLayout is built with this activity as its BaseInitData, so it can call initData to
 * retry. All three paths end in getData, which posts a page request and hands the parsed list, or
 * null, to the list view together with the adapter and EptyLayout.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.SecondKillGoodsAdapter;
import com.rennotia.bean.SecondKillGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpikeGoodsActivity extends BaseActivity implements BaseInitData {

	MyPullToRefreshView listview;
	EptyLayout eptyLayout;
	private SecondKillGoodsAdapter adapter;
	BaseClient client;
	Dialog dialog = null;
	List<SecondKillGoodsBean> spike_list = new ArrayList<>();

	@Override
	public int getContentViewId() {
		return R.layout.activity_spike_goods;
	}

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setCenterTxt("我的秒杀");
		setLeftBack();
		dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		client = new BaseClient();
		adapter = new SecondKillGoodsAdapter(this, spike_list);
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
		// Built before the first getData because both response callbacks use it; passing this lets
		// it call back into initData.
		eptyLayout = new EptyLayout(this, listview, this);
		getData("down");
	}

	@Override
	public void initData(Object obj) {
		getData(obj);

	}

	/**
	 * 获取秒杀商品
	 */
	private void getData(final Object obj) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.user.getUserId());
		// The page sent is one more than listview.getStart(obj), so a start of 0 requests page 1.
		params.put("page", listview.getStart(obj) + 1);
		params.put("pageSize", 20);
		client.otherHttpRequest("http://203.0.113.10:8606/orderController/getSecKillList.do", params, new Response() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				eptyLayout.showError(listview, obj);

			}

			@Override
			public void onSuccess(Object arg0) {
				try {
					JSONObject object = new JSONObject(arg0.toString());
					// Success here is a numeric code of 0. Other codes pass null, so the list view
					// handles the no-data case. Parse errors show the error state, just like a
					// network failure.
					if (object.getInt("code") == 0) {
						List<SecondKillGoodsBean> list = JsonUtil.getList(arg0.toString(), "obj",
								new TypeToken<List<SecondKillGoodsBean>>() {
								});
						listview.notifyDataSetChange(obj, list, adapter, eptyLayout);
					} else {
						listview.notifyDataSetChange(obj, null, adapter, eptyLayout);
					}

				} catch (Exception e) {
					eptyLayout.showError(listview, obj);
				}
			}
		});

	}

}
