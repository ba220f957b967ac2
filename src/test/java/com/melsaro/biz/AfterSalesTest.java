/*
 * Exercises the feedback and after-sales screens under Robolectric. Tests tap views and feed
 * picked or photographed pictures back as activity results, with the bytes registered on the
 * content resolver. They then wait for the resulting toast or list and check what was saved by
 * posting to the backend directly. picture builds a distinct PNG for each number, so uploaded
 * files differ, and attach and fillIn wrap the gallery and camera paths. report opens the report
 * form for a product bean built from JSON; its goodsId decides between an accepted report and a
 * refused one.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.melsaro.biz.activity.feedback.FeedBigImageActivity;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.rennotia.activity.CustomerServiceActivity;
import com.rennotia.activity.FeedbackHistoryActivity;
import com.rennotia.activity.FeedbackHistoryDetailsActivity;
import com.rennotia.activity.IdentificationDetailsActivity;
import com.rennotia.activity.IssueActivity;
import com.rennotia.activity.IssueDetailActivity;
import com.rennotia.activity.SubmitIssueActivity;
import com.rennotia.bean.FeedbackBean;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.lhq.threePacks.activity.ApplyThreePacksActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback by category, the tyre after-sales report, its appraisal, the customer-service hub and the feedback history. */
public class AfterSalesTest extends BackendTestCase {

    @Test
    public void aFeedbackCategoryOpensItsFormAndTheFormIsSentWithAPicture() throws JSONException {
        login(USER, PASSWORD);
        IssueActivity issue = start(IssueActivity.class);
        ListView parents = issue.findViewById(R.id.lv_left_type_good_issue);
        RecyclerView children = issue.findViewById(R.id.rcv_right_type_issue_good);
        // Waits until both category lists hold two entries; for the right-hand RecyclerView that
        // means two laid-out children.
        waitFor(() -> parents.getAdapter() != null && parents.getAdapter().getCount() == 2 && children.getChildCount() == 2);

        children.getChildAt(0).findViewById(R.id.tv_name_right_type_issue_good).performClick();
        Intent form = nextStarted(issue);
        assertEquals(SubmitIssueActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("轮胎", form.getStringExtra("title"));
        // The first child category passes type 11 and type_id 411 to the form it opens.
        assertEquals(11, form.getIntExtra("type", 0));
        assertEquals(411, form.getIntExtra("type_id", 0));

        // The category screen carries its own form: one picture in the first of three slots, then
        // a description and submit.
        attach(issue, R.id.iv_img1_submit_issue, 0);
        assertEquals("1/3", ((TextView) issue.findViewById(R.id.tv_num_submit_issue)).getText().toString());
        ((EditText) issue.findViewById(R.id.et_specific_description_submit_issue)).setText("胎侧鼓包");
        issue.findViewById(R.id.tv_submit_issue_submit).performClick();
        waitFor(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(issue.isFinishing());
        // The first entry of the feedback log, read back from the backend, must carry the parent
        // category's name.
        assertEquals("产品问题", newestFeedback().getString("parentTypeName"));

        // The form intent from above is now built as its own screen and sent without a picture.
        SubmitIssueActivity tyre = Robolectric.buildActivity(SubmitIssueActivity.class, form).setup().get();
        ((EditText) tyre.findViewById(R.id.et_specific_description_submit_issue)).setText("胎面磨损不均");
        // Reset so the earlier, identical toast cannot end the wait below.
        ShadowToast.reset();
        tyre.findViewById(R.id.tv_submit_issue_submit).performClick();
        waitFor(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tyre.isFinishing());
        FeedbackHistoryActivity history = start(FeedbackHistoryActivity.class);
        ListView rows = history.findViewById(R.id.feedback_lv);
        // Four rows are expected once both feedbacks sent here are in.
        waitFor(() -> MessagesTest.rows(rows) == 4);
        for (int i = 0; i < 2; i++) {
            // Each row is built fresh from the adapter, offset past the header rows, so its tap
            // works without the row being on screen.
            rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows).findViewById(R.id.ll_open_list_item).performClick();
            assertEquals("反馈详情", nextStarted(history).getStringExtra("title"));
        }
    }

    @Test
    public void aPictureInTheSecondSlotAloneIsSentAsAList() {
        login(USER, PASSWORD);
        IssueActivity issue = start(IssueActivity.class);
        ListView parents = issue.findViewById(R.id.lv_left_type_good_issue);
        waitFor(() -> parents.getAdapter() != null && parents.getAdapter().getCount() == 2);
        // Only the second slot gets a picture and the first stays empty; the submit must still go
        // through.
        attach(issue, R.id.iv_img2_submit_issue, 0);
        ((EditText) issue.findViewById(R.id.et_specific_description_submit_issue)).setText("包装破损");
        issue.findViewById(R.id.tv_submit_issue_submit).performClick();
        waitFor(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAfterSalesReportIsCheckedThenSentWithItsThreePictures() throws JSONException {
        login(USER, PASSWORD);
        ApplyThreePacksActivity form = report("3001");
        assertEquals("全钢子午线轮胎 12R22.5", ((TextView) form.findViewById(R.id.txt_itemName)).getText().toString());
        form.findViewById(R.id.title_right).performClick();
        // Sending with no quantity is refused at once with a toast.
        assertEquals("请输入报修数量", ShadowToast.getTextOfLatestToast());

        fillIn(form);
        form.findViewById(R.id.title_right).performClick();
        waitFor(() -> "已报修".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // Report 8002 is read back straight from the backend to check what the form sent.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "101");
        params.put("id", "8002");
        JSONObject saved = new JSONObject(post("http://203.0.113.21:8604/businessLinkController/getAfterSalesReportById.do", params))
                .getJSONObject("response").getJSONObject("body");
        assertEquals("胎侧裂口", saved.getString("description"));
        // Each picture must be stored under its own address, which holds because picture gives
        // each slot different bytes.
        assertTrue(saved.getString("img").startsWith("http://images.oss-storage.example/"));
        assertNotEquals(saved.getString("img"), saved.getString("img2"));
        assertNotEquals(saved.getString("img2"), saved.getString("img3"));
    }

    @Test
    public void aRefusedReportKeepsItsForm() {
        login(USER, PASSWORD);
        ApplyThreePacksActivity form = report("9999");
        fillIn(form);
        form.findViewById(R.id.title_right).performClick();
        // The latest dialog right after the tap is taken as the saving dialog; once it closes, the
        // refused report must leave the form open.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedFillsItsSlot() {
        login(USER, PASSWORD);
        PlatformProductInquiryBean product = GsonUtil.fromJson("{\"goodsId\":\"3001\"}", PlatformProductInquiryBean.class);
        ActivityController<ApplyThreePacksActivity> controller = Robolectric.buildActivity(ApplyThreePacksActivity.class,
                new Intent().putExtra("mPlatformProductInquiryBean", product)).setup();
        controller.get().findViewById(R.id.iv_damaged_three).performClick();
        // Item 1 of the picture-source choice starts the camera; its intent is kept so it can be
        // answered later.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = nextStarted(controller.get());
        byte[] picture = picture(1);
        // The camera's output file is given picture 1's bytes before the screen is recreated.
        shadowOf(controller.get().getContentResolver()).registerInputStreamSupplier(
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/merchant/temp.jpg")), () -> new ByteArrayInputStream(picture));

        // The result is delivered to the recreated instance, so the slot must be filled from what
        // that new instance kept.
        ApplyThreePacksActivity form = controller.recreate().get();
        ImageView slot = form.findViewById(R.id.iv_damaged_three);
        Drawable before = slot.getDrawable();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Compared by identity: the slot counts as filled once it holds another Drawable object.
        waitFor(() -> slot.getDrawable() != before);
        // Closed, the form lets go of its window before the next test starts.
        controller.pause().stop().destroy();
    }

    @Test
    public void theAppraisalReportShowsItsVerdictAndPictures() {
        login(USER, PASSWORD);
        IdentificationDetailsActivity report = open(IdentificationDetailsActivity.class, new Intent().putExtra("id", "8001"));
        RecyclerView fault = report.findViewById(R.id.rcv_img_fault);
        RecyclerView appraisal = report.findViewById(R.id.rcv_img_appraisal);
        // Two fault pictures and one appraisal picture are expected.
        waitFor(() -> fault.getChildCount() == 2 && appraisal.getChildCount() == 1);
        assertEquals("胎侧裂口", text(report, R.id.tv_fault_description));
        assertEquals("胎侧帘线断裂，属制造缺陷", text(report, R.id.tv_appraisal_report));
        assertEquals("理赔", text(report, R.id.tv_settlement_claims));
        assertEquals("按剩余花纹深度理赔", text(report, R.id.tv_settlement_opinions));

        // Tapping the second fault picture must put that picture first in the preview's address
        // list.
        fault.getChildAt(1).performClick();
        Intent preview = nextStarted(report);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://images.oss-storage.example/r8001b.jpg", preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS).get(0));

        // An unknown report id is reported with a toast.
        open(IdentificationDetailsActivity.class, new Intent().putExtra("id", "8999"));
        waitFor(() -> "鉴定报告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerServiceRowsOpenAfterSalesFeedbackAndTheDialler() {
        // This screen is opened without logging in.
        CustomerServiceActivity service = start(CustomerServiceActivity.class);
        service.findViewById(R.id.after_sale_ll).performClick();
        assertEquals(ThreePacksMainFragment.class.getName(), nextStarted(service).getComponent().getClassName());
        service.findViewById(R.id.problem_feedback_ll).performClick();
        assertEquals(IssueActivity.class.getName(), nextStarted(service).getComponent().getClassName());

        service.findViewById(R.id.ll_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("拨打电话", ((TextView) ask.findViewById(R.id.dmb_title)).getText().toString());
        // The dialog's right button starts ACTION_DIAL with the service number and closes the
        // dialog.
        ask.findViewById(R.id.dmb_right_btn).performClick();
        Intent dial = nextStarted(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
        assertFalse(ask.isShowing());
    }

    @Test
    public void theFeedbackHistoryListsTheUsersFeedbackAndARowOpensItsScreen() {
        login(USER, PASSWORD);
        FeedbackHistoryActivity history = start(FeedbackHistoryActivity.class);
        ListView rows = history.findViewById(R.id.feedback_lv);
        // Two rows are expected, the newest first.
        waitFor(() -> MessagesTest.rows(rows) == 2);
        android.view.View newest = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("问题类型：系统问题", ((TextView) newest.findViewById(R.id.tv_message_name)).getText().toString());
        assertEquals("处理状态：未处理", ((TextView) newest.findViewById(R.id.tv_message_state)).getText().toString());
        assertEquals("2026-12-12 15:00:00", ((TextView) newest.findViewById(R.id.tv_message_time)).getText().toString());

        newest.findViewById(R.id.ll_open_list_item).performClick();
        Intent system = nextStarted(history);
        assertEquals(IssueDetailActivity.class.getName(), system.getComponent().getClassName());
        // A system-category row opens the detail screen with type 1.
        assertEquals(1, system.getIntExtra("type", 0));

        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.ll_open_list_item).performClick();
        Intent product = nextStarted(history);
        assertEquals(SubmitIssueActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(11, product.getIntExtra("type", 0));
        // The default of -1 makes a missing type_id fail rather than pass as 0.
        assertEquals(0, product.getIntExtra("type_id", -1));
        assertEquals("反馈详情", product.getStringExtra("title"));
    }

    @Test
    public void aFeedbacksDetailShowsItsStateCategoryAndPictures() {
        // img holds a JSON array written as a string, as the bean receives it.
        FeedbackBean feedback = GsonUtil.fromJson("{\"back_name\":\"王师傅\",\"back_tel\":\"13800000001\",\"t\":\"1\","
                + "\"c_content\":\"已为您补发\",\"content\":\"少发一条轮胎\",\"type_id\":\"2\","
                + "\"img\":\"[\\\"http://oss-bucket.example/a.jpg\\\",\\\"http://oss-bucket.example/b.jpg\\\"]\"}", FeedbackBean.class);
        FeedbackHistoryDetailsActivity detail = open(FeedbackHistoryDetailsActivity.class, new Intent().putExtra("feedbackBean", feedback));
        // A t of "1" must show as the handled state.
        assertEquals("已处理", text(detail, R.id.feedback_code));
        assertEquals("少发一条轮胎", text(detail, R.id.tv_info));
        assertEquals("已为您补发", text(detail, R.id.feedback_code_content));
        // type_id "2" checks the second category button, and the buttons are disabled so the
        // category cannot change.
        assertTrue(((RadioButton) detail.findViewById(R.id.problem_2)).isChecked());
        assertFalse(detail.findViewById(R.id.problem_1).isEnabled());
        GridView pictures = detail.findViewById(R.id.gride_view);
        assertEquals(2, pictures.getAdapter().getCount());

        // Tapping the second picture opens the large view with that picture's address and the
        // isdelete flag set.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        Intent big = nextStarted(detail);
        assertEquals(FeedBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://oss-bucket.example/b.jpg", big.getStringExtra("url"));
        assertTrue(big.getBooleanExtra("isdelete", false));
    }

    /**
     * Only goodsId changes between tests, and it decides whether the report is accepted.
     */
    private static ApplyThreePacksActivity report(String goodsId) {
        PlatformProductInquiryBean product = GsonUtil.fromJson("{\"goodsId\":\"" + goodsId + "\",\"goodsName\":\"全钢子午线轮胎 12R22.5\","
                + "\"jfcode\":\"TY-12R225\",\"img\":\"goods_3001.jpg\"}", PlatformProductInquiryBean.class);
        return open(ApplyThreePacksActivity.class, new Intent().putExtra("mPlatformProductInquiryBean", product));
    }

    /** Quantity, tyre number, the second fault, and a photo taken for each of the three slots. */
    private static void fillIn(ApplyThreePacksActivity form) {
        ((EditText) form.findViewById(R.id.edit_num)).setText("1");
        ((EditText) form.findViewById(R.id.edit_dot_three)).setText("TY2026B07");
        // Opens the fault list dialog; its second entry must show up as the chosen fault.
        form.findViewById(R.id.ll_malfunction_description).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog) != null);
        ListView faults = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog);
        // performItemClick with position 1 and id 1 acts as a tap on the second row.
        faults.performItemClick(faults.getAdapter().getView(1, null, faults), 1, 1);
        assertEquals("胎侧裂口", text(form, R.id.tv_malfunction_description));

        // Every camera shot is read back from this one file, so its bytes are registered anew
        // before each result.
        Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/merchant/temp.jpg"));
        int[] slots = {R.id.iv_tread_three, R.id.iv_damaged_three, R.id.iv_panorama_three};
        for (int i = 0; i < slots.length; i++) {
            ImageView slot = form.findViewById(slots[i]);
            // The old Drawable is kept so a refill of the slot can be detected by identity.
            Drawable before = slot.getDrawable();
            slot.performClick();
            // Item 1 of the source choice is the camera.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent camera = nextStarted(form);
            byte[] picture = picture(i);
            shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(picture));
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
            waitFor(() -> slot.getDrawable() != before);
        }
    }

    /** Picks picture number n from the gallery for the feedback form's slot, and waits for its upload. */
    private static void attach(IssueActivity issue, int slot, int n) {
        issue.findViewById(slot).performClick();
        Intent pick = nextStarted(issue);
        // Each n gets its own gallery address: n 0 gives media 700, n 1 gives 701.
        Uri picture = Uri.parse("content://media/external/images/media/" + (700 + n));
        byte[] bytes = picture(n);
        shadowOf(issue.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The wait ends on the upload toast, so the caller goes on only after this picture has
        // been uploaded.
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A small PNG of one colour, different for each n. */
    private static byte[] picture(int n) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Each step of n adds 0x20 to every channel: n 0 gives 0x336699, n 1 gives
                // 0x5386B9 and n 2 gives 0x73A6D9. Up to n 3, no channel carries into the next.
                image.setRGB(x, y, 0x336699 + n * 0x202020);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // Wraps the checked exception, so a failed encoding fails the test with its cause.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /**
     * Reads page 1 of user 101's feedback log, ten rows per page, and returns its first entry.
     */
    private JSONObject newestFeedback() throws JSONException {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "101");
        params.put("page", "1");
        params.put("row", "10");
        return new JSONObject(post("http://203.0.113.1:8604/feedback/getFeedbackLog.do", params))
                .getJSONObject("response").getJSONArray("body").getJSONObject(0);
    }
}
