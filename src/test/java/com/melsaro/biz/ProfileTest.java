/*
 * Exercises the driver profile screen and the vehicle certification screen: loading and saving
 * profile fields, and adding photos from the camera or a gallery. Camera shots are supplied by
 * writing a small PNG into the newest file of the external cache dir, taken as the file the screen
 * set aside, and then delivering RESULT_OK. Gallery picks go through the Gallery provider, whose
 * every row points at a PNG on disk. choose and dialogView find views inside the latest shown
 * dialog, and SalesOrdersTest reuses them.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rennotia.activity.MaterialActivity;
import com.rennotia.activity.VehicleCertificationActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's profile and vehicle photos. */
public class ProfileTest extends BackendTestCase {

    @Test
    public void theProfileTakesAModelFromThePickerAndIsSaved() {
        login(USER, PASSWORD);
        MaterialActivity profile = start(MaterialActivity.class);
        // The driver's name serves as the sign that the profile has loaded before the other fields
        // are read.
        waitFor(() -> text(profile, R.id.et_name_driver).equals("陈师傅"));
        assertEquals("厢式货车", text(profile, R.id.tv_model_length_driver));
        assertEquals("6.8米", text(profile, R.id.tv_length_driver));
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.rcv_pic_vehicle_driver)).getAdapter().getItemCount());

        profile.findViewById(R.id.tv_model_length_driver).performClick();
        // The model field opens an item dialog; the chosen entry shows at once, before any save.
        choose("冷藏车");
        assertEquals("冷藏车", text(profile, R.id.tv_model_length_driver));
        ((EditText) profile.findViewById(R.id.et_name_driver)).setText("陈大勇");
        profile.findViewById(R.id.tv_ok_add_driver).performClick();
        // Saving answers with a dialog, and confirming it closes the screen.
        waitFor(() -> dialogView("司机信息修改成功") != null);
        dialogView("确定").performClick();
        assertTrue(profile.isFinishing());

        // A fresh screen loads again from the server, so seeing the new name and model there shows
        // the save was stored.
        MaterialActivity again = start(MaterialActivity.class);
        waitFor(() -> text(again, R.id.et_name_driver).equals("陈大勇"));
        assertEquals("冷藏车", text(again, R.id.tv_model_length_driver));
    }

    @Test
    public void aPhotoTakenIsCompressedUploadedAndAddedToTheRow() throws IOException {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        // Granting CAMERA up front lets the photo path go on to the camera; the next test leaves
        // it out to reach the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MaterialActivity profile = start(MaterialActivity.class);
        RecyclerView vehicle = profile.findViewById(R.id.rcv_pic_vehicle_driver);
        // This account starts with no vehicle photo, so the row has one child, which is tapped to
        // add a photo.
        waitFor(() -> text(profile, R.id.et_name_driver).equals("王强") && vehicle.getChildCount() == 1);

        vehicle.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        choose("拍照");
        Intent camera = nextStarted(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera never runs, so the picture is written into the newest cache file before the
        // result comes back.
        File shot = newest(profile.getExternalCacheDir());
        writePicture(shot);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // After the upload the row holds two items and a success toast shows.
        waitFor(() -> vehicle.getAdapter().getItemCount() == 2);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheCameraRefusedTakingAPhotoAsksForItAndStartsNoCamera() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        MaterialActivity profile = start(MaterialActivity.class);
        RecyclerView vehicle = profile.findViewById(R.id.rcv_pic_vehicle_driver);
        waitFor(() -> vehicle.getChildCount() == 1);
        vehicle.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        choose("拍照");
        assertEquals("请先开启摄像头权限", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(profile);
        // Without the permission the screen may start nothing or some other Intent, but no image
        // capture.
        assertTrue(next == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
    }

    @Test
    public void aPictureFromTheGalleryIsShownAsTheVehiclePhoto() throws IOException {
        login(USER, PASSWORD);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        writePicture(picture);
        Robolectric.setupContentProvider(Gallery.class, "gallery").path = picture.getPath();
        VehicleCertificationActivity certification = start(VehicleCertificationActivity.class);
        certification.findViewById(R.id.rl_take_photo_vehicle).performClick();
        choose("从相册选择");
        Intent pick = nextStarted(certification);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked result carries only the content URI, so the screen has to read the picture
        // through Gallery.
        shadowOf(certification).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        waitFor(() -> certification.findViewById(R.id.iv_photo_vehicle).getVisibility() == View.VISIBLE);
        // A shown photo takes the place of the take-photo area.
        assertEquals(View.GONE, certification.findViewById(R.id.rl_take_photo_vehicle).getVisibility());
    }

    /**
     * Native graphics mode makes Bitmap work on real pixels in this test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVehiclePhotoTakenWhileTheScreenIsRecreatedIsShown() throws IOException {
        login(USER, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<VehicleCertificationActivity> screen = Robolectric.buildActivity(VehicleCertificationActivity.class).setup();
        screen.get().findViewById(R.id.rl_take_photo_vehicle).performClick();
        choose("拍照");
        Intent camera = nextStarted(screen.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(newest(screen.get().getExternalCacheDir()));
        // recreate destroys and rebuilds the activity while the camera is out; the result goes to
        // the new instance, which still has to know the shot's file to show it.
        VehicleCertificationActivity certification = screen.recreate().get();
        shadowOf(certification).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> certification.findViewById(R.id.iv_photo_vehicle).getVisibility() == View.VISIBLE);
    }

    /** A gallery that answers every picture's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test after registration and used for every URI; query and openFile rely on it
         * being set.
         */
        String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with just the DATA column, so a reader asking for the file path gets path
            // for any URI.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the item of the open item dialog that shows label. */
    static void choose(String label) {
        // Waits for a shown dialog with a list, compares each item's string form with label and
        // clicks the first match; with no match the test fails with an AssertionError.
        waitFor(() -> items() != null);
        ListView items = items();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItemAtPosition(i)))) {
                // performItemClick with a null view still runs the list's item-click listener for
                // position i, passing i as the id too.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The item list of the latest dialog, or null. */
    private static ListView items() {
        // Only the latest dialog is searched, and only while it is showing; null lets choose keep
        // waiting.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        // Depth-first search in child order: a view that is not a ViewGroup ends the loop at once
        // and yields null, and the first ListView found wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the latest dialog that shows text, or null. */
    static View dialogView(String text) {
        // Same rule as items: no dialog, or a hidden one, gives null so callers can wait on it.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static File newest(File dir) {
        File newest = null;
        // With equal lastModified times the later file in listing order wins, as the comparison
        // uses >=; an empty dir yields null.
        for (File f : dir.listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }

    static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The colour has full alpha, so every written file is the same opaque 64 by 48 PNG.
            writePicture(out, 0xFF3366CC);
        }
    }

    /** A small picture of one colour, as a PNG. */
    static void writePicture(OutputStream out, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
