/*
 * Tests reach a screen's private widgets by field name through reflection, then act on the views
 * those widgets wrap. Lists must be measured and laid out before their rows exist, and row reads
 * the widget out of a row holder. Images are found by the drawable resource they were created
 * from, searched depth-first from the window's decor view.
 */
package com.zentera.vehiclenetwork.view.mainpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;



import java.lang.reflect.Field;

/** Test helpers for the main page and car screens: the seed user's login, a screen's private widgets, images and lists. */
public final class Screens {
    private Screens() {
    }

    /** A private field of an object (or a static one of a class). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // A Class owner means a static field, read with a null instance. getDeclaredField
            // looks only at that exact class, so a field declared in a superclass is not found.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so callers need no throws clause and a
            // wrong name fails the test.
            throw new AssertionError(e);
        }
    }

    /** Clicks the first image on the screen showing the drawable resId. */
    public static void clickImage(Activity activity, int resId) {
        View image = findImage(activity.getWindow().getDecorView(), resId);
        if (image == null) throw new AssertionError("no image " + resId);
        image.performClick();
    }

    /** Clicks the area that holds the first image showing resId, as a tap on the image does. */
    public static void clickImageArea(Activity activity, int resId) {
        // Both image helpers fail the test rather than return silently when no image matches.
        View image = findImage(activity.getWindow().getDecorView(), resId);
        if (image == null) throw new AssertionError("no image " + resId);
        ((View) image.getParent()).performClick();
    }

    private static View findImage(View view, int resId) {
        // Matches by the resource the drawable was created from, through the Robolectric shadow;
        // the null check skips image views that have no drawable.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == resId) {
            return view;
        }
        // The search is pre-order and depth-first, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findImage(((ViewGroup) view).getChildAt(i), resId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row widget shown at a list position. */
    public static <T> T row(RecyclerView list, int position) {
        // position is the index among attached children, not the adapter position, so it only
        // lines up while the list is unscrolled and the row fits inside the 480-pixel layout. The
        // holder's private slot field holds the row widget.
        return field(list.getChildViewHolder(list.getChildAt(position)), "slot");
    }

    /** Clicks a widget held in a private field of a screen, row or dialog. */
    public static void click(Object owner, String name) {
        ((com.zentera.vehiclenetwork.ui.component.LayoutItem) field(owner, name)).getView().performClick();
    }

    /** The screen's first list, laid out. */
    public static RecyclerView list(View root) {
        // Returns the first RecyclerView found depth-first, laid out; it returns null when the
        // tree has none, and row would then fail on it.
        if (root instanceof RecyclerView) return laidOut(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out on a 320x480 area so its rows exist. */
    public static RecyclerView laidOut(View list) {
        RecyclerView view = (RecyclerView) list;
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        // Under Robolectric a RecyclerView that is never measured and laid out has no child views,
        // so row would find nothing.
        view.layout(0, 0, 320, 480);
        return view;
    }
}
