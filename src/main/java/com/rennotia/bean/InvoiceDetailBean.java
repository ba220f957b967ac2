package com.rennotia.bean;

import java.io.Serializable;

/**
 * The invoice issued for an order: paper (expType 1) or electronic, its state s (0 or 3 applying,
 * 1 issued, 2 refused), and for paper the postal contact.
 */
public class InvoiceDetailBean implements Serializable {
    private int expType;
    private int s;
    private String name;
    private String number;
    private String invoiceUrl;
    private String content;
    private String money;
    private String collName;
    private String collPhone;
    private String collAddress;

    public int getExpType() {
        return expType;
    }

    public int getS() {
        return s;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getCollName() {
        return collName;
    }

    public String getCollPhone() {
        return collPhone;
    }

    public String getCollAddress() {
        return collAddress;
    }
}
