/*
 * Holds one saved invoice header as six strings. The class has only getters and no constructor or
 * setters, so code that uses it can read the values but not change them.
 */
package com.rennotia.bean;

/** A saved invoice header: the company's name, tax number, address, phone, bank and account. */
public class InvoiceBean {
    private String operatingPermit;
    private String operatingParagraph;
    private String operatingAddress;
    private String mobile;
    private String bankName;
    private String bankNo;

    public String getOperatingPermit() {
        return operatingPermit;
    }

    public String getOperatingParagraph() {
        return operatingParagraph;
    }

    public String getOperatingAddress() {
        return operatingAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }
}
