/*
 * Customer service menu that opens the after-sale screen, the feedback screen, or a dialog asking
 * whether to call the service number. The activity is the single click listener for the three rows
 * and for the dialog's two buttons, so onClick tells them apart by view id.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.melsaro.biz.R;
import com.melsaro.biz.utils.DialogUtil;
import com.talletia.business.base.BaseActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout after_sale_ll;
    LinearLayout problem_feedback_ll;
    LinearLayout ll_phone;
    private Dialog dialog;
    @Override
    public void initView() {
        setCenterTxt("客服中心");
        setLeftBack();
        after_sale_ll.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.after_sale_ll:
                startActivity(new Intent(this,ThreePacksMainFragment.class));
                break;
            case R.id.problem_feedback_ll://问题反馈
                startActivity(new Intent(this,IssueActivity.class));
                break;
            case R.id.ll_phone://拔打电话
                // The activity is passed as the listener for both dialog buttons, so their clicks
                // come back into this onClick as dmb_left_btn and dmb_right_btn.
                dialog = DialogUtil.createTiDialog(this, "拨打电话", "000-00000000", this,"取消",this,"拨打");
                dialog.show();
                break;
            case R.id.dmb_left_btn:
                // dialog is assigned only in the phone-row case, so both button cases depend on
                // that dialog having been opened first.
                dialog.dismiss();
                break;
            case R.id.dmb_right_btn:
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service;
    }
}
