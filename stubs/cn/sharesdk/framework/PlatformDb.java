// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served): the signed-in user's
// id that Platform.authorize() sets.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;

    public String getUserId() {
        return userId;
    }
}
