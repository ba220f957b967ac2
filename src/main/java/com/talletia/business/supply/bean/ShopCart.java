package com.talletia.business.supply.bean;

import com.melsaro.biz.utils.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The supply cart, kept in memory: goods and counts, the chosen receiver address, and price formatting. */
public class ShopCart {
    private static final List<ShopCartItem> CART = new ArrayList<>();
    /** The receiver address chosen for the next supply order. */
    public static SupplyAddress supplyAddress;

    /** Empties the cart. */
    public static void removeAll() {
        CART.clear();
    }

    /** Every line of the cart. */
    public static List<ShopCartItem> getCartItems() {
        return new ArrayList<>(CART);
    }

    /** A new, empty cart line for the goods si. */
    public static ShopCartItem newShopCartItem(SupplyItem si) {
        ShopCartItem item = new ShopCartItem(si);
        CART.add(item);
        return item;
    }

    /** The cart line of the goods with this id, or null. */
    public static ShopCartItem getCartItem(int id) {
        for (ShopCartItem item : CART) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public static ShopCartItem getCartItemBySupplyItem(SupplyItem si) {
        return getCartItem(si.getId());
    }

    /** How many units the cart holds. */
    public static int getCartCount() {
        int count = 0;
        for (ShopCartItem item : CART) {
            count += item.count;
        }
        return count;
    }

    /** What the cart's units cost, with two decimals. */
    public static String getCartPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ShopCartItem item : CART) {
            sum = sum.add(item.price());
        }
        return getTowDouble(sum.doubleValue());
    }

    /** What the marked lines cost, with two decimals. */
    public static String getSelectAllPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ShopCartSelectItem group : getCartSelectItems()) {
            for (ShopCartItem item : group.cartSelectItems) {
                sum = sum.add(item.price());
            }
        }
        return getTowDouble(sum.doubleValue());
    }

    /** The marked lines that have units, grouped by the warehouse that sells them. */
    public static List<ShopCartSelectItem> getCartSelectItems() {
        Map<Integer, ShopCartSelectItem> groups = new LinkedHashMap<>();
        for (ShopCartItem item : CART) {
            if (item.isSelected() && item.count > 0) {
                int warehouseId = item.srcItem.getWarehouseId();
                if (!groups.containsKey(warehouseId)) {
                    groups.put(warehouseId, new ShopCartSelectItem(warehouseId));
                }
                groups.get(warehouseId).cartSelectItems.add(item);
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The merchant's account balance; nothing in the app fills it, so it is 0. */
    public static String getMerchantMoney() {
        return "0";
    }

    /** The merchant's member-account balance; nothing in the app fills it, so it is 0. */
    public static String getHuiMerchantMoney() {
        return "0";
    }

    /** value with two decimals, rounded half up, such as 12.5 → "12.50". */
    public static String getTowDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A goods in the cart, how many units and whether it is marked for the order. */
    public static class ShopCartItem {
        public final int id;
        public int count;
        public final SupplyItem srcItem;
        private boolean selected = true;

        ShopCartItem(SupplyItem srcItem) {
            this.id = srcItem.getId();
            this.srcItem = srcItem;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** One more unit; false when the stock has none left. */
        public boolean add() {
            if (count >= srcItem.getInventory()) {
                return false;
            }
            count++;
            return true;
        }

        /** One unit less; the line leaves the cart at none. */
        public void del() {
            if (count > 0) {
                count--;
            }
            if (count == 0) {
                CART.remove(this);
            }
        }

        public void set(int count) {
            this.count = count;
            if (count == 0) {
                CART.remove(this);
            }
        }

        private BigDecimal price() {
            double unit = StringUtil.parseDouble(srcItem.getDiscountShowPrice());
            if (unit <= 0) {
                unit = StringUtil.parseDouble(srcItem.getSellPrice());
            }
            return BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(count));
        }
    }

    /** The marked lines of one warehouse. */
    public static class ShopCartSelectItem {
        public final List<ShopCartItem> cartSelectItems = new ArrayList<>();
        public final SplitBean splitBean = new SplitBean();

        ShopCartSelectItem(int warehouseId) {
            splitBean.warehouseId = warehouseId;
        }
    }

    /** Where an order's lines are split: the warehouse. */
    public static class SplitBean {
        public int warehouseId;
    }
}
