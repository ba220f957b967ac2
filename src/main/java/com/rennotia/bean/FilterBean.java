/*
 * Describes one filter section: a title, the number of columns its options are laid out in per
 * row, and the list of option items, all set together by the only constructor and changeable
 * through setters.
 */
package com.rennotia.bean;

import java.util.List;

/**
 * 筛选实体
 */

public class FilterBean {
    private String title;  //标题
    /**
     * Not checked anywhere in this class; any int, including zero or a negative value, is stored
     * as given.
     */
    private int spanCount;  //每行显示的列数
    private List<FilterItemBean> itemBean; //选项内容

    public FilterBean(String title, int spanCount, List<FilterItemBean> itemBean){
        this.title = title;
        this.spanCount = spanCount;
        this.itemBean = itemBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public List<FilterItemBean> getItemBean() {
        return itemBean;
    }

    public void setItemBean(List<FilterItemBean> itemBean) {
        this.itemBean = itemBean;
    }

    /**
     * Prints the title, the column count and the option list, where the list is rendered through
     * each item's own toString.
     */
    @Override
    public String toString() {
        return "FilterBean{" +
                "title='" + title + '\'' +
                ", spanCount=" + spanCount +
                ", itemBean=" + itemBean +
                '}';
    }
}
