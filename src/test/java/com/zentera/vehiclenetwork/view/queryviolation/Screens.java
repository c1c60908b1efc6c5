package com.zentera.vehiclenetwork.view.queryviolation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
        UserSession.setUserId("13800000001");
        UserSession.setToken("10001");
        UserSession.setMobile("123456");
    }

    /** Lets posted work and one layout pass run, so list rows exist. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Texts of every TextView now shown on the activity. */
    public static List<String> texts(Activity activity) {
        settle();
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, null);
        return out;
    }

    /** The shown TextView whose text is exactly text, or null. */
    public static TextView find(Activity activity, String text) {
        settle();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, found);
        for (TextView v : found) if (text.contentEquals(v.getText())) return v;
        return null;
    }

    /** Taps the shown text: the nearest view holding it that has a click listener. */
    public static void tap(Activity activity, String text) {
        View v = find(activity, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(activity));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private static void collect(View v, List<String> texts, List<TextView> views) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            if (texts != null) texts.add(((TextView) v).getText().toString());
            if (views != null) views.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts, views);
        }
    }
}
