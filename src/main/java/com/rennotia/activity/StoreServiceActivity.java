/*
 * Shows the in-store service list in a ScrollerListView with pull-to-refresh and load-more.
 * onRefresh resets curpage to 1 and clears all_list, and onLoadMore increments curpage; both then
 * call getData. getData appends ten empty StoreServiceBean items each time, toggles the empty
 * view, the list footer and the header and footer layouts, and stops both loading indicators. No
 * request is made, so the list grows by ten per load.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.StoreServiceAdapter;
import com.rennotia.bean.StoreServiceBean;

import java.util.ArrayList;
import java.util.List;

/** 到店服务 */
public class StoreServiceActivity extends BaseActivity implements ScrollerListView.IXListViewListener {

	LinearLayout line_head;
	ScrollerListView slv_list_order_view;
	LinearLayout line_footer;
	LinearLayout ll_system_message_not;

	private List<StoreServiceBean> all_list = new ArrayList<>();
	private StoreServiceAdapter cAdapter;
	/**
	 * Page counter: it is 1 after a refresh and goes up with each load-more; only the empty-result
	 * branch reads it.
	 */
	private int curpage;

	@Override
	public int getContentViewId() {
		return R.layout.activity_store_service;
	}

	@Override
	public void initView() {
		try {
			setTraditionalTitleBar();
			setCenterTxt("到店服务");
			setLeftBack();
			cAdapter = new StoreServiceAdapter(this, all_list);
			slv_list_order_view.setAdapter(cAdapter);
			slv_list_order_view.setPullLoadEnable(true);
			slv_list_order_view.setXListViewListener(this);

			onRefresh();
		} catch (Exception e) {
		}
	}

	private void getData() {
		try {
			List<StoreServiceBean> dataList = new ArrayList<>();
			for (int i = 0; i < 10; i++) {
				dataList.add(new StoreServiceBean());
			}
			if (dataList.size() != 0) {
				ll_system_message_not.setVisibility(View.GONE);
				all_list.addAll(dataList);
				cAdapter.notifyDataSetChanged();
				// Fewer than 15 new items is treated as the last page, which hides the load-more
				// footer; with ten items this branch always runs.
				if (dataList.size() < 15) {
					slv_list_order_view.hideFoort();
					line_head.setVisibility(View.GONE);
					line_footer.setVisibility(View.GONE);
				} else {
					slv_list_order_view.showFoort();
					line_head.setVisibility(View.GONE);
					line_footer.setVisibility(View.GONE);
				}
			} else {
				if (all_list.size() == 0) {
					ll_system_message_not.setVisibility(View.VISIBLE);
				}
				// On page 1, an empty result also clears the list and refreshes the adapter.
				if (curpage == 1) {
					slv_list_order_view.hideFoort();
					all_list.clear();
					cAdapter.notifyDataSetChanged();
					line_head.setVisibility(View.GONE);
					line_footer.setVisibility(View.GONE);
				} else {
					slv_list_order_view.hideFoort();
					line_head.setVisibility(View.GONE);
					line_footer.setVisibility(View.GONE);
				}
			}
			slv_list_order_view.stopRefresh();
			slv_list_order_view.stopLoadMore();
		} catch (Exception e) {

		}
	}

	@Override
	public void onRefresh() {
		curpage = 1;
		all_list.clear();
		getData();
	}

	@Override
	public void onLoadMore() {
		curpage++;
		getData();
	}

}
