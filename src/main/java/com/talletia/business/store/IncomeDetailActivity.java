/*
 * Shows the details of one money record as a fixed set of text rows. getIntentData reads the
 * integer extra "intoFlag", which defaults to 0 when absent. It sets the title and reads one
 * serializable record whose type depends on that flag. updateView then copies that record's fields
 * into the rows bound by the view binder. initView calls the two methods in that order, so the
 * flag and the record are set before any row is filled.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.IncomeVo;
import com.talletia.business.store.cmoney.ConsumeDetail;
import com.talletia.jfshangjia_business.bean.BalanceDetailBean;

/**
 * @description: 收入详情
 * @fileName: com.talletia.business.store.IncomeDetailActivity.java
 */

public class IncomeDetailActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_income_detail_layout;
    }
    @Override
    public void initView() {
        setLeftBack();
        getIntentData();
        updateView();
    }
    private int intoFlag;
    TextView money_name_tv;
    TextView balance_detail_money;
    TextView balance_detail_order_num;
    TextView balance_detail_order_type;
    TextView balance_detail_pay_type;
    TextView balance_detail_time;
    TextView balance_detail_remark;
    private IncomeVo iv;
    private BalanceDetailBean bdb;
    private ConsumeDetail cd;

    private void updateView() {
        // For flag 0 the amount gets a "¥" prefix, and the amount label is not set here, so it
        // keeps the text from the layout.
        if (intoFlag == 0) {
            if (iv != null) {
                balance_detail_money.setText("¥" + iv.getNumber());
                balance_detail_order_num.setText(iv.getOrderNum());
                balance_detail_order_type.setText(iv.getTitle());
                balance_detail_pay_type.setText(iv.getPayType());
                balance_detail_time.setText(iv.getCreateTime());
                balance_detail_remark.setText(iv.getRemark());
            }
        } else if (intoFlag == 1) {
            if (bdb != null) {
                String s = bdb.getMoney();
                // The sign of the amount picks the label. "12.50" gives the credited label, while
                // "0" or "-3.00" gives the spent label. The amount is shown exactly as received,
                // including its sign.
                if (Double.parseDouble(s) > 0) {
                    money_name_tv.setText("入账金额：");
                } else {
                    money_name_tv.setText("支出金额：");
                }
                balance_detail_money.setText(s);
                balance_detail_order_num.setText(bdb.getPayId());
                balance_detail_order_type.setText(bdb.getType());
                balance_detail_pay_type.setText(bdb.getPayType());
                balance_detail_time.setText(bdb.getCompleteTime());
                balance_detail_remark.setText(bdb.getRemark());
            }
        } else if (intoFlag == 2) {
            // Flag 2 always uses the spent label, and the order-number row shows a dash instead of
            // a value from the record.
            money_name_tv.setText("支出金额：");
            balance_detail_money.setText(cd.getMoney());
            balance_detail_order_num.setText("-");
            balance_detail_order_type.setText(cd.getType());
            balance_detail_pay_type.setText(cd.getPayType());
            balance_detail_time.setText(cd.getCompleteTime());
            balance_detail_remark.setText(cd.getRemark());
        }

    }


    private void getIntentData() {
        Intent i = getIntent();
        // Any flag other than 0, 1 or 2 leaves all three records null and the title unset, so
        // updateView fills no row.
        intoFlag = i.getIntExtra("intoFlag", 0);
        if (intoFlag == 0) {
            setCenterTxt("收入详情");
            // Flags 0 and 1 read the same extra "balanceDetail" but cast it to different types.
            // The sender must pair each flag with the matching type, or the cast throws
            // ClassCastException.
            iv = (IncomeVo) i.getSerializableExtra("balanceDetail");
        } else if (intoFlag == 1) {
            setCenterTxt("交易详情");
            bdb = (BalanceDetailBean) i.getSerializableExtra("balanceDetail");
        } else if (intoFlag == 2) {
            setCenterTxt("交易详情");
            cd = (ConsumeDetail) i.getSerializableExtra("cd");
        }
    }


}
