package com.melsaro.biz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program as the Android host would, against the back-end stand-in: opens the manifest's
 * launcher activity, and follows the screen it starts; or else the activity named by
 * -Dstart.activity (with extras from -Dstart.extras=key=value;key=value: a string, or typed as
 * int:N, double:N or json:CLASS:{...}), after logging in
 * when -Dstart.user and -Dstart.password are given. The location, camera, storage and microphone
 * permissions are granted, as a person tapping "allow" would. Then it runs -Dstart.actions,
 * separated by commas: click:ID or click:ID@N (the N-th view of that id shown), tap:TEXT,
 * type:ID=TEXT or type:ID@N=TEXT, scroll:ID or scroll:ID@N (scrolls that view onto the screen),
 * send:ACTION;key=value, open:CLASS, back, wait. Screens go through
 * their life cycle as the host's would; the gallery and the camera are found as on a phone that has
 * them, and answer with a picture drawn here. Each screen it reaches is printed as a view tree and
 * saved as a PNG under target/screens/, with the toasts shown and the dialogs and pop-ups showing.
 * Plain mvn test does not select it; see the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRunner extends BackendTestCase {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    /** The intents of the screens that the runner itself started, not the screen below them. */
    private final Set<Intent> openedByRunner = new HashSet<>();
    private int screens;
    private int toasts;
    private int pictures;
    private ProfileTest.Gallery gallery;

    @Test
    public void run() throws Exception {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            System.out.println("log-in: " + login(user, System.getProperty("start.password", "")));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        addCameraAndGallery();
        gallery = Robolectric.setupContentProvider(ProfileTest.Gallery.class, "gallery");
        open(firstIntent());
        waitForStart(6000);
        follow();
        for (String action : System.getProperty("start.actions", "").split(",")) {
            action = action.trim();
            if (action.isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("== " + action);
            View top = windows().get(0);
            if (action.startsWith("click:")) {
                find(action.substring(6)).performClick();
            } else if (action.startsWith("tap:")) {
                View shown = onScreen(top, action.substring(4));
                tap(shown != null ? shown : withText(top, action.substring(4)));
            } else if (action.startsWith("send:")) {
                String[] parts = action.substring(5).split(";");
                Intent broadcast = new Intent(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    broadcast.putExtra(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
                }
                RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
            } else if (action.startsWith("type:")) {
                String[] idText = action.substring(5).split("=", 2);
                ((EditText) find(idText[0])).setText(idText[1]);
            } else if (action.startsWith("scroll:")) {
                View view = find(action.substring(7));
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            } else if (action.startsWith("open:")) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(action.substring(5)));
                openedByRunner.add(intent);
                open(intent);
            } else if (action.equals("back")) {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                settle(3000);
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle(1000);
            follow();
        }
        printToasts();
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
            intent.putExtra(key, (Serializable) new Gson().fromJson(typeJson[1], Class.forName(typeJson[0])));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** Waits, in real time, for the first screen to start another from its own thread. */
    private void waitForStart(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && shadowOf(stack.peek().get()).peekNextStartedActivity() == null) {
            settle(100);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        intents.push(intent);
        if (below != null) {
            below.stop();
        }
        settle(1000);
        show();
    }

    /**
     * Opens what the current screen started, answers the gallery and the camera, closes finished
     * screens and returns to the screen below, until nothing changes.
     */
    private void follow() throws Exception {
        boolean shown = false;
        while (!stack.isEmpty()) {
            dropFinishedBelow();
            Activity current = stack.peek().get();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                try (OutputStream out = current.getContentResolver().openOutputStream(
                        (Uri) next.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    ProfileTest.writePicture(out, nextColor());
                }
                answer(current, next, new Intent());
            } else if (next != null && (Intent.ACTION_PICK.equals(next.getAction())
                    || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) {
                File picture = new File(current.getCacheDir(), "gallery-" + pictures + ".png");
                try (OutputStream out = new FileOutputStream(picture)) {
                    ProfileTest.writePicture(out, nextColor());
                }
                gallery.path = picture.getPath();
                answer(current, next, new Intent().setData(Uri.parse("content://gallery/" + pictures)));
            } else if (next != null) {
                continue;
            } else if (current.isFinishing()) {
                close();
            } else {
                break;
            }
            shown = true;
        }
        if (!shown && !stack.isEmpty()) {
            show();
        }
    }

    /** A picture's colour, another for each picture the gallery or the camera gives. */
    private int nextColor() {
        return Color.HSVToColor(new float[]{(++pictures * 67) % 360, 0.6f, 0.9f});
    }

    private void answer(Activity current, Intent request, Intent result) throws Exception {
        System.out.println("answered " + request.getAction());
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, result);
        settle(1000);
        show();
    }

    /** Destroys the finished screens under the top one: they are stopped already. */
    private void dropFinishedBelow() {
        Iterator<ActivityController<? extends Activity>> below = stack.iterator();
        Iterator<Intent> started = intents.iterator();
        below.next();
        started.next();
        while (below.hasNext()) {
            ActivityController<? extends Activity> screen = below.next();
            started.next();
            if (screen.get().isFinishing()) {
                System.out.println(screen.get().getClass().getSimpleName() + " closed");
                screen.close();
                below.remove();
                started.remove();
            }
        }
    }

    /**
     * Pauses, stops and destroys the finished top screen; hands its result to the screen below
     * when that one started it, then restarts and resumes that one.
     */
    private void close() throws Exception {
        Activity finished = stack.peek().get();
        stack.pop().close();
        Intent started = intents.pop();
        System.out.println(finished.getClass().getSimpleName() + " closed");
        if (!stack.isEmpty()) {
            if (!openedByRunner.remove(started)) {
                shadowOf(stack.peek().get()).receiveResult(started, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            stack.peek().restart().resume();
            settle(1000);
            show();
        }
    }

    /** The view showing exactly text within the window's bounds (not on a pager's other pages), or null. */
    private static View onScreen(View root, String text) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps view: its nearest clickable ancestor, or the row of a list that holds it. */
    private static void tap(View view) {
        if (view == null) {
            throw new IllegalArgumentException("no view shows the text");
        }
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.isClickable()) {
                v.performClick();
                return;
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
    }

    /** The N-th view shown (ID@N, from 1; ID alone, the first) of that id in the topmost window that holds one. */
    private View find(String name) {
        String[] idN = name.split("@");
        for (View window : windows()) {
            if (window.findViewById(id(idN[0])) != null) {
                List<View> shown = new ArrayList<>();
                shown(window, id(idN[0]), shown);
                int n = idN.length > 1 ? Integer.parseInt(idN[1]) : 1;
                if (shown.size() < n) {
                    throw new IllegalArgumentException(shown.size() + " views of the id " + idN[0] + " are shown");
                }
                return shown.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no view has the id " + idN[0]);
    }

    /** Adds the views of that id under view (itself included) that are shown, in the tree's order. */
    private static void shown(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * The windows of the current screen, topmost first, and the screen's own last: a dialog its
     * onResume shows is added before the screen's own window, and one of a closed screen stays.
     */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        Activity activity = stack.peek().get();
        View screen = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Context owner = all.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (all.get(i) != screen && owner == activity && all.get(i).getVisibility() == View.VISIBLE) {
                windows.add(all.get(i));
            }
        }
        windows.add(screen);
        return windows;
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
        Activity activity = stack.peek().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("### " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        List<View> windows = windows();
        for (int i = windows.size() - 2; i >= 0; i--) {
            int type = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type;
            System.out.println(type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog:" : "pop-up:");
            print(windows.get(i), "  ");
        }
        printToasts();
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /** Prints the toasts shown since the last call. */
    private void printToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: \"" + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text") + "\"");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0 && (view.getId() >>> 24) != 0) {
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
