/*
 * Exercises invoices for finished orders: an application form is filled in and submitted, and the
 * detail screen is then opened for the same order. The form is prefilled from intent extras. A
 * submit is checked on screen, through the toast and the form closing, and on the backend, by
 * posting the order's pay id to the invoice query and searching its raw answer. The order ids pick
 * prepared cases: one with no invoice yet, one already invoiced with a postal contact, and one
 * issued electronically with a document link.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melsaro.biz.activity.ApplyInvoiceActivity;
import com.melsaro.biz.activity.InvoiceDetailActivity;
import com.melsaro.biz.utils.BaseClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Applying for the invoice of a finished order, and viewing the invoice of an order. */
public class InvoicesTest extends BackendTestCase {

    @Test
    public void anInvoiceAppliedForWithASavedHeaderIsThenShownAsApplying() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        // The amount shown is the money extra with a unit appended; the content line is not in the
        // intent the helper builds.
        ApplyInvoiceActivity apply = applyFor("SV20261115001", "358.00");
        assertEquals("358.00元", text(apply, R.id.et_ele_money_c));
        assertEquals("汽车维修服务", text(apply, R.id.et_ele_invoice_content_c));

        EditText company = apply.findViewById(R.id.et_ele_company);
        // The field is focused before typing, as a user would. The text typed then brings up a
        // popup of saved headers, found through the shadow application as the latest popup shown.
        company.requestFocus();
        company.setText("顺路");
        waitFor(() -> popup() != null && popup().isShowing());
        RecyclerView headers = popup().getContentView().findViewById(R.id.recyclerView);
        // The header rows appear after the popup opens, so the test waits for both before tapping
        // the second one.
        waitFor(() -> headers.getChildCount() == 2);
        headers.getChildAt(1).findViewById(R.id.text_content).performClick();
        // Picking a header fills the company name and its tax number together and closes the
        // popup.
        assertEquals("杭州顺路汽车服务有限公司", company.getText().toString());
        assertEquals("91330100MA27XK0002", text(apply, R.id.et_ele_taxno));
        assertFalse(popup().isShowing());

        ((EditText) apply.findViewById(R.id.et_ele_contact_phone_c)).setText("13800000002");
        ((EditText) apply.findViewById(R.id.et_ele_email_c)).setText("fleet@example.com");
        apply.findViewById(R.id.tv_submit_invoice).performClick();
        // A successful submit finishes the form, so the toast is read only once the form is
        // finishing.
        waitFor(apply::isFinishing);
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast());
        // Finding the contact phone typed above in the backend answer shows the application
        // reached the server with the form's values.
        assertTrue(invoiceAnswer("SV20261115001").contains("\"collPhone\":\"13800000002\""));

        InvoiceDetailActivity detail = invoiceOf("SV20261115001");
        waitFor(() -> detail.findViewById(R.id.tvStatus) != null);
        assertEquals("申请中", text(detail, R.id.tvStatus));
        assertEquals("杭州顺路汽车服务有限公司", text(detail, R.id.tvName));
        // While the invoice is still applied for, the code row is gone entirely and the upload
        // link is invisible but keeps its space.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvUpload).getVisibility());
    }

    @Test
    public void aBlankTaxNumberIsNamedAndNothingIsSentAndARefusalShowsTheServersMessage() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        // A tax number of only spaces counts as blank. The form names the missing field and stays
        // open, and the backend still has no invoice for the order.
        ApplyInvoiceActivity apply = filledIn(applyFor("SV20261115001", "358.00"));
        ((EditText) apply.findViewById(R.id.et_ele_taxno)).setText("  ");
        apply.findViewById(R.id.tv_submit_invoice).performClick();
        assertEquals("请输入单位税号", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertTrue(invoiceAnswer("SV20261115001").contains("暂无发票信息"));

        // This order already has an invoice, so the server refuses the application and its message
        // becomes the toast while the form stays open.
        ApplyInvoiceActivity again = filledIn(applyFor("SV20261108001", "150.00"));
        again.findViewById(R.id.tv_submit_invoice).performClick();
        waitFor(() -> "该订单已申请开票".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void issuedInvoicesShowTheirNumberTheirPostalContactOrTheirDocument() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        InvoiceDetailActivity paper = invoiceOf("SV20261108001");
        // Waiting on the contact field means this order's detail has been filled in before any
        // field is read.
        waitFor(() -> paper.findViewById(R.id.tvContact) != null);
        assertEquals("已出票", text(paper, R.id.tvStatus));
        assertEquals("04412345", text(paper, R.id.tvCode));
        assertEquals("汽车维修服务", text(paper, R.id.tvContent));
        assertEquals("150.00", text(paper, R.id.tvMoney));
        assertEquals("王强", text(paper, R.id.tvContact));

        InvoiceDetailActivity electronic = invoiceOf("SV20261101001");
        waitFor(() -> electronic.findViewById(R.id.tvUpload) != null);
        assertEquals("25332000000012345678", text(electronic, R.id.tvCode));
        // Only the electronic invoice shows the upload link, and tapping it hands the document
        // address to a viewer through an ACTION_VIEW intent.
        assertEquals(View.VISIBLE, electronic.findViewById(R.id.tvUpload).getVisibility());
        electronic.findViewById(R.id.tvUpload).performClick();
        Intent document = nextStarted(electronic);
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("https://invoice.example.com/SV20261101001.pdf", document.getDataString());
    }

    /**
     * Builds the form as a caller would, with both type extras fixed at 1 and the given pay id and
     * amount. setup runs it through create, start and resume so its views are ready.
     */
    private static ApplyInvoiceActivity applyFor(String payId, String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyInvoiceActivity.class)
                .putExtra("type", 1).putExtra("orderInvoiceType", 1)
                .putExtra("orderId", payId).putExtra("money", money);
        return Robolectric.buildActivity(ApplyInvoiceActivity.class, intent).setup().get();
    }

    /** The electronic company form filled in, as a user types it. */
    private static ApplyInvoiceActivity filledIn(ApplyInvoiceActivity apply) {
        ((EditText) apply.findViewById(R.id.et_ele_company)).setText("杭州新开物流有限公司");
        ((EditText) apply.findViewById(R.id.et_ele_taxno)).setText("91330100MA27XK0009");
        ((EditText) apply.findViewById(R.id.et_ele_contact_phone_c)).setText("13800000002");
        ((EditText) apply.findViewById(R.id.et_ele_email_c)).setText("fleet@example.com");
        return apply;
    }

    /**
     * Opens the invoice detail for one order, with the same invoice type extra the form gets.
     */
    private static InvoiceDetailActivity invoiceOf(String payId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("orderInvoiceType", 1).putExtra("orderId", payId);
        return Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
    }

    /**
     * Queries the backend directly for an order's invoice record by pay id and returns the raw
     * text, so tests can check what was stored without a screen.
     */
    private static String invoiceAnswer(String payId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("payId", payId);
        return post("http://203.0.113.10:8604/businessLinkController/getInvoiceOperating.do", params);
    }

    private static PopupWindow popup() {
        // Robolectric tracks the latest popup window shown, which is how the header popup is
        // reached without a reference from the form.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
