package com.zentera.vehiclenetwork;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zentera.vehiclenetwork.util.SettingsStore;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndSettingsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(31, context.getResources().getStringArray(R.array.abbr).length);
        SettingsStore store = SharedPreferenceStore.getInstance(context);
        store.putString("user_id", "7");
        assertEquals("7", store.getString2("user_id", ""));
    }
}
