/*
 * Shows a parcel's tracking details from the Intent that opened the screen. It builds a header
 * line from three string extras and fills a plain list with the text of each tracking step.
 */
package com.talletia.business.supply;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** A parcel's journey: the carrier (wlname), the waybill (wlnum), its phone (wlphone) and its steps (wlinfos). */
public class SupplyWuliuActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_wuliu;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("物流详情");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("wlname") + "  "
                + getIntent().getStringExtra("wlnum") + "\n" + getIntent().getStringExtra("wlphone"));
        // A missing or null step list leaves this empty, so the list view shows no rows.
        List<String> steps = new ArrayList<>();
        // The cast is unchecked; the extra is expected to hold WlInfo objects, and each step is
        // shown through its getContext text.
        ArrayList<WlInfo> infos = (ArrayList<WlInfo>) getIntent().getSerializableExtra("wlinfos");
        if (infos != null) {
            for (WlInfo info : infos) {
                steps.add(info.getContext());
            }
        }
        ((ListView) findViewById(R.id.lv_wuliu)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, steps));
    }
}
