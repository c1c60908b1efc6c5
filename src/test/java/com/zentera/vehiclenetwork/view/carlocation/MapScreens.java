/*
 * Shared helpers for the car-location screen tests: they set session and device state, reach into
 * the AMap 2D map, and find and tap views by what they show. login() and fix() prepare state a
 * screen reads when it starts, so they run before the activity is built. texts() and tap() first
 * settle the main looper and then walk only shown views, depth-first. tap() clicks the first match
 * and settles again, so its effects are visible to the next call.
 */
package com.zentera.vehiclenetwork.view.carlocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.zentera.vehiclenetwork.carmonitor.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What the car-location tests share: the seed user's session, the phone's fix, the map and the texts shown. */
public final class MapScreens {
    public static final String DEVICE = "862100000000001";

    private MapScreens() {
    }

    /** The session as phone login leaves it for the seed user (token = user_id, mobile = the password). */
    public static void login() {
        UserSession.setUserId("13800000001");
        UserSession.setToken("10001");
        UserSession.setPassword("123456");
    }

    /** The phone's GPS fix, with the location permission granted. */
    public static void fix(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted before the fix is stored, so code that checks it before
        // reading the last known location gets the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamps the fix with the current time, so its age is close to zero.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    public static AMap map(BaseMapActivity activity) {
        // Reads the activity's map field directly, which works because this helper is in the
        // activity's package.
        return activity.map;
    }

    /**
     * The overlays of one kind (com.amap.api.interfaces.IMarker, ICircle, IPolyline) now on the map, found in the
     * map's own objects: AMap 2D has no getter for them.
     */
    public static <T> List<T> overlays(AMap map, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Visits are tracked by identity rather than equals, so cycles end and objects that are
        // distinct but equal are each inspected.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        LinkedList<Object> todo = new LinkedList<>();
        todo.add(map);
        while (!todo.isEmpty()) {
            Object o = todo.poll();
            if (o == null || !seen.add(o)) continue;
            if (type.isInstance(o)) found.add(type.cast(o));
            if (o instanceof Collection) {
                // Queues a copy of the elements instead of the live collection, so later changes
                // to it cannot disturb this pass.
                todo.addAll(new ArrayList<>((Collection<?>) o));
            } else if (o instanceof Map) {
                todo.addAll(new ArrayList<>(((Map<?, ?>) o).values()));
            } else if (o.getClass().isArray() && !o.getClass().getComponentType().isPrimitive()) {
                for (int i = 0; i < Array.getLength(o); i++) todo.add(Array.get(o, i));
            } else if (o.getClass().getName().startsWith("com.amap.")) {
                // Climbs through superclasses while they are still AMap classes, so inherited
                // fields are read too, and the walk stops at JDK or Android base classes.
                for (Class<?> c = o.getClass(); c != null && c.getName().startsWith("com.amap."); c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        // Primitive fields cannot hold overlays, and static fields are shared
                        // beyond this map.
                        if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                        try {
                            f.setAccessible(true);
                            todo.add(f.get(o));
                        } catch (ReflectiveOperationException | RuntimeException e) {
                            // not readable
                        }
                    }
                }
            }
        }
        return found;
    }

    public static void settle() {
        // Advances the main looper's clock by 50 ms and runs whatever falls due, including delayed
        // posts from the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Texts of every TextView shown on the activity. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        settle();
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        // Buttons and EditTexts are TextView subclasses, so their texts are included too.
        for (View v : views) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The root of the dialog now on top. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown text (or, for an int, the shown image of that drawable): the nearest view with a click listener. */
    public static void tap(View root, Object textOrDrawable) {
        settle();
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // A String must match a TextView's exact text. Anything else is compared with the
            // resource id the ImageView's drawable was created from, so drawables are passed as an
            // Integer.
            boolean hit = textOrDrawable instanceof String
                    ? v instanceof TextView && textOrDrawable.equals(((TextView) v).getText().toString())
                    : v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    && textOrDrawable.equals(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
            if (!hit) continue;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            // The click goes to the view itself or its nearest ancestor with a click listener,
            // such as a row layout around a label.
            v.performClick();
            settle();
            return;
        }
        // The failure message lists the texts that were shown, which tells a wrong label apart
        // from a screen that never appeared.
        throw new AssertionError("not shown: " + textOrDrawable + " in " + texts(root));
    }

    private static void collect(View v, List<View> out) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
