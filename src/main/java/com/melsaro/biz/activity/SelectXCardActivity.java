/*
 * Lets the user pick a saved credit card and pay with it. On start it reads the bank item and
 * amount from the launching intent, fetches the user's cards, and inflates one row per card,
 * tagging each row with its list index. Tapping a row stores that card as nowCard and runs a
 * two-step chain: first fetch a session key, then post the payment request. The code that comes
 * back is opened either in WebActivity or through the UnionPay assistant. The isFinish flag, set
 * in onDestroy, stops the payment callbacks from acting once the screen is gone, and the add
 * button forwards the same bank item and amount to AddCardActivity.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.ItemBankBean;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageLoaders;
import com.melsaro.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectXCardActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    View b_btn;
    LinearLayout card_ll;
    Dialog dialog;
    /**
     * Mirrors the rows in card_ll: position i holds the card whose row carries tag i, which is how
     * onClick maps a tapped row back to a card.
     */
    List<BankCard> cardsList = new ArrayList<>();
    ItemBankBean itemBankBean;
    /**
     * Amount as received from the intent, with 0 when the extra is absent; it is only converted to
     * hundredths when the payment request is built.
     */
    double money;
    /**
     * Set only in onDestroy; the session-key and payment callbacks check it so a late response
     * neither chains a request nor starts a payment screen.
     */
    boolean isFinish = false;
    String sessionKey;
    /**
     * Card chosen in onClick; getUnionPayRequest reads its number for the expand parameter, so a
     * row must be tapped before that request is built.
     */
    BankCard nowCard;
    BaseClient client;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("选择信用卡");
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "加载中，请稍后");
        client = new BaseClient();
        b_btn.setOnClickListener(this);
        Intent intent = getIntent();
        // Without an intent, itemBankBean stays null and money stays 0.
        if (intent != null) {
            itemBankBean = (ItemBankBean) intent.getSerializableExtra("obj");
            money = intent.getDoubleExtra("money", 0);
        }
        // Both getDatas callbacks dismiss this dialog.
        dialog.show();
        getDatas();
    }


    /**
     * Loads the current user's credit cards and builds one tappable row per card inside card_ll.
     */
    void getDatas() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("userId", App.user.getUserId());
        client.otherHttpRequest("http://pay-dev.example:6064/paygateway/withdraw/getCrediCardInfo.action", requestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    dialog.dismiss();
                    JSONObject json = new JSONObject((String) o);
                    // When success is false, no rows are added and no message is shown; the dialog
                    // was already dismissed above.
                    if (json.optBoolean("success")) {
                        Gson gson = new Gson();
                        // Cleared before refilling so that the index tags written below line up
                        // with cardsList positions.
                        cardsList.clear();
                        List<BankCard> list = gson.fromJson(json.optString("list"), new TypeToken<List<BankCard>>() {
                        }.getType());
                        cardsList.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            BankCard card = list.get(i);
                            View view = View.inflate(SelectXCardActivity.this, R.layout.widget_select_card, null);
                            ImageView banl_img = view.findViewById(R.id.banl_img);
                            ImageLoaders.display(SelectXCardActivity.this, banl_img, card.getBankLogo(), R.drawable.back_default_img);
                            TextView bank_name = view.findViewById(R.id.bank_name);
                            bank_name.setText(card.getBankName());
                            TextView bank_crad = view.findViewById(R.id.bank_crad);
                            String bankCard = card.getBankCard();
                            // Shows only the last four digits: for "6222021234" (length 10),
                            // substring(6, 10) gives "1234". Numbers of four or fewer characters
                            // are shown whole.
                            if (bankCard.length() > 4) {
                                bank_crad.setText("尾号: " + bankCard.substring(bankCard.length() - 4, bankCard.length()) + " 信用卡");
                            } else {
                                bank_crad.setText("尾号: " + bankCard + " 信用卡");
                            }
                            card_ll.addView(view);
                            // The tag is the row's index in list, and cardsList holds the same
                            // elements in the same order.
                            view.setTag(i);
                            view.setOnClickListener(SelectXCardActivity.this);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view failure lands here with a generic toast; rows added before
                    // the failure remain on screen.
                    e.printStackTrace();
                    ToastUtil.show(SelectXCardActivity.this, "获取信用卡列表失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // Prefers the client's message and falls back to the fixed text when msg is null
                // or empty.
                ToastUtil.show(SelectXCardActivity.this, msg != null && msg.length() > 0 ? msg : "获取信用卡列表失败");
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_xcard;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    /**
     * First step of the payment chain. It logs in to get a session key and, only when a non-empty
     * key comes back, passes type and money on to getUnionPayRequest.
     */
    public void getSessionKeyAndRequest(String type, double money) {
        dialog.show();
        Map<String, String> requestParams = new HashMap<String, String>();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("login_name", "YOUR_LOGIN_NAME");
        params.put("password", "YOUR_PASSWORD");
        client.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + "/controller.do?login&id=getAccess", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                // The screen is gone, so the dialog is dismissed and the chain stops here.
                if (isFinish) {
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject js = new JSONObject(result.toString());
                    // stateCode 0 counts as success, but an empty sessionkey is still treated as a
                    // failure.
                    if (js.optInt("stateCode") == 0) {
                        sessionKey = js.optString("sessionkey");
                        if (TextUtils.isEmpty(sessionKey)) {
                            dialog.dismiss();
                            ToastUtil.show(SelectXCardActivity.this, "sessionKey生成失败,请重新尝试");
                        } else {
                            // The dialog stays up here, and getUnionPayRequest's callbacks dismiss
                            // it.
                            getUnionPayRequest(sessionKey, type, money);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(SelectXCardActivity.this, "获取sessionKey失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Second step. It posts the amount in hundredths, the pay type, the session key and the chosen
     * card number, then opens whatever payment code the server returns.
     */
    public void getUnionPayRequest(String sessionKey, String payType, double money) {
        // For example, money 12.5 gives the string "1250.0", which is parsed back to 1250.0 and
        // sent as the int 1250. Math.round absorbs any small floating error in the product.
        String string = money * 100 + "";
        Double d = Double.parseDouble(string);
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("dynamic", "");
        requestParams.put("merchantId", App.getMerchantId() + "");
        requestParams.put("payMoney", (int) Math.round(d));
        requestParams.put("payType", payType);
        requestParams.put("sessionkey", sessionKey);
        // Requires nowCard to be set, which onClick does before starting the chain.
        requestParams.put("expand", nowCard.getBankCard());
        client.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/qrcode.do", requestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object result) {
                // Dismissed before the isFinish check so the dialog never outlives this callback.
                dialog.dismiss();
                if (isFinish) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if (object.optBoolean("success")) {
                        JSONObject object1 = object.optJSONObject("obj");
                        String qr = object1.optString("qrcode");
                        // A code containing "http" is treated as a page and opened in WebActivity.
                        // Any other value goes to the UnionPay assistant as a payment code.
                        if (qr.indexOf("http") != -1) {
                            Intent intent = new Intent(SelectXCardActivity.this, WebActivity.class).putExtra("title", "").putExtra("url", qr);
                            startActivity(intent);
                        } else {
                            String qrcode = object1.optString("qrcode");
                            UPPayAssistEx.startPay(SelectXCardActivity.this, null, null, qrcode, "00");
                        }
                    } else {
                        // The server's own msg is shown when success is false.
                        ToastUtil.show(SelectXCardActivity.this, object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SelectXCardActivity.this, "支付请求失败,请重新尝试");
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

        // The add button opens AddCardActivity and passes on the same obj and money extras this
        // screen received.
        if (v.getId() == R.id.b_btn) {
            Intent intent = new Intent(this, AddCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", itemBankBean);
            intent.putExtras(bundle);
            intent.putExtra("money", money);
            startActivity(intent);
        } else {
            // Only card rows carry an index tag, so a view without a tag is ignored.
            Object obj = v.getTag();
            if (obj != null) {
                int index = (int) obj;
                nowCard = cardsList.get(index);
                // The pay type comes from the bank item passed in the intent.
                getSessionKeyAndRequest(itemBankBean.getPayType(), money);
            }
        }
    }

    /**
     * Row model filled by Gson from the entries of the "list" array, with each field matched to a
     * JSON key of the same name.
     */
    public static class BankCard {

        private String bankCard;
        private String bankInfo;
        private String bankLogo;
        private String bankName;

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
