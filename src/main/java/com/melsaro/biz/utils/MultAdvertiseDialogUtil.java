package com.melsaro.biz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.store.NewsModle;

import java.util.ArrayList;

/** Shows the pop-up messages in a dialog, one page each, swiped sideways; a tap on a page closes it. */
public class MultAdvertiseDialogUtil {

    public static void showMultAdvPop(Activity activity, View parent, final ArrayList<NewsModle> list) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = inflater.inflate(R.layout.item_message, container, false);
                NewsModle news = list.get(position);
                ((TextView) page.findViewById(R.id.tv_msg_title)).setText(news.getTitle());
                ((TextView) page.findViewById(R.id.tv_msg_content)).setText(news.getContent());
                ((TextView) page.findViewById(R.id.tv_msg_time)).setText(news.getCreateTime());
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int width = parent.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.setContentView(pager, new ViewGroup.LayoutParams(width, width));
        dialog.show();
    }
}
