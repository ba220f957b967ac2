package com.melsaro.biz.domain;

/** The logged-in merchant or driver, read by Gson from the log-in answer's obj. */
public class User {
    private String userId;
    private String merchantName;
    private String contractNo;
    private String carMotorcycleId;
    private String merchantUrl;

    public String getUserId() {
        return userId;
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
}
