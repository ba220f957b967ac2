/*
 * Drives the store's own screens in Robolectric, one scenario per test, after logging a user in:
 * fill fields, click views, then check toasts, result intents, dialogs, list rows and the pay
 * order the server recorded. Where one screen opens another, the test takes the intent the first
 * screen started, builds the second activity from it, and hands that activity's result code and
 * intent back with receiveResult, as the system would. Results that arrive later than the click
 * are awaited with waitFor on a condition. The static helpers at the end read list rows, their
 * titles and the hint text of a settings row.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.biz.activity.SelectXCardActivity;
import com.melsaro.biz.domain.ItemBankBean;
import com.melsaro.biz.domain.StoreInfoBean;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.UploadEvidenceActivity;
import com.rennotia.activity.UseMoneyListActivity;
import com.talletia.business.store.CallPhoneActivity;
import com.talletia.business.store.DeliveryBeginActivity;
import com.talletia.business.store.IncomeDetailActivity;
import com.talletia.business.store.MoreActivity;
import com.talletia.business.store.NewsActivity;
import com.talletia.business.store.SetDeviceActivity;
import com.talletia.business.store.ShopAlertCoderActivity;
import com.talletia.business.store.bean.CodeBean;
import com.talletia.jfshangjia_business.bean.BalanceDetailBean;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.unionpay.UPPayAssistEx;

import java.io.File;

import backend.Payments;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's own screens: card payment, income records, settings, messages, printer and QR codes. */
public class StoreScreensTest extends BackendTestCase {
    /**
     * One Gson turns the JSON literals in every test and helper into beans; Gson keeps no per-call
     * state, so sharing it is fine.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void aVoucherWithItsPhotoIsSavedAndItsChecksComeFirst() throws Exception {
        login(USER, PASSWORD);
        addCameraAndGallery();
        UploadEvidenceActivity voucher = start(UploadEvidenceActivity.class);
        ((EditText) voucher.findViewById(R.id.input_payment_unit)).setText("300");
        // With only the amount filled, submitting gives the remark prompt; once the remark is set,
        // the next submit gives the photo prompt, so the checks run in that order before anything
        // is uploaded.
        voucher.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) voucher.findViewById(R.id.edit_remark)).setText("十二月货款");
        voucher.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请上传一张照片", ShadowToast.getTextOfLatestToast());

        voucher.findViewById(R.id.up_load_img).performClick();
        Intent shot = nextStarted(voucher);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The capture result below carries no data, so the picture is written into the first file
        // found in the external pictures folder before the result is delivered; listFiles returns
        // null if that folder does not exist, and taken[0] then throws.
        File[] taken = voucher.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        ProfileTest.writePicture(taken[0]);
        shadowOf(voucher).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        voucher.findViewById(R.id.tv_title_right).performClick();
        waitFor(voucher::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWhileTheVoucherScreenWasRecreatedIsStillUploaded() throws Exception {
        login(USER, PASSWORD);
        addCameraAndGallery();
        ActivityController<UploadEvidenceActivity> voucher = Robolectric.buildActivity(UploadEvidenceActivity.class).setup();
        voucher.get().findViewById(R.id.up_load_img).performClick();
        Intent shot = nextStarted(voucher.get());
        ProfileTest.writePicture(voucher.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0]);
        // recreate destroys the activity and builds a new one between the capture request and its
        // result, and voucher.get() now returns the new instance; the upload toast shows the
        // chosen file survived the recreation.
        voucher.recreate();
        shadowOf(voucher.get()).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCardChosenReachesUnionPayWithAnUnpaidOrderOfTheAmountInCents() {
        login(USER, PASSWORD);
        // lastOrder is static, so it is cleared first; a value left by another test would
        // otherwise satisfy the wait below at once.
        UPPayAssistEx.lastOrder = null;
        Intent intent = new Intent().putExtra("obj", GSON.fromJson("{\"payType\":\"unionpay\"}", ItemBankBean.class))
                .putExtra("money", 19.99);
        SelectXCardActivity cards = Robolectric.buildActivity(SelectXCardActivity.class, intent).setup().get();
        LinearLayout list = cards.findViewById(R.id.card_ll);
        // The cards arrive asynchronously; this user is expected to have exactly two, the first a
        // credit card ending in 5678.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("尾号: 5678 信用卡", text(list.getChildAt(0), R.id.bank_crad));

        list.getChildAt(0).performClick();
        waitFor(() -> UPPayAssistEx.lastOrder != null);
        JsonObject order = Payments.latestPayOrder(server);
        assertEquals(UPPayAssistEx.lastOrder, order.get("qrcode").getAsString());
        // The money extra was 19.99, so the order holds 1999: the amount is sent in cents.
        assertEquals("1999", order.get("payMoney").getAsString());
        // expand holds the full card number, whose last four digits are the 5678 shown in the
        // chosen row.
        assertEquals("6225880112345678", order.get("expand").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void theIncomeListShowsTheUsersRecordsNewestFirstAndTheNextPageBelow() {
        login(USER, PASSWORD);
        UseMoneyListActivity records = start(UseMoneyListActivity.class);
        ListView list = records.findViewById(R.id.use_money_list);
        waitFor(() -> MessagesTest.rows(list) == 10);
        assertEquals("服务收入", title(list, 0));
        assertEquals("-86.50", ((TextView) row(list, 1).findViewById(R.id.tv_msg_content)).getText().toString());
        // Selecting position 9, the last of the ten rows, makes the screen load the next page; the
        // count grows to 11 and row 1 keeps its value, so the new page is appended below instead
        // of replacing the list.
        list.setSelection(9);
        waitFor(() -> MessagesTest.rows(list) == 11);
        assertEquals("-86.50", ((TextView) row(list, 1).findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals("55.00", ((TextView) row(list, 10).findViewById(R.id.tv_msg_content)).getText().toString());
    }

    @Test
    public void aBalanceRecordIsLabelledIncomeOrSpendingByItsSign() {
        // A negative money value gets the spending label; the record's pay id and type are shown
        // as given.
        IncomeDetailActivity spending = detail("{\"money\":\"-86.50\",\"payId\":\"P1001\",\"type\":\"采购支出\"}");
        assertEquals("支出金额：", text(spending, R.id.money_name_tv));
        assertEquals("-86.50", text(spending, R.id.balance_detail_money));
        assertEquals("P1001", text(spending, R.id.balance_detail_order_num));
        assertEquals("采购支出", text(spending, R.id.balance_detail_order_type));
        // A positive value such as 120.00 gets the income label instead.
        assertEquals("入账金额：", text(detail("{\"money\":\"120.00\"}"), R.id.money_name_tv));
    }

    @Test
    public void theStorePhoneAndMinimumPriceChangedElsewhereUpdateTheirHints() {
        login(USER, PASSWORD);
        StoreInfoBean bean = GSON.fromJson("{\"deliveryScope\":\"3公里\",\"mobile\":\"0571-8888001\"}", StoreInfoBean.class);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        assertEquals("0571-8888001", hint(more, R.id.shop_set_phone));

        more.findViewById(R.id.shop_set_phone).performClick();
        // The intent the settings screen started is used to build the phone editor, so the editor
        // receives exactly the extras that screen sent, here the current number.
        Intent edit = nextStarted(more);
        CallPhoneActivity phone = Robolectric.buildActivity(CallPhoneActivity.class, edit).setup().get();
        assertEquals("0571-8888001", ((EditText) phone.findViewById(R.id.et_value)).getText().toString());
        ((EditText) phone.findViewById(R.id.et_value)).setText("0571-8888002");
        phone.findViewById(R.id.title_right).performClick();
        assertTrue(phone.isFinishing());
        // The editor's result goes back to the settings screen by hand, as the system would
        // deliver it, and the row's hint must then show the new number.
        shadowOf(more).receiveResult(edit, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("0571-8888002", hint(more, R.id.shop_set_phone));

        more.findViewById(R.id.shop_set_price).performClick();
        Intent price = nextStarted(more);
        DeliveryBeginActivity begin = Robolectric.buildActivity(DeliveryBeginActivity.class, price).setup().get();
        ((EditText) begin.findViewById(R.id.et_value)).setText("60");
        begin.findViewById(R.id.title_right).performClick();
        shadowOf(more).receiveResult(price, shadowOf(begin).getResultCode(), shadowOf(begin).getResultIntent());
        // The minimum price comes back through the same route and is shown with the ¥: prefix, 60
        // becoming ¥:60.
        assertEquals("¥:60", hint(more, R.id.shop_set_price));
    }

    @Test
    public void theMessageCentreShowsTheNewestFourMessagesAndThePopUps() {
        login(USER, PASSWORD);
        NewsActivity centre = start(NewsActivity.class);
        MyPullToRefreshView news = centre.findViewById(R.id.lv_news);
        ListView messages = news.getRefreshableView();
        waitFor(() -> MessagesTest.rows(messages) == 4);
        assertEquals("积分到账提醒", title(messages, 0));
        assertEquals("订单SV20261201001已提交", title(messages, 3));

        centre.findViewById(R.id.title_right).performClick();
        // The pop-up messages appear in a dialog; the wait lasts until it is both created and
        // showing, and its content is then read from the dialog window's decor view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("年终轮胎特惠", text(page, R.id.tv_msg_title));
    }

    @Test
    public void withoutPopUpMessagesTheIconToastsThatThereAreNone() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        NewsActivity centre = start(NewsActivity.class);
        centre.findViewById(R.id.title_right).performClick();
        waitFor(() -> "老板，暂时没有惊喜哟！".equals(ShadowToast.getTextOfLatestToast()));
        // With no pop-up messages the icon shows only the toast and no dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewDeviceCodeIsSavedAndReturned() {
        login(USER, PASSWORD);
        SetDeviceActivity device = Robolectric.buildActivity(SetDeviceActivity.class,
                new Intent().putExtra("printCode", "P001")).setup().get();
        ((EditText) device.findViewById(R.id.editText)).setText("P002");
        device.findViewById(R.id.announcement_confirm).performClick();
        waitFor(device::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
        assertEquals("P002", shadowOf(device).getResultIntent().getStringExtra("printCode"));
        // The new code is both returned in the result intent and saved in the shared
        // PrintDeviceManager.mger.
        assertEquals("P002", PrintDeviceManager.mger.getSavePrintDeviceCode());
    }

    @Test
    public void theAutoPrintRowTurnsAutoPrintOn() {
        login(USER, PASSWORD);
        // mger outlives a single test, so auto print is switched off first; the click must then
        // switch it on.
        PrintDeviceManager.mger.setAuto(false);
        SetDeviceActivity device = Robolectric.buildActivity(SetDeviceActivity.class,
                new Intent().putExtra("printCode", "P001")).setup().get();
        device.findViewById(R.id.printset).performClick();
        // The setting changes as soon as the row is clicked; the success toast is awaited
        // separately afterwards.
        assertTrue(PrintDeviceManager.mger.isAuto());
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaymentCodeIsRenamed() {
        login(USER, PASSWORD);
        CodeBean code = GSON.fromJson("{\"id\":\"7001\",\"codeName\":\"前台收款码\"}", CodeBean.class);
        ShopAlertCoderActivity rename = Robolectric.buildActivity(ShopAlertCoderActivity.class,
                new Intent().putExtra("CodeBean", code)).setup().get();
        EditText name = rename.findViewById(R.id.name_et);
        assertEquals("前台收款码", name.getText().toString());
        name.setText("收银台");
        rename.findViewById(R.id.title_right).performClick();
        waitFor(rename::isFinishing);
        // The new name comes back under the name extra of the result intent.
        assertEquals("收银台", shadowOf(rename).getResultIntent().getStringExtra("name"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private static IncomeDetailActivity detail(String record) {
        Intent intent = new Intent().putExtra("intoFlag", 1)
                .putExtra("balanceDetail", GSON.fromJson(record, BalanceDetailBean.class));
        return Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row; the position is shifted by the
        // header count, so with one header row(list, 0) asks the adapter for position 1, the first
        // data row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String title(ListView list, int position) {
        return text(row(list, position), R.id.tv_msg_title);
    }

    /** The hint shown at the right of a settings row. */
    private static String hint(Activity activity, int id) {
        // The settings row is a ViewGroup whose child at index 1 is the TextView holding the hint;
        // a different row layout would break this cast.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }
}
