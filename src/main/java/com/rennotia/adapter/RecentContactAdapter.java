/*
 * Fills each row of MessageRowAdapter with three texts from a TradeMsgModel: the title as heading,
 * the content as body and the creation time. Layout and binding are left to that base class.
 */
package com.rennotia.adapter;

import android.content.Context;

import com.melsaro.biz.adapter.MessageRowAdapter;
import com.melsaro.biz.domain.TradeMsgModel;

import java.util.List;

/** Rows of the merchant's conversations: who, the last message and when. */
public class RecentContactAdapter extends MessageRowAdapter<TradeMsgModel> {

    public RecentContactAdapter(Context context, List<TradeMsgModel> list) {
        super(context, list);
    }

    @Override
    protected String title(TradeMsgModel msg) {
        return msg.getTitle();
    }

    @Override
    protected String content(TradeMsgModel msg) {
        return msg.getContent();
    }

    @Override
    protected String time(TradeMsgModel msg) {
        return msg.getCreateTime();
    }
}
