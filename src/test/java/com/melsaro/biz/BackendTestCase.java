package com.melsaro.biz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.domain.User;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** Runs each test against a fresh back-end stand-in, with the app's requests pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected static final String USER = "13800000001";
    protected static final String PASSWORD = "687647f5a4210fac7ef56c61044dcd5d";
    /** A user who has never signed in. */
    protected static final String NEW_SIGNER = "13800000002";
    protected static final String NEW_SIGNER_PASSWORD = "af88d2091b6a072d197b768c9d9068ea";
    protected static final String USER_WITHOUT_RECORDS = "13800000003";
    protected static final String PASSWORD_WITHOUT_RECORDS = "386f03a7e35122819aaeedadefd2c140";

    protected BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start();
        System.setProperty(BaseClient.SERVER_PROPERTY, server.url());
        App.user = null;
        // FileProvider keeps the storage folders of the first test that asked it; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopBackend() {
        System.clearProperty(BaseClient.SERVER_PROPERTY);
        server.stop();
        // Universal Image Loader keeps one loader per process; each test's app configures its own.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Logs in as StartActivity does and returns the server's answer; App.user is set on success. */
    protected String login(String username, String password) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("type", 1);
        String answer = post("http://203.0.113.10:8600/ci/wUserController.do?userLogin", params);
        App.user = JsonUtil.getRootObj(answer, new TypeToken<User>() {
        });
        return answer;
    }

    /** Sends a request as the app does and returns the server's answer. */
    protected static String post(String url, BaseClient.NetRequestParams params) {
        final String[] answer = new String[1];
        new BaseClient().postHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = (String) result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answer[0] = "failed: " + msg;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A top-level text of the back end's data file, such as the SMS code it sends. */
    protected static String seed(String key) {
        try (Reader in = new InputStreamReader(BackendServer.class.getClassLoader()
                .getResourceAsStream("backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonElement value = JsonParser.parseReader(in).getAsJsonObject().get(key);
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity, new Intent()).setup().get();
    }

    /** Starts the activity with the extras given. */
    protected static <T extends Activity> T open(Class<T> activity, Intent extras) {
        return Robolectric.buildActivity(activity, extras.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get();
    }

    /** A plain screen that shows the fragment. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The text the TextView of that id shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types text into the EditText of that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view under root (itself included) that shows text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the next screen started, passing over the host's permission requests. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Lets screens find the host's camera and gallery (by image type or the media store), as on a phone that has them. */
    protected static void addCameraAndGallery() {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Gallery");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        IntentFilter byType = IntentFilter.create(Intent.ACTION_GET_CONTENT, "image/*");
        byType.addAction(Intent.ACTION_PICK);
        IntentFilter fromStore = new IntentFilter(Intent.ACTION_PICK);
        fromStore.addDataScheme("content");
        for (IntentFilter filter : new IntentFilter[]{capture, byType, fromStore}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
        }
        apps.addActivityIfNotPresent(camera);
        apps.addActivityIfNotPresent(gallery);
        apps.addIntentFilterForActivity(camera, capture);
        apps.addIntentFilterForActivity(gallery, byType);
        apps.addIntentFilterForActivity(gallery, fromStore);
    }

    /** The next screen started, passing over the host's permission requests. */
    protected static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
