package com.rennotia.bean;

/** One option of a filter group, and whether it is chosen. */
public class FilterItemBean {
    private String name;
    private String id;
    private boolean select;

    public FilterItemBean(String name, String id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
