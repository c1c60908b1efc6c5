// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): the members the app's
// sign-in code calls. authorize() asks no outside service: it completes through the listener, on
// the main thread, with a user id derived from the platform's name and the device's ANDROID_ID,
// so the same device and platform always give the same id.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = name + ":" + (androidId == null ? "" : androidId);
                db.userId = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
                // This stub never calls onError or onCancel, whereas ShareSDK reports a failed or
                // cancelled authorization through them.
                if (listener != null) listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
        });
    }
}
