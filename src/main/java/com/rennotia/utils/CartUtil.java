/*
 * Keeps a shopping cart in memory as one static map from warehouse id to WarehouseBean, whose
 * goods map is keyed by warehouse goods id and holds each item's quantity and selected flag.
 * Adding and deleting change a quantity by one, removal drops whole items, and any warehouse left
 * with no goods is taken out of the map. Toggling an item or a whole warehouse keeps the warehouse
 * all-check flag in step with its items and refreshes a CartAdapter row, while price and count
 * totals read only selected items. buyNow narrows the selection to one item across the whole cart
 * before opening SubmitOrderActivity.
 */
package com.rennotia.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.StringUtil;
import com.rennotia.activity.SubmitOrderActivity;
import com.rennotia.adapter.CartAdapter;
import com.rennotia.bean.CartBean;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.WarehouseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartUtil {
    /**
     * Shared by every caller for as long as the class is loaded; it is created here and only ever
     * cleared, never reassigned, so the null checks on it in other methods always pass.
     */
    private static Map<String, WarehouseBean> cartMap = new HashMap();

    /**
     * 往购物车添加数据
     *
     * @param warehouseBean
     * @param cartGoodsBean
     */
    public static void addCartItem(WarehouseBean warehouseBean, CartGoodsBean cartGoodsBean) {
        //若选中的商家id在购物车中不存在，则新增存储该商品的map
        String warehouseId = warehouseBean.getWarehouseId();
        //若购物车中没有数据，则新增
        if (cartMap.isEmpty()) {
            // When the cart is empty, the passed warehouseBean becomes the stored value and the
            // passed item object goes into its goods map under the item's warehouse goods id.
            // Later changes a caller makes to those objects therefore show up in the cart.
            Map<String, CartGoodsBean> cartGoodsBeen = new HashMap();
            // Any quantity already on the incoming bean is overwritten, so a first add always
            // starts at 1.
            cartGoodsBean.setNum(1);
            cartGoodsBeen.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean);
            warehouseBean.setGoodsMap(cartGoodsBeen);

            //将该商家的商品添加至该商家的map
            cartMap.put(warehouseId, warehouseBean);

            Log.e("cartMap", "购物车是空的");
        } else {  //如有数据，则修改
            //若选中的商家id在购物车中存在，则修改;若选中的商品ID在购物车中存在，则修改商品数量；若商品不存在,则购物车新增商品
            if (cartMap.containsKey(warehouseId)) {
                Log.e("cartMap", "购物车有该商家的产品");
                //若选中商品的id在购物车的map中存在，则数量基础上加1；若选中商品不存在，则表示购物车无该商品，需加入购物车（基于原有商家）
                Map<String, CartGoodsBean> cartGoodsBeen = cartMap.get(warehouseId).getGoodsMap();
                String id = cartGoodsBean.getWarehouseGoodsId();

                //如果购物车存有该商品，则该商品购物数量基于当前基础上 +1
                if (cartGoodsBeen.containsKey(id)) {
                    Log.e("cartMap", "购物车有该商品");
                    // The incoming bean replaces the stored item and takes over its count plus
                    // one. For example, a stored quantity of 2 becomes 3 on the new object; fields
                    // other than the count, such as the selected flag, come from the incoming
                    // bean.
                    cartGoodsBean.setNum(cartGoodsBeen.get(id).getNum() + 1);
                } else {  //如果购物车无该商品，则该商品数量为1，需加入购物车
                    Log.e("cartMap", "购物车无该商品");
                    cartGoodsBean.setNum(1);
                }

                //将购物车原有商品和新添加或者更新完成的商品存入map
                cartGoodsBeen.put(id, cartGoodsBean);
                //更新购物车商品
                warehouseBean.setGoodsMap(cartGoodsBeen);
                // The caller's warehouseBean replaces the stored one after receiving the existing
                // goods map, so the cart keeps every item but any other state, such as the
                // all-check flag, now comes from the passed bean.
                cartMap.put(warehouseId, warehouseBean);
            } else {   //若选中的商家ID在购物车中不存在，则新建返回的商品Map加入购物车
                //过程同初始化数据代码
                Log.e("cartMap", "购物车无该商家的产品");
                // Same steps as the empty-cart branch: a warehouse seen for the first time gets a
                // fresh goods map holding only this item at quantity 1.
                Map<String, CartGoodsBean> cartGoodsBeen = new HashMap();
                cartGoodsBean.setNum(1);
                cartGoodsBeen.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean);
                warehouseBean.setGoodsMap(cartGoodsBeen);

                //将该商家的商品添加至该商家的map
                cartMap.put(warehouseId, warehouseBean);
            }

        }

        // Logs the whole cart after every add, whichever branch ran.
        Log.e("cartMap", cartMap.toString());
    }

    //返回购物车Map
    public static Map<String, WarehouseBean> getCartMap() {
        // Returns the live map rather than a copy, so callers that change it change the cart
        // itself.
        return cartMap;
    }

    /**
     * 获取该商品在购物车的数量
     *
     * @param warehouseId
     * @param warehouseGoodsId
     * @return
     */
    public static int getCount(String warehouseId, String warehouseGoodsId) {
        // Reads the stored quantity. It returns 0 when the warehouse or the item is absent, and
        // also when any exception is thrown, since the catch block is empty.
        try {

            //如果购物车Map不是null、empty且containsKey(该商家ID),则取出该商家的Map，即判断是否有该商家的产品
            if (null != cartMap && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
                //根据该商家id取出对应商家的Map
                WarehouseBean warehouseBean = cartMap.get(warehouseId);

                //如果购物车有该商家ID，则判断购物车该商家Map中有否该商品
                if (null != warehouseBean) {
                    Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                    //如果有该商品，则取出该商品的数量
                    if (null != cartGoodsBeen && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                        return cartGoodsBeen.get(warehouseGoodsId).getNum();
                    }
                }
            }
        } catch (Exception e) {

        }
        //若无该商家id或者无该商品，返回0
        return 0;
    }

    /**
     * 清空购物车商品列表某商品
     *
     * @param warehouseBean
     * @param cartGoodsBean
     */
    public static void delCartItem(WarehouseBean warehouseBean, CartGoodsBean cartGoodsBean) {
        //如果商家ID在购物车中存在，则取出商家ID，对应判断是否存在商品，如有，则数量减1；若数量大于1，则仅数量减1，若数量为1，则直接删除原有记录。
        String warehouseId = warehouseBean.getWarehouseId();
        // Removes one unit. A quantity above 1 drops by one, while a quantity of 1 removes the
        // item and, if that empties the warehouse, the warehouse too. A missing warehouse or item
        // leaves the cart unchanged, and here no all-check flag is recomputed and no adapter is
        // told.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            WarehouseBean bean = cartMap.get(warehouseId);
            //取出商品
            String id = cartGoodsBean.getWarehouseGoodsId();
            Map<String, CartGoodsBean> cartGoodsBeen = bean.getGoodsMap();
            //如果商品不为空，且存在商品id，则数量减1。若数量减1后小于1，则需删除该商品Map
            if (cartGoodsBeen != null && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(id)) {
                //则在原有基础上减1
                CartGoodsBean cartGoodsBean1 = cartGoodsBeen.get(id);
                int num = cartGoodsBean1.getNum();
                // Example: a stored quantity of 3 becomes 2 and the item stays; a quantity of 1
                // takes the else branch, so an item never remains at 0.
                if (num > 1) {
                    cartGoodsBean1.setNum(num - 1);
                    // These puts store the same objects under the same keys, since the stored item
                    // was already changed in place.
                    cartGoodsBeen.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean1);
                    bean.setGoodsMap(cartGoodsBeen);
                    cartMap.put(warehouseId, bean);
                } else {
                    //如果数量减1后小于1，则需删除该商品Map
                    cartGoodsBeen.remove(id);
                    // Without this check an emptied warehouse would stay in the map and still be
                    // returned by getWarehouseBean.
                    if (cartGoodsBeen.isEmpty()) {
                        //删除之后该商家已无商品，需将商家ID从大Map中删除
                        cartMap.remove(warehouseId);
                    }
                }
            }

        }
    }


    /**
     * 商品选中与否
     *
     * @param warehouseId
     * @param warehouseGoodsId
     */
    public static void setCheck(String warehouseId, String warehouseGoodsId, CartAdapter adapter, int position) {
        //取出商家map，先判断是否有该商家的Map，.若有，则取出商品目录，修改该商品信息
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            // Flips the item's selected flag in place; nothing happens when the warehouse or the
            // item is absent.
            WarehouseBean bean = cartMap.get(warehouseId);
            if (null != bean) {
                Map<String, CartGoodsBean> cartGoodsBeen = bean.getGoodsMap();

                //若有商品信息，获取该商品并反选是否选中
                if (cartGoodsBeen != null && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                    CartGoodsBean cartGoodsBean = cartGoodsBeen.get(warehouseGoodsId);
                    //反选是否被选中
                    cartGoodsBean.setSelect(!cartGoodsBean.isSelect());
                    cartGoodsBeen.put(warehouseGoodsId, cartGoodsBean);
                    bean.setGoodsMap(cartGoodsBeen);

                    cartMap.put(warehouseId, bean);

                    // After the flip, the warehouse all-check flag is recomputed from every item
                    // and the adapter row at position is refreshed, so the shop checkbox follows
                    // the item checkboxes.
                    getIsAllSelect(warehouseId, cartGoodsBeen, adapter, position);

                }

            }
        }
    }

    /**
     * 获取该商家ID的bean实体类
     */
    public static WarehouseBean getWarehouseBean(String warehouseId) {
        // Returns the stored bean itself, or null when the warehouse is not in the cart.
        if (null != cartMap && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            return cartMap.get(warehouseId);
        }

        return null;
    }


    /**
     * 根据商家ID和商品ID获取改商品
     */
    public static CartGoodsBean getCartGoodsBean(String warehouseId, String warehouseGoodsId) {
        // Returns the stored item object, so changing it changes the cart; the result is null when
        // either id is missing.
        if (null != cartMap && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            WarehouseBean warehouseBean = cartMap.get(warehouseId);

            if (null != warehouseBean) {
                Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                if (null != cartGoodsBeen && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                    return cartGoodsBeen.get(warehouseGoodsId);
                }
            }
        }

        return null;
    }


    /**
     * 根据商家ID中的商品是否全选状况，修改商家ID是否全选状态
     *
     * @param warehouseId
     * @param cartGoodsBeen
     */
    private static void getIsAllSelect(String warehouseId, Map<String, CartGoodsBean> cartGoodsBeen, CartAdapter adapter, int position) {
        //判断该商家的所有商品是否全选，从map中遍历商品，若其中一个商品未选中，则商家不全选
        if (!cartGoodsBeen.isEmpty()) {
            //判断商家ID是否全选。默认为全选
            boolean isAllSelect = true;
            // The flag starts true and the loop stops at the first unselected item. For example,
            // with three items where the second is unselected, the flag becomes false after two
            // steps. An empty goods map changes nothing and skips the adapter refresh.
            for (Map.Entry<String, CartGoodsBean> item : cartGoodsBeen.entrySet()) {
                CartGoodsBean cartGoodsBean = item.getValue();
                //若其中一个商品未勾选，则该商家不全选
                if (!cartGoodsBean.isSelect()) {
                    isAllSelect = false;
                    break;
                }
            }

            // Callers only reach here after confirming the warehouse is in the cart, so this
            // lookup finds a bean.
            WarehouseBean warehouseBean = cartMap.get(warehouseId);
            warehouseBean.setAllCheck(isAllSelect);
            cartMap.put(warehouseId, warehouseBean);

            if (adapter != null) {
                adapter.updateItem(position);
            }
        }
    }

    /**
     * 商家是否全选
     *
     * @param warehouseId
     */
    public static void setShopCheck(String warehouseId, CartAdapter adapter, int position) {
        // Toggles the whole warehouse: every item is set to the opposite of the current all-check
        // flag, then the flag itself flips. For example, if one of three items is unselected the
        // flag is false, so a tap selects all three and sets the flag to true, and a second tap
        // clears all three.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            WarehouseBean warehouseBean = cartMap.get(warehouseId);
            boolean isAllSelect = warehouseBean.isAllCheck();

            //根据是否全选进行反选
            Map<String, CartGoodsBean> cartGoodsBeanMap = warehouseBean.getGoodsMap();
            if (null != cartGoodsBeanMap && !cartGoodsBeanMap.isEmpty()) {
                for (Map.Entry<String, CartGoodsBean> item : cartGoodsBeanMap.entrySet()) {
                    CartGoodsBean beanItem = item.getValue();
                    beanItem.setSelect(!isAllSelect);
                    // The item goes back under its own id, which is the key addCartItem stored it
                    // under, so this replaces an existing value and adds no entry during the loop.
                    cartGoodsBeanMap.put(beanItem.getWarehouseGoodsId(), beanItem);
                }
                warehouseBean.setGoodsMap(cartGoodsBeanMap);
                warehouseBean.setAllCheck(!isAllSelect);
                cartMap.put(warehouseId, warehouseBean);

                // An empty goods map skips both the update and this refresh.
                if (adapter != null) {
                    adapter.updateItem(position);
                }
            }
        }
    }

    /**
     * 根据商家id和商品id移除该商品
     *
     * @param warehouseId
     * @param warehouseGoodsId
     * @param adapter
     * @param position
     */
    public static void removeCartItem(String warehouseId, String warehouseGoodsId, CartAdapter adapter, int position) {
        //此方法系删除该商品中所有数量的商品删除。若卖家的商品数据改为0，则该商家的Map不会存有数据，连带商家ID一块删除
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            // Removes an item entirely, whatever its quantity. Then it either drops the emptied
            // warehouse and tells the adapter to show the empty state or remove the row, or
            // recomputes the all-check flag for the remaining items.
            WarehouseBean warehouseBean = cartMap.get(warehouseId);
            if (null != warehouseBean) {
                Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                if (null != cartGoodsBeen && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                    //直接移除
                    cartGoodsBeen.remove(warehouseGoodsId);

                    //判断该map是否还存有数据，若无，则连带商家ID一块移除；若有数据，则只更新商品记录,并刷新界面
                    if (cartGoodsBeen.size() <= 0) {
                        cartMap.remove(warehouseId);
                        //若商家ID全部移除，则购物车无任何数据
                        if (cartMap.size() <= 0) {
                            // Removing the last warehouse empties the cart, so the adapter
                            // switches to its no-data view; otherwise only the row at position is
                            // removed.
                            if (null != adapter) {
                                adapter.noData();
                            }
                        } else {
                            //否则，移除当前商家ID，刷新列表
                            if (null != adapter) {
                                adapter.removeItem(position);
                            }
                        }
                    } else {
                        //若商家ID下仍有商品，则刷新该商家ID及界面
                        warehouseBean.setGoodsMap(cartGoodsBeen);
                        // Recomputing matters because removing an unselected item can leave only
                        // selected ones. For example, with A selected and B unselected, removing B
                        // sets the warehouse all-check flag to true.
                        cartMap.put(warehouseId, warehouseBean);

                        //根据当前全选与否
                        getIsAllSelect(warehouseId, cartGoodsBeen, adapter, position);
                    }
                }
            }
        }
    }


    /**
     * 获取总价格
     */
    public static double getTotalPrice() {
        // Sums price times quantity over selected items in every warehouse, using Arith for the
        // arithmetic and StringUtil.parseDouble for the price text. For example, if selected item
        // A's price parses to 12.5 with quantity 2 and selected item B's to 3 with quantity 1, the
        // total is 28.0. Unselected items add nothing, and an empty cart gives 0.
        double totalPrice = 0;
        if (cartMap != null && !cartMap.isEmpty()) {
            for (Map.Entry<String, WarehouseBean> item : cartMap.entrySet()) {
                WarehouseBean warehouseBean = item.getValue();
                if (null != warehouseBean) {
                    Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                    if (!cartGoodsBeen.isEmpty()) {
                        for (Map.Entry<String, CartGoodsBean> item1 : cartGoodsBeen.entrySet()) {
                            CartGoodsBean cartGoodsBean = item1.getValue();
                            if (null != cartGoodsBean && cartGoodsBean.isSelect()) {
                                double price = StringUtil.parseDouble(cartGoodsBean.getPrice());
                                totalPrice = Arith.add(totalPrice, Arith.mul(price, cartGoodsBean.getNum()));
                            }
                        }
                    }
                }
            }
        }

        return totalPrice;
    }

    /**
     * 获取含有选中商品的商家数
     */
    public static int getCheckCount() {
        // Counts warehouses, not items: the inner loop stops at the first selected item, so each
        // warehouse adds at most 1. For example, A with two selected items, B with none and C with
        // one give 2.
        int count = 0;
        if (cartMap != null && !cartMap.isEmpty()) {
            for (Map.Entry<String, WarehouseBean> item : cartMap.entrySet()) {
                WarehouseBean warehouseBean = item.getValue();
                if (null != warehouseBean) {
                    Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                    if (!cartGoodsBeen.isEmpty()) {
                        for (Map.Entry<String, CartGoodsBean> item1 : cartGoodsBeen.entrySet()) {
                            CartGoodsBean cartGoodsBean = item1.getValue();
                            if (null != cartGoodsBean && cartGoodsBean.isSelect()) {
                                count++;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * 从购物车移除选中的商品
     *
     * @param cartBeans
     */
    public static void removeCartItems(List<CartBean> cartBeans) {
        // Each CartBean names a warehouse and the goods to drop from it. Ids not in the cart are
        // skipped, and a warehouse left empty is removed. Neither an all-check flag nor an adapter
        // is updated here.
        if (cartMap != null && !cartMap.isEmpty()) {
            if (null != cartBeans && !cartBeans.isEmpty() && cartBeans.size() > 0) {
                for (int i = 0; i < cartBeans.size(); i++) {
                    CartBean cartBean = cartBeans.get(i);
                    if (null != cartBean) {
                        //获取该商家ID
                        String warehouseId = cartBean.getWarehouseId();

                        //获取该商家下对应的商品
                        List<CartGoodsBean> cartGoodsBeans = cartBean.getCartGoodsList();

                        //如果购物车有数据，且该商家ID中有数据，则更新该商家对应的商品记录
                        if (null != cartGoodsBeans && !cartGoodsBeans.isEmpty() && cartGoodsBeans.size() > 0 && cartMap.containsKey(warehouseId)) {
                            //获取该大map中该商家ID对应的map
                            WarehouseBean warehouseBean = cartMap.get(warehouseId);
                            //根据商家ID获取后，则移除该商家ID中对应的商品记录
                            Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

                            //移除选中商品
                            for (int k = 0; k < cartGoodsBeans.size(); k++) {
                                //先判断是否存在，再删除
                                String warehouseGoodsId = cartGoodsBeans.get(k).getWarehouseGoodsId();
                                if (null != cartGoodsBeen && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                                    cartGoodsBeen.remove(warehouseGoodsId);
                                }
                            }

                            //如果商家ID下的map还有数据，则仅需更新该商家ID的数据，否则整个商家ID移除
                            if (cartGoodsBeen.size() > 0) {
                                warehouseBean.setGoodsMap(cartGoodsBeen);
                                cartMap.put(warehouseId, warehouseBean);
                            } else {
                                cartMap.remove(warehouseId);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 立即购买
     *
     * @param context
     * @param warehouseId
     * @param warehouseGoodsId
     */
    public static void buyNow(Context context, String warehouseId, String warehouseGoodsId) {
        // Shows a toast when the cart is empty or the warehouse is absent. Otherwise every
        // warehouse is visited: the matching one is narrowed to the chosen item and opens the
        // order screen, and every other one has all its items deselected. When the item is
        // present, it ends up the only selected item in the cart, so getTotalPrice reflects just
        // it.
        if (cartMap != null && !cartMap.isEmpty()) {
            if (cartMap.containsKey(warehouseId)) {
                //遍历商家map，取出其中的商家ID，与传递过来的该商家ID做匹配，如果相等，则修改该商家对应商品作为立即购买的商品（获取该商家下的该商品，其他的都做取消操作）
                //如果不相等，则全部取消对应商品
                for (Map.Entry<String, WarehouseBean> item : cartMap.entrySet()) {
                    WarehouseBean warehouseBean = item.getValue();
                    if (null != warehouseBean) {
                        // The bean's own id is compared rather than the map key; they agree
                        // because addCartItem stores each bean under its own warehouse id.
                        String key = warehouseBean.getWarehouseId();
                        if (warehouseId.equals(key)) {
                            setCheck(context, warehouseBean, warehouseGoodsId);
                        } else {
                            //取消所有选中
                            setShopCheck(key, false);
                        }
                    } else {
                        //提示无选中产品
                        ToastUtil.show(context, "亲，您还未选择商品数量哦~");
                    }
                }
            } else {
                //提示无选择产品
                ToastUtil.show(context, "亲，您还未选择商品数量哦~");
            }
        } else {
            //提示无选择产品
            ToastUtil.show(context, "亲，您还未选择任何商品哦~");
        }
    }

    /**
     * 商家是否全选
     *
     * @param warehouseId
     */
    public static void setShopCheck(String warehouseId, boolean isSelect) {
        // Sets every item of the warehouse, and its all-check flag, to the given state instead of
        // toggling, and refreshes no adapter.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(warehouseId)) {
            WarehouseBean warehouseBean = cartMap.get(warehouseId);

            //将该商家所有商品设为指定的选中状态
            Map<String, CartGoodsBean> cartGoodsBeanMap = warehouseBean.getGoodsMap();
            if (null != cartGoodsBeanMap && !cartGoodsBeanMap.isEmpty()) {
                for (Map.Entry<String, CartGoodsBean> item : cartGoodsBeanMap.entrySet()) {
                    CartGoodsBean beanItem = item.getValue();
                    beanItem.setSelect(isSelect);
                    cartGoodsBeanMap.put(beanItem.getWarehouseGoodsId(), beanItem);
                }
                warehouseBean.setGoodsMap(cartGoodsBeanMap);
                warehouseBean.setAllCheck(isSelect);
                cartMap.put(warehouseId, warehouseBean);
            }
        }
    }

    /**
     * 根据商家ID对应的Map来设置立即购买的Map数据
     *
     * @param warehouseBean
     * @param warehouseGoodsId
     */
    public static void setCheck(Context context, WarehouseBean warehouseBean, String warehouseGoodsId) {
        // Selects only the item whose id matches and deselects the rest of this warehouse, then
        // starts SubmitOrderActivity with the "isNow" extra set to true. A null bean or a missing
        // item only shows a toast.
        if (null != warehouseBean) {
            Map<String, CartGoodsBean> cartGoodsBeen = warehouseBean.getGoodsMap();

            //若有该商品，则只选中该商品
            if (cartGoodsBeen != null && !cartGoodsBeen.isEmpty() && cartGoodsBeen.containsKey(warehouseGoodsId)) {
                //将其中代表购买的商品置为选中，其余取消选中
                for (Map.Entry<String, CartGoodsBean> item : cartGoodsBeen.entrySet()) {
                    CartGoodsBean cartGoodsBean = item.getValue();
                    //设置选中
                    cartGoodsBean.setSelect(warehouseGoodsId.equals(cartGoodsBean.getWarehouseGoodsId()));
                    cartGoodsBeen.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean);
                }
                warehouseBean.setGoodsMap(cartGoodsBeen);
                warehouseBean.setAllCheck(cartGoodsBeen.size() == 1);
                cartMap.put(warehouseBean.getWarehouseId(), warehouseBean);

                //跳转页面
                Intent intent = new Intent(context, SubmitOrderActivity.class);
                intent.putExtra("isNow", true);
                context.startActivity(intent);
            } else {
                //提示无选中产品
                ToastUtil.show(context, "亲，您还未选择商品数量哦~");
            }
        } else {
            //提示无选中产品
            ToastUtil.show(context, "亲，您还未选择商品数量哦~");
        }
    }

    /**
     * 清空购物车
     */
    public static void removeAllCart() {
        // Empties the same map object, so a reference obtained from getCartMap also sees an empty
        // cart.
        cartMap.clear();
    }
}
