/*
 * Shows one enquiry from the "bean" extra as three lines of text: the part name, the car name and
 * the creation time.
 */
package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.QuotedBean;
import com.talletia.business.base.BaseActivity;

/** One enquiry (Bundle extra bean): the part asked for, the car and when. */
public class InquiryOrderDetailsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("询价详情");
        setLeftBack();
        // The extra is read as a serialized QuotedBean and used without a null check.
        QuotedBean bean = (QuotedBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_text)).setText(bean.getPartsName() + "\n" + bean.getCarName() + "\n" + bean.getCreateTime());
    }
}
