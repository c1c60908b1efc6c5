/*
 * Saves a screen-sized bitmap through BitmapSaver while external storage is reported as mounted.
 * It then checks that the save returns a result and that it did not recycle the caller's bitmap.
 */
package com.zentera.vehiclenetwork.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapSaverTest {

    @Test
    public void photoOfScreenSizeIsSavedAndLeftToTheCaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Using the short side as the width and the long side as the height gives a portrait,
        // full-screen photo, whatever orientation is configured.
        int width = DisplayUtil.getShortSide(activity);
        int height = DisplayUtil.getLongSide(activity);
        // a decoded photo is immutable
        Bitmap photo = Bitmap.createBitmap(new int[width * height], width, height, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "photo.png");
        // A null return would mean the save failed; the target file is in the activity's cache
        // directory.
        assertNotNull(BitmapSaver.saveBitmap(photo, activity, file));
        assertFalse(photo.isRecycled());
    }
}
