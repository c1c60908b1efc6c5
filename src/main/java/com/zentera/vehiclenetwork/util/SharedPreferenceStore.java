/*
 * Implements SettingsStore on one private SharedPreferences file named "data", reading and writing
 * int and string values by key. getInstance creates a single instance lazily from the application
 * context, and later calls return that instance whatever context they pass.
 */
package com.zentera.vehiclenetwork.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStore implements SettingsStore {

    private Context context;

    public SharedPreferenceStore(Context context) {
        this.context = context;
    }


    static SharedPreferenceStore instance;

    /**
     * Holding the application context rather than the caller's activity lets the static instance
     * outlive any single screen.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance != null)
            return instance;

        instance = new SharedPreferenceStore(context.getApplicationContext());
        return instance;
    }

    @Override
    public int getInt2(String key, int defaultValue) {
        // Returns defaultValue when the key is absent. Reading a key stored under another type throws
        // ClassCastException.
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    @Override
    public String getString2(String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return sp.getString(key,defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, so the value is persisted by the time
        // putInt returns.
        editor.commit();
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
