/*
 * Holds one spending record as read-only strings, the amount included, so money is text rather
 * than a number; Serializable for passing between screens, and unset fields stay null.
 */
package com.talletia.business.store.cmoney;

import java.io.Serializable;

/** One spending of the store. */
public class ConsumeDetail implements Serializable {
    private String money;
    private String type;
    private String payType;
    private String completeTime;
    private String remark;

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getRemark() {
        return remark;
    }
}
