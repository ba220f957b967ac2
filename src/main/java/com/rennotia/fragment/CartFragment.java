/*
 * Shows the shopping cart kept by CartUtil, grouped by warehouse. The user can change quantities,
 * check items or whole shops, delete items, and go to order submission. The view is inflated and
 * wired only once and is reused on later onCreateView calls. Each onResume rebuilds the list from
 * CartUtil's map. After every item action the total-price label is recomputed from
 * CartUtil.getTotalPrice. Settlement opens SubmitOrderActivity only when CartUtil.getCheckCount
 * returns exactly 1.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.widget.Tools;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.activity.SubmitOrderActivity;
import com.rennotia.adapter.CartAdapter;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.WarehouseBean;
import com.rennotia.utils.CartUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartFragment extends Fragment implements View.OnClickListener {
    private LinearLayout back, rl_have_data_layout;
    private View view;
    private RelativeLayout rl_no_data_list;
    private RecyclerView rcv_data_list;
    private CartAdapter cartAdapter;
    private TextView tv_select_goods_price_cart, tv_settlement_cart;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1 shows a back button that finishes the host activity, and any other value hides it. The
     * default is 0 when no arguments are set.
     */
    private int type = 0;

    public static CartFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to its previous parent, so it is detached before
        // being returned again. Otherwise adding it to the new container would fail. initView runs
        // only on the first inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_cart_layout, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            back = view.findViewById(R.id.back);
            rl_no_data_list = view.findViewById(R.id.rl_no_data_list);
            rl_have_data_layout = view.findViewById(R.id.rl_have_data_layout);
            rcv_data_list = view.findViewById(R.id.rcv_data_list);
            refreshLayout = view.findViewById(R.id.refreshLayout);
            tv_select_goods_price_cart = view.findViewById(R.id.tv_select_goods_price_cart);
            tv_settlement_cart = view.findViewById(R.id.tv_settlement_cart);

            Bundle bundle = getArguments();
            if (bundle != null) {
                type = bundle.getInt("type");
            }
            if (type == 1) {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            } else {
                back.setVisibility(View.GONE);
            }
            cartAdapter = new CartAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(cartAdapter);

            // The adapter reports actions as type codes: 1 adds one unit, 2 removes one, 3 toggles
            // an item's check, 4 toggles a shop's check, and 5 switches to the empty layout. The
            // price label is refreshed after every code, including unknown ones.
            cartAdapter.setOnItemClickListener(new CartAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseBean warehouseBean, CartGoodsBean goodsBean, int shopPosition, int itemPosition, int type) {
                    if (type == 1) {//加购
                        // An item is added only while its quantity is below avlSum. For example,
                        // with num 4 and avlSum 5 it rises to 5, and the next tap shows the stock
                        // toast instead.
                        if (goodsBean.getNum() < goodsBean.getAvlSum()) {
                            CartUtil.addCartItem(warehouseBean, goodsBean);
                            if (cartAdapter != null) {
                                cartAdapter.updateItem(shopPosition);
                            }
                        } else {
                            ToastUtil.show(getActivity(), "库存不足");
                        }
                    } else if (type == 2) {//减购
                        // Decrementing never goes below 1. At quantity 1 the user is asked to
                        // confirm, and the item is removed only if they accept.
                        if (goodsBean.getNum() > 1) {
                            CartUtil.delCartItem(warehouseBean, goodsBean);
                            if (cartAdapter != null) {
                                cartAdapter.updateItem(shopPosition);
                            }
                        } else {//删除商品
                            showDelDialog(warehouseBean.getWarehouseId(), goodsBean.getWarehouseGoodsId(), shopPosition);
                        }
                    } else if (type == 3) {
                        CartUtil.setCheck(warehouseBean.getWarehouseId(), goodsBean.getWarehouseGoodsId(), cartAdapter,
                                shopPosition);
                    } else if (type == 4) {
                        CartUtil.setShopCheck(warehouseBean.getWarehouseId(), cartAdapter, shopPosition);
                    } else if (type == 5) {
                        rl_have_data_layout.setVisibility(View.GONE);
                        rl_no_data_list.setVisibility(View.VISIBLE);
                    }
                    // This runs after every branch, so checks and deletions also update the
                    // displayed total.
                    tv_select_goods_price_cart.setText(getPrice(CartUtil.getTotalPrice()));
                }
            });

            // Pull-to-refresh and load-more are both off, so the list is reloaded only in
            // onResume.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            tv_settlement_cart.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for confirmation before removing one item. The dialog cannot be dismissed by touching
     * outside or pressing back, so the user must pick a button. The negative button does nothing.
     * The positive button removes the item through CartUtil and updates the total.
     */
    private void showDelDialog(final String warehouseId, final String warehouseGoodsId, final int shopPosition) {
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = Color.WHITE;
                        params.backgroundColorPress = Color.BLACK;
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#666666");
                        params.textSize = Tools.sp2px(getActivity(), 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#469FEC");
                        params.textSize = Tools.sp2px(getActivity(), 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("确定删除该商品？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        // Sets 100 of padding on each side and 50 at the bottom, with none at the
                        // top.
                        int padding = 100;
                        int paddingBottom = 50;
                        int[] rect = {padding, 0, padding, paddingBottom};
                        params.padding = rect;
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartUtil.removeCartItem(warehouseId, warehouseGoodsId, cartAdapter, shopPosition);
                        tv_select_goods_price_cart.setText(getPrice(CartUtil.getTotalPrice()));
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_settlement_cart) {
            // A count of 0 shows a prompt, 1 opens order submission, and anything above 1 shows a
            // different prompt without navigating.
            int checkCount = CartUtil.getCheckCount();
            if (checkCount == 0) {
                ToastUtil.show(getActivity(), "亲，您还未选择任何商品哦~");
            } else if (checkCount == 1) {
                Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                // Passes isNow as false to the submit screen.
                intent.putExtra("isNow", false);
                startActivity(intent);
            } else if (checkCount > 1) {
                ToastUtil.show(getActivity(), "亲，单次结算只能选择一家运营官的商品哦~");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> data = getCartData();
        // getCartData returns null for an empty map. It returns an empty list when every value is
        // null, and both cases show the empty layout.
        if (data == null || data.isEmpty() || data.size() <= 0) {
            // In the empty case the total is set to the literal "0" without calling CartUtil.
            tv_select_goods_price_cart.setText("0");
            rl_have_data_layout.setVisibility(View.GONE);
            rl_no_data_list.setVisibility(View.VISIBLE);
        } else {
            rl_have_data_layout.setVisibility(View.VISIBLE);
            rl_no_data_list.setVisibility(View.GONE);
            tv_select_goods_price_cart.setText(getPrice(CartUtil.getTotalPrice()));
            if (cartAdapter != null) {
                // The adapter receives warehouse ids, in the order the cart map is iterated.
                cartAdapter.refreshData(data);
            }
        }
    }

    /**
     * Collects the warehouse id of every non-null value in the cart map. It returns null, not an
     * empty list, when the map is empty.
     */
    private List<String> getCartData() {
        Map<String, WarehouseBean> cartMap = CartUtil.getCartMap();
        if (!cartMap.isEmpty()) {
            List<String> data = new ArrayList<>();
            for (Map.Entry<String, WarehouseBean> entries : cartMap.entrySet()) {
                WarehouseBean value = entries.getValue();
                if (value != null) {
                    data.add(value.getWarehouseId());
                }
            }
            return data;
        }
        return null;
    }

    /**
     * Returns "0" for a zero total without formatting. Otherwise it formats with
     * ShopCart.getTowDouble, and any exception thrown there also yields "0".
     */
    private String getPrice(double price) {
        if (price == 0)
            return "0";
        try {
            return ShopCart.getTowDouble(price);
        } catch (Exception e) {
            return "0";
        }
    }
}
