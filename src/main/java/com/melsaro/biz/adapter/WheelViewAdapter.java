package com.melsaro.biz.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter
 */
public interface WheelViewAdapter {


	/**
	 * 获取项目的数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取项目的视图
	 * @param index 位置范围为 0..getItemsCount() -1.
	 * @param convertView 旧的视图转换，如果可用
	 * @param parent 父视图
	 * @return 获取相应地址的项
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空白项的视图
	 * @param convertView 旧的视图转换，如果可用
	 * @param parent 父视图
	 * @return the empty item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一种数据设置观察员
	 * @param observer 数据设置观察员
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销一种数据设置观察员
	 * @param observer 数据设置观察员
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
