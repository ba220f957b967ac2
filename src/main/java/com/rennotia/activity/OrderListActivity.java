/*
 * Shows the activity_order_list layout and nothing else; it sends no requests and binds no views.
 */
package com.rennotia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melsaro.biz.R;

public class OrderListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
    }
}
