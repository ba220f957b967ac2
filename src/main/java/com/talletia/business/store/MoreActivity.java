/*
 * Store settings menu with six rows. initView labels each row, gives it an icon and this activity
 * as click listener, and fills four hints from the StoreInfoBean passed as extra "bean". onClick
 * logs an analytics event and opens the screen for the tapped row. Three of those screens are
 * started for a result with a request code. onActivityResult writes the returned value back into
 * bean and into that row's hint. This keeps bean as the in-memory copy of the edited values while
 * the activity lives.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.StoreInfoBean;
import com.melsaro.biz.ui.EntryView;
import com.talletia.business.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @description: 更多设置
 * @fileName: com.talletia.business.store.MoreActivity.java
 */

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    EntryView shop_set_time;
    EntryView shop_set_price;
    EntryView shop_set_distance;
    EntryView shop_set_phone;
    EntryView shop_set_address;
    EntryView shop_set_downorder;
    /**
     * Store info from the caller. initView and onClick read it, and onActivityResult updates it.
     */
    StoreInfoBean bean;

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setLeftTxt("店铺");
        // The title is the merchant name of the logged-in user held in App.user.
        setCenterTxt(App.user.getMerchantName());
        shop_set_time.setInfo("设置营业时间");
        shop_set_price.setInfo("起送价");
        shop_set_distance.setInfo("配送距离");
        shop_set_phone.setInfo("店铺联系电话");
        shop_set_address.setInfo("店铺地址");
        shop_set_downorder.setInfo("商家下单");
        shop_set_time.setOnClickListener(this);
        shop_set_time.setIcon(getResources().getDrawable(R.drawable.ico_ytime));
        shop_set_price.setOnClickListener(this);
        shop_set_price.setIcon(getResources().getDrawable(R.drawable.ico_qisj));
        shop_set_distance.setOnClickListener(this);
        shop_set_distance.setIcon(getResources().getDrawable(R.drawable.ico_peisjl));
        shop_set_phone.setOnClickListener(this);
        shop_set_phone.setIcon(getResources().getDrawable(R.drawable.ico_phone));
        shop_set_address.setOnClickListener(this);
        shop_set_address.setIcon(getResources().getDrawable(R.drawable.ico_saddress));
        shop_set_downorder.setOnClickListener(this);
        shop_set_downorder.setIcon(getResources().getDrawable(R.drawable.ico_shand));

        //初始化值
        bean = (StoreInfoBean) this.getIntent().getSerializableExtra("bean");
        shop_set_price.setHint(bean.getDeliveryBegin());
        shop_set_distance.setHint(bean.getDeliveryScope());
        shop_set_phone.setHint(bean.getMobile());
        shop_set_address.setHint(bean.getAddress());
    }

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must
     * stay distinct.
     */
    private static final int UPDATE_deliveryBegin = 0;
    private static final int UPDATE_deliveryScope = 1;
    private static final int UPDATE_phone = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_set_price:
                //设置起送价
                MobclickAgent.onEvent(MoreActivity.this, "my_store_more", "起送价");
                Intent intent1 = new Intent(MoreActivity.this, DeliveryBeginActivity.class);
                // Sends the current value under "deliveryBegin", the same key that
                // onActivityResult reads the returned value from.
                intent1.putExtra("deliveryBegin", bean.getDeliveryBegin());
                startActivityForResult(intent1, UPDATE_deliveryBegin);
                break;
            case R.id.shop_set_distance:
                //设置配送距离
                MobclickAgent.onEvent(MoreActivity.this, "my_store_more", "配送距离");
                Intent intent = new Intent(MoreActivity.this, DeliveryDistanceActivity.class);
                intent.putExtra("deliveryScope", bean.getDeliveryScope());
                startActivityForResult(intent, UPDATE_deliveryScope);
                break;
            case R.id.shop_set_phone:
                //设置店铺电话
                MobclickAgent.onEvent(MoreActivity.this, "my_store_more", "店铺电话");
                Intent intent2 = new Intent(MoreActivity.this, CallPhoneActivity.class);
                intent2.putExtra("mobile", bean.getMobile());
                startActivityForResult(intent2, UPDATE_phone);
                break;
            case R.id.shop_set_downorder:
                //商家下单
                MobclickAgent.onEvent(MoreActivity.this, "my_store_more", "商家下单");
                // This row and the business-hours row use plain startActivity. No result comes
                // back to onActivityResult for them, so bean is not updated from these screens.
                startActivity(new Intent(this, ShopDownOrderActivity.class));
                break;
            case R.id.shop_set_time:
                //设置营业时间
                MobclickAgent.onEvent(MoreActivity.this, "my_store_more", "营业时间");
                startActivity(new Intent(MoreActivity.this, OperationStatusUpdateActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("cqjf", "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // A result is applied only when the screen returned RESULT_OK with a data Intent. A
        // cancelled edit leaves bean and the hints unchanged.
        if (null != data && resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATE_deliveryBegin:
                    // Example: if the price screen returns "20", bean stores "20" and the hint
                    // shows "¥:20". If the key is missing, getStringExtra returns null, which is
                    // stored as it is.
                    bean.setDeliveryBegin(data.getStringExtra("deliveryBegin"));
                    shop_set_price.setHint("¥:" + bean.getDeliveryBegin());
                    break;
                case UPDATE_deliveryScope:
                    bean.setDeliveryScope(data.getStringExtra("deliveryScope"));
                    shop_set_distance.setHint(bean.getDeliveryScope());
                    break;
                case UPDATE_phone:
                    bean.setMobile(data.getStringExtra("mobile"));
                    shop_set_phone.setHint(bean.getMobile());
                    break;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_more;
    }
}
