// Stand-in for the runtime-permission helper com.yxp.permission.util.lib PermissionUtil (not
// served), under the obfuscated names LaunchActivity calls: b_2.a() = getInstance(),
// a(activity, permissions, callback) = request(...). It checks each permission with Android's own
// Context.checkSelfPermission, asks for the missing ones through a headless support Fragment
// (Fragment.requestPermissions), and reports: all granted -> callback a() and a(granted...);
// any refused -> callback b(refused...).
package com.yxp.permission.util.lib;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private static final String TAG = "com.yxp.permission.util.lib.request";

    private b_2() {}

    /** getInstance() */
    public static b_2 a() {
        return INSTANCE;
    }

    /** request(activity, permissions, callback) */
    public void a(FragmentActivity activity, String[] permissions, com.yxp.permission.util.lib.a.b_2 callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.a();
            callback.a(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** Receives the answer to the request and hands it to the callback. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        com.yxp.permission.util.lib.a.b_2 callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without a request to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (callback == null) return;
            List<String> refused = new ArrayList<String>();
            for (String permission : permissions) {
                if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    boolean granted = false;
                    for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                        if (asked[i].equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) granted = true;
                    }
                    if (!granted) refused.add(permission);
                }
            }
            com.yxp.permission.util.lib.a.b_2 answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                answer.a();
                answer.a(permissions);
            } else {
                answer.b(refused.toArray(new String[0]));
            }
        }
    }
}
