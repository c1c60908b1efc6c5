// Stand-in for the runtime-permission helper com.yxp.permission.util.lib PermissionUtil (not
// served), with the members LaunchActivity calls: getInstance() and request(...). It checks each
// permission with Android's own Context.checkSelfPermission, asks for the missing ones through a headless support Fragment
// (Fragment.requestPermissions), and reports: all granted -> callback onPermissionGranted() and
// onPermissionGranted(granted...); any refused -> callback onPermissionDenied(refused...).
package com.yxp.permission.util.lib;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

public final class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();
    private static final String TAG = "com.yxp.permission.util.lib.request";

    private PermissionUtil() {}

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void request(FragmentActivity activity, String[] permissions, PermissionResultCallBack callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            callback.onPermissionGranted(permissions);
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
        PermissionResultCallBack callback;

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
            PermissionResultCallBack answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                answer.onPermissionGranted();
                answer.onPermissionGranted(permissions);
            } else {
                answer.onPermissionDenied(refused.toArray(new String[0]));
            }
        }
    }
}
