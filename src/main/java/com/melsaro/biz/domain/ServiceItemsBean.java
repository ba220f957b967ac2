package com.melsaro.biz.domain;

/** A service category with its items. */
public class ServiceItemsBean {

    /** One service item of an order: its name and how many were bought. */
    public static class SecondBean {
        private String serviceName;
        private int num;

        public String getServiceName() {
            return serviceName;
        }

        public int getNum() {
            return num;
        }
    }
}
