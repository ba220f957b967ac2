/*
 * Holds one warehouse area with its keeper's id and nickname, its huojia, and its sum and avlSum
 * counts, all texts read only through getters.
 */
package com.melsaro.biz.domain;

/** A warehouse area (shelf) with its keeper and stock. */
public class WarehouseAreaBean {
    private String id;
    /**
     * wareChildID and warechildId differ only in case and are two separate fields; a value filled
     * into one leaves the other null.
     */
    private String wareChildID;
    private String warechildId;
    private String warechildName;
    private String adminId;
    private String adminNickname;
    private String huojia;
    private String sum;
    private String avlSum;

    public String getId() {
        return id;
    }

    public String getWareChildID() {
        return wareChildID;
    }

    public String getWarechildId() {
        return warechildId;
    }

    public String getWarechildName() {
        return warechildName;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getAdminNickname() {
        return adminNickname;
    }

    public String getHuojia() {
        return huojia;
    }

    public String getSum() {
        return sum;
    }

    public String getAvlSum() {
        return avlSum;
    }
}
