/*
 * Key-value contract for reading and writing string and int settings, where each getter takes a
 * default value.
 */
package com.zentera.vehiclenetwork.util;

public interface SettingsStore {
    void putString(String key, String value);

    String getString2(String key, String defaultValue);

    void putInt(String key, int value);

    int getInt2(String key, int defaultValue);
}
