package com.melsaro.biz.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** An unpaid store order: its order id, pay id and the customer's mobile. */
public class UnpayOrderDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("订单号：" + getIntent().getStringExtra("orderid")
                + "\n支付单号：" + getIntent().getStringExtra("payid")
                + "\n电话：" + getIntent().getStringExtra("mobile"));
        setContentView(text);
    }
}
