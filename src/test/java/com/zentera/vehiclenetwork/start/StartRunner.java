package com.zentera.vehiclenetwork.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The start command: plays the phone for the app. It starts the backend replacement, launches the
 * manifest's launcher activity as a tap on the app's icon would, answers permission requests as
 * "allow", and runs typed commands (screen, tap, type, swipe, scroll, back, wait, shot) from the steps file
 * (-Dsteps=FILE, or standard input). README: "Start".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private Application app;
    private int toastsSeen;
    private Object lastPermissionRequest;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer server = null;
        String address = System.getProperty("server", "");
        if (address.isEmpty()) {
            server = BackendServer.start(0);
            address = server.baseUrl();
        }
        System.setProperty("vehiclenetwork.server", address);
        System.out.println("server: " + address);

        // the phone's GPS fix (-Dgps=LAT,LNG), which the map screens read through LocationManager
        String[] gps = System.getProperty("gps", "39.9087,116.3975").split(",");
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(gps[0]));
        fix.setLongitude(Double.parseDouble(gps[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        open(launch, -1);
        settle();

        String steps = System.getProperty("steps", "");
        Reader in = steps.isEmpty() || steps.equals("-")
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(steps);
        try (BufferedReader reader = new BufferedReader(in)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    run(line);
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                settle();
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    private void run(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "screen":
                printScreen();
                break;
            case "tap":
                View target = find(line.substring(4).trim(), false);
                while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (target == null) throw new IllegalArgumentException("nothing to tap: " + line);
                target.performClick();
                break;
            case "type":
                if (parts.length < 3) throw new IllegalArgumentException("type X TEXT");
                View field = find(parts[1], true);
                if (field == null) throw new IllegalArgumentException("no field " + parts[1]);
                field.requestFocus();
                ((EditText) field).setText(parts[2]);
                break;
            case "back":
                Dialog dialog = openDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (dialog == null) top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "swipe":
                swipe("left".equals(parts.length > 1 ? parts[1] : "left") ? 1 : -1);
                break;
            case "scroll":
                scroll("up".equals(parts.length > 1 ? parts[1] : "down") ? -1 : 1);
                break;
            case "wait":
                long millis = (long) (Double.parseDouble(parts[1]) * 1000);
                for (long t = 0; t < millis; t += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(5);
                    follow();
                }
                break;
            case "shot":
                shot(parts[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + parts[0]);
        }
    }

    /** Runs the main looper while HTTP replies come back, following the app's activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(25);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        requests.add(requestCode < 0 ? null : new ShadowActivity.IntentForResult(intent, requestCode, null));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity previous = top();
        if (previous != null) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (previous != null) stack.get(stack.size() - 2).stop();
        System.out.println("activity: " + cls.getName());
    }

    /** Starts what the app started, closes what it finished, answers permissions, prints toasts. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 10; guard++) {
            Activity top = top();
            ShadowActivity.IntentForResult next = top == null ? null
                    : shadowOf(top).getNextStartedActivityForResult();
            if (next == null) break;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) continue;
            if (next.intent.getComponent() == null
                    || !next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("intent: " + next.intent);
                if (next.requestCode >= 0) answerOtherApp(top, next);
                continue;
            }
            open(next.intent, next.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) controller.pause();
            controller.stop().destroy();
            stack.remove(i);
            ShadowActivity.IntentForResult request = requests.remove(i);
            System.out.println("finished: " + activity.getClass().getName());
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (request != null && request.requestCode >= 0) {
                    shadowOf(below.get()).receiveResult(request.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.restart().resume();
                System.out.println("activity: " + below.get().getClass().getName());
            }
        }
        Activity top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && request != lastPermissionRequest) {
                lastPermissionRequest = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                System.out.println("permissions allowed: " + String.join(", ", request.requestedPermissions));
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + toastText(toasts.get(toastsSeen)));
        }
    }

    private static String toastText(Toast toast) {
        try {
            Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
            java.lang.reflect.Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            if (text.get(shadow) != null) return String.valueOf(text.get(shadow));
        } catch (ReflectiveOperationException e) {
            // a custom view: read its text views below
        }
        List<View> views = new ArrayList<>();
        if (toast.getView() != null) collectTexts(toast.getView(), views);
        StringBuilder out = new StringBuilder();
        for (View v : views) out.append(((TextView) v).getText());
        return out.toString();
    }

    private static void collectTexts(View v, List<View> out) {
        if (v instanceof TextView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The phone's camera and gallery: a photo taken into EXTRA_OUTPUT, or a picture picked. */
    private void answerOtherApp(Activity top, ShadowActivity.IntentForResult request) throws Exception {
        String action = String.valueOf(request.intent.getAction());
        Intent result = null;
        java.io.File photo;
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            android.net.Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) return;
            photo = new java.io.File(output.getPath());
        } else if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK)) {
            photo = new java.io.File(app.getCacheDir(), "picked.png");
            result = new Intent().setData(android.net.Uri.fromFile(photo));
        } else {
            return;
        }
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3F7FBF);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, result);
        System.out.println("photo: " + photo);
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = openDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void printScreen() {
        Activity top = top();
        System.out.println("screen: " + (top == null ? "none" : top.getClass().getName())
                + (openDialog() != null ? " (dialog)" : ""));
        List<View> views = new ArrayList<>();
        collect(root(), views);
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        for (View v : views) {
            System.out.println("  #" + v.getId() + " " + label(v) + (clickable(v) ? " [tap]" : ""));
        }
    }

    private static boolean clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return true;
        }
        return false;
    }

    private void collect(View v, List<View> out) {
        // X5's web view lays its system web view out at no size: it shows the page all the same
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())
                && !(v instanceof android.webkit.WebView)) return;
        if (!label(v).isEmpty()) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The text, hint, image resource name or web page a view shows, or "" when it shows none. */
    private String label(View v) {
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            return "page " + ((android.webkit.WebView) v).getUrl();
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) return "\"" + t.getText() + "\"";
            if (t.getHint() != null && t.getHint().length() > 0) return "hint \"" + t.getHint() + "\"";
            if (t instanceof EditText) return "field";
        }
        String image = v instanceof ImageView ? resourceName(((ImageView) v).getDrawable()) : "";
        if (image.isEmpty()) image = resourceName(v.getBackground());
        return image.isEmpty() ? "" : "image " + image;
    }

    private String resourceName(Drawable drawable) {
        if (drawable == null) return "";
        int id = shadowOf(drawable).getCreatedFromResId();
        if (id <= 0 || id >>> 24 != 0x7f) return "";
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private View find(String spec, boolean editable) {
        int nth = 1;
        int at = spec.lastIndexOf('@');
        if (at > 0 && spec.substring(at + 1).matches("\\d+")) {
            nth = Integer.parseInt(spec.substring(at + 1));
            spec = spec.substring(0, at);
        }
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View v : views) {
            if (editable && !(v instanceof EditText)) continue;
            String label = label(v);
            boolean match = spec.startsWith("#") ? spec.equals("#" + v.getId())
                    : label.equals("\"" + spec + "\"") || label.equals("hint \"" + spec + "\"")
                    || label.equals("image " + spec);
            if (match && --nth == 0) return v;
        }
        return null;
    }

    /** A swipe on the visible pager: left shows the next page, right the previous. */
    private void swipe(int step) throws Exception {
        List<View> all = new ArrayList<>();
        allViews(root(), all);
        for (View v : all) {
            try {
                java.lang.reflect.Method current = v.getClass().getMethod("getCurrentItem");
                v.getClass().getMethod("setCurrentItem", int.class, boolean.class)
                        .invoke(v, (Integer) current.invoke(v) + step, false);
                return;
            } catch (NoSuchMethodException e) {
                // not a pager
            }
        }
        throw new IllegalArgumentException("no pager to swipe");
    }

    /** Scrolls the largest visible list or scroll view three quarters of its height down (1) or up (-1). */
    private void scroll(int direction) {
        List<View> all = new ArrayList<>();
        allViews(root(), all);
        View best = null;
        for (View v : all) {
            if (v.canScrollVertically(direction) && (best == null
                    || v.getWidth() * v.getHeight() > best.getWidth() * best.getHeight())) best = v;
        }
        if (best == null) throw new IllegalArgumentException("nothing to scroll");
        best.scrollBy(0, direction * best.getHeight() * 3 / 4);
    }

    private static void allViews(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void shot(String file) throws Exception {
        View content = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()),
                Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content.draw(canvas);
        Dialog dialog = openDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            decor.getLocationOnScreen(at);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(at[0], at[1]);
            decor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }
}
