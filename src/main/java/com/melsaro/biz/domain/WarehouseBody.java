package com.melsaro.biz.domain;

/** A warehouse chip of the supply filters: the warehouse's id, short name and whether it is checked. */
public class WarehouseBody {
    private String warehouseId;
    private String abbreviation;
    private boolean check;

    public WarehouseBody(String warehouseId, String abbreviation, boolean check) {
        this.warehouseId = warehouseId;
        this.abbreviation = abbreviation;
        this.check = check;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
