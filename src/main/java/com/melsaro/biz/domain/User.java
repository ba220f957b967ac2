package com.melsaro.biz.domain;

/** The logged-in merchant or driver, read by Gson from the log-in answer's obj. */
public class User {
    private String userId;
    private String username;
    private String password;
    private String md5Passwrod;
    private long merchantId;
    private int storeType;
    private int state;
    private boolean maxStore;
    private boolean loginIsMaxStore;
    private boolean posBuyed;
    private String mobile;
    private String coupons;
    private String money;
    private String supplyUserType;
    private String professionType;
    private boolean selfCreator;
    private String merchantName;
    private String contractNo;
    private String carMotorcycleId;
    private String merchantUrl;
    private String storeUserId;
    private String identify;
    private String merchantSource;
    private String printCode;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMd5Passwrod() {
        return md5Passwrod;
    }

    public void setMd5Passwrod(String md5Passwrod) {
        this.md5Passwrod = md5Passwrod;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public int getStoreType() {
        return storeType;
    }

    /** The account's review state; 1 and 3 are not yet approved. */
    public int getState() {
        return state;
    }

    public boolean isMaxStore() {
        return maxStore;
    }

    /** Whether the log-in found the user's store to be a head store. */
    public void setLoginIsMaxStore(boolean loginIsMaxStore) {
        this.loginIsMaxStore = loginIsMaxStore;
    }

    public boolean isPosBuyed() {
        return posBuyed;
    }

    public String getMobile() {
        return mobile;
    }

    /** The account balance. */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /** The kind of buyer the user is in the supply shop. */
    public String getSupplyUserType() {
        return supplyUserType;
    }

    /** The kind of goods the user's trade buys, as a type id. */
    public String getProfessionType() {
        return professionType;
    }

    /** Whether the user created the store. */
    public boolean isSelfCreator() {
        return selfCreator;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getCarMotorcycleId() {
        return carMotorcycleId;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setCarMotorcycleId(String carMotorcycleId) {
        this.carMotorcycleId = carMotorcycleId;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    /** The user's id as staff of the store's warehouse. */
    public String getStoreUserId() {
        return storeUserId;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMerchantSource() {
        return merchantSource;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }
}
