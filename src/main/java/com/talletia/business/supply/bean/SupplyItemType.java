package com.talletia.business.supply.bean;

import java.util.List;

/** A goods category of the supply shop: its id, name, sub-categories and whether it is selected in the category lists. */
public class SupplyItemType {
    private long id;
    private String name;
    private List<SupplyItemType> subItemTypes;
    private boolean select;

    public static SupplyItemType createAllSupplyItemType(String name, long id) {
        SupplyItemType type = new SupplyItemType();
        type.name = name;
        type.id = id;
        return type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SupplyItemType> getSubItemTypes() {
        return subItemTypes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
