// Stand-in for the permission helper's result callback (com.yxp.permission.util.lib
// PermissionResultCallBack), under the obfuscated name LaunchActivity implements.
package com.yxp.permission.util.lib.a;

public interface b_2 {
    /** onPermissionGranted(): every permission asked for is granted. */
    void a();

    /** onPermissionGranted(permissions): the granted permissions, when all are granted. */
    void a(String... permissions);

    /** onPermissionDenied(permissions): the permissions refused. */
    void b(String... permissions);

    /** onRationalShow(permissions): not called by this stand-in (it shows no rationale). */
    void c(String... permissions);
}
