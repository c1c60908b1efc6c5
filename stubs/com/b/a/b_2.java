// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics), under the obfuscated name
// com.b.a.b_2 that BaseActivity calls. Analytics is an outside service: this plain stand-in keeps
// the scenario and the current page in memory and records nothing outside the process.
package com.b.a;

import android.content.Context;

public final class b_2 {
    /** Scenario types (MobclickAgent.EScenarioType). */
    public enum a_2 { E_UM_NORMAL }

    private static a_2 scenario;
    private static String page;
    private static int resumed;

    private b_2() {}

    /** setScenarioType(context, type). */
    public static void a(Context context, a_2 type) { scenario = type; }

    /** onPageStart(name). */
    public static void a(String name) { page = name; }

    /** onPageEnd(name). */
    public static void b(String name) { if (name != null && name.equals(page)) page = null; }

    /** onResume(context). */
    public static void b(Context context) { resumed++; }

    /** onPause(context). */
    public static void a(Context context) { if (resumed > 0) resumed--; }
}
