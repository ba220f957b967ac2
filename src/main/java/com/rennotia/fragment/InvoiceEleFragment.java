/*
 * Shows one invoice's details from an InvoiceDetailBean passed in the fragment arguments under
 * "info". onCreateView inflates the layout once and caches it. initView then fills the name,
 * number and status. It also shows a link that opens the invoice URL through an ACTION_VIEW
 * intent.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.InvoiceDetailBean;

public class InvoiceEleFragment extends Fragment {
    /**
     * Cached root view. It is kept across onCreateView calls so the layout is inflated and filled
     * only once.
     */
    private View view;
    private InvoiceDetailBean invoiceDetailBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container. Detaching it first lets
        // the framework add it again without an "already has a parent" error.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        } else {
            view = inflater.inflate(R.layout.fragment_invoice_ele,container,false);
            initView(view);

        }

        return view;
    }
    private void initView(View view){
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "info" argument is a precondition, because the bean is dereferenced below
            // without a null check.
            invoiceDetailBean = (InvoiceDetailBean) arguments.getSerializable("info");
        }
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvCode = view.findViewById(R.id.tvCode);
        LinearLayout ll_code = view.findViewById(R.id.ll_code);
         if(!TextUtils.isEmpty(invoiceDetailBean.getName())){
             tvName.setText(invoiceDetailBean.getName());
         }
        // The number row is removed with GONE when there is no number, so no blank row takes
        // space.
        if(!TextUtils.isEmpty(invoiceDetailBean.getNumber())){
            tvCode.setText(invoiceDetailBean.getNumber());
            ll_code.setVisibility(View.VISIBLE);
        }else {
            ll_code.setVisibility(View.GONE);
        }
        // Status codes 0 and 3 both show "in application", 1 shows issued and 2 shows rejected.
        // Any other value keeps the layout's default text.
        if (invoiceDetailBean.getS() == 0||invoiceDetailBean.getS() == 3) {
            tvStatus.setText("申请中");
        } else if (invoiceDetailBean.getS() == 1) {
            tvStatus.setText("已出票");
        } else if (invoiceDetailBean.getS() == 2) {
            tvStatus.setText("已拒绝");
        }
        //  发票图片
        TextView tvUpload = view.findViewById(R.id.tvUpload);
        // INVISIBLE hides the link but keeps its space, so the layout does not shift between
        // invoices with and without a URL.
        if(!TextUtils.isEmpty(invoiceDetailBean.getInvoiceUrl())){
            tvUpload.setVisibility(View.VISIBLE);
        }else {
            tvUpload.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.tvUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is checked again at click time, so an empty URL never starts an intent.
                if(!TextUtils.isEmpty(invoiceDetailBean.getInvoiceUrl())){
                    Intent intent = new Intent();
                    // ACTION_VIEW with the parsed URI lets the system choose an app that can
                    // display it.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(invoiceDetailBean.getInvoiceUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
    }
}
