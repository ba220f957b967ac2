package com.melsaro.biz.adapter;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * 获取项目的最大长度
	 * @return
	 */
	public int getMaximumLength();

	/**
	 * 获取该位置的项目
	 * @param index the item index
	 * @return 获取相应地址的项
	 */
	public String getItem(int index);

	/**
	 * 获取项目的数量
	 * @return the count of the project
	 */
	int getItemsCount();

}
