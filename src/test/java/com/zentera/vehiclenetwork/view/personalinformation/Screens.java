/*
 * Finds views for tests by walking a view tree depth first from a root: by exact text, by type, or
 * by collecting every text match and taking the last. The walk visits ViewGroup children in child
 * order, so the first match is the earliest in a pre-order walk. list also measures and lays out
 * the RecyclerView it finds so that its rows exist without a real screen.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



/** Test helpers for the personal screens: the seed user's login and finding views on a screen. */
public final class Screens {
    private Screens() {
    }

    /** The first TextView under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares against any CharSequence, so spanned text matches when its
        // characters equal text. text itself must not be null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first: a match deep inside an early child wins over a later sibling.
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The last TextView in a dialog whose text is text: its button, where the title says the same. */
    public static TextView button(android.app.Dialog dialog, String text) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), text, found);
        // The walk is pre-order, so a dialog's title or message comes before its buttons. Taking
        // the last match prefers the button when both share the text; null when nothing matches.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View root, String text, java.util.List<TextView> found) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), text, found);
        }
    }

    /** The first list on the screen, laid out on a 360x2000 area so its rows exist. */
    public static RecyclerView list(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        if (list == null) return null;
        // A RecyclerView creates its child views only during layout. An exact 360 by 2000 pass
        // gives it room to bind the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        return list;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Subclasses match too, and the root itself is tested first, so a root of the wanted type
        // is returned at once.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
