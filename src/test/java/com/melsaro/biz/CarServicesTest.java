/*
 * Drives the car-service screens end to end against the back end the base class starts, logging in
 * as USER and checking both what each screen shows and the intents it starts. Each test builds its
 * screens with Robolectric and acts by clicking views. It then uses waitFor, which idles the main
 * looper, until the server's answers have reached the views. A system property set before each
 * test and cleared after it gives the screens a position of 30.27,120.15 with ADDRESS, which is
 * why those numbers reappear in the extras and map points checked. The class's configuration fixes
 * the screen size, so counts of laid-out rows and scroll distances are the same from run to run.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.melsaro.biz.activity.ConfirmOrderActivity;
import com.melsaro.biz.activity.MainActivity;
import com.rennotia.activity.ChooseServiceCarActivity;
import com.rennotia.activity.FoundServiceActivity;
import com.rennotia.activity.MobileServiceActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.activity.ReserveServiceActivity;
import com.rennotia.activity.StoreServiceActivity;
import com.rennotia.fragment.FoundServiceFragment;
import com.rennotia.fragment.MobileServiceFragment;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The car services: stores and service vehicles near the driver, booking them, and confirming the service order. */
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class CarServicesTest extends BackendTestCase {
    /**
     * Also the third part of the location property, so it is the route's origin and the address
     * the screens show and pass on.
     */
    private static final String ADDRESS = "杭州市西湖区文三路";

    @Before
    public void giveTheLocationFix() {
        // Latitude, longitude and address, comma-separated; the tests expect the extras "latitude"
        // "30.27" and "longitude" "120.15" to come from it.
        System.setProperty("location.fix", "30.27,120.15," + ADDRESS);
    }

    @After
    public void clearTheLocationFix() {
        // Cleared after each test so later tests in the same process start without a position.
        System.clearProperty("location.fix");
    }

    @Test
    public void theServiceTabListsTheNearestStoresAPageAtATimeAndOpensABookingOrARoute() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_tab_3_main).performClick();
        // found waits until the tab's fragment has created its view, so the lookups below never
        // run on a null view.
        View tab = found(home).getView();
        // Switches the tab to its store list; the first page holds 20 stores, nearest first, as
        // the distances 0.52km then 0.86km show.
        tab.findViewById(R.id.tv_service_type_2).performClick();
        ListView list = tab.findViewById(R.id.slv_list_order_view);
        // Waiting for more than one child as well as 20 rows makes sure rows are laid out before
        // child 0 and child 1 are read.
        waitFor(() -> MessagesTest.rows(list) == 20 && list.getChildCount() > 1);
        assertEquals("顺达汽车维修中心", text(list.getChildAt(0), R.id.tv_name_store_service));
        assertEquals("距您0.52km", text(list.getChildAt(0), R.id.tv_distance_store_service));
        assertEquals("距您0.86km", text(list.getChildAt(1), R.id.tv_distance_store_service));
        // Scrolls half a list height at a time until the last row is visible, which asks for the
        // next page. The cap of 40 steps ends the loop if the end is never reached, and the wait
        // below then fails after ten seconds.
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // The second page adds 2 stores, making 22 rows.
        waitFor(() -> MessagesTest.rows(list) == 22);

        // Back to the top so child 0 is the nearest store again; the wait lets the list lay out
        // before it is clicked.
        list.setSelection(0);
        waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        list.getChildAt(0).findViewById(R.id.tv_reserve_store_service).performClick();
        // Booking opens ReserveServiceActivity with the store's id and phone but with the person's
        // own position, not the store's 30.2740,120.1528.
        Intent reserve = nextStarted(home);
        assertEquals(ReserveServiceActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("301", reserve.getStringExtra("id"));
        assertEquals("0571-88880301", reserve.getStringExtra("mobile"));
        assertEquals("30.27", reserve.getStringExtra("latitude"));
        assertEquals("120.15", reserve.getStringExtra("longitude"));

        list.getChildAt(0).findViewById(R.id.tv_navigate_store_service).performClick();
        // With no map app installed, the first map choice only shows a toast.
        ProfileTest.choose("高德地图");
        assertEquals("您的手机没有安装高德地图", ShadowToast.getTextOfLatestToast());
        // Installing a package named com.baidu.BaiduMap lets the second choice go ahead; the route
        // URI it starts runs from the location fix and ADDRESS to the store's address and
        // position, by car.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(home.getPackageManager()).installPackage(baidu);
        ProfileTest.choose("百度地图");
        assertEquals("baidumap://map/direction?origin=name:" + ADDRESS + "|latlng:30.27,120.15&destination=name:杭州市文三路10号"
                        + "|latlng:30.2740,120.1528&mode=driving&sy=3&target=1&coord_type=bd09ll&src=ExampleOrg|exampleapp",
                nextStarted(home).getData().toString());
    }

    @Test
    public void theServiceTabMapsTheVehiclesAroundThePersonAndCallsOne() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_tab_3_main).performClick();
        View tab = found(home).getView();
        MapView map = tab.findViewById(R.id.map_view);
        // Four markers: the person at the fix and three vehicles around it. Their order is not
        // checked, hence containsAll.
        waitFor(() -> markers(map).size() == 4);
        List<String> markers = markers(map);
        assertTrue(markers.containsAll(java.util.Arrays.asList("30.27,120.15", "30.276,120.158", "30.261,120.139", "30.302,120.181")));
        // The map is centred on the person's position.
        assertEquals("30.27,120.15", centre(map));

        // Calling a vehicle opens the vehicle list for the person's address and position.
        tab.findViewById(R.id.tv_call_service_car_found).performClick();
        Intent choose = nextStarted(home);
        assertEquals(ChooseServiceCarActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(ADDRESS, choose.getStringExtra("address"));
        assertEquals("30.27", choose.getStringExtra("latitude"));
        assertEquals("120.15", choose.getStringExtra("longitude"));
    }

    @Test
    public void theVehiclesNearAPointAreListedNearestFirstAndACallOpensTheirServices() {
        login(USER, PASSWORD);
        // A point far from every vehicle gives an empty list, which shows as the empty view.
        ChooseServiceCarActivity far = Robolectric.buildActivity(ChooseServiceCarActivity.class,
                vehicleSearch("39.90", "116.40")).setup().get();
        waitFor(() -> far.findViewById(R.id.view_empty_ll).getVisibility() == View.VISIBLE);

        ChooseServiceCarActivity near = Robolectric.buildActivity(ChooseServiceCarActivity.class,
                vehicleSearch("30.27", "120.15")).setup().get();
        ListView list = near.findViewById(R.id.slv_list_order_view);
        // Three vehicles near the fix, listed nearest first; the wait on child count makes sure
        // the third row exists before it is read.
        waitFor(() -> MessagesTest.rows(list) == 3 && list.getChildCount() >= 3);
        assertEquals("快修移动服务车1号", text(list.getChildAt(0), R.id.tv_name_store_service));
        assertEquals("搭电救援车3号", text(list.getChildAt(2), R.id.tv_name_store_service));
        list.getChildAt(0).findViewById(R.id.tv_reserve_store_service).performClick();
        // Opened for a result, so the answer that comes back can close this list.
        Intent call = shadowOf(near).getNextStartedActivityForResult().intent;
        assertEquals(MobileServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("401", call.getStringExtra("agentId"));
        assertEquals("30.27", call.getStringExtra("latitude"));
        assertEquals(ADDRESS, call.getStringExtra("address"));

        // An OK result whose isBack is true makes the vehicle list finish as well.
        shadowOf(near).receiveResult(call, Activity.RESULT_OK, new Intent().putExtra("isBack", true));
        assertTrue(near.isFinishing());
    }

    @Test
    public void aVehicleCallTotalsTheChosenItemsAndOrdersThemOnlyOnceOneIsChosen() {
        login(USER, PASSWORD);
        MobileServiceActivity call = Robolectric.buildActivity(MobileServiceActivity.class, vehicleCall()).setup().get();
        RecyclerView left = call.findViewById(R.id.rcv_left_mobile_service);
        RecyclerView right = call.findViewById(R.id.rcv_right_mobile_service);
        // Two categories on the left and the three items of the first on the right, once the
        // server has answered.
        waitFor(() -> left.getChildCount() == 2 && right.getChildCount() == 3);
        assertEquals(ADDRESS, text(call, R.id.tv_address_mobile_service));
        assertEquals(USER, text(call, R.id.et_phone_reserve));
        // Ordering with nothing chosen shows a toast and starts no screen.
        call.findViewById(R.id.tv_order_now_mobile_service).performClick();
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(call));

        // Two adds and one subtract on row 2 leave one of that item chosen.
        plus(right, 2);
        plus(right, 2);
        right.getChildAt(2).findViewById(R.id.tv_sub_right_service).performClick();
        // Selecting the second category replaces the right list with its single item; the item
        // chosen in the first category stays in the total.
        left.getChildAt(1).performClick();
        waitFor(() -> right.getChildCount() == 1 && "电瓶搭电".equals(text(right.getChildAt(0), R.id.tv_name_right_mobile)));
        plus(right, 0);
        // One item from each category comes to ¥130.00.
        assertEquals("¥130.00", text(call, R.id.tv_price_reserve));

        call.findViewById(R.id.tv_order_now_mobile_service).performClick();
        // type 1 marks a vehicle call, where a store booking sends 0. price is the same total as a
        // plain decimal, and data holds one entry per chosen item.
        Intent confirm = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, confirm.getIntExtra("type", 0));
        assertEquals("130.0", confirm.getStringExtra("price"));
        assertEquals(2, confirm.getStringArrayListExtra("data").size());
        // The confirmation's isBack result is passed on as this screen's own result, so whoever
        // opened it can finish too.
        shadowOf(call).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("isBack", true));
        assertTrue(call.isFinishing());
        assertTrue(shadowOf(call).getResultIntent().getBooleanExtra("isBack", false));
    }

    @Test
    public void aVehicleCallRecordsAVoiceNoteAndTakesPhotosThatAreUploaded() throws Exception {
        login(USER, PASSWORD);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        ProfileTest.writePicture(picture);
        Robolectric.setupContentProvider(ProfileTest.Gallery.class, "gallery").path = picture.getPath();
        MobileServiceActivity call = Robolectric.buildActivity(MobileServiceActivity.class, vehicleCall()).setup().get();
        RecyclerView right = call.findViewById(R.id.rcv_right_mobile_service);
        waitFor(() -> right.getChildCount() == 3);

        // Without the permission granted, the first tap only asks for it.
        call.findViewById(R.id.iv_start_speak_mobile_service).performClick();
        assertTrue(java.util.Arrays.asList(shadowOf(call).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        // Storage is granted too, since the recording is written under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A recording whose upload fails (here nothing was written) leaves no voice note.
        call.findViewById(R.id.iv_start_speak_mobile_service).performClick();
        call.findViewById(R.id.iv_end_speak_mobile_service).performClick();
        // Waits for the failed upload to settle, then clears the attempt so the next recording
        // starts anew.
        waitFor(() -> "".equals(getField(call, "voicePath")));
        call.findViewById(R.id.iv_del_talk_mobile).performClick();
        call.findViewById(R.id.iv_start_speak_mobile_service).performClick();
        // The host's recorder writes no sound: the test puts a recording where it was told to write.
        File voice = new File(shadowOf((MediaRecorder) getField(call, "recorder")).getOutputPath());
        // The recorder was told to write into appdata/voice on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "appdata/voice"), voice.getParentFile());
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // A few bytes that begin with the AMR header, enough to give the upload a file that is
            // not empty.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // More than a second passes between starting and ending the recording.
        Thread.sleep(1100);
        call.findViewById(R.id.iv_end_speak_mobile_service).performClick();
        // Once the note is kept, its row becomes visible.
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_talk_content_mobile_service).getVisibility());

        RecyclerView photos = call.findViewById(R.id.rcv_img_mobile_service);
        // Tapping the first photo slot offers a camera or the gallery; choosing the gallery starts
        // a pick.
        photos.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        ProfileTest.choose("从相册选择");
        Intent pick = nextStarted(call);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the gallery URI adds the photo, after which the adapter holds two items.
        shadowOf(call).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        waitFor(() -> photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2);
        // Tapping an added photo opens the preview instead of the picker.
        photos.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), nextStarted(call).getComponent().getClassName());

        plus(right, 0);
        call.findViewById(R.id.tv_order_now_mobile_service).performClick();
        Intent confirm = shadowOf(call).getNextStartedActivityForResult().intent;
        // Both files were uploaded before ordering: the extras carry the server's addresses, named
        // by 40 hex digits, with mp3 for the voice and jpg for the photo.
        assertTrue(confirm.getStringExtra("voiceDescription").matches("http://oss-bucket\\.example/files/[0-9a-f]{40}\\.mp3"));
        assertTrue(confirm.getStringExtra("image").matches("http://oss-bucket\\.example/images/[0-9a-f]{40}\\.jpg"));

        // The media player plays only a source it has been told about; this one lasts 1000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(confirm.getStringExtra("voiceDescription")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        call.findViewById(R.id.rl_play_video_service).performClick();
        call.findViewById(R.id.iv_del_talk_mobile).performClick();
        // Deleting the note and the photo brings back the record button and leaves one item in the
        // photo list.
        photos.getChildAt(0).findViewById(R.id.iv_delete_picture).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_start_speak_mobile_service).getVisibility());
    }

    @Test
    public void aStoreBookingTotalsItsItemsTakesAnArrivalTimeAndGoesToTheConfirmation() {
        login(USER, PASSWORD);
        // The extras the store list passes when a store is booked, as the first test shows for id
        // and mobile.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class)
                .putExtra("name", "顺达汽车维修中心").putExtra("address", "杭州市文三路10号")
                .putExtra("mobile", "0571-88880301").putExtra("id", "301").putExtra("img", "store_301.jpg")
                .putExtra("latitude", "30.27").putExtra("longitude", "120.15");
        ReserveServiceActivity reserve = Robolectric.buildActivity(ReserveServiceActivity.class, booking).setup().get();
        RecyclerView left = reserve.findViewById(R.id.rcv_left_mobile_service);
        RecyclerView right = reserve.findViewById(R.id.rcv_right_mobile_service);
        // Four categories on the left, three items of the first on the right.
        waitFor(() -> left.getChildCount() == 4 && right.getChildCount() == 3);
        assertEquals("顺达汽车维修中心", text(reserve, R.id.tv_store_name_reserve));
        reserve.findViewById(R.id.iv_call_reserve).performClick();
        // The call button dials the store's phone number.
        assertEquals("tel:0571-88880301", nextStarted(reserve).getData().toString());

        // One item from the first category and one from the fourth come to ¥145.00.
        plus(right, 0);
        left.getChildAt(3).performClick();
        waitFor(() -> right.getChildCount() == 1);
        plus(right, 0);
        assertEquals("¥145.00", text(reserve, R.id.tv_price_reserve));
        reserve.findViewById(R.id.ll_choose_time_reserve).performClick();
        // The arrival time chosen is sent on as a number of hours, "2".
        ProfileTest.choose("2个小时后");
        assertEquals("2个小时后", text(reserve, R.id.tv_time_reserve));

        reserve.findViewById(R.id.tv_order_now_mobile_service).performClick();
        Intent confirm = shadowOf(reserve).getNextStartedActivityForResult().intent;
        // type 0 marks a store booking; agentId is the store's id.
        assertEquals(0, confirm.getIntExtra("type", 1));
        assertEquals("301", confirm.getStringExtra("agentId"));
        assertEquals("2", confirm.getStringExtra("estimate"));
        assertEquals("145.0", confirm.getStringExtra("price"));
        shadowOf(reserve).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("isBack", true));
        assertTrue(reserve.isFinishing());
    }

    @Test
    public void theConfirmationShowsTheFeesAndPlacesTheServiceOrderTheOrderListShows() {
        login(USER, PASSWORD);
        MobileServiceActivity call = Robolectric.buildActivity(MobileServiceActivity.class, vehicleCall()).setup().get();
        RecyclerView right = call.findViewById(R.id.rcv_right_mobile_service);
        waitFor(() -> right.getChildCount() == 3);
        // Two of the third item; the intent this produces is what the confirmation is built from.
        plus(right, 2);
        plus(right, 2);
        call.findViewById(R.id.tv_order_now_mobile_service).performClick();
        Intent order = shadowOf(call).getNextStartedActivityForResult().intent;

        // Built from the exact intent the call screen started.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        // Waits for the driving fee to be filled in before any fee is read.
        waitFor(() -> text(confirm, R.id.tv_driving_price_order).length() > 0);
        // Actual payment is total plus driving fee minus coupon: 160.00 + 3.06 - 10.00 = 153.06.
        assertEquals("¥ 160.00", text(confirm, R.id.tv_all_price_order));
        assertEquals("¥ 3.06", text(confirm, R.id.tv_driving_price_order));
        assertEquals("¥ 10.00", text(confirm, R.id.tv_coupon_amount_order));
        assertEquals("¥ 153.06", text(confirm, R.id.tv_actual_payment_order));

        // Paying asks for confirmation in a dialog; the order is placed only after 确定 is pressed.
        confirm.findViewById(R.id.tv_ok_pay_order).performClick();
        waitFor(() -> ProfileTest.dialogView("确定") != null);
        ProfileTest.dialogView("确定").performClick();
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The order list is opened for a result with type 2 and shows the new order as its only
        // row, with the same total.
        Intent orders = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        ListView rows = list.findViewById(R.id.slv_list_order_view);
        // Footer views are left out of the row count.
        waitFor(() -> rows.getChildCount() > 0 && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        assertEquals("移动服务", text(rows.getChildAt(0), R.id.tv_type_service_order));
        assertEquals("合计：¥153.06", text(rows.getChildAt(0), R.id.tv_address_service_order));

        // A full back press, down then up, closes the order list. Its result is handed to the
        // confirmation by hand, which then finishes and passes isBack on.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(confirm).receiveResult(orders, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(confirm.isFinishing());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("isBack", false));
    }

    @Test
    public void theMapScreenShowsTheAddressAndOpensTheStoreListOrAServiceCall() {
        login(USER, PASSWORD);
        FoundServiceActivity map = start(FoundServiceActivity.class);
        // The map screen fills in the address from the fix once it has a position.
        waitFor(() -> ADDRESS.equals(text(map, R.id.tv_address_found)));
        // The store type opens the store list.
        map.findViewById(R.id.tv_type_2_found).performClick();
        assertEquals(StoreServiceActivity.class.getName(), nextStarted(map).getComponent().getClassName());
        map.findViewById(R.id.tv_call_service_car_found).performClick();
        Intent call = nextStarted(map);
        assertEquals(MobileServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(ADDRESS, call.getStringExtra("address"));

        // Opening the call screen with the intent started here finds no service items and says so
        // in a toast.
        Robolectric.buildActivity(MobileServiceActivity.class, call).setup();
        waitFor(() -> "暂无服务项目".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMobileServiceMapMarksThePersonAndCallsAServiceWithTheAddress() {
        login(USER, PASSWORD);
        // The fragment alone, in a plain host, shows one marker, the person, and centres on it.
        FragmentActivity host = host(MobileServiceFragment.newInstance());
        waitFor(() -> ADDRESS.equals(text(host, R.id.tv_address_found)));
        MapView map = host.findViewById(R.id.map_view);
        assertEquals(java.util.Collections.singletonList("30.27,120.15"), markers(map));
        assertEquals("30.27,120.15", centre(map));
        host.findViewById(R.id.tv_call_service_car_found).performClick();
        Intent call = nextStarted(host);
        assertEquals(MobileServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(ADDRESS, call.getStringExtra("address"));
    }

    /**
     * Finds the service tab among the home screen's fragments and waits for its view; the test
     * fails if no such fragment is there.
     */
    private static FoundServiceFragment found(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundServiceFragment) {
                waitFor(() -> f.getView() != null);
                return (FoundServiceFragment) f;
            }
        }
        throw new AssertionError("no service tab");
    }

    /** What ChooseServiceCarActivity is opened with from the service tab. */
    private static Intent vehicleSearch(String latitude, String longitude) {
        return new Intent(RuntimeEnvironment.getApplication(), ChooseServiceCarActivity.class)
                .putExtra("address", ADDRESS).putExtra("latitude", latitude).putExtra("longitude", longitude);
    }

    /** What MobileServiceActivity is opened with when vehicle 401 is called. */
    private static Intent vehicleCall() {
        return new Intent(RuntimeEnvironment.getApplication(), MobileServiceActivity.class).putExtra("address", ADDRESS)
                .putExtra("latitude", "30.27").putExtra("longitude", "120.15").putExtra("agentId", "401");
    }

    private static void plus(RecyclerView right, int row) {
        right.getChildAt(row).findViewById(R.id.tv_add_right_service).performClick();
        // Idles the main looper once, so the work the click posted runs before the next step.
        waitFor(() -> true);
    }

    /** The positions (latitude,longitude) of the markers the map stand-in keeps. */
    private static List<String> markers(MapView map) {
        List<String> out = new ArrayList<>();
        // Reads the overlays while holding the map's lock object, turning each marker's position
        // into latitude,longitude.
        synchronized (getField(map.getMap(), "lock")) {
            for (Object marker : (List<?>) getField(map.getMap(), "overlays")) {
                out.add(point(getField(marker, "position")));
            }
        }
        return out;
    }

    private static String centre(MapView map) {
        // The target of the map's current status, the point the view is centred on, read by
        // reflection.
        return point(getField(getField(getField(map.getMap(), "mapStatus"), "status"), "target"));
    }

    private static String point(Object latLng) {
        // Joins the two fields with a comma, so 30.27 and 120.15 give "30.27,120.15".
        return getField(latLng, "latitude") + "," + getField(latLng, "longitude");
    }
}
