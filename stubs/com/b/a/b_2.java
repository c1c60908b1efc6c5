// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics), under the obfuscated name
// com.b.a.b_2 that BaseActivity calls. Analytics is an outside service: this plain stand-in
// records nothing.
package com.b.a;

import android.content.Context;

public final class b_2 {
    /** Scenario types (MobclickAgent.EScenarioType). */
    public enum a_2 { E_UM_NORMAL }

    private b_2() {}

    /** setScenarioType(context, type). */
    public static void a(Context context, a_2 type) { }

    /** onPageStart(name). */
    public static void a(String name) { }

    /** onPageEnd(name). */
    public static void b(String name) { }

    /** onResume(context). */
    public static void b(Context context) { }

    /** onPause(context). */
    public static void a(Context context) { }
}
