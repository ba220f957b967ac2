package com.rennotia.bean;

/** A warranty claim: repair number, state ("1" to "3"), plate, owner and time (ms as text). */
public class WarrantyBean {
    private String repairNumber;
    private String state;
    private String licensePlate;
    private String name;
    private String rtime;

    public String getRepairNumber() {
        return repairNumber;
    }

    public String getState() {
        return state;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getName() {
        return name;
    }

    public String getRtime() {
        return rtime;
    }
}
