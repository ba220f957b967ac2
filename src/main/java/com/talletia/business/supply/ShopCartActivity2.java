/*
 * Shows the shared ShopCart as a list rebuilt by refresh on every resume and after each tap on a
 * mark, − or +. The screen keeps no cart state of its own: lines holds the cart's item objects,
 * and each tap changes the item in the cart before redrawing. 结算 opens SubmitOrderActivity2 only
 * when the cart has selected items.
 */
package com.talletia.business.supply;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;

import java.util.ArrayList;
import java.util.List;

/** The supply cart: each goods with its mark, count and − / +, the total, and 结算 to the order. */
public class ShopCartActivity2 extends BaseActivity {
    /**
     * Refilled by refresh; the adapter reads only this list, so cart changes show only after
     * refresh.
     */
    private final List<ShopCart.ShopCartItem> lines = new ArrayList<>();
    /**
     * Set in initView, which must run before the first refresh.
     */
    private BaseAdapter adapter;
    private TextView total;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_cart2;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("购物车");
        setLeftBack();
        total = findViewById(R.id.tv_total_shop_cart);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return lines.size();
            }

            @Override
            public Object getItem(int position) {
                return lines.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled; each bind resets the mark, text and all three listeners, so a
                // reused row never keeps another item's values.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_shop_cart2, parent, false);
                }
                // Final so the listeners below act on this row's item.
                final ShopCart.ShopCartItem item = lines.get(position);
                CheckBox mark = convertView.findViewById(R.id.cb_mark_shop_cart);
                mark.setChecked(item.isSelected());
                mark.setText(item.srcItem.getName());
                // A click listener rather than a checked-change one, so the setChecked call above
                // does not fire it while binding.
                mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the item's own flag; refresh then rebuilds the list and the total
                        // from ShopCart.
                        item.setSelected(!item.isSelected());
                        refresh();
                    }
                });
                ((TextView) convertView.findViewById(R.id.tv_count_shop_cart)).setText(String.valueOf(item.count));
                convertView.findViewById(R.id.tv_sub_shop_cart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count changes inside the cart item; the row shows the new count only
                        // after refresh.
                        item.del();
                        refresh();
                    }
                });
                convertView.findViewById(R.id.tv_add_shop_cart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // add returns false when it refuses, and the toast then reports the stock
                        // is exceeded; refresh runs either way.
                        if (!item.add()) {
                            ToastUtil.show(ShopCartActivity2.this, "已超出库存");
                        }
                        refresh();
                    }
                });
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.lv_shop_cart)).setAdapter(adapter);
        findViewById(R.id.tv_settle_shop_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the cart's selected items rather than lines.
                if (ShopCart.getCartSelectItems().isEmpty()) {
                    ToastUtil.show(ShopCartActivity2.this, "亲，您还未选择任何商品哦~");
                } else {
                    startActivity(new Intent(ShopCartActivity2.this, SubmitOrderActivity2.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed while another screen was shown, so the list and total are
        // rebuilt each time this screen resumes.
        refresh();
    }

    private void refresh() {
        // Clearing and refilling keeps the same list object the adapter reads.
        lines.clear();
        lines.addAll(ShopCart.getCartItems());
        adapter.notifyDataSetChanged();
        // The total is the value of getSelectAllPrice as given, after the ¥ sign.
        total.setText("合计：¥" + ShopCart.getSelectAllPrice());
    }
}
