// Stand-in for the permission helper's result callback (com.yxp.permission.util.lib
// PermissionResultCallBack), which LaunchActivity implements.
package com.yxp.permission.util.lib.callback;

public interface PermissionResultCallBack {
    /** Every permission asked for is granted. */
    void onPermissionGranted();

    /** The granted permissions, when all are granted. */
    void onPermissionGranted(String... permissions);

    /** The permissions refused. */
    void onPermissionDenied(String... permissions);

    /** Not called by this stand-in (it shows no rationale). */
    void onRationalShow(String... permissions);
}
