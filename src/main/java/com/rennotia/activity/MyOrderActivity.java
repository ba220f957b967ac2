/*
 * Shows an order screen with two toggle labels that swap between two order fragments in
 * fl_content_order. The starting tab comes from the type extra, and initView styles both labels
 * for it, shows the matching fragment and registers clicks. Clicking the unselected label restyles
 * the pair, updates type and calls setCurrentView. Leaving through the back icon or the back key
 * returns RESULT_OK with isBack set, and a static flag requests a one-time dialog on resume.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.PublicDialogUitl;
import com.talletia.business.base.BaseActivity;
import com.rennotia.fragment.ServiceOrderFragment;
import com.rennotia.fragment.TireOrderFragment;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_back_order;
    TextView tv_service_type_1;
    TextView tv_service_type_2;
    FrameLayout fl_content_order;

    /**
     * 1 or 2 selects the fragment in setCurrentView; it also records the selected label, so repeat
     * clicks on it are ignored.
     */
    private int type = 1;
    private TireOrderFragment tireOrderFragment;
    private ServiceOrderFragment serviceOrderFragment;
    /**
     * Read from the intent only when the starting type is not 2; otherwise it stays 0. Exposed
     * through getCurrentItem.
     */
    private int currentItem = 0;

    /**
     * Static, so it is shared by all instances in the process. onResume clears it before showing
     * the dialog, so each true value produces one dialog.
     */
    public static boolean show_ok = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.white, true);
            Intent intent = getIntent();
            // Any value other than 2, including a missing extra, takes the else branch. For
            // example, type 3 styles label 1 as selected, but setCurrentView then shows no
            // fragment for it.
            type = intent.getIntExtra("type", 1);
            if(type == 2) {
                tv_service_type_1.setTextColor(getResources().getColor(R.color.app_color));
                tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1_2));
                tv_service_type_2.setTextColor(Color.WHITE);
                tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2_2));
            }else{
                currentItem = intent.getIntExtra("currentItem", 0);
                tv_service_type_1.setTextColor(Color.WHITE);
                tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1));
                tv_service_type_2.setTextColor(getResources().getColor(R.color.app_color));
                tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2));
            }
            setCurrentView();
            iv_back_order.setOnClickListener(this);
            tv_service_type_1.setOnClickListener(this);
            tv_service_type_2.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_order:
                back();
                break;
            case R.id.tv_service_type_1:
                // Skipping the already selected label avoids rebuilding a transaction for the
                // fragment that is already shown.
                if(type!=1) {
                    tv_service_type_1.setTextColor(Color.WHITE);
                    tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1));
                    tv_service_type_2.setTextColor(getResources().getColor(R.color.app_color));
                    tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2));
                    type = 1;
                    setCurrentView();
                }
                break;
            case R.id.tv_service_type_2:
                if(type!=2) {
                    tv_service_type_1.setTextColor(getResources().getColor(R.color.app_color));
                    tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1_2));
                    tv_service_type_2.setTextColor(Color.WHITE);
                    tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2_2));
                    type = 2;
                    setCurrentView();
                }
                break;
        }
    }

    private void setCurrentView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments are created lazily once and then reused. replace removes the current fragment
        // from the container, and a type outside 1 and 2 commits an empty transaction.
        switch (type) {
            case 1:
                if (tireOrderFragment == null) {
                    tireOrderFragment = TireOrderFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_order, tireOrderFragment);
                break;
            case 2:
                if (serviceOrderFragment == null) {
                    serviceOrderFragment = ServiceOrderFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_order, serviceOrderFragment);
                break;
        }
        transaction.commit();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so the caller gets the same result as from the back
        // icon. false is returned for every key, including back.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void back() {
        // The isBack extra travels with RESULT_OK to the launching activity.
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(show_ok) {
            show_ok = false;
            PublicDialogUitl.showDialog(this, null, "付款失败", null, "确定", null);
        }
    }

}
