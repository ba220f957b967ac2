package com.melsaro.biz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.melsaro.biz.R;
import com.talletia.business.store.NewsAdapter;
import com.talletia.business.store.NewsModle;

import java.util.ArrayList;

/** The pop-up of surprise messages over a page. */
public class MultAdvertiseDialogUtil {

    /** Shows the messages, each with its title, text and time, over the page parent; a tap outside closes it. */
    public static Dialog showMultAdvPop(Activity activity, View parent, ArrayList<NewsModle> list) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new NewsAdapter(activity, new ArrayList<>(list)));
        Dialog dialog = new Dialog(parent.getContext(), R.style.Dialog);
        dialog.setContentView(listView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
