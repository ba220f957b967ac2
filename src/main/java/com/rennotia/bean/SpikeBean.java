package com.rennotia.bean;

/** A flash sale. */
public class SpikeBean {
    /** Goods of a flash sale: name, price and picture. */
    public static class GoodsBean {
        private String name;
        private String price;
        private String imgurl;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
