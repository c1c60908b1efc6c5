/*
 * Helpers shared by the violation tests. login writes the seed user's session. The other helpers
 * let the main looper run for 50 ms and then walk the view tree, keeping only shown views, to read
 * texts, find a view, type or click. Every read or tap settles first, so queued work and list rows
 * are in place before the walk. Views are visited parent first, then children in order, and tests
 * that slice the texts list by index rely on that order.
 */
package com.zentera.vehiclenetwork.view.queryviolation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentera.vehiclenetwork.carmonitor.UserSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the violation tests share: the seed user's session and reading/tapping what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** The session as phone login leaves it for the seed user: token = user_id, mobile = the password. */
    public static void login() {
        // These three values must match the seed user in the test backend, or requests made with
        // this session fail.
        UserSession.setUserId("13800000001");
        UserSession.setToken("10001");
        UserSession.setPassword("123456");
    }

    /** Lets posted work and one layout pass run, so list rows exist. */
    public static void settle() {
        // Advances the paused main looper's clock by 50 ms and runs every task that becomes due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Texts of every TextView now shown on the activity. */
    public static List<String> texts(Activity activity) {
        settle();
        List<String> out = new ArrayList<>();
        // The two lists passed to collect select what is gathered: here texts only.
        collect(activity.getWindow().getDecorView(), out, null);
        return out;
    }

    /** The shown TextView (an EditText by its hint too) whose text is exactly text, or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Returns the first match in traversal order. An EditText's hint is compared only when its
     * text does not match, so an empty field can be found by its hint.
     */
    public static TextView find(View root, String text) {
        settle();
        List<TextView> found = new ArrayList<>();
        collect(root, null, found);
        for (TextView v : found) {
            if (text.contentEquals(v.getText()) || (v instanceof EditText && text.contentEquals(v.getHint()))) return v;
        }
        return null;
    }

    /** Types into the shown field with this hint. */
    public static void type(Activity activity, String hint, String text) {
        TextView field = find(activity, hint);
        if (field == null) throw new AssertionError("no field " + hint + " in " + texts(activity));
        // setText replaces the field's content rather than appending to it.
        field.setText(text);
    }

    /** Taps the shown text: the nearest view holding it that has a click listener. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Settles after the click, so work posted by the click runs before the caller checks
        // anything.
        settle();
    }

    /** Taps the screen's button (the query button: a Button with a background and no text). */
    public static void tapButton(Activity activity) {
        settle();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, found);
        for (TextView v : found) {
            // The first shown Button in traversal order is clicked; other Buttons on the screen
            // are never reached.
            if (v instanceof Button) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button shown");
    }

    private static void collect(View v, List<String> texts, List<TextView> views) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped in full.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            // Either list may be null; only the lists that are not null are filled.
            if (texts != null) texts.add(((TextView) v).getText().toString());
            if (views != null) views.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts, views);
        }
    }
}
