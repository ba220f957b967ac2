/*
 * A ButterKnife binder for ApplyInvoiceActivity. It pairs each view field of the activity with a
 * layout id, assigns all of them in bind, and sets all of them back to null in unbind. Every field
 * the activity reads must appear in both methods.
 */
package com.melsaro.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * The type parameter accepts ApplyInvoiceActivity or any subclass, so one binder fills these
 * fields for either.
 */
public class ApplyInvoiceActivity$$ViewBinder<T extends ApplyInvoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.et_phone_invoice = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_invoice, "field 'et_phone_invoice'"), R.id.et_phone_invoice, "field 'et_phone_invoice'");
        target.et_bank_invoice = finder.castView((View) finder.findRequiredView(source, R.id.et_bank_invoice, "field 'et_bank_invoice'"), R.id.et_bank_invoice, "field 'et_bank_invoice'");
        target.et_account_invoice = finder.castView((View) finder.findRequiredView(source, R.id.et_account_invoice, "field 'et_account_invoice'"), R.id.et_account_invoice, "field 'et_account_invoice'");
        target.et_remark_invoice = finder.castView((View) finder.findRequiredView(source, R.id.et_remark_invoice, "field 'et_remark_invoice'"), R.id.et_remark_invoice, "field 'et_remark_invoice'");
        // The submit button, the description text, and the two radio groups that initView wires to
        // listeners.
        target.tv_submit_invoice = finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_invoice, "field 'tv_submit_invoice'"), R.id.tv_submit_invoice, "field 'tv_submit_invoice'");
        target.tvDescription = finder.castView((View) finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'"), R.id.tvDescription, "field 'tvDescription'");
        target.rgInvoiceType = finder.castView((View) finder.findRequiredView(source, R.id.rgInvoiceType, "field 'rgInvoiceType'"), R.id.rgInvoiceType, "field 'rgInvoiceType'");
        target.rgRiseType = finder.castView((View) finder.findRequiredView(source, R.id.rgRiseType, "field 'rgRiseType'"), R.id.rgRiseType, "field 'rgRiseType'");
        // The two header buttons and the three panels. The radio listeners toggle their visibility
        // and checked state.
        target.rbPerson = finder.castView((View) finder.findRequiredView(source, R.id.rbPerson, "field 'rbPerson'"), R.id.rbPerson, "field 'rbPerson'");
        target.rbCompany = finder.castView((View) finder.findRequiredView(source, R.id.rbCompany, "field 'rbCompany'"), R.id.rbCompany, "field 'rbCompany'");
        target.invoicePaper = finder.castView((View) finder.findRequiredView(source, R.id.invoicePaper, "field 'invoicePaper'"), R.id.invoicePaper, "field 'invoicePaper'");
        target.invoiceCompany = finder.castView((View) finder.findRequiredView(source, R.id.invoiceCompany, "field 'invoiceCompany'"), R.id.invoiceCompany, "field 'invoiceCompany'");
        target.invoicePerson = finder.castView((View) finder.findRequiredView(source, R.id.invoicePerson, "field 'invoicePerson'"), R.id.invoicePerson, "field 'invoicePerson'");
        // From here the layout ids are snake_case (et_ele_company) while the fields are camelCase
        // (etEleCompany). Each description string uses the field name.
        target.etEleCompany = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_company, "field 'etEleCompany'"), R.id.et_ele_company, "field 'etEleCompany'");
        target.etEleTaxno = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_taxno, "field 'etEleTaxno'"), R.id.et_ele_taxno, "field 'etEleTaxno'");
        target.etEleInvoiceContentC = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_invoice_content_c, "field 'etEleInvoiceContentC'"), R.id.et_ele_invoice_content_c, "field 'etEleInvoiceContentC'");
        target.etEleMoneyC = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_money_c, "field 'etEleMoneyC'"), R.id.et_ele_money_c, "field 'etEleMoneyC'");
        target.etEleEmailC = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_email_c, "field 'etEleEmailC'"), R.id.et_ele_email_c, "field 'etEleEmailC'");
        target.etEleContactPhoneC = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_contact_phone_c, "field 'etEleContactPhoneC'"), R.id.et_ele_contact_phone_c, "field 'etEleContactPhoneC'");
        // The paper panel's own fields, bound separately from the electronic ones with the same
        // meaning.
        target.etPaperCompany = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_company, "field 'etPaperCompany'"), R.id.et_paper_company, "field 'etPaperCompany'");
        target.etPaperTaxno = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_taxno, "field 'etPaperTaxno'"), R.id.et_paper_taxno, "field 'etPaperTaxno'");
        target.etPaperInvoiceContent = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_invoice_content, "field 'etPaperInvoiceContent'"), R.id.et_paper_invoice_content, "field 'etPaperInvoiceContent'");
        target.etPaperMoney = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_money, "field 'etPaperMoney'"), R.id.et_paper_money, "field 'etPaperMoney'");
        target.et_address_invoice = finder.castView((View) finder.findRequiredView(source, R.id.et_address_invoice, "field 'et_address_invoice'"), R.id.et_address_invoice, "field 'et_address_invoice'");
        target.etPaperContactAddr = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_contact_addr, "field 'etPaperContactAddr'"), R.id.et_paper_contact_addr, "field 'etPaperContactAddr'");
        target.etPaperContact = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_contact, "field 'etPaperContact'"), R.id.et_paper_contact, "field 'etPaperContact'");
        target.etPaperContactPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_paper_contact_phone, "field 'etPaperContactPhone'"), R.id.et_paper_contact_phone, "field 'etPaperContactPhone'");
        // The electronic person panel fields, the ones suffixed with P in the activity.
        target.etElePerson = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_person, "field 'etElePerson'"), R.id.et_ele_person, "field 'etElePerson'");
        target.etEleInvoiceContentP = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_invoice_content_p, "field 'etEleInvoiceContentP'"), R.id.et_ele_invoice_content_p, "field 'etEleInvoiceContentP'");
        target.etEleMoneyP = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_money_p, "field 'etEleMoneyP'"), R.id.et_ele_money_p, "field 'etEleMoneyP'");
        target.etEleEmailP = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_email_p, "field 'etEleEmailP'"), R.id.et_ele_email_p, "field 'etEleEmailP'");
        target.etEleContactPhoneP = finder.castView((View) finder.findRequiredView(source, R.id.et_ele_contact_phone_p, "field 'etEleContactPhoneP'"), R.id.et_ele_contact_phone_p, "field 'etEleContactPhoneP'");
    }

    @Override
    public void unbind(T target) {
        target.et_phone_invoice = null;
        target.et_bank_invoice = null;
        target.et_account_invoice = null;
        target.et_remark_invoice = null;
        target.tv_submit_invoice = null;
        target.tvDescription = null;
        target.rgInvoiceType = null;
        target.rgRiseType = null;
        target.rbPerson = null;
        target.rbCompany = null;
        target.invoicePaper = null;
        target.invoiceCompany = null;
        target.invoicePerson = null;
        target.etEleCompany = null;
        target.etEleTaxno = null;
        target.etEleInvoiceContentC = null;
        target.etEleMoneyC = null;
        target.etEleEmailC = null;
        target.etEleContactPhoneC = null;
        target.etPaperCompany = null;
        target.etPaperTaxno = null;
        target.etPaperInvoiceContent = null;
        target.etPaperMoney = null;
        target.et_address_invoice = null;
        target.etPaperContactAddr = null;
        target.etPaperContact = null;
        target.etPaperContactPhone = null;
        target.etElePerson = null;
        target.etEleInvoiceContentP = null;
        target.etEleMoneyP = null;
        target.etEleEmailP = null;
        target.etEleContactPhoneP = null;
    }
}
