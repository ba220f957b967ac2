package com.rennotia.bean;

/** A store holding a goods: its name, distance in km, address, picture, phone, owner and the stock it holds. */
public class NearbyStoresBean {
    private String name;
    private String distance;
    private String address;
    private String img;
    private String mobile;
    private long userId;
    private WarehouseGoods supplyChainWarehouseGoods;

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getMobile() {
        return mobile;
    }

    public long getUserId() {
        return userId;
    }

    public WarehouseGoods getSupplyChainWarehouseGoods() {
        return supplyChainWarehouseGoods;
    }

    /** The goods' stock in that store's warehouse. */
    public static class WarehouseGoods {
        private String avlSum;
        private String warehouseId;
        private long id;

        public String getAvlSum() {
            return avlSum;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public long getId() {
            return id;
        }
    }
}
