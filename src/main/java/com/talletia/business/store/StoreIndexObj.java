package com.talletia.business.store;

import java.util.List;

/** The store's payment accounts; here its credit (iou) and that credit's balances. */
public class StoreIndexObj {

    /** The store's credit: its state and its accounts. */
    public static class IouBean {
        private int state;
        private List<baitiaoBean> baitiao;

        public int getState() {
            return state;
        }

        public List<baitiaoBean> getBaitiao() {
            return baitiao;
        }
    }

    /** A credit account and its balance. */
    public static class baitiaoBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
