/*
 * Builds the account page for the current user. initView looks up every row and counter in the
 * inflated layout and routes all row clicks to onClick, which maps each view id to an Intent and
 * starts it through one shared startActivity call. Each onResume refreshes the name, coupon count,
 * contract number, avatar and material hint from the App.user singleton, then posts the user id to
 * the server to fetch income and membership level. The network callback fills merchant_income_txt
 * and calls isVip. The call dialog is kept in tel_dialog so that its two buttons, which also
 * report to onClick, can dismiss it.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.SetingActivity;
import com.rennotia.activity.CouponActivity;
import com.rennotia.activity.InvitationActivity;
import com.rennotia.activity.IssueActivity;
import com.rennotia.activity.MaterialActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.activity.PointsActivity;
import com.rennotia.activity.SignInActivity;
import com.rennotia.activity.VehicleCertificationActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_set_center_mine;
    private LinearLayout ll_my_discount_coupon_mine;
    private LinearLayout ll_call_service_mine;
    private LinearLayout ll_my_order_1_mine;
    private LinearLayout ll_my_order_2_mine;
    private LinearLayout ll_my_order_3_mine;
    private LinearLayout ll_my_order_4_mine;
    private LinearLayout ll_my_order_5_mine;
    private LinearLayout ll_my_order_mine;
    private LinearLayout ll_sign_in_mine;
    private LinearLayout ll_invoice_manage_mine;
    private LinearLayout ll_feedback_mine;
    private LinearLayout ll_my_points_mine;
    private LinearLayout ll_is_vip_mine;
    private LinearLayout ll_membership_rules_mine;
    private LinearLayout ll_invitation_mine;
    private LinearLayout ll_vehicle_certification_mine;
    private LinearLayout ll_three_guarantees_mine;
    /**
     * Created once in initView and reused for every score request sent from onResume.
     */
    private BaseClient client;
    private TextView tv_coupon_count;
    private TextView tv_name_mine;
    private TextView tv_contract_no_mine;
    private RoundedImageView riv_img_mine;
    private TextView tv_vip_tip_mine;
    /**
     * Filled only from the score response body, never from App.user.
     */
    private TextView merchant_income_txt;
    private LinearLayout ll_complete_material_mine;
    /**
     * Holds the call dialog from the click that opens it until a dialog button dismisses it; it
     * stays null until the service row has been tapped.
     */
    private Dialog tel_dialog;
    /**
     * Hint marker that is shown while the user has no car/motorcycle id and hidden once one is
     * set; onResume decides which.
     */
    private View view_is_complete_material;

    /**
     * initView reads its views through the inherited view field, so this layout must contain every
     * id looked up there.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public void initView() {
        // All lookups and listener registrations share one try block, so an exception on any line
        // stops everything after it and later rows get no click listener.
        try {
            client = new BaseClient();
            tv_coupon_count = view.findViewById(R.id.tv_coupon_count);
            tv_name_mine = view.findViewById(R.id.tv_name_mine);
            tv_contract_no_mine = view.findViewById(R.id.tv_contract_no_mine);
            tv_vip_tip_mine = view.findViewById(R.id.tv_vip_tip_mine);
            ll_set_center_mine = view.findViewById(R.id.ll_set_center_mine);
            ll_my_discount_coupon_mine = view.findViewById(R.id.ll_my_discount_coupon_mine);
            ll_call_service_mine = view.findViewById(R.id.ll_call_service_mine);
            ll_my_order_mine = view.findViewById(R.id.ll_my_order_mine);
            ll_sign_in_mine = view.findViewById(R.id.ll_sign_in_mine);
            ll_invoice_manage_mine = view.findViewById(R.id.ll_invoice_manage_mine);
            ll_feedback_mine = view.findViewById(R.id.ll_feedback_mine);
            ll_my_points_mine = view.findViewById(R.id.ll_my_points_mine);
            ll_is_vip_mine = view.findViewById(R.id.ll_is_vip_mine);
            ll_membership_rules_mine = view.findViewById(R.id.ll_membership_rules_mine);
            ll_invitation_mine = view.findViewById(R.id.ll_invitation_mine);
            ll_vehicle_certification_mine = view.findViewById(R.id.ll_vehicle_certification_mine);
            ll_three_guarantees_mine = view.findViewById(R.id.ll_three_guarantees_mine);
            ll_my_order_1_mine = view.findViewById(R.id.ll_my_order_1_mine);
            ll_my_order_2_mine = view.findViewById(R.id.ll_my_order_2_mine);
            ll_my_order_3_mine = view.findViewById(R.id.ll_my_order_3_mine);
            ll_my_order_4_mine = view.findViewById(R.id.ll_my_order_4_mine);
            ll_my_order_5_mine = view.findViewById(R.id.ll_my_order_5_mine);
            riv_img_mine = view.findViewById(R.id.riv_img_mine);
            merchant_income_txt = view.findViewById(R.id.merchant_income_txt);
            ll_complete_material_mine = view.findViewById(R.id.ll_complete_material_mine);
            view_is_complete_material = view.findViewById(R.id.view_is_complete_material);

            // Every row uses this fragment as its listener, so onClick needs a case for each id
            // registered here; ll_is_vip_mine is only shown or hidden by isVip and gets no
            // listener.
            ll_set_center_mine.setOnClickListener(this);
            ll_vehicle_certification_mine.setOnClickListener(this);
            ll_my_discount_coupon_mine.setOnClickListener(this);
            ll_call_service_mine.setOnClickListener(this);
            ll_my_order_mine.setOnClickListener(this);
            ll_sign_in_mine.setOnClickListener(this);
            ll_invoice_manage_mine.setOnClickListener(this);
            ll_feedback_mine.setOnClickListener(this);
            ll_invitation_mine.setOnClickListener(this);
            ll_my_points_mine.setOnClickListener(this);
            ll_membership_rules_mine.setOnClickListener(this);
            ll_three_guarantees_mine.setOnClickListener(this);
            ll_my_order_1_mine.setOnClickListener(this);
            ll_my_order_2_mine.setOnClickListener(this);
            ll_my_order_3_mine.setOnClickListener(this);
            ll_my_order_4_mine.setOnClickListener(this);
            ll_my_order_5_mine.setOnClickListener(this);
            ll_complete_material_mine.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Switches between the VIP and ordinary member display using the level from the score
     * response: only 2 shows the VIP row and VIP label, so for example 1 or 0 hides the row and
     * shows the ordinary label.
     */
    private void isVip(int vip){
        if (vip == 2){
            ll_is_vip_mine.setVisibility(View.VISIBLE);
            tv_vip_tip_mine.setText("VIP会员");
        }else{
            ll_is_vip_mine.setVisibility(View.GONE);
            tv_vip_tip_mine.setText("普通会员");
        }
    }

    /**
     * Shared handler for the page rows and the call dialog's buttons. Each case either sets intent
     * or acts directly, and the single check at the end starts whatever was set, so cases that
     * only show or dismiss the dialog leave intent null and start nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_set_center_mine:
                intent = new Intent(getActivity(), SetingActivity.class);
                break;
            case R.id.ll_call_service_mine:
                // Passing this as both button listeners sends the dialog's cancel and dial clicks
                // back into this method.
                tel_dialog = DialogUtil.createTiDialog(getActivity(), "拨打电话", "000-00000000", this, "取消", this, "拨打");
                tel_dialog.show();
                break;
            case R.id.ll_my_discount_coupon_mine:
                intent = new Intent(getActivity(), CouponActivity.class);
                break;
            case R.id.dmb_left_btn:
                tel_dialog.dismiss();
                break;
            case R.id.dmb_right_btn:
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call; the dialog is dismissed here and the dialer is started after the switch.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                tel_dialog.dismiss();
                break;
            // All order rows open the same screen with type 1 and differ only in currentItem: 0
            // for the overall order row and 1 through 5 for the individual rows.
            case R.id.ll_my_order_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 0);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_my_order_1_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 1);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_my_order_2_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 2);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_my_order_3_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 3);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_my_order_4_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 4);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_my_order_5_mine:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentItem", 5);
                intent.putExtra("type", 1);
                break;
            case R.id.ll_complete_material_mine:
                intent = new Intent(getActivity(), MaterialActivity.class);
                break;
            case R.id.ll_sign_in_mine:
                intent = new Intent(getActivity(), SignInActivity.class);
                break;
            case R.id.ll_my_points_mine:
                intent = new Intent(getActivity(), PointsActivity.class);
                break;
            case R.id.ll_invitation_mine:
                intent = new Intent(getActivity(), InvitationActivity.class);
                break;
            case R.id.ll_feedback_mine:
                intent = new Intent(getActivity(), IssueActivity.class);
                break;
            case R.id.ll_membership_rules_mine:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "会员权益");
                // The page address carries the current user id as a query parameter, so App.user
                // must be set when this row is tapped.
                intent.putExtra("url", "http://admin.merchant-portal.example/index/index/equity?userId=" + App.user.getUserId());
                break;
            case R.id.ll_vehicle_certification_mine:
                intent = new Intent(getActivity(), VehicleCertificationActivity.class);
                break;
            case R.id.ll_three_guarantees_mine:
                intent = new Intent(getActivity(), ThreePacksMainFragment.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Runs every time the page becomes visible again, so changes made on other screens show up
        // when the user returns; when App.user is null nothing is refreshed and the views keep
        // their current contents.
        super.onResume();
        //更新本地数据信息
        if (App.user != null) {
            tv_name_mine.setText(App.user.getMerchantName());
            tv_coupon_count.setText(App.user.getCoupons());
            tv_contract_no_mine.setText(App.user.getContractNo());
            String carMotorcycleId = App.user.getCarMotorcycleId();
            // The hint is hidden only for a non-empty id; a null or empty id shows it.
            if (carMotorcycleId != null && !carMotorcycleId.isEmpty() && !"".equals(carMotorcycleId) && carMotorcycleId.length() > 0){
                view_is_complete_material.setVisibility(View.GONE);
            }else{
                view_is_complete_material.setVisibility(View.VISIBLE);
            }
            //更新用户头像
            Glide.with(getActivity()).load(App.user.getMerchantUrl()).error(R.mipmap.iv_img_mine).into(riv_img_mine);
            // The score is fetched again on every resume, so income and VIP state follow the
            // server rather than cached user data.
            getUserScore();
        }

    }

    /**
     * The request is asynchronous: this method returns at once and the views change only inside
     * onSuccess.
     */
    private  void getUserScore(){
        try {
            BaseClient.NetRequestParams params =new BaseClient.NetRequestParams();
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            client.postHttpRequest("http://203.0.113.21:8604/businessLinkController/getUserScore.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // Only code "1" counts as success, and any other code leaves the income
                        // text and VIP state unchanged. vip is read from the top level of the
                        // reply, while body comes from the nested response object.
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            merchant_income_txt.setText(response.getString("body"));
                            isVip(jsonObject.getInt("vip"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key throws here and is only logged; if
                        // just vip is missing, the income text has already been updated before
                        // isVip is reached.
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored, so the page keeps its previous income and
                // membership display.
                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }catch (Exception e){

        }
    }

}
