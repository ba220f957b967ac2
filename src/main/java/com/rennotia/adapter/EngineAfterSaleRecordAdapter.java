/*
 * Binds after-sale repair records into list rows and opens a detail screen when a row is tapped.
 * getView reuses a recycled row through the ViewHolder stored in its tag and fills four text
 * fields from the record at that position, each after a fixed label. It also stores the record and
 * context on the holder. The holder's single click listener is attached once, when the row is
 * inflated, and reads those holder fields at tap time, so it always opens the record most recently
 * bound to the row. refreshView swaps the backing list and redraws.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.activity.EngineAfterSaleRecordDetailActivity;
import com.rennotia.bean.EngineAfterSaleRecordBean;
import com.rennotia.utils.TimeUtil;

import java.util.List;

public class EngineAfterSaleRecordAdapter extends BaseGenericAdapter {

	List<EngineAfterSaleRecordBean>engineAfterSaleRecordBeans;

	public EngineAfterSaleRecordAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when there is none to recycle, and its holder is kept in the view
		// tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			final View view = mInflater.inflate(R.layout.item_engine_after_sale_record, parent, false);
			viewHolder = new ViewHolder(view);
			convertView = view;
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Context and record are reassigned on every bind because a recycled row's holder still
		// carries the previous row's values, and the click listener would otherwise use them.
		viewHolder.mContext = context;
		final EngineAfterSaleRecordBean engineAfterSaleRecordBean = (EngineAfterSaleRecordBean) list.get(position);
		viewHolder.engineAfterSaleRecordBean = engineAfterSaleRecordBean;

		viewHolder.tv_engine_after_sale_record_logid.setText("维修工单号："+engineAfterSaleRecordBean.getLogId());

		viewHolder.tv_engine_after_sale_record_name.setText("车主姓名："+engineAfterSaleRecordBean.getName());

		viewHolder.tv_engine_after_sale_record_carnumber.setText("车牌号："+engineAfterSaleRecordBean.getPlateNum());

		// The creation time is shown through TimeUtil with the pattern year-month-day hour:minute.
		viewHolder.tv_engine_after_sale_record_time.setText("维修时间："+TimeUtil.getdataString(engineAfterSaleRecordBean.getCreateTime(),"yyyy-MM-dd HH:mm"));


		return convertView;
	}

	class ViewHolder {

		TextView tv_engine_after_sale_record_logid;

		TextView tv_engine_after_sale_record_name;

		TextView tv_engine_after_sale_record_carnumber;

		TextView tv_engine_after_sale_record_time;

		EngineAfterSaleRecordBean engineAfterSaleRecordBean = new EngineAfterSaleRecordBean();
		Context mContext = null;

		ViewHolder(View
					   view) {

			tv_engine_after_sale_record_logid = view.findViewById(R.id.tv_engine_after_sale_record_logid);

			tv_engine_after_sale_record_name = view.findViewById(R.id.tv_engine_after_sale_record_name);

			tv_engine_after_sale_record_carnumber = view.findViewById(R.id.tv_engine_after_sale_record_carnumber);

			tv_engine_after_sale_record_time = view.findViewById(R.id.tv_engine_after_sale_record_time);

			// Attached once per inflated view, it reads engineAfterSaleRecordBean and mContext
			// when tapped, not when it is created.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext, EngineAfterSaleRecordDetailActivity.class);
					// The detail screen gets only the record id, under the key "id".
					intent.putExtra("id",engineAfterSaleRecordBean.getId());
					mContext.startActivity(intent);
				}
			});
		}
	}



	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Replaces the list reference instead of copying entries, then asks the list view to rebind
	 * the visible rows.
	 */
	public void refreshView(List<EngineAfterSaleRecordBean>engineAfterSaleRecordBeans) {
		this.list =  engineAfterSaleRecordBeans;
		notifyDataSetChanged();
	}


}
