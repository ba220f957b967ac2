/*
 * Runs the registration screens against the backend: a driver form filled through pickers, an area
 * result, a photo upload and an invitation code; the area picker's province switching; the city
 * search; the merchant SMS step; and the success page. Screens that start others are checked
 * through the intent they queue. The started screen is either built from that same intent, or its
 * result is handed back with receiveResult using that intent. ProfileTest supplies the shared
 * helpers for list choices, dialogs and picture files.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.melsaro.biz.activity.AddDriverActivity;
import com.melsaro.biz.activity.MerchantInfoActivity;
import com.melsaro.biz.activity.MerchantRegistrationActivity;
import com.melsaro.biz.activity.SelectAreaActivity;
import com.melsaro.biz.activity.SuccessActivity;
import com.melsaro.biz.utils.BaseClient;
import com.rennotia.activity.ChooseCityActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The driver registration with its province picker, the city search and the merchant sign-up. */
public class SignUpsTest extends BackendTestCase {

    @Test
    public void aDriverIsRegisteredWithACityAndAPhotoAndHisPhoneCannotRegisterTwice() throws IOException {
        AddDriverActivity driver = start(AddDriverActivity.class);
        // Each picker is opened by its field and answered through ProfileTest.choose with the
        // wanted entry.
        driver.findViewById(R.id.tv_model_length_driver).performClick();
        ProfileTest.choose("厢式货车");
        driver.findViewById(R.id.tv_length_driver).performClick();
        ProfileTest.choose("6.8米");

        driver.findViewById(R.id.tv_area_driver).performClick();
        Intent pick = nextStarted(driver);
        // The area picker is built from the exact intent the form queued, so it gets the same
        // extras the form sent.
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        RecyclerView cities = area.findViewById(R.id.rcv_right_data_area);
        // The first province lists three cities. Tapping the second one and confirming finishes
        // the picker.
        waitFor(() -> cities.getChildCount() == 3);
        cities.getChildAt(1).performClick();
        area.findViewById(R.id.title_right).performClick();
        assertTrue(area.isFinishing());
        // Passing the queued intent back lets Robolectric match the result to the form's original
        // request.
        shadowOf(driver).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("宁波市", text(driver, R.id.tv_area_driver));

        RecyclerView vehicle = driver.findViewById(R.id.rcv_pic_vehicle_driver);
        // The first picture slot opens the multi-image selector, whose reply carries one file path
        // under EXTRA_RESULT.
        vehicle.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        Intent gallery = nextStarted(driver);
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture().getPath());
        shadowOf(driver).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        // The adapter reaching two items shows the picked photo was handled, and the toast then
        // confirms the upload.
        waitFor(() -> vehicle.getAdapter().getItemCount() == 2);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        type(driver, R.id.et_name_driver, "赵师傅");
        type(driver, R.id.et_phone_driver, "13900000009");
        type(driver, R.id.et_code_driver, "330102198801011234");
        type(driver, R.id.et_license_plate_driver, "浙A12345");
        type(driver, R.id.et_load_driver, "5");
        // Submitting with every field filled except the invitation code is refused with a toast.
        // Only after that is the code typed.
        driver.findViewById(R.id.tv_ok_add_driver).performClick();
        assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
        type(driver, R.id.et_invitation_code_driver, "101");
        driver.findViewById(R.id.tv_ok_add_driver).performClick();
        waitFor(() -> ProfileTest.dialogView("司机信息上传成功") != null);
        ProfileTest.dialogView("确定").performClick();
        assertTrue(driver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(driver).getResultCode());
        assertTrue(shadowOf(driver).getResultIntent().getBooleanExtra("result", false));
        // The backend's driver list for user 101 is fetched directly to prove the new driver was
        // stored.
        assertTrue(post("http://203.0.113.21:8604/businessLinkController/getUserDriverList.do?userId=101", new BaseClient.NetRequestParams()).contains("赵师傅"));

        // Resubmitting the same form sends the same phone number, which the server now rejects.
        driver.findViewById(R.id.tv_ok_add_driver).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherProvinceDropsTheCityChosenInTheFirst() {
        SelectAreaActivity area = start(SelectAreaActivity.class);
        RecyclerView provinces = area.findViewById(R.id.rcv_left_data_area);
        RecyclerView cities = area.findViewById(R.id.rcv_right_data_area);
        waitFor(() -> cities.getChildCount() == 3);
        // A city from the first province is selected before switching. The second province then
        // loads two cities, and confirming without a new choice keeps the picker open.
        cities.getChildAt(0).performClick();
        provinces.getChildAt(1).performClick();
        waitFor(() -> cities.getChildCount() == 2);
        area.findViewById(R.id.title_right).performClick();
        assertEquals("请选择区域！", ShadowToast.getTextOfLatestToast());
        assertFalse(area.isFinishing());
    }

    @Test
    public void aCityIsFoundBySearchAndReturned() {
        ChooseCityActivity choose = start(ChooseCityActivity.class);
        LinearLayout rows = choose.findViewById(R.id.ll_city_layout);
        // The search screen starts with five city rows, and confirming with an empty field only
        // shows a toast.
        waitFor(() -> rows.getChildCount() == 5);
        choose.findViewById(R.id.tv_ok_city).performClick();
        assertEquals("请输入城市名称", ShadowToast.getTextOfLatestToast());

        type(choose, R.id.et_search_city, "苏州市吴中区");
        choose.findViewById(R.id.tv_ok_city).performClick();
        // A full district name narrows the rows to one.
        assertEquals(1, rows.getChildCount());
        type(choose, R.id.et_search_city, "");
        // Clearing the field brings back all five rows without pressing confirm.
        assertEquals(5, rows.getChildCount());
        type(choose, R.id.et_search_city, "苏州");
        choose.findViewById(R.id.tv_ok_city).performClick();
        // A partial name is confirmed, and its first row is returned with both the name and the
        // id.
        rows.getChildAt(0).performClick();
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("苏州市", result.getStringExtra("city"));
        assertEquals("320500", result.getStringExtra("city_id"));
    }

    @Test
    public void theSmsStepRefusesAWrongCodeAndOpensTheNextStepWithThePhone() {
        MerchantRegistrationActivity sign = start(MerchantRegistrationActivity.class);
        type(sign, R.id.et_merchant_phone, "13900000008");
        sign.findViewById(R.id.tv_get_code_reg).performClick();
        // The countdown label ending in "S" shows the code request went through and the timer
        // started.
        waitFor(() -> text(sign, R.id.tv_get_code_reg).endsWith("S"));

        type(sign, R.id.et_verification_code_reg, "000000");
        sign.findViewById(R.id.btn_next_reg).performClick();
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // A null next intent means the wrong code started no screen.
        assertEquals(null, nextStarted(sign));

        type(sign, R.id.et_verification_code_reg, seed("smsCode"));
        sign.findViewById(R.id.btn_next_reg).performClick();
        Intent next = nextStarted(sign);
        assertEquals(MerchantInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000008", next.getStringExtra("phone"));
        // An OK result from the next step finishes this screen as well.
        shadowOf(sign).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void theSuccessPageReturnsOk() {
        SuccessActivity success = start(SuccessActivity.class);
        assertEquals("开店注册", text(success, R.id.title_center_txt));
        success.findViewById(R.id.tv_ok_success).performClick();
        assertTrue(success.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
    }

    /**
     * The picture is written into the app's cache directory so the upload reads a real file.
     */
    private static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        ProfileTest.writePicture(file);
        return file;
    }
}
