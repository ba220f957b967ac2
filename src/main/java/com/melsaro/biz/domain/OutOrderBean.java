package com.melsaro.biz.domain;

/** An outbound order. */
public class OutOrderBean {
    private String order_id;
    private String outOrderType;
    private String buier_name;
    private String buier_mobile;
    private String target_phone;
    private String dtime;

    public String getOrder_id() {
        return order_id;
    }

    /** "1" an outbound order, "4" a return to the supplier. */
    public String getOutOrderType() {
        return outOrderType;
    }

    public String getBuier_name() {
        return buier_name;
    }

    public String getBuier_mobile() {
        return buier_mobile;
    }

    public String getTarget_phone() {
        return target_phone;
    }

    /** Milliseconds since 1970, as text. */
    public String getDtime() {
        return dtime;
    }
}
