/*
 * Collects invoice details for one order and posts them to the server as an invoice application,
 * or opens in a detail mode without the submit button when the launching intent's type is 2. Two
 * radio groups, invoice kind (paper or electronic) and header (company or person), switch which
 * input panel is visible and keep expType and expTitle in step. Those two fields then decide which
 * inputs isEmpty checks and which ones submit sends. While a company-name field has focus, each
 * edit queries the server for saved invoice headers by name. Matches appear in a drop-down list,
 * and picking one fills the name, tax number and, for paper, the address, phone and bank fields.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.adapter.MyAdapter;
import com.rennotia.bean.InvoiceBean;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请开票
 * 开票类型
 * 1汽车维修服务
 * 2商品明细
 */

public class ApplyInvoiceActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener{
    /**
     * The view fields have package access so ApplyInvoiceActivity$$ViewBinder can assign them from
     * the layout ids. No code in this class creates them.
     */
    TextView tv_submit_invoice;
    TextView tvDescription;
    RadioGroup rgInvoiceType;
    RadioGroup rgRiseType;
    RadioButton rbPerson;
    RadioButton rbCompany;
    /**
     * These three panels are the paper form, the electronic company form and the electronic person
     * form. The radio listeners keep exactly one of them visible.
     */
    LinearLayout invoicePaper;
    LinearLayout invoiceCompany;
    LinearLayout invoicePerson;
    /**
     * Fields ending in C belong to the electronic company panel, and fields ending in P (from
     * etElePerson on) belong to the electronic person panel.
     */
    EditText etEleCompany ;
    EditText etEleTaxno ;
    EditText etEleInvoiceContentC;
    EditText etEleMoneyC ;
    EditText etEleEmailC;
    EditText etEleContactPhoneC ;
    /**
     * The paper panel has its own name, tax number, content and amount fields, separate from the
     * electronic ones. submit reads whichever set matches expType.
     */
    EditText etPaperCompany;
    EditText etPaperTaxno ;
    EditText etPaperInvoiceContent ;
    EditText etPaperMoney ;
    EditText et_address_invoice ;
    EditText et_phone_invoice;
    EditText et_bank_invoice;
    EditText et_account_invoice;
    EditText et_remark_invoice;
    EditText etPaperContactAddr;
    EditText etPaperContact;
    EditText etPaperContactPhone;
    EditText etElePerson;
    EditText etEleInvoiceContentP;
    EditText etEleMoneyP;
    EditText etEleEmailP;
    EditText etEleContactPhoneP;
    private BaseClient client;
    private Dialog dialog;
    /**
     * Read from the intent once in initView and sent unchanged with every submission.
     */
    private String orderId;
    /**
     * This is the raw intent string. The amount fields show a formatted copy, but submit sends
     * this value as received.
     */
    private String money;
    /**
     * A value of 1 fills the content fields with "汽车维修服务". Any other value, including 0 when the
     * extra is absent, fills them with "商品明细". The value is also sent to the server.
     */
    private int orderInvoiceType;
    /**
     * A value of 2 opens detail mode. Any other value, including the default 0, opens the
     * application form.
     */
    private int type;
    /**
     * Set only by the paper company field's focus listener and cleared when a suggestion is
     * picked. While it is false, text changes in that field send no lookup.
     */
    private boolean isShowInvoiceHistory=false;//联想文本输入框获得焦点
    /**
     * Same gate for the electronic company field.
     */
    private boolean isEleShowInvoiceHistory=false;//联想文本输入框获得焦点
    /**
     * Created lazily on the first non-empty lookup result and reused afterwards, so its content
     * view and adapter are built only once.
     */
    private CustomPopWindow mListPopWindow;
    private RecyclerView recyclerView;
    /**
     * Assigned in handleListView. showPopListView relies on it being non-null whenever
     * mListPopWindow already exists.
     */
    private MyAdapter adapter;
    /**
     * Electronic (2) is the default, so validation and submission use the electronic rules until
     * the paper button is chosen.
     */
    private int expType=2;//发票类型 1 纸质 2电子 默认电子发票
    /**
     * Paper mode keeps this at 1, because choosing paper forces the company button and hides the
     * person option.
     */
    private int expTitle=1;//抬头类型 1公司2个人

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    public void initView() {
        try {
            setColorStatu(R.color.app_color, false, 18);
            setLeftBack();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("*个人/企业单位只提供电子发票，若需要开专用发票，请选择纸质发票，纸质发票开具成功后会寄送到收票地址，");
            SpannableString spannableString = new SpannableString("邮费到付。");
            // The red span runs from index 0 to length()-1 exclusive, so every character of
            // "邮费到付。" except the final full stop is coloured.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            spannableStringBuilder.append("开具专票需要开具证明函，在订单完成后，平台会联系您进行填写");
            tvDescription.setText(spannableStringBuilder);
            rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.rbElectron) {//电子
                        rbPerson.setVisibility(View.VISIBLE);
                        invoicePaper.setVisibility(View.GONE);
                        rbCompany.setChecked(true);
                        invoiceCompany.setVisibility(View.VISIBLE);
                        expType=2;
                        expTitle=1;
                    } else {//纸质
                        expType=1;
                        rbPerson.setVisibility(View.GONE);
                        rbCompany.setChecked(true);
                        invoicePaper.setVisibility(View.VISIBLE);
                        invoiceCompany.setVisibility(View.GONE);
                        invoicePerson.setVisibility(View.GONE);
                    }
                }
            });
            rgRiseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Any checked id other than rbCompany is treated as the person header.
                    if (i == R.id.rbCompany) {//选中公司
                        invoiceCompany.setVisibility(View.VISIBLE);
                        invoicePerson.setVisibility(View.GONE);
                        expTitle=1;
                    } else {//选中个人
                        invoiceCompany.setVisibility(View.GONE);
                        invoicePerson.setVisibility(View.VISIBLE);
                        expTitle=2;
                    }
                }
            });
            // One loading dialog is shared by submit and detail mode, so each network path that
            // shows it must dismiss the same instance.
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();
            Intent intent = getIntent();
            // Both int extras default to 0 when absent, which selects the application form and the
            // "商品明细" content.
            type = intent.getIntExtra("type", 0);
            orderInvoiceType = intent.getIntExtra("orderInvoiceType", 0);
            orderId = intent.getStringExtra("orderId");
            // In detail mode the submit button is hidden, so onClick can never run submit.
            if (type == 2) {//查看发票详情
                setCenterTxt("发票详情");
                tv_submit_invoice.setVisibility(View.GONE);
                dialog.show();
            } else {
                setCenterTxt("申请开票");
                tv_submit_invoice.setVisibility(View.VISIBLE);
                // The same amount is written into all three amount fields, so whichever panel is
                // visible shows it. A money string that StringUtil.parseDouble rejects is still
                // passed through ShopCart.getTowDouble before "元" is appended.
                money = intent.getStringExtra("money");
                etEleMoneyC.setText(ShopCart.getTowDouble(StringUtil.parseDouble(money)) + "元");
                etEleMoneyP.setText(ShopCart.getTowDouble(StringUtil.parseDouble(money)) + "元");
                etPaperMoney.setText(ShopCart.getTowDouble(StringUtil.parseDouble(money)) + "元");
            }
            if (orderInvoiceType == 1) {//开票类型 1汽车维修服务
                etEleInvoiceContentC.setText("汽车维修服务");
                etEleInvoiceContentP.setText("汽车维修服务");
                etPaperInvoiceContent.setText("汽车维修服务");
            } else {
                etEleInvoiceContentC.setText("商品明细");
                etEleInvoiceContentP.setText("商品明细");
                etPaperInvoiceContent.setText("商品明细");
            }
            // Listeners are attached after the initial setText calls, so filling the content and
            // amount fields here sends no lookup.
            initHeaderInvoiceListener();
            tv_submit_invoice.setOnClickListener(this);
        } catch (Exception e) {

        }
    }
    /**
     * Focus listeners record whether each company field is focused. The text watchers query only
     * while that flag is true, so text set from code on an unfocused field, or right after a
     * suggestion is picked, sends no request. While the user types, each change sends one request
     * with the field's full current text. For example, typing "A" and then "B" sends "A" and then
     * "AB".
     */
    private void initHeaderInvoiceListener() {

        this.etPaperCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isShowInvoiceHistory=b;
            }
        });

        this.etEleCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isEleShowInvoiceHistory=b;
            }
        });
        this.etEleCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(isEleShowInvoiceHistory)
                getInvoiceOperatingName(editable.toString());
            }
        });

        this.etPaperCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(isShowInvoiceHistory)
                getInvoiceOperatingName(editable.toString());
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit_invoice:
                // Validation comes first: isEmpty toasts the first missing field and returns true,
                // so the dialog appears only when a request is actually sent.
                if(isEmpty())return;
                dialog.show();
                submit();
                break;
        }
    }

    /**
     * Builds the parameters from the current expType and expTitle, matching the branches of
     * isEmpty. Paper sends the full company, bank and postal-recipient set. Electronic company
     * sends name, tax number, email and contact phone. Electronic person sends name, email and
     * contact phone. Fields common to all cases are appended afterwards.
     */
    private void submit() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderInvoiceType", orderInvoiceType);
            params.put("expType", expType);  //1纸票 2电子
            params.put("expTitle", expTitle);  //1公司 2个人
            if(expType==1){
                params.put("operatingPermit", etPaperCompany.getText().toString());
                params.put("operatingParagraph", etPaperTaxno.getText().toString());
                params.put("operatingAddress", et_address_invoice.getText().toString());
                // The remark field goes out under the key "content".
                params.put("content",et_remark_invoice.getText().toString());
                params.put("mobile", et_phone_invoice.getText().toString());
                params.put("bankName", et_bank_invoice.getText().toString());
                params.put("bankNo", et_account_invoice.getText().toString());
                params.put("collName", etPaperContact.getText().toString());
                params.put("collPhone", etPaperContactPhone.getText().toString());
                params.put("collAddress", etPaperContactAddr.getText().toString());
                // "type" repeats expType: 1 for paper here and 2 in the electronic branch.
                params.put("type", 1);

            }else{
                if(expTitle==1){
                    params.put("operatingPermit", etEleCompany.getText().toString());
                    params.put("operatingParagraph", etEleTaxno.getText().toString());
                    params.put("email", etEleEmailC.getText().toString());
                    params.put("collPhone", etEleContactPhoneC.getText().toString());
                }else{
                    params.put("operatingPermit", etElePerson.getText().toString());
                    params.put("email", etEleEmailP.getText().toString());
                    params.put("collPhone", etEleContactPhoneP.getText().toString());
                }

                params.put("type", 2);
            }
            // orderId may be null if the intent did not carry it. It is still put into the
            // parameters.
            params.put("orderId", orderId);
            params.put("money", money);
            // Both the creator and the merchant id come from the logged-in user in App.user.
            params.put("creUserId", App.user.getUserId());
            params.put("merchantUserId", App.user.getUserId());
            params.put("khType", 1);
            params.put("s", 0);
            // Failure dismisses the dialog and shows a generic toast. Success also dismisses it,
            // then reads "code": "1" closes the activity, and any other code shows the server's
            // "msg". If the JSON cannot be parsed, the dialog is already gone and only a stack
            // trace is printed.
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/saveInvoiceOperating.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(ApplyInvoiceActivity.this, "开票申请失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if ("1".equals(json.getString("code"))) {
                            ToastUtil.show(ApplyInvoiceActivity.this, "开票申请已提交");
                            finish();
                        } else {
                            ToastUtil.show(ApplyInvoiceActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request hides the dialog shown by
            // onClick, so it does not stay on screen.
            dialog.dismiss();
        }

    }

    /**
     * Returns true at the first required field that is blank after trimming, showing its prompt. A
     * whitespace-only entry counts as blank. Example: paper mode with the company name filled and
     * the tax number set to "  " toasts "请输入单位税号" and returns true. The chain depends on expType
     * and expTitle exactly as submit does. The content, amount and remark fields are never
     * checked.
     */
    private boolean isEmpty() {
        if (expType == 1) {//纸票
            if (etPaperCompany.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入单位名称");
                return true;
            }
            if (etPaperTaxno.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入单位税号");
                return true;
            }
            if (et_address_invoice.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入企业注册地址");
                return true;
            }
            if (et_phone_invoice.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入企业电话号码");
                return true;
            }
            if (et_bank_invoice.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入企业开户银行");
                return true;
            }
            if (et_account_invoice.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入企业银行账户");
                return true;
            }
            if (etPaperContact.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入发票寄送联系人");
                return true;
            }
            if (etPaperContactPhone.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入发票寄送联系方式");
                return true;
            }
            if (etPaperContactAddr.getText().toString().trim().isEmpty()) {
                ToastUtil.show(this, "请输入发票寄送详细地址");
                return true;
            }
        } else {//电子
            if (expTitle == 1) {//公司
                if (etEleCompany.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入单位名称");
                    return true;
                }
                if (etEleTaxno.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入单位税号");
                    return true;
                }
                if (etEleContactPhoneC.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入联系电话");
                    return true;
                }
                if (etEleEmailC.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入电子邮箱");
                    return true;
                }
            } else {
                if (etElePerson.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入个人姓名");
                    return true;
                }
                if (etEleEmailP.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入电子邮箱");
                    return true;
                }
                if (etEleContactPhoneP.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, "请输入电话号码");
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Posts to the UI thread, then copies the keys address, mobile, bankName, bankNo and content
     * into the paper company fields and disables them. getString throws on the first missing key.
     * The catch then stops the sequence, so later fields are neither filled nor disabled.
     */
    private void setView(final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    et_address_invoice.setText(jsonObject.getString("address"));
                    et_phone_invoice.setText(jsonObject.getString("mobile"));
                    et_bank_invoice.setText(jsonObject.getString("bankName"));
                    et_account_invoice.setText(jsonObject.getString("bankNo"));
                    et_remark_invoice.setText(jsonObject.getString("content"));
                    et_address_invoice.setEnabled(false);
                    et_phone_invoice.setEnabled(false);
                    et_bank_invoice.setEnabled(false);
                    et_account_invoice.setEnabled(false);
                    et_remark_invoice.setEnabled(false);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取发票信息
     */
    private void getInvoiceOperatingName(String name) {
        // Sends the typed name and, only for code "1", parses the "invoiceOperatingGet" array into
        // InvoiceBean objects through JsonUtil. A null or empty list, another code, or a failed
        // request changes nothing, so any popup already on screen stays as it was.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("name", name);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getInvoiceOperatingName.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if ("1".equals(json.getString("code"))) {//获取发票历史信息
                            List<InvoiceBean> list = JsonUtil.getList(json.toString(), "invoiceOperatingGet",
                                    new TypeToken<List<InvoiceBean>>() {
                                    });
                            if (list != null && list.size() > 0) {
                                showPopListView(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 显示发票信息列表
     */
    private void showPopListView(List<InvoiceBean> dataBeans) {
        // The first call inflates the list layout, builds the RecyclerView and adapter, and
        // creates the popup. Later calls only swap the adapter data and show the same popup again.
        // The popup is anchored under the electronic company field when expType is 2 and under the
        // paper one otherwise. It is full width, content height, not focusable and not dimmed.
        try {
            if (mListPopWindow == null) {

                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_layout2, null);
                handleListView(contentView, dataBeans);
                mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .enableBackgroundDark(false)
                        .setFocusable(false)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(expType==2?etEleCompany:etPaperCompany, 0, 0, Gravity.LEFT);
            } else {
                adapter.setData(dataBeans);
                mListPopWindow.showAsDropDown(expType==2?etEleCompany:etPaperCompany, 0, 0, Gravity.LEFT);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Must run before mListPopWindow is assigned, because later calls to showPopListView use the
     * adapter created here.
     */
    private void handleListView(View contentView, List<InvoiceBean> list) {
        try {

            recyclerView = contentView.findViewById(R.id.recyclerView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new MyAdapter();
            adapter.setData(list);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InvoiceBean dataBean, int position) {
                    String operatingPermit=dataBean.getOperatingPermit();
                    if(expType==2){//电子
                        isEleShowInvoiceHistory=false;
                        etEleCompany.setText(operatingPermit);
                        etEleCompany.setSelection(operatingPermit.length());
                        etEleTaxno.setText(dataBean.getOperatingParagraph());
                        etEleCompany.setFocusable(false);
                        etEleCompany.setFocusableInTouchMode(true);
                    }else{
                        isShowInvoiceHistory=false;
                        etPaperCompany.setText(operatingPermit);
                        etPaperCompany.setSelection(operatingPermit.length());
                        etPaperTaxno.setText(dataBean.getOperatingParagraph());
                        et_address_invoice.setText(dataBean.getOperatingAddress());
                        et_phone_invoice.setText(dataBean.getMobile());
                        et_bank_invoice.setText(dataBean.getBankName());
                        et_account_invoice.setText(dataBean.getBankNo());
                        etPaperCompany.setFocusable(false);
                        etPaperCompany.setFocusableInTouchMode(true);
                    }

                    // Closes the list after either branch has written its fields.
                    mListPopWindow.dissmiss();
                }
            });
        } catch (Exception e) {
        }
    }
}
