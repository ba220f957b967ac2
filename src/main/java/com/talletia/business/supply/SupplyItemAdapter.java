/*
 * Shows purchasable supply items in a list and keeps a shared cart footer (item count, total
 * price, checkout button colour) in step with the static ShopCart totals. getView binds each row's
 * prices, tag labels and image into a reused ViewHolder. The holder handles add, remove, select,
 * open-detail and show-compatible-vehicles clicks. Every cart change calls the overridden
 * notifyDataSetChanged, which redraws the rows and re-reads the cart totals into the footer. The
 * quantity dialog reports typed numbers back through onClickNum, which applies them to the row
 * last stored in click_holder.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.utils.ViewUtil;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.BuyCountInputDialog;
import com.talletia.business.util.NumInputView;
import com.talletia.business.widget.TagsLayout;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.bean.FitAutoBean;
import com.rennotia.bean.FitAutoItemBean;
import com.rennotia.bean.FitAutoItemsBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own NumInputView.NumInputListener, so the quantity dialog built in the constructor
 * calls back into onClickNum and onMax on this adapter.
 */
public class SupplyItemAdapter extends BaseGenericAdapter<SupplyItem> implements NumInputView.NumInputListener {
    private BuyCountInputDialog buyCountInputDialog ;
    /**
     * Supplied by the owning screen; clearAllDatas runs it once the cart drops to zero items.
     */
    public Runnable clear_runnable;
    private TextView shopCartCountTxt ;
    private TextView shopCartPriceTxt ;
    private FrameLayout anilayout;
    public Runnable selectall_runnable;
    public String selectOkEventName;
    public String itemDetailsEventName;
    private View shopcart_myorders;
    private View shopcart_okBtn;
    private TextView shopcart_okBtn_txt;
    private float cartTopHeight;
    private int type;
    private ImageView buyImg;

    /**
     * The view argument is the cart footer bar: its child views are looked up here, and tapping
     * the whole bar opens the cart screen. The context is cast to Activity when the bar is tapped,
     * so it must be an Activity.
     */
    public SupplyItemAdapter(final Context context, List<SupplyItem> datas, View view, FrameLayout anilayout, float cartTopHeight) {
        super(context, datas);
        // The adapter itself is passed as the dialog's listener, so numbers confirmed in the
        // dialog reach onClickNum below.
        buyCountInputDialog = new BuyCountInputDialog(context, SupplyItemAdapter.this, 4);
        shopCartCountTxt = ViewUtil.findViewById(view, R.id.shopcart_allcount);
        shopCartPriceTxt = ViewUtil.findViewById(view, R.id.shopcart_allprice);
        this.anilayout = anilayout;
        shopcart_myorders = ViewUtil.findViewById(view, R.id.shopcart_myorders);
        shopcart_okBtn = ViewUtil.findViewById(view, R.id.shopcart_okBtn);
        shopcart_okBtn_txt = ViewUtil.findViewById(view, R.id.shopcart_okBtn_txt);
        this.type = type;
        this.cartTopHeight = cartTopHeight;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart leaves the bar inert; the cart screen opens only when at least one
                // item is in it.
                if (ShopCart.getCartCount() < 1) {
                    return;
                }
                Intent intent = new Intent(context, ShopCartActivity2.class);
                ((Activity) context).startActivity(intent);
            }
        });
        // Seeds the footer from the cart once at construction; after this, notifyDataSetChanged
        // repeats the same update on every change.
        if (ShopCart.getCartCount() > 0)
        {
            shopCartCountTxt.setText("共" + ShopCart.getCartCount() + "件");
            shopCartPriceTxt.setText("¥ " + ShopCart.getCartPrice());
        }
        else{
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
        }
        // The checkout button is coloured active only while the cart holds items, and greyed when
        // it is empty.
        if (ShopCart.getCartCount() > 0)
        {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        }
        else{
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }

        shopcart_myorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderActivity.class);
                // Opens the order list with type 1 in the extras.
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Runs nothing if the owner never set clear_runnable.
     */
    public void clearAllDatas() {
        if (clear_runnable != null)
            clear_runnable.run();
    }

    /**
     * Every cart change in this file ends here, so the footer count, price and button colour are
     * re-read from ShopCart after each add, remove, selection or typed quantity, as well as when
     * the rows redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = ShopCart.getCartCount();
        String price =ShopCart.getCartPrice();

        if (count > 0)
        {
            shopCartCountTxt.setText("共" + count + "件");
            shopCartPriceTxt.setText("¥ " + price);
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        }
        else{
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }

    }

    /**
     * Rebinds the holder's adapter, si and scitem on every call, so a recycled row's click
     * handlers always act on the item now shown, not on the one it was first inflated for. scitem
     * is null when the item is not in the cart yet.
     */
    @Override
    public View getView(int p, View v, ViewGroup parent) {
        ViewHolder holder = null;
        final SupplyItem si = list.get(p);
        final ShopCart.ShopCartItem scitem = ShopCart.getCartItemBySupplyItem(si);
        if (v == null) {
            v = mInflater.inflate(R.layout.widget_supply_item1, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.adapter = this;
        holder.si = si;
        holder.scitem = scitem;
        holder.txt_itemName.setText(si.getName());
        // Picks one of three price layouts. Zero or negative shows "0.00" with no struck price. A
        // sell price above the discount price shows the discount price large and the sell price
        // struck through, e.g. 120 and 99 show 99 with 120 crossed out. Otherwise the sell price
        // is shown alone.
        double price = StringUtil.parseDouble(si.getSellPrice());
        if (price <= 0) {
            holder.tv_tip_price.setText(StringUtil.parseString(si.getSellPriceMsg()) + "¥");
            holder.txt_price.setText(StringUtil.changTVsize("0.00"));//价格右下角样式
            holder.unit_name_txt.setVisibility(View.GONE);
        } else {
            double discountShowPrice = StringUtil.parseDouble(si.getDiscountShowPrice());
            if (price > discountShowPrice) {
                holder.tv_tip_price.setText(StringUtil.parseString(si.getDiscountPriceMsg()) + "¥");
                holder.txt_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(discountShowPrice)));
                holder.unit_name_txt.setText(StringUtil.parseString(si.getSellPriceMsg()) + "¥" + ShopCart.getTowDouble(price));
                // The strike flag stays on a recycled row's paint, but this view is made visible
                // only in this branch and hidden in the other two.
                holder.unit_name_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.unit_name_txt.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tip_price.setText(StringUtil.parseString(si.getSellPriceMsg()) + "¥");
                holder.txt_price.setText(StringUtil.changTVsize(price));//价格右下角样式
                holder.unit_name_txt.setVisibility(View.GONE);
            }
        }
        // The selection checkbox is always hidden in this list, even though its click handler
        // stays wired.
        holder.select_img.setVisibility(View.GONE);
        holder.test_ll.setVisibility(si.isOpen() ? View.VISIBLE : View.GONE);
        holder.pressed_down_img.setImageResource(si.isOpen() ? R.mipmap.pressed_btn_up_pressed : R.mipmap.pressed_btn_down_pressed);
        if (scitem != null && scitem.count > 0)
            holder.ll_sub.setVisibility(View.VISIBLE);

        List<String> list = si.getLabelList();
        // Old tags are cleared first because the row may be recycled from another item.
        holder.tag_label_supply.removeAllViews();
        if(null !=list && !list.isEmpty() && list.size()>0){

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i <list.size(); i++) {
                View tagView = View.inflate(context, R.layout.tags_label_layout, null);
                TextView  tv_tag_value = tagView.findViewById(R.id.tv_tag_value);
                tv_tag_value.setText(list.get(i));
                // Even indexes get bg_m and odd get bg_n, so the tags alternate: 0 and 2 use bg_m,
                // 1 uses bg_n.
                if(i%2==0){
                    tv_tag_value.setBackgroundResource(R.drawable.bg_m);
                }else{
                    tv_tag_value.setBackgroundResource(R.drawable.bg_n);

                }
                holder.tag_label_supply.addView(tagView, marginLayoutParams);
            }
            holder.tag_label_supply.setVisibility(View.VISIBLE);

        }else{
            holder.tag_label_supply.setVisibility(View.GONE);
        }

        // The same drawable serves as placeholder and error image, so a slow load and a failed
        // load look alike.
        Glide.with(context).load(si.getImgURL()).placeholder(R.mipmap.bg_error_img).crossFade().error(R.mipmap.bg_error_img).into(holder.item_pic);

        return v;
    }
    /**
     * Shared across rows: set to the tapped row's holder when the quantity dialog opens, then read
     * by onClickNum to know which item the typed number belongs to.
     */
    private ViewHolder click_holder;
    /**
     * Holds one row's views and acts as the click listener for its add, minus, select, expand and
     * body views. It also keeps a per-holder cache of the vehicle views built for each item code.
     */
    class ViewHolder implements View.OnClickListener {
        SupplyItemAdapter adapter;
        SupplyItem si;
        RoundedImageView item_pic;
        TextView txt_itemName, txt_acura, txt_sale, txt_price, src_price,txt_warehouse_name,unit_name_txt,sale_info;
        TextView txt_count,tv_jt_price,tv_num;
        ImageView ll_sub, ll_add,select_img;
        TextView txt_salet,txt_salet_a,txt_salet_b;
        View item_pic_no;
        TextView tv_self_operated;
        ShopCart.ShopCartItem scitem;
        TagsLayout tag_label_supply;
        TextView textView2;
        ImageView pressed_down_img;
        TextView tv_tip_price;
        RelativeLayout ll_child;
        LinearLayout test_ll;
        /**
         * Item codes whose compatibility lookup has returned, whether or not any vehicles were
         * found.
         */
        List<String> carJfcodeList = new ArrayList<String>();
        /**
         * Caches inflated vehicle rows per item code, so a second expand reuses them instead of
         * building them again.
         */
        Map<String,List<View>> viewMap = new HashMap<String, List<View>>();
        BaseClient client = new BaseClient();
        ViewHolder(View view) {
            test_ll = view.findViewById(R.id.test_ll);
            item_pic = view.findViewById(R.id.item_pic);
            txt_itemName = view.findViewById(R.id.txt_itemName);
            txt_acura = view.findViewById(R.id.txt_acura);
            txt_sale = view.findViewById(R.id.txt_sale);
            txt_price = view.findViewById(R.id.txt_price);
            src_price = view.findViewById(R.id.src_price);
            ll_child = view.findViewById(R.id.ll_child);
            txt_warehouse_name = view.findViewById(R.id.txt_warehouse_name);
            unit_name_txt = view.findViewById(R.id.unit_name_txt);
            sale_info = view.findViewById(R.id.sale_info);

            txt_count = view.findViewById(R.id.txt_count);

            tv_jt_price = view.findViewById(R.id.jt_price);
            tv_num = view.findViewById(R.id.tv_name);
            ll_sub = view.findViewById(R.id.ll_sub);
            ll_add = view.findViewById(R.id.ll_add);
            select_img = view.findViewById(R.id.select_img);

            txt_salet= view.findViewById(R.id.txt_salet);
            txt_salet_a= view.findViewById(R.id.txt_salet_a);
            txt_salet_b= view.findViewById(R.id.txt_salet_b);
            item_pic_no = view.findViewById(R.id.item_pic_no);
            tv_self_operated = view.findViewById(R.id.tv_self_operated);
            tag_label_supply = view.findViewById(R.id.tag_label_supply);
            textView2 = view.findViewById(R.id.textView2);
            pressed_down_img = view.findViewById(R.id.pressed_down_img);
            tv_tip_price = view.findViewById(R.id.tv_tip_price);
            ll_add.setOnClickListener(this);
            ll_sub.setOnClickListener(this);
            tv_num.setOnClickListener(this);
            select_img.setOnClickListener(this);
            pressed_down_img.setOnClickListener(this);
            ll_child.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.ll_add) {
                add(v);
            } else if (vid == R.id.ll_sub) {
                del(v);
            }else if (vid == R.id.select_img) {
                // Only an item already in the cart can be toggled; the refresh then updates the
                // footer totals, which may depend on selection.
                if (scitem != null) {
                    boolean isChecked = scitem.isSelected();
                    scitem.setSelected(!isChecked);
                    if(scitem.isSelected()){
                        select_img.setImageResource(R.drawable.shop_button_choice_click);
                    }else{
                        select_img.setImageResource(R.drawable.shop_button_choice_none);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (vid==R.id.tv_name) {
                // 购物车 购买数量 输入框
                click_holder = this;
                // Stores this holder before showing the dialog, so the number confirmed later is
                // applied to this row. The dialog starts at "0" for an item not yet in the cart.
                if (scitem == null)
                    adapter.buyCountInputDialog.setTxtValue("0",si.getInventory());
                else
                    adapter.buyCountInputDialog.setTxtValue("" + scitem.count,si.getInventory());
                adapter.buyCountInputDialog.show();
            }else if (vid == R.id.ll_child) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), GoodsDetailActivity.class);
                // Opens the detail screen with request code 200 so the calling activity can react
                // when it returns.
                intent.putExtra("item", si);
                ((Activity) v.getContext()).startActivityForResult(intent, 200);

            }else if(vid == R.id.pressed_down_img){
                // The open flag lives on the SupplyItem, not the holder. The vehicle list is
                // fetched every time it is opened, while the cached views in viewMap are reused
                // once built.
                if((si).isOpen()){
                    test_ll.setVisibility(View.GONE);
                    pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
                }else{
                    initDateHttp(si.getJfcode());
                    test_ll.setVisibility(View.VISIBLE);
                    pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
                }
                (si).setOpen(!(si).isOpen());
                adapter.notifyDataSetChanged();
            }else if(vid == R.id.textView2){
                if((si).isOpen()){
                    test_ll.setVisibility(View.GONE);
                    pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
                }else{
                    initDateHttp(si.getJfcode());
                    test_ll.setVisibility(View.VISIBLE);
                    pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
                }
                (si).setOpen(!(si).isOpen());
                adapter.notifyDataSetChanged();
            }

        }
        /**
         * Builds one row per vehicle across all brands in beanList: brand, model and sub-model
         * names, plus the year text from the first parameter entry. The rows go into test_ll and
         * are cached under jfcode. On a later call for a cached code the container is cleared and
         * the cached rows are added again. A null or empty beanList on first call caches and adds
         * nothing.
         */
        void initDate(List<FitAutoBean> beanList,String jfcode){
            List<View> viewList = new ArrayList<View>();
            if(null == viewMap.get(jfcode)){
                if(null != beanList && beanList.size() != 0){
                    for(int i = 0 ; i < beanList.size() ; i++){
                        for(FitAutoItemBean itemBean : beanList.get(i).getAutos()){
                            View itemView = mInflater.inflate(R.layout.item_car_and_goods,test_ll,false);
                            TextView carTimeTv = itemView.findViewById(R.id.car_time_tv);
                            TextView carName1 = itemView.findViewById(R.id.car_name1);
                            TextView carName2 = itemView.findViewById(R.id.car_name2);
                            TextView carName3 = itemView.findViewById(R.id.car_name3);
                            FitAutoItemsBean paramsBean = itemBean.getAuto_params().get(0);
                            carTimeTv.setText(paramsBean.getYear_text());
                            carName1.setText(beanList.get(i).getBrand_name() + "  " + itemBean.getModel_name() + "  " + itemBean.getSub_name());
                            carName2.setVisibility(View.GONE);
                            carName3.setVisibility(View.GONE);
                            viewList.add(itemView);
                        }
                    }
                    Log.e("viewList1",viewList.size()+"");
                    viewMap.put(jfcode,viewList);
                    test_ll.removeAllViews();
                    for(int i = 0 ; i < viewMap.get(jfcode).size() ; i++){
                        test_ll.addView(viewMap.get(jfcode).get(i));
                    }

                }
            }else{
                test_ll.removeAllViews();
                Log.e("viewList2",viewList.size()+"");
                for(int j = 0 ; j < viewMap.get(jfcode).size() ; j++){
                    test_ll.addView(viewMap.get(jfcode).get(j));
                }
            }
        }
        /**
         * Adds one unit after three checks, each showing the same out-of-stock toast. Zero stock
         * fails first. A count already at stock (e.g. 10 of 10) fails next. A refusal from
         * scitem.add() fails last. A cart entry is created for an item not yet in the cart before
         * these count checks.
         */
        void add(View v) {
            if (si.getInventory() <= 0) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            if (scitem == null) {
                scitem = ShopCart.newShopCartItem(si);
            }
            if (scitem.count >= si.getInventory()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            if (!scitem.add()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }

            adapter.notifyDataSetChanged();
        }

        /**
         * Removes one unit and shows the remaining stock. For example, stock 10 with count 3 drops
         * to 2 and shows 8. A count already at zero does nothing.
         */
        void del(View v) {
            if(scitem == null)
                scitem = ShopCart.getCartItem(si.getId());
            if (scitem == null || scitem.count == 0) {
                return;
            }
            scitem.del();
            if (scitem.count > 0) {
                tv_num.setText("" + scitem.count);
            } else {// 数量为0或小于0
                // At zero the minus button is hidden but kept in layout, so the row's spacing does
                // not shift.
                ll_sub.setVisibility(View.INVISIBLE);
            }
            txt_count.setText("库存:" + (si.getInventory() - scitem.count));

            adapter.notifyDataSetChanged();
            // Checked after the refresh, so the footer already shows zero before clear_runnable
            // runs.
            if (ShopCart.getCartCount() < 1)
                adapter.clearAllDatas();
        }

        /**
         * Asks the compatibility service for the vehicles fitting this item code and builds the
         * rows when the reply reports success. A reply reporting failure shows a not-found toast.
         * A parse error is only printed, and a network failure is only logged, so the expanded
         * area then stays empty.
         */
        void initDateHttp(final String jfCode){
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("item_no",jfCode);
            client.otherHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getItemFitAuto",params,new Response() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        Log.e(TAG, "/purchase/getIndex" + (String) result);
                        JSONObject json = new JSONObject((String) result);
                        // The success flag is read from the reply's root before the vehicle list
                        // is parsed from the same string.
                        boolean flag = Boolean.valueOf(JsonUtil.getRootValueByAction((String)result , "success").toString());
                        if(flag){
                            // The code is recorded in both branches, so a found and an empty
                            // result are tracked alike.
                            carJfcodeList.add(jfCode);
                            List<FitAutoBean> beanList = JsonUtil.getRootList(result.toString(), new TypeToken<List<FitAutoBean>>(){});
                            initDate(beanList,jfCode);
                        }else{
                            carJfcodeList.add(jfCode);
                            ToastUtil.show(context, "该产品暂未收录适配车型" );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e(TAG, "msg:" + msg);
                }
            });

        }


    }


    /**
     * Applies a number confirmed in the quantity dialog to the row in click_holder and returns
     * true only when it is accepted. Text that is not a number is caught and returns false. A cart
     * entry is created for the item before the range checks run.
     */
    @Override
    public boolean onClickNum(String num) {
        if (click_holder == null)
            return false;
        try {
            int nn = Integer.parseInt(num);
            if(click_holder.scitem == null)
                click_holder.scitem = ShopCart.newShopCartItem(click_holder.si);
            // Rejects more than stock, e.g. 12 when stock is 10.
            if (nn > click_holder.si.getInventory())
            {
                ToastUtil.showDebug(context, "已超出库存");
                return false;
            }
            // The minimum applies only when it is above 1. With a minimum of 5, typing 3 is
            // rejected and the dialog is reset to 5 rather than left at 3.
            if (click_holder.si.getMinSales() > 1 && nn < click_holder.si.getMinSales())
            {
                ToastUtil.showDebug(context, "最低起购量是" + click_holder.si.getMinSales());
                buyCountInputDialog.setTxtValue("" + click_holder.si.getMinSales(),click_holder.si.getInventory());
                return false;
            }
            // Sets the count outright instead of adding to it, then refreshes rows and footer.
            click_holder.scitem.set(nn);
            notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by the quantity input when the typed number passes its upper limit; it only shows a
     * toast.
     */
    @Override
    public void onMax() {
        ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
    }
}
