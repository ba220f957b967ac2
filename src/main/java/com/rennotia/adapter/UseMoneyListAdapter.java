package com.rennotia.adapter;

import android.content.Context;

import com.melsaro.biz.adapter.MessageRowAdapter;
import com.rennotia.bean.UseMoneyBean;

import java.util.List;

/** Rows of the user's income and expense records: the kind, the signed amount and the time. */
public class UseMoneyListAdapter extends MessageRowAdapter<UseMoneyBean> {

    public UseMoneyListAdapter(Context context, List<UseMoneyBean> list) {
        super(context, list);
    }

    @Override
    protected String title(UseMoneyBean bean) {
        return bean.getType();
    }

    @Override
    protected String content(UseMoneyBean bean) {
        return bean.getMoney();
    }

    @Override
    protected String time(UseMoneyBean bean) {
        return bean.getCompleteTime();
    }
}
