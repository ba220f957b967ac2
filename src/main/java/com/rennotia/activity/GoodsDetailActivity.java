package com.rennotia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyItem;

/** One goods: its picture, name and price, from the extra item. */
public class GoodsDetailActivity extends BaseActivity {
    /** Set by checkout once the goods are paid for. */
    public static boolean isFinish;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("商品详情");
        setLeftBack();
        SupplyItem item = (SupplyItem) getIntent().getSerializableExtra("item");
        if (item == null) {
            return;
        }
        Glide.with(this).load(item.getImgURL()).error(R.drawable.ic_new_empty)
                .into((ImageView) findViewById(R.id.iv_goods_detail));
        ((TextView) findViewById(R.id.tv_name_goods_detail)).setText(item.getName());
        ((TextView) findViewById(R.id.tv_price_goods_detail)).setText("¥" + item.getDiscountShowPrice());
    }
}
