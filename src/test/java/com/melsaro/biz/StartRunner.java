package com.melsaro.biz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as the Android host would, against the back-end stand-in: opens the manifest's
 * launcher activity, and follows the screen it starts; or else the activity named by
 * -Dstart.activity (with extras from -Dstart.extras=key=value;key=value, strings unless typed as
 * int:N, double:N or json:CLASS:{...}), after logging in
 * when -Dstart.user and -Dstart.password are given. The location permission is granted, as a
 * person tapping "allow" would. Then it runs -Dstart.actions, separated by commas: click:ID,
 * type:ID=TEXT, back, wait. Each screen it reaches is printed as a view tree and saved as a PNG
 * under target/screens/. Plain mvn test does not select it; see the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRunner extends BackendTestCase {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    private int screens;

    @Test
    public void run() throws Exception {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            System.out.println("log-in: " + login(user, System.getProperty("start.password", "")));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        open(firstIntent());
        waitForStart(6000);
        follow();
        for (String action : System.getProperty("start.actions", "").split(",")) {
            action = action.trim();
            if (action.isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("== " + action);
            Activity current = stack.peek();
            if (action.startsWith("click:")) {
                current.findViewById(id(action.substring(6))).performClick();
            } else if (action.startsWith("type:")) {
                String[] idText = action.substring(5).split("=", 2);
                ((EditText) current.findViewById(id(idText[0]))).setText(idText[1]);
            } else if (action.equals("back")) {
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                settle(3000);
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle(1000);
            follow();
        }
    }

    private Intent firstIntent() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (System.getProperty("start.activity") == null) {
            return launcher;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("start.activity")));
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.contains("=")) {
                putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        return intent;
    }

    /** A string extra; int:N, double:N and json:CLASS:{...} (a Serializable bean read by Gson) give typed ones. */
    private static void putExtra(Intent intent, String key, String value) throws ClassNotFoundException {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("double:")) {
            intent.putExtra(key, Double.parseDouble(value.substring(7)));
        } else if (value.startsWith("json:")) {
            String[] typeJson = value.substring(5).split(":", 2);
            intent.putExtra(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(typeJson[1], Class.forName(typeJson[0])));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** Waits, in real time, for the first screen to start another from its own thread. */
    private void waitForStart(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && shadowOf(stack.peek()).peekNextStartedActivity() == null) {
            settle(100);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        intents.push(intent);
        settle(1000);
        show();
    }

    /** Opens what the current screen started, or returns to the screen below a finished one. */
    private void follow() throws Exception {
        Activity current = stack.peek();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (current.isFinishing()) {
            stack.pop();
            Intent started = intents.pop();
            System.out.println(current.getClass().getSimpleName() + " closed");
            if (!stack.isEmpty()) {
                shadowOf(stack.peek()).receiveResult(started, shadowOf(current).getResultCode(),
                        shadowOf(current).getResultIntent());
                settle(1000);
                show();
            }
        } else {
            show();
        }
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.melsaro.biz");
    }

    private void show() throws IOException {
        Activity activity = stack.peek();
        View root = activity.getWindow().getDecorView();
        System.out.println("### " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
