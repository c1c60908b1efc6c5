/*
 * Runs the app inside Robolectric as a scripted phone session on a 360 by 640 dp xhdpi screen,
 * which is 720 by 1280 pixels, with native graphics so that shots hold real pixels. start() sets
 * up the backend, a GPS fix and storage, opens the launcher activity, then passes each steps line
 * to run() and calls settle() after it. Robolectric does not carry out what the app asks of the
 * system, so follow() does: it pushes started activities onto stack, tears down finished ones and
 * hands back their results, grants permissions, answers camera and gallery requests and prints
 * toasts. Commands find views from root().
 */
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
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;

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
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The start command: plays the phone for the app. It starts the backend replacement, launches the
 * manifest's launcher activity as a tap on the app's icon would, answers permission requests as
 * "allow", and runs typed commands (screen, tap, type, swipe, scroll, slide, back, wait, qr, restart, shot) from the steps file
 * (-Dsteps=FILE, or standard input). README: "Start".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /**
     * Controllers of the live activities, bottom first. Only open() pushes, and every push also
     * adds to requests, so the two lists share indices.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each stack entry, the request that started it when a result was asked for, otherwise
     * null. follow() hands it to the page below when that entry finishes.
     */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private Application app;
    /**
     * How many shown toasts are already printed. getShownToasts keeps every toast, so follow()
     * prints only from this index on.
     */
    private int toastsSeen;
    /**
     * The last permission request answered, compared by identity because
     * getLastRequestedPermission keeps returning it. Without this, every follow() pass would grant
     * and print it again.
     */
    private Object lastPermissionRequest;
    private Intent launch;
    /**
     * The text the camera sees, set by the qr command. While it is null, no frames are fed.
     */
    private String qrText;
    /**
     * Surface views already told that their surface changed, so that happens once per view until
     * restart() clears the set.
     */
    private final Set<View> shownSurfaces = new HashSet<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer server = null;
        // Without -Dserver, an embedded BackendServer starts on a free port (0) and is stopped at
        // the end. With it, the given address is used and nothing is started or stopped.
        String address = System.getProperty("server", "");
        if (address.isEmpty()) {
            server = BackendServer.start(0);
            address = server.baseUrl();
        }
        // Set before the launcher activity opens, so code that reads this property at startup
        // already sees the address.
        System.setProperty("vehiclenetwork.server", address);
        System.out.println("server: " + address);

        // the phone's GPS fix (-Dgps=LAT,LNG), which the map screens read through LocationManager
        String[] gps = System.getProperty("gps", "39.9087,116.3975").split(",");
        // The value must contain a comma: "39.9087,116.3975" gives latitude 39.9087 and longitude
        // 116.3975, while a value with no comma fails at gps[1].
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(gps[0]));
        fix.setLongitude(Double.parseDouble(gps[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code -1 means no result is wanted, so the bottom entry in requests is null.
        open(launch, -1);
        settle();

        String steps = System.getProperty("steps", "");
        // An empty or "-" steps value reads standard input as UTF-8. A file is read with the
        // platform's default charset.
        Reader in = steps.isEmpty() || steps.equals("-")
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(steps);
        try (BufferedReader reader = new BufferedReader(in)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and # comments are skipped and are not followed by settle().
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // A RuntimeException is printed and the session goes on. Checked exceptions leave
                // the loop and end the test, still passing through the finally.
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
        // At most three parts, so the last one keeps its spaces: "type #5 hello world" gives type,
        // #5 and "hello world".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "screen":
                printScreen();
                break;
            case "tap":
                // Everything after the word tap is the spec, so labels with spaces work. The loop
                // climbs to the nearest clickable ancestor. If none is clickable, it stops at the
                // topmost View and clicks that.
                View target = find(line.substring(4).trim(), View.class);
                while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (target == null) throw new IllegalArgumentException("nothing to tap: " + line);
                target.performClick();
                break;
            case "type":
                // The spec is one word (a label without spaces, #ID or label@N). Leaving out the
                // text clears the field.
                View field = find(parts[1], EditText.class);
                if (field == null) throw new IllegalArgumentException("no field " + parts[1]);
                // Focus moves to the field first, as a tap would, and then setText replaces the
                // whole content at once.
                field.requestFocus();
                ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                // A showing dialog takes the back press. Otherwise the top activity gets a key
                // down and a key up, as a hardware key sends.
                Dialog dialog = openDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (dialog == null) top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "swipe":
                // Only left, which is also the default, moves forward one page. Any other word
                // moves back one page.
                swipe("left".equals(parts.length > 1 ? parts[1] : "left") ? 1 : -1);
                break;
            case "scroll":
                // Only up scrolls up, and down is the default. With a dialog showing, a wheel in
                // it is turned first (the one named by #ID in the third word, if given), and the
                // list scroll is used only when no wheel matches.
                int direction = "up".equals(parts.length > 1 ? parts[1] : "down") ? -1 : 1;
                if (openDialog() != null && turnWheel(direction, parts.length > 2 ? parts[2] : null)) break;
                scroll(direction);
                break;
            case "slide":
                slide((SeekBar) find(parts[1], SeekBar.class), Integer.parseInt(parts[2]));
                break;
            case "qr":
                // The text after qr, trimmed. qr alone clears it, so the camera stops seeing a
                // code.
                qrText = line.substring(2).trim().isEmpty() ? null : line.substring(2).trim();
                break;
            case "restart":
                restart();
                break;
            case "wait":
                // Seconds may be fractional and are rounded up to whole 100 ms steps of looper
                // time, so wait 0.25 runs three steps (300 ms). Each step also sleeps 5 ms of real
                // time so background threads can deliver.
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
        // Forty rounds of about 25 ms give network threads roughly a second of real time. idle()
        // runs only what is due now and never moves the looper clock, so delayed posts have to
        // wait for the wait command.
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
        // Added before the activity is built, so requests and stack keep the same index.
        requests.add(requestCode < 0 ? null : new ShadowActivity.IntentForResult(intent, requestCode, null));
        // The intent must name a component. follow() calls open only for intents whose component
        // is in the app's own package.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity previous = top();
        // Follows Android's order: the old top pauses, setup() creates, starts and resumes the new
        // page, and only then does the old page stop. After the add, the old page sits at size -
        // 2.
        if (previous != null) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (previous != null) stack.get(stack.size() - 2).stop();
        System.out.println("activity: " + cls.getName());
    }

    /** Starts what the app started, closes what it finished, answers permissions, prints toasts. */
    private void follow() throws Exception {
        // At most ten starts are handled per call, so a page that starts another page on every
        // launch cannot loop forever. Any extra starts wait for the next call.
        for (int guard = 0; guard < 10; guard++) {
            Activity top = top();
            // Each call takes one started intent off the shadow's queue. Plain starts carry a
            // negative request code.
            ShadowActivity.IntentForResult next = top == null ? null
                    : shadowOf(top).getNextStartedActivityForResult();
            if (next == null) break;
            // Permission requests also arrive as started intents. They are dropped here and
            // answered below from getLastRequestedPermission.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) continue;
            // An intent with no component, or with another package's component, belongs to another
            // app. It is printed, and only one started for a result is answered.
            if (next.intent.getComponent() == null
                    || !next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("intent: " + next.intent);
                if (next.requestCode >= 0) answerOtherApp(top, next);
                continue;
            }
            open(next.intent, next.requestCode);
        }
        // Walks from the top down, so removing index i does not shift entries not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            // Only the top page was resumed, so only it needs a pause. The pages below were
            // already stopped by open().
            if (wasTop) controller.pause();
            controller.stop().destroy();
            stack.remove(i);
            // Removed at the same index, so requests stays aligned with stack.
            ShadowActivity.IntentForResult request = requests.remove(i);
            System.out.println("finished: " + activity.getClass().getName());
            // The page below gets the finished page's result before onRestart, onStart and
            // onResume, matching how Android delivers onActivityResult before resuming. If that
            // page is finishing too, the next pass of the loop tears it down.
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
            // Only the top page's latest request is answered.
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && request != lastPermissionRequest) {
                lastPermissionRequest = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array holds only zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as allowed.
                int[] results = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                System.out.println("permissions allowed: " + String.join(", ", request.requestedPermissions));
            }
        }
        if (top() != null) {
            // the screen's frames, which Robolectric doesn't draw: scroll animations (a wheel turning to its
            // item) move on with the clock
            List<View> all = new ArrayList<>();
            allViews(root(), all);
            for (View v : all) v.computeScroll();
        }
        // Runs on every follow() pass, so a previewing camera keeps getting frames while a code is
        // set.
        if (qrText != null) showQrToCamera();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + toastText(toasts.get(toastsSeen)));
        }
    }

    /**
     * A toast made by makeText keeps its text in its shadow's text field, which is read by
     * reflection. When that field is null or missing, the texts of all TextViews in the toast's
     * custom view are joined in tree order with no separator.
     */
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
        // a chooser is answered by the app it wraps, as a user picking that app does
        Intent asked = Intent.ACTION_CHOOSER.equals(request.intent.getAction())
                ? (Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT) : request.intent;
        // String.valueOf turns a null action into "null", which falls into the last branch instead
        // of throwing.
        String action = String.valueOf(asked.getAction());
        Intent result = null;
        java.io.File photo;
        // The camera writes to the file the app named in EXTRA_OUTPUT and returns no intent.
        // Without EXTRA_OUTPUT, nothing is answered and the app gets no result.
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            android.net.Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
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
        // Robolectric matches the result by the intent the app sent, which is the chooser itself
        // when one was used. That is why request.intent is passed here and not the wrapped intent.
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, result);
        System.out.println("photo: " + photo);
    }

    private Dialog openDialog() {
        // Only the latest dialog counts, and only while it is showing. An older dialog still open
        // beneath it is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = openDialog();
        // A showing dialog takes the activity's place, as it would catch a finger. With no dialog
        // and an empty stack, top() is null and this throws.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void printScreen() {
        Activity top = top();
        System.out.println("screen: " + (top == null ? "none" : top.getClass().getName())
                + (openDialog() != null ? " (dialog)" : ""));
        List<View> views = new ArrayList<>();
        collect(root(), views);
        // Sorts into reading order: top to bottom by on-screen y, then left to right by x.
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        for (View v : views) {
            // The id is View.NO_ID (-1) for views without one. [tap] marks a view that is
            // clickable or sits inside a clickable one, which is what tap would click.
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
        // Groups without a label are still walked, so their labelled children are listed.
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
        if (v instanceof WheelView) {
            // The wheel's first child holds one TextView per row. The middle row is (scrollY +
            // height / 2) / row height: with rows 50 high, a height of 150 and scrollY 100, that
            // is 175 / 50 = 3. Math.max stops a zero row height before layout from dividing by
            // zero.
            ViewGroup rows = (ViewGroup) ((ViewGroup) v).getChildAt(0);
            int middle = (v.getScrollY() + v.getHeight() / 2) / Math.max(1, rows.getChildAt(0).getHeight());
            return "wheel at \"" + ((TextView) rows.getChildAt(middle)).getText() + "\"";
        }
        if (v instanceof SeekBar) return "seek bar " + ((SeekBar) v).getProgress() + " of " + ((SeekBar) v).getMax();
        // Text comes first, then the hint, then "field" for an empty EditText. A Button is a
        // TextView, so it is labelled by its text.
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) return "\"" + t.getText() + "\"";
            if (t.getHint() != null && t.getHint().length() > 0) return "hint \"" + t.getHint() + "\"";
            if (t instanceof EditText) return "field";
        }
        // An ImageView is named by its drawable; any other view, or an unnamed drawable, falls
        // back to the background.
        String image = v instanceof ImageView ? resourceName(((ImageView) v).getDrawable()) : "";
        if (image.isEmpty()) image = resourceName(v.getBackground());
        return image.isEmpty() ? "" : "image " + image;
    }

    private String resourceName(Drawable drawable) {
        if (drawable == null) return "";
        int id = shadowOf(drawable).getCreatedFromResId();
        // Zero or less means the drawable was not made from a resource. App resources carry
        // package 0x7f in the top eight bits, so 0x7f020001 >>> 24 is 0x7f and gets a name, while
        // framework ids are left out.
        if (id <= 0 || id >>> 24 != 0x7f) return "";
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private View find(String spec, Class<? extends View> kind) {
        int nth = 1;
        // A trailing @N picks the Nth match counted from 1, in tree order rather than the sorted
        // order of screen: "OK@2" is the second view labelled OK. at > 0 keeps a spec that starts
        // with @ whole, and @0 never matches.
        int at = spec.lastIndexOf('@');
        if (at > 0 && spec.substring(at + 1).matches("\\d+")) {
            nth = Integer.parseInt(spec.substring(at + 1));
            spec = spec.substring(0, at);
        }
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View v : views) {
            if (!kind.isInstance(v)) continue;
            String label = label(v);
            // #ID compares the numeric id. Any other spec must equal the whole text, hint or image
            // name.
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
                // Any visible view with public getCurrentItem and setCurrentItem(int, boolean)
                // methods counts as a pager. The first one in tree order moves without animation,
                // so the page changes at once.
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
            // Among the views that can still scroll that way, the largest by area wins. A view 800
            // pixels high moves 600.
            if (v.canScrollVertically(direction) && (best == null
                    || v.getWidth() * v.getHeight() > best.getWidth() * best.getHeight())) best = v;
        }
        if (best == null) throw new IllegalArgumentException("nothing to scroll");
        best.scrollBy(0, direction * best.getHeight() * 3 / 4);
    }

    /** A finger drags the open dialog's first wheel (or the wheel #ID) one row down (1) or up (-1) and lifts. */
    private boolean turnWheel(int direction, String id) {
        List<View> all = new ArrayList<>();
        allViews(root(), all);
        for (View v : all) {
            if (!(v instanceof WheelView) || id != null && !id.equals("#" + v.getId())) continue;
            // One row is the height of the wheel's first row. Lifting with no press before it lets
            // the wheel's own touch handling end the gesture, and a second of looper time runs
            // what it posts.
            v.scrollBy(0, direction * ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(0).getHeight());
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return true;
        }
        return false;
    }

    /**
     * A finger drags the seek bar's thumb to progress N and lifts: the bar's own drag calls, which run its
     * listener's (a touch can't reach each value: AbsSeekBar rounds the finger to whole pixels).
     */
    private static void slide(SeekBar bar, int progress) throws Exception {
        // These SeekBar and ProgressBar members are not public and are reached by reflection. In
        // setProgressInternal, the second argument marks the change as the user's and the third
        // turns animation off.
        java.lang.reflect.Method start = SeekBar.class.getDeclaredMethod("onStartTrackingTouch");
        java.lang.reflect.Method move = android.widget.ProgressBar.class
                .getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        java.lang.reflect.Method stop = SeekBar.class.getDeclaredMethod("onStopTrackingTouch");
        for (java.lang.reflect.Method step : new java.lang.reflect.Method[]{start, move, stop}) step.setAccessible(true);
        start.invoke(bar);
        move.invoke(bar, progress, true, false);
        stop.invoke(bar);
    }

    /** The QR code held up to the phone's camera: each camera previewing on the screen gets a frame showing it. */
    private void showQrToCamera() throws Exception {
        if (top() == null) return;
        List<View> all = new ArrayList<>();
        allViews(root(), all);
        for (View v : all) {
            if (!(v instanceof SurfaceView)) continue;
            // Only the fields declared by the view's own class are searched, not those of its
            // superclasses. A view without a live Camera field gets nothing.
            for (Field f : v.getClass().getDeclaredFields()) {
                if (f.getType() != Camera.class) continue;
                f.setAccessible(true);
                Camera camera = (Camera) f.get(v);
                if (camera == null || shadowOf(camera).isReleased()) continue;
                // the preview's surface exists once it shows
                if (shownSurfaces.add(v)) {
                    // Sent once per view, with the view's pixel size as the surface size.
                    shadowOf((SurfaceView) v).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
                if (shadowOf(camera).isPreviewing()) shadowOf(camera).invokePreviewCallback(qrFrame(camera, v, all));
            }
        }
    }

    /**
     * A landscape Y800 preview frame (the camera's own orientation) in which the code shows inside the scan
     * box, the largest square view over the preview, as the user holds it there, half as wide as the box.
     */
    private byte[] qrFrame(Camera camera, View preview, List<View> all) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        View box = preview;
        for (View v : all) {
            // The box is the widest square view narrower than the preview. If there is none, the
            // preview itself is the box.
            if (v.getWidth() == v.getHeight() && v.getWidth() < preview.getWidth()
                    && (box == preview || v.getWidth() > box.getWidth())) box = v;
        }
        int[] at = new int[2], origin = new int[2];
        box.getLocationOnScreen(at);
        preview.getLocationOnScreen(origin);
        // portrait: size.height wide, size.width tall
        int side = box.getWidth() * size.height / preview.getWidth() / 2;
        int left = (at[0] - origin[0] + box.getWidth() / 2) * size.height / preview.getWidth() - side / 2;
        int top = (at[1] - origin[1] + box.getHeight() / 2) * size.width / preview.getHeight() - side / 2;
        BitMatrix qr = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, side, side);
        // Sized as an NV21 buffer, width * height * 3 / 2, whose first width * height bytes are
        // luminance. Filling with 255 makes every pixel white, and each dark module is then set to
        // 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                // portrait pixel (x, y) is landscape pixel (y, height - 1 - x)
                if (qr.get(col, row)) frame[(top + row) + (size.height - 1 - (left + col)) * size.width] = 0;
            }
        }
        return frame;
    }

    /**
     * As when the app's process ends and its icon is tapped again: every activity ends, the app's static
     * fields get back the values that its classes start with, stored preferences and files stay, and the
     * launcher activity starts.
     */
    private void restart() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Only the top page was resumed, so only it is paused. Every page is then destroyed,
            // from the top down.
            if (i == stack.size() - 1) stack.get(i).pause();
            stack.get(i).stop().destroy();
        }
        stack.clear();
        requests.clear();
        // Clears the dialog that getLatestDialog returns, so openDialog does not find the dialog
        // of a destroyed page.
        ShadowDialog.reset();
        shownSurfaces.clear();
        resetStatics();
        System.out.println("restart: the app's process ended");
        open(launch, -1);
    }

    /** Runs the app's class initializers again in a class loader of their own and copies the plain values. */
    private void resetStatics() throws Exception {
        // The loader that holds the app's classes: Robolectric's sandbox.
        final ClassLoader sandbox = app.getClass().getClassLoader();
        final String pkg = app.getClass().getPackage().getName();
        // Classes in the app's package are defined again here from the same .class bytes, so their
        // static initializers run anew. Every other class comes from the sandbox, and
        // findLoadedClass makes sure each class is defined only once.
        ClassLoader fresh = new ClassLoader(sandbox) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pkg + ".")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try {
                        byte[] bytes = Files.readAllBytes(Paths.get(sandbox.getResource(name.replace('.', '/') + ".class").toURI()));
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (Exception e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        // The directory holding the application class's .class file. Paths.get on the resource's
        // URI needs the classes on disk, not in a jar. Only that package and the packages below it
        // are reset.
        Path root = Paths.get(sandbox.getResource(app.getClass().getName().replace('.', '/') + ".class").toURI())
                .getParent();
        List<Path> classes = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".class")).forEach(classes::add);
        }
        for (Path file : classes) {
            String relative = root.relativize(file).toString();
            String name = pkg + "." + relative.substring(0, relative.length() - 6).replace('/', '.');
            // The sandbox class is looked up without initializing it, only to list its fields.
            // Only static, non-final fields are reset.
            for (Field field : Class.forName(name, false, sandbox).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                // true runs the fresh copy's static initializer, which gives the field's starting
                // value.
                Field start = Class.forName(name, true, fresh).getDeclaredField(field.getName());
                start.setAccessible(true);
                Object value = start.get(null);
                // values of the app's or Android's own classes belong to the other loader: those stay
                if (value != null && value.getClass().getClassLoader() != null) continue;
                // The values copied are null, boxed primitives and JDK types such as String or
                // ArrayList, whose loader is null. So a static int returns to its initial value,
                // and a static list is replaced by the one the initializer builds.
                field.setAccessible(true);
                field.set(null, value);
            }
        }
    }

    private static void allViews(View v, List<View> out) {
        // Works like collect, but every visible on-screen view goes in, labelled or not, and
        // WebViews get no exception.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void shot(String file) throws Exception {
        View content = top().getWindow().getDecorView();
        // At least 1 by 1, because createBitmap rejects a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()),
                Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content.draw(canvas);
        Dialog dialog = openDialog();
        // A showing dialog lives in its own window, outside the activity's view tree, so it is
        // drawn separately over a translucent dark layer at its on-screen offset.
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
