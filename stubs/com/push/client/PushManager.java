// Stand-in for the push service client com.push.client.PushManager (not served), with the two
// calls MainPageActivity makes. A plain stand-in: it sends nothing.
package com.push.client;

public final class PushManager {
    private PushManager() {}

    public static void setAlias(String alias) {
    }

    public static void bindAlias(String session, String alias) {
    }
}
