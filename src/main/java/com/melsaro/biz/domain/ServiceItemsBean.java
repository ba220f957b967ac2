package com.melsaro.biz.domain;

import java.util.List;

/** A service category with its items (second). */
public class ServiceItemsBean {
    private String serviceName;
    private List<SecondBean> second;

    public String getServiceName() {
        return serviceName;
    }

    /** The category's items. */
    public List<SecondBean> getSecond() {
        return second;
    }

    /** One service item: its name, price and how many are ordered. */
    public static class SecondBean {
        private String serviceName;
        private int num;
        private String price;
        private long itemId;

        public String getServiceName() {
            return serviceName;
        }

        public String getPrice() {
            return price;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getItemId() {
            return itemId;
        }

        public int getNum() {
            return num;
        }
    }
}
