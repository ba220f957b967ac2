/*
 * Loads the invoice attached to an order and shows it in one of two fragments. initView reads the
 * order id from the intent and calls getData, which posts that id as payId. On a success code, the
 * merchantInvoiceApply field is parsed into an InvoiceDetailBean and handed to initFragment, which
 * chooses the paper or electronic fragment and puts it in the container. Failures end in a toast,
 * or silently, and leave the container empty.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.InvoiceDetailBean;
import com.rennotia.fragment.InvoiceEleFragment;
import com.rennotia.fragment.InvoicePaperFragment;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票详情
 */

public class InvoiceDetailActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice_detail;
    }
    private String orderId;
    private BaseClient client;
    private Dialog dialog;
    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false,18);
        setLeftBack();
        setCenterTxt("发票详情");
        client=new BaseClient();
        orderId=getIntent().getStringExtra("orderId");
        dialog= DialogUtil.createLoadingDialog(this,"请稍后...");
        getData();
    }
    private void getData(){
        try {
            BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
            // The order id from the intent is sent under the key payId.
            params.put("payId",orderId);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getInvoiceOperating.do",params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(InvoiceDetailActivity.this,"获取发票详情失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject object=new JSONObject(result.toString());
                        // Only the string code "1" counts as success. The invoice is then read
                        // from the merchantInvoiceApply field as a string and parsed with Gson.
                        if("1".equals(object.getString("code"))){
                            InvoiceDetailBean info= (InvoiceDetailBean) GsonUtil.fromJson(object.getString("merchantInvoiceApply"), new TypeToken<InvoiceDetailBean>() {}.getType());
                            initFragment(info);
                        }else{
                            ToastUtil.show(InvoiceDetailActivity.this,object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(InvoiceDetailActivity.this,"获取发票详情失败");
                    }
                }
            });
        }catch (Exception e){
            dialog.dismiss();
        }
    }
    private void initFragment(final InvoiceDetailBean invoiceInfo){
        // A null bean leaves the container as it was, with no message shown.
        if(invoiceInfo==null)return;
        // The transaction is posted to the UI thread, so it runs there whichever thread delivers
        // the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment fragment;
                // expType 1 means delivery by express and selects the paper fragment; any other
                // value, including 0, selects the electronic one.
                if(invoiceInfo.getExpType()==1){//快递
                    fragment=new InvoicePaperFragment();
                }else{//电子
                    fragment=new InvoiceEleFragment();
                }
                Bundle bundle = new Bundle();
                // Both fragments receive the bean as a Serializable argument under the key "info".
                bundle.putSerializable("info", invoiceInfo);
                fragment.setArguments(bundle);
                ft.replace(R.id.fl_container, fragment);
                ft.commit();
            }
        });
    }
}
