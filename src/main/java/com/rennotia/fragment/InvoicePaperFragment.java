/*
 * Shows an invoice record from an InvoiceDetailBean passed under "info". Besides name, number and
 * status, it fills content, amount and the contact name, phone and address. The view is inflated
 * and filled once and then cached. Later onCreateView calls only detach it from its old parent and
 * return it.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.InvoiceDetailBean;

public class InvoicePaperFragment extends Fragment {
    /**
     * Cached root view, reused so initView runs only on the first onCreateView.
     */
    private View view;
    private InvoiceDetailBean invoiceDetailBean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaching the cached view from its old parent lets the framework attach it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        } else {
            view = inflater.inflate(R.layout.fragment_invoice_paper,container,false);
            initView(view);
        }
        // The bean is read again on every call, including when the cached view is returned. The
        // views are filled only by the first initView call, so a later change to the argument is
        // not shown.
        Bundle arguments = getArguments();
        if (arguments != null) {
            invoiceDetailBean = (InvoiceDetailBean) arguments.getSerializable("info");
        }
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            invoiceDetailBean = (InvoiceDetailBean) arguments.getSerializable("info");
        }
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvCode = view.findViewById(R.id.tvCode);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvMoney = view.findViewById(R.id.tvMoney);
        TextView tvContact = view.findViewById(R.id.tvContact);
        TextView tvContactPhone = view.findViewById(R.id.tvContactPhone);
        TextView tvContactAddr = view.findViewById(R.id.tvContactAddr);
        // Each field is set only when non-empty, so a missing value keeps the layout's default
        // text.
        if(!TextUtils.isEmpty(invoiceDetailBean.getName())){
            tvName.setText(invoiceDetailBean.getName());
        }
        // Unlike a hidden row, an empty number here just leaves tvCode as it is. The number row
        // stays visible.
        if(!TextUtils.isEmpty(invoiceDetailBean.getNumber())){
            tvCode.setText(invoiceDetailBean.getNumber());
        }
        // Status codes 0 and 3 both show "in application", 1 shows issued and 2 shows rejected.
        // Other values keep the default text.
        if (invoiceDetailBean.getS() == 0||invoiceDetailBean.getS() == 3) {
            tvStatus.setText("申请中");
        } else if (invoiceDetailBean.getS() == 1) {
            tvStatus.setText("已出票");
        } else if (invoiceDetailBean.getS() == 2) {
            tvStatus.setText("已拒绝");
        }
        if(!TextUtils.isEmpty(invoiceDetailBean.getContent())){
            tvContent.setText(invoiceDetailBean.getContent());
        }
        if(!TextUtils.isEmpty(invoiceDetailBean.getMoney())){
            tvMoney.setText(invoiceDetailBean.getMoney());
        }
        if(!TextUtils.isEmpty(invoiceDetailBean.getCollName())){
            tvContact.setText(invoiceDetailBean.getCollName());
        }
        if(!TextUtils.isEmpty(invoiceDetailBean.getCollPhone())){
            tvContactPhone.setText(invoiceDetailBean.getCollPhone());
        }
        if(!TextUtils.isEmpty(invoiceDetailBean.getCollAddress())){
            tvContactAddr.setText(invoiceDetailBean.getCollAddress());
        }
    }
}
