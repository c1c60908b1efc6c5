// Stand-in for the push service client com.push.client.PushManager (not served), with the two
// calls MainPageActivity makes. A plain stand-in: it keeps the alias (and the session it was bound
// with) in the process and sends nothing.
package com.push.client;

public final class PushManager {
    private static String alias;
    private static String session;

    private PushManager() {}

    public static void setAlias(String alias) {
        PushManager.alias = alias;
        PushManager.session = null;
    }

    public static void bindAlias(String session, String alias) {
        PushManager.alias = alias;
        PushManager.session = session;
    }
}
