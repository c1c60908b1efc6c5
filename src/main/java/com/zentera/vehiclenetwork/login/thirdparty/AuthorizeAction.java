package com.zentera.vehiclenetwork.login.thirdparty;

import cn.sharesdk.framework.Platform;

/**
 * Contract for starting authorization against a ShareSDK platform.
 */
public interface AuthorizeAction {
    public void authorize(Platform platform);
}
