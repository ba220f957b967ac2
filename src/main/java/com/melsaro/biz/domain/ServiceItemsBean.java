package com.melsaro.biz.domain;

/** A service category with its items. */
public class ServiceItemsBean {
    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }

    /** One service item: its name, price and how many are ordered. */
    public static class SecondBean {
        private String serviceName;
        private int num;
        private String price;

        public String getServiceName() {
            return serviceName;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
