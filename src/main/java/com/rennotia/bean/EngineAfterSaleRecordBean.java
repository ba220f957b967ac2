package com.rennotia.bean;

/** An engine repair record: its work order number, owner, plate and creation time (ms). */
public class EngineAfterSaleRecordBean {
    private String id;
    private String logId;
    private String name;
    private String plateNum;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getLogId() {
        return logId;
    }

    public String getName() {
        return name;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public long getCreateTime() {
        return createTime;
    }
}
